/*
 * Draws the whole bitmap through a clamped shader into a rounded rectangle of the same size,
 * leaving the cut corners transparent, then recycles the source.
 */
package com.braratra.Unity.model.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation giving the picture rounded corners.
 */
public class RoundTransform implements Transformation {

    private static final float RADIUS = 10f;

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), RADIUS, RADIUS, paint);
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // The key includes the radius, so Picasso's cache keeps results for different radii apart;
        // here it reads "round(10.0)".
        return "round(" + RADIUS + ")";
    }
}
