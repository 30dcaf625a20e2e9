package com.braratra.Unity.model.util;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens from an activity, always for a result with request code 0.
 */
public class SkipUtil {

    private Activity activity;

    private SkipUtil(Activity activity) {
        this.activity = activity;
    }

    public static SkipUtil getInstance(Activity activity) {
        return new SkipUtil(activity);
    }

    public void startNewActivity(Class<?> cls) {
        activity.startActivityForResult(new Intent(activity, cls), 0);
    }

    /**
     * Each param is put as an extra of its own type: String, int or boolean; any other value as
     * its String form.
     */
    public void startNewActivityWithParams(Class<?> cls, HashMap<String, Object> params) {
        Intent intent = new Intent(activity, cls);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                intent.putExtra(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), ((Integer) value).intValue());
            } else if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), ((Boolean) value).booleanValue());
            } else {
                intent.putExtra(entry.getKey(), String.valueOf(value));
            }
        }
        activity.startActivityForResult(intent, 0);
    }
}
