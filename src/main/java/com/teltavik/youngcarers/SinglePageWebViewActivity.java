/*
 * Shows one web page in a WebView, chosen by the VIEW_MODE intent extra: the feedback page with
 * the bottom navigation bar, or the about, disclaimer or custom card page without it. onCreate
 * settles the page, the title and which bars to show, then loads FileUtils.urlFromFile for that
 * page, so a name with no local file falls back to the placeholder page. Links tapped inside the
 * page open in this WebView, except mailto and tel links, which go to other apps. In disclaimer
 * mode the toolbar offers an Agree button that starts LocationsActivity in its start-up routine.
 */
package com.teltavik.youngcarers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class SinglePageWebViewActivity extends AppCompatActivity {

    Context context;
    private WebView webView;

    public String webPage;

    /**
     * The mode used when the launching intent carries no extras at all.
     */
    private Constants.VIEW_MODE viewMode = Constants.VIEW_MODE.FEEDBACK;

    private boolean shouldDisplayBottomBar = true;

    /**
     * Handles the bottom bar, which is attached only in modes that show it. Each item starts a new
     * screen on top, and returning true marks that item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_aboutus:
                    Intent i = new Intent(context, AboutUsActivity.class);
                    startActivity(i);
                    return true;
                case R.id.navigation_favourites:
                    Intent j = new Intent(context, FavouriteListActivity.class);
                    startActivity(j);
                    return true;
                case R.id.navigation_feedback:
                    // Started without extras, so the new screen opens in the default FEEDBACK
                    // mode. On the Feedback screen itself no second one is stacked.
                    Intent feedback = new Intent(context, SinglePageWebViewActivity.class);
                    feedback.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(feedback);
                    return true;
                case R.id.navigation_home:
                    Intent k = new Intent(context, CardActivity.class);
                    startActivity(k);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        if(getIntent().getExtras()!=null){
            // DISPLAY_TYPE must hold a VIEW_MODE value, or the cast fails.
            viewMode = (Constants.VIEW_MODE) getIntent().getSerializableExtra(Constants.DISPLAY_TYPE);
        }

        String pageTitle = "Feedback";
        boolean shouldDisplayBackButton = false;

        // Each branch sets the page and the title; the back-arrow flag takes effect only when the
        // bottom bar is hidden.
        switch (viewMode) {
            case FEEDBACK:
                webPage = Constants.FEEDBACK_PAGE;
                shouldDisplayBottomBar = true;
                pageTitle = "Feedback";
                shouldDisplayBackButton = true;
                break;
            case ABOUTUS:
                webPage = "000-about-us.html";
                shouldDisplayBottomBar = false;
                pageTitle = "Feedback";
                shouldDisplayBackButton = true;
                break;
            case DISCLAIMER:
                shouldDisplayBottomBar = false;
                webPage = Constants.DISCLAIMER_PAGE;
                pageTitle = "Disclaimer";
                shouldDisplayBackButton = false;
                break;
            case CUSTOM_CARD:
                System.out.println("AppInfo: Card detected");
                // CUSTOM_CARD needs a SinglePageViewSettings under PAYLOAD, and its page name and
                // title are used as given.
                SinglePageViewSettings pageSettings = (SinglePageViewSettings)getIntent().getSerializableExtra(Constants.PAYLOAD);
                webPage = pageSettings.pageName;
                pageTitle = pageSettings.pageTitle;
                shouldDisplayBottomBar = false;
                shouldDisplayBackButton = true;
                break;
            default:
                pageTitle = "Feedback";
                shouldDisplayBackButton = true;
                break;
        }

        System.out.println("AppInfo: Web Page: " + webPage);

        setContentView(R.layout.single_webpage_screen);

        Toolbar toolbar = findViewById(R.id.webViewToolbar);
        setSupportActionBar(toolbar);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        if (shouldDisplayBottomBar) {
            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            // Marks the menu item at index 3 as the current tab, which depends on the order of
            // items in the navigation menu resource.
            navigation.getMenu().getItem(3).setChecked(true); // Set the feedback button active
        } else {
            navigation.setVisibility(View.GONE);
            if (shouldDisplayBackButton) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

// Let it be feedback if we could not resolve anything else

        getSupportActionBar().setTitle(pageTitle);

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();

        // These settings apply to every page this WebView loads, local or remote, because link
        // taps also load here.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(Constants.BROWSER_ZOOM);

        // Both overrides return true, so the WebView never navigates by itself and every link goes
        // through proceedUrl. The String version serves older Android releases and the
        // WebResourceRequest version newer ones.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uriFromUrl = Uri.parse(url);

                proceedUrl(view, uriFromUrl);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView  view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                proceedUrl(view, uri);
                return true;
            }

            private void proceedUrl(WebView view, Uri uri){
                // mailto and tel links are handed to an email or dialer app instead of the
                // WebView. When no app can handle them, the tap does nothing.
                try {
                    if(uri.toString().startsWith("mailto:")) {
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(emailIntent);
                    }else if(uri.toString().startsWith("tel:")){
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }else {
                        // Other links, http ones included, load in this WebView rather than in a
                        // browser.
                        view.loadUrl(uri.toString());
                    }
                } catch (ActivityNotFoundException e) {
                    // No email or dialer app on this device, such as a tablet.
                }
            }
        });

        String url = FileUtils.urlFromFile(webPage);

        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only the disclaimer adds the done button, retitled Agree; other modes add no menu items.
        if (this.viewMode == Constants.VIEW_MODE.DISCLAIMER) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.toolbar_with_done, menu);
            MenuItem item = menu.findItem(R.id.done_button);
            item.setTitle("Agree");
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.done_button:
                // Agreeing does not finish this screen. LocationsActivity opens on top of it and,
                // because of START_UP_ROUTINE, goes on to the card screen after a pick.
                Intent i = new Intent(getApplicationContext(), LocationsActivity.class);
                i.putExtra(Constants.START_UP_ROUTINE, true);
                startActivity(i);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
