/*
 * A centred text-entry dialog that opens with the keyboard raised and lets the caller set its
 * title and starting text. getContent returns the edited text. setContent places the cursor just
 * before the last dot, so the base name of a file can be edited directly. Ok and cancel go to an
 * optional OnItemClick callback without closing the dialog, so okClick can read getContent and
 * then dismiss it.
 */
package com.garlerel.cloudplate.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garlerel.yxsmarteducationlibrary.R;

/**
 * 
 * @Description: 重命名
 */
public class RenameDialog extends Dialog{
	private EditText contentETxt;
	private TextView okBtn;
	private TextView titleTxt;
	private TextView cancelBtn;
	private OnItemClick onItemClick;
	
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


	public RenameDialog(Context context) {
		super(context,R.style.no_title_dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rename_layout);
		initUI();
		customParams();
		initData();
	}
	
	private void initUI(){
		contentETxt = (EditText)findViewById(R.id.content);
		okBtn  = (TextView)findViewById(R.id.btn_ok);
		cancelBtn  = (TextView)findViewById(R.id.btn_cancel);
		titleTxt = (TextView)findViewById(R.id.title);
		okBtn.setOnClickListener(click);
		cancelBtn.setOnClickListener(click);
		// Asks the window to show the keyboard when it gains focus; the two InputMethodManager
		// calls then request it for the text field and toggle the input method state.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		 InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.showSoftInput(contentETxt, 0);
         imm.toggleSoftInput(0,  
                 InputMethodManager.HIDE_NOT_ALWAYS);
	}
	private void customParams(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) getContext().getResources().getDimension(R.dimen.dialog_login_alarm_width);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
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
		this.contentETxt.setText(content);
		Editable etext = contentETxt.getText();
		// place the cursor before the file extension, or at the end if there is none
		int position =etext.toString().lastIndexOf('.');
		if (-1 == position) {
			position =etext.length();
		}
		// With a single offset, setSelection places a caret rather than a range, so no text is
		// highlighted.
		Selection.setSelection(etext, position);  
	}
	
	/**
	 * Like setContent, this needs the views found in onCreate, so call it once the dialog has been
	 * shown.
	 */
	public void setTitle(String Title){
		this.titleTxt.setText(Title);
	}

	@Override
	public void cancel() {
		super.cancel();
	}
	public String getContent() {
		return  contentETxt.getText().toString();
	}
	public void setItemClick(OnItemClick click){
		this.onItemClick = click;
	}
	
	public interface OnItemClick{
		void okClick();
		void cancelClick();
	}
}
