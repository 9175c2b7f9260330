/*
 * Shows messages in one shared Toast with a custom layout of text and an optional icon. The Toast
 * is created on the first call with the application context and is then reused. Each later call
 * rewrites the text, icon and duration of that same instance instead of building a new one.
 */
package com.garlerel.picturepicker.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlerel.picturepicker.R;

public class ToastUtil {
    private static Toast toast = null;

    public static void showShort(Context context, String msg) {
        // The -1 resource is ignored, because visible is false and the icon is hidden.
        show(context, msg, Toast.LENGTH_SHORT, -1, false);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, -1, false);
    }


    public static void showShort(Context context, String msg, int resId) {
        show(context, msg, Toast.LENGTH_SHORT, resId, true);
    }

    public static void showLong(Context context, String msg, int resId) {
        show(context, msg, Toast.LENGTH_LONG, resId, true);
    }

    public static void show(Context context, String msg, int duration, int resId, boolean visible) {
        View toastRoot;

        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toastRoot = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.pp_tost_layout, null);
            toast.setView(toastRoot);
            toast.setDuration(duration);
        } else {
            toastRoot = toast.getView();
            toast.setDuration(duration);
        }
        TextView txt = (TextView) toastRoot.findViewById(R.id.toast_tip_txt);
        ImageView img = (ImageView) toastRoot.findViewById(R.id.toast_top_img);
        // Whenever visible is false, the icon is set to GONE, so a view reused after an icon
        // message does not keep showing the old icon.
        if (visible) {
            img.setImageResource(resId);
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        txt.setText(msg);
        toast.show();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
