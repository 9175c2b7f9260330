/*
 * Base screen for picking pictures from device folders in a three-column grid. onCreate derives a
 * square cell size from the screen width and the item spacing. getPictures scans folders on a
 * worker thread, refills the shared lists mAllPictureFolderList and mPictureInfoList with the
 * first folder's pictures, then posts a delayed message whose Handler calls refreshList on the
 * main thread. Switching folders goes out through startFolderActivity and comes back through
 * onActivityResult with request code 1. Subclasses fill in the empty hooks refreshList,
 * refrshFolder, finishActivity and actvityResult, and must create both lists before calling
 * getPictures.
 */
package com.garlerel.picturepicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.base.PictureBaseAct;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureFolderInfo;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.garlerel.picturepicker.utils.PictureDataSourceUtil;
import com.garlerel.picturepicker.utils.ToastUtil;
import com.garlerel.picturepicker.view.PictureSelectItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActPictureSelect extends PictureBaseAct {

    //图片间距单位
    protected PictureSelectItemDecoration decoration;

    /**
     * Cell size in pixels, set in onCreate before a subclass builds its adapter; the height is
     * only ever set equal to the width, so cells are square.
     */
    protected int pictureWidth = 0;

    protected int pictureHeight = 0;

    protected List<PictureFolderInfo> mAllPictureFolderList;

    //默认选中图片结果集
    protected ArrayList<PictureInfo> mSelectPhotoList = new ArrayList<>();

    //加载图片集合
    protected List<PictureInfo> mPictureInfoList;

    //当前选中文件夹位置
    protected int currentFolderPosition = 0;

    //上次选中文件夹位置
    protected int preFolderPosition = 0;

    /**
     * Number of grid columns; the cell width formula also uses it, so the grid layout and the cell
     * size stay in step.
     */
    protected static final int GRID_NUM = 3;

    /**
     * Delay in milliseconds before the loaded lists are redrawn on the main thread.
     */
    protected static final long DELAY_TIME = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same spacing feeds both the item decoration and the width formula, so three cells
        // plus two gaps fill the screen width.
        int size = (int) getResources().getDimension(R.dimen.space_2);
        decoration = new PictureSelectItemDecoration(size);
        initCloumnWidthHeight(size);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the finishActivity hook, which is empty here, so the subclass decides
            // what back does.
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initCloumnWidthHeight(int size) {
        //获取屏幕宽度
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Example: a 1080-pixel screen with 4-pixel spacing gives (1080 - 4*2)/3 = 1072/3 = 357
        // after integer division, leaving one pixel of width unused.
        pictureWidth = (screenWidth - size * (GRID_NUM - 1)) / GRID_NUM;
        pictureHeight = pictureWidth;
    }

    protected void getPictures(final ProgressBar progressBar, final Context context) {
        progressBar.setVisibility(View.VISIBLE);
        // Folder scanning runs off the main thread and touches no views; the redraw is handed to
        // the Handler through refreshAdapter.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Both lists must already be created by the subclass; they are cleared and
                // refilled in place, so an adapter holding the same objects sees the new content.
                mAllPictureFolderList.clear();
                List<PictureFolderInfo> folderInfos = PictureDataSourceUtil.getAllPictureFolder(context, mSelectPhotoList);
                mAllPictureFolderList.addAll(folderInfos);
                mPictureInfoList.clear();
                // The first folder is shown by default; with no folders or a null picture list,
                // mPictureInfoList stays empty.
                if (folderInfos.size() > 0 && folderInfos.get(0).getPictureList() != null) {
                    mPictureInfoList.addAll(folderInfos.get(0).getPictureList());
                }
                refreshAdapter();
            }
        }.start();
    }

    protected void refreshAdapter() {
        // The Handler acts only on message 1001 and belongs to the main thread, so refreshList
        // runs there 100 ms later.
        mHanlder.sendEmptyMessageDelayed(1001, DELAY_TIME);

    }

    protected void refreshList() {

    }

    protected void finishActivity() {

    }

    protected void startFolderActivity() {
        //跳转到文件夹选择
        if (mAllPictureFolderList.size() < 1) {
            // When nothing has been loaded or no folder was found, a toast is shown instead of
            // opening the folder list.
            ToastUtil.showShort(getApplicationContext(), getString(R.string.pp_un_folder), R.drawable.pp_ic_toast_error);
            return;
        }

        Intent actFolderSelect = new Intent(this, ActFolderSelect.class);
        Bundle bundle = new Bundle();
        // The list is passed as Serializable, so it must be a serializable List such as ArrayList;
        // request code 1 is what onActivityResult matches on return.
        bundle.putSerializable("folder_lsit", (Serializable) mAllPictureFolderList);
        bundle.putInt("current_select_folder", currentFolderPosition);
        actFolderSelect.putExtras(bundle);
        startActivityForResult(actFolderSelect, 1);
    }

    protected void refrshFolder(int position) {

    }

    protected void actvityResult( int requestCode, int resultCode, Intent data) {


    }

    private void resultFormFolder(int position) {
        mPictureInfoList.clear();
        // position comes from the folder screen and indexes mAllPictureFolderList directly.
        mPictureInfoList.addAll(mAllPictureFolderList.get(position).getPictureList());
        //每次选择文件夹的时候清楚之前选择图片列表
        if (PicturePickerFinal.getPictureConfig().getMaxSize() <= 0 && preFolderPosition != currentFolderPosition) {
            // Selection is dropped only when getMaxSize() is zero or less and the folder actually
            // changed; for example, moving from folder 0 to 2 with max size 0 clears it, while a
            // positive max size keeps selections across folders.
            mSelectPhotoList.clear();
        }
        refrshFolder(position);
    }


    //文件夹收集回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int position = data.getIntExtra("current_select_folder", 0);
                // The old position is kept before it is overwritten, so resultFormFolder can tell
                // whether the folder changed.
                preFolderPosition = currentFolderPosition;
                currentFolderPosition = position;
                resultFormFolder(position);
            }
        } else {
            // A folder pick that is cancelled or has no data is ignored; every other request code
            // goes to the actvityResult hook.
            actvityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created along with the activity on the main thread, so it binds to the main Looper and
     * handleMessage runs there.
     */
    private Handler mHanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                refreshList();
            }
        }
    };
}
