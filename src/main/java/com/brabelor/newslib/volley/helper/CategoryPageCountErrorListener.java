/*
 * On a failed category page-count request, hands strPageCountURL and cat_id to
 * AsyncOfflineParser.parseCategoryPageCount so the count comes from the offline path. The
 * VolleyError itself is not read.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

class CategoryPageCountErrorListener implements ErrorListener {
	final VolleyParserHelper volleyParserHelper;
	final int cat_id;
	final String strPageCountURL;

	CategoryPageCountErrorListener(
			final VolleyParserHelper volleyParserHelper,
			final String strPageCountURL, final int cat_id) {
		this.volleyParserHelper = volleyParserHelper;
		this.strPageCountURL = strPageCountURL;
		this.cat_id = cat_id;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			new AsyncOfflineParser(volleyParserHelper.context,
					volleyParserHelper.parsingProcess).parseCategoryPageCount(
					strPageCountURL, cat_id);
		} catch (final Exception e) {
			// If that hand-off throws, the request ends in OnErrorOccurred, prefixed with
			// parseCategoryPageCount, instead of a completion.
			e.printStackTrace();
			volleyParserHelper.parsingProcess
					.OnErrorOccurred("parseCategoryPageCount : "
							+ e.getMessage());
		}
	}
}
