/*
 * Holds the display text, link and hero image name of one location card, found by identifier in
 * the locations lookup, and loads that image as a Bitmap, falling back to a placeholder.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class CustomCard implements Serializable {

    /**
     * Transient fields are not serialized, so after deserialization csvReader and context are
     * null; only preference and the text fields are restored.
     */
    private transient CsvReader csvReader;

    Integer preference;
    String title;
    String subtitle;
    String buttonTitle;
    String urlString;
    String imageFile;
    transient Context context;

    public CustomCard(Context context, Integer cardIdentifier) {
        super();
        this.csvReader = new CsvReader();
        this.preference = cardIdentifier;
        this.context = context;
        ArrayList<Location> locations = this.csvReader.locations();
        // Every row is scanned with no break, so if several share the identifier the last one
        // wins; if none match, the text fields stay null.
        for(Location location : locations) {
            if (location.identifier == cardIdentifier) {
                this.title = location.cardTitle;
                this.subtitle = location.cardSubtitle;
                this.buttonTitle = location.cardButtonTitle;
                this.urlString = location.page;
                this.imageFile = location.cardHeroImage;
            }
        }
    }

    private String imageFilePath() {
        String path = Environment.getDataDirectory().getPath() + "/data/" +
                SplashScreenActivity.PACKAGE_NAME + "/AppContent";
        File file = new File(path + "/hero-icons/" + this.imageFile);
        if (file.exists()) {
            return path + "/hero-icons/" + this.imageFile;
        } else {
            return path + "/hero-icons/placeholder.png";
        }
    }

    public Bitmap imageBitmap(Context context) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, e.g. if
        // placeholder.png is also absent.
        return BitmapFactory.decodeFile(imageFilePath());
    }

}
