/*
 * Builds the URL that reports a page view to the content endpoint. The constructor records the
 * page and area, and fills in the app version, OS level and build configuration. urlString then
 * joins all of these as URL-encoded query parameters.
 */
package com.teltavik.youngcarers;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ContentInteraction {

    private String app_name = Constants.APP_NAME;
    private String platform = Constants.PLATFORM;
    private String app_version;
    private int os_version;
    private String institution;
    private String section;
    private String html_page;
    private String page_description;
    private String config; // build configuration

    public ContentInteraction (String institution, String section, String html_page, String page_description) {

        this.section = section;
        this.html_page = html_page;
        this.page_description = page_description;
        // The version is a fixed string, not read from the installed package.
        this.app_version = "1.0.2";
        // Sent as a bare integer, so it needs no encoding.
        this.os_version = Build.VERSION.SDK_INT;

        this.institution = institution;
        this.config = "release";
    }

    public String urlString() {
        // A value such as "Getting help" is sent as "Getting+help", because URLEncoder turns
        // spaces into '+'.
        String urlString = Constants.ContentURL + "?"
                + "config=" + encode(this.config) + "&"
                + "app_name=" + encode(this.app_name) + "&"
                + "institution=" + encode(this.institution) + "&"
                + "platform=" + encode(this.platform) + "&"
                + "app_version=" + encode(this.app_version) + "&"
                + "os_version=" + this.os_version + "&"
                + "section=" + encode(this.section) + "&"
                + "html_page=" + encode(this.html_page) + "&"
                + "page_description=" + encode(this.page_description);
        // The full report URL is printed to standard output on every call.
        System.out.println("AppInfo: urlString " + urlString);
        return urlString;
    }

    // Encodes a query value so that spaces or '&' in it cannot break the query
    private static String encode(String value) {
        if (value == null) {
            // A null field is sent as the literal text "null" instead of being dropped.
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java platforms, so this fallback only returns the raw
            // value in theory.
            return value;
        }
    }


}
