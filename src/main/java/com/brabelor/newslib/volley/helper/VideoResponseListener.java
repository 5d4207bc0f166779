/*
 * Handles a successful video request for one category page. The body is encrypted and written to
 * filename. A successful write sends the page to AsyncOfflineParser tagged NewsData.VIDEOS;
 * otherwise Gson maps the body to VideoCls objects. Results reach the helper's parsingProcess
 * through OnParsingArticlesCompleted, and failures are routed to VideoErrorListener.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.template.VideoCls;
import com.brabelor.newslib.template.VideoRootContainer;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.util.ArrayList;

import org.json.JSONObject;

class VideoResponseListener implements Response.Listener<JSONObject> {
    final String filename;
    final String articlesUrl;
    final int catId;
    final int pageNum;
    final Gson gson;
    final VolleyParserHelper volleyParserHelper;

    VideoResponseListener(VolleyParserHelper volleyParserHelper, String filename, String articlesUrl, int catId, int pageNum, Gson gson) {
        this.volleyParserHelper = volleyParserHelper;
        this.filename = filename;
        this.articlesUrl = articlesUrl;
        this.catId = catId;
        this.pageNum = pageNum;
        this.gson = gson;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // svideo is both the text encrypted for storage and the text Gson parses, so both
            // steps see the same body.
            String svideo = response.toString();
            String enText = EncryptionHelper.getInstance(volleyParserHelper.context).encryptString(svideo);
            // true from CopyXmlFileFromServer hands the page to the offline parser; false parses
            // the in-memory text.
            if (volleyParserHelper.downloadHelper.CopyXmlFileFromServer(filename, volleyParserHelper.downloadHelper.getStreamFromString(enText))) {
                new AsyncOfflineParser(volleyParserHelper.context, volleyParserHelper.parsingProcess).parseArticles(articlesUrl, catId, pageNum, NewsData.VIDEOS);
            } else {
                //Parse response
                ArrayList<VideoCls> alVideoCls = gson.fromJson(svideo, VideoRootContainer.class).getVideoContainer().getAlVideoCls();
                // If getVideoContainer returns null, the NullPointerException is caught below.
                volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(alVideoCls, catId, pageNum, NewsData.VIDEOS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception in either branch takes the error path: the stored file for this page.
            new VideoErrorListener(volleyParserHelper, articlesUrl, catId, pageNum).onErrorResponse(null);
        }
    }

}
