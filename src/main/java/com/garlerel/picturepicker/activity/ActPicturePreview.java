/*
 * Shows a full-screen pager over pictures handed in through ActPictureMultiSelect's static lists
 * and lets the user toggle each picture's selection. initData copies the static lists into local
 * ones, so edits here stay local until completeSelect writes the local selection back to the
 * static selection list and sets the result. Finishing from the title sets RESULT_OK, while back
 * and the left arrow set RESULT_CANCELED; both hand back the edited selection. Tapping a picture
 * toggles the title bar, the bottom bar and the status bar together, and each page change redraws
 * the page counter and the check mark.
 */
package com.garlerel.picturepicker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.adapter.PicturePreviewAdapter;
import com.garlerel.picturepicker.base.PictureBaseAct;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.garlerel.picturepicker.utils.ToastUtil;
import com.garlerel.picturepicker.view.PictureCommonTitleView;
import com.garlerel.picturepicker.view.PictureSeeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面
 */

public class ActPicturePreview extends PictureBaseAct {

    /**
     * Intent key for the starting page index; the same key carries the last shown index back in
     * the result.
     */
    public static final String CURRENT_SELECT_POSITION = "current_select_position";
    public static final String PICTURE_INFO_LIST = "picture_info_list";
    public static final String PICTURE_INFO_SELECT_LIST = "picture_info_select_list";
    /**
     * Intent key whose value is SELECT_ALL or UN_SELECT_ALL.
     */
    public static final String SELECT_ALL_PIC = "select_all_pic";

    /**
     * SELECT_ALL means the handed list is itself the selection; UN_SELECT_ALL means the selection
     * comes in a separate list.
     */
    public static final int UN_SELECT_ALL = 0;
    public static final int SELECT_ALL = 1;
    /**
     * Name of the platform dimension read for the status bar height.
     */
    private final static String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    /**
     * Local copies of the handed lists; entries of the selection are matched against the picture
     * list by equality.
     */
    private List<PictureInfo> mPictureInfoList = new ArrayList<>();
    private List<PictureInfo> mSelectPictureInfoList = new ArrayList<>();

    /**
     * Index into mPictureInfoList of the page shown; the page listener keeps it in step.
     */
    private int currentItem; //当前显示位置
    private boolean isShowTopBottom = true; //当前图片详情页是否显示top和bottom

    private PictureSeeView pictureSeeView;
    /**
     * Paths of mPictureInfoList in the same order, so page indexes match list indexes.
     */
    private List<String> mUrlList;
    private PictureCommonTitleView commonTitleView;
    private RelativeLayout bottomRl;
    private ImageView selectImg;
    private LinearLayout selectLl;

    private PictureCommonTitleView.OnTitleClickListener onTitleClickListener = new PictureCommonTitleView.OnTitleClickListener() {
        @Override
        public void onLeftClick() {
            finishActivity();
        }

        @Override
        public void onRightClick() {
            // Finishing with nothing selected is ignored.
            if (mSelectPictureInfoList.size() > 0) {
                completeSelect(true);
            }
        }

        @Override
        public void onCenterClick() {

        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both the check icon and its surrounding row toggle the current picture.
            if (v.getId() == R.id.picture_select_img || v.getId() == R.id.select_ll) {
                excuteIsSelect();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_act_picture_preview);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the bars' state on every resume so the window flags match isShowTopBottom.
        showTopBottom();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes through finishActivity, which returns RESULT_CANCELED with the edited
            // selection.
            finishActivity();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void initView() {
        initTitleView();
        pictureSeeView = (PictureSeeView) findViewById(R.id.view_picture_preview);
        bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
        selectImg = (ImageView) findViewById(R.id.picture_select_img);
        selectLl = (LinearLayout) findViewById(R.id.select_ll);
        bottomRl.setOnClickListener(onClickListener);
        selectImg.setOnClickListener(onClickListener);
        selectLl.setOnClickListener(onClickListener);
    }

    private void initData() {
        mUrlList = new ArrayList<>();
        currentItem = getIntent().getIntExtra(CURRENT_SELECT_POSITION, 0);
        int type = getIntent().getIntExtra(SELECT_ALL_PIC, 0);
        // With SELECT_ALL, both local lists start with the same pictures, so every page starts
        // checked; otherwise the selection comes from the separate static list.
        if (type == SELECT_ALL) {
            mPictureInfoList.addAll(ActPictureMultiSelect.mMultiTrasationPictrueInfos);
            mSelectPictureInfoList.addAll(ActPictureMultiSelect.mMultiTrasationPictrueInfos);
        } else {
            mPictureInfoList.addAll(ActPictureMultiSelect.mMultiTrasationPictrueInfos);
            mSelectPictureInfoList.addAll(ActPictureMultiSelect.mMultiTrasationSelectPictrueInfos);
        }
        for (PictureInfo pictureInfo : mPictureInfoList) {
            mUrlList.add(pictureInfo.getPicturePath());
        }
        pictureSeeView.setPictureUrlListAndCurrentItem(mUrlList, currentItem);
        pictureSeeView.setOnPictureTapListener(new PicturePreviewAdapter.OnPictureTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Each tap flips whether the bars are shown.
                if (isShowTopBottom) {
                    isShowTopBottom = false;
                } else {
                    isShowTopBottom = true;
                }
                showTopBottom();
            }
        });
        pictureSeeView.setPageChageListener(new PictureSeeView.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // The counter is one-based; for example, page index 0 of 12 pictures shows 1/12.
                setCurrentPage(position + 1);
                showSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The initial counter and check mark follow the pager's own current item.
        setCurrentPage(pictureSeeView.getCurrrentItem() + 1);
        showSelect();
        refreshSelectCount();
        isShowTopBottom = true;
        showTopBottom();
    }

    private void initTitleView() {
        commonTitleView = (PictureCommonTitleView) findViewById(R.id.picture_common_title_view);
        commonTitleView.setLfetRight(true, true);
        commonTitleView.setTitleLeftDrawableLfet(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pp_ic_left_arrow));
        commonTitleView.setTitleRightTxt(getString(R.string.pp_finish));
        commonTitleView.setOnTitleClickListener(onTitleClickListener);
    }

    protected void finishActivity() {
        // Leaving without finishing still writes back the selection, but as RESULT_CANCELED.
        completeSelect(false);
    }

    private void refreshSelectCount() {
        if (mSelectPictureInfoList.size() > 0) {
            commonTitleView.setTitleRightTxtColor(android.R.color.white);
            if (PicturePickerFinal.getPictureConfig().getMaxSize() > 0) {
                commonTitleView.setTitleRightTxt(getString(R.string.pp_finish_size, mSelectPictureInfoList.size(), PicturePickerFinal.getPictureConfig().getMaxSize()));
            } else {
                // The count is shown against the maximum when one is set, otherwise against the
                // number of pictures in this preview.
                commonTitleView.setTitleRightTxt(getString(R.string.pp_finish_size, mSelectPictureInfoList.size(), mPictureInfoList.size()));
            }
        } else {
            commonTitleView.setTitleRightTxtColor(R.color.gray_999999);
            commonTitleView.setTitleRightTxt(getString(R.string.pp_finish));
        }
    }

    private void setCurrentPage(int currentPage) {
        commonTitleView.setTiteTxt(currentPage + "/" + mPictureInfoList.size());
    }

    private void completeSelect(boolean complete) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // currentItem is boxed to an Integer so it can be stored as a Serializable.
        bundle.putSerializable(CURRENT_SELECT_POSITION, currentItem);
        // The static selection list is replaced, not appended to, so the caller reads exactly this
        // screen's selection.
        ActPictureMultiSelect.mMultiTrasationSelectPictrueInfos.clear();
        ActPictureMultiSelect.mMultiTrasationSelectPictrueInfos.addAll(mSelectPictureInfoList);
        intent.putExtras(bundle);
        if (complete) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        Log.d("ActPicturePreview", "completeSelect" + ActPictureMultiSelect.mMultiTrasationSelectPictrueInfos.size());

        finish();

    }

    private void showTopBottom() {
        if (isShowTopBottom) {
            // Below API 16, the bars are shown by clearing the window's fullscreen and no-limits
            // flags; from API 16 on, system UI visibility flags are used.
            if (Build.VERSION.SDK_INT < 16) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                showStatusBar();
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commonTitleView.getLayoutParams();
            // From API 16, layout-fullscreen lets content draw under the status bar, so the title
            // is pushed down by its height; for example, a 24px status bar gives a 24px top
            // margin.
            params.topMargin = Build.VERSION.SDK_INT < 16 ? 0 : getStatusBar(this);
            commonTitleView.setLayoutParams(params);
            commonTitleView.setVisibility(View.VISIBLE);
            bottomRl.setVisibility(View.VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT < 16) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                hideStatusBar();
            }
            commonTitleView.setVisibility(View.GONE);
            bottomRl.setVisibility(View.GONE);
        }
    }

    private void showStatusBar() {
        // The layout stays fullscreen while the status bar is visible, so the content keeps the
        // same bounds when the bar is hidden again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void hideStatusBar() {
        // Adds SYSTEM_UI_FLAG_FULLSCREEN to the same layout flags, which hides the status bar
        // without changing the layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public int getStatusBar(Context context) {
        int mStatusBarHeight = getInternalDimensionSize(context.getResources(), STATUS_BAR_HEIGHT_RES_NAME);
        return mStatusBarHeight;
    }

    private int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // Looks up the platform's own dimension by name; if it is not found, the id is 0 and the
        // height stays 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void excuteIsSelect() {
        // Removal matches by equality and has no limit check.
        if (mSelectPictureInfoList.contains(mPictureInfoList.get(currentItem))) {
            mSelectPictureInfoList.remove(mPictureInfoList.get(currentItem));
            showSelect();
        } else {
            // Adding stops at a positive maximum. For example, with 3 allowed and 3 selected, the
            // toast shows and nothing changes, including the title.
            if (PicturePickerFinal.getPictureConfig().getMaxSize() > 0 && mSelectPictureInfoList.size() >= PicturePickerFinal.getPictureConfig().getMaxSize()) {
                ToastUtil.showShort(getApplicationContext(), getString(R.string.pp_max_size), R.drawable.pp_ic_toast_error);
                return;
            }
            mSelectPictureInfoList.add(mPictureInfoList.get(currentItem));
            showSelect();
        }
        refreshSelectCount();
    }

    private void showSelect() {
        // The check state of the current page comes from membership of its picture in the local
        // selection.
        if (mSelectPictureInfoList.contains(mPictureInfoList.get(currentItem))) {
            selectImg.setImageResource(R.drawable.pp_ic_selector_selected);
        } else {
            selectImg.setImageResource(R.drawable.pp_ic_selector_nomal);
        }
    }

}
