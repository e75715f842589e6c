/*
 * Serializable record of one About page: a numeric identifier, the title shown in the list, and
 * its HTML file name.
 */
package com.teltavik.youngcarers;

import java.io.Serializable;

public class AboutUs implements Serializable {
    Double identifier;
    public String title;
    public String htmlFile;

    public AboutUs(Double identifier, String title, String htmlFile) {
        this.identifier = identifier;
        this.title = title;
        this.htmlFile = htmlFile;
    }
}
