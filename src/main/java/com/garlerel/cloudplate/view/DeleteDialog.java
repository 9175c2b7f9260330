/*
 * A centred dialog for confirming a delete, whose message text the caller sets. The ok and cancel
 * buttons go to an optional OnItemClick callback, and neither closes the dialog, so the callback
 * decides whether to dismiss it. The back key cancels it.
 */
package com.garlerel.cloudplate.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garlerel.yxsmarteducationlibrary.R;

/**
 * 
 * @Description: 删除
 */
public class DeleteDialog extends Dialog{
	private TextView contentTxt;
	private TextView okBtn;
	private TextView cancelBtn;
	private OnItemClick onItemClick;
	/**
	 * Matches the same ids that initUI looked up the buttons by, so the layout ids and these
	 * checks must stay in step.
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


	public DeleteDialog(Context context) {
		super(context,R.style.no_title_dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_alarm);
		initUI();
		customParams();
		initData();
	}
	
	private void initUI(){
		contentTxt = (TextView)findViewById(R.id.content_txt);
		okBtn  = (TextView)findViewById(R.id.btn_ok);
		cancelBtn  = (TextView)findViewById(R.id.btn_cancel);
		okBtn.setOnClickListener(click);
		cancelBtn.setOnClickListener(click);
	}
	private void customParams(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Width comes from the same dimension used by the add and rename dialogs.
		lp.width = (int) getContext().getResources().getDimension(R.dimen.dialog_login_alarm_width);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		// 4 is KeyEvent.KEYCODE_BACK.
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
	
	/**
	 * contentTxt is assigned only in onCreate, which runs when the dialog is first shown, so call
	 * this after show() or the field is still null.
	 */
	public void setContent(String content){
		this.contentTxt.setText(content);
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
