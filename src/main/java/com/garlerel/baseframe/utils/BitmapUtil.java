package com.garlerel.baseframe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Bitmap loading and copying.
 */
public class BitmapUtil {

    /**
     * Decodes the file, or returns null when it is missing or not an image.
     */
    public static Bitmap getImageByPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * A copy of the bitmap that stays valid after the source is recycled (e.g. a view's drawing
     * cache once the cache is switched off). Null in, null out.
     */
    public static Bitmap getBitmapBy(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false);
    }

    /**
     * The picture as a round head image: the centred square cut to a circle, as the head images
     * loaded from the server are shown. Null when the file can't be decoded.
     */
    public static Bitmap getHeadImageByPath(String path) {
        Bitmap source = getImageByPath(path);
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;
        Bitmap head = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(head);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return head;
    }
}
