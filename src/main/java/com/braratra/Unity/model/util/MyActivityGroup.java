/*
 * Collects activities in a static list as they register; the list is only added to here.
 */
package com.braratra.Unity.model.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every opened screen.
 */
public class MyActivityGroup {

    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
