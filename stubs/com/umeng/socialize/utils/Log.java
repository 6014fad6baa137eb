// Stand-in for Umeng share's Log (com.umeng.socialize.utils), not the real SDK: writes to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
