/*
 * Loads the category list for an app id in the background, online or from the offline copy
 * according to parserData, and reports it to the listener through OnParsingCategoryCompleted on
 * the UI thread.
 */
package com.brabelor.newslib.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.helper.NewsParsingProcess;
import com.brabelor.newslib.helper.ParserHelper;
import com.brabelor.newslib.template.CategoryCls;

import java.util.ArrayList;

public class CategoryParserAsync extends AsyncTask<String, Void, Void> {
	int app_id;
	Context context;
	NewsParsingProcess parsingProcess;
	ParserData parserData;
	ArrayList<CategoryCls> arrayListCategoryCls;

	public CategoryParserAsync(int app_id, Context context, NewsParsingProcess parsingProcess, ParserData parserData) {
		this.app_id = app_id;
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
				// ParserHelper takes the app id before the URL here, the reverse of the argument
				// order in the page-count and article calls.
				arrayListCategoryCls = objPH.parseCategories(app_id, Api);
				break;
			case OFFLINE:
				arrayListCategoryCls = objPH.parseCategoriesOffline(app_id, Api);
				break;
			default:
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
			// The error goes out from the background thread; the completion callback in
			// onPostExecute still fires afterwards, with a null list.
			parsingProcess.OnErrorOccurred(e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void unused) {
		super.onPostExecute(unused);
		parsingProcess.OnParsingCategoryCompleted(arrayListCategoryCls, app_id);
	}
}
