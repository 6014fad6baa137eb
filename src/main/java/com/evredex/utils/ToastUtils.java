package com.evredex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts on the application context; App calls init(Context) once. One Toast is reused, so a new
 * message replaces the one on screen.
 */
public class ToastUtils {
    private static Context context;
    private static Toast toast;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showToast(String msg) {
        getSingleToast(msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        getSingleToast(msg, Toast.LENGTH_LONG).show();
    }

    public static Toast getSingleToast(String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }
}
