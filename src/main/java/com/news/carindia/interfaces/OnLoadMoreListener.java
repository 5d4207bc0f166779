/*
 * Callback pair for paged loading: one method asks for more items at a category position, and the
 * other returns the fetched article and video lists for it.
 */
package com.news.carindia.interfaces;

import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.VideoCls;

import java.util.ArrayList;

public interface OnLoadMoreListener
{
    public void onLoadMore(int iCategoryPosition);

    public void onLoadMoreCompleted(ArrayList<ArticleCls> articleCls, ArrayList<VideoCls> alVideos, boolean isFromLoadMore, int iCategoryPosition);
}
