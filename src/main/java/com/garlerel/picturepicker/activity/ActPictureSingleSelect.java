/*
 * Single-pick version of the picture grid: it builds the grid views, creates the shared lists and
 * adapter, and starts the background load inherited from ActPictureSelect, whose Handler later
 * calls refreshList here. A tap on a picture acts on the configured edit type: 1 starts a crop
 * through the Crop library, 2 hands the picture to ActPictureEditor, and 0 returns the selection
 * through resultData. Apart from an unsupported crop format, each of these paths ends by finishing
 * the screen. The picture being cropped is kept in cropPictureInfo and saved in instance state, so
 * handleCrop still has it when the crop result arrives after the activity was recreated.
 */
package com.garlerel.picturepicker.activity;

import android.content.Intent;
import android.net.Uri;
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

import cn.finalteam.toolsfinal.io.FilenameUtils;

import com.soundcloud.android.crop.Crop;
import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.adapter.PictureSelectAdpter;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.garlerel.picturepicker.utils.ToastUtil;
import com.garlerel.picturepicker.view.PictureCommonTitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ActPictureSingleSelect extends ActPictureSelect {

    RecyclerView pictureSelectRv;

    ProgressBar progressBar;

    TextView emptyPicture;

    TextView folderTxt;


    LinearLayout selectFolderLl;

    private PictureCommonTitleView pictureCommonTitleView;

    PictureSelectAdpter pictureSelectAdpter;

    /**
     * The source picture of the pending crop. It is kept across activity recreation.
     */
    private PictureInfo cropPictureInfo;

    //页面顶部item点击事件触发
    private PictureCommonTitleView.OnTitleClickListener onTitleClickListener = new PictureCommonTitleView.OnTitleClickListener() {
        @Override
        public void onLeftClick() {
            finishActivity();
        }

        @Override
        public void onRightClick() {
            // The right title button calls completeSelect, which here only writes a debug log
            // entry.
            completeSelect();
        }

        @Override
        public void onCenterClick() {
        }
    };

    PictureSelectAdpter.OnItemClickListener onItemClickListener = new PictureSelectAdpter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Edit type 1 means crop, 2 means editor and 0 means a plain return; any other value
            // makes a tap do nothing.
            if (PicturePickerFinal.getPictureConfig().getPictureEditType() == 1) {
                //裁剪
                String extension = FilenameUtils.getExtension(mPictureInfoList.get(position).getPicturePath());
                // Only png, jpg and jpeg are cropped, compared ignoring case, so "IMG.JPG" passes
                // while a gif shows an error toast and the screen stays open.
                if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                    // Stored before the crop starts, because the result comes back later in
                    // onActivityResult carrying only the output Uri.
                    cropPictureInfo = mPictureInfoList.get(position);
                    // The output name depends only on the extension, so each crop of a given type
                    // overwrites the previous file in the crop directory.
                    Uri outputUri = Uri.fromFile(new File(PicturePickerFinal.getCropDir(), "_crop_image." + extension));
                    // The aspect ratio comes from the config's cropX and cropY; start() launches
                    // the crop screen for a result with Crop.REQUEST_CROP.
                    Crop.of(Uri.fromFile(new File(mPictureInfoList.get(position).getPicturePath())), outputUri)
                            .withAspect(PicturePickerFinal.getPictureConfig().getCropX(), PicturePickerFinal.getPictureConfig().getCropY())
                            .start(ActPictureSingleSelect.this);
                } else {
                    ToastUtil.showLong(getApplicationContext(), getString(R.string.pp_un_crop), R.drawable.pp_ic_toast_error);
                }
            } else if (PicturePickerFinal.getPictureConfig().getPictureEditType() == 2) {
                //编辑
                Intent actPictureEditor = new Intent(ActPictureSingleSelect.this, ActPictureEditor.class);
                Bundle bundle = new Bundle();
                // The editor receives the tapped picture itself, and this screen finishes right
                // after, so the user does not come back to the grid.
                bundle.putSerializable("select_picture_info", mPictureInfoList.get(position));
                actPictureEditor.putExtras(bundle);
                startActivity(actPictureEditor);
                finish();
            } else if (PicturePickerFinal.getPictureConfig().getPictureEditType() == 0) {
                //不编辑
                if (!mSelectPhotoList.contains(mPictureInfoList.get(position))) {
                    mSelectPhotoList.add(mPictureInfoList.get(position));
                }
                // The tapped picture is appended to mSelectPhotoList unless already there, and the whole list,
                // including any pictures checked earlier, is passed on.
                resultData(mSelectPhotoList);
                finish();
            }
        }

        @Override
        public void onChekClick(View view, int position) {
            // The check mark toggles selection without leaving the screen.
            excuteOnCheck(view, position);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.preview_txt) {
                //预览

            } else if (v.getId() == R.id.cancel_txt) {
                //清空选择结果
                mSelectPhotoList.clear();
                // Clearing the selection needs the whole grid redrawn so that every check mark
                // resets.
                pictureSelectAdpter.notifyDataChanged(mPictureInfoList, mSelectPhotoList);
                refreshSelectCount();
            } else if (v.getId() == R.id.select_folder_ll || v.getId() == R.id.select_folder_txt) {
                //点击文件夹名称
                startFolderActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_act_picture_single_select);
        if (savedInstanceState != null) {
            // Restored before initView and initData, so a crop result delivered after recreation
            // still has its source picture.
            cropPictureInfo = (PictureInfo) savedInstanceState.getSerializable("crop_picture_info");
        }
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a crop is pending; otherwise nothing is written.
        if (cropPictureInfo != null) {
            outState.putSerializable("crop_picture_info", cropPictureInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void refreshList() {
        // Runs on the main thread through the inherited Handler, after getPictures has filled the
        // lists.
        refreshSelectCount();
        // The empty check looks at folder 0 because getPictures shows that folder first; no
        // folders, a null list or zero pictures all show the empty text.
        if (mAllPictureFolderList.isEmpty() || mAllPictureFolderList.get(0).getPictureList() == null || mAllPictureFolderList.get(0).getPictureList().size() == 0) {
            emptyPicture.setVisibility(View.VISIBLE);
        } else {
            emptyPicture.setVisibility(View.GONE);
            folderTxt.setText(mAllPictureFolderList.get(0).getFolderName());
        }
        // The progress bar shown by getPictures is hidden in both cases.
        progressBar.setVisibility(View.GONE);
        pictureSelectAdpter.notifyDataChanged(mPictureInfoList, mSelectPhotoList);
    }

    @Override
    protected void refrshFolder(int position) {
        // resultFormFolder has already refilled mPictureInfoList with the chosen folder's pictures
        // before this runs.
        pictureSelectAdpter.notifyDataChanged(mPictureInfoList, mSelectPhotoList);
        folderTxt.setText(mAllPictureFolderList.get(position).getFolderName());
    }

    @Override
    protected void finishActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen without calling resultData.
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        initTitleView();
        pictureSelectRv = (RecyclerView) findViewById(R.id.picture_rv);
        // The column count matches the GRID_NUM used for the cell width in the base class.
        pictureSelectRv.setLayoutManager(new GridLayoutManager(this, GRID_NUM));
        pictureSelectRv.addItemDecoration(decoration);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Kept hidden until getPictures shows it while loading.
        progressBar.setVisibility(View.GONE);
        emptyPicture = (TextView) findViewById(R.id.un_content_txt);
        emptyPicture.setVisibility(View.GONE);
        selectFolderLl = (LinearLayout) findViewById(R.id.select_folder_ll);
        folderTxt = (TextView) findViewById(R.id.select_folder_txt);
        selectFolderLl.setOnClickListener(onClickListener);
        folderTxt.setOnClickListener(onClickListener);
    }

    /**
     * 初始化数据对象
     */
    private void initData() {
        // Both lists must exist before getPictures, which clears and fills them on a worker
        // thread.
        mAllPictureFolderList = new ArrayList<>();
        mPictureInfoList = new ArrayList<>();
        // The adapter holds these same list objects, so refills done in place by the base class
        // appear after notifyDataChanged; the cell size was computed in the base onCreate.
        pictureSelectAdpter = new PictureSelectAdpter<PictureInfo>(mPictureInfoList, mSelectPhotoList, false, pictureWidth, pictureHeight);
        pictureSelectAdpter.setOnItemClickListener(onItemClickListener);
        pictureSelectRv.setAdapter(pictureSelectAdpter);
        refreshSelectCount();
        // Starts the background load; the grid is filled later from refreshList.
        getPictures(progressBar, this);
    }

    private void initTitleView() {
        pictureCommonTitleView = (PictureCommonTitleView) findViewById(R.id.picture_common_title_view);
        pictureCommonTitleView.setTiteText(R.string.pp_picture);
        pictureCommonTitleView.setLfetRight(true, false);
        pictureCommonTitleView.setTitleLeftDrawableLfet(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pp_ic_left_arrow));
        pictureCommonTitleView.setTitleRightTxt(getString(R.string.pp_finish));
        pictureCommonTitleView.setOnTitleClickListener(onTitleClickListener);
    }

    /**
     * 完成选择操作
     */
    private void completeSelect() {
        Log.d("ActPictureMultiSelect" , "completeSelect");
    }

    private void refreshSelectCount() {

    }

    /**
     * 选择事件处理
     */
    private void excuteOnCheck(View view, int position) {
        PictureInfo pictureInfo = mPictureInfoList.get(position);
        boolean isSelect = false;
        // If the picture is not selected it is added; otherwise the entry with a matching path is
        // removed, even when that entry is a different object.
        if (!mSelectPhotoList.contains(pictureInfo)) {
            mSelectPhotoList.add(pictureInfo);
            isSelect = true;
        } else {
            try {
                Iterator<PictureInfo> iterator = mSelectPhotoList.iterator();
                while (iterator.hasNext()) {
                    PictureInfo selectInfo = iterator.next();
                    if (selectInfo != null) {
                        if (TextUtils.equals(selectInfo.getPicturePath(), pictureInfo.getPicturePath())) {
                            iterator.remove();
                            isSelect = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        refreshSelectCount();
        // When the tapped icon view is available, only that icon is swapped; without it the whole
        // grid is redrawn.
        if (view != null) {
            if (isSelect) {
                ((ImageView) view).setImageResource(R.drawable.pp_ic_selector_selected);
            } else {
                ((ImageView) view).setImageResource(R.drawable.pp_ic_selector_nomal);
            }
        } else {
            pictureSelectAdpter.notifyDataChanged(mPictureInfoList, mSelectPhotoList);
        }
    }

    /**
     * 裁剪成功后处理
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Crop.getOutput reads the output Uri back from the result Intent; a missing Uri or
            // path returns nothing, but the screen still finishes.
            Uri uri = Crop.getOutput(result);
            String path = null;
            if (uri != null) {
                path = uri.getPath();
            }
            if (path != null) {
                // cropPictureInfo is the picture tapped when the crop started.
                PictureInfo pictureInfo = cropPictureInfo;
                // The picked picture's path is replaced with the cropped file's path, so the
                // single returned entry points at the crop output.
                pictureInfo.setPicturePath(path);
                ArrayList<PictureInfo> list = new ArrayList<PictureInfo>();
                list.add(pictureInfo);
                resultData(list);
            }
        }
        // The screen closes whether or not a cropped path was obtained.
        finish();
    }

    //		裁剪回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super handles folder-pick results (request code 1) before crop results are checked here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, data);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // A cancelled or failed crop also closes the picker, without a result.
            finish();
        }
    }
}
