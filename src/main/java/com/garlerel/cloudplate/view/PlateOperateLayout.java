/*
 * A RelativeLayout for file operations that, once inflated from XML, finds its rename, download,
 * share and delete child layouts. Taps on them pass through one shared listener to an optional
 * OnClick callback. The child views are looked up only in onFinishInflate, so the layout must be
 * inflated from XML that contains those ids.
 */
package com.garlerel.cloudplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlerel.yxsmarteducationlibrary.R;

/**
 * 
 * @Description: 网盘操作界面
 */
public class PlateOperateLayout extends RelativeLayout{
	LinearLayout renameLaout;
	LinearLayout downloadLaout;
	LinearLayout shareLaout;
	LinearLayout deleteLaout;
	LinearLayout secondLayout;
	private OnClick onClick;

	public PlateOperateLayout(Context context) {
		super(context);
	}
	public PlateOperateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public PlateOperateLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A missing id leaves a null field, and setListener would then dereference it.
		secondLayout = (LinearLayout)findViewById(R.id.second_layout);
		renameLaout = (LinearLayout)findViewById(R.id.rename_layout);
		downloadLaout = (LinearLayout)findViewById(R.id.download_layout);
		shareLaout = (LinearLayout)findViewById(R.id.share_layout);
		deleteLaout = (LinearLayout)findViewById(R.id.delete_layout);
		setListener();
	}
	
	/**
	 * Built as a field initializer during construction, so it already exists when onFinishInflate
	 * hands it to the children.
	 */
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.rename_layout){
				if(onClick != null)
					onClick.onRenameClick();
			}else if(v.getId() == R.id.download_layout){
				if(onClick != null)
					onClick.onDownloadClick();
			}else if(v.getId() == R.id.share_layout){
				if(onClick != null)
					onClick.onShareClick();
			}else if(v.getId() == R.id.delete_layout){
				if(onClick != null)
					onClick.onDeleteClick();
			}
		}
	};

	
	private void setListener(){
		renameLaout.setOnClickListener(onClickListener);
		downloadLaout.setOnClickListener(onClickListener);
		shareLaout.setOnClickListener(onClickListener);
		deleteLaout.setOnClickListener(onClickListener);
	}
	
	/**
	 * Can be set or replaced at any time, because the listener reads the field again on each
	 * click.
	 */
	public void setOnClick(OnClick onItemClickListener){
		this.onClick = onItemClickListener;
	}
	
	public interface OnClick{
		void onRenameClick();
		void onDownloadClick();
		void onShareClick();
		void onDeleteClick();
	}
}
