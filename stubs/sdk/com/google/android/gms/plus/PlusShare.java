// Stand-in for Google+ PlusShare (com.google.android.gms.plus): its Builder's intent is an ordinary
// ACTION_SEND of the text and the content URL.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private CharSequence text;
        private Uri url;

        public Builder(Activity activity) {
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Intent getIntent() {
            return intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        }
    }
}
