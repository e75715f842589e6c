/*
 * The passed Card's id selects that section's articles through CsvReader. They are shown in a
 * RecyclerView through ListRecycleAdapter in TOPICS mode, with this activity as its click
 * listener. The same topics list feeds both the adapter and onAboutClick, which is what lets a
 * tapped position index the right Article. The viewer receives a PageEngine built from that list,
 * the position and the card's title.
 */
package com.teltavik.youngcarers;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the articles of the section whose Card is passed in EXTRA_CARD. A tap opens the viewer on
 * that article, able to step through the whole section.
 */
public class TopicListActivity extends AppCompatActivity implements ListRecycleAdapter.OnAboutListener {

    private Card card;
    /**
     * Replaced in onCreate. The empty list only keeps the field non-null until then.
     */
    private ArrayList<Article> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_view_with_toolbars);

        // A missing extra gives null and the next line throws, so every caller must put a Card
        // under EXTRA_CARD.
        card = (Card) getIntent().getSerializableExtra(Constants.EXTRA_CARD);
        topics = new CsvReader().articlesForSection(card.id);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(card.title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A section is reached from home and left with the up arrow, so it shows no tabs.
        findViewById(R.id.tab_bar).setVisibility(View.GONE);

        RecyclerView recyclerView = findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        recyclerView.setAdapter(new ListRecycleAdapter(topics, this, this, Constants.ADAPTER_TYPE.TOPICS));
    }

    @Override
    public void onAboutClick(int position) {
        Intent pageIntent = new Intent(this, ContentPagesWebViewer.class);
        // position is used directly as the index into topics, the same list the adapter was built
        // over. The card title travels with the list into the viewer.
        pageIntent.putExtra(Constants.PAGE_BUNDLE, new PageEngine(topics, position, card.title));
        startActivity(pageIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow only finishes this screen, returning to whichever screen started it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
