/*
 * A screen that previews a single picture and lets the user crop it or confirm it. The PictureInfo
 * passed under SELECT_PICTURE_INFO supplies the path shown as a one-item list in PictureSeeView.
 * Cropping launches the Crop library, writing to the crop directory with the aspect ratio from the
 * picture config. A successful crop replaces the picture's path and refreshes the preview.
 * Confirming hands the PictureInfo, in a list, to resultData and closes the screen.
 */
package com.garlerel.picturepicker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.finalteam.toolsfinal.io.FilenameUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;
import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.base.PictureBaseAct;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.garlerel.picturepicker.utils.ToastUtil;
import com.garlerel.picturepicker.view.PictureCommonTitleView;
import com.garlerel.picturepicker.view.PictureSeeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActPictureEditor extends PictureBaseAct {


    private PictureCommonTitleView commonTitleView;


    private PictureSeeView pictureSeeView;


    private RelativeLayout bottomRl;

    private LinearLayout corpLl;

    private LinearLayout selectLl;


    /**
     * Single-element list of paths shown by the preview. After a crop it is cleared and refilled
     * with the new path.
     */
    private List<String> mUrlList;


    /**
     * The picture being edited. Its path is overwritten after a crop, so completeSelect returns
     * the cropped file.
     */
    private PictureInfo pictureInfo;

    public static final String SELECT_PICTURE_INFO="select_picture_info";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pp_act_picture_editor);
        initView();
        initData();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /**
     * Removes the image loader's disk and memory cache entries for each possible crop output name
     * (png, jpeg, jpg). Keys are the crop directory string joined directly to each name.
     */
    private void removeCacheCropImg() {
        System.out.println("dddddddddddddddddddddddddddddddddddddddddddy: "+ PicturePickerFinal.getCropDir()+"_crop_image.png");
        ImageLoader.getInstance().getDiskCache().remove(PicturePickerFinal.getCropDir()+"_crop_image.png");
        ImageLoader.getInstance().getDiskCache().remove(PicturePickerFinal.getCropDir()+"_crop_image.jpeg");
        ImageLoader.getInstance().getDiskCache().remove(PicturePickerFinal.getCropDir()+"_crop_image.jpg");

        ImageLoader.getInstance().getMemoryCache().remove(PicturePickerFinal.getCropDir()+"_crop_image.png");
        ImageLoader.getInstance().getMemoryCache().remove(PicturePickerFinal.getCropDir()+"_crop_image.jpeg");
        ImageLoader.getInstance().getMemoryCache().remove(PicturePickerFinal.getCropDir()+"_crop_image.jpg");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        initTitleView();
        pictureSeeView= (PictureSeeView) findViewById(R.id.view_picture_preview);

        bottomRl= (RelativeLayout) findViewById(R.id.bottom_rl);
        corpLl= (LinearLayout) findViewById(R.id.crop_ll);
        selectLl= (LinearLayout) findViewById(R.id.select_ll);

        bottomRl.setOnClickListener(onClickListener);
        corpLl.setOnClickListener(onClickListener);
        selectLl.setOnClickListener(onClickListener);


    }

    private void initData() {

        // The extra must be present, since getPicturePath is called on it next.
        pictureInfo= (PictureInfo) getIntent().getSerializableExtra(SELECT_PICTURE_INFO);
        mUrlList=new ArrayList<>();
        mUrlList.add(pictureInfo.getPicturePath());
        // Index 0 is the only item.
        pictureSeeView.setPictureUrlListAndCurrentItem(mUrlList,0);


    }

    private void initTitleView() {

        commonTitleView= (PictureCommonTitleView) findViewById(R.id.picture_common_title_view);
        commonTitleView.setTiteText(R.string.pp_picture_crop_tip);
        commonTitleView.setLfetRight(true, false);
        commonTitleView.setTitleLeftDrawableLfet(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pp_ic_left_arrow));
        commonTitleView.setTitleRightTxt(getString(R.string.pp_finish));
        commonTitleView.setOnTitleClickListener(onTitleClickListener);

    }



    protected void finishActivity(){
        finish();


    }


    //================处理业务逻辑=============================



    private void completeSelect() {

        List<PictureInfo> pictureInfos=new ArrayList<>();
        pictureInfos.add(pictureInfo);
        // The cast holds because the list was created as an ArrayList.
        resultData((ArrayList<PictureInfo>) pictureInfos);
        finishActivity();
    }

    private void crop() {


        // The extension is the text after the last dot. For example, "b.JPG" gives "JPG", which
        // the case-insensitive checks below accept.
        String extension= FilenameUtils.getExtension(pictureInfo.getPicturePath());
        // Any other format shows an error toast and returns without starting the crop.
        if((!extension.equalsIgnoreCase("png"))&&(!extension.equalsIgnoreCase("jpg"))&&(!extension.equalsIgnoreCase("jpeg"))){
            ToastUtil.showLong(getApplicationContext()
                    ,getString(R.string.pp_un_crop)
                    ,R.drawable.pp_ic_toast_error);
            return;
        }

        // The output name reuses the source extension: cropping "x.jpeg" writes "_crop_image.jpeg"
        // in the crop directory, and each later crop of that type overwrites the same file.
        final Uri dest =Uri.fromFile(new File(PicturePickerFinal.getCropDir(),"_crop_image."+ extension ));
        // Starts the crop activity for a result. Its reply arrives in onActivityResult under
        // Crop.REQUEST_CROP.
        Crop.of(Uri.fromFile(new File(pictureInfo.getPicturePath())), dest)
                .withAspect(PicturePickerFinal.getPictureConfig().getCropX(),PicturePickerFinal.getPictureConfig().getCropY())   //自定义比例
                .start(ActPictureEditor.this);



    }



    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Reads the output Uri from the result intent. A null Uri or a null path leaves the
            // picture unchanged.
            Uri uri=Crop.getOutput(result);
            String path=null;
            if (uri!=null){
                path=uri.getPath();
            }
            if(path!=null){
                pictureInfo.setPicturePath(path);
                // The list is refilled with the cropped path and handed to the preview again, so
                // the new image is shown.
                mUrlList.clear();
                mUrlList.add(pictureInfo.getPicturePath());
                pictureSeeView.setPictureUrlList(mUrlList);
            }

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only successful replies to the crop request are handled. Cancelled crops and other
        // request codes are ignored.
        if (resultCode == RESULT_OK&&requestCode==Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }

    }


    //================监听器=============================

    private PictureCommonTitleView.OnTitleClickListener
            onTitleClickListener=new PictureCommonTitleView.OnTitleClickListener() {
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


    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatch by view id. bottom_rl also has this listener but matches neither branch, so
            // clicks on it do nothing.
            if (v.getId()==R.id.select_ll){
                completeSelect();
            }else if (v.getId()==R.id.crop_ll){
                crop();
            }
        }
    };


}
