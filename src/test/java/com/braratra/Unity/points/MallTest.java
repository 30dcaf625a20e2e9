/*
 * Covers the goods list reached from the 签到 tab and a goods detail page. It also covers redeeming,
 * which needs login, a phone number and enough points. A quantity stepper that never drops below
 * one sets the cost. A successful redemption lowers the user's integral and writes an integral
 * record. detail and confirm are also used by IntegralTest.
 */
package com.braratra.Unity.points;

import static com.braratra.Unity.TestSupport.*;
import static com.braratra.Unity.points.SignTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.avos.avoscloud.AVObject;
import com.braratra.Unity.R;
import com.braratra.Unity.view.activity.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The points mall and redeeming goods, with the points arithmetic. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Launches the goods list, idles while it loads, taps the named item and returns the detail
     * screen it starts.
     */
    static GoodsDetailActivity detail(String name) {
        GoodsActivity goods = launch(GoodsActivity.class, new Intent());
        idle();
        tapText(goods, name);
        return follow(goods, GoodsDetailActivity.class);
    }

    /**
     * Taps confirm and checks the toast it leaves.
     */
    static void confirm(GoodsDetailActivity d, String toast) {
        tap(d, R.id.confirm_button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallFromSignTabListsGoodsAndOpensOne() {
        startFoodServer();
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_sign);
        tap(main, R.id.right_btn);
        GoodsActivity goods = follow(main, GoodsActivity.class);
        idle();
        List<String> shown = texts(goods);
        for (String s : new String[] {"不锈钢汤勺", "积分：10", "陶瓷餐盘", "积分：30", "多功能料理锅", "积分：100"})
            assertTrue(s, shown.contains(s));
        tapText(goods, "陶瓷餐盘");
        GoodsDetailActivity d = follow(goods, GoodsDetailActivity.class);
        assertTrue(texts(d).containsAll(List.of("陶瓷餐盘", "釉下彩陶瓷，可用微波炉", "积分：30")));
    }

    @Test
    public void redeemCountsPointsAndNeedsLoginPhoneAndEnoughPoints() {
        GoodsDetailActivity d = detail("不锈钢汤勺");
        tap(d, R.id.confirm_button);
        assertLoginNeeded(d);
        signIn("bob", "pw");
        tap(launch(SignActivity.class, new Intent()), R.id.sign_btn);
        assertEquals(5, stored());
        // Reduce at count 1 stays at 1. Then add, add, reduce goes 1, 2, 3, 2.
        tap(d, R.id.reduce_btn);
        assertEquals("1", text(d, R.id.count_tv));
        tap(d, R.id.add_btn);
        tap(d, R.id.add_btn);
        tap(d, R.id.reduce_btn);
        assertEquals("2", text(d, R.id.count_tv));
        // The points shown are unit price times count: 10 × 2 = 20.
        assertEquals("积分：20", text(d, R.id.integral_tv));
        confirm(d, "请输入电话号码");
        ((EditText) d.findViewById(R.id.phone_et)).setText("13800000000");
        // With 5 points against a cost of 20 the redemption is refused, and only the sign-in
        // record exists.
        confirm(d, "您的积分不足");
        assertEquals(1, rowsOf("integral").size());
        // Exactly enough points is accepted: 20 − 20 leaves 0.
        setIntegral(20);
        confirm(d, "兑换成功");
        assertEquals(0, stored());
        // Index 0 is the sign-in record and index 1 the redemption. type 1 marks spending here,
        // against type 0 for signing.
        AVObject rec = rowsOf("integral").get(1);
        assertEquals(1, rec.getInt("type"));
        assertEquals(20, rec.getInt("count"));
        assertEquals("兑换不锈钢汤勺", rec.getString("name"));
        assertEquals("13800000000", rec.getString("phone"));
    }
}
