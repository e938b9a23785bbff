/* Stand-in for a Google Analytics tracker (stubs/): each hit gets the tracker's id and screen
 * name, is printed as "hit: <fields>" and kept in "hits". */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        params.put("&ate", enabled ? "1" : "0");
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new LinkedHashMap<String, String>(params);
        fields.putAll(hit);
        synchronized (hits) {
            hits.add(fields);
        }
        System.out.println("hit: " + fields);
    }
}
