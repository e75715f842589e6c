/*
 * Unpacks the bundled content archive when the shared instance is first created. The constructor
 * copies the AppContent.zip asset into the app's data directory, unzips it into an AppContent
 * folder there, and records success as "ZipFileUnpacked" in the default shared preferences. The
 * constructor does not read that flag, so every new instance repeats the copy and unzip.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContentManager {


    private Context context;

    /**
     * Created lazily by sharedInstance and kept for the life of the process, along with the
     * context from the first call.
     */
    private static ContentManager mInstance = null;

    /**
     * Static, and set by the constructor before processZipFile uses it.
     */
    private static String dataDirectory;
    private static final String contentZipFile = "AppContent.zip";

    public static ContentManager sharedInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ContentManager(context);
        }
        return mInstance;
    }

    ContentManager(Context ctx) {
        context = ctx;
        // Environment.getDataDirectory() is /data, giving /data/data/<package>/ as the target
        // directory.
        dataDirectory = Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        // Unzip the bundled content into the App Data Directory.
        if (processZipFile() == true) {
            // commit writes the flag synchronously, before the constructor returns.
            prefs.edit().putBoolean("ZipFileUnpacked", true).commit();
        }
    }

    /**
     * Stops at the first failing step and returns false. Copying must come first, because unzip
     * reads the copied file.
     */
    private boolean processZipFile() {

        // 1. Copy Zip File to Data Directory of App!
        try {
            copyFileToDisk(contentZipFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        Log.d("AppInfo: ", "ZIP File successfully copied!!");

        // 2. Unzip the file and store in the Data Directory
        File zipFile = new File(dataDirectory + contentZipFile);
        File zipDir = new File(dataDirectory + "AppContent");

        System.out.println("AppInfo: Zip Source File: " + zipFile);
        System.out.println("AppInfo: Zip Target Dir: " + zipDir);

        try {
            FileUtils.unzip(zipFile, zipDir);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        Log.d("AppInfo: ", "ZIP File successfully UNZIPPED!!");

        return true;
    }

    private void copyFileToDisk(String fileName) throws IOException
    {
        String targetPath = dataDirectory + fileName;
        // Opening the stream replaces any earlier copy at this path.
        OutputStream outStream = new FileOutputStream(targetPath);

        Log.d("AppInfo: ", "Copy Zip File Target: " + targetPath);

        InputStream inputStream;

        inputStream = context.getAssets().open(contentZipFile);

        byte[] buffer = new byte[1024];
        int length;

        // read returns -1 at end of stream, so the loop copies 1 KB chunks until the asset is
        // exhausted.
        while((length = inputStream.read(buffer)) > 0)
        {
            outStream.write(buffer,0,length);
        }

        inputStream.close();
        outStream.flush();
        outStream.close();
    }

}
