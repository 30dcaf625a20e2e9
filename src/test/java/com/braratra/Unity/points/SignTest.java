/*
 * Tests signing in for points from the 签到 tab and from SignActivity, and the month calendar both
 * screens draw. One sign adds 5 to the user's integral and writes one sign row and one integral
 * row of type 0. It also turns the button into a disabled 已签到 that holds across tab switches, new
 * activities and old sign rows. checkCalendar rebuilds the expected grid from LocalDate.now.
 * stored and setIntegral are shared with MallTest and IntegralTest.
 */
package com.braratra.Unity.points;

import static com.braratra.Unity.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.*;
import com.braratra.Unity.R;
import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.SignActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in (签到 tab and SignActivity from 我的) and the calendar of the current month. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    /**
     * Reads integral from the first _User row, so each test must have only one user stored.
     */
    static int stored() {
        return rowsOf("_User").get(0).getInt("integral");
    }

    /**
     * Changes the current user's points and saves them, idling so the write is done before the
     * next step.
     */
    static void setIntegral(int n) {
        AVUser.getCurrentUser().put("integral", n);
        AVUser.getCurrentUser().saveInBackground(null);
        idle();
    }

    private static void checkCalendar(Activity a, boolean signedToday) {
        // The calendar is the recycler_view under sign_btn's grandparent. This lookup works on
        // both the tab and SignActivity.
        RecyclerView rv = ((View) a.findViewById(R.id.sign_btn).getParent().getParent()).findViewById(R.id.recycler_view);
        assertEquals(7, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        LocalDate today = LocalDate.now();
        // lead counts the blank cells before day 1 in a Monday-first week. A month starting on
        // Wednesday gives 3 − 1 = 2.
        int lead = today.withDayOfMonth(1).getDayOfWeek().getValue() - 1, len = today.lengthOfMonth();
        int main = a.getResources().getColor(R.color.main_color);
        List<View> cells = rows(rv);
        // Cells fill whole weeks: with lead 2 and 31 days, (2 + 31 + 6) / 7 * 7 = 35.
        assertEquals((lead + len + 6) / 7 * 7, cells.size());
        for (int i = 0; i < cells.size(); i++) {
            TextView day = cells.get(i).findViewById(R.id.day_tv), sign = cells.get(i).findViewById(R.id.sign_tv);
            // Cell i stands for day i − lead + 1. Cells outside 1 to len have their day hidden.
            int d = i - lead + 1;
            boolean shown = d >= 1 && d <= len, now = d == today.getDayOfMonth();
            assertEquals(shown, day.getVisibility() == View.VISIBLE);
            if (shown) assertEquals(String.valueOf(d), day.getText().toString());
            // Only today is bold in main_color. Only today's sign mark shows, and only once
            // signed.
            assertEquals(now, day.getTypeface() != null && day.getTypeface().getStyle() == Typeface.BOLD && day.getCurrentTextColor() == main);
            assertEquals(now && signedToday, sign.getVisibility() == View.VISIBLE);
        }
    }

    private static void assertSigned(Activity a) {
        assertEquals("已签到", text(a, R.id.sign_btn));
        assertFalse(a.findViewById(R.id.sign_btn).isEnabled());
        checkCalendar(a, true);
    }

    @Test
    public void signOnTabThenSignedOnTabAndSignActivity() {
        startFoodServer();
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_sign);
        tap(main, R.id.sign_btn);
        // Signing while logged out asks for login instead.
        assertLoginNeeded(main);
        signIn("ann", "pw");
        tap(main, R.id.sign_btn);
        assertEquals("签到成功，积分+5", ShadowToast.getTextOfLatestToast());
        assertSigned(main);
        assertEquals(5, stored());
        assertEquals(1, rowsOf("sign").size());
        AVObject rec = rowsOf("integral").get(0);
        assertEquals(0, rec.getInt("type"));
        assertEquals(5, rec.getInt("count"));
        // Leaving the tab and coming back must keep the signed state.
        tap(main, R.id.tab_home);
        tap(main, R.id.tab_sign);
        assertSigned(main);
        MainActivity again = launch(MainActivity.class, new Intent());
        tap(again, R.id.tab_mine);
        tap(again, R.id.sign_layout);
        assertSigned(follow(again, SignActivity.class));
        tap(main, R.id.tab_mine);
        tap(main, R.id.login_btn);
        // After logout the tab asks for login again, even though today was signed.
        tap(dialogWith("退出登录后数据无法同步，确定退出登录?").findViewById(R.id.dialog_positive));
        tap(main, R.id.tab_sign);
        tap(main, R.id.sign_btn);
        assertLoginNeeded(main);
    }

    @Test
    public void signedTodayAfterAMonthOfEarlierSignsStaysSigned() throws Exception {
        startFoodServer();
        String user = signIn("ann", "pw").getObjectId();
        // Writes 31 sign rows dated in an old month into the saved store, then initializes again
        // so they load. A sign made today must still show as signed on both screens.
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avoscloud.json");
        JSONObject root = new JSONObject(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8));
        JSONArray signs = new JSONArray();
        for (int d = 1; d <= 31; d++)
            signs.put(new JSONObject().put("objectId", "old" + d).put("userId", user).put("createdAt", "2020-01-" + (d < 10 ? "0" : "") + d + "T12:00:00.000Z"));
        root.getJSONObject("tables").put("sign", signs);
        Files.write(store.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        AVOSCloud.initialize(RuntimeEnvironment.getApplication(), "appId", "appKey");
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_sign);
        tap(main, R.id.sign_btn);
        tap(main, R.id.tab_home);
        tap(main, R.id.tab_sign);
        assertSigned(main);
        assertSigned(launch(SignActivity.class, new Intent()));
    }

    @Test
    public void calendarShowsThisMonthMondayFirstWithTodayMarked() {
        startFoodServer();
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_sign);
        // With no login no cell shows a sign mark, on either screen.
        checkCalendar(main, false);
        checkCalendar(launch(SignActivity.class, new Intent()), false);
    }
}
