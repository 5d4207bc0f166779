/*
 * Handles a category's articles page fetched as text. It first encrypts the raw response and
 * writes it to the given file. When that write reports success, parsing is handed to
 * AsyncOfflineParser with the articles URL, so results come from that parser rather than from this
 * listener. When the write reports failure, the response is parsed in place in the same way as the
 * per-app articles listener. Results go to the helper's parsingProcess, keyed by category id and
 * page number.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.helper.ArticleClsComparator;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ArticleItemRootContainer;
import com.brabelor.newslib.template.ArticleRootContainer;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticlesStringResponseListener implements Response.Listener<String> {
    final String filename;
    /**
     * Used only on the cached path, as the URL given to the offline parser.
     */
    final String articlesUrl;
    final int catId;
    final int pageNum;
    final Gson gson;
    final VolleyParserHelper volleyParserHelper;

    ArticlesStringResponseListener(VolleyParserHelper volleyParserHelper, String filename, String articlesUrl, int catId, int pageNum, Gson gson) {
        this.volleyParserHelper = volleyParserHelper;
        this.filename = filename;
        this.articlesUrl = articlesUrl;
        this.catId = catId;
        this.pageNum = pageNum;
        this.gson = gson;
    }

    @Override
    public void onResponse(String response) {
        System.out.print("Success" + response);
        try {
            // What gets written to the file is the encrypted form of the raw response text.
            String enText = EncryptionHelper.getInstance(volleyParserHelper.context).encryptString(response);
            if (volleyParserHelper.downloadHelper.CopyXmlFileFromServer(filename, volleyParserHelper.downloadHelper.getStreamFromString(enText))) {
                // On this path this listener sends no callback itself, and the offline parser is
                // given parsingProcess to report through.
                new AsyncOfflineParser(volleyParserHelper.context, volleyParserHelper.parsingProcess).parseArticles(articlesUrl, catId, pageNum, NewsData.ARTICLES);
            } else {
                // Same handling as the uncached listeners. An "Item" array is parsed and sorted, a
                // single object is wrapped in a one-element list, and any other type is a page with
                // no articles.
                JSONObject jsonObject = new JSONObject(response).getJSONObject("root");
                if (jsonObject.get("Item") instanceof JSONArray) {
                    ArticleRootContainer articleRootContainer = gson.fromJson(response, ArticleRootContainer.class);
                    volleyParserHelper.alArticleCls = articleRootContainer.getArticleContainer().getAlArticleCls();
                    try {
                        // Sort failures are swallowed, so the page is still reported, unsorted.
                        Collections.sort(volleyParserHelper.alArticleCls, new ArticleClsComparator());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(volleyParserHelper.alArticleCls, catId, pageNum, NewsData.ARTICLES);
                } else if (jsonObject.get("Item") instanceof JSONObject) {
                    ArticleCls oneArticleCls = gson.fromJson(response, ArticleItemRootContainer.class).getArticleItemContainer().getArticle();
                    // Replacing the shared list keeps a single-article page from being merged with
                    // an earlier page.
                    volleyParserHelper.alArticleCls = new ArrayList<>();
                    volleyParserHelper.alArticleCls.add(oneArticleCls);
                    volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(volleyParserHelper.alArticleCls, catId, pageNum, NewsData.ARTICLES);
                } else {
                    volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(new ArrayList<ArticleCls>(), catId, pageNum, NewsData.ARTICLES);
                }
            }
        } catch (Exception e) {
            // Every exception lands here, including encryption and write failures. The callback
            // receives an empty list, not the list of an earlier load.
            e.printStackTrace();
            // The empty list is also stored in the shared field. Unlike the per-app listener,
            // which reports null on failure, this path reports an empty list, so a failure looks
            // the same to the callback as a page with no articles.
            volleyParserHelper.alArticleCls = new ArrayList<>();
            volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(volleyParserHelper.alArticleCls, catId, pageNum, NewsData.ARTICLES);
        }
    }
}
