package com.teltavik.youngcarers;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Any existing file at the target path is overwritten. fileName is both the asset name and the
     * file name, so a name with a subfolder needs that folder to exist already, or opening the
     * output stream fails.
     */
    public static void copyFileToDisk(Context context, String fileName) throws IOException    {

        String dataDirPath = Environment.getDataDirectory().getPath();
        Log.d("Android: ", "dataDirPath = " + dataDirPath);

        String pathString = dataDirPath + "/data/" + context.getPackageName() +"/" + fileName;

        OutputStream localFile = new FileOutputStream(pathString);

        Log.d("Android: ", "Target: " + pathString);

        InputStream zipStream = context.getAssets().open(fileName);

        byte[] bytes = new byte[1024];

        int length;
        // Copies in 1 KB chunks until read returns -1 at the end of the asset.
        while ((length = zipStream.read(bytes)) > 0) {
            localFile.write(bytes, 0, length);
        }

        zipStream.close();
        localFile.flush();
        localFile.close();
    }

    public static String urlFromFile(String filename) {

        String dataDirPath = Environment.getDataDirectory().getPath();

        String topicPath = dataDirPath + "/data/" + SplashScreenActivity.PACKAGE_NAME + "/AppContent/";

        if (filename.contains("http") || filename.contains("www.")) {
            return filename;
        } else {
            File file = new File(topicPath + filename);
            if (file.exists()) {
                return "file://" + topicPath + filename;
            } else {
                return "file://" + topicPath + Constants.PLACEHOLDER_PAGE;
            }
        }
    }

    public static void unzip(File zipFile, File extractTo) throws IOException {
        ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            int read;

            ZipEntry next;
            while ((next = in.getNextEntry()) != null) {
                File file = new File(extractTo, next.getName());
                // Reject entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(extractTo.getCanonicalPath() + File.separator))
                    throw new IOException("Entry is outside of the target directory: " + next.getName());
                // For a file entry its parent folder is created on demand, because an archive need
                // not list folder entries before the files inside them.
                File dir = next.isDirectory() ? file : file.getParentFile();

                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());

                if (next.isDirectory())
                    continue;
                // Existing files are overwritten. in.read returns -1 at the end of the current
                // entry, not of the whole archive, so each file gets only its own bytes.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    while ((read = in.read(buffer)) != -1)
                        out.write(buffer, 0, read);
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
