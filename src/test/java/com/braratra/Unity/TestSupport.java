/*
 * Static helpers shared by the Robolectric screen tests. They start the food server, drive the
 * main looper until a condition holds, launch and follow activities, find views by text or type,
 * tap them, read dialogs, and create backend rows and users through the AVOS client. Text searches
 * walk the decor view tree depth first after a forced measure and layout, so list rows are bound,
 * and they skip any view that is not VISIBLE together with all its children. Tests chain launch,
 * tap, and then follow or waitUntil to move from one screen to the next.
 */
package com.braratra.Unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.view.activity.LoginActivity;

import foodservice.FoodServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the screen tests: the food-service stand-in, waiting, reading and tapping screens. */
public final class TestSupport {
    private TestSupport() {}

    public static void startFoodServer() {
        FoodServer.start();
    }

    /** Runs the main looper until the condition holds; background work (Retrofit on io threads) is waited for. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The deadline is ten seconds in nanoseconds; nanoTime is not affected by changes to the
        // wall clock.
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (true) {
                // Idling before the check means a condition that is already met returns without
                // any sleep.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                // fail throws AssertionError, an Error, which passes the catch below unchanged;
                // exceptions from the condition or from the sleep are wrapped instead.
                if (System.nanoTime() > end) fail("condition not met in time");
                // The short sleep lets background threads make progress before the next idle.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // resumed and attached to a window.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so following twice from one
        // activity needs two started intents.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The started intent, extras included, becomes the new activity's intent.
        return launch(expected, next);
    }

    /** Texts of every shown TextView (buttons included) below root, laid out first. */
    public static List<String> texts(View root) {
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden rows and
        // hidden tabs add no texts.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are left out. A Button is a TextView, so button labels are collected
            // too.
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Lays the tree out on a tall screen so every list row is bound. */
    public static void layout(View root) {
        // The width is exactly 1080 pixels and the height at most 20000, so a RecyclerView lays
        // out and binds far more rows than a phone screen would hold.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** The shown view whose text is exactly text. */
    /** Every row of a backend table, as the stand-in's query returns them. */
    public static List<AVObject> rowsOf(String table) {
        // The callback adds into this list, so the list comes back filled only if the query calls
        // back during the idle below.
        List<AVObject> out = new ArrayList<>();
        new AVQuery<AVObject>(table).findInBackground(new FindCallback<AVObject>() {
            public void done(List<AVObject> l, AVException e) { out.addAll(l); }
        });
        idle();
        return out;
    }

    public static View byText(View root, String text) {
        layout(root);
        View found = find(root, text);
        assertNotNull("no view shows \"" + text + "\"", found);
        return found;
    }

    public static View byText(Activity activity, String text) {
        return byText(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // String.valueOf turns a null text into "null", so the comparison never throws; the match
        // is exact, with no trimming.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                // The search is depth first in child order, so when several views share a text,
                // the first in layout order wins.
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest clickable parent (a list row), and runs what it posted. */
    public static void tap(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        // performClick returns false when no listener ran, so a clickable view without a listener
        // also fails here.
        assertTrue("disabled", target.isEnabled() && target.performClick());
        // Runs whatever the click posted to the main looper, such as a dialog being shown.
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tapText(Activity activity, String text) {
        tap(byText(activity, text));
    }

    /** The row views a RecyclerView shows now. */
    public static List<View> rows(RecyclerView list) {
        // Laid out from the root view so the list gets its full height and binds its rows. Only
        // rows that are currently attached as children are returned.
        layout(list.getRootView());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    public static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** The newest shown dialog that shows text (a loading dialog of a background load may be newer). */
    public static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the newest shown dialog back to the oldest, skipping dismissed ones.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        throw new AssertionError("no dialog shows \"" + text + "\"");
    }

    /** A login-needed action: the "登录提醒" dialog shows and "前往登录" opens LoginActivity. */
    public static void assertLoginNeeded(Activity activity) {
        Dialog d = dialogWith("登录提醒");
        // Cleared so the check below sees only the intent started by the dialog's button.
        shadowOf(activity).clearNextStartedActivities();
        tap(byText(d.getWindow().getDecorView(), "前往登录"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    public static WebView webView(Activity activity) {
        // Returns the first WebView in the decor tree, whether it is visible or not.
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Unlike the search by text, this one ignores visibility.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T f = find(g.getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A picture file as a user's gallery would hold it. */
    public static File pictureFile(String name) {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
            // mkdirs creates the external cache directory and any subdirectories named in the file
            // name.
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            // A 4 by 4 bitmap written as PNG gives a small but valid image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return f;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A "share" row as SendActivity saves it, by the current user. */
    public static AVObject saveShare(String userName, String content) {
        AVObject share = new AVObject("share");
        // Takes the id of the user that signIn logged in, so signIn must run first.
        share.put("userId", AVUser.getCurrentUser().getObjectId());
        share.put("userName", userName);
        share.put("avatar", "http://localhost:8089/avatar.png");
        share.put("content", content);
        share.put("foodId", "101");
        share.put("foodImage", "http://localhost:8089/img/101.jpg");
        share.put("foodName", "红烧肉");
        try {
            share.put("image", AVFile.withAbsoluteLocalPath("image.jpg", pictureFile("share.png").getPath()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The save goes through the client, and the idle below lets it complete before the row is
        // returned.
        share.saveInBackground(new SaveCallback() {
            public void done(AVException e) {}
        });
        idle();
        return share;
    }

    /** Registers (if new) and logs in through the backend stand-in, as LoginActivity leaves it. */
    public static AVUser signIn(String name, String password) {
        AVUser user = new AVUser();
        user.setUsername(name);
        // The account password is always "123456"; the password argument is stored only as the
        // password2 field.
        user.setPassword("123456");
        user.put("name", name);
        user.put("sex", "男");
        user.put("password2", password);
        user.signUpInBackground(new SignUpCallback() {
            public void done(AVException e) {}
        });
        idle();
        // Logs in with the same fixed password that the sign-up used, so the login matches the
        // account whatever password was passed.
        AVUser.logInInBackground(name, "123456", new LogInCallback<AVUser>() {
            public void done(AVUser u, AVException e) {}
        });
        idle();
        // Sets isLogin to true whether or not the login above succeeded.
        PreferencesHelper.getIntance().putBoolean("isLogin", true);
        return AVUser.getCurrentUser();
    }
}
