/*
 * Collects the app name, platform, version and SDK level together with an institution name and a
 * record type. urlString joins them into the query string of a GET URL for a stats script.
 */
package com.teltavik.youngcarers;

import android.net.Uri;

public class AppInteraction {

    private  String  app_name = Constants.APP_NAME;
    private  String platform = Constants.PLATFORM;
    private String app_version = BuildConfig.VERSION_NAME;
    private  int os_version = android.os.Build.VERSION.SDK_INT;
    private String institution;
    private String type;
    private String config;


    public AppInteraction(String iName, String recordType ) {
        institution = iName;
        type = recordType;
        // The build type, such as release, is sent as config.
        config = BuildConfig.BUILD_TYPE;
    }

    /**
     * Platform, app_version and config are appended without encoding, so they must contain no
     * spaces or '&'.
     */
    public String  urlString() {
        // Text values with spaces or '&' are URL-encoded. os_version is the SDK level number,
        // e.g. 30, not the release name.
        String urlString = "http://appstats.example/scripts/expert-self-care/recordAppInteraction.php?"
                + "config=" + config
                + "&app_name=" + Uri.encode(app_name)
                + "&institution=" + Uri.encode(institution)
                + "&type=" + Uri.encode(type)
                + "&platform=" + platform
                + "&app_version=" + app_version
                + "&os_version=" + os_version;
        System.out.println("AppInfo: urlString " + urlString );
        return urlString;
    }
}
