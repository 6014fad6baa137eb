/*
 * Holds one process-wide DaoSession over the new_read_db database; getInstance returns null until
 * init has run, and each init opens the database again and replaces the instance.
 */
package com.evredex.view.newreadview.dao;

import android.content.Context;

/**
 * Opens the new reader's database once; App calls init(Context) at start.
 */
public class DbHelper {
    private static final String DB_NAME = "new_read_db";
    private static DbHelper instance;
    private DaoSession mDaoSession;

    private DbHelper(Context context) {
        // The application context keeps the static instance from holding on to an Activity.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized void init(Context context) {
        instance = new DbHelper(context);
    }

    public static DbHelper getInstance() {
        return instance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
