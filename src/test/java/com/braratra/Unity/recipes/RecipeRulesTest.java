/*
 * Checks two rules without driving screens. It reads real FoodService answers through
 * ResultEntity: a paged recipe list, two failed lookups and the category tree. It also checks that
 * SkipUtil puts each extra with its own type. The service is built on RetrofitUtils.BASE_URL after
 * startFoodServer, and each Observable is read synchronously with blockingFirst.
 */
package com.braratra.Unity.recipes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.braratra.Unity.TestSupport;
import com.braratra.Unity.model.entity.AllCategoryEntity;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.entity.ResultEntity;
import com.braratra.Unity.model.net.FoodService;
import com.braratra.Unity.model.net.RetrofitUtils;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.FoodActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Rules under the recipe screens: ResultEntity over the stand-in's answers (paging, unknown ids) and SkipUtil's extra types. */
@RunWith(RobolectricTestRunner.class)
public class RecipeRulesTest {

    @Test
    public void resultEntityReadsAnswers() {
        TestSupport.startFoodServer();
        FoodService service = RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit().create(FoodService.class);
        // The answer holds 16 recipes starting at id "129". This matches ids 101..144 (44 recipes)
        // split 28 to a page, where the second page covers 129..144.
        ResultEntity second = service.getData(1, 1, 28).blockingFirst();
        assertEquals(200, (int) second.getResultcode());
        // getDataString hands back result.data as JSON text, and the TypeToken gives Gson the
        // element type that the erased List generic cannot carry.
        List<FoodEntity> page = new Gson().fromJson(second.getObjectResult().getDataString(), new TypeToken<List<FoodEntity>>() {}.getType());
        assertEquals(16, page.size());
        assertEquals("129", page.get(0).getId());
        assertEquals("1.蔬菜洗净沥干", page.get(0).getSteps().get(0).getStep());

        // Both lookups answer resultcode 202 with no usable result. ResultEntity checks for a
        // missing or JsonNull result, so both readers return null rather than throwing.
        for (ResultEntity failed : new ResultEntity[] {service.getData(16, 0, 10).blockingFirst(), service.getFoodById(99).blockingFirst()}) {
            assertEquals(202, (int) failed.getResultcode());
            assertNull(failed.getStringResult());
            assertNull(failed.getObjectResult().getDataString());
        }
        // The category answer's result is a bare array, so it is read through getStringResult, not
        // through the paged getObjectResult.
        List<AllCategoryEntity> categories = new Gson().fromJson(service.getCategory().blockingFirst().getStringResult(),
                new TypeToken<List<AllCategoryEntity>>() {}.getType());
        assertEquals("菜系", categories.get(1).getName());
        assertEquals("21", categories.get(1).getList().get(0).getId());
    }

    @Test
    public void skipUtilKeepsExtraTypes() {
        // A plain Activity is enough, because SkipUtil only needs some activity to start an intent
        // for a result.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", "101");
        params.put("type", 3);
        params.put("isChoose", true);
        // A Long has no branch of its own in startNewActivityWithParams, so 5L arrives as the
        // String "5", while the String, Integer and Boolean values keep their types.
        params.put("other", 5L);
        SkipUtil.getInstance(from).startNewActivityWithParams(FoodActivity.class, params);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // SkipUtil always uses request code 0.
        assertEquals(0, started.requestCode);
        Bundle extras = started.intent.getExtras();
        assertEquals("101", extras.get("id"));
        assertEquals(3, extras.get("type"));
        assertEquals(true, extras.get("isChoose"));
        assertEquals("5", extras.get("other"));
    }
}
