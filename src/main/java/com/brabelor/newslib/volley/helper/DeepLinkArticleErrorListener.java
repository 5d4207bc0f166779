/*
 * On a failed deep-link article request, passes the same URL, category, app link id and listener
 * to the helper's parseDeepLinkArticleOffline, so parserListener gets its result from the offline
 * path.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.brabelor.newslib.helper.ParserListener;

class DeepLinkArticleErrorListener implements ErrorListener {

	final VolleyParserHelper volleyParserHelper;
	final int cat_id;
	final String strURL;
	final ParserListener parserListener;
	final String strAppLinkId;

	DeepLinkArticleErrorListener(final VolleyParserHelper volleyParserHelper,
			final String strURL, final int cat_id, final String strAppLinkId,
			final ParserListener parserListener) {
		this.volleyParserHelper = volleyParserHelper;
		this.strURL = strURL;
		this.cat_id = cat_id;
		this.strAppLinkId = strAppLinkId;
		this.parserListener = parserListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The VolleyError is not read, so every kind of failure is handled the same way.
		volleyParserHelper.parseDeepLinkArticleOffline(strURL, cat_id,
				strAppLinkId, parserListener);
	}
}
