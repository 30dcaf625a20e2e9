/*
 * Tests the share detail screen, the add-comment screen and the "my shares / my comments" screen
 * against share and comment rows saved as AVObjects. comment saves a comment row directly for the
 * current user and idles until the save completes. MomentDetailActivity is opened by the share's
 * objectId in "momentId". After a comment is added, the detail screen is expected to reload when
 * it gets RESULT_OK. Logging in is gated by the "isLogin" preference, which the first test
 * switches off and on.
 */
package com.braratra.Unity.square;

import static com.braratra.Unity.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.CommentEntity;
import com.braratra.Unity.model.entity.MomentEntity;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.view.activity.AddCommentActivity;
import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.MomentDetailActivity;
import com.braratra.Unity.view.activity.MyMomentActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A share's detail with its comments, adding a comment, and my shares / my comments. */
@RunWith(RobolectricTestRunner.class)
public class MomentTest {

    private static String time(AVObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(o.getCreatedAt());
    }

    /**
     * Writes the fields the app's comment rows carry: userId, userName, content, type 0 and the
     * commented share's objectId. Save errors are ignored, and idle lets the background save
     * finish before the row is returned.
     */
    private static AVObject comment(AVObject share, String content) {
        AVObject c = new AVObject("comment");
        c.put("userId", AVUser.getCurrentUser().getObjectId());
        c.put("userName", AVUser.getCurrentUser().getString("name"));
        c.put("content", content);
        c.put("type", 0);
        c.put("shareId", share.getObjectId());
        c.saveInBackground(new SaveCallback() {
            public void done(AVException e) {}
        });
        idle();
        return c;
    }

    private static MomentDetailActivity detail(AVObject share) {
        return launch(MomentDetailActivity.class, new Intent().putExtra("momentId", share.getObjectId()));
    }

    /**
     * Keeps each row's texts as a separate list, so the asserts can check both row order and each
     * row's fields.
     */
    private static List<List<String>> shown(Activity a) {
        List<List<String>> out = new ArrayList<>();
        for (View row : rows((RecyclerView) a.findViewById(R.id.recycler_view))) out.add(texts(row));
        return out;
    }

    @Test
    public void detailShowsShareAndItsCommentsAndReloadsAfterComment() {
        signIn("bob", "pw");
        AVObject share = saveShare("bob", "bob的红烧肉");
        AVObject other = saveShare("bob", "另一条");
        AVObject old = comment(share, "好吃");
        comment(other, "不相干");
        AVObject reply = comment(share, "谢谢");
        // AVUser is signed in, but the preference says logged out, so the comment button below
        // must ask for login.
        PreferencesHelper.getIntance().putBoolean("isLogin", false);
        MomentDetailActivity detail = detail(share);
        // Row 0 is the share itself; its comments follow, newest first (谢谢 before 好吃), each as
        // user, content, time, and the comment on the other share is left out.
        assertEquals(Arrays.asList(
                Arrays.asList("bob", time(share), "bob的红烧肉", "红烧肉"),
                Arrays.asList("bob", "谢谢", time(reply)),
                Arrays.asList("bob", "好吃", time(old))), shown(detail));
        tap(detail, R.id.right_tv);
        assertLoginNeeded(detail);

        PreferencesHelper.getIntance().putBoolean("isLogin", true);
        tap(detail, R.id.right_tv);
        // Once logged in, the button opens AddCommentActivity with the share as MomentEntity JSON
        // in "moment", keeping its objectId and image URL.
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), add.getComponent().getClassName());
        MomentEntity moment = new Gson().fromJson(add.getStringExtra("moment"), MomentEntity.class);
        assertEquals(share.getObjectId(), moment.getObjectId());
        assertEquals(((AVFile) share.get("image")).getUrl(), moment.getImage().getUrl());
        // The comment is saved directly, and RESULT_OK is fed back, so only the detail screen's
        // reload can bring "再来一盘" to the top of the comments: 4 rows, that is the share plus 3
        // comments.
        comment(share, "再来一盘");
        shadowOf(detail).receiveResult(add, Activity.RESULT_OK, null);
        idle();
        assertEquals("再来一盘", shown(detail).get(1).get(1));
        assertEquals(4, shown(detail).size());
    }

    @Test
    public void userWithoutAvatarAddsComment() {
        signIn("bob", "pw");
        AVObject share = saveShare("bob", "bob的红烧肉");
        signIn("amy", "pw");
        MomentDetailActivity detail = detail(share);
        tap(detail, R.id.right_tv);
        AddCommentActivity add = follow(detail, AddCommentActivity.class);
        tap(add, R.id.comment_btn);
        // An empty comment only shows a toast and keeps the screen open.
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.comment_et)).setText("看着好香");
        tap(add, R.id.comment_btn);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        List<AVObject> rows = rowsOf("comment");
        // The single comment row is turned into JSON and read through CommentEntity, which checks
        // the field names the app writes, createdAt included.
        CommentEntity c = new Gson().fromJson(rows.get(0).toJSONObject().toString(), CommentEntity.class);
        assertEquals(Arrays.asList("amy", "看着好香", share.getObjectId(), "http://cdn.example/default_avatar.png"),
                Arrays.asList(c.getUserName(), c.getContent(), c.getShareId(), c.getAvatar()));
        assertEquals(rows.get(0).getCreatedAt(), c.getCreatedAt());
    }

    @Test
    public void myMomentsShowOnlyMySharesAndComments() {
        signIn("bob", "pw");
        AVObject bobs = saveShare("bob", "bob的红烧肉");
        comment(bobs, "bob自己评论");
        signIn("amy", "pw");
        AVObject amys = saveShare("amy", "amy的红烧肉");
        comment(bobs, "amy评论bob");
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main, R.id.tab_square);
        // left_tv on the square tab opens MyMomentActivity, which first lists only the signed-in
        // user's shares, not other users' shares or any comments.
        tap(main, R.id.left_tv);
        MyMomentActivity mine = follow(main, MyMomentActivity.class);
        List<String> t = texts(mine);
        assertTrue(t.contains("amy的红烧肉"));
        assertFalse(t.contains("bob的红烧肉") || t.contains("amy评论bob"));
        tapText(mine, "amy的红烧肉");
        assertEquals(amys.getObjectId(), shadowOf(mine).getNextStartedActivity().getStringExtra("momentId"));

        // The comment tab lists only comments written by amy; tapping one opens the share it
        // belongs to, here bob's.
        tap(mine, R.id.tab_comment);
        t = texts(mine);
        assertTrue(t.contains("amy评论bob"));
        assertFalse(t.contains("bob自己评论") || t.contains("amy的红烧肉"));
        tapText(mine, "amy评论bob");
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(bobs.getObjectId(), open.getStringExtra("momentId"));
    }
}
