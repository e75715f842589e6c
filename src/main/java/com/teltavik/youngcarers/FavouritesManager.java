/*
 * Keeps favourite article identifiers in memory and mirrors them to favourites.txt in the app's
 * data folder, one Double per line. sharedInstance makes a single instance on first use; its
 * constructor loads the file, or creates it empty. setFavourite and removeFavourite change the
 * list and then rewrite the whole file, while isFavourite answers from memory. Read failures
 * become RuntimeExceptions.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FavouritesManager {

    /**
     * Static, and reassigned by each constructor call; all reads and writes use its current value.
     */
    private static String filePath;

    /**
     * In-memory list; it may hold duplicates, since setFavourite does not check membership.
     */
    private ArrayList<Double> favouriteIds;

    private static FavouritesManager instance = null;
    private Context context = null;

    FavouritesManager(Context context) {

        super();

        this.favouriteIds = new ArrayList<>();
        this.context = context;
        // Built from context.getPackageName(), e.g. package p gives
        // <dataDir>/data/p/favourites.txt, the file name CsvReader.favouriteIdentifiers also
        // reads.
        this.filePath = Environment.getDataDirectory().getPath() + "/data/" +
                context.getPackageName() +  "/favourites.txt";
        File tracker = new File(this.filePath);
        if (tracker.exists()) {
            try (FileInputStream input = new FileInputStream(tracker)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        System.out.println("Favourite Line (txt): " + line);
                        // A line that does not parse as a Double throws NumberFormatException,
                        // which is not caught, so construction fails.
                        Double identifier = Double.parseDouble(line);
                        this.favouriteIds.add(identifier);
                    }
                } catch (IOException e) {
                    throw new RuntimeException("Error in reading Favourite file: " + e);
                } finally {
                    try {
                        input.close();
                    } catch (IOException e) {
                        throw new RuntimeException("Error while closing input stream: " + e);
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        } else {
            try {
                // Creating the empty file lets readFavouritesFromFile open this path later instead
                // of failing with FileNotFoundException.
                tracker.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only the first call's context is used; later contexts are ignored, and the same instance is
     * returned while the class stays loaded.
     */
    public static FavouritesManager sharedInstance(Context context) {
        if (instance == null) {
            instance = new FavouritesManager(context);
            System.out.println("Making NEW Singleton object");
        }
        return instance;
    }

    /**
     * Adding an id already present stores it twice, e.g. 2.3 added twice writes two "2.3" lines.
     */
    public void setFavourite(Double article) {
        this.favouriteIds.add(article);
        writeFavouritesToFile();
    }

    /**
     * Keeps each id that Double.compare finds unequal to article, so all copies of a repeated id
     * go; with an empty list the loop body never runs and the file is not rewritten.
     */
    public void removeFavourite(Double article) {
        ArrayList<Double> updatedFaves = new ArrayList<>();
        for (Double favId : this.favouriteIds) {
            if (!(Double.compare(article, favId) == 0)) {
                updatedFaves.add(favId);
            }
            this.favouriteIds = updatedFaves;
            writeFavouritesToFile();
        }
    }

    /**
     * Checks the in-memory list, not the file; the match is exact, e.g. 2.3 matches 2.3 but not
     * 2.31.
     */
    public boolean isFavourite(Double identifier) {
        boolean isIdFavourite = false;
        for (Double favId : this.favouriteIds) {
            System.out.println("Page: " + identifier + ", from file: " + favId);
            if (Double.compare(identifier, favId) == 0) {
                System.out.println("Favourite FOUND");
                isIdFavourite = true;
                break;
            }
        }
        return isIdFavourite;
    }

    /**
     * Appends every line of the file to the current list without clearing it first.
     */
    public void readFavouritesFromFile() {
        File tracker = new File(this.filePath);
        try (FileInputStream input = new FileInputStream(tracker)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    System.out.println("Favourite Line (txt): " + line);
                    Double identifier = Double.parseDouble(line);
                    this.favouriteIds.add(identifier);
                }
            } catch (IOException e) {
                throw new RuntimeException("Error in reading Favourite file: " + e);
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                    throw new RuntimeException("Error while closing input stream: " + e);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error while closing input stream: " + e);
        }
    }

    /**
     * Replaces the file with the whole in-memory list; Double.toString writes 2.3 as "2.3" and 2
     * as "2.0", both of which Double.parseDouble reads back exactly.
     */
    private void writeFavouritesToFile() {
        // delete existing file first //
        File trackerFile = new File(this.filePath);
        // The delete result is only printed; FileWriter without append truncates or creates the
        // file either way.
        boolean deleteSuccess = trackerFile.delete();
        System.out.println("File deletion of " + this.filePath + ": " + deleteSuccess);
        // write file for each favourite if any have been entered
        try (FileWriter writer = new FileWriter(this.filePath)) {
            for (Double favouriteId: favouriteIds) {
                writer.write(favouriteId.toString() + "\n");
            }
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException("Error while closing input stream: " + e);
        }
    }
}
