/*
 * A search bar layout that, after XML inflation, wires its create-folder icon and its search area
 * to one listener. Each tap, with the tapped view, goes on to its own optional callback. Each
 * callback has its own setter, so either one can be registered alone.
 */
package com.garlerel.cloudplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlerel.yxsmarteducationlibrary.R;

/**
 * 
 * @Description: 网盘搜索栏
 */
public class PlateSearchLayout extends RelativeLayout{
	private LinearLayout searchLayout;
	private ImageView createFloder;
	private CreateFloderClick createFloderClick;
	private SearchClick searchClick;


	public PlateSearchLayout(Context context) {
		super(context);
	}
	public PlateSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public PlateSearchLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both ids must exist among the inflated children; otherwise findViewById returns null and
		// the next lines fail.
		createFloder = (ImageView)findViewById(R.id.create_floder);
		searchLayout = (LinearLayout)findViewById(R.id.search_layout);
		createFloder.setOnClickListener(onClick);
		searchLayout.setOnClickListener(onClick);
	}
	
	private OnClickListener onClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Passing v lets the callback know which view fired without holding its own reference
			// to it.
			if(v.getId() == R.id.create_floder){
				if(createFloderClick != null)
					createFloderClick.createFloderClick(v);
			}else if(v.getId() == R.id.search_layout){
				if(searchClick != null)
					searchClick.searcheClick(v);
			}
		}
	};
	

	public void setCreateFloderClick(CreateFloderClick createFloderClick) {
		this.createFloderClick = createFloderClick;
	}
	public void setSearchClick(SearchClick searchClick) {
		this.searchClick = searchClick;
	}
	
	public interface CreateFloderClick{
		void createFloderClick(View view);
	}
	
	public interface SearchClick{
		void searcheClick(View view);
	}
}
