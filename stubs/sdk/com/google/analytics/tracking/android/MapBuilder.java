// Stand-in for Google Analytics v3's MapBuilder: builds a hit's field map.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<>();

    /**
     * This stub drops all four arguments, where the real builder stores them as the event's
     * fields.
     */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder();
    }

    public static MapBuilder createAppView() {
        return new MapBuilder();
    }

    public MapBuilder set(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return map;
    }
}
