/*
 * Fetches the page counts for a category in the background, from the server or the offline copy
 * according to parserData, and passes the list to OnParsingPageCountCompleted on the UI thread.
 */
package com.brabelor.newslib.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserHelper;
import com.brabelor.newslib.template.PageCountCls;

import java.util.ArrayList;

public class PageCountParserAsync extends AsyncTask<String, Void, Void> {
	int cat_id;
	Context context;
	NewsParsingProcess parsingProcess;
	ParserData parserData;
	ArrayList<PageCountCls> arrayListPageCountCls;

	public PageCountParserAsync(int cat_id, Context context, NewsParsingProcess parsingProcess, ParserData parserData) {
		this.cat_id = cat_id;
		this.context = context;
		this.parsingProcess = parsingProcess;
		this.parserData = parserData;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected synchronized Void doInBackground(String... params) {
		ParserHelper objPH = new ParserHelper(context, parsingProcess);

		try {
			String Api = params[0];

			switch (parserData) {
			case ONLINE:
				// The list is kept in a field so that onPostExecute, which runs later on the UI
				// thread, can hand it on.
				arrayListPageCountCls = objPH.parseCategoryPageCount(Api, cat_id);
				break;
			case OFFLINE:
				arrayListPageCountCls = objPH.parseCategoryPageCountOffline(Api, cat_id);
				break;
			default:
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
			// After this error call the task still completes, so OnParsingPageCountCompleted is
			// also called, with a null list.
			parsingProcess.OnErrorOccurred(e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void unused) {
		super.onPostExecute(unused);
		parsingProcess.OnParsingPageCountCompleted(arrayListPageCountCls);

	}

}
