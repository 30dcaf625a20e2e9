/*
 * Robolectric tests of MainActivity's four tabs and their shared header, of a sent share showing
 * up in the square tab, and of the web and download screens. Each test launches activities through
 * TestSupport, taps views, and checks header texts and visibility, the intents that were started,
 * the shadowed DownloadManager and the latest toast.
 */
package com.braratra.Unity;

import static com.braratra.Unity.TestSupport.assertLoginNeeded;
import static com.braratra.Unity.TestSupport.launch;
import static com.braratra.Unity.TestSupport.tap;
import static com.braratra.Unity.TestSupport.text;
import static com.braratra.Unity.TestSupport.texts;
import static com.braratra.Unity.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.braratra.Unity.model.net.MyWebViewActivity;
import com.braratra.Unity.view.activity.DownActivity;
import com.braratra.Unity.view.activity.GoodsActivity;
import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.SendActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's tabs and headers, the web screen and the download screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as not shown. An id absent from the
     * layout makes findViewById return null, and this line then throws.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void fourTabsWithTheirHeaders() {
        // Started before MainActivity launches, so that screens reaching localhost find the food
        // server answering.
        TestSupport.startFoodServer();
        MainActivity main = launch(MainActivity.class, new Intent());
        assertFalse(shown(main, R.id.top_view));

        tap(main, R.id.tab_square);
        assertEquals("饮食圈", text(main, R.id.title_view));
        assertEquals("我的", text(main, R.id.left_tv));
        assertEquals("发布", text(main, R.id.right_tv));
        assertFalse(shown(main, R.id.back_view));
        // This test signs no user in, so both header actions of the square tab must open the login
        // dialog instead of starting a screen.
        tap(main, R.id.right_tv);
        assertLoginNeeded(main);
        tap(main, R.id.left_tv);
        assertLoginNeeded(main);

        tap(main, R.id.tab_sign);
        assertEquals("签到", text(main, R.id.title_view));
        assertTrue(shown(main, R.id.right_btn));
        assertFalse(shown(main, R.id.left_tv) || shown(main, R.id.right_tv));
        // Cleared so that the intent read next is the one started by right_btn, not one left over
        // from the login dialog taps.
        shadowOf(main).clearNextStartedActivities();
        tap(main, R.id.right_btn);
        assertEquals(GoodsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(main, R.id.tab_mine);
        assertEquals("我的", text(main, R.id.title_view));
        assertFalse(shown(main, R.id.left_tv) || shown(main, R.id.right_tv) || shown(main, R.id.right_btn));

        tap(main, R.id.tab_home);
        assertFalse(shown(main, R.id.top_view));
        // All four tab fragments stay added once shown, and switching tabs hides the others, so
        // exactly one of them is visible.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        assertEquals(4, fragments.size());
        int visible = 0;
        for (Fragment f : fragments) if (!f.isHidden()) visible++;
        assertEquals(1, visible);
    }

    @Test
    public void sentShareRefreshesSquare() {
        // Signing in first makes the publish action start SendActivity instead of showing the
        // login dialog.
        TestSupport.signIn("sender", "pw1");
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_square);
        tap(main, R.id.right_tv);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
        // The share row is saved directly on the backend, and RESULT_OK is then delivered as
        // SendActivity would return it. The square tab must reload its list on that result for the
        // text to appear.
        TestSupport.saveShare("sender", "今天的红烧肉");
        shadowOf(main).receiveResult(send, Activity.RESULT_OK, null);
        // Polled rather than checked once, because the reloaded list may only arrive after
        // background work finishes.
        waitUntil(() -> texts(main).contains("今天的红烧肉"));
    }

    @Test
    public void webScreenShowsUrlAndDownloadStarts() {
        MyWebViewActivity web = launch(MyWebViewActivity.class,
                new Intent().putExtra("url", "http://localhost:8089/page"));
        // The url extra must reach the screen's WebView unchanged, as its last loaded url.
        assertEquals("http://localhost:8089/page", shadowOf(TestSupport.webView(web)).getLastLoadedUrl());

        DownActivity down = launch(DownActivity.class,
                new Intent().putExtra("url", "http://localhost:8089/app.apk"));
        DownloadManager manager = (DownloadManager) down.getSystemService(Context.DOWNLOAD_SERVICE);
        // Launching DownActivity alone must enqueue exactly one download, for the url extra, and
        // show a toast.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("http://localhost:8089/app.apk",
                shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
