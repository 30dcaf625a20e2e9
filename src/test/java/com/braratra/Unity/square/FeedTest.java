/*
 * Tests the 饮食圈 feed in SquareFragment against share rows saved as AVObjects: newest-first order,
 * pull-down refresh, pull-up load-more in pages of 20, and taps that open MomentDetailActivity or
 * FoodActivity. Each test signs in, saves shares, launches MainActivity and switches to the square
 * tab through square. pull fakes a vertical drag on the refresh layout and then idles, so the
 * reload has finished before the asserts.
 */
package com.braratra.Unity.square;

import static com.braratra.Unity.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.avos.avoscloud.AVObject;
import com.braratra.Unity.R;
import com.braratra.Unity.view.activity.FoodActivity;
import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.MomentDetailActivity;
import com.braratra.Unity.view.fragment.SquareFragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 饮食圈 feed, newest first, 20 a page, refresh and load more, opening a share and its recipe. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Formats createdAt to the second in the default time zone, the form the rows are expected to
     * show.
     */
    private static String time(AVObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(o.getCreatedAt());
    }

    /**
     * Switches to the square tab and returns the attached SquareFragment's root view, or null when
     * none is attached.
     */
    private static View square(MainActivity main) {
        tap(main, R.id.tab_square);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof SquareFragment) return f.getView();
        return null;
    }

    /**
     * Positive dy drags down, which refreshes; negative dy drags up, which loads more. The views
     * are laid out first so that the refresh layout has a size to drag in, and all three events
     * share one timestamp at x 100, with y running from 500 to 500+dy.
     */
    private static void pull(View v, int dy) {
        View refresh = v.findViewById(R.id.refresh_layout);
        layout(v.getRootView());
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}})
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, 500 + e[1], 0));
        idle();
    }

    @Test
    public void feedShowsSharesNewestFirstRefreshesAndOpens() {
        signIn("amy", "pw");
        AVObject a = saveShare("amy", "amy的红烧肉");
        signIn("bob", "pw");
        AVObject b = saveShare("bob", "bob的红烧肉");
        MainActivity main = launch(MainActivity.class, new Intent());
        View feed = square(main);
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        // Each row shows user name, created time, content and recipe name; bob's share, saved
        // later, comes first.
        assertEquals(Arrays.asList("bob", time(b), "bob的红烧肉", "红烧肉"), texts(rows(list).get(0)));
        assertEquals(Arrays.asList("amy", time(a), "amy的红烧肉", "红烧肉"), texts(rows(list).get(1)));

        saveShare("bob", "刚做好的");
        // A share saved after launch shows up only after a 300 px pull down, at the top, for 3
        // rows in all.
        pull(feed, 300);
        assertEquals(3, rows(list).size());
        assertEquals("刚做好的", texts(rows(list).get(0)).get(2));

        // Clears earlier starts so that the next read gets only the intent from this tap.
        shadowOf(main).clearNextStartedActivities();
        tap(byText(rows(list).get(1), "bob的红烧肉"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(b.getObjectId(), detail.getStringExtra("momentId"));
        // The food_layout area of a row opens the linked recipe, not the share detail.
        tap(rows(list).get(1).findViewById(R.id.food_layout));
        Intent food = shadowOf(main).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("101", food.getStringExtra("id"));
        assertEquals("红烧肉", food.getStringExtra("title"));
    }

    @Test
    public void feedPagesBy20UntilTheEndAndRefreshStartsOver() {
        signIn("amy", "pw");
        for (int i = 0; i < 45; i++) saveShare("amy", "第" + i + "条");
        MainActivity main = launch(MainActivity.class, new Intent());
        View feed = square(main);
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        // With 45 shares, the first page holds 20, newest first (第44条).
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("第44条", texts(rows(list).get(0)).get(2));
        pull(feed, -300);
        assertEquals(40, list.getAdapter().getItemCount());
        // Load-more appends the next 20, so row 20 is 第24条 (44 - 20).
        assertEquals("第24条", texts(rows(list).get(20)).get(2));
        pull(feed, -300);
        pull(feed, -300);
        // The next pull adds the last 5, for 45 ending at 第0条; the following pull adds nothing.
        assertEquals(45, list.getAdapter().getItemCount());
        assertEquals("第0条", texts(rows(list).get(44)).get(2));
        pull(feed, 300);
        // Refresh drops back to the first page of 20, and paging then restarts from there, giving
        // 40 again.
        assertEquals(20, list.getAdapter().getItemCount());
        pull(feed, -300);
        assertEquals(40, list.getAdapter().getItemCount());
    }

    @Test
    public void afterASendLoadMoreReachesPastTheFirstPage() {
        signIn("amy", "pw");
        for (int i = 0; i < 20; i++) saveShare("amy", "第" + i + "条");
        MainActivity main = launch(MainActivity.class, new Intent());
        View feed = square(main);
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        // With exactly 20 shares, this first load-more finds nothing beyond the first page.
        pull(feed, -300);
        tap(main, R.id.right_tv);
        Intent send = shadowOf(main).getNextStartedActivity();
        saveShare("amy", "第20条");
        shadowOf(main).receiveResult(send, Activity.RESULT_OK, null);
        idle();
        // After the send screen returns RESULT_OK, the feed reloads to the first 20, which now
        // begin at 第20条 and leave 第0条 out.
        assertEquals(20, list.getAdapter().getItemCount());
        pull(feed, -300);
        // Load-more must still work after that reload: it skips the 20 shown and brings 第0条 as the
        // 21st row.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("第0条", texts(rows(list).get(20)).get(2));
    }
}
