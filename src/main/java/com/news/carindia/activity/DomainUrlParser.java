/*
 * Fetches the app's domain list off the main thread, picks one entry at random and, if that entry
 * is active, stores its domain in BaseActivity.str_Domain. Whatever the outcome, it then sends
 * message 1 to the activity's handler to load categories and hides the progress dialog.
 */
package com.news.carindia.activity;

import android.os.AsyncTask;

import com.news.carindia.Constant.UrlConstant;
import com.brabelor.newslib.Parser;
import com.brabelor.newslib.template.DomainCls;

import java.util.ArrayList;
import java.util.Random;

public class DomainUrlParser extends AsyncTask<Void, Void, Void> {

	final BaseActivity activity;
	ArrayList<DomainCls> domailCls = new ArrayList<>();

	public DomainUrlParser(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			Parser parser = new Parser(activity);
			domailCls = parser.parseDomain(UrlConstant.str_App_urls);
		} catch (Exception e) {
			e.printStackTrace();
			// After a failure, the category load is still started from here.
			activity.listnewsHandler.sendEmptyMessage(1);
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		try {
			if (domailCls != null && domailCls.size() > 0) {
				int min = 0;
				int max = (domailCls.size() - 1);

				Random rn = new Random();
				int range = max - min + 1;
				// Three domains give a range of 3 and an index from 0 to 2. An inactive pick
				// leaves str_Domain as it was, with no second try.
				int randomNum = min + rn.nextInt(range);

				if (randomNum < domailCls.size()){
					if (domailCls.get(randomNum).getIsActive() == 1){
						BaseActivity.str_Domain = domailCls.get(randomNum).getStrDomain();
					}
				}
			}
			activity.listnewsHandler.sendEmptyMessage(1);

		} catch (Exception e) {
			e.printStackTrace();
			activity.listnewsHandler.sendEmptyMessage(1);
			activity.utilities.hideProgressDialog();
		}
		activity.utilities.hideProgressDialog();
	}

}
