/*
 * Shows a two-button dialog with a text area. The OK button calls the listener's call() and the
 * cancel button calls its cancel(). Views are bound in onCreate, so getContent and setContent need
 * the dialog to be created first. Neither button closes the dialog itself; closing is left to the
 * listener. The Back key cancels the dialog without notifying the listener.
 */
package com.garlerel.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garlerel.setting.R;

public class DialogCallForServe extends Dialog {

	private Button okBtn;
	private Button cancelBtn;
	private TextView contentETxt;
	private OnItemClick onItemClick;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_call_for_serve);
		initUI();
		customParams();
		initData();
	}
	
	public DialogCallForServe(Context context) {
		super(context, R.style.no_title_dialog);
	}

	/**
	 * Both buttons share one listener, which tells them apart by view id.
	 */
	private void initUI() {
		contentETxt = (TextView) findViewById(R.id.content_txt);
		okBtn = (Button) findViewById(R.id.btn_ok);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		
		okBtn.setOnClickListener(click);
		cancelBtn.setOnClickListener(click);
	}

	private void customParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) getContext().getResources().getDimension(
				R.dimen.dialog_login_alarm_width);
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	private void initData() {

	}

	/**
	 * Back calls Dialog.cancel, not OnItemClick.cancel, so the listener hears nothing when the
	 * user backs out.
	 */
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

	/**
	 * Returns the text shown right now, including anything set through setContent.
	 */
	public String getContent() {
		return contentETxt.getText().toString();
	}
	
	public void setContent(String content){
		contentETxt.setText(content);
	}
	
	public void setItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}
	/**
	 * call() fires for the OK button and cancel() for the cancel button.
	 */
	public interface OnItemClick{
		void call();
		void cancel();
	}
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A view with any other id falls through both branches and does nothing.
			if(v.getId() == R.id.btn_ok){
				if(onItemClick != null){
					onItemClick.call();
				}
			}else if(v.getId() == R.id.btn_cancel){
				if(onItemClick != null){
					onItemClick.cancel();
				}
			}
		}
	};

}
