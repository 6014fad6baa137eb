// Stand-in for Umeng share's SocializeUtils (com.umeng.socialize.utils), not the real SDK.
package com.umeng.socialize.utils;

import android.app.Dialog;
import android.view.WindowManager;

public class SocializeUtils {

    // Shows the dialog unless it is already showing or its window is gone.
    public static void safeShowDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            android.util.Log.w("SocializeUtils", e);
        }
    }
}
