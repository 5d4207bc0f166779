/*
 * Reports a failed single-article request to the caller-supplied ParserListener with a null
 * article. It passes the category and article ids along so the caller can match the failure to its
 * request.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.newslib.helper.ParserListener;

class ArticleErrorListener implements Response.ErrorListener {
    final ParserListener parserListener;

    final long articleId;
    final int catId;
    final VolleyParserHelper volleyParserHelper;

    ArticleErrorListener(VolleyParserHelper volleyParserHelper, ParserListener parserListener, int catId, long articleId) {
        this.volleyParserHelper = volleyParserHelper;
        this.parserListener = parserListener;
        this.catId = catId;
        this.articleId = articleId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No offline fallback is attempted here, unlike the category and domain error listeners.
        parserListener.onParsingArticleCompleted(null, catId, articleId);
    }
}
