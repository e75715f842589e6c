/*
 * Serializable record of one local area read from CSV data, holding its card text and the names of
 * its hero image and page. image and url build absolute paths under the app's AppContent folder
 * from those names and fall back to placeholder files when the named file is missing.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.Serializable;

public class Location implements Serializable {

    public Integer identifier;
    public String title;
    public String cardTitle;
    public String cardSubtitle;
    public String cardButtonTitle;
    public String cardHeroImage;
    public String page;

    private boolean isUserSelected = false;

    /**
     * transient keeps the reader out of serialization, so in a deserialized object this field is
     * null.
     */
    transient CsvReader csvReader = new CsvReader();

    public Location(Integer identifier, String title, String cardTitle, String cardSubtitle, String cardButtonTitle, String cardHeroImage, String page) {
        this.identifier = identifier;
        this.title = title;
        this.cardTitle = cardTitle;
        this.cardSubtitle = cardSubtitle;
        this.cardButtonTitle = cardButtonTitle;
        this.cardHeroImage = cardHeroImage;
        this.page = page;
    }

    public String image(Context context) {

        String localDir = Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName()+ "/AppContent";

        String urlString = localDir +"/hero-icons/" + this.cardHeroImage;

        File imageFile = new File(urlString);
        if (imageFile.exists() == false) {
            System.out.println("AppInfo: URL Not found: "+urlString);
            urlString = localDir +"/hero-icons/placeholder.png";
        }

        return urlString;
    }

    public String url(Context context) {

        String urlString;
        String localDir = Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName()+ "/AppContent";
        urlString = localDir + "/" + this.page;

        File htmlFile = new File(urlString);
        if (htmlFile.exists() == false) {
            System.out.println("AppInfo: URL Not found: "+urlString);
            urlString = localDir +"/" + Constants.PLACEHOLDER_PAGE;
        }
        return urlString;
    }
}
