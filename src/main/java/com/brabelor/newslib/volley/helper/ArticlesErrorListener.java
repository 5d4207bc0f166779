/*
 * Handles a failed articles request for one category page. It logs the error message, then reports
 * an ARTICLES result through the shared helper's parsingProcess, so the caller still gets a
 * completion for that page.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.template.ArticleCls;

import java.util.ArrayList;

class ArticlesErrorListener implements ErrorListener {
	/**
	 * cat_id and pageNum are passed back unchanged in the callback, which marks the category page
	 * that failed.
	 */
	final VolleyParserHelper volleyParserHelper;
	final int pageNum;
	final int cat_id;

	ArticlesErrorListener(final VolleyParserHelper volleyParserHelper,
			final int cat_id, final int pageNum) {
		this.volleyParserHelper = volleyParserHelper;
		this.cat_id = cat_id;
		this.pageNum = pageNum;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		System.out.print("onErrorResponse" + error.getMessage());
		// Completes the request with an empty list, not the list alArticleCls holds from the last
		// load.
		volleyParserHelper.alArticleCls = new ArrayList<ArticleCls>();
		volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(
				volleyParserHelper.alArticleCls, cat_id, pageNum,
				NewsData.ARTICLES);
	}
}
