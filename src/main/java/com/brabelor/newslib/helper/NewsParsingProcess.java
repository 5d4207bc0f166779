/*
 * Callbacks that a parse reports back to: categories with their app id, article pages for a list
 * or a search with category, page number and feed data, page counts, or an error message.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.template.CategoryCls;
import com.brabelor.newslib.template.PageCountCls;

import java.util.ArrayList;

public interface NewsParsingProcess {

	public void OnParsingCategoryCompleted(ArrayList<CategoryCls> categoryClsArr, int appId);	
	public void OnParsingArticlesCompleted(ArrayList<?> newsArr, int catId, int currentPageNo, NewsData newsData);
	public void OnParsingArticlesCompletedSearch(ArrayList<?> newsArr, int catId, int currentPageNo, NewsData newsData);
	public void OnParsingPageCountCompleted(ArrayList<PageCountCls> pageCountArr);
	public void OnErrorOccurred(String message);

}
