/*
 * Shows the saved favourite articles in a RecyclerView under a bottom navigation bar and opens a
 * tapped article in the content page viewer. The list comes from CsvReader.favouriteArticles,
 * which re-reads both the articles lookup and the favourites file on each call. setUpData replaces
 * faves and the adapter together, and onAboutClick indexes into faves, so the two must come from
 * the same call.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class FavouriteListActivity extends AppCompatActivity implements ListRecycleAdapter.OnAboutListener {

    /**
     * Backs the adapter and is read by onAboutClick; setUpData replaces it rather than changing it
     * in place.
     */
    ArrayList<Article> faves = new ArrayList<>();

    CsvReader csvReader = new CsvReader();

    private BottomNavigationView bottomNavigationView;
    RecyclerView recyclerView;
    Context context;
    private ListRecycleAdapter listRecycleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.recycle_view_with_toolbars);

        // Bottom navigation and toolbar
        bottomNavigationView = findViewById(R.id.tab_bar);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Menu menu = bottomNavigationView.getMenu();
        MenuItem selectedItem = menu.getItem(1);
        selectedItem.setChecked(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Favourites");

        //Link RecycleView with Layout
        recyclerView = findViewById(R.id.recycleView);
        //Create a layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //SetLayoutManager
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                linearLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        setUpData();

    }

    /**
     * Each handled tab starts its activity and returns true so the item shows as selected; any
     * other id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_feedback:
                    Intent intentFeedback = new Intent(context, SinglePageWebViewActivity.class);
                    startActivity(intentFeedback);
                    return true;
                case R.id.navigation_home:
                    Intent intent = new Intent(context, CardActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_aboutus:
                    Intent aboutIntent = new Intent(context, AboutUsActivity.class);
                    startActivity(aboutIntent);
                    return true;
                // Reselecting the tab stacks no second instance of this activity on the current
                // one.
                case R.id.navigation_favourites:
                    Intent intentFav = new Intent(context, FavouriteListActivity.class);
                    intentFav.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentFav);
                    return true;
            }
            return false;
        }
    } ;

    /**
     * Builds a new adapter on each call instead of updating the old one, so the RecyclerView shows
     * exactly the list just read.
     */
    private void setUpData() {
        faves = csvReader.favouriteArticles();
        System.out.println("Number of Favourites (ACTIVITY): " + faves.size());
        listRecycleAdapter = new ListRecycleAdapter(faves, context,
                this, Constants.ADAPTER_TYPE.FAVOURITES);
        recyclerView.setAdapter(listRecycleAdapter);

    }

    /**
     * Also runs right after onCreate, so on first launch the files are read and an adapter built
     * twice; on a later return it picks up any change to the favourites file made while the screen
     * was hidden.
     */
    @Override
    public void onResume() {
        setUpData();
        listRecycleAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onAboutClick(int position) {

        // The size guard ignores taps while the list is empty; position indexes into faves, the
        // list the current adapter was built with.
        if (faves.size() > 0) {
            Intent pageIntent = new Intent(this, ContentPagesWebViewer.class);
            Article tappedTopic = faves.get(position);
            // pages holds every article whose parent equals the tapped one's, in articles file
            // order, as topics returns them.
            ArrayList<Article> pages = new CsvReader().topics(tappedTopic.parent);
            // PageEngine gets that list, tappedTopic.pageIndex() minus one and the label
            // "Favourites"; putExtra takes it only as Serializable or Parcelable, so PageEngine
            // must stay one of those.
            PageEngine pe = new PageEngine(pages, tappedTopic.pageIndex() - 1, "Favourites");
            pageIntent.putExtra(Constants.PAGE_BUNDLE, pe);
            startActivity(pageIntent);
        }

    }
}
