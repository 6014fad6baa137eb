/*
 * Wraps Umeng's MobclickAgent so activities report a named page together with their resume and
 * pause, while fragments report only the page start and end. init turns on the SDK's debug mode.
 */
package com.evredex.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatisticUtils {
    public static void init() {
        MobclickAgent.setDebugMode( true );
    }

    public static void onStatSessionStart(Context context, String page) {
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(context);
    }

    public static void onStatSessionEnd(Context context, String page) {
        MobclickAgent.onPageEnd(page);
        MobclickAgent.onPause(context);
    }

    public static void onStatSessionFragStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onStatSessionFragEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
