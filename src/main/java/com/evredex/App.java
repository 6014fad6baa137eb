/*
 * Android Application subclass. On each process start it keeps itself for static access, makes a
 * fresh random launch id, and sets up the preference, toast and database helpers before any screen
 * runs.
 */
package com.evredex;

import android.app.Application;

import com.evredex.utils.SharedPreferencesUtil;
import com.evredex.utils.ToastUtils;
import com.evredex.view.newreadview.dao.DbHelper;

import java.util.UUID;

public class App extends Application {
    private static App sInstance;
    // one id per launch, sent with the usage heartbeat
    public static String uuid;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        uuid = UUID.randomUUID().toString();
        SharedPreferencesUtil.init(this);
        ToastUtils.init(this);
        DbHelper.init(this);
    }

    public static App getsInstance() {
        return sInstance;
    }
}
