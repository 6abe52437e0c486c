// Small stand-in for the outside Baidu statistics library (com.baidu.mobstat), which is not served
// by any registry here; written from the app's calls. Nothing is sent anywhere.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records page starts and ends in memory and logs them. */
public class StatService {

    private static final String TAG = "StatService";

    /** Every call, as "start:<name>" or "end:<name>". */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    private StatService() {
    }

    public static void onPageStart(Context context, String pageName) {
        record("start:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("end:" + pageName);
    }

    private static void record(String line) {
        records.add(line);
        Log.d(TAG, "StatService_record-->" + line);
    }
}
