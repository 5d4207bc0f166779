// Stand-in for Facebook's share SDK ShareDialog (com.facebook.share.widget). Facebook's own dialog
// needs a Facebook app and account; this one hands the link to an ordinary ACTION_SEND.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public static void show(Activity activity, ShareLinkContent content) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle())
                .putExtra(Intent.EXTRA_TEXT, content.getContentDescription() + " " + content.getContentUrl()));
    }
}
