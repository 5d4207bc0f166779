/*
 * Handles a successful gallery request for one category page. The JSON body is encrypted and
 * written to filename. A successful write sends the page to AsyncOfflineParser tagged
 * NewsData.GALLERY; otherwise Gson maps the body to GalleryCls objects, which go out through
 * OnParsingArticlesCompleted. Results go only to the helper's parsingProcess, and nothing is
 * stored on the helper.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.template.GalleryCls;
import com.brabelor.newslib.template.GalleryRootContainer;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.util.ArrayList;

import org.json.JSONObject;

class GalleryResponseListener implements Response.Listener<JSONObject> {
    /**
     * filename receives the encrypted copy. articlesUrl, catId and pageNum are passed on to the
     * offline parser and to the callback.
     */
    final String filename;
    final String articlesUrl;
    final int catId;
    final int pageNum;
    final Gson gson;
    final VolleyParserHelper volleyParserHelper;

    GalleryResponseListener(VolleyParserHelper volleyParserHelper, String filename, String articlesUrl, int catId, int pageNum, Gson gson) {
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
            String sgallery = response.toString();
            String enText = EncryptionHelper.getInstance(volleyParserHelper.context).encryptString(sgallery);
            // The boolean from CopyXmlFileFromServer picks the branch: true hands parsing to the
            // offline parser, and false uses the response text held in memory.
            if (volleyParserHelper.downloadHelper.CopyXmlFileFromServer(filename, volleyParserHelper.downloadHelper.getStreamFromString(enText))) {
                new AsyncOfflineParser(volleyParserHelper.context, volleyParserHelper.parsingProcess).parseArticles(articlesUrl, catId, pageNum, NewsData.GALLERY);
            } else {
                //Parse response
                ArrayList<GalleryCls> alGalleryCls = gson.fromJson(sgallery, GalleryRootContainer.class).getGalleryContainer().getAlGalleryCls();
                // The NewsData.GALLERY tag sets this list apart from the ARTICLES results sent to
                // the same callback.
                volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(alGalleryCls, catId, pageNum, NewsData.GALLERY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
                // An exception in either branch falls back to the stored file for this page, as the
                // error path does. If that parse throws, an empty list is sent as the GALLERY result.
                try {
                    new AsyncOfflineParser(volleyParserHelper.context, volleyParserHelper.parsingProcess).parseArticles(articlesUrl, catId, pageNum, NewsData.GALLERY);
                } catch (Exception e) {
                    e.printStackTrace();
                    ArrayList<GalleryCls> alGalleryCls = new ArrayList<GalleryCls>();
                    volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(alGalleryCls, catId, pageNum, NewsData.GALLERY);
                }
        }
    }
}
