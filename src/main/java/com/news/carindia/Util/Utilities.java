package com.news.carindia.Util;

import android.content.Context;

/**
 * The app's utilities are newslib's.
 */
public class Utilities extends com.brabelor.newslib.utilities.Utilities {

    public Utilities(Context context) {
        super(context);
    }
}
