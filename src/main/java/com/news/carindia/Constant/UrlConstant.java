package com.news.carindia.Constant;

/**
 * Addresses of the news API and of the sites the app links to. The category id (and "&pageno=")
 * are appended to PageCountUrl, ArticleUrl and Article5Url by the caller.
 */
public class UrlConstant {

    public static final int ApplicationId = 12;

    /** The domain list; DomainUrlParser picks one active "host:port" of it for GetUrl. */
    public static final String str_App_urls = "http://news-api.example:82/api/Domain.json";
    public static final String CategoryUrl = "http://news-api.example:82/api/News/v1.2/GetCategoriesForNP?applicationId=" + ApplicationId;
    public static final String PageCountUrl = "http://news-api.example:82/api/News/v1.2/GetPageCount?CategoryId=";
    public static final String ArticleUrl = "http://news-api.example:82/api/News/v1.2/GetArticles?CategoryId=";
    public static final String Article5Url = "http://news-api.example:82/api/News/v1.2/GetArticles?CategoryId=";

    public static final String AppBitlylink = "http://www.motorsnews.example/app";
    public static final String AppInfoUrl = "http://www.motorsnews.example/";
    public static final String BrabelorUrl = "http://www.appmaker.example/";
    public static final String AppIconUrl = "http://news-api.example:82/images/app-icon.png";

    /**
     * Puts the picked domain in place of the news API's host; with no domain picked yet (null) the
     * url is returned as it is.
     */
    public static String GetUrl(String domain, String url) {
        if (domain == null)
            return url;
        return url.replace("news-api.example:82", domain);
    }
}
