package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.newslib.Parser;

/**
 * {@link ArticlesErrorListener} is used to handle error for articles parsing
 * through Volley.It gets called when error occur during parsing.
 * 
 */
class ArticlesErrorListener implements Response.ErrorListener {

	final VolleyParserHelper volleyParserHelper;
	final int catId,pageNum;

    ArticlesErrorListener(VolleyParserHelper volleyParserHelper, int catId, int pageNum) {
		this.volleyParserHelper = volleyParserHelper;
		this.catId = catId;
		this.pageNum = pageNum;
	}

	/**
     * Callback method that an error has been occurred with the provided
     * error
     */
    @Override
    public void onErrorResponse(VolleyError e) {
        System.out.print("onErrorResponse" + e.getMessage());
        // Even on failure the completion callback fires with whatever is already in alArticleCls,
        // tagged with the same catId and pageNum, so the caller is never left waiting.
        volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(volleyParserHelper.alArticleCls, catId, pageNum, Parser.NewsData.ARTICLES);
    }
}
