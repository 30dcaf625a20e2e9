// Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): a row of "_User" in the local store,
// with sign-up, log-in and the persisted current user.
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

public class AVUser extends AVObject {
    static final String TABLE = "_User";
    /** The one cached current user instance; reset by AVOSCloud.initialize. */
    static AVUser current;

    public AVUser() {
        super(TABLE);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    private static void makeCurrent(AVUser user) {
        current = user;
        AVOSCloud.setCurrentUserId(user.getObjectId());
        AVOSCloud.persist();
    }

    public void signUpInBackground(final SignUpCallback callback) {
        AVException error = null;
        synchronized (AVOSCloud.LOCK) {
            if (AVOSCloud.findRow(TABLE, "username", getString("username")) != null) {
                error = new AVException(AVException.USERNAME_TAKEN, "Username has already been taken.");
            } else {
                try {
                    saveNow();
                    makeCurrent(this);
                } catch (JSONException e) {
                    error = new AVException(1, e.getMessage());
                }
            }
        }
        final AVException result = error;
        AVOSCloud.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }

    public static void logInInBackground(String username, String password, final LogInCallback<AVUser> callback) {
        AVUser user = null;
        AVException error = null;
        synchronized (AVOSCloud.LOCK) {
            // The password is checked here against the plain value stored in the local "_User"
            // row, and the check runs on the calling thread. The LeanCloud SDK sends the
            // credentials to its server, which does the check.
            JSONObject row = AVOSCloud.findRow(TABLE, "username", username);
            if (row == null) {
                error = new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user.");
            } else if (password == null || !password.equals(row.optString("password", null))) {
                error = new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch.");
            } else {
                user = fromUserRow(row);
                makeCurrent(user);
            }
        }
        final AVUser result = user;
        final AVException resultError = error;
        AVOSCloud.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, resultError);
            }
        });
    }

    private static AVUser fromUserRow(JSONObject row) {
        AVUser user = new AVUser();
        user.data = copy(row);
        return user;
    }

    public static void logOut() {
        synchronized (AVOSCloud.LOCK) {
            current = null;
            AVOSCloud.setCurrentUserId(null);
            AVOSCloud.persist();
        }
    }

    public static AVUser getCurrentUser() {
        synchronized (AVOSCloud.LOCK) {
            if (current == null && AVOSCloud.getCurrentUserId() != null) {
                JSONObject row = AVOSCloud.findRow(TABLE, "objectId", AVOSCloud.getCurrentUserId());
                if (row != null) {
                    current = fromUserRow(row);
                }
            }
            return current;
        }
    }
}
