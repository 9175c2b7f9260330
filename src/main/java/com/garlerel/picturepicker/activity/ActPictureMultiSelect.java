/*
 * Runs the multi-select grid of device pictures: it shows the current folder's pictures in a
 * three-column grid, keeps the user's picks in the inherited selection list and returns them
 * through resultData when the user finishes. The folder list and the current folder's picture list
 * are inherited lists; initData creates them empty before calling getPictures, and refreshList and
 * refrshFolder redraw the grid, the folder label and the counters from them. Preview is handed off
 * through two static lists. startActPicturePreview fills them and starts the preview with request
 * code 2, and actvityResult copies the edited selection back and clears them. Every change to the
 * selection ends in refreshSelectCount so the labels stay in step.
 */
package com.garlerel.picturepicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.adapter.PictureSelectAdpter;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.garlerel.picturepicker.utils.ToastUtil;
import com.garlerel.picturepicker.view.PictureCommonTitleView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片选择的主界面
 */

public class ActPictureMultiSelect extends ActPictureSelect {

    //获取所有手机图片列表
    RecyclerView pictureSelectRv;
    ProgressBar progressBar; //进度条控件
    TextView emptyPicture;

    //选择文件夹控件区域
    LinearLayout selectFolderLl;
    TextView folderTxt;

    //预览和选择控件区域
    TextView previewTxt;
    TextView selectCacelTxt;

    //title控件
    private PictureCommonTitleView pictureCommonTitleView;

    //图片适配器
    PictureSelectAdpter pictureSelectAdpter;

    /**
     * Pictures handed to the preview screen, which reads this static list directly in its
     * initData. It is filled just before the preview starts and cleared on the result and in
     * onDestroy.
     */
    public static ArrayList<PictureInfo> mMultiTrasationPictrueInfos = new ArrayList<>();
    /**
     * Selection handed between the two screens. Before a preview it holds the current selection
     * only when the preview list is not itself the selection. On return the preview has written
     * its edited selection here, and actvityResult copies it back.
     */
    public static ArrayList<PictureInfo> mMultiTrasationSelectPictrueInfos = new ArrayList<>();

    /**
     * 点击title的事件监听器
     */
    private PictureCommonTitleView.OnTitleClickListener onTitleClickListener = new PictureCommonTitleView.OnTitleClickListener() {
        @Override
        public void onLeftClick() {
            // The back arrow only closes the screen; no selection is returned.
            finishActivity();
        }

        @Override
        public void onRightClick() {
            // The finish button returns the selection; completeSelect ignores the tap when nothing
            // is selected.
            completeSelect();
        }

        @Override
        public void onCenterClick() {

        }
    };
    /**
     * 点击列表中的图标点击事件监听器
     */
    PictureSelectAdpter.OnItemClickListener onItemClickListener = new PictureSelectAdpter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Tapping a picture opens a preview of the whole folder at that picture's position.
            startActPicturePreview(1, position);
        }

        @Override
        public void onChekClick(View view, int position) {
            // Tapping the check mark toggles selection in place; view is the check ImageView that
            // excuteOnCheck redraws.
            excuteOnCheck(view, position);
        }
    };
    /**
     * 其他控件事件监听器
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.preview_txt) {
                // Previews only the selected pictures, starting at the first one.
                startActPicturePreview(0, 0);
            } else if (v.getId() == R.id.cancel_txt) {
                // When every picture of the current folder is selected, the button clears all.
                // Otherwise only pictures not yet in the selection are added, which avoids
                // duplicates.
                if (mSelectPhotoList.containsAll(mPictureInfoList)) {
                    mSelectPhotoList.clear();
                } else {
                    for (PictureInfo pictureInfo : mPictureInfoList) {
                        if (!mSelectPhotoList.contains(pictureInfo)) {
                            mSelectPhotoList.add(pictureInfo);
                        }
                    }
                }
                // A bulk change can touch every cell, so the whole grid is rebound rather than
                // single cells.
                pictureSelectAdpter.notifyDataChanged(mPictureInfoList, mSelectPhotoList);
                refreshSelectCount();
            } else if (v.getId() == R.id.select_folder_ll || v.getId() == R.id.select_folder_txt) {
                // Both the folder row and its label open the folder chooser.
                startFolderActivity();
            }
        }
    };

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_act_picture_multi_select);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 页面关闭的时候注销相关资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static lists outlive the activity, so they are emptied here to drop their pictures
        // once the screen is gone.
        mMultiTrasationPictrueInfos.clear();
        mMultiTrasationSelectPictrueInfos.clear();
    }

    /**
     * 对回退进行事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like the title's back arrow, and the event is reported as handled so
            // default back handling is skipped.
            finishActivity();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void refreshList() {
        refreshSelectCount();
        // With no folders at all, the empty message shows and the spinner stops; the adapter is
        // not rebound in this case.
        if (mAllPictureFolderList.size() == 0) {
            emptyPicture.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            // Only the first folder is checked, and its name becomes the folder label. A first
            // folder with a null or empty list still shows the empty message.
            if (mAllPictureFolderList.get(0).getPictureList() != null &&
                    mAllPictureFolderList.get(0).getPictureList().size() != 0) {
                folderTxt.setText(mAllPictureFolderList.get(0).getFolderName());
                emptyPicture.setVisibility(View.GONE);
            } else {
                emptyPicture.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
            pictureSelectAdpter.notifyDataChanged(mPictureInfoList, mSelectPhotoList);
        }
    }

    @Override
    protected void refrshFolder(int position) {
        // Called after a folder is chosen. position indexes the folder list and must be in range
        // for the name lookup.
        pictureSelectAdpter.notifyDataChanged(mPictureInfoList, mSelectPhotoList);
        folderTxt.setText(mAllPictureFolderList.get(position).getFolderName());
        refreshSelectCount();
    }

    @Override
    protected void finishActivity() {
        finish();
    }

    @Override
    protected void actvityResult(int requestCode, int resultCode, Intent data) {
        // Only the preview started by startActPicturePreview uses request code 2.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // When the user finished in the preview, its selection replaces the local one and
                // is returned at once. If that selection is empty, completeSelect does nothing and
                // the screen stays open.
                mSelectPhotoList.clear();
                mSelectPhotoList.addAll(mMultiTrasationSelectPictrueInfos);
                mMultiTrasationSelectPictrueInfos.clear();
                mMultiTrasationPictrueInfos.clear();
                completeSelect();
            } else if (resultCode == RESULT_CANCELED) {
                // On back from the preview, the edits made there are kept, and the grid is rebound
                // so the check marks match before the hand-off lists are cleared.
                mSelectPhotoList.clear();
                mSelectPhotoList.addAll(mMultiTrasationSelectPictrueInfos);
                pictureSelectAdpter.notifyDataChanged(mPictureInfoList, mSelectPhotoList);
                mMultiTrasationSelectPictrueInfos.clear();
                mMultiTrasationPictrueInfos.clear();
                refreshSelectCount();
            }
        }
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        initTitleView();
        pictureSelectRv = (RecyclerView) findViewById(R.id.picture_rv); //获取图片列表
        // Three columns per row; decoration, pictureWidth and pictureHeight are not declared in
        // this class.
        pictureSelectRv.setLayoutManager(new GridLayoutManager(this, 3)); //设置每行列数
        pictureSelectRv.addItemDecoration(decoration);//:设置网格间隔
        progressBar = (ProgressBar) findViewById(R.id.progress_bar); //获取进度条控件
        progressBar.setVisibility(View.GONE);//默认隐藏进度条
        emptyPicture = (TextView) findViewById(R.id.un_content_txt);
        emptyPicture.setVisibility(View.GONE);
        previewTxt = (TextView) findViewById(R.id.preview_txt);
        previewTxt.setOnClickListener(onClickListener);
        selectCacelTxt = (TextView) findViewById(R.id.cancel_txt);
        selectCacelTxt.setOnClickListener(onClickListener);
        selectFolderLl = (LinearLayout) findViewById(R.id.select_folder_ll);
        folderTxt = (TextView) findViewById(R.id.select_folder_txt);
        selectFolderLl.setOnClickListener(onClickListener);
        folderTxt.setOnClickListener(onClickListener);
    }

    /**
     * 初始化界面配置数据
     */
    private void initData() {
        // Both lists are created before the adapter, so it gets the same instances that later
        // refreshes pass back in.
        mAllPictureFolderList = new ArrayList<>();
        mPictureInfoList = new ArrayList<>();
        pictureSelectAdpter = new PictureSelectAdpter(mPictureInfoList, mSelectPhotoList, true, pictureWidth, pictureHeight); //创建适配器
        pictureSelectAdpter.setOnItemClickListener(onItemClickListener);
        pictureSelectRv.setAdapter(pictureSelectAdpter); //设置适配器到布局
        refreshSelectCount();
        // Loading starts last, after the adapter and the counters exist.
        getPictures(progressBar, this); //获取图片数据
    }

    private void initTitleView() {
        pictureCommonTitleView = (PictureCommonTitleView) findViewById(R.id.picture_common_title_view);
        pictureCommonTitleView.setTiteText(R.string.pp_picture);
        pictureCommonTitleView.setLfetRight(true, true);
        pictureCommonTitleView.setTitleLeftDrawableLfet(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pp_ic_left_arrow));
        pictureCommonTitleView.setTitleRightTxt(getString(R.string.pp_finish));
        pictureCommonTitleView.setOnTitleClickListener(onTitleClickListener);
    }

    /**
     * 完成选择返回数据和界面
     */
    private void completeSelect() {
        // With an empty selection this does nothing, so the screen cannot be finished with zero
        // pictures.
        if (mSelectPhotoList.size() > 0) {
            Log.d("ActPictureMultiSelect", "completeSelect");
            resultData(mSelectPhotoList);
            finishActivity();
        }
    }

    /**
     * 刷新选择个数Txt
     */
    private void refreshSelectCount() {
        // A positive maximum hides select-all. Zero or a negative value is treated as no limit,
        // and the button shows.
        if (PicturePickerFinal.getPictureConfig().getMaxSize() > 0) {
            selectCacelTxt.setVisibility(View.GONE);
        } else {
            selectCacelTxt.setVisibility(View.VISIBLE);
            if (mSelectPhotoList.size() > 0) {
                // The label flips to cancel-all only when every picture of the current folder is
                // selected.
                if (mSelectPhotoList.containsAll(mPictureInfoList)) {
                    selectCacelTxt.setText(R.string.pp_cancel_all);
                } else {
                    selectCacelTxt.setText(R.string.pp_select_all);
                }
            } else {
                selectCacelTxt.setText(R.string.pp_select_all);
            }
        }
        // Preview is enabled and shows the count only while something is selected; for example, 4
        // picked gives the preview label formatted with 4.
        if (mSelectPhotoList.size() > 0) {
            previewTxt.setClickable(true);
            previewTxt.setTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
            previewTxt.setText(String.format(getString(R.string.pp_preview_size), mSelectPhotoList.size()));
            pictureCommonTitleView.setTitleRightTxtColor(android.R.color.white);
            // The finish label shows the count against the maximum, for example 4 and 9. Without a
            // maximum, the current folder's size is the second number.
            if (PicturePickerFinal.getPictureConfig().getMaxSize() > 0) {
                pictureCommonTitleView.setTitleRightTxt(getString(R.string.pp_finish_size, mSelectPhotoList.size(), PicturePickerFinal.getPictureConfig().getMaxSize()));
            } else {
                pictureCommonTitleView.setTitleRightTxt(getString(R.string.pp_finish_size, mSelectPhotoList.size(), mPictureInfoList.size()));
            }
        } else {
            previewTxt.setClickable(false);
            previewTxt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_999999));
            previewTxt.setText(R.string.pp_preview);
            pictureCommonTitleView.setTitleRightTxtColor(R.color.gray_999999);
            pictureCommonTitleView.setTitleRightTxt(getString(R.string.pp_finish));
        }
    }

    /**
     * 处理选择事件
     */
    private void excuteOnCheck(View view, int position) {
        // Adding is refused once the limit is reached, but removing is still allowed. With a
        // maximum of 9 and 9 selected, tapping an unselected picture shows the error toast, while
        // tapping a selected one falls through and deselects it.
        if (PicturePickerFinal.getPictureConfig().getMaxSize() > 0 && mSelectPhotoList.size() >= PicturePickerFinal.getPictureConfig().getMaxSize()
                && !mSelectPhotoList.contains(mPictureInfoList.get(position))) {
            ToastUtil.showShort(getApplicationContext(), getString(R.string.pp_max_size), R.drawable.pp_ic_toast_error);
        } else {
            boolean flag = false;  //是否为选中状态
            PictureInfo pictureInfo = mPictureInfoList.get(position);
            // contains uses PictureInfo equality, while the removal below matches by picture path
            // and removes only the first match.
            if (!mSelectPhotoList.contains(pictureInfo)) {
                mSelectPhotoList.add(pictureInfo);
                flag = true;
            } else {
                flag = false;
                try {
                    for (Iterator<PictureInfo> iterator = mSelectPhotoList.iterator(); iterator.hasNext(); ) {
                        PictureInfo picture = iterator.next();
                        // Null entries are skipped so the path comparison never runs on them.
                        if (picture == null) {
                            continue;
                        } else if (TextUtils.equals(picture.getPicturePath(), pictureInfo.getPicturePath())) {
                            iterator.remove();
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }

            refreshSelectCount();
            // A non-null view is the tapped check icon and is redrawn alone; with no view, the
            // whole grid is rebound.
            if (view != null) {
                if (flag) {
                    ((ImageView) view).setImageResource(R.drawable.pp_ic_selector_selected);
                } else {
                    ((ImageView) view).setImageResource(R.drawable.pp_ic_selector_nomal);
                }
            } else {
                pictureSelectAdpter.notifyDataChanged(mPictureInfoList, mSelectPhotoList);
            }
        }
    }

    /**
     * @param type 0 : 预览选中的图片  <br>1 : 预览全部图片
     */
    private void startActPicturePreview(int type, int position) {
        Intent intent = new Intent(ActPictureMultiSelect.this, ActPicturePreview.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ActPicturePreview.CURRENT_SELECT_POSITION, position);
        // Both lists are cleared first so nothing from an earlier preview carries over.
        mMultiTrasationSelectPictrueInfos.clear();
        mMultiTrasationPictrueInfos.clear();
        if (type == 0) {
            // When previewing the selection, the preview list is the selection itself, so the
            // preview starts with every page selected.
            mMultiTrasationPictrueInfos.addAll(mSelectPhotoList);
            bundle.putInt(ActPicturePreview.SELECT_ALL_PIC, 1);
        } else {
            // When the selection is exactly the folder in the same order, the selection itself is
            // passed as an all-selected list.
            if (mPictureInfoList.equals(mSelectPhotoList)) {
                mMultiTrasationPictrueInfos.addAll(mSelectPhotoList);
                bundle.putInt(ActPicturePreview.SELECT_ALL_PIC, 1);
            } else {
                // Otherwise the preview gets the folder and, separately, the current selection;
                // position then indexes the folder list.
                mMultiTrasationPictrueInfos.addAll(mPictureInfoList);
                mMultiTrasationSelectPictrueInfos.addAll(mSelectPhotoList);
                bundle.putInt(ActPicturePreview.SELECT_ALL_PIC, 0);
            }
        }
        intent.putExtras(bundle);
        // Request code 2 is the one actvityResult checks for.
        startActivityForResult(intent, 2);
    }

}
