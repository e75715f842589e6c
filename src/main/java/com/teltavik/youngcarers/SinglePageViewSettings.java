/*
 * Serializable page name, title and display flags for a single web page screen. The Feedback view
 * type replaces the given name and title with the feedback page and title and turns the tab bar
 * on; other view types keep the arguments, and both flags stay false.
 */
package com.teltavik.youngcarers;

import java.io.Serializable;

public class SinglePageViewSettings implements Serializable {

    public String pageName;
    public String pageTitle;

    public boolean showTabBar = false;

    public boolean showDone = false;



    public SinglePageViewSettings(Constants.ViewType viewType, String pageName, String pageTitle){

        this.pageName  = pageName;

        this.pageTitle = pageTitle;

        switch(viewType) {
            case Feedback:
                this.pageName = Constants.FEEDBACK_PAGE;
                this.pageTitle = "Feedback";
                this.showTabBar = true;
                break;
            default:
                break;
        }



    }

}
