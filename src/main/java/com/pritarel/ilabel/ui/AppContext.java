/*
 * The static accessors hand out the one Application object, which onCreate stores, so they return
 * null until the app has started. Constant reads getContext() in its static initializer and so
 * depends on that order.
 */
package com.pritarel.ilabel.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pritarel.ilabel.commons.base.ActivityTracker;
import com.pritarel.ilabel.dao.DaoMaster;
import com.pritarel.ilabel.dao.DaoSession;
import com.pritarel.ilabel.dao.DbOpenHelper;

/**
 * The application: opens the greenDAO session and keeps ActivityTracker pointed at the activity
 * that was last created or resumed.
 */
public class AppContext extends Application {

    public static final String DB_NAME = "ilabel.db";

    private static AppContext instance;

    private DaoSession daoSession;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so code run later in this method can already use
        // getInstance.
        instance = this;
        DbOpenHelper helper = new DbOpenHelper(this, DB_NAME, null);
        // One session on a writable database serves the whole app; getDaoSession returns null
        // before this line runs.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityTracker.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Setting the tracker on resume as well as on create keeps it pointing at an
                // activity the user returns to.
                ActivityTracker.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
