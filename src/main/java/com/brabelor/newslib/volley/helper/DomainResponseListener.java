/*
 * Handles a successful domains request. The body is encrypted, written to the fixed file
 * SWEN_Domains.json, and parsed by Gson into a list of DomainCls for the DomainParserListener. Any
 * exception sends the request to AsyncOfflineParser.parseDomains with the same URL and listener.
 */
package com.brabelor.newslib.volley.helper;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.brabelor.newslib.cipher.EncryptionHelper;
import com.brabelor.newslib.helper.DomainParserListener;
import com.brabelor.newslib.template.DomainCls;
import com.brabelor.newslib.template.DomainClsContainer;
import com.brabelor.newslib.volley.async.AsyncOfflineParser;

import java.util.ArrayList;

import org.json.JSONObject;

class DomainResponseListener implements Listener<JSONObject> {

	final VolleyParserHelper volleyParserHelper;
	final Gson gson;
	final DomainParserListener listener;
	final String strURL;

	DomainResponseListener(final VolleyParserHelper volleyParserHelper,
			final Gson gson, final DomainParserListener listener,
			final String strURL) {
		this.volleyParserHelper = volleyParserHelper;
		this.gson = gson;
		this.listener = listener;
		this.strURL = strURL;
	}

	@Override
	public void onResponse(final JSONObject response) {
		try {
			final String strJSONData = response.toString();
			final EncryptionHelper encryptionHelper = EncryptionHelper
					.getInstance(volleyParserHelper.context);
			final String encryptedData = encryptionHelper
					.encryptString(strJSONData);
			// The return value of this write is not checked, so the live body is parsed next
			// whether or not it was saved.
			volleyParserHelper.downloadHelper.CopyXmlFileFromServer(
					"SWEN_Domains.json",
					volleyParserHelper.downloadHelper
							.getStreamFromString(encryptedData));
			final DomainClsContainer domainClsContainer = gson.fromJson(
					strJSONData, DomainClsContainer.class);
			final ArrayList<DomainCls> domains = domainClsContainer
					.getAlDomains();
			listener.onParsingDomainCompleted(domains);
		} catch (final Exception e) {
			e.printStackTrace();
			// The offline parser is given null for parsingProcess, and listener is handed to
			// parseDomains instead.
			new AsyncOfflineParser(volleyParserHelper.context, null)
					.parseDomains(strURL, listener);
		}
	}
}
