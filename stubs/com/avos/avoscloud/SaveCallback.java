// Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): callback of the local store.
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
