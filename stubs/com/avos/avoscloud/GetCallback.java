// Stand-in for the LeanCloud Android SDK (com.avos.avoscloud): callback of the local store.
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
