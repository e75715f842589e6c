/*
 * Shows the home screen: a header card built from the stored location setting, followed by the
 * cards from CsvReader, both handed to CardRecycleAdapter. The adapter calls back into onCardClick
 * with list positions, where 0 is the header and any other position n means cards[n-1]. Choosing a
 * location opens LocationsActivity and sets shouldRefresh, so that onResume rebuilds the header
 * and list when the user returns. The bottom navigation bar and the toolbar menu only start other
 * activities.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class CardActivity extends AppCompatActivity implements CardRecycleAdapter.OnCardListener {

    private static final String TAG = "CardActivity";

    private Context context;

    private RecyclerView recyclerView;
    private ArrayList<Card> cards = new ArrayList<>();
    private CardRecycleAdapter cardRecycleAdapter;

    /**
     * Set just before LocationsActivity is opened, so the next onResume reloads the data for a
     * possibly changed location.
     */
    private boolean shouldRefresh = false;
    /**
     * The same object is handed to the adapter, and onCardClick reads its preference, title and
     * URL for header taps.
     */
    private CustomCard customCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself serves as the context for intents and preferences, including inside
        // the anonymous navigation listener.
        this.context = this;
        setContentView(R.layout.recycle_view_with_toolbars);

        recyclerView = findViewById(R.id.recycleView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Setup toolbars
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_window_title);

        BottomNavigationView navBar = findViewById(R.id.tab_bar);
        // The listener field is initialised when the activity object is constructed, so it is
        // already set when onCreate runs.
        navBar.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        MenuItem home = navBar.getMenu().getItem(0);
        // Item 0 is marked as selected because this activity is the home tab.
        home.setChecked(true);

        // Must run after recyclerView has been found, because setUpData attaches the adapter to
        // it.
        setUpData();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Stay on Page, do nothing
                    return true;
                case R.id.navigation_favourites:
                    Intent intentA = new Intent(context, FavouriteListActivity.class);
                    startActivity(intentA);
                    return true;
                case R.id.navigation_aboutus:
                    Intent intentB = new Intent(context, AboutUsActivity.class);
                    startActivity(intentB);
                    return true;
                case R.id.navigation_feedback:
                    Intent intentC = new Intent(context, SinglePageWebViewActivity.class);
                    startActivity(intentC);
                    return true;
            }
            // Returning false for an unknown id leaves that item unselected in the bar.
            return false;
        }

    };

    @Override
    protected void onResume() {
        // On first start onResume follows onCreate with the flag still false, so the data is not
        // loaded twice.
        if (shouldRefresh) {
            setUpData();
            // Cleared so that later resumes, such as coming back from a topic list, keep the
            // current list.
            shouldRefresh = false;
        }
        super.onResume();
    }

    private void setUpData() {
        SharedPreferences preferences = context.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
        // Falls back to area id 0 when no location has ever been saved; the id is passed straight
        // to CustomCard.
        Integer areaId = preferences.getInt("LOCATION", 0);
        customCard = new CustomCard(context, areaId);
        // Each call makes a fresh list that both this activity and the new adapter hold, so click
        // positions index the same list the adapter shows.
        cards = new CsvReader().cards();
        cardRecycleAdapter = new CardRecycleAdapter(customCard, cards, context, this);
        recyclerView.setAdapter(cardRecycleAdapter);
    }

    @Override
    public void onCardClick(int position) {
        // Position 0 is the header row, and the header's button also reports 0.
        if (position == 0) {
            // A negative preference opens the location picker instead of content, and flags a
            // refresh for the return.
            if (customCard.preference <0) {
                shouldRefresh = true;
                Intent intent = new Intent(context, LocationsActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, ContentPagesWebViewer.class);
                // The header's single URL is wrapped as a one-article list at index 0 so that
                // ContentPagesWebViewer can show it through a PageEngine.
                ArrayList<Article> articles = new ArrayList<Article>();
                Article article = new Article(0.0, 0, customCard.title, customCard.urlString);
                articles.add(article);
                PageEngine pageEngine = new PageEngine(articles, 0, customCard.title);
                intent.putExtra(Constants.PAGE_BUNDLE, pageEngine);
                // False hides the favourites star in the viewer, which shows it by default when
                // this extra is missing.
                intent.putExtra(Constants.EXTRA_FAVOURITE, false);
                startActivity(intent);
            }

        } else {
            // Subtract one for the header: position 3 opens cards.get(2).
            Card card = cards.get(position - 1);
            Intent intent = new Intent(context, TopicListActivity.class);
            intent.putExtra(Constants.EXTRA_CARD, card);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.tile_grid_toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search :
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                break;
            case R.id.settings :
                // The settings item also opens the location picker, so it sets the same refresh
                // flag as the header.
                shouldRefresh = true;
                startActivity(new Intent(getApplicationContext(), LocationsActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
