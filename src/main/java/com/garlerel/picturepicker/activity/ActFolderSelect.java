/*
 * A screen that lists picture folders and returns the one the user taps. onCreate inflates the
 * layout and sets up a vertical RecyclerView. It then reads the folder list and the selected index
 * from the launching intent and gives both to a FolderSelectAdapter. Tapping a row returns that
 * row's position under CURRENT_SELECT_FOLDER with RESULT_OK and closes the screen. The back key
 * and the left title button close it without setting a result.
 */
package com.garlerel.picturepicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.adapter.FolderSelectAdapter;
import com.garlerel.picturepicker.base.PictureBaseAct;
import com.garlerel.picturepicker.entity.PictureFolderInfo;
import com.garlerel.picturepicker.view.PictureCommonTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 选择图片文件夹
 */
public class ActFolderSelect extends PictureBaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, which looks up views in it.
        setContentView(R.layout.pp_act_folder_select);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. Because no result is set, the caller receives the default
        // RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        initTitleView();
        folderSelectRv= (RecyclerView) findViewById(R.id.folder_rv);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        folderSelectRv.setLayoutManager(linearLayoutManager);
    }





    private void initData() {

        // Defaults to 0 when the caller passed no index.
        postion=getIntent().getIntExtra(CURRENT_SELECT_FOLDER,0);
        // Unchecked cast of the Serializable extra. A missing extra is replaced by an empty list,
        // so the adapter never receives null.
        mAllPictureFolderList= (List<PictureFolderInfo>) getIntent().getSerializableExtra(FOLDER_LSIT);
        if (mAllPictureFolderList==null){
            mAllPictureFolderList=new ArrayList<>();
        }
        // getDimension returns pixels as a float, which is truncated to int. The same value is
        // passed twice to the adapter.
        int vh= (int) getResources().getDimension(R.dimen.folder_select_item_height);
        folderSelectAdapter = new FolderSelectAdapter(this, mAllPictureFolderList, postion,vh,vh);
        folderSelectAdapter.setOnItemClickListener(onItemClickListener);
        folderSelectRv.setAdapter(folderSelectAdapter);


    }

    private void initTitleView() {

            pictureCommonTitleView= (PictureCommonTitleView) findViewById(R.id.picture_common_title_view);
            pictureCommonTitleView.setTiteText(R.string.pp_picture_folder);
            pictureCommonTitleView.setLfetRight(true, false);
            pictureCommonTitleView.setTitleLeftDrawableLfet(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pp_ic_left_arrow));
            pictureCommonTitleView.setTitleRightTxt(getString(R.string.pp_finish));
            pictureCommonTitleView.setOnTitleClickListener(onTitleClickListener);

    }



    //=================视图=======================
    private PictureCommonTitleView pictureCommonTitleView;
    RecyclerView folderSelectRv;


    //==========数据========================
    List<PictureFolderInfo> mAllPictureFolderList;

    int postion=0;




    //============共常量==========
    public static final String CURRENT_SELECT_FOLDER="current_select_folder";
    /**
     * Key for the Serializable list of PictureFolderInfo passed in by the caller.
     */
    public static final String FOLDER_LSIT="folder_lsit";



    FolderSelectAdapter folderSelectAdapter;





    private void finishActivity(){
        finish();
    }




    //=========监听器===========
    private PictureCommonTitleView.OnTitleClickListener
            onTitleClickListener = new PictureCommonTitleView.OnTitleClickListener() {
        @Override
        public void onLeftClick() {
            finishActivity();
        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onCenterClick() {

        }
    };


    FolderSelectAdapter.OnItemClickListener onItemClickListener=new FolderSelectAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // The result carries only the tapped position, not the folder object.
            Intent intent=new Intent();
            intent.putExtra(CURRENT_SELECT_FOLDER,position);
            setResult(RESULT_OK,intent);
            finishActivity();
        }
    };


}
