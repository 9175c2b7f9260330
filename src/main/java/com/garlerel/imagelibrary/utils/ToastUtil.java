/*
 * Shows short or long toasts from a custom layout with a message and an optional icon. One static
 * Toast is reused, so each call replaces the text and icon of the toast already showing. The Toast
 * and its view are built on the first call from the application context and reused afterwards;
 * cancel hides the current one.
 */
package com.garlerel.imagelibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlerel.imagelibrary.R;

public class ToastUtil {

	private static Toast toast = null;

	public static void showShort(Context context, String msg) {
		// The -1 id goes with visibleImg false, which hides the icon, so the id is never used.
		show(context, msg, Toast.LENGTH_SHORT, -1, false);
	}

	public static void showLong(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG, -1, false);
	}

	public static void showShort(Context context, String msg, int drawableId) {
		show(context, msg, Toast.LENGTH_SHORT, drawableId, true);
	}

	public static void showLong(Context context, String msg, int drawableId) {
		show(context, msg, Toast.LENGTH_LONG, drawableId, true);
	}

	public static void show(Context context, String msg, int toastLength, int drawableId, boolean visibleImg) {
		View toastRoot = null;
		// Building from the application context keeps the static Toast from holding the caller's
		// Activity.
		if (toast == null) {
			toast = new Toast(context.getApplicationContext());
			toastRoot = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.tost_layout, null);
			toast.setView(toastRoot);
		} else {
			toastRoot = toast.getView();
		}
		toast.setDuration(toastLength);

		TextView txt = (TextView) toastRoot.findViewById(R.id.toast_tip_txt);
		ImageView img = (ImageView) toastRoot.findViewById(R.id.toast_top_img);
		// Visibility is set on every call because the reused view would otherwise keep the
		// previous call's icon state.
		if (visibleImg) {
			img.setImageResource(drawableId);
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
		// Does nothing before the first show.
		if (toast != null) {
			toast.cancel();
		}
	}
}
