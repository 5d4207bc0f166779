/*
 * Shows one category's feed, either as a one-column list of articles or, when the argument type is
 * not 0, as a two-column grid of videos, both taken from the fragment's arguments. The hosting
 * BaseActivity does the loading. Pull-to-refresh and paging update its page number and post
 * handler message 3 for articles or 6 for videos. The fragment registers itself as the activity's
 * load-more listener, and onLoadMoreCompleted rebuilds the article list from a delivered page and
 * scrolls back near where the user was. Tapping an article opens a detail fragment on the back
 * stack, and tapping a video pulls an id from its embedded iframe and starts the player activity.
 * Lifecycle callbacks toggle the activity's static ad flag, report screen start and stop to
 * analytics, and add a banner ad.
 */
package com.news.carindia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.news.carindia.R;
import com.news.carindia.activity.BaseActivity;
import com.news.carindia.activity.VideoPlayerActivity;
import com.news.carindia.adapter.FeedListAdapter;
import com.news.carindia.adapter.ImageAdapter;
import com.news.carindia.adapter.VideoGallery_Adapter;
import com.news.carindia.interfaces.OnLoadMoreListener;
import com.brabelor.newslib.helper.AnalyticsHelper;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.VideoCls;
import com.brabelor.newslib.utilities.MyLog;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements FeedListAdapter.OnItemClickListener_ListItem,
        ImageAdapter.OnItemClickListener_Gallery, OnLoadMoreListener {

    private RecyclerView rvNewsList;
    private TextView tvCategoryName;
    private FeedListAdapter mNewsListAdapter;
    private VideoGallery_Adapter videoGallery_Adapter;
    /**
     * Articles shown when iDataType is 0; this whole list is also handed to the detail fragment,
     * which receives the selected index into it.
     */
    private ArrayList<ArticleCls> alArticleCls = null;
    /**
     * Videos shown in the other mode; gallery taps index into this list by adapter position.
     */
    private ArrayList<VideoCls> alVideoCls = null;
    /**
     * Single-column for articles and two-column for videos; ensureVisibleList and the scroll
     * listener read positions from it, so it must be set before scrolling starts.
     */
    GridLayoutManager layoutManager_Gride;
    LinearLayout layout;
    SwipeRefreshLayout rellayHomeswiperefresh;
    /**
     * The 1-based page the activity was last told to load; onRefresh resets it to 1 and onLoadMore
     * raises it by one, stepping back if that passes pageCount.
     */
    int pageNum = 1;
    /**
     * Total pages as reported by the activity, read again on each onLoadMore.
     */
    private int pageCount = 0;
    public static String TAG = "HomeFragment";
    /**
     * 0 selects articles; any other value selects videos and the handler message 6 path.
     */
    int iDataType = 0;
    int firstPos;
    private boolean isShowBigImageList = false;
    /**
     * First visible position, saved when more articles are requested and used after the reload to
     * scroll back.
     */
    private int iPosition = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, null);
        final Bundle args = getArguments();
        if (args != null){
            // Bundle.getInt gives 0 when the key is absent, so a missing type falls to the article
            // path.
            iDataType = args.getInt(getString(R.string.article_type_intent_key));

        }

        initialiseContents(v);

        setListeners();

        tvCategoryName.setText(((BaseActivity) getActivity()).strCategoryName);
        // A single-span GridLayoutManager behaves as a vertical list, so one manager type serves
        // both modes.
        if (iDataType == 0) {
            alArticleCls = args.getParcelableArrayList(getActivity().getString(R.string.list_intent_key));
            isShowBigImageList = args.getBoolean(getString(R.string.show_big_image_list));
            // An absent or empty list only gets a toast, and no adapter is set.
            if (alArticleCls != null && !alArticleCls.isEmpty()) {

                layoutManager_Gride = new GridLayoutManager(getActivity(),
                        1);
                mNewsListAdapter = new FeedListAdapter(getActivity(), alArticleCls,isShowBigImageList);

                mNewsListAdapter.setOnItemClickListener(HomeFragment.this);
                mNewsListAdapter.setOnLoadMoreListener(this);
                rvNewsList.setAdapter(mNewsListAdapter);

            } else {

                ((BaseActivity) getActivity()).utilities.showToast(getActivity(), getActivity().getString(R.string.data_not_found));
            }

        } else {

            ((BaseActivity) getActivity()).ivChangedImageView.setVisibility(View.GONE);
            // In video mode the activity's view-toggle icon is hidden, and the videos are laid out
            // two per row.
            alVideoCls = args.getParcelableArrayList(getActivity().getString(R.string.list_intent_key));
            layoutManager_Gride = new GridLayoutManager(getActivity(),
                    2);
            videoGallery_Adapter = new VideoGallery_Adapter(getActivity(), alVideoCls);
            videoGallery_Adapter.setOnItemClickListener(this);
            videoGallery_Adapter.setOnLoadMoreListener(this);
            rvNewsList.setAdapter(videoGallery_Adapter);
            videoGallery_Adapter.onLoadMoreComplete();
        }

        // The manager is attached only after either branch has chosen its span count.
        rvNewsList.setLayoutManager(layoutManager_Gride);
        rvNewsList.setHasFixedSize(true);
        return v;
    }


    /**
     * Any exception from the fragment transaction is printed and swallowed, so the list stays on
     * screen.
     */
    @Override
    public void onItemClickList(View view, int position, boolean isLongClick) {

        try {
            showDetails(position, true);
    }catch(Exception e){

        e.printStackTrace();
    }
    }

    // Scrolls the list so that the item near the given position becomes visible again.
    private void ensureVisibleList(final int itemPosition) {
        if (rvNewsList != null) {

            int itemPosToIndex;
            // Beyond position 40 the target is pulled 19 rows back, e.g. 50 becomes 31; up to 40
            // it is one past the position, e.g. 10 becomes 11, and is scrolled to at once.
            if(itemPosition > 40) {
                itemPosToIndex = itemPosition - 20 + 1;
            } else {
                itemPosToIndex = itemPosition + 1;
                layoutManager_Gride.scrollToPosition(itemPosToIndex);
            }

            // Stops on an index outside the adapter; when no article adapter exists the bound is
            // not checked.
            if(mNewsListAdapter != null && (itemPosToIndex < 0 || itemPosToIndex >= mNewsListAdapter.getItemCount())) {
                return;
            }

            final int firstVisibleItem = layoutManager_Gride.findFirstVisibleItemPosition();
            final int lastVisibleItem = layoutManager_Gride.findLastVisibleItemPosition();

            // Scrolls only when the target is outside the visible range. Below it, the list goes
            // straight to the target. At or past the last visible item, the list shifts so the
            // target lands near the bottom, e.g. first 0, last 5, target 31 scrolls to 27.
            if(itemPosToIndex < firstVisibleItem) {
                layoutManager_Gride.scrollToPosition(itemPosToIndex);
            } else if(itemPosToIndex >= lastVisibleItem) {
                layoutManager_Gride.scrollToPosition(itemPosToIndex - (lastVisibleItem - firstVisibleItem) + 1);
            }
        }
    }


    // Extracts the src attribute of the first embedded iframe.
    private String get_Videourl(String strContent) {

        // Stays null when the content is null, has no iframe, or the cut iframe has no "src".
        String strvideo_id = null;
        if (strContent != null && strContent.contains("<iframe")) {
            // The end index adds 9, the length of "</iframe>", so the cut keeps the closing tag;
            // only the first iframe is taken. Without a closing tag the cut runs to the end.
            int iEnd = strContent.indexOf("</iframe>");
            String video_url = strContent.substring(strContent.indexOf("<iframe"), iEnd < 0 ? strContent.length() : iEnd + 9);

            if (video_url.contains("src")) {
                strContent = strContent.replace(video_url, "");
                String strTemp = video_url.substring(video_url.indexOf("src"));
                // Skips the 4 characters of "src=" and stops at the first space or '>' after them.
                // For `src="abc" width=...` this yields `"abc"` with the quotes kept.
                strvideo_id = strTemp.substring(strTemp.indexOf("src") + 4).split("[\\s>]")[0];
            }

            if (strvideo_id != null) {
                strvideo_id = strvideo_id.trim();
            }
        }

        return strvideo_id;
    }


    /**
     * The iframe source is tried first, and a "youtu.be" link only without one; content matching
     * neither starts nothing.
     */
    @Override
    public void onItemClickGallery(View view, int position, boolean isLongClick) {

        String strVideoId = get_Videourl(alVideoCls.get(position).getStrContent());
        if (strVideoId != null && !strVideoId.equalsIgnoreCase("")) {

            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra(getString(R.string.video_id_key), strVideoId);
            startActivity(intent);
        } else if (alVideoCls.get(position).getStrContent().contains("youtu.be")) {
            // Without an iframe source, content containing "youtu.be" is passed whole as the id.

            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            intent.putExtra(getString(R.string.video_id_key), alVideoCls.get(position).getStrContent());
            startActivity(intent);

        }

    }


    /**
     * Must run before setListeners and the adapter setup in onCreateView, since both use the views
     * found here.
     */
    private void initialiseContents(View v) {

        // The banner container is kept for loadFBBannerAds, which runs later from onViewCreated.
        layout = (LinearLayout) v.findViewById(R.id.relLayoutBanner);
        ((BaseActivity) getActivity()).ivChangedImageView.setVisibility(View.VISIBLE);
        // Clears FavlistFragment's static isCallFromFav flag each time this screen builds its
        // view.
        FavlistFragment.isCallFromFav = false;

        // The toggle icon shows the list_view drawable when the activity's isChangedViews is set,
        // otherwise grid_view.
        if (((BaseActivity) getActivity()).isChangedViews) {

            ((BaseActivity) getActivity()).ivChangedImageView.setImageDrawable(getResources().getDrawable(R.drawable.list_view));

        } else {

            ((BaseActivity) getActivity()).ivChangedImageView.setImageDrawable(getResources().getDrawable(R.drawable.grid_view));

        }

        tvCategoryName = (TextView) v.findViewById(R.id.tvCategoryNameHomeActivity);
        rellayHomeswiperefresh = (SwipeRefreshLayout) v.findViewById(R.id.rellayHomeswiperefresh);
        rvNewsList = (RecyclerView) v.findViewById(R.id.rvNewsList);
        // pageCount is copied when the view is created and again by each onLoadMore, which so
        // sees a count that arrived after the list.
        pageCount = ((BaseActivity) getActivity()).pageCount;
        ((BaseActivity) getActivity()).objLoadMoreListener = this;
    }


    private void loadFBBannerAds() {

        // The ad view is added to the banner container before loading, and the container's
        // visibility then follows the listener: hidden on error, shown once an ad loads.
        final AdView adView = new AdView(getActivity(), "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                MyLog.e("BaseAct", "FB Loading Error : " + adError);
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                MyLog.e("BaseAct", "FB Ad Loaded : " + ad);
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }


    private void setListeners() {
        // A refresh restarts at page 1 and asks the activity to reload the current mode; offline
        // it only shows a toast.
        rellayHomeswiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (((BaseActivity) getActivity()).utilities.isOnline()) {
                    pageNum = 1;
                    ((BaseActivity) getActivity()).updatePageNumber(pageNum);
                    ((BaseActivity) getActivity()).utilities.showProgressDialog();
                    // Articles (type 0) and videos reload through different handler messages, 3
                    // and 6, as onLoadMore loads more.
                    if ((HomeFragment.this.iDataType == 0)) {

                        ((BaseActivity) getActivity()).listnewsHandler.sendEmptyMessage(3);
                    } else {
                        ((BaseActivity) getActivity()).listnewsHandler.sendEmptyMessage(6);
                    }
                } else {
                    ((BaseActivity) getActivity()).utilities.showToast(getActivity().getString(R.string.internet_connection_msg));
                }
                // The swipe spinner is stopped at once in every case, and the activity's progress
                // dialog stands in while loading.
                rellayHomeswiperefresh.setRefreshing(false);
            }
        });
        // Both callbacks enable pull-to-refresh only when item 0 is the first completely visible
        // item. A result of -1, when no item is fully visible, also disables it, so a downward
        // swipe mid-list scrolls instead of refreshing.
        rvNewsList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                firstPos = layoutManager_Gride.findFirstCompletelyVisibleItemPosition();
                if (firstPos != 0) {
                    rellayHomeswiperefresh.setEnabled(false);
                } else {
                    rellayHomeswiperefresh.setEnabled(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstPos = layoutManager_Gride.findFirstCompletelyVisibleItemPosition();
                if (firstPos != 0) {
                    rellayHomeswiperefresh.setEnabled(false);
                } else {
                    rellayHomeswiperefresh.setEnabled(true);
                }

            }
        });
    }

    @Override
    public void onPause() {

        // The static ad flag is false while this fragment is paused and true again after it
        // resumes.
        BaseActivity.bshowAds = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseActivity.bshowAds = true;
    }

    /**
     * Passes the whole article list plus the chosen index, and replaces the container's fragment
     * with a back-stack entry so Back returns to this list.
     */
    public void showDetails(int selPos, boolean isFromList) {

        Fragment objFragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(getString(R.string.list_intent_key), alArticleCls);
        args.putInt(getString(R.string.select_pos_key), selPos);
        objFragment.setArguments(args);
        FragmentManager objManager = getFragmentManager();

        objManager.beginTransaction().replace(R.id.container,
                objFragment,getString(R.string.detail_fragment_tag)).addToBackStack(getString(R.string.detail_fragment_tag)).commit();

        // Both branches apply the same fade pair.
        if (((BaseActivity) getActivity()).strCategoryName.equalsIgnoreCase(getString(R.string.photo_gallery))) {

            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    @Override
    public void onLoadMore(int itemsCount) {

        try {
            if (((BaseActivity) getActivity()).utilities.isOnline()) {

                ((BaseActivity) getActivity()).bLoadMore = true;

                // A page number below 1 is reset to 1 without loading anything.
                if (pageNum >= 1) {
                    pageCount = ((BaseActivity) getActivity()).pageCount;

                    // The page is advanced first and reverted if it passes the total. With pageNum
                    // 2 and pageCount 5, page 3 is requested; with 5 and 5 it goes to 6, back to
                    // 5, and nothing loads.
                    pageNum++;
                    ((BaseActivity) getActivity()).updatePageNumber(pageNum);
                    if (pageNum <= pageCount) {

                        // Saved so onLoadMoreCompleted can bring the user back near this spot.
                        iPosition = layoutManager_Gride.findFirstVisibleItemPosition();
                        ((BaseActivity) getActivity()).utilities.showProgressDialog();
                        // A videos page replaces the gallery, so only articles are handed back.
                        ((BaseActivity) getActivity()).isLoadMoreCalled = iDataType == 0;
                        ((BaseActivity) getActivity()).setObjLoadMoreListener(this);
                        ((BaseActivity) getActivity()).listnewsHandler.sendEmptyMessage(iDataType == 0 ? 3 : 6);

                    } else {
                        pageNum--;
                        ((BaseActivity) getActivity()).updatePageNumber(pageNum);
                        if (iDataType == 0)
                            mNewsListAdapter.onLoadMoreComplete();
                    }

                } else {
                    pageNum = 1;
                    ((BaseActivity) getActivity()).updatePageNumber(pageNum);
                }

                ((BaseActivity) getActivity()).utilities.showToast(getActivity().getString(R.string.load_more));

            } else {
                ((BaseActivity) getActivity()).utilities.showToast(getActivity().getString(R.string.internet_connection_msg));
            }
            // The adapter's loading state is ended on every path that reaches here, online or not,
            // including right after a request is sent.
            if (iDataType == 0)
                mNewsListAdapter.onLoadMoreComplete();
            else
                videoGallery_Adapter.onLoadMoreComplete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreCompleted(ArrayList<ArticleCls> alArticleCls, ArrayList<VideoCls> alVideoCls, boolean isShowBigImage, int pageNum) {

        // Goes ahead only when the list this fragment was created with is non-empty; otherwise it
        // shows a no-data toast.
        if (this.alArticleCls != null && !this.alArticleCls.isEmpty()) {

            // A fresh single-column manager and adapter over the delivered articles replace the
            // old ones. The new manager starts at the top, so ensureVisibleList then moves back
            // toward iPosition.
            layoutManager_Gride = new GridLayoutManager(
                    getActivity(), 1);
            mNewsListAdapter = new FeedListAdapter(getActivity(), alArticleCls, isShowBigImage);

            mNewsListAdapter.setOnItemClickListener(HomeFragment.this);
            mNewsListAdapter.setOnLoadMoreListener(this);
            rvNewsList.setLayoutManager(layoutManager_Gride);
            rvNewsList.setAdapter(mNewsListAdapter);

            // notifyAll requires holding the RecyclerView's monitor; it wakes any thread waiting
            // on it before the position is restored.
            synchronized (rvNewsList) {
                rvNewsList.notifyAll();
                ensureVisibleList(iPosition);
            }
        } else {

            ((BaseActivity) getActivity()).utilities.showToast(getActivity(), getActivity().getString(R.string.data_not_found));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, which reports the same "Home" screen and session name.
        AnalyticsHelper.getInstance(getActivity()).TrackScreenStopped("Home");
        AnalyticsHelper.getInstance(getActivity()).onStop("Home Activity");
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsHelper.getInstance(getActivity()).TrackScreenStarted("Home");
        AnalyticsHelper.getInstance(getActivity()).onStart("UA-XXXXXXXX-X", "Home Activity");
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((BaseActivity) getActivity()).showNotificationDialog();
        // Loaded here rather than in onCreateView, after the view and its banner container exist.
        loadFBBannerAds();
    }
}
