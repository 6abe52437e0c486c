// Small stand-in for the outside xckj statistics library (com.xckj.stat.sdk), which is not served
// by any registry here; written from the app's calls. Nothing is sent anywhere.
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records page, fragment and event calls in memory and logs them. */
public class StatAgent {

    private static final String TAG = "StatAgent";

    /** Every call, e.g. "pageStart:<name>", "pageEnd", "event:<id>:<label>". */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    private StatAgent() {
    }

    public static void onPageStart(String pageName) {
        record("pageStart:" + pageName);
    }

    public static void onPageEnd() {
        record("pageEnd");
    }

    public static void onFragmentStart(String fragmentName) {
        record("fragmentStart:" + fragmentName);
    }

    public static void onFragmentEnd() {
        record("fragmentEnd");
    }

    public static void onPageVisible() {
        record("pageVisible");
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event:" + eventId + ":" + label);
    }

    private static void record(String line) {
        records.add(line);
        Log.d(TAG, "StatAgent_record-->" + line);
    }
}
