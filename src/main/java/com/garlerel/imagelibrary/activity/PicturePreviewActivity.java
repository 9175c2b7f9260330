/*
 * Shows a swipeable full-screen preview of a list of images, with a page counter, a back button
 * and an optional save button. A caller fills an Intent through IntentBuilder. onCreate reads the
 * extras in initData, which closes the screen when the list is missing or empty, and initView then
 * configures PictureSeeView with URLs, default image, size and starting page. Saving writes the
 * bitmap currently shown as a JPEG into the ImageLibrary save directory and asks the media scanner
 * to index it. onDestroy clears both ImageLibrary callbacks.
 */
package com.garlerel.imagelibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlerel.imagelibrary.ImageLibrary;
import com.garlerel.imagelibrary.R;
import com.garlerel.imagelibrary.adapter.PictureSeeViewAdapter;
import com.garlerel.imagelibrary.utils.ImageUtils;
import com.garlerel.imagelibrary.utils.ToastUtil;
import com.garlerel.imagelibrary.view.PictureSeeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends Activity {

    private PictureSeeView pictureSeeView;
    TextView pageIndexTxt;
    TextView saveTxt;
    ImageView backImg;

    List<String> pictureUuidList;
    private int currentItem;
    private int imageWidth;
    private int imageHeight;

    /**
     * Also works as a sentinel: a default resource equal to this one means no custom default
     * drawable is loaded.
     */
    private static final int NO_IMAGE_RES = R.drawable.loadingpic;
    private static final int ERROR_IMAGE_RES = R.drawable.image_library_error;

    private int imageDefaultRes;
    private Bitmap bitmapDefault;
    private Drawable defaltDrawable;

    /**
     * Defaults to true when the extra is absent, so the save button shows unless a caller turns it
     * off.
     */
    boolean isSave = false;
    private boolean isFullUrl = false;

    public final static String PARAM_INT_IMAGE_SAVE = "iamge_save";
    public final static String PARAM_INT_IMAGE_ORIGINAL = "iamge_original";
    public final static String PARAM_STRING_ARRAY_IMAGE = "imageUuidList";
    public final static String PARAM_INT_IMAGE_WIDTH = "imageWidth";
    public final static String PARAM_INT_IMAGE_HEIGHT = "imageHeight";
    public final static String PARAM_INT_IMAGE_DEFAULT = "imageDefault";
    public final static String PARAM_DRAWABLE_DEFAULT = "imageDrawableDefault";
    public final static String PARAM_INT_IMAGE_CURRENT_ITEM = "imageCurrentItem";
    public final static String PARAM_IS_FULL_URL = "is_full_url";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview_layout);


        // initData may call finish() for an empty list; the isFinishing check keeps initView from
        // running with a null list.
        initData();
        if (!isFinishing()) {
            initView();
        }
    }



    private void initData(){
        pictureUuidList = getIntent().getStringArrayListExtra(PARAM_STRING_ARRAY_IMAGE);
        if(pictureUuidList==null||pictureUuidList.isEmpty()){
            finish();
            return;
        }
        imageWidth = getIntent().getIntExtra(PARAM_INT_IMAGE_WIDTH, 0);
        // Height defaults to the width, so passing only a width gives a square; with neither
        // given, both are 0.
        imageHeight = getIntent().getIntExtra(PARAM_INT_IMAGE_HEIGHT, imageWidth);
        imageDefaultRes = getIntent().getIntExtra(PARAM_INT_IMAGE_DEFAULT, NO_IMAGE_RES);
        // A bitmap default takes precedence; the resource default is used only when no bitmap was
        // supplied.
        bitmapDefault = getIntent().getParcelableExtra(PARAM_DRAWABLE_DEFAULT);
        currentItem = getIntent().getIntExtra(PARAM_INT_IMAGE_CURRENT_ITEM, 0);
        isSave = getIntent().getBooleanExtra(PARAM_INT_IMAGE_SAVE,true);
        isFullUrl = getIntent().getBooleanExtra(PARAM_IS_FULL_URL,false);
        if (bitmapDefault != null) {
            // An OutOfMemoryError leaves defaltDrawable null, and the view is then given no custom
            // default.
            try {
                defaltDrawable = Bitmap2drawable(bitmapDefault);
            } catch (OutOfMemoryError error) {
            }
        } else {
            if (imageDefaultRes != NO_IMAGE_RES) {
                try {
                    defaltDrawable = ContextCompat.getDrawable(this,imageDefaultRes);
                } catch (OutOfMemoryError error) {
                }
            }
        }


        // Clamps the start index into range: with 3 images, 5 becomes 2 and -1 becomes 0.
        if(currentItem<0){
            currentItem=0;
        }else if(currentItem>=pictureUuidList.size()){
            currentItem=pictureUuidList.size()-1;
        }

    }

    private void initView(){
        pictureSeeView = (PictureSeeView) findViewById(R.id.view_picture_see);
        pageIndexTxt = (TextView) findViewById(R.id.show_current_img);
        // initData has already closed the screen for an empty list, so the counter is visible
        // whenever this runs.
        if(pictureUuidList.size()>=1){
            pageIndexTxt.setVisibility(View.VISIBLE);
        }else{
            pageIndexTxt.setVisibility(View.GONE);
        }
        List<String>  urlList = new ArrayList<>();
        for(String picUuid:pictureUuidList){
            // Entries are used as URLs unchanged when isFullUrl is set; otherwise
            // ImageUtils.buildImageUrl turns each identifier into a URL.
            if(isFullUrl){
                urlList.add(picUuid);
            }else{
                urlList.add(ImageUtils.buildImageUrl(picUuid));
            }

        }

        Log.i("ImageLibrary","fsTempDir():"+ImageUtils.getFsTmpDir());
        pictureSeeView.setTargetCacheDir(ImageUtils.getFsTmpDir());
        if(defaltDrawable!=null){
            pictureSeeView.setDefalutDrawable(defaltDrawable);
        }
        pictureSeeView.setImageWidth(imageWidth);
        pictureSeeView.setImageHeght(imageHeight);
        pictureSeeView.setPictureUrlListAndCurrentItem(urlList, currentItem);
        // A tap anywhere on an image closes the preview.
        pictureSeeView.setOnPictureTapListener(new PictureSeeViewAdapter.OnPictureTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
        pictureSeeView.setPageChageListener(new PictureSeeView.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem=position;
                // Pages are zero-based in the view but shown one-based, so position 0 of 3
                // displays "1/3".
                setCurrentPage(position+1);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Uses the item the view settled on after setPictureUrlListAndCurrentItem for the first
        // label.
        setCurrentPage(pictureSeeView.getCurrrentItem()+1);
        saveTxt = (TextView) findViewById(R.id.save_btn);
        if(isSave){
            saveTxt.setVisibility(View.VISIBLE);
        }else{
            saveTxt.setVisibility(View.GONE);
        }
        saveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Bitmap bitmap=pictureSeeView.getCurrentShowBitmap();
                // Only the bitmap currently displayed can be saved; a missing or recycled bitmap
                // shows the error toast.
                if(bitmap!=null&&!bitmap.isRecycled()){
                    if(ImageLibrary.getInstance().saveBitmapClick!=null){
                        ImageLibrary.getInstance().saveBitmapClick.saveBitmapClick();
                    }else{
                        // Saves into the directory given to ImageLibrary.init.
                        saveBitmap(bitmap, ImageLibrary.getInstance().getSaveDir());
                    }

                }else{
                    ToastUtil.showShort(getApplicationContext()
                    ,getString(R.string.save_bitmap_error),R.drawable.icon_toast_error);
                }


            }
        });

        backImg = (ImageView) findViewById(R.id.back_btn);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Passing the resources lets the drawable scale the bitmap for the screen density.
     */
    Drawable Bitmap2drawable(final Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        return drawable;
    }

    /**
     * 保存图片
     *
     * @param bm
     *            图片资源
     * @param path
     *            路径
     */
    public void saveBitmap(Bitmap bm, String path) {
        if (bm == null) {
            Log.i("imagelibrary：", "saveBitmap bitmap null");
            return;
        }
        try {
            // 如果文件夹不存在,则创建文件夹
            if (path != null && path.length() > 0) {
                File file = new File(path);
                if (!file.exists())
                    mkdirs(path);
            }
            FileOutputStream fos = null;
            // The directory and file name are joined with no separator, so saveDir must end with
            // one: "/pics/" gives "/pics/yxexport123.jpg".
            String filePath = path + "yxexport" + System.currentTimeMillis() + ".jpg";
            File file = new File(filePath);
            Log.i("imagelibrary:", " saveBitmap filePath:" + filePath);
            file.createNewFile();

            fos = new FileOutputStream(file);
            // The inner finally closes the stream even when compress or flush throws; the
            // IOException is then handled below.
            try {
                // Quality 100 is the highest JPEG quality setting.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            if (ImageLibrary.getInstance().getClickListener() != null) {
                ImageLibrary.getInstance().getClickListener().saveSucessToast();
            } else {
                // The default toast uses the context stored by ImageLibrary.init.
                ToastUtil.showLong(ImageLibrary.getInstance().getmContext(),"保存成功",R.drawable.icon_toast_success);
            }
            // Broadcasting a media-scanner request lets gallery apps find the new file.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(filePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

        } catch (IOException e) {
            // IO failures are printed and show the error toast. Memory failures are only printed.
            e.printStackTrace();
            ToastUtil.showShort(getApplicationContext()
            ,getString(R.string.save_bitmap_error),R.drawable.icon_toast_error);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }

    }


    /**
     * 创建路径
     *
     * @param path
     * @return
     */
    public boolean mkdirs(String path) {
        // Creates any missing parent directories and returns true when the directory already
        // exists.
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }

    private void setCurrentPage(int currentPage){
        // The denominator is the full list size, e.g. "2/5".
        pageIndexTxt.setText(currentPage + "/" + pictureUuidList.size());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton callbacks stops a later preview from reusing ones registered for
        // this screen.
        if (ImageLibrary.getInstance().saveBitmapClick!=null){
            ImageLibrary.getInstance().saveBitmapClick =null;
        }
        if (ImageLibrary.getInstance().getClickListener()!=null){
            ImageLibrary.getInstance().setClickListener(null);
        }

    }

    /**
     * Builds the launch Intent. The constructor stores the image list, and each setter writes one
     * extra into the same Intent, so setters must run before start or before the Intent is used.
     * The class argument allows an Activity subclass to be launched with the same extras.
     */
    public static class IntentBuilder{

        private Context mContext;
        private Intent mIntent;

        public IntentBuilder(@NonNull Context context,@NonNull  Class<? extends Activity> clazz, @NonNull  ArrayList<String> pictureUuidList){
            mContext = context;
            mIntent = new Intent(context,clazz);
            mIntent.putStringArrayListExtra(PARAM_STRING_ARRAY_IMAGE,pictureUuidList);
        }

        public static IntentBuilder newInstance(@NonNull Context context,@NonNull ArrayList<String> pictureUuidList){
            return  new IntentBuilder(context,PicturePreviewActivity.class,pictureUuidList);
        }

        public void start(){
            mContext.startActivity(build());
        }

        /**
         * build and getIntent return the same Intent instance, so later setter calls still change
         * it.
         */
        @NonNull
        public Intent build(){
            return mIntent;
        }

        @NonNull
        public Intent getIntent(){
            return mIntent;
        }

        public void setImageSize(int width,int height){
            mIntent.putExtra(PARAM_INT_IMAGE_WIDTH,width);
            mIntent.putExtra(PARAM_INT_IMAGE_HEIGHT,height);
        }

        public void setImageDefault(@DrawableRes int imageRes){
            mIntent.putExtra(PARAM_INT_IMAGE_DEFAULT,imageRes);
        }

        public void setIndex(int index){
            mIntent.putExtra(PARAM_INT_IMAGE_CURRENT_ITEM,index);
        }

        public void setIsSave(boolean isSave) {
            mIntent.putExtra(PARAM_INT_IMAGE_SAVE,isSave);
        }

        public void setFullUrl(boolean isFullUrl) {
            mIntent.putExtra(PARAM_IS_FULL_URL,isFullUrl);
        }

        /**
         * The bitmap travels inside the Intent extras and takes precedence over any resource set
         * with setImageDefault(int).
         */
        public void setImageDefault(Bitmap imageDefault){
            Bundle bundle = new Bundle();
            bundle.putParcelable(PARAM_DRAWABLE_DEFAULT,imageDefault);
            mIntent.putExtras(bundle);
        }
    }



}
