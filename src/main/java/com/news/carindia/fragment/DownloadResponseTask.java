/*
 * Fetches a news response on a background thread for the owning MyTagFragment, using a
 * DownloadHelper built on that fragment's activity and the fragment's Url field. The pre- and
 * post-execute hooks only call the AsyncTask defaults.
 */
package com.news.carindia.fragment;

import android.os.AsyncTask;

import com.news.carindia.parser.DownloadHelper;

class DownloadResponseTask extends AsyncTask<String, Void, String> {
    final MyTagFragment fragment;
    DownloadHelper downloader;

    private DownloadResponseTask(MyTagFragment fragment) {
        this.fragment = fragment;
        downloader = new DownloadHelper(fragment.getActivity());
    }

    @Override
    protected String doInBackground(String... params) {
        String id = params[0];
        String url = fragment.Url;
        // The request always passes true as the second argument, and the returned string becomes
        // the task result handed to onPostExecute.
        return downloader.getNewsResponse(url,true);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
