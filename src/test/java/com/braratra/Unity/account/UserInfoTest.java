/*
 * Walks the user info screen, opened from 我的 as a logged-in user, through every edit. It rejects
 * an empty name, picks a sex from a list dialog, takes an avatar through PictureSelectActivity,
 * and saves. It then initializes AVOSCloud again to check the saved user fields, and reopens the
 * screen to see them loaded back. The avatar is followed by its drawable's intrinsic width, which
 * is 4 for the test picture.
 */
package com.braratra.Unity.account;

import static com.braratra.Unity.TestSupport.follow;
import static com.braratra.Unity.TestSupport.launch;
import static com.braratra.Unity.TestSupport.tap;
import static com.braratra.Unity.TestSupport.waitUntil;
import static com.braratra.Unity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.braratra.Unity.R;
import com.braratra.Unity.TestSupport;
import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.UserInfoActivity;
import com.wildma.pictureselector.PictureSelectActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** User info from 我的 — name, sex dialog, avatar through the PictureSelector stand-in, saved on the user. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /**
     * Depth-first search for the first ListView in the tree, or null if there is none. It finds
     * the sex dialog's item list, which has no id to look up.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /**
     * Gives 0 while no drawable is set, so any nonzero width means an image has arrived.
     */
    private static int avatarWidth(Activity a) {
        Drawable d = ((ImageView) a.findViewById(R.id.avatar_iv)).getDrawable();
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    /**
     * Opens the screen the way a user would: 我的 tab, tap the user header, then take the
     * UserInfoActivity that started.
     */
    private static UserInfoActivity open() {
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_mine);
        tap(main, R.id.user_layout);
        return follow(main, UserInfoActivity.class);
    }

    @Test
    public void editNameSexAvatarAndSave() {
        TestSupport.signIn("cook", "pw1");
        UserInfoActivity info = open();
        assertEquals("cook", text(info, R.id.name_et));
        assertEquals("男", text(info, R.id.sex_tv));
        ((TextView) info.findViewById(R.id.name_et)).setText("");
        // Saving with an empty name only shows a toast; the stored name stays cook.
        tap(info, R.id.save_btn);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("cook", AVUser.getCurrentUser().get("name"));

        ((TextView) info.findViewById(R.id.name_et)).setText("大厨");
        tap(info, R.id.sex_layout);
        Dialog d = TestSupport.latestDialog();
        ListView items = list(d.getWindow().getDecorView());
        // Lays the dialog out first so the ListView has child views. Child 1 is the second item,
        // which turns the sex to 女.
        TestSupport.layout(d.getWindow().getDecorView());
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertEquals("女", text(info, R.id.sex_tv));

        tap(info, R.id.avatar_layout);
        // The avatar tap starts PictureSelectActivity for a result with request code 21.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(21, started.requestCode);
        Intent select = started.intent;
        // Runs the selector with the exact intent it was started with, so its own GET_CONTENT pick
        // can be answered with a file Uri.
        PictureSelectActivity selector = launch(PictureSelectActivity.class, select);
        Intent picker = shadowOf(selector).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(selector).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(TestSupport.pictureFile("me.png"))));
        assertTrue(selector.isFinishing());
        // Returns the selector's result to info under the original intent, after which the chosen
        // picture shows as the avatar.
        shadowOf(info).receiveResult(select, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(4, avatarWidth(info));
        tap(info, R.id.save_btn);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Initializes again before reading, so the checked values are the ones the save stored.
        AVOSCloud.initialize(RuntimeEnvironment.getApplication(), "appId", "appKey");
        AVUser user = AVUser.getCurrentUser();
        assertEquals("大厨", user.get("name"));
        assertEquals("女", user.get("sex"));
        // The avatar AVFile's URL points at a local file, which must not be empty.
        assertTrue(new File(Uri.parse(((AVFile) user.get("avatar")).getUrl()).getPath()).length() > 0);
        UserInfoActivity again = open();
        assertEquals("大厨", text(again, R.id.name_et));
        assertEquals("女", text(again, R.id.sex_tv));
        // The reopened screen loads the avatar asynchronously, so the main looper is advanced 200
        // ms at a time until the width reaches 4.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return avatarWidth(again) == 4;
        });
    }
}
