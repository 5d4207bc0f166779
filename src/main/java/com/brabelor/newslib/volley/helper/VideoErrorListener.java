/*
 * On a failed video request, parses the category page through AsyncOfflineParser.parseArticles
 * tagged NewsData.VIDEOS. If that call throws, an empty VideoCls list is reported instead, so the
 * page still completes. VideoResponseListener also calls this directly with a null error, which
 * works because the error is never read.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.template.VideoCls;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.util.ArrayList;

class VideoErrorListener implements Response.ErrorListener {
    final String articlesUrl;
    final int catId;
    final int pageNum;
    final VolleyParserHelper volleyParserHelper;

    VideoErrorListener(VolleyParserHelper volleyParserHelper, String articlesUrl, int catId, int pageNum) {
        this.volleyParserHelper = volleyParserHelper;
        this.articlesUrl = articlesUrl;
        this.catId = catId;
        this.pageNum = pageNum;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            new AsyncOfflineParser(volleyParserHelper.context, volleyParserHelper.parsingProcess).parseArticles(articlesUrl, catId, pageNum, NewsData.VIDEOS);
        } catch (Exception e) {
            e.printStackTrace();
            // The empty list keeps the VIDEOS tag, catId and pageNum of the failed request.
            ArrayList<VideoCls> alVideoCls = new ArrayList<VideoCls>();
            volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(alVideoCls, catId, pageNum, NewsData.VIDEOS);
        }
    }
}
