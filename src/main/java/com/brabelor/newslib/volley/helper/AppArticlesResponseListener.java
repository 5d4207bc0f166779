/*
 * Parses a JSON articles page for one app and page number and hands the result to the helper's
 * parsingProcess callback. The type of the body's root.Item field decides the shape. An array is
 * read through ArticleRootContainer and sorted, and a single object is read through
 * ArticleItemRootContainer and wrapped in a list. The resulting list is also stored in the
 * helper's shared alArticleCls field, so that field holds whatever page was written to it last.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brabelor.newslib.Parser.NewsData;
import com.brabelor.newslib.helper.ArticleClsComparator;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ArticleItemRootContainer;
import com.brabelor.newslib.template.ArticleRootContainer;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class AppArticlesResponseListener implements Response.Listener<String> {
    final Gson gson;
    final int appId;
    final int pageNum;
    final VolleyParserHelper volleyParserHelper;

    AppArticlesResponseListener(VolleyParserHelper volleyParserHelper, Gson gson, int appId, int pageNum) {
        this.volleyParserHelper = volleyParserHelper;
        this.gson = gson;
        this.appId = appId;
        this.pageNum = pageNum;
    }

    @Override
    public void onResponse(String response) {
        System.out.print("Success" + response);
        try {
            // A missing "root" or "Item", or any other failure, reports a null list below.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("root");
            // The org.json check only picks the shape, and Gson then parses the whole response a
            // second time into the matching container.
            if (jsonObject.get("Item") instanceof JSONArray) {
                ArticleRootContainer articleRootContainer = gson.fromJson(response, ArticleRootContainer.class);
                volleyParserHelper.alArticleCls = articleRootContainer.getArticleContainer().getAlArticleCls();
                try {
                    // A comparator failure is swallowed, so the unsorted list is still delivered.
                    Collections.sort(volleyParserHelper.alArticleCls, new ArticleClsComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(volleyParserHelper.alArticleCls, appId, pageNum, NewsData.ARTICLES);
            } else if (jsonObject.get("Item") instanceof JSONObject) {
                ArticleCls oneArticleCls = gson.fromJson(response, ArticleItemRootContainer.class).getArticleItemContainer().getArticle();
                // A fresh list replaces the shared field rather than being added to the previous
                // page's list.
                volleyParserHelper.alArticleCls = new ArrayList<>();
                volleyParserHelper.alArticleCls.add(oneArticleCls);
                volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(volleyParserHelper.alArticleCls, appId, pageNum, NewsData.ARTICLES);
            } else {
                // An Item that is null, a string or a number is a page with no articles.
                volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(new ArrayList<ArticleCls>(), appId, pageNum, NewsData.ARTICLES);
            }
        } catch (Exception e) {
            e.printStackTrace();
            volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(null, appId, pageNum, NewsData.ARTICLES);
        }
    }
}
