/*
 * Holds one process-wide weak reference to an Activity, set by setActivity and read back by
 * getActivity or as a simple class name. Both readers return null when nothing was set or the
 * activity has been collected.
 */
package com.pritarel.ilabel.commons.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

import logging.LogUtils;

public class ActivityTracker {

    private static ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Weak, so the tracker never keeps a finished activity alive; each setActivity call replaces
     * it.
     */
    private WeakReference<Activity> activityRef;

    private ActivityTracker() {

    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public String getActivityName() {
        try {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().getClass();
                return activityRef.get().getClass().getSimpleName();
            }
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }

        return null;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

}
