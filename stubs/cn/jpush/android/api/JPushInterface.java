// Stand-in for JPush's JPushInterface (cn.jpush.android.api), not the real SDK: no push service here; nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setAlias(Context context, String alias, Object callback) {
    }
}
