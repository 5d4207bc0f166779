// Stand-in for Google Analytics v3's Fields: names of the custom fields.
package com.google.analytics.tracking.android;

public class Fields {
    public static String customMetric(int index) {
        return "&cm" + index;
    }

    public static String customDimension(int index) {
        return "&cd" + index;
    }
}
