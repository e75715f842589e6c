/*
 * Holds the app's shared constants: intent extra keys, preference and page file names, server
 * endpoints, display settings and the enums used to pick view and adapter modes.
 */
package com.teltavik.youngcarers;

public class Constants {

    /**
     * Sent as the app_name parameter in content interaction reports.
     */
    public static final String APP_NAME = "YC Support";
    public static final Double appContentVersion = 1.0;

    public enum VIEW_MODE {SLIDER, FEEDBACK, DISCLAIMER, CUSTOM_CARD, ABOUTUS};
    public enum ViewType {Regular, Options, Learn, Feedback, Slider, NHS, Favourite}

    public enum ADAPTER_TYPE {ABOUTUS, FAVOURITES, TOPICS, SEARCH};
    public enum DISPLAY_MODE {ABOUTUS, FAVOURITES, TOPICS, SEARCH};

    /**
     * Key under which CardActivity puts a PageEngine and ContentPagesWebViewer reads it back.
     */
    public static final String PAGE_BUNDLE = "Pages Bundle";
    public static final String TILE = "Tile-Payload";
    public static final String PAYLOAD = "Object-Payload";
    public static final String EXTRA_DISPLAYMODE = "DISPLAYMODE";

    public static final String VIEW_TYPE = "viewType";
    public static final String DISPLAY_TYPE = "displayType";

    public static final String PAGE_TITLE = "Page Title";
    public static final String START_UP_ROUTINE = "Start up routine";

    public static final String PAGE_ID = "pageID";
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String ARTICLE_ID = "articleId";

    public static final String AppURL = "http://appdata.example/scripts/app/recordAppInteraction.php";

    public static final String DISCLAIMER_PAGE = "000-disclaimer-opening-app.html";
    public static final String DISCLAIMER_AGREED = "Disclaimer Agreed";

    public static final String FEEDBACK_PAGE = "000-feedback.html";

    public static final String apiKey = "YOUR_API_KEY";
    public static final String updateURL = "http://www.appdata.example/app/apis/content-updater.php";

    public static final String EXTRA_VIEW_TITLE = "Extra - View Title";
    /**
     * Carries the chosen Card from CardActivity to TopicListActivity.
     */
    public static final String EXTRA_CARD = "Extra - Card";
    /**
     * ContentPagesWebViewer reads this with a default of true, so callers pass false to hide the
     * favourites star.
     */
    public static final String EXTRA_FAVOURITE = "Extra - Favourite";
    public static final String EXTRA_ARTICLE = "Extra - Article";

    public static final String IS_ABOUT_US_PAGE = "isAboutUs";

    /**
     * Sent as the platform parameter by ContentInteraction.
     */
    public static final String PLATFORM = "Android";

    public static final String PLACEHOLDER_PAGE = "99999-Placeholder.html";


    /**
     * Base endpoint to which ContentInteraction.urlString appends its query string.
     */
    public static final String ContentURL = "http://appdata.example/scripts/app/contentAppInteraction.php";

    public static final String FROM_START_UP = "FROM_START_UP";
    public static final String DONE_BUTTON = "Done Button";

    /**
     * Passed to WebSettings.setTextZoom, which takes a percentage, so 100 would be normal text
     * size.
     */
    public static final Integer BROWSER_ZOOM = 115;

}
