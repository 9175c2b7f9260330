/*
 * A process-wide singleton that holds the image settings and callbacks the preview screen reads.
 * init stores the context and directories and starts the image loader. The two listeners are
 * optional: when set, they replace the default success toast and the built-in save. They are
 * cleared when the preview activity is destroyed.
 */
package com.garlerel.imagelibrary;

import android.content.Context;

import com.garlerel.imagelibrary.utils.ImageUtils;

public class ImageLibrary {

    /**
     * Created eagerly, so getInstance always returns the same object, even before init is called.
     */
    private static final ImageLibrary INSTANCE = new ImageLibrary();
    private ClickListener clickListener = null;
    private String saveDir;
    /**
     * A public field that the preview activity reads and clears directly, not only through the
     * setter.
     */
    public  SaveBitmapClick saveBitmapClick;
    private String cacheDir;
    private String imageUrl;
    private Context mContext;


    public static ImageLibrary getInstance() {
        return INSTANCE;
    }


    /**
     * 最开始需要初始化
     *  @param context 上下文
     * @param imageUrl:图片url
     * @param cacheDir：缓存路径
     * @param saveDir：保存路径
     */
    public  void init(final Context context, String imageUrl,String cacheDir,String saveDir){

        // The context is stored as passed in and used later to show the save-success toast.
        this.mContext=context;
        this.imageUrl=imageUrl;
        this.cacheDir=cacheDir;
        this.saveDir=saveDir;

        // The image loader receives the application context and the directory from
        // ImageUtils.getImgCacheDir().
        ImageUtils.initImageLoader(context.getApplicationContext(), ImageUtils.getImgCacheDir());

    }


    public String getImageUrl() {
        return imageUrl;
    }

    public Context getmContext() {
        return mContext;
    }


    public String getSaveDir() {
        return saveDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }




    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setSaveBitmapClick(SaveBitmapClick saveBitmapClick) {
        this.saveBitmapClick = saveBitmapClick;
    }

    /**
     * 点击保存成功的接口
     */
    public interface ClickListener {
        /**
         * Called after a successful save in place of the default success toast.
         */
        void saveSucessToast();
    }

    public interface SaveBitmapClick {

        /**
         * When set, tapping save calls this instead of writing the file, and no bitmap is passed
         * to it.
         */
        void  saveBitmapClick();
    }



}
