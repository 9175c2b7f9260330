/*
 * Shows a custom toast with a text line and an optional icon, through one Toast that the class
 * shares. The first call builds the Toast and inflates its layout using the application context.
 * Later calls reuse that view, so a new message replaces the one already showing. The short and
 * long variants differ only in duration and in whether an icon is shown.
 */
package com.garlerel.h5frame.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlerel.yxsmarteducationlibrary.R;

/**
 * 信息提示
 */
public class ToastUtil {

    /**
     * Built lazily on the first show call and never reset; cancel only hides it.
     */
    private static Toast toast = null;

    /**
     * 显示信息（短时间）
     *
     * @param msg 显示的信息
     */
    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, -1, false);
    }

    /**
     * 显示信息（长时间）
     *
     * @param msg 显示的信息
     */
    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, -1, false);
    }

    /**
     * 显示信息（短时间 携带图片信息）
     *
     * @param msg 显示的信息
     * @param drawableId 显示图标资源
     */
    public static void showShort(Context context, String msg, int drawableId) {
        show(context, msg, Toast.LENGTH_SHORT, drawableId, true);
    }

    /**
     * 显示信息（长时间 携带图片信息）
     *
     * @param msg 显示的信息
     * @param drawableId 显示图标资源
     */
    public static void showLong(Context context, String msg, int drawableId) {
        show(context, msg, Toast.LENGTH_LONG, drawableId, true);
    }

    public static void show(Context context, String msg, int duration, int drawableId, boolean visible) {
        View toastRoot;
        if (toast == null) {
            // The application context is used so the shared Toast does not keep a reference to an
            // Activity.
            toast = new Toast(context.getApplicationContext());
            toastRoot = LayoutInflater.from(context.getApplicationContext())
                    .inflate(R.layout.tost_layout, null);
            toast.setView(toastRoot);
        } else {
            // Reusing the existing view means the text and icon set below overwrite whatever the
            // previous call showed.
            toastRoot = toast.getView();
        }
        toast.setDuration(duration);
        TextView txt = (TextView) toastRoot.findViewById(R.id.toast_tip_txt);
        ImageView img = (ImageView) toastRoot.findViewById(R.id.toast_top_img);
        // When visible is false, drawableId is ignored; the no-icon variants pass -1 and hide the
        // image.
        if (visible) {
            img.setImageResource(drawableId);
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        txt.setText(msg);

        /*
        设置显示
         */
        toast.show();
        // 设置居中后再次显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 取消显示
     */
    public static void cancel() {
        // Does nothing until a toast has been created.
        if (toast != null) {
            toast.cancel();
        }
    }

}
