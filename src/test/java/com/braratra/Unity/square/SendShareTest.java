/*
 * Tests sending a share from SendActivity. Send is refused, with a toast, until a recipe, some
 * text and a picture are all given, in that order. The recipe is chosen by running SearchActivity
 * in choose mode, and the picture is picked through PictureSelectActivity. Because Robolectric
 * does not link activities, each started intent is launched by hand and its result is passed back
 * with receiveResult. At the end, exactly one share row must hold the entered fields.
 */
package com.braratra.Unity.square;

import static com.braratra.Unity.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.MomentEntity;
import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.SearchActivity;
import com.braratra.Unity.view.activity.SendActivity;
import com.google.gson.Gson;
import com.wildma.pictureselector.PictureSelectActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending a share with a recipe chosen through SearchActivity and a picked picture. */
@RunWith(RobolectricTestRunner.class)
public class SendShareTest {

    /**
     * Taps send and checks the toast it leaves, which names the first missing input or reports
     * success.
     */
    private static void send(SendActivity send, String toast) {
        tap(send, R.id.right_tv);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendShareWithChosenRecipeAndPicture() {
        startFoodServer();
        signIn("amy", "pw");
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_square);
        tap(main, R.id.right_tv);
        SendActivity send = follow(main, SendActivity.class);
        send(send, "请选择关联菜谱");

        tap(send, R.id.food_layout);
        Intent choose = shadowOf(send).getNextStartedActivity();
        // The intent that food_layout started is launched as is, so its choose-mode extra reaches
        // SearchActivity.
        SearchActivity search = launch(SearchActivity.class, choose);
        ((EditText) search.findViewById(R.id.search_edit)).setText("鸡");
        tap(search, R.id.search_button);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // "鸡" gives 6 result rows.
        waitUntil(() -> rows(results).size() == 6);
        tapText(search, "可乐鸡翅");
        assertTrue(search.isFinishing());
        // The search screen's result code and intent are handed to SendActivity, which then shows
        // the chosen recipe's name.
        shadowOf(send).receiveResult(choose, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("可乐鸡翅", ((TextView) send.findViewById(R.id.name_tv)).getText().toString());
        send(send, "请输入您的心得");

        ((EditText) send.findViewById(R.id.content_et)).setText("第一次做可乐鸡翅");
        send(send, "请选择图片");
        // image_view starts PictureSelectActivity, which in turn asks for ACTION_GET_CONTENT. The
        // test answers that request with the file Uri of gallery.png and then relays the
        // selector's own result to SendActivity.
        tap(send, R.id.image_view);
        Intent pick = shadowOf(send).getNextStartedActivity();
        PictureSelectActivity selector = launch(PictureSelectActivity.class, pick);
        Intent picker = shadowOf(selector).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(selector).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pictureFile("gallery.png"))));
        shadowOf(send).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertNotNull(((ImageView) send.findViewById(R.id.image_view)).getDrawable());

        // Once all inputs are set, send reports 发送成功 and finishes with RESULT_OK.
        send(send, "发送成功");
        assertTrue(send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        List<AVObject> rows = rowsOf("share");
        assertEquals(1, rows.size());
        // The saved row, read through MomentEntity, carries the user name, content, recipe name
        // and default avatar; its image URL points to an existing local file, and its food image
        // is non-empty.
        MomentEntity share = new Gson().fromJson(rows.get(0).toJSONObject().toString(), MomentEntity.class);
        assertEquals("amy", share.getUserName());
        assertEquals("第一次做可乐鸡翅", share.getContent());
        assertEquals("可乐鸡翅", share.getFoodName());
        assertEquals("http://cdn.example/default_avatar.png", share.getAvatar());
        assertTrue(new File(Uri.parse(share.getImage().getUrl()).getPath()).isFile());
        assertFalse(share.getFoodImage().isEmpty());
    }
}
