/*
 * Tests browsing recipes by category against the food server started before each test. The
 * category screen's groups swap its grid, and a sub-category starts FoodListActivity with its id.
 * That list pages by dragging up and resets by pulling down. SubCateActivity's tabs replace the
 * list and page the same way. Loads finish asynchronously, so every check polls with waitUntil.
 */
package com.braratra.Unity.recipes;

import static com.braratra.Unity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.view.activity.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category browser, a category's paged recipe grid, and the sub-category tabs. */
@RunWith(RobolectricTestRunner.class)
public class CategoryBrowseTest {
    @Before
    public void server() {
        startFoodServer();
    }

    /**
     * Titles of the rows that rows returns, in order.
     */
    private static List<String> titles(Activity a) {
        List<String> out = new ArrayList<>();
        for (View row : rows(a.findViewById(R.id.recycler_view))) out.add(((TextView) row.findViewById(R.id.title_view)).getText().toString());
        return out;
    }

    /**
     * Lays out first so the touch lands on the refresh layout. It then sends down, move and up at
     * x 100 from y 300. A negative dy drags up to load the next page; a positive dy pulls down to
     * refresh.
     */
    private static void drag(Activity a, int dy) {
        layout(a.getWindow().getDecorView());
        View v = a.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        idle();
    }

    /**
     * Polls until exactly n titles show.
     */
    private static void waitRows(Activity a, int n) {
        waitUntil(() -> titles(a).size() == n);
    }

    @Test
    public void categoriesSwitchGridAndOpenList() {
        CategoryActivity cat = launch(CategoryActivity.class, new Intent());
        waitUntil(() -> texts(cat).contains("菜式菜品"));
        assertTrue(texts(cat).containsAll(Arrays.asList("全部分类", "菜系", "人群", "家常菜", "小吃")));
        assertFalse(texts(cat).contains("川菜"));
        tapText(cat, "菜系");
        assertTrue(texts(cat).containsAll(Arrays.asList("川菜", "上海菜")));
        assertFalse(texts(cat).contains("家常菜"));
        tapText(cat, "川菜");
        Intent next = shadowOf(cat).getNextStartedActivity();
        // The sub-category passes its id in the "id" extra; 川菜 is 21.
        assertEquals(21, next.getIntExtra("id", -1));
        FoodListActivity list = launch(FoodListActivity.class, next);
        waitUntil(() -> titles(list).equals(Arrays.asList("宫保鸡丁", "麻婆豆腐", "鱼香茄子", "自制辣椒酱")));
        assertTrue(texts(list).contains("川菜"));
    }

    @Test
    public void foodListPagesAndRefreshes() {
        FoodListActivity list = launch(FoodListActivity.class, new Intent().putExtra("id", 1).putExtra("title", "家常菜"));
        // The first load gives 28 rows and the next adds 16, fewer than 28. A third drag then adds
        // nothing, and a pull down goes back to the first 28.
        waitRows(list, 28);
        assertEquals("红烧肉", titles(list).get(0));
        drag(list, -100);
        waitRows(list, 44);
        assertEquals("春笋炒肉", titles(list).get(43));
        drag(list, -100);
        assertEquals(44, titles(list).size());
        drag(list, 100);
        waitRows(list, 28);
        drag(list, -100);
        waitRows(list, 44);
    }

    @Test
    public void subCateTabsSwitchAndPage() {
        SubCateActivity sub = launch(SubCateActivity.class, new Intent().putExtra("type", 2).putExtra("title", "难度"));
        // Here pages are 20 rows: 20, then 40, then 44 with a short last page. Refreshing returns
        // to 20.
        waitRows(sub, 20);
        assertTrue(texts(sub).containsAll(Arrays.asList("家常菜", "快手菜", "下午茶", "0-20分钟", "小吃")));
        // A tab switch replaces the rows instead of adding to them.
        tapText(sub, "快手菜");
        waitUntil(() -> titles(sub).equals(Arrays.asList("麻婆豆腐", "番茄炒蛋", "凉拌黄瓜", "酸辣土豆丝", "蒜蓉西兰花", "蒜蓉油麦菜", "蒸鸡蛋羹")));
        tapText(sub, "家常菜");
        waitRows(sub, 20);
        drag(sub, -100);
        waitRows(sub, 40);
        drag(sub, -100);
        waitRows(sub, 44);
        drag(sub, 100);
        waitRows(sub, 20);
    }
}
