/*
 * Drives registration, login and logout through the real screens under Robolectric. Each step is
 * checked by its toast text, by whether the screen finishes, and by the isLogin preference. The
 * last test calls the AVUser API directly to check the backend's user rules. RegisterActivity's
 * result is delivered to LoginActivity by hand with receiveResult, because Robolectric does not
 * hand activity results back on its own.
 */
package com.braratra.Unity.account;

import static com.braratra.Unity.TestSupport.follow;
import static com.braratra.Unity.TestSupport.idle;
import static com.braratra.Unity.TestSupport.launch;
import static com.braratra.Unity.TestSupport.tap;
import static com.braratra.Unity.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SignUpCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.TestSupport;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.view.activity.LoginActivity;
import com.braratra.Unity.view.activity.MainActivity;
import com.braratra.Unity.view.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register, login, logout from 我的; the backend stand-in's user rules. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

    /**
     * Fills the name, password and confirmation fields in that order from values. Two values leave
     * the confirmation field alone, which is what the login screen needs. More than three values
     * would run past ids and throw.
     */
    private static void submit(Activity a, int button, String... values) {
        int[] ids = {R.id.name_et, R.id.pw_et, R.id.pw_con_et};
        for (int i = 0; i < values.length; i++) ((TextView) a.findViewById(ids[i])).setText(values[i]);
        tap(a, button);
    }

    /**
     * Reads the login flag kept in preferences. The tests show it set by a successful login and
     * cleared by logout.
     */
    private static boolean isLogin() {
        return PreferencesHelper.getIntance().getBoolean("isLogin");
    }

    /**
     * Switches to the 我的 tab and returns the same activity, so the call can wrap launch.
     */
    private static MainActivity mine(MainActivity main) {
        tap(main, R.id.tab_mine);
        return main;
    }

    @Test
    public void registerTwoAccountsTakenNameAndRefusals() {
        MainActivity main = mine(launch(MainActivity.class, new Intent()));
        tap(main, R.id.login_btn);
        LoginActivity login = follow(main, LoginActivity.class);
        // Each row holds name, password, confirmation and the expected toast. The rows cover an
        // empty name, an empty password and a confirmation that differs from the password.
        String[][] refused = {{"", "a", "a", "请输入账号"}, {"cook", "", "", "请输入密码"}, {"cook", "a", "b", "两次密码输入不一致"}};
        // A null toast means success. The third row reuses cook after the first row registered it,
        // so it must be refused as taken.
        String[][] accounts = {{"cook", "pw1", "pw1", null}, {"chef", "pw2", "pw2", null}, {"cook", "x", "x", "账号已被注册，请登录"}};
        // The refused group runs first, so only the second group creates accounts.
        for (String[][] cases : new String[][][]{refused, accounts}) {
            for (String[] c : cases) {
                tap(login, R.id.reg_btn);
                // Peeks without consuming the intent. follow can still open RegisterActivity, and
                // the same intent is later matched in receiveResult.
                Intent started = shadowOf(login).peekNextStartedActivity();
                RegisterActivity reg = follow(login, RegisterActivity.class);
                // Reset so that a toast from an earlier round cannot satisfy the check; a success
                // must leave no toast at all.
                ShadowToast.reset();
                submit(reg, R.id.reg_btn, c[0], c[1], c[2]);
                assertEquals(c[3], ShadowToast.getTextOfLatestToast());
                // Only a successful registration finishes RegisterActivity; a refusal keeps it
                // open for another try.
                assertEquals(c[3] == null, reg.isFinishing());
                if (c[3] != null) continue;
                // Hands RegisterActivity's result code and intent to LoginActivity; only then does
                // it show the 注册成功 toast.
                shadowOf(login).receiveResult(started, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
                assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
            }
        }
        // Registering, even twice, never logs anyone in.
        assertFalse(isLogin());
    }

    @Test
    public void loginWithOwnPasswordShowsNameOnMine() {
        for (String[] a : new String[][]{{"cook", "pw1"}, {"chef", "pw2"}}) {
            // Registers both accounts straight through RegisterActivity with a matching
            // confirmation.
            submit(launch(RegisterActivity.class, new Intent()), R.id.reg_btn, a[0], a[1], a[1]);
        }
        // Built through a controller that is kept, so the lifecycle can be driven after login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mine(controller.get());
        tap(main, R.id.login_btn);
        LoginActivity login = follow(main, LoginActivity.class);
        // The refusals in order are: empty name, empty password, an unknown name, and cook with
        // chef's password. The last one shows that a password only matches its own account.
        String[][] refused = {{"", "pw1", "请输入账号"}, {"cook", "", "请输入密码"},
                {"nobody", "pw1", "找不到该用户，账号错误"}, {"cook", "pw2", "密码错误"}};
        for (String[] c : refused) {
            submit(login, R.id.login_btn, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing() || isLogin());
        }
        // No refused attempt may leave a current AVUser behind.
        assertNull(AVUser.getCurrentUser());
        submit(login, R.id.login_btn, "cook", "pw1");
        assertTrue(login.isFinishing() && isLogin());
        // Cycles MainActivity through pause, stop, restart and resume after LoginActivity
        // finishes; the 我的 header is then checked for the logged-in name.
        controller.pause().stop().restart().start().resume();
        assertEquals("cook", text(main, R.id.name_tv));
        assertEquals("退出登录", text(main, R.id.login_btn));
    }

    @Test
    public void logoutFromMine() {
        // Logs in without the screens, so 我的 opens already showing the user.
        TestSupport.signIn("cook", "pw1");
        MainActivity main = mine(launch(MainActivity.class, new Intent()));
        assertEquals("cook", text(main, R.id.name_tv));
        tap(main, R.id.login_btn);
        // While logged in, the login button asks for confirmation in a dialog instead of logging
        // out at once.
        Dialog d = TestSupport.dialogWith("退出登录后数据无法同步，确定退出登录?");
        tap(d.findViewById(R.id.dialog_positive));
        // Confirming both clears the flag and closes the dialog.
        assertFalse(isLogin() || d.isShowing());
        assertEquals("登录后可同步数据", text(main, R.id.name_tv));
        assertEquals("登录/注册", text(main, R.id.login_btn));
    }

    @Test
    public void storeUserRules() {
        // One-element arrays let the anonymous callbacks store results that the test reads after
        // idle.
        final AVException[] error = new AVException[1];
        final AVUser[] found = {null};
        AVUser cook = TestSupport.signIn("cook", "pw1");
        AVUser again = new AVUser();
        again.setUsername("cook");
        again.setPassword("123456");
        again.signUpInBackground(new SignUpCallback() {
            public void done(AVException e) {
                error[0] = e;
            }
        });
        // Lets the background sign-up callback run before error is checked.
        idle();
        assertEquals(AVException.USERNAME_TAKEN, error[0].getCode());
        // A refused sign-up keeps the already logged-in user as current.
        assertEquals(cook.getObjectId(), AVUser.getCurrentUser().getObjectId());
        LogInCallback<AVUser> keep = new LogInCallback<AVUser>() {
            public void done(AVUser u, AVException e) {
                found[0] = u;
                error[0] = e;
            }
        };
        // logins and codes pair by index: an unknown name gives USER_DOESNOT_EXIST and a wrong
        // password gives USERNAME_PASSWORD_MISMATCH.
        String[][] logins = {{"nobody", "123456"}, {"cook", "wrong"}};
        int[] codes = {AVException.USER_DOESNOT_EXIST, AVException.USERNAME_PASSWORD_MISMATCH};
        for (int i = 0; i < codes.length; i++) {
            AVUser.logInInBackground(logins[i][0], logins[i][1], keep);
            idle();
            assertNull(found[0]);
            assertEquals(codes[i], error[0].getCode());
        }
        // Initializes AVOSCloud again before reading the current user. The user must still be cook
        // and carry the password2 and name fields written at sign-up.
        AVOSCloud.initialize(RuntimeEnvironment.getApplication(), "appId", "appKey");
        AVUser current = AVUser.getCurrentUser();
        assertEquals(cook.getObjectId(), current.getObjectId());
        assertEquals("pw1", current.get("password2"));
        assertEquals("cook", current.get("name"));
    }
}
