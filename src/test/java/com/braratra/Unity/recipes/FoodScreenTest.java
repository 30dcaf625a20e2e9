/*
 * Tests the recipe screen FoodActivity against the food server. It shows a recipe's parts and
 * related recipes and reports 加载失败 for an unknown id. A logged-in user can collect a recipe as a
 * collect row and cancel it, and sharing opens SendActivity with the recipe name. When logged out,
 * both actions ask for login and change nothing.
 */
package com.braratra.Unity.recipes;

import static com.braratra.Unity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.braratra.Unity.R;
import com.braratra.Unity.view.activity.FoodActivity;
import com.braratra.Unity.view.activity.SendActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A recipe's screen, collecting it, and "晒一晒". */
@RunWith(RobolectricTestRunner.class)
public class FoodScreenTest {

    /**
     * Waits until the content is visible and the loading dialog has closed, so the screen has
     * finished loading.
     */
    private static FoodActivity open(String id, String title) {
        startFoodServer();
        FoodActivity f = launch(FoodActivity.class, new Intent().putExtra("id", id).putExtra("title", title));
        waitUntil(() -> f.findViewById(R.id.content_view).getVisibility() == View.VISIBLE && !latestDialog().isShowing());
        return f;
    }

    private static String button(FoodActivity f) {
        return ((TextView) f.findViewById(R.id.collect_btn)).getText().toString();
    }

    @Test
    public void recipeShowsItsParts() {
        FoodActivity f = open("101", "红烧肉");
        assertTrue(texts(f).containsAll(Arrays.asList("红烧肉", "家常菜", "下饭菜", "肥而不腻，色泽红亮的经典家常菜。",
                "五花肉", "500g", "冰糖", "30g", "1.五花肉切块焯水", "3.加水和生抽炖一小时收汁", "相关菜谱", "收藏")));
        // The related list includes 红烧肉 itself; tapping it starts another FoodActivity with id
        // 101.
        tap(byText(f.findViewById(R.id.relation_view), "红烧肉"));
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
    }

    @Test
    public void unknownRecipeEndsLoadingWithError() {
        startFoodServer();
        launch(FoodActivity.class, new Intent().putExtra("id", "999").putExtra("title", "无"));
        // A failed load still closes the loading dialog before the toast.
        waitUntil(() -> !latestDialog().isShowing());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectWritesReadsBackAndCancels() {
        String user = signIn("cook", "pw").getObjectId();
        FoodActivity f = open("102", "宫保鸡丁");
        assertEquals("收藏", button(f));
        tap(f, R.id.collect_btn);
        // Collecting is asynchronous, so the test waits for the button to flip before reading the
        // row.
        waitUntil(() -> "取消收藏".equals(button(f)));
        AVObject row = rowsOf("collect").get(0);
        assertEquals(user, row.getString("userId"));
        assertEquals("102", row.getString("foodId"));
        assertEquals("宫保鸡丁", row.getString("foodName"));

        // A fresh screen reads the collect row back and opens as 取消收藏. Cancelling deletes the row.
        FoodActivity again = open("102", "宫保鸡丁");
        assertEquals("取消收藏", button(again));
        tap(again, R.id.collect_btn);
        waitUntil(() -> "收藏".equals(button(again)));
        assertTrue(rowsOf("collect").isEmpty());
    }

    @Test
    public void shareOpensSendWithRecipe() {
        signIn("cook", "pw");
        FoodActivity f = open("103", "麻婆豆腐");
        tapText(f, "晒一晒");
        SendActivity send = follow(f, SendActivity.class);
        assertEquals("麻婆豆腐", ((TextView) send.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void loggedOutCollectAndShareNeedLogin() {
        FoodActivity f = open("101", "红烧肉");
        tap(f, R.id.collect_btn);
        assertLoginNeeded(f);
        assertEquals("收藏", button(f));
        tap(f, R.id.send_btn);
        // Logged out, share starts nothing, and nothing is written to collect.
        assertNull(shadowOf(f).getNextStartedActivity());
        assertLoginNeeded(f);
        assertTrue(rowsOf("collect").isEmpty());
    }
}
