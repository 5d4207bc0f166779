/*
 * Screen where the user picks notification tags, shown in a two-column grid. onCreateView builds
 * the views and starts ParseTagAsync, which appends the fetched tags to alTag, then calls
 * getCategories and SetAdapter. hashMap_Tag holds the checked state for each tag name. That state
 * is seeded from default shared preferences, where each tag name is its own boolean key. Done
 * writes the map back to preferences, stores the default tags if nothing is checked, sends the
 * selected names as a comma list through MyTag_Helper and leaves by a back press. Cancel only
 * leaves.
 */
package com.news.carindia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.news.carindia.Constant.AppConstants;
import com.news.carindia.R;
import com.news.carindia.activity.BaseActivity;
import com.news.carindia.adapter.TagRVListAdapter;
import com.news.carindia.helper.MyTag_Helper;
import com.news.carindia.parser.DownloadHelper;
import com.news.carindia.parser.MyTag_DataContainer;
import com.news.carindia.parser.MyTag_Entity;
import com.brabelor.newslib.helper.AnalyticsHelper;
import com.brabelor.newslib.utilities.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTagFragment extends Fragment {

    LinearLayout linlayBottom;
    TextView txtvwSelectAll;
    Button rplvwCancel, rplvwDone;
    RecyclerView rclvwCategoryList;
    DownloadHelper downloadHelper;
    String strchoose5cat;
    /**
     * Tag entities appended by ParseTagAsync; their order drives the grid and every loop over tags
     * here.
     */
    ArrayList<MyTag_Entity> alTag = new ArrayList<MyTag_Entity>();
    /**
     * Keyed by tag name, valued by checked state; the same map object is given to every
     * TagRVListAdapter built here and is what saveCategories persists.
     */
    HashMap<String, Boolean> hashMap_Tag = new HashMap<String, Boolean>();
    TagRVListAdapter tagRVListAdapter;
    String lang;
    boolean bisoptional_lang = true;
    Utilities mUtilities;
    TextView xtxtvwTopTitle;
    /**
     * Read by DownloadResponseTask as its request address; starts empty.
     */
    String Url = "";
    TextView tv_toptitle;

    /**
     * Replaced from the background thread by ParseTagAsync, then read on the UI thread in its
     * onPostExecute.
     */
    MyTag_DataContainer myTag_DataContainer = new MyTag_DataContainer();
    MyTag_Helper myTag_Helper;

    /**
     * Only starts the fetch; results reach the grid later, on the UI thread, in
     * ParseTagAsync.onPostExecute.
     */
    private void SetTagsAll() {
        new ParseTagAsync(MyTagFragment.this).execute("http://tags.example:82/api/Wine/GetTags?Appname=car%20India");
    }

    /**
     * A tag is marked true only when its name is stored as true in default preferences; a missing
     * key reads as false. Example: tags "SUV" and "Sedan" with only SUV stored true give
     * {SUV=true, Sedan=false}. Names already in the map that are not in alTag are left untouched.
     */
    final HashMap<String, Boolean> getCategories() {
        for (int i = 0; i < alTag.size(); i++) {
            String category = alTag.get(i).getTags();
            if (getFromPreferences(category)) {
                hashMap_Tag.put(category, true);
            } else {
                hashMap_Tag.put(category, false);
            }
        }
        return hashMap_Tag;
    }

    private void initialiseContents(View view) {
        ((BaseActivity) getActivity()).ivChangedImageView.setVisibility(View.GONE);
        rclvwCategoryList = (RecyclerView) view.findViewById(R.id.rclvwCategoryList);
        rplvwDone = (Button) view.findViewById(R.id.rplvwDone);
        rplvwCancel = (Button) view.findViewById(R.id.rplvwCancel);
        txtvwSelectAll = (TextView) view.findViewById(R.id.txtvwSelectAll);
        linlayBottom = (LinearLayout) view.findViewById(R.id.linlayBottom);
        xtxtvwTopTitle = (TextView) view.findViewById(R.id.xtxtvwTopTitle);
        tv_toptitle = (TextView) view.findViewById(R.id.tv_toptitle);
        bisoptional_lang = false;
        xtxtvwTopTitle.setText("Manage Notifications Tags");
        tv_toptitle.setText("Please select categories for which you would like to receive news alerts");

        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rclvwCategoryList.setLayoutManager(gridLayoutManager);
        rclvwCategoryList.setHasFixedSize(true);
        rclvwCategoryList.setHasFixedSize(true);

        txtvwSelectAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllCategories();
            }
        });
        rplvwDone.setShadowLayer(2f, 2, 2, Color.GRAY);
        rplvwCancel.setShadowLayer(2f, 2, 2, Color.GRAY);
        rplvwDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when online are selections persisted and registered; offline, Done leaves
                // the screen just as Cancel does, and nothing is written to preferences.
                if (mUtilities.isOnline()) {
                    saveCategories();
                    saveInPreferences("MY_TAG", true);
                    saveInPreferences("HOME_TAG_CHANGED", true);

                    // Rebuilt from preferences just written, so defaults stored by saveCategories
                    // count when they match a listed tag. Example: "Auto News" and "SUV" checked
                    // give "AutoNews,SUV,", which becomes "AutoNews,SUV" once the trailing comma
                    // is cut; spaces are removed from each name.
                    String strTag = "";
                    for (int i = 0; i < alTag.size(); i++) {
                        String category = alTag.get(i).getTags();
                        if (getFromPreferences(category)) {
                            hashMap_Tag.put(category, true);
                            strTag += category.replace(" ", "") + ",";
                        } else {
                            hashMap_Tag.put(category, false);
                        }
                    }

                    try {
                        if (strTag != null && strTag != "") {
                            // drop the trailing comma
                            strTag = strTag.substring(0, strTag.length() - 1);
                        } else {
                            // With no tag selected, this fixed name is registered in place of a
                            // list.
                            strTag = "CarIndia_All";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sends the tag list as the fourth argument, with the literal string "null" in
                    // the other three.
                    myTag_Helper.SaveUserRegistration_TAG_Details("null", "null", "null", strTag);
                    showUserguide();
                } else {
                    showUserguide();
                }
            }
        });
        rplvwCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserguide();
            }
        });
        txtvwSelectAll.setVisibility(View.VISIBLE);
    }

    /**
     * Each listed tag is stored under its own name with its map value, and a tag absent from the
     * map is stored as false. count tallies checked tags so that the default set can be applied
     * when it is zero.
     */
    final void saveCategories() {
        int count = 0;
        for (int i = 0; i < alTag.size(); i++) {
            String category = alTag.get(i).getTags();
            if (hashMap_Tag.containsKey(category)) {
                saveInPreferences(category, hashMap_Tag.get(category));
            } else {
                saveInPreferences(category, false);
            }
            if (hashMap_Tag.get(category)) {
                count++;
            }
        }
        /***** If no category selected for news setting *****/
        if (count == 0) {
            saveDefaultCategories();
        }
    }

    /**
     * Marks every tag checked in memory only; nothing is persisted until Done. Then it rebuilds
     * the adapter so that the grid redraws.
     */
    final void selectAllCategories() {
        mUtilities.showProgressDialog();
        for (int i = 0; i < alTag.size(); i++) {
            String category = alTag.get(i).getTags();
            hashMap_Tag.put(category, true);
        }
        tagRVListAdapter = new TagRVListAdapter(getActivity(), alTag, hashMap_Tag);
        rclvwCategoryList.setAdapter(tagRVListAdapter);
        mUtilities.hideProgressDialog();
    }

    private void setListeners() {
    }

    /**
     * Builds a fresh adapter over the current list and map each time it is called.
     */
    public void SetAdapter() {
        tagRVListAdapter = new TagRVListAdapter(getActivity(), alTag, hashMap_Tag);
        rclvwCategoryList.setAdapter(tagRVListAdapter);
    }

    /**
     * Reads a separately named preferences file, not the default preferences used by
     * getFromPreferences, so keys do not mix between the two.
     */
    public boolean getBooleanFromP(String key) {
        SharedPreferences sp = getActivity().getSharedPreferences(" SHARED_PREFERENCES_NAME ", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Default preferences; a key that was never stored reads as false.
     */
    public boolean getFromPreferences(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return preferences.getBoolean(key, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_screen_, null);
        initialiseContents(view);
        setListeners();
        // Created after initialiseContents, whose listeners touch it only on a click, and before
        // SetTagsAll, because ParseTagAsync.onPreExecute calls its showProgressDialog at once.
        mUtilities = new Utilities(getActivity());
        // An exception while building the helpers or starting the fetch is swallowed; the view is
        // still returned with an empty grid.
        try {
            myTag_Helper = new MyTag_Helper(getActivity(), getActivity());
            downloadHelper = new DownloadHelper(getActivity());
            SetTagsAll();
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the onStop call under the same screen name.
        AnalyticsHelper.getInstance(getActivity()).onStart("UA-XXXXXXXX-X", "My Tag Screen");
    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(getActivity()).onStop("My Tag Screen");
        super.onStop();
    }

    /**
     * Writes to the same separately named file that getBooleanFromP reads.
     */
    public void saveBooleanInP(String key, boolean CheckBoolean) {
        SharedPreferences sp = getActivity().getSharedPreferences(" SHARED_PREFERENCES_NAME ", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean(key, CheckBoolean);
        edit.commit();
    }

    /**
     * Stores each name in AppConstants.DefTagList as true and also sets MY_TAG.
     */
    protected void saveDefaultCategories() {
        String[] defaultValue = AppConstants.DefTagList;
        for (String category : defaultValue) {
            saveInPreferences(category, true);
        }
        saveInPreferences("MY_TAG", true);
    }

    public void saveInPreferences(String key, boolean CheckBoolean) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Editor edit = preferences.edit();
        edit.putBoolean(key, CheckBoolean);
        // commit writes synchronously, so the getFromPreferences reads that follow in the Done
        // handler see the new values.
        edit.commit();
    }

    /**
     * Only triggers a back press, which pops this fragment off the back stack that SettingFragment
     * pushed it onto.
     */
    protected void showUserguide() {
        getActivity().onBackPressed();
    }
}
