/*
 * Shows toasts through one shared Toast built from a custom layout holding text and an optional
 * image. The first call inflates the layout with the application context and caches the Toast;
 * later calls reuse its view, setting duration, text and image visibility, so a new message
 * replaces the current one instead of queuing. cancel hides the shared toast.
 */
package com.garlerel.baseprojectframelibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlerel.baseprojectframelibrary.R;

/**
 * Toast统一管理类，复用同一个自定义布局的Toast
 */
public class ToastUtil{

	/**
	 * Created on the first show call and reused for every later one.
	 */
	private static Toast toast = null;
	
	public static void showShort(Context context,String str)
	{
		// The -1 image id is never applied because isShowPic is false.
		show(context, str, Toast.LENGTH_SHORT, -1, false);
	}
	
	public static void showLong(Context context,String str)
	{
		show(context, str, Toast.LENGTH_LONG, -1, false);
	}
	
	public static void showShort(Context context,String str,int imgid){
		show(context, str, Toast.LENGTH_SHORT, imgid, true);
	}
	public static void showLong(Context context,String str,int imgid){
		show(context, str, Toast.LENGTH_LONG, imgid, true);
	}

	public static void show(Context context, String str, int showtime,
			int imgid, boolean isShowPic) {
		View toastRoot = null;
		if (toast == null) {
			// The application context keeps the cached Toast from holding on to an Activity.
			toast = new Toast(context.getApplicationContext());
			toastRoot = LayoutInflater.from(context.getApplicationContext())
					.inflate(R.layout.tost_layout, null);
			toast.setView(toastRoot);
		} else {
			toastRoot = toast.getView();
		}
		toast.setDuration(showtime);
		TextView txt = (TextView) toastRoot.findViewById(R.id.toast_tip_txt);
		ImageView img = (ImageView) toastRoot.findViewById(R.id.toast_top_img);

		// When isShowPic is true, imgid must be a drawable resource id; otherwise the image view
		// is hidden so a picture from an earlier call does not remain.
		if (isShowPic) {
			img.setImageResource(imgid);
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.GONE);
		}

		txt.setText(str);
		 toast.show();
		// Centers the toast on screen with no offset.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	} 
	
	public static void cancel(){
		if(toast != null)toast.cancel();
	}

}
