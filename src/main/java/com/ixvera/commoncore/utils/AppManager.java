/*
 * Keeps a process-wide list of Activities that callers add and remove themselves, so
 * finishAllActivity can close every tracked screen at once.
 */
package com.ixvera.commoncore.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 结束所有Activity（不含之后新启动的）
     */
    public void finishAllActivity() {
        // Iterates over a copy so that a removeActivity call made while finishing cannot alter the
        // list being looped over.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing drops every entry, including Activities that were already finishing, so later
        // adds start from an empty list.
        mActivities.clear();
    }
}
