/*
 * Lists every article, sorted by Article.topicComparator, and filters it through
 * CsvReader.searchResults when the user types or submits a query of three or more characters;
 * shorter queries bring back the full list. A tap opens ContentPagesWebViewer with a PageEngine
 * over all pages of the tapped article's parent, set on that article. searchIsActive records which
 * list the adapter currently shows, so the click handler indexes the same list the rows were drawn
 * from.
 */
package com.teltavik.youngcarers;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;

public class SearchActivity extends AppCompatActivity {

    private Context context;

    /**
     * Sorted in onCreate and reused as the unfiltered list after every short query.
     */
    public ArrayList<Article> articleList;
    /**
     * Null until the first search, and read only while searchIsActive is true.
     */
    private ArrayList<Article> filteredList;

    private SearchAdapter searchAdapter;

    private SearchManager searchManager;
    private SearchView searchView;

    private Boolean searchIsActive = false;

    CsvReader csvReader = new CsvReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        setContentView(R.layout.search_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar title set below replaces this one.
        toolbar.setTitle("Content Search");

// Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

// Enable the Up button
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setTitle("Search");

        this.articleList = csvReader.allArticles();

        // The list is sorted in place because the click handler uses row positions to index this
        // list directly.
        Collections.sort(articleList, Article.topicComparator);

        searchAdapter = new SearchAdapter(this, articleList);

        ListView articleListView = findViewById(R.id.article_list);
        articleListView.setAdapter(searchAdapter);

        articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                Article topic;
                if (searchIsActive) {
                    topic = filteredList.get(position);
                } else {
                    topic = articleList.get(position);
                }
                Intent i = new Intent(context, ContentPagesWebViewer.class);

                CsvReader csvReader = new CsvReader();

                // The viewer gets all sibling pages under the same parent, not the search results,
                // so next and previous move within that section.
                ArrayList<Article> pages = csvReader.topics(topic.parent);

                // pageIndex() - 1 turns the one-based page index into the zero-based index that
                // PageEngine expects, so a pageIndex of 3 selects pages.get(2).
                PageEngine pageEngine = new PageEngine(pages,topic.pageIndex() - 1, "Search");

                i.putExtra(Constants.PAGE_BUNDLE, pageEngine);
                startActivity(i);
            }

        });

        // Binds the SearchView to this activity's searchable configuration in the system search
        // framework.
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = findViewById(R.id.search_view);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setSubmitButtonEnabled(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("Searching for string "+query);
                // Fewer than three characters, including an empty query after clearing, shows the
                // full sorted list again. For example, "ca" shows everything while "car" filters.
                if (query.length() < 3) {
                    searchAdapter = new SearchAdapter(context, articleList);
                    ListView articleListView = findViewById(R.id.article_list);
                    articleListView.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();

                    searchIsActive = false;

                } else {
                    searchIsActive = true;
                    filteredList = csvReader.searchResults(query);
                    Collections.sort(filteredList, Article.topicComparator);
                    searchAdapter = new SearchAdapter(context, filteredList);
                    ListView articleListView = findViewById(R.id.article_list);
                    articleListView.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();

                }

                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                System.out.println("Searching for string "+query);
                // Runs on every keystroke, so each change to a query of three or more characters
                // reruns the whole search and builds a new adapter.
                if (query.length() < 3) {
                    searchAdapter = new SearchAdapter(context, articleList);
                    ListView articleListView = findViewById(R.id.article_list);
                    articleListView.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();

                    searchIsActive = false;
                } else {
                    issueSearch(query);
                }

                return false;
            }

            // Sets searchIsActive together with the new adapter, so later taps index filteredList.
            private void issueSearch(String query) {
                searchIsActive = true;
                filteredList = csvReader.searchResults(query);
                Collections.sort(filteredList, Article.topicComparator);
                searchAdapter = new SearchAdapter(context, filteredList);
                ListView articleListView = findViewById(R.id.article_list);
                articleListView.setAdapter(searchAdapter);
                searchAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen rather than going to a parent, returning to whichever screen
        // opened the search.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
