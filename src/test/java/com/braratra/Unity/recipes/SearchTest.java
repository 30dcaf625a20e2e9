/*
 * Tests SearchActivity. A search fills the result list and appends each non-empty word to the
 * "history" preference as a comma-joined string. A fresh screen lists that history with a clear
 * entry, and tapping a history word searches again. In choose mode, tapping a result finishes the
 * screen and returns the recipe as JSON in "food". open calls startFoodServer before every launch.
 */
package com.braratra.Unity.recipes;

import static com.braratra.Unity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.view.activity.FoodActivity;
import com.braratra.Unity.view.activity.SearchActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search, history (kept, searched again, cleared), opening a result and choosing one for SendActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Flattens the texts of every row into one list, so a single recipe row can add several
     * strings, such as a title and its tags.
     */
    private static List<String> shown(Activity a) {
        List<String> out = new ArrayList<>();
        for (View row : rows(a.findViewById(R.id.recycler_view))) out.addAll(texts(row));
        return out;
    }

    private static SearchActivity open(Intent intent) {
        startFoodServer();
        return launch(SearchActivity.class, intent);
    }

    private static void search(SearchActivity s, String word) {
        ((EditText) s.findViewById(R.id.search_edit)).setText(word);
        tap(s, R.id.search_button);
        // Returns once the most recently created dialog is no longer showing; when a search opens
        // no new dialog, the older, already hidden one lets it return at once.
        waitUntil(() -> !latestDialog().isShowing());
    }

    private static String history() {
        return PreferencesHelper.getIntance().getString("history");
    }

    @Test
    public void searchKeepsHistoryAndClears() {
        SearchActivity s = open(new Intent());
        assertTrue(shown(s).isEmpty());
        search(s, "鸡");
        // "鸡" yields 6 result rows, each adding two strings (a title and a tag line such as
        // "川菜;下饭菜"), hence 12.
        assertEquals(12, shown(s).size());
        assertTrue(shown(s).containsAll(Arrays.asList("宫保鸡丁", "川菜;下饭菜", "可乐鸡翅", "香菇炖鸡汤", "卤鸡爪", "大盘鸡", "蒸鸡蛋羹")));
        search(s, "火星");
        assertTrue(shown(s).isEmpty());
        Dialog last = latestDialog();
        // An empty word opens no new dialog and adds nothing to history, which stays in search
        // order as "鸡,火星".
        search(s, "");
        assertSame(last, latestDialog());
        assertEquals("鸡,火星", history());

        SearchActivity again = open(new Intent());
        // A fresh screen lists one row per history word, in order, followed by the "清除历史记录" row.
        assertEquals(Arrays.asList("鸡", "火星", "清除历史记录"), shown(again));
        tapText(again, "鸡");
        // Tapping a history word puts it back into the edit box and reruns the search, so its
        // results replace the history rows.
        waitUntil(() -> shown(again).contains("大盘鸡"));
        assertEquals("鸡", ((EditText) again.findViewById(R.id.search_edit)).getText().toString());
        tapText(again, "大盘鸡");
        Intent food = shadowOf(again).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("137", food.getStringExtra("id"));

        SearchActivity cleared = open(new Intent());
        tapText(cleared, "清除历史记录");
        assertTrue(shown(cleared).isEmpty());
        // Clearing removes the preference entirely, so getString returns null, and the next search
        // starts a new history holding only that word.
        assertNull(history());
        search(cleared, "排骨");
        assertTrue(shown(cleared).containsAll(Arrays.asList("糖醋排骨", "玉米排骨汤")));
        assertEquals("排骨", history());
    }

    @Test
    public void chooseModeHandsRecipeBack() {
        // With "isChoose" set, tapping a result ends the screen with RESULT_OK and the chosen
        // recipe as FoodEntity JSON, here 糖醋排骨 with id 107.
        SearchActivity s = open(new Intent().putExtra("isChoose", true));
        search(s, "排骨");
        tapText(s, "糖醋排骨");
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        FoodEntity food = new Gson().fromJson(shadowOf(s).getResultIntent().getStringExtra("food"), FoodEntity.class);
        assertEquals("107", food.getId());
        assertEquals("糖醋排骨", food.getTitle());
    }
}
