/*
 * Tracks registered Activities in the order addActivity received them, so finishCurrentActivity
 * closes the last one. Nothing checks for duplicates, and List.remove drops only the first equal
 * entry.
 */
package com.zensavan.liaohei;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens that registered themselves, newest last.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        // Skips finish on an activity that is already closing, so reaching this from its own
        // finish path does not finish it twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes the newest registered screen.
     */
    public void finishCurrentActivity() {
        if (!activities.isEmpty()) {
            finishActivity(activities.get(activities.size() - 1));
        }
    }
}
