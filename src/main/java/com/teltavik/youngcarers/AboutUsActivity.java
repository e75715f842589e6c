/*
 * Shows the About screen. It has a list of About topics read through CsvReader, a toolbar titled
 * About, and the shared bottom navigation bar with one entry checked. Tapping a row opens
 * ContentPagesWebViewer with a PageEngine. The PageEngine is built from the About content as
 * articles, starts at the tapped position and is not offered as a favourite. The navigation
 * listener starts the home, favourites, About or feedback screen for the matching menu entry.
 */
package com.teltavik.youngcarers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class AboutUsActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any listener is attached, because the click and navigation listeners
     * build their intents with it.
     */
    Context context;
    public ArrayList<AboutUs> topics = new ArrayList<AboutUs>();
    CsvReader csvReader = new CsvReader();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the favourites screen layout, which supplies the toolbar, list view and bottom
        // navigation ids looked up below.
        setContentView(R.layout.favourites_screen);
        context = this;
        this.topics = csvReader.aboutUsItems();



        Toolbar myToolbar = findViewById(R.id.navigationBar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("About");

        AboutUsAdapter topicsAdapter = new AboutUsAdapter(this, this.topics);

        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Menu menu = navView.getMenu();
        // Index 2 is the third entry of the bottom bar, and checking it highlights that entry as
        // the current one.
        MenuItem aboutItem = menu.getItem(2);
        aboutItem.setChecked(true);

        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(topicsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent aboutPageIntent = new Intent(context, ContentPagesWebViewer.class);
                CsvReader csvReader = new CsvReader();
                // The article list is rebuilt on each tap, and its order must match topics so the
                // tapped row position selects the same page.
                ArrayList<Article> items = csvReader.aboutUsAsArticles();
                aboutPageIntent.putExtra(Constants.PAGE_BUNDLE, new PageEngine(items, position, "About Us"));
                aboutPageIntent.putExtra(Constants.EXTRA_FAVOURITE, false);
                startActivity(aboutPageIntent);
            }
        });

    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Intent cardIntent = new Intent(context, CardActivity.class);
                    startActivity(cardIntent);
                    return true;
                case R.id.navigation_favourites:
                    Intent favouritesIntent = new Intent(context, FavouriteListActivity.class);
                    startActivity(favouritesIntent);
                    return true;
                case R.id.navigation_aboutus:
                    // No new About screen is stacked when this screen is already showing.
                    Intent aboutusIntent = new Intent(context, AboutUsActivity.class);
                    aboutusIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(aboutusIntent);
                    return true;
                case R.id.navigation_feedback:
                    Intent feedbackIntent = new Intent(context, SinglePageWebViewActivity.class);
                    startActivity(feedbackIntent);

                    return true;
            }
            // Unknown ids return false, so the bar does not mark that item as selected.
            return false;
        }
    };
}
