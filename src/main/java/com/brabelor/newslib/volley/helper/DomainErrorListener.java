/*
 * Falls back to offline parsing when a domain request fails, passing the original URL and the
 * caller's DomainParserListener to AsyncOfflineParser.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brabelor.newslib.helper.DomainParserListener;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

class DomainErrorListener implements Response.ErrorListener {
    final String url;
    final DomainParserListener listener;
    final VolleyParserHelper volleyParserHelper;

    DomainErrorListener(VolleyParserHelper volleyParserHelper, String url, DomainParserListener listener) {
        this.volleyParserHelper = volleyParserHelper;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The parser is built with null in place of parsingProcess, and domain results are given
        // the supplied listener instead. Nothing here catches exceptions from this call.
        new AsyncOfflineParser(volleyParserHelper.context, null).parseDomains(url, listener);
    }
}
