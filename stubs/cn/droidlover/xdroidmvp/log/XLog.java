// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): debug log.
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

public class XLog {
    private static final String TAG = "XDroid";

    public static void a(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
