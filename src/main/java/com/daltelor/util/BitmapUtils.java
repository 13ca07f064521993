package com.daltelor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: saving a bitmap to a file, shrinking a picture before upload and rendering a
 * view into a bitmap.
 */
public class BitmapUtils {

    /** The decoded picture is halved until neither side is larger than this. */
    private static final int MAX_SIDE = 1280;
    /** JPEG quality is lowered step by step until the output is at most this many bytes. */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Writes the bitmap as a JPEG at full quality into dir, named after the current time in
     * milliseconds. The returned file is where it was written; if writing fails the error is
     * printed and the same file is returned.
     */
    public static File saveToFile(Bitmap bitmap, File dir) {
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return file;
    }

    /**
     * Decodes srcFile scaled down by powers of two so neither side exceeds 1280 px, and writes
     * it to destFile as a JPEG. Quality
     * starts at 100 and drops by 10 while the result is over 200 KB, down to 10 at the lowest.
     * destFile is overwritten, or deleted if writing fails. An undecodable file makes this throw.
     */
    public static void compressImage(File srcFile, File destFile) {
        String path = srcFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destFile);
            baos.writeTo(out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            destFile.delete();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Renders a view that may never have been attached or laid out, e.g. one inflated without
     * a parent. It is measured at its wanted size, laid out at the origin and drawn into a new
     * ARGB_8888 bitmap of that size.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private static void closeQuietly(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
