/*
 * Robolectric tests of MainActivity's tab_mine screen and its entries: collects, feedback, the
 * agreement page, cache clearing, and entries that need a login. They also cover the unset values
 * of PreferencesHelper and the size text of DataCleanManager. Files of exact sizes come from
 * RandomAccessFile.setLength, so each cache size is known, and backend rows are read back with
 * rowsOf to check what a screen saved.
 */
package com.braratra.Unity.account;

import static com.braratra.Unity.TestSupport.follow;
import static com.braratra.Unity.TestSupport.idle;
import static com.braratra.Unity.TestSupport.launch;
import static com.braratra.Unity.TestSupport.rowsOf;
import static com.braratra.Unity.TestSupport.tap;
import static com.braratra.Unity.TestSupport.texts;
import static com.braratra.Unity.TestSupport.waitUntil;
import static com.braratra.Unity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.braratra.Unity.R;
import com.braratra.Unity.TestSupport;
import com.braratra.Unity.model.util.DataCleanManager;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.view.activity.FeedbackActivity;
import com.braratra.Unity.view.activity.FoodActivity;
import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.MyCollectActivity;
import com.braratra.Unity.view.activity.WebViewActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab and its login-needed entries; PreferencesHelper's unset values, DataCleanManager's size text. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Opens MainActivity and switches to tab_mine; no user is signed in unless the test signed one
     * in first.
     */
    private static MainActivity mine() {
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_mine);
        return main;
    }

    private static File file(File dir, String name, long size) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(f, "rw");
        // setLength gives the file exactly size bytes without writing any of them.
        out.setLength(size);
        out.close();
        return f;
    }

    @Test
    public void myCollectsListAndOpenFood() {
        TestSupport.startFoodServer();
        TestSupport.signIn("cook", "pw1");
        // Each food is opened and collected in FoodActivity. The test waits until content_view
        // shows, so the food's data is there before collect_btn is tapped.
        for (String id : new String[]{"101", "102"}) {
            FoodActivity food = launch(FoodActivity.class, new Intent().putExtra("id", id).putExtra("title", "菜"));
            waitUntil(() -> food.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
            tap(food, R.id.collect_btn);
            assertEquals("取消收藏", text(food, R.id.collect_btn));
        }
        MainActivity main = mine();
        tap(main, R.id.collect_layout);
        MyCollectActivity collects = follow(main, MyCollectActivity.class);
        idle();
        List<View> rows = TestSupport.rows((RecyclerView) collects.findViewById(R.id.recycler_view));
        // The assertions expect the most recently collected food, 102, on top, and the earlier
        // one, 101, below it. The second row's texts include its name and its tags joined by a
        // semicolon.
        assertEquals(2, rows.size());
        assertTrue(texts(rows.get(0)).contains("宫保鸡丁"));
        assertTrue(texts(rows.get(1)).containsAll(Arrays.asList("红烧肉", "家常菜;下饭菜")));
        // Tapping the row opens FoodActivity with that food's id and with its name as the title.
        tap(rows.get(1));
        Intent open = shadowOf(collects).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("id"));
        assertEquals("红烧肉", open.getStringExtra("title"));
    }

    @Test
    public void feedbackRefusedEmptyThenSaved() {
        MainActivity main = mine();
        tap(main, R.id.feed_layout);
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        // With empty text the submit is refused by a toast and nothing is saved. Once text is
        // entered, the screen saves one feedback row and finishes.
        tap(feedback, R.id.submit_btn);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.feedback_et)).setText("菜谱再多些");
        tap(feedback, R.id.submit_btn);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        List<AVObject> rows = rowsOf("feedback");
        assertEquals(1, rows.size());
        assertEquals("菜谱再多些", rows.get(0).get("content"));
    }

    @Test
    public void agreementOpensShippedPage() throws Exception {
        MainActivity main = mine();
        tap(main, R.id.xy);
        WebViewActivity page = follow(main, WebViewActivity.class);
        assertEquals("file:///android_asset/agreement.html", shadowOf(TestSupport.webView(page)).getLastLoadedUrl());
        // Reading one byte of the bundled asset shows that the file is shipped and is not empty.
        assertTrue(page.getAssets().open("agreement.html").read() > 0);
        assertTrue(texts(page).contains("用户协议"));
    }

    @Test
    public void clearCacheShowsSizeThenZero() throws Exception {
        MainActivity main = mine();
        // 3 * 1024 = 3072 bytes, shown as 3.0K. Switching to home and back makes the tab read the
        // size again.
        File cached = file(main.getCacheDir(), "img/a.bin", 3 * 1024);
        tap(main, R.id.tab_home);
        tap(main, R.id.tab_mine);
        assertEquals("3.0K", text(main, R.id.cache_tv));
        tap(main, R.id.cache_layout);
        View dialog = TestSupport.dialogWith("确认清除3.0K缓存？").getWindow().getDecorView();
        tap(TestSupport.byText(dialog, "确认清除"));
        // Advances the main looper's clock by 1.5 seconds so work delayed after the confirm runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(cached.exists());
        assertEquals("0K", text(main, R.id.cache_tv));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutEntriesNeedLogin() {
        MainActivity main = mine();
        for (int id : new int[]{R.id.user_layout, R.id.collect_layout, R.id.integral_layout}) {
            tap(main, id);
            // Each entry must start nothing by itself and show the login dialog instead.
            assertNull(shadowOf(main).getNextStartedActivity());
            TestSupport.assertLoginNeeded(main);
        }
    }

    @Test
    public void unsetPreferencesAndCacheSizeText() throws Exception {
        PreferencesHelper prefs = PreferencesHelper.getIntance();
        // Unset keys read as false and null, and clear removes a key so that it reads null again.
        assertFalse(prefs.getBoolean("isLogin"));
        assertNull(prefs.getString("history"));
        prefs.put("history", "鸡");
        prefs.clear("history");
        assertNull(prefs.getString("history"));

        Context app = RuntimeEnvironment.getApplication();
        // The expected texts combine both cache directories. 1023 bytes shows 0K. Adding 1537
        // bytes gives 2560 bytes, which is 2.5K. Adding 1572864 more gives 1575424 bytes, about
        // 1538.5K, which shows as 1.5M.
        assertEquals("0K", DataCleanManager.getTotalCacheSize(app));
        file(app.getCacheDir(), "a", 1023);
        assertEquals("0K", DataCleanManager.getTotalCacheSize(app));
        file(app.getExternalCacheDir(), "b/c", 1025 + 512);
        assertEquals("2.5K", DataCleanManager.getTotalCacheSize(app));
        file(app.getCacheDir(), "d", 3 * 1024 * 1024 / 2);
        assertEquals("1.5M", DataCleanManager.getTotalCacheSize(app));
        // The cache directory must survive the clearing but be empty, so listFiles returns an
        // empty array rather than null.
        DataCleanManager.clearAllCache(app);
        assertEquals("0K", DataCleanManager.getTotalCacheSize(app));
        assertEquals(0, app.getCacheDir().listFiles().length);
    }
}
