/*
 * Reads the app's pipe-separated lookup files from its data directory and turns each data row into
 * model objects: cards, locations, articles and about-us entries. Each file-based reader opens its
 * file afresh on every call, skips the first line as a header, splits each later line on "|" and
 * builds one object per row. Nothing is cached, so each call returns a new list. Articles carry a
 * Double identifier and an int parent, and favouriteArticles joins those identifiers against a
 * separate favourites file of one number per line. A missing or unreadable file is only printed,
 * and the method returns whatever rows it had collected, often an empty list.
 */
package com.teltavik.youngcarers;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class CsvReader {

    public static final String CARDS_LOOKUP = "cards.txt";
    public static final String ARTICLES_LOOKUP = "articles.txt";
    /**
     * OPTIONS_LOOKUP is the file read by locations(); ARTICLES_LOOKUP is read by four methods and
     * ABOUTUS_LOOKUP by two, so a column change in either file must be matched in each of them.
     */
    public static final String OPTIONS_LOOKUP = "locations.txt";
    public static final String ABOUTUS_LOOKUP = "aboutus.txt";

    /**
     * Directory of the lookup files, ending in a slash so a constant can be appended directly,
     * e.g. filePath + CARDS_LOOKUP. It is public, so a caller can point a reader at another folder
     * before calling any method.
     */
    public String filePath;

    public CsvReader() {
        super();
        // The value of SplashScreenActivity.PACKAGE_NAME at construction time is fixed into the
        // path, e.g. data directory /data and package p give /data/data/p/AppContent/lookups/.
        this.filePath = Environment.getDataDirectory().getPath() + "/data/" + SplashScreenActivity.PACKAGE_NAME +  "/AppContent/lookups/";
    }

    /**
     * Columns are 0 id (int), 1 title, 2 subtitle, 3 icon name and 5 icon colour. Column 4 is
     * never read, but it must be present so that index 5 exists.
     */
    public ArrayList<Card> cards() {

        ArrayList<Card> array = new ArrayList<Card>();
        String csvFileName = this.filePath + CARDS_LOOKUP;

        try (FileReader reader = new FileReader(csvFileName) ){

            BufferedReader br = new BufferedReader(reader);

            String line;
            // The flag is cleared after every line, so only the first line of the file is treated
            // as a header and skipped; the other readers follow the same pattern.
            Boolean is_first_full_line = true;

            try {
                while ((line = br.readLine()) != null) {
                    if (is_first_full_line == false) {
                        // split takes a regex, so the pipe must be escaped; a bare "|" would split
                        // between every character. split also drops trailing empty fields, so a
                        // row whose last column is empty loses that index. Example:
                        // "3|Title|Sub|link|x|teal" gives six parts, with "teal" at index 5.
                        String[] lineComponents = line.split("\\|");
                        // A non-numeric id or a row with fewer than six fields throws
                        // NumberFormatException or ArrayIndexOutOfBoundsException; neither is
                        // caught here, so it leaves the method and the rows read so far are lost.
                        int identifier = Integer.parseInt(lineComponents[0]);
                        String title = lineComponents[1];
                        String subtitle = lineComponents[2];
                        String iconName = lineComponents[3];
                        String iconColour = lineComponents[5];
                        array.add(new Card(identifier, title, subtitle,
                                iconName, iconColour));
                    }
                    is_first_full_line = false;
                }
            } catch (IOException eio) {
                // An error after the file is open ends the loop, but the rows collected so far are
                // still returned.
                System.out.println("Error in reading CSV file: " + eio);
            }
        } catch (FileNotFoundException e1) {
            // The caller gets an empty list, which looks the same as a file holding only a header.
            System.out.println("CSV file NOT FOUND: " + e1);
        } catch (IOException e2) {
            System.out.println("Unknown exception: " + e2);
        }

        return array;
    }

    /**
     * Returns, in file order, the articles whose column 1 equals sectionIdentifier; columns are 0
     * identifier (Double), 1 parent (int), 2 heading and 3 file. Example: row
     * "2.3|2|Heading|page.html" with sectionIdentifier 2 yields Article(2.3, 2, "Heading",
     * "page.html").
     */
    public ArrayList<Article> articlesForSection(Integer sectionIdentifier) {

        ArrayList<Article> array = new ArrayList<Article>();
        String csvFileName = this.filePath + ARTICLES_LOOKUP;

        try (FileReader reader = new FileReader(csvFileName) ){

            BufferedReader br = new BufferedReader(reader);
            String line;
            Boolean is_first_line = true;

            try {
                while ((line = br.readLine()) != null) {

                    if (is_first_line == false) {
                        String[] lineComponents = line.split("\\|");
                        int parentIdentifier = Integer.parseInt(lineComponents[1]);
                        // The Integer argument is unboxed for this comparison, so a null
                        // sectionIdentifier throws NullPointerException on the first data row.
                        if (parentIdentifier == sectionIdentifier) {
                            // Only matching rows have column 0 parsed, so a bad identifier in
                            // another section's row passes here but still makes allArticles throw.
                            Double identifier = Double.parseDouble(lineComponents[0]);
                            String heading = lineComponents[2];
                            String file = lineComponents[3];
                            array.add(new Article(identifier, parentIdentifier, heading, file));
                        }
                    }
                    is_first_line = false;
                }
            } catch (IOException eio) {
                System.out.println("Error in reading CSV file: " + eio);
            }
        } catch (FileNotFoundException e1) {
            System.out.println("CSV file NOT FOUND: " + e1);
        } catch (IOException e2) {
            System.out.println("Unknown exception: " + e2);
        }
        return array;
    }

    /**
     * Columns are 0 id, 1 short title, 2 card title, 3 subtitle, 4 button title, 5 hero image and
     * 6 HTML file path; each data row needs all seven or indexing throws.
     */
    public ArrayList<Location> locations() {
        ArrayList<Location> array = new ArrayList<Location>();
        String csvFileName = this.filePath + OPTIONS_LOOKUP;

        try (FileReader reader = new FileReader(csvFileName) ){
            BufferedReader br = new BufferedReader(reader);
            String line;
            Boolean is_first_full_line = true;
            try {
                while ((line = br.readLine()) != null) {
                    if (!is_first_full_line) {
                        String[] lineComponents = line.split("\\|");
                        int identifier = Integer.parseInt(lineComponents[0]);
                        String shortTitle = lineComponents[1];
                        String cardTitle = lineComponents[2];
                        String cardSubtitle = lineComponents[3];
                        String cardButtonTitle = lineComponents[4];
                        String cardHeroImage = lineComponents[5];
                        String htmlFilePath = lineComponents[6];
                        array.add(new Location(identifier, shortTitle, cardTitle, cardSubtitle,
                                cardButtonTitle, cardHeroImage, htmlFilePath));
                    }
                    is_first_full_line = false;
                }
            } catch (IOException eio) {
                System.out.println("Error in reading CSV file: " + eio);
            }
        } catch (FileNotFoundException e1) {
            System.out.println("CSV file NOT FOUND: " + e1);
        } catch (IOException e2) {
            System.out.println("Unknown exception: " + e2);
        }
        return array;
    }

    public ArrayList<Location> locations(Integer parentPage) {

        ArrayList<Location> array = new ArrayList<Location>();
        return array;
    }

    /**
     * Same columns as articlesForSection with no filter, so every data row must parse;
     * favouriteArticles builds on this list.
     */
    public ArrayList<Article> allArticles() {

        ArrayList<Article> array = new ArrayList<Article>();
        String csvFileName = this.filePath + ARTICLES_LOOKUP;

        try (FileReader reader = new FileReader(csvFileName) ){

            BufferedReader br = new BufferedReader(reader);
            String line;
            Boolean is_first_full_line = true;

            try {
                while ((line = br.readLine()) != null) {

                    if (is_first_full_line == false) {
                        String[] lineComponents = line.split("\\|");
                        Double identifier = Double.parseDouble(lineComponents[0]);
                        int parentIdentifier = Integer.parseInt(lineComponents[1]);
                        String heading = lineComponents[2];
                        String file = lineComponents[3];
                        array.add(new Article(identifier, parentIdentifier, heading, file));
                    }
                    is_first_full_line = false;
                }
            } catch (IOException eio) {
                System.out.println("Error in reading CSV file: " + eio);
            }
        } catch (FileNotFoundException e1) {
            System.out.println("CSV file NOT FOUND: " + e1);
        } catch (IOException e2) {
            System.out.println("Unknown exception: " + e2);
        }

        return array;
    }

    /**
     * Case-insensitive substring match on column 2 only; e.g. query "care" becomes "CARE", which
     * is found in "YOUNG CARERS". The other columns of a non-matching row are never parsed.
     */
    public ArrayList<Article> searchResults(String query) {

        ArrayList<Article> array = new ArrayList<Article>();
        String csvFileName = this.filePath + ARTICLES_LOOKUP;

        try (FileReader reader = new FileReader(csvFileName) ){

            BufferedReader br = new BufferedReader(reader);
            String line;
            Boolean is_first_full_line = true;

            try {
                while ((line = br.readLine()) != null) {

                    if (is_first_full_line == false) {
                        String[] lineComponents = line.split("\\|");
                        String heading = lineComponents[2];
                        // A null query throws NullPointerException here once the first data row is
                        // reached.
                        if (heading.toUpperCase().contains(query.toUpperCase())) {
                            Double identifier = Double.parseDouble(lineComponents[0]);
                            int parentIdentifier = Integer.parseInt(lineComponents[1]);
                            String file = lineComponents[3];
                            array.add(new Article(identifier, parentIdentifier, heading, file));
                        }
                    }
                    is_first_full_line = false;
                }
            } catch (IOException eio) {
                System.out.println("Error in reading CSV file: " + eio);
            }
        } catch (FileNotFoundException e1) {
            System.out.println("CSV file NOT FOUND: " + e1);
        } catch (IOException e2) {
            System.out.println("Unknown exception: " + e2);
        }

        return array;
    }

    /**
     * Returns the about-us rows as Article objects: columns are 0 id (int), 1 title and 2 file
     * path, and each item gets parent 0.
     */
    public ArrayList<Article> aboutUsAsArticles() {

        ArrayList<Article> array = new ArrayList<Article>();
        String csvFileName = this.filePath + ABOUTUS_LOOKUP;

        try (FileReader reader = new FileReader(csvFileName) ){

            BufferedReader br = new BufferedReader(reader);

            String line;
            Boolean is_first_full_line = true;

            try {
                while ((line = br.readLine()) != null) {
                    if (is_first_full_line == false) {
                        String[] lineComponents = line.split("\\|");
                        int identifier = Integer.parseInt(lineComponents[0]);
                        int fakeParentIdentifierForAboutUs = 0;
                        String title = lineComponents[1];
                        String filePath = lineComponents[2];
                        // The int id is widened to a Double, so id 4 becomes 4.0; an id written as
                        // 4.5 fails Integer.parseInt here, though aboutUsItems accepts it.
                        array.add(new Article(Double.valueOf(identifier), fakeParentIdentifierForAboutUs, title, filePath));
                    }
                    is_first_full_line = false;
                }
            } catch (IOException eio) {
                System.out.println("Error in reading CSV file: " + eio);
            }
        } catch (FileNotFoundException e1) {
            System.out.println("CSV file NOT FOUND: " + e1);
        } catch (IOException e2) {
            System.out.println("Unknown exception: " + e2);
        }

        return array;
    }

    /**
     * Same file and columns as aboutUsAsArticles, but the id is parsed as a Double and no parent
     * is set.
     */
    public ArrayList<AboutUs> aboutUsItems() {

        ArrayList<AboutUs> array = new ArrayList<AboutUs>();
        String csvFileName = this.filePath + ABOUTUS_LOOKUP;

        try (FileReader reader = new FileReader(csvFileName) ){

            BufferedReader br = new BufferedReader(reader);

            String line;
            Boolean is_first_full_line = true;

            try {
                while ((line = br.readLine()) != null) {
                    if (is_first_full_line == false) {
                        String[] lineComponents = line.split("\\|");
                        Double identifier = Double.parseDouble(lineComponents[0]);
                        String title = lineComponents[1];
                        String filePath = lineComponents[2];
                        array.add(new AboutUs(identifier, title, filePath));
                    }
                    is_first_full_line = false;
                }
            } catch (IOException eio) {
                System.out.println("Error in reading CSV file: " + eio);
            }
        } catch (FileNotFoundException e1) {
            System.out.println("CSV file NOT FOUND: " + e1);
        } catch (IOException e2) {
            System.out.println("Unknown exception: " + e2);
        }

        return array;
    }

    /**
     * Same filter as articlesForSection but with a primitive int, so no unboxing of null can
     * occur; FavouriteListActivity calls it to fetch every article sharing a tapped favourite's
     * parent.
     */
    public ArrayList<Article> topics(int section) {

        ArrayList<Article> array = new ArrayList<Article>();
        String csvFileName = this.filePath + ARTICLES_LOOKUP;

        try (FileReader reader = new FileReader(csvFileName) ){
            BufferedReader br = new BufferedReader(reader);
            String line;
            Boolean is_first_full_line = true;
            try {
                while ((line = br.readLine()) != null) {
                    if (is_first_full_line == false) {
                        String[] lineComponents = line.split("\\|");
                        int parent = Integer.parseInt(lineComponents[1]);
                        if (parent == section) {
                            Double identifier = Double.parseDouble(lineComponents[0]);
                            String heading = lineComponents[2];
                            String file = lineComponents[3];
                            array.add(new Article(identifier, parent, heading, file));
                        }
                    }
                    is_first_full_line = false;
                }
            } catch (IOException eio) {
                System.out.println("Error in reading CSV file: " + eio);
            }
        } catch (FileNotFoundException e1) {
            System.out.println("CSV file NOT FOUND: " + e1);
        } catch (IOException e2) {
            System.out.println("Unknown exception: " + e2);
        }
        return array;
    }

    /**
     * Joins allArticles with favouriteIdentifiers. The outer loop runs over articles, so results
     * follow the articles file order, not the order favourites were saved. An article is added
     * once per equal id, so an id listed twice in the favourites file yields two entries; ids with
     * no matching article are dropped.
     */
    public ArrayList<Article> favouriteArticles() {

        ArrayList<Article> allTopics = allArticles();
        ArrayList<Double> faveIds = favouriteIdentifiers();
        ArrayList<Article> faves = new ArrayList<Article>();

        System.out.println("Number of favourite Ids: " + faveIds.size());
        System.out.println("Number of topics: " + allTopics.size());
        for (Article article : allTopics) {
            Double articleIdentifier = article.identifier;
            for (Double favId: faveIds) {
                // Double.compare gives 0 only for equal values, so "2.3" in one file and "2.30" in
                // the other match, since both parse to the same double.
                if ((Double.compare(articleIdentifier, favId)) == 0) {
                    faves.add(article);
                }
            }
        }
        return faves;
    }

    /**
     * Reads favourites.txt from the package folder, outside AppContent/lookups, so filePath is not
     * used and no instance is needed. This file has no header: every line must be one number such
     * as "2.3", and a line that does not parse throws NumberFormatException out of the method. A
     * missing file gives an empty list.
     */
    public static ArrayList<Double> favouriteIdentifiers() {
        String csvFileName = Environment.getDataDirectory().getPath() + "/data/" +
                SplashScreenActivity.PACKAGE_NAME + "/" + "favourites.txt";

        String line;
        ArrayList<Double> array = new ArrayList<Double>();

        try (FileReader reader = new FileReader(csvFileName) ){
            BufferedReader br = new BufferedReader(reader);
            try {
                while ((line = br.readLine()) != null) {
                    System.out.println("Favourite Line (txt): " + line);
                    Double identifier = Double.parseDouble(line);
                    array.add(identifier);
                }
            } catch (IOException eio) {
                System.out.println("Error in reading CSV file: " + eio);
            }
        } catch (FileNotFoundException e1) {
            System.out.println("CSV file NOT FOUND: " + e1);
        } catch (IOException e2) {
            System.out.println("Unknown exception: " + e2);
        }

        return array;
    }
}
