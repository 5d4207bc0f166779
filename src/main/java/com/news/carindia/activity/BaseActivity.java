/*
 * Hosts the news screen: a toolbar, a navigation drawer of categories, and a container that shows
 * list, favourites, settings, about and article-detail fragments. On API 23 and up, startup first
 * waits for the answer to the storage-permission request; it then runs the domain lookup, which
 * sends message 1 to listnewsHandler. The category result fills the drawer and opens the Home
 * entry through onSlideMenuClicked. That method routes each choice to a fragment, a browser
 * screen, a share chooser or handler messages 2 to 6, whose parsers call back into the
 * NewsParsingProcess methods that collect article pages and replace the container. Shared fields
 * such as category_id, pageNum, strCategoryName and isChangedViews carry the current selection
 * between these steps. Interstitial ads are requested on every third menu choice and through a
 * repeating 90-second timer.
 */
package com.news.carindia.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.news.carindia.Constant.UrlConstant;
import com.news.carindia.R;
import com.news.carindia.Util.Utilities;
import com.news.carindia.adapter.CategoryListAdapter;
import com.news.carindia.android.ANotificationReceiver;
import com.news.carindia.fragment.AboutUsFragment;
import com.news.carindia.fragment.FavlistFragment;
import com.news.carindia.fragment.HomeFragment;
import com.news.carindia.fragment.NewsDetailsDeepLinkingFragment;
import com.news.carindia.fragment.SettingFragment;
import com.news.carindia.interfaces.OnLoadMoreListener;
import com.brabelor.newslib.Parser;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.helper.AnalyticsHelper;
import com.brabelor.newslib.helper.DatabaseHelper_Favourites;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserListener;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.PageCountCls;
import com.brabelor.newslib.utilities.MyLog;
import com.brabelor.newslib.volley.VolleyParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import unnamed.AppLinkEntry;

public class BaseActivity extends AppCompatActivity implements
        InterstitialAdListener, NewsParsingProcess {

    /**
     * The three broadcast actions added to the notification receiver's filter in
     * showNotificationDialog.
     */
    private static final String SHARE_ACTION = "android.intent.action.SHARE_ACTION";
    private static final String VIEW_ACTION = "android.intent.action.VIEW_ACTION";
    private static final String CANCEL_ACTION = "android.intent.action.CANCLE_ACTION";

    /**
     * Base domain picked by DomainUrlParser. Messages 2 to 6 build their URLs from it through
     * UrlConstant.GetUrl, while message 1 uses a fixed category URL, so categories can load before
     * any domain is known. Being static, it keeps its last value when a lookup picks an inactive
     * entry.
     */
    public static String str_Domain = null;

    private CategoryListAdapter catlistAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Top-level drawer entries in category-result order; a group position in the drawer is an
     * index into this list.
     */
    public ArrayList<CategoryCls> alCatParent;
    public Utilities utilities;
    /**
     * The list the view toggle sends back to the listener. It is set from each non-video article
     * result and, for Favorites, read from the database.
     */
    public ArrayList<ArticleCls> alNewsArrays;
    /**
     * Toolbar icon that switches between the two list layouts; its drawable mirrors
     * isChangedViews.
     */
    public ImageView ivChangedImageView;
    private DrawerLayout mDrawerLayout;
    ExpandableListView lstvwCategory;
    /**
     * Shared by every handler case. Each message overwrites it just before starting its parser, so
     * its value only describes the request just sent.
     */
    ParserData iParserType = ParserData.ONLINE;
    /**
     * Set by code outside this class. When either flag is true, messages 2, 4, 5 and 6 skip the
     * offline check and always go online.
     */
    public boolean bRefresh = false;
    public boolean bLoadMore = false;
    /**
     * Children of each top-level entry, keyed by the parent's name and filled by setHashMapforCat.
     * Two parents with the same name end up sharing the list stored last.
     */
    public HashMap<String, ArrayList<CategoryCls>> hashMapCategories = new HashMap<String, ArrayList<CategoryCls>>();
    /**
     * category_id and pageNum are read when a message is handled, not when it is sent, so they
     * must be set before sendEmptyMessage. pageNum restarts at 1 on each menu choice and grows
     * while collected pages hold five articles or fewer.
     */
    int category_id;
    int pageNum = 1;
    /**
     * Name of the last category opened through the Videos, Favorites or plain-list branch of
     * onSlideMenuClicked. It selects the Videos path in OnParsingArticlesCompleted and gates the
     * view toggle.
     */
    public String strCategoryName = "HOME";
    /**
     * First entry's count from the latest page-count result; it starts at 1 and is left as is when
     * the result is null or empty.
     */
    public int pageCount = 1;
    String strUrl;
    /**
     * Data type of the last non-video article result. The view toggle does nothing until it is
     * set.
     */
    NewsData objnewsData;
    /**
     * When true, the next non-video article result goes to objLoadMoreListener instead of a new
     * HomeFragment; that path clears it again.
     */
    public boolean isLoadMoreCalled = false;

    /**
     * Fragment-side receiver of load-more and view-toggle results; null until
     * setObjLoadMoreListener is called.
     */
    public OnLoadMoreListener objLoadMoreListener = null;

    /**
     * Static, so it persists across activity instances in the same process. It is set true when an
     * AdMob interstitial fails to load or is closed; after that, the next tick of an ad timer
     * loads a Facebook interstitial instead of rescheduling.
     */
    public static boolean bshowAds=false;

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main looper. handleMessage therefore runs on the main thread even when
     * DomainUrlParser sends from its worker thread. Each what value names one kind of request.
     */
    public Handler listnewsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Category list: the mode follows connectivity only, and the result arrives in
                // OnParsingCategoryCompleted.
                case 1:

                    VolleyParser objParser = new VolleyParser(BaseActivity.this, BaseActivity.this);
                    if (utilities.isOnline())
                        iParserType = ParserData.ONLINE;
                    else
                        iParserType = ParserData.OFFLINE;
                    objParser.parseCategory(UrlConstant.CategoryUrl, UrlConstant.ApplicationId, iParserType);
                    break;

                // Page count for the current category; the result arrives in
                // OnParsingPageCountCompleted.
                case 2:

                    String pageCntUrl = UrlConstant.GetUrl(str_Domain, UrlConstant.PageCountUrl) + category_id;
                    Parser pageCntParser = new Parser(BaseActivity.this, BaseActivity.this);
                    Parser offlineCheckParser = new Parser(BaseActivity.this, BaseActivity.this);

                    // Cache rule shared with cases 4, 5 and 6: a load-more or refresh always goes
                    // online. Otherwise a stored page count is read offline, and only a missing
                    // one is fetched. One Parser instance does the cache check and a second one
                    // makes the request.
                    if (bLoadMore)
                        iParserType = ParserData.ONLINE;
                    else if (bRefresh)
                        iParserType = ParserData.ONLINE;
                    else if (offlineCheckParser.isPageCountOffline(category_id))
                        iParserType = ParserData.OFFLINE;
                    else
                        iParserType = ParserData.ONLINE;

                    pageCntParser.parseCategoryPageCount(pageCntUrl, category_id, iParserType);

                    break;

                // Article page pageNum of the current category; for example, category 12 and page
                // 2 append 12&pageno=2. Unlike cases 2, 4, 5 and 6, the mode follows connectivity
                // only, so bLoadMore and bRefresh have no effect here.
                case 3:
                    String articleUrl = UrlConstant.GetUrl(str_Domain, UrlConstant.ArticleUrl) + category_id + "&pageno=" + pageNum;
                    VolleyParser volleyParser = new VolleyParser(BaseActivity.this, BaseActivity.this);
                    if (utilities.isOnline())
                        iParserType = ParserData.ONLINE;
                    else
                        iParserType = ParserData.OFFLINE;
                    volleyParser.parseArticles(articleUrl, category_id, pageNum, NewsData.ARTICLES, iParserType);
                    break;

                // Same URL shape as case 3, but tagged NewsData.GALLERY, and it uses the cache
                // rule of case 2 with the current page number.
                case 4:
                    String galleryUrl = UrlConstant.GetUrl(str_Domain, UrlConstant.ArticleUrl)
                            + category_id + "&pageno=" + pageNum;

                    VolleyParser obParserGallery;

                    obParserGallery = new VolleyParser(BaseActivity.this, BaseActivity.this);

                    if (bLoadMore)
                        iParserType = ParserData.ONLINE;
                    else if (bRefresh)
                        iParserType = ParserData.ONLINE;
                    else if (obParserGallery.isArticleOffline(category_id, pageNum, NewsData.GALLERY))
                        iParserType = ParserData.OFFLINE;
                    else
                        iParserType = ParserData.ONLINE;

                    obParserGallery.parseArticles(galleryUrl, category_id, pageNum, NewsData.GALLERY, iParserType);

                    break;

                // Separate Article5Url, fixed to page 1 with responsecount=5. pageNum is ignored,
                // and the offline check also looks at page 1.
                case 5:
                    String articleUrl5 = UrlConstant.GetUrl(str_Domain, UrlConstant.Article5Url) + category_id + "&pageno=1&responsecount=5";

                    VolleyParser volleyParser5;
                    volleyParser5 = new VolleyParser(BaseActivity.this, BaseActivity.this);

                    if (bLoadMore)
                        iParserType = ParserData.ONLINE;
                    else if (bRefresh)
                        iParserType = ParserData.ONLINE;
                    else if (volleyParser5.isArticleOffline(category_id, 1, NewsData.ARTICLES))
                        iParserType = ParserData.OFFLINE;
                    else
                        iParserType = ParserData.ONLINE;

                    volleyParser5.parseArticles(articleUrl5, category_id, 1, NewsData.ARTICLES, iParserType);
                    break;

                // Video pages for the Videos category. The Videos branch of
                // OnParsingArticlesCompleted sends this message again for the next page while
                // pages stay small.
                case 6:

                    String videoUrl = UrlConstant.GetUrl(str_Domain, UrlConstant.ArticleUrl)
                            + category_id + "&pageno=" + pageNum;

                    VolleyParser videoParser;

                    videoParser = new VolleyParser(BaseActivity.this, BaseActivity.this);

                    if (bLoadMore)
                        iParserType = ParserData.ONLINE;
                    else if (bRefresh)
                        iParserType = ParserData.ONLINE;
                    else if (videoParser.isArticleOffline(category_id, pageNum, NewsData.VIDEOS))
                        iParserType = ParserData.OFFLINE;
                    else
                        iParserType = ParserData.ONLINE;

                    videoParser.parseArticles(videoUrl, category_id, pageNum, NewsData.VIDEOS, iParserType);

                    break;
            }
        }
    };

    /**
     * Accumulates non-video article pages for the current category: it is reset on page 1 and
     * extended by each later page, and it is the list given to HomeFragment and to the load-more
     * listener.
     */
    private ArrayList<ArticleCls> alArticleCls;
    private int ihomecatPos;
    /**
     * Name stored by a non-loading click on a drawer group that has children and a URL flag; see
     * the group click listener.
     */
    String previouscat = "";
    /**
     * Message and sharing type read from the launch intent's extras in showNotificationDialog.
     */
    private String strNotificationmsg = "";
    private String strSharingType;
    /**
     * True while the alternate list layout is selected. It is reset on each menu choice that
     * clears the back stack and is passed along with every result sent to the listener.
     */
    public boolean isChangedViews = false;
    /**
     * Last Favorites fragment created; back navigation refreshes it through onResume when
     * FavlistFragment.isCallFromFav is set.
     */
    private FavlistFragment favlistFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_layout);

        utilities = new Utilities(BaseActivity.this);

        // Must run before the next line, since it creates mDrawerLayout and mDrawerToggle.
        initiliseContents();

        // Registering the toggle as drawer listener lets drawer slides animate and update the
        // toolbar button.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        // The grant is remembered in preferences. On API 23+ without it, the domain lookup waits
        // for the user's answer: onRequestPermissionsResult runs it, granted or denied.
        if (!utilities.getFromPreferences("PERMISSION_GRANTED", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                parseAppDomainUrl();
            }
        } else {
            parseAppDomainUrl();
        }
        // The listeners are attached now, but the drawer has no adapter, and so no rows, until the
        // category result arrives.
        setOnclickListener();


        // Starts this activity's first 90-second ad-check chain.
        startAdsTimer();



    }

    /**
     * Makes the toolbar the action bar, with its title hidden and the home button shown. It then
     * finds the drawer views and builds the toggle that ties the toolbar button to the drawer.
     */
    private void initiliseContents() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        lstvwCategory = (ExpandableListView) findViewById(R.id.exlvw_categories);
        // A null indicator removes the default expand arrow from drawer groups.
        lstvwCategory.setGroupIndicator(null);

        ivChangedImageView = (ImageView) findViewById(R.id.iv_topbar_change_icon);

        // Both drawer events invalidate the options menu, so onPrepareOptionsMenu runs again for
        // the new drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name,
                R.string.app_name) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };

    }

    /**
     * Adds a Facebook banner view to ll_banner_ads and starts loading it. The container is shown
     * once an ad loads and hidden on error.
     */
    private void loadFBBannerAds() {
        AdView adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        final LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.ll_banner_ads);
        bannerLayout.addView(adView);
        adView.loadAd();
        adView.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                MyLog.e("BaseAct", "FB Ad Loaded : " + ad);
                bannerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                MyLog.e("BaseAct", "FB Loading Error : " + adError);
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the progress dialog that DomainUrlParser hides in onPostExecute. From Honeycomb on,
     * the task runs on the thread-pool executor rather than the default serial one, so it does not
     * queue behind other AsyncTasks.
     */
    private void parseAppDomainUrl() {
        utilities.showProgressDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Execute parsing
            DomainUrlParser objTask = new DomainUrlParser(this);
            objTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            DomainUrlParser objTask = new DomainUrlParser(this);
            // Execute parsing
            objTask.execute();
        }
    }

    /**
     * Keeps entries with parent id 0, in input order, as top-level groups and fills
     * hashMapCategories with each one's children. For example, with (id, parent) pairs News(1,0),
     * Cars(2,1) and Bikes(3,1), the groups are [News] and News maps to [Cars, Bikes]. Entries
     * whose parent id matches no top-level entry appear nowhere, and the work grows with the
     * square of the list size.
     */
    private ArrayList<CategoryCls> prepareCategoryList(
            ArrayList<CategoryCls> categories) {
        ArrayList<CategoryCls> alParentCategoryList = new ArrayList<CategoryCls>();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getiParentId() == 0) {
                alParentCategoryList.add(categories.get(i));
                setHashMapforCat(categories.get(i), categories);
            }
        }
        return alParentCategoryList;
    }

    /**
     * Scans the whole list for entries whose parent id equals this parent's id. The key is the
     * parent's name, which the child click listener uses to look the children up again.
     */
    private void setHashMapforCat(CategoryCls parent, ArrayList<CategoryCls> categories) {
        ArrayList<CategoryCls> alChildCategoryList = new ArrayList<CategoryCls>();
        for (int i = 0; i < categories.size(); i++) {
            if (parent.getiCategoryId() == categories.get(i).getiParentId()) {
                alChildCategoryList.add(categories.get(i));
            }
        }
        hashMapCategories.put(parent.getStrCategoryName(), alChildCategoryList);
    }

    private void setOnclickListener() {
        // Switches between the two list layouts, but only when a list is loaded and the current
        // category is not About, Share or Videos. Each press flips isChangedViews and the icon
        // (the list icon while the alternate layout is on), then sends the current list back
        // through objLoadMoreListener, which must be set by then.
        ivChangedImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (alNewsArrays != null && alNewsArrays.size() > 0
                        && !strCategoryName.equalsIgnoreCase(getString(R.string.menu_about))
                        && !strCategoryName.equalsIgnoreCase(getString(R.string.menu_share))
                        && !strCategoryName.equalsIgnoreCase("Videos")) {

                    if (isChangedViews) {
                        isChangedViews = false;
                        ivChangedImageView.setImageDrawable(getResources().getDrawable(
                                R.drawable.change_icon));
                    } else {
                        isChangedViews = true;
                        ivChangedImageView.setImageDrawable(getResources().getDrawable(R.drawable.list));
                    }

                    // Favorites is re-read from the database, so the toggle shows the saved set as
                    // it is now.
                    if (strCategoryName.equalsIgnoreCase(getString(R.string.favorites))) {
                        DatabaseHelper_Favourites dbFav = new DatabaseHelper_Favourites(BaseActivity.this);
                        alNewsArrays = dbFav.getAllNews();
                    }
                    if (objnewsData != null)
                        objLoadMoreListener.onLoadMoreCompleted(alNewsArrays, null, isChangedViews,
                                objnewsData.getValue());
                }
            }
        });

        // A group without children loads at once and closes the drawer. A group with children
        // loads only when getIsUrl() is 1, and only on a click whose name matches previouscat
        // (compared with ==); a non-matching click just stores the name, so loading alternates
        // with plain clicks. Returning false leaves the usual expand or collapse to
        // ExpandableListView.
        lstvwCategory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            public boolean onGroupClick(final ExpandableListView arg0, View v, final int groupPosition,
                                        final long id) {

                String str_CategoryName = alCatParent.get(groupPosition).getStrCategoryName();
                String str_CategoryDesc = alCatParent.get(groupPosition).getStrDescription();
                int iCategoryId = alCatParent.get(groupPosition).getiCategoryId();

                boolean isPhotoGalleryTxt = false;
                boolean isVideoGalleryTxt = false;
                if (arg0.getExpandableListAdapter().getChildrenCount(groupPosition) <= 0) {
                    onSlideMenuClicked(str_CategoryName, str_CategoryDesc, iCategoryId, isPhotoGalleryTxt,
                            isVideoGalleryTxt);
                    Slide();
                } else {
                    if (alCatParent.get(groupPosition).getIsUrl() == 1) {
                        if (previouscat == str_CategoryName) {
                            utilities.showProgressDialog();
                            // The two gallery names only change the flags passed on; every branch
                            // loads the group and closes the drawer.
                            if (str_CategoryName.equalsIgnoreCase("Photo Gallery")) {
                                isPhotoGalleryTxt = true;
                                isVideoGalleryTxt = false;
                                onSlideMenuClicked(str_CategoryName, str_CategoryDesc, iCategoryId,
                                        isPhotoGalleryTxt, isVideoGalleryTxt);
                                Slide();

                            } else if (str_CategoryName.equalsIgnoreCase("Video Gallery")) {
                                isPhotoGalleryTxt = false;
                                isVideoGalleryTxt = true;
                                onSlideMenuClicked(str_CategoryName, str_CategoryDesc, iCategoryId,
                                        isPhotoGalleryTxt, isVideoGalleryTxt);
                                Slide();
                            } else {
                                onSlideMenuClicked(str_CategoryName, str_CategoryDesc, iCategoryId,
                                        isPhotoGalleryTxt, isVideoGalleryTxt);
                                Slide();
                            }
                            // Cleared so that the next click on a URL group stores its name again
                            // instead of loading.
                            previouscat = "";
                        } else {
                            previouscat = str_CategoryName;
                        }
                    }
                }
                return false;
            }
        });

        // Collapses every other group, so at most one group is open at a time.
        lstvwCategory.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < alCatParent.size(); i++) {
                    if (i != groupPosition) {
                        lstvwCategory.collapseGroup(i);
                    }

                }
            }
        });

        // SECOND Level Menu Click Listener

        lstvwCategory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Resolves the child through hashMapCategories by the parent's name. For example,
            // group 0 named News and child 1 give the second entry of the News list. pageNum is
            // reset here as well as in onSlideMenuClicked.
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                boolean isPhotoGalleryTxt = false;
                boolean isVideoGalleryTxt = false;
                pageNum = 1;
                utilities.showProgressDialog();
                alCatParent.get(groupPosition).getStrCategoryName();
                String str_CategoryName = hashMapCategories.get(
                        alCatParent.get(groupPosition).getStrCategoryName()).get(childPosition).getStrCategoryName();
                String str_CategoryDesc = hashMapCategories.get(
                        alCatParent.get(groupPosition).getStrCategoryName()).get(childPosition).getStrDescription();
                int iCategoryId = hashMapCategories.get(alCatParent.get(groupPosition).getStrCategoryName()).get(
                        childPosition).getiCategoryId();

                onSlideMenuClicked(str_CategoryName, str_CategoryDesc, iCategoryId, isPhotoGalleryTxt,
                        isVideoGalleryTxt);
                Slide();

                return false;
            }
        });
    }

    /**
     * Shows the toggle icon with the drawable that matches isChangedViews, the same pairing the
     * toggle click uses.
     */
    private void setTopbarIconVisible() {
        ivChangedImageView.setVisibility(View.VISIBLE);
        if (isChangedViews) {
            ivChangedImageView.setImageDrawable(getResources().getDrawable(R.drawable.list));
        } else {
            ivChangedImageView
                    .setImageDrawable(getResources().getDrawable(R.drawable.change_icon));
        }
    }

    /**
     * Called with the category result of message 1. It appends six fixed top-level entries, builds
     * the drawer from the combined list and opens the first entry named Home, or the entry at
     * position 2 if none matches.
     */
    @Override
    public void OnParsingCategoryCompleted(ArrayList<CategoryCls> alCatRes, int value) {
        // Fixed menu entries appended after the server categories

        CategoryCls objCategoryFav = new CategoryCls();
        // Every fixed entry has parent id 0, so prepareCategoryList makes it a top-level group;
        // onSlideMenuClicked routes these entries by name, not by id.
        objCategoryFav.setStrCategoryName(getString(R.string.favorites));
        objCategoryFav.setiParentId(0);
        objCategoryFav.setiCategoryId(-1235);
        alCatRes.add(objCategoryFav);

        CategoryCls objCategoryShare = new CategoryCls();
        objCategoryShare.setStrCategoryName(getString(R.string.menu_share));
        objCategoryShare.setiParentId(0);
        objCategoryShare.setiCategoryId(-1236);
        alCatRes.add(objCategoryShare);

        CategoryCls objCategoryAbout = new CategoryCls();
        objCategoryAbout.setStrCategoryName(getString(R.string.menu_about));
        objCategoryAbout.setiParentId(0);
        objCategoryAbout.setiCategoryId(-1237);
        alCatRes.add(objCategoryAbout);

        CategoryCls objCategorySetting = new CategoryCls();
        objCategorySetting.setStrCategoryName(getString(R.string.menu_preference));
        objCategorySetting.setiParentId(0);
        objCategorySetting.setiCategoryId(-1238);
        alCatRes.add(objCategorySetting);

        CategoryCls objCategoryPhotogallery = new CategoryCls();
        objCategoryPhotogallery.setStrCategoryName(this.getResources().getString(R.string.Photogallery));
        objCategoryPhotogallery.setiParentId(0);
        objCategoryPhotogallery.setiCategoryId(-1232);
        alCatRes.add(objCategoryPhotogallery);

        CategoryCls objCategoryVideogallery = new CategoryCls();
        objCategoryVideogallery.setStrCategoryName(this.getResources().getString(R.string.Videogallery));
        objCategoryVideogallery.setiParentId(0);
        objCategoryVideogallery.setiCategoryId(-1232);
        alCatRes.add(objCategoryVideogallery);

        if (alCatRes == null || alCatRes.isEmpty()) {
            alCatParent = prepareCategoryList(alCatRes);
            catlistAdapter = new CategoryListAdapter(BaseActivity.this, alCatParent, hashMapCategories);
            lstvwCategory.setAdapter(catlistAdapter);
            mDrawerLayout.openDrawer(Gravity.LEFT);
        } else {

            alCatParent = prepareCategoryList(alCatRes);
            catlistAdapter = new CategoryListAdapter(BaseActivity.this, alCatParent, hashMapCategories);
            lstvwCategory.setAdapter(catlistAdapter);
            // Fallback index. With no server categories, the groups are the fixed entries in order
            // (favorites, menu_share, menu_about, menu_preference, Photogallery, Videogallery), so
            // index 2 opens the menu_about entry.
            int pos = 2;
            for (int i = 0; i < alCatParent.size(); i++) {
                // Case-insensitive, and the first match wins.
                if (alCatParent.get(i).getStrCategoryName().equalsIgnoreCase("Home")) {

                    pos = i;
                    break;
                }
            }
            onSlideMenuClicked(alCatParent.get(pos).getStrCategoryName(), alCatParent.get(pos)
                    .getStrDescription(), alCatParent.get(pos).getiCategoryId(), false, false);
        }
    }

    /**
     * Receives each article page requested by messages 3 and 6. Every Videos page replaces the
     * container with a HomeFragment holding that page alone. Other pages are collected in
     * alArticleCls and shown in a new HomeFragment, or handed to objLoadMoreListener when a
     * load-more is pending. While the count is five or fewer, the next page is requested at once,
     * so one menu choice can lead to several requests and several fragment replacements.
     */
    @Override
    public void OnParsingArticlesCompleted(ArrayList<?> alResultArticle, int catId, final int pageNo,
                                           final NewsData objnewsData) {

        // Hidden before anything else; only a follow-up request on a later non-video page shows it
        // again.
        utilities.hideProgressDialog();
        if (strCategoryName.equalsIgnoreCase("Videos")) {

            final ArrayList<ArticleCls> list = new ArrayList<>();
            if (alResultArticle != null && alResultArticle.size() > 0) {
                // Only this page's items are counted. For example, pages of 4, then 3, then 10
                // items send message 6 twice, and each of the three pages replaces the fragment.
                if (pageNo == 1) {

                    list.addAll((Collection<? extends ArticleCls>) alResultArticle);
                    if (list.size() <= 5) {
                        pageNum = pageNum + 1;
                        listnewsHandler.sendEmptyMessage(6);
                    }
                } else {

                    list.addAll((Collection<? extends ArticleCls>) alResultArticle);
                    if (list.size() <= 5

                            ) {
                        pageNum = pageNum + 1;
                        listnewsHandler.sendEmptyMessage(6);
                    }
                }
                // Fragment work is posted to the UI thread, since the callback thread depends on
                // which parser delivered the result.
                this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {


                    HomeFragment obj = new HomeFragment();
                    Bundle objBundle = new Bundle();
                    objBundle.putInt(getString(R.string.tag_homefragment),
                            objnewsData.getValue());
                    objBundle.putParcelableArrayList(getString(R.string.tag_alnews), list);

                    obj.setArguments(objBundle);

                    // Pops the previous entry first, so one entry is replaced per page instead of
                    // the stack growing. commitAllowingStateLoss lets the switch happen even after
                    // the activity has saved its state.
                    BaseActivity.this.getSupportFragmentManager().popBackStack();
                    BaseActivity.this
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, obj, "Home")
                            .addToBackStack(strCategoryName)
                            .commitAllowingStateLoss();


                    }
                });

            }

        } else {
            // Stored before the empty check, so the view toggle sees the list shown: a first page
            // as it came (even an empty one), a later page with those collected before it.
            this.alNewsArrays = pageNo == 1 ? (ArrayList<ArticleCls>) alResultArticle : alArticleCls;
            this.objnewsData = objnewsData;

            if (alResultArticle != null && alResultArticle.size() > 0) {
                // Example: page 1 with 4 items gives 4 ≤ 5, so pageNum becomes 2 and message 3
                // asks for page 2. If that page brings 10 items, the list holds 14 and requests
                // stop. Outside load-more, the container is replaced twice, first with 4 items and
                // then with 14.
                if (pageNo == 1) {
                    alArticleCls = new ArrayList<ArticleCls>();
                    alArticleCls.addAll((Collection<? extends ArticleCls>) alResultArticle);
                    if (alArticleCls.size() <= 5) {
                        pageNum = pageNum + 1;
                        listnewsHandler.sendEmptyMessage(3);
                    }
                } else {
                    if (pageNo == 1)
                        alArticleCls = new ArrayList<ArticleCls>();

                    // Later pages extend the list built since page 1; the dialog is shown again
                    // because this callback hid it above.
                    alArticleCls.addAll((Collection<? extends ArticleCls>) alResultArticle);
                    if (alArticleCls.size() <= 5) {
                        pageNum = pageNum + 1;
                        utilities.showProgressDialog();
                        listnewsHandler.sendEmptyMessage(3);
                    }
                }

                // A pending load-more receives the whole collected list, not just the new page.
                // Clearing the flag sends the next result back down the fragment path.
                if (isLoadMoreCalled) {
                    objLoadMoreListener.onLoadMoreCompleted(alArticleCls, null, isChangedViews,
                            objnewsData.getValue());
                    isLoadMoreCalled = false;
                } else {
                    // Each displayed result, including each follow-up page, creates a new fragment
                    // added to the back stack under the category name.
                    final HomeFragment obj = new HomeFragment();
                    Bundle objBundle = new Bundle();
                    objBundle.putInt(getString(R.string.tag_homefragment),
                            objnewsData.getValue());
                    objBundle.putBoolean(getString(R.string.isCallFromFAV), false);
                    objBundle.putParcelableArrayList(getString(R.string.tag_alnews), alArticleCls);

                    obj.setArguments(objBundle);
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        BaseActivity.this
                                .getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, obj, HomeFragment.TAG)
                                .addToBackStack(strCategoryName)
                                .commit();
                        // A launch from a notification opens its article or share once the list is shown.
                        showNotificationDialog();

                        }
                    });


                }

            }
        }
    }

    /**
     * Keeps the first entry's count. An empty list throws on get(0), the catch absorbs it and
     * pageCount stays unchanged; a null list also leaves it unchanged.
     */
    @Override
    public void OnParsingPageCountCompleted(ArrayList<PageCountCls> aliPageCount) {
        if (aliPageCount != null) {
            try {
                pageCount = aliPageCount.get(0).getiPageCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks row 0 as checked and closes the drawer; it runs after every drawer choice that loads
     * something.
     */
    public void Slide() {
        lstvwCategory.setItemChecked(0, true);
        mDrawerLayout.closeDrawer(lstvwCategory);
    }

    // Back button: pops the back stack, or asks to exit at the root
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        // More than one entry means something sits on top of the root list. If the pop leaves a
        // screen opened from Favorites, the favourites fragment is refreshed by calling its
        // onResume, and the flag is cleared.
        if (fm.getBackStackEntryCount() > 1) {
            if (FavlistFragment.isCallFromFav) {
                if (favlistFragment != null) {
                    favlistFragment.onResume();
                }
                FavlistFragment.isCallFromFav = false;
            }
            fm.popBackStack();
        } else {
            // With one entry or none, back asks before leaving instead of popping.
            createExitDialog();
        }
    }

    protected void createExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Exit");
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes. Exit", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // finish closes the activity; killProcess then ends the whole app process at once.
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No. Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Draws the toggle icon to match the drawer state once the activity's state has been
        // restored.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can redraw for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);

    }

    // Called when parsing fails, by some parsers on their worker thread
    @Override
    public void OnErrorOccurred(String errMsg) {
        // Whatever the error text, the user sees the same data_not_found toast; errMsg itself is
        // not shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                utilities.hideProgressDialog();
                utilities.showToast(getString(R.string.data_not_found));
            }
        });
    }

    // BaseActivity starts no search.
    @Override
    public void OnParsingArticlesCompletedSearch(ArrayList<?> alResultArticle, int catId, int pageNo,
                                                 NewsData objnewsData) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; every other item falls
        // through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the storage request in onCreate. On grant, the flag is saved so
        // later launches skip the request; either way the domain lookup runs, then categories load.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    utilities.saveInPreferences("PERMISSION_GRANTED", true);
                }
                parseAppDomainUrl();
                break;
            default:
                break;
        }
    }

    /**
     * Central entry for every drawer choice and for the initial Home load. It first counts the
     * call for the interstitial, then routes by name: the two gallery entries open BrowserAct and
     * Share opens the chooser. The rest clear the back stack, set category_id, pageNum and
     * isChangedViews, then either show a fragment (About, Favorites, Settings) or send handler
     * messages to load articles. The photo and video flags are not read here.
     */
    public void onSlideMenuClicked(String strCategoryName, String strCategoryDesc, int iCatID,
                                   boolean isPhotoGalleryTxt, boolean isVideoGalleryTxt) {

        // Counted on every call, including Share and the galleries. Calls one and two only count;
        // call three resets the counter to 0 and requests an AdMob interstitial.
        admobCount++;


        if (admobCount == 3) {
            admobCount = 0;
            showFullScreenAd();
        }

        if (strCategoryName.equalsIgnoreCase(this.getResources().getString(R.string.Photogallery))) {
            Intent i = new Intent(BaseActivity.this, BrowserAct.class);
            i.putExtra("BROWSE_URL", getResources()
                    .getString(R.string.photogallerylink));
            startActivity(i);

        } else if (strCategoryName.equalsIgnoreCase(this.getResources().getString(
                R.string.Videogallery))) {
            Intent i = new Intent(BaseActivity.this, BrowserAct.class);
            i.putExtra("BROWSE_URL", getResources()
                    .getString(R.string.videogallerylink));
            startActivity(i);

        } else if (strCategoryName.equalsIgnoreCase(getString(R.string.menu_share))) {

            FavlistFragment.isCallFromFav = false;
            createShareIntent("Read latest news on "+ getString(R.string.app_name)+". This app is available on Google Play Store \n"+UrlConstant.AppBitlylink+" ");

        } else {

            // Popping everything makes the next fragment the only entry, so back from it reaches
            // the exit dialog.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            // Being offline only warns; loading still goes on, and the handler cases pick their
            // offline modes.
            if (!utilities.isOnline()) {
                utilities.showToast(getString(R.string.NETERROR));
            }

            category_id = iCatID;
            isChangedViews = false;
            pageNum = 1;

            // Videos queues message 2 for the page count and message 6 for the first video page;
            // the main looper handles them in that order.
            if (strCategoryName.equalsIgnoreCase("Videos")) {
                this.strCategoryName = strCategoryName;
                utilities.showProgressDialog();
                listnewsHandler.sendEmptyMessage(2);
                listnewsHandler.sendEmptyMessage(6);
                FavlistFragment.isCallFromFav = false;
            } else if (strCategoryName.equalsIgnoreCase(getString(R.string.menu_about))) {
                mDrawerLayout.closeDrawers();
                FavlistFragment.isCallFromFav = false;
                AboutUsFragment fragmentAbout = new AboutUsFragment();
                Bundle objBundle = new Bundle();
                objBundle.putBoolean(getString(R.string.isCallFromFAV), false);
                fragmentAbout.setArguments(objBundle);
                BaseActivity.this.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragmentAbout, getString(R.string.menu_about))
                        .addToBackStack(getString(R.string.menu_about)).commitAllowingStateLoss();

            } else if (strCategoryName.equalsIgnoreCase(getString(R.string.favorites))) {

                this.strCategoryName = strCategoryName;

                // Read directly from the database. Clearing isLoadMoreCalled stops a pending
                // load-more from taking the next article result.
                DatabaseHelper_Favourites dbFav = new DatabaseHelper_Favourites(BaseActivity.this);
                alNewsArrays = dbFav.getAllNews();

                isLoadMoreCalled = false;

                favlistFragment = new FavlistFragment();

                Bundle objBundle = new Bundle();
                objBundle.putInt(getString(R.string.tag_homefragment), 0);
                objBundle.putBoolean(getString(R.string.isCallFromFAV), false);
                objBundle.putParcelableArrayList(getString(R.string.tag_alnews), alNewsArrays);
                favlistFragment.setArguments(objBundle);
                BaseActivity.this
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, favlistFragment,
                                getString(R.string.favorites))
                        .addToBackStack(getString(R.string.favorites)).commitAllowingStateLoss();
            } else if (strCategoryName.equalsIgnoreCase(getString(R.string.menu_preference))) {
                FavlistFragment.isCallFromFav = false;
                SettingFragment fragment = new SettingFragment();
                Bundle objBundle = new Bundle();
                objBundle.putBoolean(getString(R.string.isCallFromFAV), false);
                fragment.setArguments(objBundle);
                BaseActivity.this

                .getSupportFragmentManager()
                .beginTransaction()
                        .replace(R.id.container, fragment,
                                getString(R.string.menu_about))
                        .addToBackStack(null)
                        .addToBackStack(
                                getString(R.string.menu_preference))
                        .commitAllowingStateLoss();
            } else {
                // Ordinary categories: message 2 fetches the page count and message 3 the first
                // article page, whose result reaches OnParsingArticlesCompleted.
                FavlistFragment.isCallFromFav = false;
                this.strCategoryName = strCategoryName;

                utilities.showProgressDialog();
                listnewsHandler.sendEmptyMessage(2);
                listnewsHandler.sendEmptyMessage(3);

            }
        }
    }

    /**
     * Adds the details fragment over the current one (add, not replace), with the given list and
     * position 0, so back returns to the list underneath.
     */
    public void showDetails(final ArrayList<ArticleCls> alResult, String category,
                            String clientName, int id) {
        final NewsDetailsDeepLinkingFragment objDetails = new NewsDetailsDeepLinkingFragment();
        Bundle objBundle = new Bundle();
        objBundle.putParcelableArrayList(getString(R.string.tag_alnews), alResult);
        objBundle.putInt(getString(R.string.articlepos), 0);

        objDetails.setArguments(objBundle);

        BaseActivity.this.getSupportFragmentManager().beginTransaction()
                .add(R.id.container, objDetails, getString(R.string.tag_details_fragment))
                .addToBackStack(getString(R.string.tag_details_fragment))
                .commitAllowingStateLoss();

        if (strCategoryName.equalsIgnoreCase(getString(R.string.favorites))) {
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
        } else {
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
        }
    }

    /**
     * Opens a text/plain share chooser with the app name as subject and title. It then records an
     * analytics event named after the current category when one is set.
     */
    public void createShareIntent(String shareText) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, getString(R.string.app_name));
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share via..."));
        if (strCategoryName != null)
            AnalyticsHelper.getInstance(BaseActivity.this).TrackEvent(
                    strCategoryName + " > Article Shared", "Detail article viewed",
                    "News Details", null);

    }

    /**
     * Called by the list fragment. The toggle click and the load-more path call the listener
     * without a null check, so it must be set before either runs.
     */
    public void setObjLoadMoreListener(OnLoadMoreListener objLoadMoreListener2) {

        objLoadMoreListener = objLoadMoreListener2;

    }

    /**
     * Takes the last entry of the fragment manager's list as the visible fragment; returns null
     * when the list is null or its last slot is null.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = BaseActivity.this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments != null) {
            if (fragments.get(fragments.size() - 1) != null)
                return fragments.get(fragments.size() - 1);
            return null;
        }
        return null;
    }

    /**
     * Lets a fragment choose the page that the next message 3 will request, for example before a
     * load-more.
     */
    public void updatePageNumber(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Counts onSlideMenuClicked calls and wraps back to 0 at 3.
     */
    private int admobCount = 0;

    /**
     * Kept in a field so the delayed Runnable in onAdLoaded shows the same ad that loaded.
     */
    InterstitialAd interstitialAd;
    /**
     * Loads a Facebook interstitial with this activity as its listener. It is shown from
     * onAdLoaded; an error does nothing.
     */
    protected void showFBINterstitials() {

        interstitialAd = new InterstitialAd(BaseActivity.this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        interstitialAd.setAdListener(BaseActivity.this);

        interstitialAd.loadAd();


    }


    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Shows a toast at once, then shows the ad 2000 ms later and records an analytics event at
     * that moment.
     */
    @Override
    public void onAdLoaded(Ad ad) {

        new Handler().postDelayed(

                new Runnable() {

                    @Override
                    public void run() {

                        AnalyticsHelper.getInstance(BaseActivity.this).TrackEvent("Full Screen FB Interstitial Shown", "Full Screen FB Interstitial Shown", "full Screen Interstitial", null);
                        interstitialAd.show();
                    }
                }, 2000);

        new com.brabelor.newslib.utilities.Utilities(BaseActivity.this).showToast(" Loading Ad. ");


    }

    @Override
    public void onAdClicked(Ad ad) {


    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Every 90000 ms (90 s), this checks bshowAds. While it is false, the method reschedules
     * itself. Once it is true, it loads one Facebook interstitial and stops; it also stops once the
     * activity is finishing. Each call creates its own Handler and starts an independent chain.
     */
    public void startAdsTimer() {
        final Handler handler = new Handler();
        final Runnable runable = new Runnable() {

            public void run() {

                // A finished activity ends the chain.
                if (isFinishing())
                    return;
                if (bshowAds) {
                    // show FB full screen Ads in base Activity
                    showFBINterstitials();
                } else {
                    // start Ads timer
                    startAdsTimer();
                }

            }
        };

        handler.postDelayed(runable, 90000);

    }


    /***
     * Adding AdMob Interstitial Ads in Base activity
     **/
    public void showFullScreenAd() {

        try {

            // The ad is built and loaded on the UI thread. A failure or close sets bshowAds, so
            // the 90-second chains load a Facebook interstitial at their next tick. Once loaded, a
            // toast appears, and 2000 ms later the ad is shown only if bshowAds is already true;
            // otherwise another timer chain starts. While bshowAds is still false, a loaded AdMob
            // ad is therefore not shown and only adds a chain.
            BaseActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    MyLog.e("SplashAct", "started showFullScreenAd");

                    final com.google.android.gms.ads.InterstitialAd mInterstitialAd =
                            new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                    mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequest = new AdRequest.Builder().build();

                    mInterstitialAd.loadAd(adRequest);

                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);

                            bshowAds = true;
                            AnalyticsHelper.getInstance(BaseActivity.this)
                                    .TrackEvent("Admob Interstitial Ads", "Admob Interstitial Ads Failed To Load", "Admob Interstitial Ads Failed To Load", null);

                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            bshowAds = true;
                            AnalyticsHelper.getInstance(BaseActivity.this)
                                    .TrackEvent("Admob Interstitial Ads", "Admob Interstitial Ads Closed", "Admob Interstitial Ads Closed",
                                            null);
                        }

                        @Override
                        public void onAdLoaded() {

                            com.brabelor.newslib.utilities.Utilities utilities =
                                    new com.brabelor.newslib.utilities.Utilities(BaseActivity.this);
                            utilities.showToast("Loading Ad...");
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    if (bshowAds) {
                                        mInterstitialAd.show();
                                    } else {
                                        startAdsTimer();
                                    }

                                }
                            }, 2000);

                            AnalyticsHelper.getInstance(BaseActivity.this)
                                    .TrackEvent("Admob Interstitial Ads", "Admob Interstitial Ads Loaded", "Admob Interstitial Ads Loaded",
                                            null);

                        }

                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registered by the first showNotificationDialog call, unregistered in onDestroy.
     */
    private ANotificationReceiver receiver;

    /****************************************
     * Registers the notification action receiver and handles the share or view
     * request carried in the launching intent's extras.
     ***************************************/
    public void showNotificationDialog() {

        // Registers the receiver on the first call only.
        try {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(CANCEL_ACTION);
            iFilter.addAction(SHARE_ACTION);
            iFilter.addAction(VIEW_ACTION);

            if (receiver == null)
                registerReceiver(receiver = new ANotificationReceiver(), iFilter);
            // Extras come from the intent that started the activity. A Share type opens the
            // chooser with the message text, and any other non-null type goes to
            // showNotificationHub.
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                strNotificationmsg = extra.getString("NotificationMessage");
                strSharingType = extra.getString("SharingType");
            }

            if (strNotificationmsg != null && !strNotificationmsg.equals("")) {
                if (strSharingType != null) {
                    if (strSharingType.equalsIgnoreCase("Share")) {
                        createShareIntent(strNotificationmsg);

                    } else if (strSharingType.equalsIgnoreCase("View")) {
                        showNotificationHub(strSharingType);

                    } else {
                        showNotificationHub(strSharingType);
                    }

                }
                // NotificationId must be a numeric string; a missing or non-numeric value throws
                // into the catch below.
                int mNotificationId = Integer.parseInt(extra.getString("NotificationId"));

                // A non-zero id removes that notification from the status bar.
                if (mNotificationId != 0) {
                    NotificationManager mNotifyMgr = (NotificationManager) getSystemService(BaseActivity.NOTIFICATION_SERVICE);

                    mNotifyMgr.cancel(mNotificationId);
                }

            }
            // Every new list fragment calls this method, so removing the extras stops later calls
            // from repeating the share or the detail view.
            getIntent().removeExtra("NotificationMessage");
            getIntent().removeExtra("SharingType");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters only if showNotificationDialog registered the receiver, since unregistering
        // a receiver that was never registered throws.
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Opens the article named in the launch intent's NOTIFICATION_PAYLOAD. The JSON is read into
     * an AppLinkEntry (dates in M/d/yy hh:mm a form), the article is fetched by its category id
     * and article id, and showDetails displays it. A missing, empty or literal "null" payload does
     * nothing, and a malformed one ends in the JsonSyntaxException catch.
     */
    private void showNotificationHub(String strSharingType) {
        try {
            final AppLinkEntry deepLink;
            String resultString = null;
            Intent in = getIntent();
            if (in.hasExtra("NotificationMessage")) {
                if (in.hasExtra("NOTIFICATION_PAYLOAD")) {
                    resultString = in.getExtras().getString("NOTIFICATION_PAYLOAD");

                }
                final String message = in.getExtras().getString("NotificationMessage");

                if (resultString != null && !resultString.equalsIgnoreCase("") && !resultString.equalsIgnoreCase("null")) {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                        Gson gson = gsonBuilder.create();
                        deepLink = gson.fromJson(resultString, AppLinkEntry.class);
                        VolleyParser volleyParser = new VolleyParser(this, null);
                        strUrl = "http://news-api.example:82/api/News/v1.2/getArticle?CategoryId=" + deepLink.getCategoryId() + "&ArticleId="
                                + deepLink.getApplinkId();
                        // Only the callback that carries a numeric article id acts; a null article
                        // shows nothing.
                        volleyParser.parseArticle(strUrl, deepLink.getCategoryId(), deepLink.getApplinkId(), new ParserListener() {

                            @Override
                            public void onParsingArticleCompleted(ArticleCls aclts, int Category_id, long Article_id) {
                                try {

                                    if (aclts != null) {
                                        ArrayList<ArticleCls> alarticleCls = new ArrayList<ArticleCls>();
                                        alarticleCls.add(aclts);
                                        showDetails(alarticleCls, deepLink.getCategoryName(), deepLink.getClientName(), deepLink.getCategoryId());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            }

                            @Override
                            public void onParsingArticleCompleted(ArticleCls aclts, int Category_id, String strNews_id) {
                            }
                        });

                    } catch (JsonSyntaxException je) {
                        je.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
