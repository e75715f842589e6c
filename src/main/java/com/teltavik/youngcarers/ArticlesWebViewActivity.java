/*
 * Shows a sequence of articles in a WebView one at a time, with back and forward toolbar buttons
 * and a star that toggles the current article as a favourite. onCreate reads the anchor article
 * and display mode from the intent, picks the article list and start index for that mode, then
 * loads the page. pageIndex, pageIdentifier and pageTitle describe the article shown.
 * loadCurrentPage updates them, and onPageFinished updates them when WebView history changes the
 * page. The star icon follows favouritesManager through configureFaveIcon, which needs the menu
 * item stored by onCreateOptionsMenu.
 */
package com.teltavik.youngcarers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class ArticlesWebViewActivity extends AppCompatActivity {

    private WebView webView;
    String pageTitle = "";
    private CsvReader csvReader =  new CsvReader();
    public  ArrayList<Article> articles = new ArrayList<Article>();
    /**
     * Integer part of the anchor article's identifier; 0 hides the favourite star.
     */
    public int categoryId = 0;
    /**
     * Index into articles of the page shown; the back and forward buttons keep it within 0 to
     * articles.size()-1.
     */
    public int pageIndex = 0;
    String categoryTitle = "";
    Context context;
    String parentTitle = "";
    /**
     * Cached favourite state of the shown page, re-read from favouritesManager whenever the page
     * changes.
     */
    boolean pageIsFavourite = true;
    Double pageIdentifier;
    MenuItem faveToolbarItem;
    Toolbar myToolbar;
    FavouritesManager favouritesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        favouritesManager = new FavouritesManager(context);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Article anchorArticle = (Article) getIntent().getSerializableExtra(Constants.EXTRA_ARTICLE);
            // For anchor 3.07, categoryId is 3 and the next step gives pageIndex 7 - 1 = 6, the
            // seventh article of category 3.
            categoryId = anchorArticle.parentId();
            // For TOPICS and SEARCH, this fraction-derived index points into topics(categoryId),
            // one below it as x.01 is the first article. The About and Favourites modes replace it
            // below.
            pageIndex = anchorArticle.pageIndex() - 1;
            pageIdentifier = anchorArticle.identifier;

            Constants.DISPLAY_MODE displayMode = (Constants.DISPLAY_MODE) getIntent().getSerializableExtra(Constants.EXTRA_DISPLAYMODE);

            if (displayMode == Constants.DISPLAY_MODE.ABOUTUS) {
                System.out.println("AppInfo: Retrieving About Us Articles...");
                // getInt returns 0 when this extra is absent, which opens the first article of the
                // list.
                pageIndex = extras.getInt("SELECTED_TOPIC_ID");
                categoryTitle = "About";
                articles = csvReader.aboutUsAsArticles();
            } else if (displayMode == Constants.DISPLAY_MODE.FAVOURITES){
                System.out.println("AppInfo: Retrieving Favourite Articles...");
                pageIndex = extras.getInt("SELECTED_TOPIC_ID");
                categoryTitle = "Favourites";
                articles = csvReader.favouriteArticles();
            } else if ((displayMode == Constants.DISPLAY_MODE.SEARCH) || (displayMode == Constants.DISPLAY_MODE.TOPICS)){
                categoryTitle = anchorArticle.title;
                articles = csvReader.topics(categoryId);
            } else {
                System.out.println("Unexpected Process");
            }
        }

        setContentView(R.layout.articles_screen);


        myToolbar = findViewById(R.id.webViewToolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any path that sets no category title, such as missing extras or an unknown mode, shows
        // Placeholder.
        if (!categoryTitle.isEmpty()) {
            getSupportActionBar().setTitle(categoryTitle);
        } else {
            getSupportActionBar().setTitle("Placeholder");
        }
        setSupportActionBar(myToolbar);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                proceedUrl(view, Uri.parse(url));
                return true;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                proceedUrl(view, request.getUrl());
                return true;
            }
            private void proceedUrl(WebView view, Uri url) {
                // mailto and tel links are handed to external apps. Loading them in the WebView
                // would fail. With no such app on the device, the tap does nothing.
                try {
                    if (url.toString().startsWith("mailto:")){
                        Intent i = new Intent(Intent.ACTION_SENDTO, url);
                        startActivity(i);
                    } else if (url.toString().startsWith("tel:")) {
                        Intent i = new Intent(Intent.ACTION_DIAL, url);
                        startActivity(i);
                    } else {
                        // Probably a URL of some sort
                        view.loadUrl(url.toString());
                    }
                } catch (ActivityNotFoundException e) {
                    // No mail or dialer app, as on many tablets.
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page history steps between articles too: follow it to the article shown.
                if (!url.equals("file://" + articles.get(pageIndex).url(context))) {
                    // If no article matches, as for an outside link, the index, identifier and
                    // title keep their previous values.
                    for (int i = 0; i < articles.size(); i++) {
                        if (url.equals("file://" + articles.get(i).url(context))) {
                            pageIndex = i;
                            pageIdentifier = articles.get(i).identifier;
                            pageTitle = articles.get(i).title;
                            configureFaveIcon();
                            break;
                        }
                    }
                }
                super.onPageFinished(view, url);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Text zoom is a percentage, where 100 is normal size.
        webSettings.setTextZoom(Constants.BROWSER_ZOOM);
        // Loading comes last because it needs the article list, the index chosen above and the
        // WebViewClient already set.
        loadCurrentPage();
    }

    private void loadCurrentPage() {
        System.out.println("AppInfo: Loading Page Index " + pageIndex + " of " + articles.size() + " pages.");
       // pageIndex must lie within 0 to articles.size()-1, since get throws otherwise, for example
       // on an empty list.
       Article anArticle = articles.get(pageIndex);
       // The identifier and title are updated before loading so the star toggle and its toast act
       // on the new page.
       pageIdentifier = anArticle.identifier;
       pageTitle = anArticle.title;
        webView.loadUrl("file://" + anArticle.url(context));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_toolbar, menu);

        // The item is kept in faveToolbarItem because configureFaveIcon changes its icon later,
        // after page moves.
        MenuItem faveItem = menu.findItem(R.id.faveImage);
        System.out.println("Storing Fave Tool Item");
        faveToolbarItem = faveItem;
        // categoryId is 0 whenever the anchor identifier is below 1, and the star is then hidden.
        if (categoryId == 0) {
            // Don't display the fave icon
            faveToolbarItem.setVisible(false);
        }

        // Do Initial config for fave image
        if (faveItem != null) {
            // The star starts filled or outlined according to the stored favourite state of the
            // page chosen in onCreate.
            pageIsFavourite = favouritesManager.isFavourite(pageIdentifier);
            if (pageIsFavourite) {
                faveItem.setIcon(R.drawable.ic_baseline_star_24);
            } else {
                faveItem.setIcon(R.drawable.ic_baseline_star_outline_24);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.back:
                // At the first or last page the tap changes nothing but is still consumed.
                if (pageIndex > 0) {
                    pageIndex--;
                    loadCurrentPage();
                    configureFaveIcon();
                }
                return true;
            case R.id.forward:
                if (pageIndex < articles.size()-1) {
                    pageIndex++;
                    loadCurrentPage();
                    configureFaveIcon();

                }
                return true;
            case R.id.faveImage:
                // Toggles from the cached state. Adding stores the identifier through
                // favouritesManager, removing deletes it, and the toast names the page in upper
                // case.
                if (!(pageIsFavourite)) {
                    Toast.makeText(this,
                            pageTitle.toUpperCase() + " added to Favourites.",
                            Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.ic_baseline_star_24);
                    favouritesManager.setFavourite(pageIdentifier);
                    pageIsFavourite = true;
                } else {
                    Toast.makeText(this,
                            pageTitle.toUpperCase() + " removed from Favourites.",
                            Toast.LENGTH_SHORT).show();
                    item.setIcon(R.drawable.ic_baseline_star_outline_24);
                    favouritesManager.removeFavourite(pageIdentifier);
                    pageIsFavourite = false;
                }
                return true;
            case android.R.id.home:
                // The up arrow closes the screen outright, without stepping through WebView
                // history as the back key does.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void configureFaveIcon() {
        // The state is re-read from favouritesManager rather than kept, so a page favourited
        // earlier shows a filled star when revisited.
        pageIsFavourite = favouritesManager.isFavourite(pageIdentifier);
        if (pageIsFavourite) {
            faveToolbarItem.setIcon(R.drawable.ic_baseline_star_24);
        } else {
            faveToolbarItem.setIcon(R.drawable.ic_baseline_star_outline_24);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first steps through WebView history, including pages opened with the forward
            // and back buttons, and only closes the screen when no history remains. The article
            // shown is followed when its page finishes loading.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        // Other keys and key-up events go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
