/*
 * Shows favourite articles in a one-column RecyclerView through FeedListAdapter, and opens
 * NewsDetailFragment for a tapped item. The first list comes from the fragment arguments. onResume
 * reloads from DatabaseHelper_Favourites while isCallFromFav is set, and onLoadMoreCompleted can
 * swap in another list; either way a new adapter replaces the old one. The fragment registers
 * itself as the activity's load-more listener, and toggles the activity's ad flag on pause and
 * resume.
 */
package com.news.carindia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.news.carindia.activity.BaseActivity;
import com.news.carindia.adapter.FeedListAdapter;
import com.news.carindia.R;
import com.news.carindia.interfaces.OnLoadMoreListener;
import com.brabelor.newslib.helper.AnalyticsHelper;
import com.brabelor.newslib.helper.DatabaseHelper_Favourites;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.VideoCls;

import java.util.ArrayList;

public class FavlistFragment extends Fragment implements FeedListAdapter.OnItemClickListener_ListItem,
		OnLoadMoreListener {
	/**
	 * Static, so it is shared across instances. onCreateView and item clicks set it to true, and
	 * onResume reloads from the database only while it is true.
	 */
	public static boolean isCallFromFav = false;
	private RecyclerView rvNewsList;
	private GridLayoutManager layoutManager_Gride;
	private FeedListAdapter mNewsListAdapter;

	private TextView tvCategoryName;
	/**
	 * Backs the current adapter. showDetails indexes into it, so it must be replaced together with
	 * the adapter for positions to match.
	 */
	private ArrayList<ArticleCls> alArticleCls = null;
	private boolean isShowBigImageList = false;

	/*
	 * @Local method: To initialise the contents
	 */
	private void initialiseContents(View v) {
		((BaseActivity) getActivity()).ivChangedImageView.setVisibility(View.VISIBLE);
		// Shows the listview drawable when the activity's isChangedViews is true, and the gridview
		// drawable otherwise.
		if (((BaseActivity) getActivity()).isChangedViews)
			((BaseActivity) getActivity()).ivChangedImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.listview));
		else
			((BaseActivity) getActivity()).ivChangedImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.gridview));

		tvCategoryName = (TextView) v.findViewById(R.id.tvCategoryName);
		rvNewsList = (RecyclerView) v.findViewById(R.id.rvNewsList);
		((BaseActivity) getActivity()).objLoadMoreListener = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_list_view, null);
		isCallFromFav = true;
		// The arguments are used without a null check, so callers must always supply a bundle.
		Bundle bundle = this.getArguments();
		initialiseContents(v);

		tvCategoryName.setText(((BaseActivity) getActivity()).strCategoryName);
		alArticleCls = bundle.getParcelableArrayList(getActivity().getString(R.string.articleCls));
		isShowBigImageList = bundle.getBoolean(getString(R.string.showBigImageList));
		// A span count of 1 gives a single column whatever the image mode. Made with or without
		// articles, so the list onResume reads from the database can be laid out.
		layoutManager_Gride = new GridLayoutManager(getActivity(), 1);
		// With a null or empty list, only a toast appears and no adapter is set. The layout
		// manager is still attached below.
		if (alArticleCls != null && !alArticleCls.isEmpty()) {
			mNewsListAdapter = new FeedListAdapter(getActivity(), alArticleCls, isShowBigImageList);
			mNewsListAdapter.setOnItemClickListener(this);
			rvNewsList.setAdapter(mNewsListAdapter);
		} else {
			((BaseActivity) getActivity()).utilities.showToast(getActivity(),
					getActivity().getString(R.string.no_story_available));
		}
		rvNewsList.setLayoutManager(layoutManager_Gride);
		rvNewsList.setHasFixedSize(true);
		return v;
	}

	@Override
	public void onItemClickList(View view, int position, boolean isLeftPanelClicked) {
		// isLeftPanelClicked is ignored. Exceptions from showDetails, such as a position outside
		// the list, are only logged.
		try {
			isCallFromFav = true;
			showDetails(position, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore(int visibleItemCount) {
		// Call when last item of the list is visible
	}

	/**
	 * Replaces the adapter with the delivered list and display mode. A null or empty list leaves
	 * the old adapter in place and shows a toast.
	 */
	@Override
	public void onLoadMoreCompleted(ArrayList<ArticleCls> alArticleCls, ArrayList<VideoCls> alVideoCls,
			boolean isShowBigImageList, int requestCode) {
		// Call when more data for the list available
		if (alArticleCls != null && !alArticleCls.isEmpty()) {
			layoutManager_Gride = new GridLayoutManager(getActivity(), 1);
			mNewsListAdapter = new FeedListAdapter(getActivity(), alArticleCls, isShowBigImageList);
			mNewsListAdapter.setOnItemClickListener(this);
			rvNewsList.setAdapter(mNewsListAdapter);
			synchronized (rvNewsList) {
				rvNewsList.notifyAll();
			}
		} else {
			((BaseActivity) getActivity()).utilities.showToast(getActivity(),
					getActivity().getString(R.string.no_story_available));
		}
	}

	@Override
	public void onPause() {
		// The activity's static ad flag is cleared while this screen is paused and set again in
		// onResume.
		BaseActivity.bshowAds = false;
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		BaseActivity.bshowAds = true;
		if (isCallFromFav) {
			DatabaseHelper_Favourites dbhelp = new DatabaseHelper_Favourites(getActivity());
			// A null result shows the no-favourites toast. A non-null empty list still gets an
			// adapter, showing no rows. This reload takes its display mode from the activity's
			// isChangedViews, not from the argument flag.
			alArticleCls = dbhelp.getAllNews();
			if (alArticleCls != null) {
				mNewsListAdapter = new FeedListAdapter(getActivity(), alArticleCls,
						((BaseActivity) getActivity()).isChangedViews);
				mNewsListAdapter.setOnItemClickListener(this);
				rvNewsList.setAdapter(mNewsListAdapter);
				synchronized (rvNewsList) {
					rvNewsList.notifyAll();
				}
			} else {
				((BaseActivity) getActivity()).utilities.showToast(getActivity(),
						getActivity().getString(R.string.NoFaouritesFound));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsHelper.getInstance(getActivity()).TrackScreenStarted("Favourite");
		AnalyticsHelper.getInstance(getActivity()).onStart("UA-XXXXXXXX-X",
				"Favourite Activity");
	}

	@Override
	public void onStop() {
		super.onStop();
		AnalyticsHelper.getInstance(getActivity()).TrackScreenStopped("Favourite");
		AnalyticsHelper.getInstance(getActivity()).onStop("Favourite Activity");
	}

	/**
	 * Passes the whole list and the tapped position to NewsDetailFragment, so the detail screen
	 * can move between articles. The position must be in range, or get() throws. The transaction
	 * is added to the back stack, so Back returns to this list.
	 */
	public void showDetails(int position, boolean fromFavourite) {
		ArticleCls mArticleCls = alArticleCls.get(position);
		Fragment fragment = new NewsDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(getString(R.string.articleCls), alArticleCls);
		bundle.putInt(getString(R.string.currentPosition), position);
		fragment.setArguments(bundle);
		FragmentManager manager = getFragmentManager();

		// add my fragment
		manager.beginTransaction().replace(R.id.container, fragment, getString(R.string.newsDetailFragment))
				.addToBackStack(getString(R.string.newsDetailFragment)).commit();

		// for animation
		if (((BaseActivity) getActivity()).strCategoryName.equalsIgnoreCase(getString(R.string.favourites))) {
			getActivity().overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		} else {
			getActivity().overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		}
	}
}
