/*
 * Walks the app's start path as a single Robolectric test, from the welcome screen through the
 * privacy screen to MainActivity, printing each screen's visible texts to standard output. It
 * waits for the welcome screen to finish on its own, follows each started intent, and waits until
 * the main list holds more than one row before printing the last screen.
 */
package com.braratra.Unity;

import static com.braratra.Unity.TestSupport.follow;
import static com.braratra.Unity.TestSupport.launch;
import static com.braratra.Unity.TestSupport.tapText;
import static com.braratra.Unity.TestSupport.texts;
import static com.braratra.Unity.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.WelcomeActivity;
import com.braratra.Unity.view.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launches WelcomeActivity under Robolectric with the food-service stand-in
 * running, agrees on the privacy screen and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        TestSupport.startFoodServer();
        final WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent());
        show(welcome);
        // The welcome screen finishes once it has routed, and only then is its started intent
        // there to follow.
        waitUntil(() -> welcome.isFinishing());
        PrivacyActivity privacy = follow(welcome, PrivacyActivity.class);
        show(privacy);
        tapText(privacy, "同意");
        MainActivity main = follow(privacy, MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // More than one row means the list has been filled from the server, not just created.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        show(main);
    }

    /**
     * Newlines are replaced with spaces, so each text prints on one indented line under the
     * screen's class name.
     */
    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity)) System.out.println("   " + text.replace('\n', ' '));
    }
}
