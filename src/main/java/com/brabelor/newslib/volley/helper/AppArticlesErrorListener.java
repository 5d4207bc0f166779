/*
 * Reports a failed articles request for one app and page by passing a null list, tagged as
 * ARTICLES data, to the helper's parsingProcess callback.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.newslib.Parser.NewsData;

class AppArticlesErrorListener implements Response.ErrorListener {
    final int appId;
    final int pageNum;
    final VolleyParserHelper volleyParserHelper;

    AppArticlesErrorListener(VolleyParserHelper volleyParserHelper, int appId, int pageNum) {
        this.volleyParserHelper = volleyParserHelper;
        this.appId = appId;
        this.pageNum = pageNum;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.print("onErrorResponse" + error.getMessage());
        // A null list here matches the response listener's exception path and differs from the
        // empty list it sends for a page with no items.
        volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(null, appId, pageNum, NewsData.ARTICLES);
    }
}
