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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of articles for a category. Every callback carries catId and pageNum so the
 * receiver can match the page.
 */
class ArticlesResponseListener implements Response.Listener<String> {
    final Gson gson;
    final int catId;
    final int pageNum;
    final VolleyParserHelper volleyParserHelper;

    ArticlesResponseListener(VolleyParserHelper volleyParserHelper, Gson gson, int catId, int pageNum) {
        this.volleyParserHelper = volleyParserHelper;
        this.gson = gson;
        this.catId = catId;
        this.pageNum = pageNum;
    }

    @Override
    public void onResponse(String response) {
        System.out.print("Success" + response);
        try {
            // A missing "root" or "Item" throws JSONException, which reports a null list below.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("root");
            // "Item" is an array for several articles or an object for one. Both cases end as a
            // list kept on the shared helper, replacing any earlier list.
            if (jsonObject.get("Item") instanceof JSONArray) {
                ArticleRootContainer articleRootContainer = gson.fromJson(response, ArticleRootContainer.class);
                volleyParserHelper.alArticleCls = articleRootContainer.getArticleContainer().getAlArticleCls();
                // A sort failure is only printed, and the list is then delivered in server order.
                try {
                    Collections.sort(volleyParserHelper.alArticleCls, new ArticleClsComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(volleyParserHelper.alArticleCls, catId, pageNum, NewsData.ARTICLES);
            } else if (jsonObject.get("Item") instanceof JSONObject) {
                ArticleCls oneArticleCls = gson.fromJson(response, ArticleItemRootContainer.class).getArticleItemContainer().getArticle();
                // Wrapping the single article keeps the callback shape the same as the array case.
                volleyParserHelper.alArticleCls = new ArrayList<>();
                volleyParserHelper.alArticleCls.add(oneArticleCls);
                volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(volleyParserHelper.alArticleCls, catId, pageNum, NewsData.ARTICLES);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            volleyParserHelper.parsingProcess.OnParsingArticlesCompleted(null, catId, pageNum, NewsData.ARTICLES);
        }
    }
}
