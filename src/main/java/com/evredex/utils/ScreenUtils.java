/*
 * Converts dp to pixels, reads the status bar height and controls the reader window's brightness.
 * setScreenBrightness and stopAutoBrightness put a fixed level on the window's layout params,
 * while startAutoBrightness clears that override; isAutoBrightness only reads the system mode.
 */
package com.evredex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen helpers for the reader. Brightness is set on the reader's window only (no system
 * setting is written): "auto" lets the window follow the system brightness.
 */
public class ScreenUtils {

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before the cast rounds to nearest, e.g. 10 dp at density 2.625 gives 26.25 +
        // 0.5, cast to 26; system resources mean no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform dimension is not found the height is taken as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isAutoBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting is treated as manual mode.
            return false;
        }
    }

    /** value: 0..100 */
    public static void setScreenBrightness(int value, Activity activity) {
        // The value is clamped to 1..100 and scaled to 0.01..1.0: 50 gives 0.5, and 0 is raised to
        // 1, giving 0.01.
        setWindowBrightness(activity, Math.max(1, Math.min(100, value)) / 100f);
    }

    public static void startAutoBrightness(Activity activity) {
        // BRIGHTNESS_OVERRIDE_NONE removes the window override, so the screen follows the system
        // level again.
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    public static void stopAutoBrightness(Activity activity) {
        // System brightness is 0..255 and 128 is used when it can't be read; 128 gives about 0.50,
        // and max(1, …) keeps the level above zero.
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        setWindowBrightness(activity, Math.max(1, system) / 255f);
    }

    private static void setWindowBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        // The attributes must be set back on the window for the change to take effect.
        activity.getWindow().setAttributes(lp);
    }
}
