/*
 * Checks the My points screen opened from 我的. It needs login and starts at 0 with no records.
 * After one sign-in and one redemption it shows the net total and both records, newest first.
 * Sign-in and redemption are driven with helpers from SignTest and MallTest.
 */
package com.braratra.Unity.points;

import static com.braratra.Unity.TestSupport.*;
import static com.braratra.Unity.points.SignTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.view.activity.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My points from 我的, the total and the records newest first. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

    /**
     * Each row becomes its name and count joined by a space, in adapter order.
     */
    private static List<String> records(IntegralActivity a) {
        List<String> out = new ArrayList<>();
        for (View r : rows((RecyclerView) a.findViewById(R.id.recycler_view)))
            out.add(((TextView) r.findViewById(R.id.name_tv)).getText() + " " + ((TextView) r.findViewById(R.id.count_tv)).getText());
        return out;
    }

    @Test
    public void myPointsShowTotalAndRecordsNewestFirst() {
        startFoodServer();
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_mine);
        tap(main, R.id.integral_layout);
        assertLoginNeeded(main);
        signIn("cat", "pw");
        tap(main, R.id.integral_layout);
        IntegralActivity mine = follow(main, IntegralActivity.class);
        assertEquals("0", text(mine, R.id.integral_tv));
        assertTrue(records(mine).isEmpty());
        // The balance goes from 10, plus 5 for signing, to 15. Redeeming one 10-point spoon then
        // leaves the 5 asserted below.
        setIntegral(10);
        tap(launch(SignActivity.class, new Intent()), R.id.sign_btn);
        GoodsDetailActivity d = MallTest.detail("不锈钢汤勺");
        ((EditText) d.findViewById(R.id.phone_et)).setText("13800000000");
        tap(d, R.id.confirm_button);
        // The screen is opened again so it reloads the total and records.
        tap(main, R.id.integral_layout);
        mine = follow(main, IntegralActivity.class);
        assertEquals("5", text(mine, R.id.integral_tv));
        assertEquals(List.of("兑换不锈钢汤勺 -10", "签到获得积分 +5"), records(mine));
    }
}
