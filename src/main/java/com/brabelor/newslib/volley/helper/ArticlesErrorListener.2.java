package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.newslib.Parser.NewsData;

/**
 * On a network failure for an article page, the receiver gets a null list with the catId and
 * pageNum it asked for.
 */
class ArticlesErrorListener implements Response.ErrorListener {
    final VolleyParserHelper volleyParserHelper;
    final int pageNum;
    final int catId;

    ArticlesErrorListener(VolleyParserHelper volleyParserHelper, int catId, int pageNum) {
        this.volleyParserHelper = volleyParserHelper;
        this.catId = catId;
        this.pageNum = pageNum;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.print("onErrorResponse" + error.getMessage());
        volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(null, catId, pageNum, NewsData.ARTICLES);
    }
}
