/*
 * The interaction is kept only for the log line. execute must be given the report URL.
 * doInBackground opens it, drains the body and returns the HTTP status, or -1 on any IOException.
 * onPostExecute then prints that status with the interaction's class name on the main thread.
 */
package com.teltavik.youngcarers;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one usage report, a ContentInteraction or an AppInteraction, as an HTTP GET of the URL
 * that the interaction builds, off the main thread. The answer is read and its status logged.
 */
public class WebService extends AsyncTask<String, Void, Integer> {

    private final Object interaction;

    public WebService(Object interaction) {
        this.interaction = interaction;
    }

    @Override
    protected Integer doInBackground(String... urlStrings) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL passed to execute is read.
            URL url = new URL(urlStrings[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            try (InputStream answer = connection.getInputStream()) {
                // The body is read to end-of-stream before the status is asked for. getInputStream
                // throws IOException for statuses of 400 and up, so those end in the catch and
                // report -1.
                while (answer.read() != -1) {
                    // The stats server's answer carries nothing the app uses.
                }
            }
            return connection.getResponseCode();
        } catch (IOException e) {
            System.out.println("AppInfo: report not sent: " + e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        System.out.println("AppInfo: " + interaction.getClass().getSimpleName() + " report status " + status);
    }
}
