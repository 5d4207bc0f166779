/*
 * On a failed gallery request, hands articlesUrl, catId and pageNum to
 * AsyncOfflineParser.parseArticles tagged NewsData.GALLERY, so the page is parsed from the offline
 * path.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

class GalleryErrorListener implements Response.ErrorListener {
    final String articlesUrl;
    final int catId;
    final int pageNum;
    final VolleyParserHelper volleyParserHelper;

    GalleryErrorListener(VolleyParserHelper volleyParserHelper, String articlesUrl, int catId, int pageNum) {
        this.volleyParserHelper = volleyParserHelper;
        this.articlesUrl = articlesUrl;
        this.catId = catId;
        this.pageNum = pageNum;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // If this call throws, the exception is only logged, and this listener sends no
            // completion callback.
            new AsyncOfflineParser(volleyParserHelper.context, volleyParserHelper.parsingProcess).parseArticles(articlesUrl, catId, pageNum, NewsData.GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
