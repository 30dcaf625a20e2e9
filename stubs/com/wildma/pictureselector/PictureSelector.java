// Stand-in for com.wildma:PictureSelector, which is not available here. Cropping is not done:
// the crop arguments are accepted and ignored, the picked picture is returned as it is.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * Opens PictureSelectActivity; the result carries the picture's file path under "image_Path".
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
