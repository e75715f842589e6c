/*
 * Serializable cursor over an ordered list of articles, passed between screens to step through one
 * section's pages. Each accessor reads the article at currentArticleIndex, so the index must lie
 * within topics. nextUrl and previousUrl move the index by one and return the new page's URL from
 * FileUtils.urlFromFile.
 */
package com.teltavik.youngcarers;

import java.io.Serializable;
import java.util.ArrayList;

public class PageEngine implements Serializable {

    public ArrayList<Article> topics = new ArrayList<>();

    public String section;

    private Integer currentArticleIndex;


    /**
     * currentArticleIndex is zero-based; SearchActivity passes pageIndex() - 1.
     */
    public PageEngine(ArrayList<Article> topics, Integer currentArticleIndex, String section) {
        this.topics = topics;
        this.currentArticleIndex = currentArticleIndex;
        this.section = section;
    }

    public String url() {
        return FileUtils.urlFromFile(this.topics.get(currentArticleIndex).htmlFile);
    }

    public String htmlFile() {
        return this.topics.get(currentArticleIndex).htmlFile;
    }

    /**
     * The index moves before the lookup, so call this only when hasNextArticle is true; likewise
     * call previousUrl only when hasPreviousArticle is true.
     */
    public String nextUrl() {
        this.currentArticleIndex += 1;
        return FileUtils.urlFromFile(this.topics.get(currentArticleIndex).htmlFile);
    }

    public String previousUrl() {
        this.currentArticleIndex -= 1;
        return FileUtils.urlFromFile(this.topics.get(currentArticleIndex).htmlFile);
    }

    public Boolean isLocalPage() {

        Article topic = topics.get(currentArticleIndex);
        if (topic.htmlFile.contains("http") || topic.htmlFile.contains("www.")) {
            return false;
        } else {
            return true;
        }
    }

    public void toggleFavourite() {
        Article topic = topics.get(currentArticleIndex);
    }

    public Double currentIdentifier() {

        Article topic = topics.get(currentArticleIndex);
        return topic.identifier;
    }

    public Boolean currentArticleIsFavorite() {
        return true;
    }

    public String pageTitle() {

        Article topic = topics.get(currentArticleIndex);
        return topic.title;
    }

    public Boolean hasNextArticle() {

        // With 3 topics the last index is 2, so a next article exists only at indices 0 and 1. An
        // empty list gives -1 here, so the result is false.
        if (currentArticleIndex < (topics.size() - 1)) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean hasPreviousArticle() {

        if (currentArticleIndex > 0) {
            return true;
        } else {
            return false;
        }
    }
}
