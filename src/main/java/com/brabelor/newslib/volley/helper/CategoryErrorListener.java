/*
 * Falls back to offline parsing when a category request fails. The same category URL and app id go
 * to AsyncOfflineParser, which is given the helper's parsingProcess to report through.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

class CategoryErrorListener implements Response.ErrorListener {
    final String categoryUrl;
    final int appId;
    final VolleyParserHelper volleyParserHelper;

    CategoryErrorListener(VolleyParserHelper volleyParserHelper, String categoryUrl, int appId) {
        this.volleyParserHelper = volleyParserHelper;
        this.categoryUrl = categoryUrl;
        this.appId = appId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            new AsyncOfflineParser(volleyParserHelper.context, volleyParserHelper.parsingProcess).parseCategory(categoryUrl, appId);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while building or starting the offline parse become an error
            // message prefixed with "parseCategories".
            volleyParserHelper.parsingProcess.OnErrorOccurred("parseCategories : " + e.getMessage());
        }
    }
}
