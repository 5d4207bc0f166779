/*
 * Takes the article list and starting index from its arguments, shows them through
 * CustomPagerAdapter, and keeps one menu item whose title follows the favourites database. Every
 * page change invalidates the menu, so onPrepareOptionsMenu checks the database again for the
 * newly shown article. A tap adds or deletes that article, then invalidates the menu again.
 */
package com.news.carindia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.news.carindia.R;
import com.news.carindia.adapter.CustomPagerAdapter;
import com.brabelor.newslib.helper.DatabaseHelper_Favourites;
import com.brabelor.newslib.template.ArticleCls;

import java.util.ArrayList;

/**
 * Article pager: the articles of the list it was opened from, starting at the chosen one. Its
 * menu item adds the shown article to the favourites or removes it from them.
 */
public class NewsDetailFragment extends Fragment {

    private static final int MENU_FAVOURITE = Menu.FIRST;
    private ViewPager vpNewsDetail;
    private ArrayList<ArticleCls> alArticleCls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_detail, null);
        Bundle args = getArguments();
        // The arguments must carry the list under list_intent_key and the index under
        // select_pos_key. Without arguments, getArguments returns null and this line throws.
        alArticleCls = args.getParcelableArrayList(getString(R.string.list_intent_key));
        vpNewsDetail = (ViewPager) v.findViewById(R.id.vp_news_detail);
        vpNewsDetail.setAdapter(new CustomPagerAdapter(getActivity(), vpNewsDetail, alArticleCls, 19));
        vpNewsDetail.setCurrentItem(args.getInt(getString(R.string.select_pos_key)));
        vpNewsDetail.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getActivity().invalidateOptionsMenu();
            }
        });
        // Without this call, the fragment's menu callbacks below are never invoked.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, MENU_FAVOURITE, Menu.NONE, R.string.add_favourite);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // An article is a favourite when getNews finds a row for its app link id; the title then
        // offers removal.
        menu.findItem(MENU_FAVOURITE).setTitle(
                new DatabaseHelper_Favourites(getActivity()).getNews(currentArticle().getStrAppLinkID()) != null
                        ? R.string.remove_favourite : R.string.add_favourite);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_FAVOURITE)
            return super.onOptionsItemSelected(item);
        DatabaseHelper_Favourites dbFav = new DatabaseHelper_Favourites(getActivity());
        // The same lookup as onPrepareOptionsMenu decides the action, so the title shown always
        // matches what a tap does.
        if (dbFav.getNews(currentArticle().getStrAppLinkID()) != null)
            dbFav.deleteNews(currentArticle());
        else
            dbFav.addNews(currentArticle());
        getActivity().invalidateOptionsMenu();
        return true;
    }

    private ArticleCls currentArticle() {
        // The adapter was given this same list, so the pager index is also a valid list index. An
        // empty list would make get throw.
        return alArticleCls.get(vpNewsDetail.getCurrentItem());
    }
}
