/*
 * A confirmation dialog with no title bar that loads its layout, takes its width from a dimension
 * resource and sits at the bottom centre of the screen. Clicks on the ok and cancel ids go to an
 * optional OnItemClick callback. The back key cancels the dialog.
 */
package com.garlerel.cloudplate.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.garlerel.yxsmarteducationlibrary.R;

/**
 * 
 * @Description: 确认
 */
public class AddDialog extends Dialog{
	private OnItemClick onItemClick;
	/**
	 * Picks the callback method by view id; with no callback registered, the click does nothing.
	 */
	private View.OnClickListener click = new View.OnClickListener(){
		  @Override
		  public void onClick(View v)
		  {
			  if (v.getId() == R.id.btn_ok){
				  if(onItemClick != null)
					  onItemClick.okClick();
			  }
			  else if(v.getId() == R.id.btn_cancel){
				  if(onItemClick != null)
					  onItemClick.cancelClick();
			  }
		  }
     };


	public AddDialog(Context context) {
		super(context,R.style.no_title_dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_layout);
		initUI();
		customParams();
		initData();
	}
	
	private void initUI(){
	}
	private void customParams(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// getDimension returns pixels as a float, and the cast drops any fraction.
		lp.width = (int) getContext().getResources().getDimension(R.dimen.dialog_login_alarm_width);
		lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		getWindow().setAttributes(lp);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		// 4 is KeyEvent.KEYCODE_BACK; the dialog is cancelled, but false is returned, so the key
		// is not reported as consumed.
		case 4:
			cancel();
			break;
		default:
			break;
		}
		return false;
	}
	
	private void initData(){
	}
	
	public void setContent(String content){
	}

	@Override
	public void cancel() {
		super.cancel();
	}
	public void setItemClick(OnItemClick click){
		this.onItemClick = click;
	}
	
	public interface OnItemClick{
		void okClick();
		void cancelClick();
	}
}
