/*
 * A dialog the full width of the screen, anchored to the bottom, with rows to create a share link,
 * share to someone, or cancel. The constructor's type chooses the share-to label. The two action
 * rows go to an optional OnItemClick callback, while the cancel row and the back key close the
 * dialog directly.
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
 * @Description: 创建分享
 */
public class CreateShareDialog extends Dialog{
	private TextView createShareTxt;
	private TextView shareToTxt;
	private TextView cancleBtn;
	private OnItemClick onItemClick;
	/**
	 * Cancel needs no callback, so it still closes the dialog when none is registered.
	 */
	private View.OnClickListener click = new View.OnClickListener(){
		  @Override
		  public void onClick(View v)
		  {
			  if (v.getId() == R.id.create_share_link){
				  if(onItemClick != null)
					  onItemClick.createShareLinkClick();
			  }else if(v.getId() == R.id.share_to){
				  if(onItemClick != null)
					  onItemClick.shareToClick();
			  }else if(v.getId() == R.id.cancel_txt){
				  cancel();
			  }
		  }
    };
    public static final int SHARE_TO_PERSON = 0;
    public static final int SHARE_TO_COMMON = 1;
    /**
     * Set at construction and read only in initUI, so a different label needs a new dialog.
     */
    private int type;

	public CreateShareDialog(Context context,int type) {
		super(context,R.style.no_title_dialog);
		this.type = type;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_create_share);
		initUI();
		customParams();
		initData();
	}
	
	private void initUI(){
		createShareTxt = (TextView)findViewById(R.id.create_share_link);
		shareToTxt = (TextView)findViewById(R.id.share_to);
		cancleBtn = (TextView)findViewById(R.id.cancel_txt);
		if(type == SHARE_TO_PERSON){
			shareToTxt.setText(R.string.share_to_person);
		}else{
			shareToTxt.setText(R.string.share_to_common);
		}
		createShareTxt.setOnClickListener(click);
		shareToTxt.setOnClickListener(click);
		cancleBtn.setOnClickListener(click);
	}
	private void customParams(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		// 4 is KeyEvent.KEYCODE_BACK; it cancels the dialog, yet false is returned.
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
	

	@Override
	public void cancel() {
		super.cancel();
	}
	public void setItemClick(OnItemClick click){
		this.onItemClick = click;
	}
	
	public interface OnItemClick{
		void createShareLinkClick();
		void shareToClick();
	}
}
