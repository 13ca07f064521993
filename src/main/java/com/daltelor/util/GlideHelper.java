package com.daltelor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Short forms of Glide loads. Each method returns the Glide request, so callers can still add
 * placeholder, fallback and so on before into(). The int style argument: 0 center-crops the image
 * and cuts it to a circle, any other value center-crops it and rounds its corners by that many dp.
 */
public class GlideHelper {

    /**
     * Loads a URL or local path as it is, with no transformation.
     */
    public static DrawableRequestBuilder<String> with(Context context, String url) {
        return Glide.with(context).load(url);
    }

    /**
     * Loads a URL or local path, as a circle for 0 or with corners of that many dp otherwise.
     */
    public static DrawableRequestBuilder<String> with(Context context, String url, int radius) {
        return shape(Glide.with(context).load(url), context, radius);
    }

    /**
     * Loads a drawable resource as it is, with no transformation.
     */
    public static DrawableRequestBuilder<Integer> with(Context context, int resId) {
        return Glide.with(context).load(resId);
    }

    /**
     * Loads a drawable resource, as a circle for 0 or with corners of that many dp otherwise.
     */
    public static DrawableRequestBuilder<Integer> with(Context context, int resId, int radius) {
        return shape(Glide.with(context).load(resId), context, radius);
    }

    private static <T> DrawableRequestBuilder<T> shape(DrawableRequestBuilder<T> request, Context context, int radius) {
        if (radius == 0) {
            return request.transform(new CenterCrop(context), new CircleTransform(context));
        }
        return request.transform(new CenterCrop(context), new RoundTransform(context, radius));
    }

    /**
     * Cuts the centred square of the image and draws it as a circle.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.daltelor.util.GlideHelper.CircleTransform";
        }
    }

    /**
     * Draws the image with rounded corners of a radius given in dp.
     */
    private static class RoundTransform extends BitmapTransformation {

        private final float radiusPx;
        private final int radiusDp;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            this.radiusDp = radiusDp;
            this.radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, width, height), radiusPx, radiusPx, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.daltelor.util.GlideHelper.RoundTransform" + radiusDp;
        }
    }
}
