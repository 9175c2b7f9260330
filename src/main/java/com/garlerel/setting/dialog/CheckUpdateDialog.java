/*
 * Shows a centred dialog with no title, a text message and one confirm button, at a width read
 * from a dimension resource. The layout is inflated in onCreate, so setContent needs the dialog to
 * be created first, as after show(); before that contentTxt is still null. A tap on the button
 * goes to the OnItemClick set through setItemClick, and Back cancels the dialog.
 */
package com.garlerel.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garlerel.setting.R;

/**
 * 升级对话框
 */
public class CheckUpdateDialog extends Dialog {

	private OnItemClick onItemClick;
	private TextView contentTxt;
	private TextView okBtn;

	/**
	 * initUI runs first because customParams, initData and later setContent calls rely on the
	 * views it looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login_alarm);
		initUI();
		customParams();
		initData();
	}
	
	public CheckUpdateDialog(Context context) {
		super(context, R.style.no_title_dialog);
	}

	private void initUI() {
		contentTxt = (TextView) findViewById(R.id.content_txt);
		okBtn = (TextView) findViewById(R.id.ok_txt);
		okBtn.setOnClickListener(click);
	}

	private void customParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The dimension is converted to pixels and truncated to int, and the window is centred on
		// screen.
		params.width = (int) getContext().getResources().getDimension(R.dimen.dialog_login_alarm_width);
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	private void initData() {

	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			cancel();
			break;
		}
		return false;
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	public void setContent(String content){
		contentTxt.setText(content);
	}
	
	public void setItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}
	
	public interface OnItemClick {
		void okClick();
	}

	/**
	 * The button is the only view using this listener. A tap before setItemClick is called is
	 * ignored.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if(onItemClick != null){
				onItemClick.okClick();
			}
		}
	};

}
