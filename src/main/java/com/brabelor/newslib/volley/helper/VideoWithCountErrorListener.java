/*
 * On a failed video-with-count request, parses the page through
 * AsyncOfflineParser.parseArticlesWithCount tagged NewsData.VIDEOS. If that throws, the page
 * completes with an empty VideoCls list that carries the same cat_id and pageNum.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.template.VideoCls;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.util.ArrayList;

class VideoWithCountErrorListener implements ErrorListener {

	final VolleyParserHelper volleyParserHelper;
	final String strArticlesURL;
	final int cat_id;
	final int pageNum;

	VideoWithCountErrorListener(final VolleyParserHelper volleyParserHelper,
			final String strArticlesURL, final int cat_id, final int pageNum) {
		this.volleyParserHelper = volleyParserHelper;
		this.strArticlesURL = strArticlesURL;
		this.cat_id = cat_id;
		this.pageNum = pageNum;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The error argument is never read, which lets VideoWithCountResponseListener call this
		// with null from its catch block.
		try {
			new AsyncOfflineParser(volleyParserHelper.context,
					volleyParserHelper.parsingProcess).parseArticlesWithCount(
					strArticlesURL, cat_id, pageNum, NewsData.VIDEOS);
		} catch (final Exception e) {
			e.printStackTrace();
			volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(
					new ArrayList<VideoCls>(), cat_id, pageNum,
					NewsData.VIDEOS);
		}
	}
}
