/*
 * Shows the pages of a PageEngine in a WebView. The engine and the favourite-star flag come from
 * the intent, and the stored location's CustomCard title is sent as the institution when page
 * views are reported. Link taps go through proceedUrl, and onPageFinished reports views of the
 * current article's own local page through ContentInteraction and WebService. The lower toolbar
 * steps through WebView history, while the action bar moves between articles through PageEngine
 * and toggles favourites by the current identifier.
 */
package com.teltavik.youngcarers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ContentPagesWebViewer extends AppCompatActivity {
    private WebView webView;
    private Toolbar toolbar;
    /**
     * Supplies the title, URL, section and identifier of the article being shown. Title and star
     * are refreshed after each previousUrl or nextUrl call, so they follow whatever it reports as
     * current.
     */
    private PageEngine pageEngine;

    private FavouritesManager favouritesManager;
    MenuItem faveIcon;
    Boolean shouldShowFavourites = false;
    String localArea;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageEngine = (PageEngine) getIntent().getSerializableExtra(Constants.PAGE_BUNDLE);
        // Defaults to true, so the star is shown unless the caller passes false, as CardActivity's
        // header does.
        shouldShowFavourites = getIntent().getBooleanExtra(Constants.EXTRA_FAVOURITE, true);
        favouritesManager = FavouritesManager.sharedInstance(this);

        // Set Up Local Area Interaction
        SharedPreferences preferences = getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
        Integer areaId = preferences.getInt("LOCATION", 0);
        // The title of the stored location's CustomCard, sent as the institution field in page
        // reports.
        localArea = new CustomCard(this, areaId).title;

        setContentView(R.layout.content_web_viewer);
        webView = findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Text zoom as a percentage, from Constants.
        settings.setTextZoom(Constants.BROWSER_ZOOM);

        // Setup toolbars
        Toolbar mActionBarToolbar = findViewById(R.id.top_toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle(pageEngine.pageTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setup the WebView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                proceedUrl(view, uri);
                return true;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                proceedUrl(view, request.getUrl());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows a loading title until onPageFinished restores the article title.
                getSupportActionBar().setTitle("Loading...");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String title = pageEngine.pageTitle();
                getSupportActionBar().setTitle(title);
                // Only the current article's own local page is reported, not a link followed from
                // it or another page reached through the page history.
                if (pageEngine.isLocalPage() == true && url.equals(pageEngine.url())) {
                    String html_page = pageEngine.htmlFile();
                    String section = pageEngine.section;
                    ContentInteraction pageInteraction = new ContentInteraction(
                            localArea,
                            section,
                            html_page,
                            title
                    );
                    // The report is handed to WebService, which is given the query URL built by
                    // ContentInteraction.
                    new WebService(pageInteraction).execute(pageInteraction.urlString());
                }
                super.onPageFinished(view, url);
            }

            private void proceedUrl(WebView view, Uri uri) {
                // mailto and tel links go to the system. On a device with no app to handle them
                // the tap does nothing. Every other link loads in this view.
                try {
                    if (uri.toString().startsWith("mailto:") == true) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(intent);
                    } else if (uri.toString().startsWith("tel:") == true) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }  else {
                        view.loadUrl(uri.toString());
                    }
                } catch (ActivityNotFoundException e) {
                    // No mail or phone app, as on many tablets.
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Setup the Toolbar
        toolbar = findViewById(R.id.toolbar);
        // A second toolbar whose back and next items move through the WebView's own page history.
        // They are separate from the action bar's back and forward, which change articles.
        toolbar.inflateMenu(R.menu.web_utility_menu);
        toolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.back:
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                }
                                break;
                            case R.id.popout:
                                // Open web pages in the external browser
                                if (webView.getUrl().contains("http")) {
                                    Intent openIntent = new Intent(
                                            Intent.ACTION_VIEW
                                    ).setData(
                                            Uri.parse(webView.getUrl())
                                    );
                                    startActivity(openIntent);
                                }
                                break;
                            case R.id.next:
                                if (webView.canGoForward()) {
                                    webView.goForward();
                                }
                                break;
                        }
                        return true;
                    }
                }
        );

        getSupportActionBar().setTitle(pageEngine.pageTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Load the Data Content!
        webView.loadUrl(pageEngine.url());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_navbar, menu);
        // renderFavouriteIcon needs this item, so the star is first drawn only once the menu
        // exists.
        faveIcon = menu.findItem(R.id.favourites_star);
        renderFavouriteIcon();
        // The icon is still rendered first, so it is correct if it is later made visible.
        if (shouldShowFavourites == false) {
            faveIcon.setVisible(false);
        }

        // With a single article there is nothing to step to, so the action bar's article back and
        // forward items are hidden.
        if (pageEngine.topics.size() == 1) {
            MenuItem back = menu.findItem(R.id.back);
            MenuItem forward = menu.findItem(R.id.forward);
            back.setVisible(false);
            forward.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void renderFavouriteIcon() {
        // The star is filled when FavouritesManager already stores the current identifier.
        if (favouritesManager.isFavourite(pageEngine.currentIdentifier())) {
            faveIcon.setIcon(R.drawable.ic_baseline_star_24);
        } else {
            faveIcon.setIcon(R.drawable.ic_baseline_star_outline_24);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.favourites_star :
                Double id = pageEngine.currentIdentifier();
                // Toggles the current article's favourite state, then redraws the star to match.
                if (favouritesManager.isFavourite(id) == true) {
                    favouritesManager.removeFavourite(id);
                } else {
                    favouritesManager.setFavourite(id);
                }
                renderFavouriteIcon();
                return true;
            case android.R.id.home:
                // The up arrow closes the viewer, returning to whichever screen opened it.
                finish();
                return true;
            case R.id.back:
                // Loads the previous article only if one exists. The star is redrawn either way.
                if (pageEngine.hasPreviousArticle()) {
                    webView.loadUrl(pageEngine.previousUrl());
                    getSupportActionBar().setTitle(pageEngine.pageTitle());
                }
                renderFavouriteIcon();
                return true;
            case R.id.forward:
                if (pageEngine.hasNextArticle()) {
                    webView.loadUrl(pageEngine.nextUrl());
                    getSupportActionBar().setTitle(pageEngine.pageTitle());
                }
                renderFavouriteIcon();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key presses are always consumed: they step back in WebView history when possible
        // and otherwise do nothing, so leaving the viewer goes through the up arrow.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
