/*
 * Shows a centred dialog with no title, a text message and one confirm button, using its own clear
 * layout. Views are bound in onCreate, so setContent works only once the dialog has been created.
 * The confirm tap goes to the OnItemClick listener if one is set, and Back cancels the dialog.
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
 * 清除对话框
 */
public class ClearDialog extends Dialog {

	private OnItemClick onItemClick;
	private TextView contentTxt;
	private TextView okBtn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_clear_alarm);
		initUI();
		customParams();
		initData();
	}
	
	public ClearDialog(Context context) {
		super(context, R.style.no_title_dialog);
	}

	private void initUI() {
		contentTxt = (TextView) findViewById(R.id.content_txt);
		okBtn = (TextView) findViewById(R.id.ok_txt);
		okBtn.setOnClickListener(click);
	}

	/**
	 * Only gravity is changed here. Unlike the update dialog, no width is set, so the window keeps
	 * the width its style and layout give it.
	 */
	private void customParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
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
	 * The view is not checked because only the confirm button has this listener. With no listener
	 * set, the tap does nothing.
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
