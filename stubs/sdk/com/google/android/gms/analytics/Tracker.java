// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics): takes every hit and keeps nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> params) {
    }

    public void set(String key, String value) {
    }
}
