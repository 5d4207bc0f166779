/*
 * Loads the tag list for MyTagFragment. A progress dialog shows first. When online, the background
 * step replaces the fragment's data container with DownloadHelper's parse result. The UI step then
 * appends the entities to alTag, rebuilds the checked state and sets the adapter.
 */
package com.news.carindia.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.news.carindia.R;
import com.news.carindia.parser.MyTag_DataContainer;

class ParseTagAsync extends AsyncTask<String, Void, Void> {
    final MyTagFragment fragment;

    public ParseTagAsync(MyTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.mUtilities.showProgressDialog();
    }

    @Override
    protected Void doInBackground(String... params) {
        // Offline, nothing is fetched and the fragment keeps its earlier container.
        if (fragment.mUtilities.isOnline()) {
            try {
                // If parseTag throws, this empty container stays in place; if it returns null,
                // onPostExecute takes its null branch.
                fragment.myTag_DataContainer = new MyTag_DataContainer();
                fragment.myTag_DataContainer = fragment.downloadHelper.parseTag("http://tags.example:82/api/Wine/GetTags?Appname=car%20India");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (fragment.myTag_DataContainer != null) {
            try {
                if (fragment.myTag_DataContainer.getTag_Entities() != null
                        && fragment.myTag_DataContainer.getTag_Entities().size() > 0) {
                    fragment.alTag.addAll(fragment.myTag_DataContainer.getTag_Entities());
                    fragment.getCategories();
                    fragment.SetAdapter();
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.tag_connect_app), Toast.LENGTH_SHORT).show();
                    fragment.getCategories();
                    fragment.SetAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Read through the activity's context, which outlives a fragment left meanwhile.
            fragment.mUtilities.showToast(R.string.tag_connect_app);
        }
        // Reached after either branch, because both inner paths catch their exceptions.
        fragment.mUtilities.hideProgressDialog();
    }


}
