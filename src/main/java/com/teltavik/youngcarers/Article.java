/*
 * Serializable record of one content page whose Double identifier packs two numbers: the integer
 * part is the parent and the first two decimal places are the page position. It resolves its HTML
 * file to a path in the app's data folder and falls back to a placeholder page when the file is
 * missing. It sorts by title, either case-sensitively or, with topicComparator, ignoring case.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class Article implements Serializable, Comparable<Article> {
    Double identifier;
    Integer parent;
    public String title;
    public String htmlFile;


    public Article(Double identifier, Integer parent, String title, String htmlFile) {
        this.identifier = identifier;
        this.parent = parent;
        this.title = title;
        this.htmlFile = htmlFile;
    }

    public Integer pageIndex() {
        Integer wholePart = identifier.intValue();
        // Rounding absorbs floating-point error: for 3.07, 3.07 - 3 gives about 0.0699999, which
        // times 100 is 6.99999 and rounds to 7.
        Integer pageIndex = (int) Math.round((identifier - wholePart) * 100);
        System.out.println("identifier: " + identifier + " -> " + pageIndex);
        return pageIndex;
    }

    public int parentId() {
        return identifier.intValue();
    }


    public String url(Context context) {
        String baseURLString = Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/AppContent";

        String filePathString = baseURLString + "/" + htmlFile;
        File pageFile = new File(filePathString);
        if (!pageFile.exists()) {
            System.out.println("AppInfo: URL Not found: " + filePathString);
            filePathString = baseURLString + "/" + Constants.PLACEHOLDER_PAGE;
        }
        return filePathString;
    }

    @Override
    public int compareTo(Article o) {
        return this.title.compareTo(o.title);
    }

    public static Comparator<Article> topicComparator = new Comparator<Article>() {

        public int compare(Article topic1, Article topic2) {

            String topicTitle1 = topic1.title.toUpperCase();
            String topicTitle2 = topic2.title.toUpperCase();

            //ascending order
            return topicTitle1.compareTo(topicTitle2);
        }
    };
}
