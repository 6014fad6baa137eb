/*
 * Compares ContextCompat's permission check with PERMISSION_GRANTED, so any other result,
 * including denied, gives false.
 */
package com.evredex.view.newreadview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Whether a runtime permission has been granted.
 */
public class PremissionCheck {

    public static boolean checkPremission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
