/*
 * Handles a single-article JSON response. It encrypts the JSON text, writes it to the named file
 * through the helper's downloadHelper, then parses the same text with Gson and passes the article
 * to the ParserListener. The stored copy is encrypted, while the parse works on the plaintext
 * string.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.helper.ParserListener;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ArticleItemRootContainer;

import org.json.JSONObject;

class ArticleResponseListener implements Response.Listener<JSONObject> {
    final String filename;
    final Gson gson;
    final ParserListener parserListener;
    final long articleId;
    final int catId;
    final VolleyParserHelper volleyParserHelper;

    ArticleResponseListener(VolleyParserHelper volleyParserHelper, String filename, Gson gson, ParserListener parserListener, int catId, long articleId) {
        this.volleyParserHelper = volleyParserHelper;
        this.filename = filename;
        this.gson = gson;
        this.parserListener = parserListener;
        this.catId = catId;
        this.articleId = articleId;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Serialising once means the stored copy and the parsed article come from identical
            // text.
            String sArticle = response.toString();
            // The encryptor is obtained for each response from the helper's context.
            String enText = EncryptionHelper.getInstance(volleyParserHelper.context).encryptString(sArticle);
            // CopyXmlFileFromServer receives a stream built from the encrypted string, not the
            // original JSON.
            if (volleyParserHelper.downloadHelper.CopyXmlFileFromServer(filename, volleyParserHelper.downloadHelper.getStreamFromString(enText))) {

            }
            // Runs whether or not the file write succeeded. On any exception the listener gets a
            // null article.
            ArticleCls oneArticleCls = gson.fromJson(sArticle, ArticleItemRootContainer.class).getArticleItemContainer().getArticle();
            parserListener.onParsingArticleCompleted(oneArticleCls, catId, articleId);
        } catch (Exception e) {
            e.printStackTrace();
            parserListener.onParsingArticleCompleted(null, catId, articleId);
        }
    }
}
