/*
 * Drives the home screen through MainActivity: after startFoodServer it waits for the recipe list
 * in the first fragment to fill, then checks that "换一换" refills the list. It then checks that
 * tapping a recipe row opens FoodActivity with that row's title and id, and that the search,
 * all-categories and nine category buttons open their screens with the expected extras. Last, it
 * checks that the search bar fades in as the list scrolls. Every step shares one activity, so each
 * started intent is read with getNextStartedActivity right after its tap.
 */
package com.braratra.Unity.recipes;

import static com.braratra.Unity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.view.activity.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home list, "换一换", the header buttons and a recipe tap. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeListReloadsAndOpensScreens() {
        startFoodServer();
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the test polls; it reads recipes from row 1 onward,
        // and the upper bound of 11 rows caps what one load may show.
        waitUntil(() -> rows(list).size() > 1);
        assertTrue(rows(list).size() <= 11);
        assertTrue(texts(main).containsAll(Arrays.asList("推荐菜谱", "换一换")));

        boolean[] refilled = {false};
        // The observer is registered before the tap so that the wait below passes only on a data
        // change that follows "换一换", not on rows left from the first load.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                refilled[0] = true;
            }
        });
        tapText(main, "换一换");
        waitUntil(() -> refilled[0] && rows(list).size() > 1);

        View row = rows(list).get(1);
        String title = ((TextView) row.findViewById(R.id.title_view)).getText().toString();
        tap(row);
        Intent food = shadowOf(main).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), food.getComponent().getClassName());
        assertEquals(title, food.getStringExtra("title"));
        // The id travels as a String extra and must parse to a number in 101..144.
        int id = Integer.parseInt(food.getStringExtra("id"));
        assertTrue(id >= 101 && id <= 144);

        tapText(main, "搜索菜谱");
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapText(main, "全部分类");
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String[] titles = {"家常菜", "创意菜", "烘焙", "面食", "汤", "三餐推荐", "节日必备", "女生食谱", "减肥餐"};
        // values pairs with titles by index: the first five (i < 5) open FoodListActivity with an
        // int "id", the other four open SubCateActivity with an int "type". So 家常菜 sends id 1 and
        // 三餐推荐 sends type 0, and every one also sends its title.
        int[] values = {1, 3, 6, 7, 8, 0, 1, 3, 4};
        for (int i = 0; i < titles.length; i++) {
            tapText(main, titles[i]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals((i < 5 ? FoodListActivity.class : SubCateActivity.class).getName(), next.getComponent().getClassName());
            assertEquals(values[i], next.getIntExtra(i < 5 ? "id" : "type", -1));
            assertEquals(titles[i], next.getStringExtra("title"));
        }

        View bar = main.findViewById(R.id.navi_search);
        assertEquals(0f, bar.getAlpha(), 0f);
        View root = main.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 1080x200 so that the list has a real
        // size and scrollBy actually moves it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 200);
        list.scrollBy(0, 160);
        // Starting from alpha 0, a 160 px scroll must leave the bar at half opacity, within 0.01.
        assertEquals(0.5f, bar.getAlpha(), 0.01f);
    }
}
