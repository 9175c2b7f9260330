/*
 * Keeps one picker session in static fields that the picker and crop screens read back through the
 * getters. init must run first, since it stores the crop directory and sets up the image loader
 * with the cache directory. Each of startMulti, startSingle and openCrop replaces the shared
 * PictureConfig before launching its screen. startMulti and startSingle also store the callback
 * and request code that are handed back with the results. onDestroy ends the session by emptying
 * the config's lists, dropping the callback and resetting the request code to -1.
 */
package com.garlerel.picturepicker.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.finalteam.toolsfinal.io.FilenameUtils;

import com.soundcloud.android.crop.Crop;
import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.activity.ActPictureMultiSelect;
import com.garlerel.picturepicker.activity.ActPictureSingleSelect;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.garlerel.picturepicker.utils.ImageUtil;
import com.garlerel.picturepicker.utils.ToastUtil;

import java.io.File;
import java.util.List;

//图片选择器
public class PicturePickerFinal {

    public static final String PNG = "png";
    public static final String JPEG = "jpeg";
    public static final String JPG = "jpg";

    /**
     * Fixed file-name stem for crop output. The source extension is appended, so every crop of the
     * same type reuses one file in the crop directory.
     */
    public static final String CROP_NAME = "_crop_image.";

    //缓存路径
    private static String mCasheDir;
    //剪切路径
    private static String mCropDir;
    //申请code
    private static int mRequestCode;

    /**
     * Only its application context is passed on, to the image loader.
     */
    private static Context mContext;

    private static PictureConfig mPictureConfig;

    private static OnHanlderResultCallback mCallback;

    //图片编辑方式
    public static final int EDIT_DIRECT = 0x01;//EDIT_TYPE
    /**
     * EDIT_DIRECT, EDIT_INDIRECT and EDIT_NONE are the values for PictureConfig's edit type, and a
     * Builder starts at EDIT_DIRECT.
     */
    public static final int EDIT_INDIRECT = 0x02;//EDIT_TYPE
    public static final int EDIT_NONE = 0X00;

    //初始化文件路径
    public static void init(Context context, String casheDir, String cropDir) {
        mContext = context;
        mCasheDir = casheDir;
        mCropDir = cropDir;
        // ImageLoader 配置初始化
        ImageUtil.initImageLoader(mContext.getApplicationContext(), mCasheDir);
    }

    public static PictureConfig getPictureConfig() {
        return mPictureConfig;
    }

    public static String getCropDir() {
        return mCropDir;
    }

    public static int getRequestCode() {
        return mRequestCode;
    }

    public static OnHanlderResultCallback getCallback() {
        return mCallback;
    }

    /**
     * 启动图片多选器
     *
     * @param context                 context
     * @param maxSize                 最大选择数量
     * @param onHanlderResultCallback 结果回调
     */
    public static void startMulti(Context context, int maxSize, int requestCode,
                                  OnHanlderResultCallback onHanlderResultCallback) {

        clearMultiDataTrasation();
        // A limit of zero or less leaves the Builder default of -1, which means no limit. For
        // example, maxSize 9 gives a config limit of 9, while maxSize 0 gives -1.
        if (maxSize > 0) {
            mPictureConfig = new PictureConfig.Builder().setMaxSize(maxSize).build();
        } else {
            mPictureConfig = new PictureConfig.Builder().build();
        }
        mCallback = onHanlderResultCallback;
        mRequestCode = requestCode;

        Intent intent = new Intent(context, ActPictureMultiSelect.class);
        context.startActivity(intent);
    }

    /**
     * 启动图片选择器
     *
     * @param pictureConfig           图片选取配置
     * @param onHanlderResultCallback 结果回调
     */
    public static void startSingle(Context context, PictureConfig pictureConfig, int requestCode,
                                   OnHanlderResultCallback onHanlderResultCallback) {
        clearMultiDataTrasation();
        if (pictureConfig == null) {
            mPictureConfig = new PictureConfig.Builder().build();
        } else {
            // The caller's object is stored as it is, so onDestroy later clears the lists inside
            // it.
            mPictureConfig = pictureConfig;
        }
        mCallback = onHanlderResultCallback;
        mRequestCode = requestCode;
        Intent intent = new Intent(context, ActPictureSingleSelect.class);
        context.startActivity(intent);
    }

    public static void openCrop(Activity activityInstance, String tureCropSourcePath, int cropX, int cropY) {

        clearMultiDataTrasation();

        // Both ratios must be positive to be kept; otherwise the config stays at the 1:1 default.
        if (cropX > 0 && cropY > 0) {
            mPictureConfig = new PictureConfig.Builder().setCropX(cropX).setCropY(cropY).build();
        } else {
            mPictureConfig = new PictureConfig.Builder().build();
        }

        // Only png, jpeg and jpg extensions are accepted, compared without regard to case. The
        // output keeps the source's spelling, so "IMG_1.JPG" is cropped into "_crop_image.JPG" in
        // mCropDir.
        String fileExt = FilenameUtils.getExtension(tureCropSourcePath);
        if (fileExt.equalsIgnoreCase(PicturePickerFinal.PNG) || fileExt.equalsIgnoreCase(PicturePickerFinal.JPEG) || fileExt.equalsIgnoreCase(PicturePickerFinal.JPG)) {
            File cropImageFile = new File(mCropDir,
                    PicturePickerFinal.CROP_NAME + fileExt);
            Uri cropImageUri = Uri.fromFile(cropImageFile);
            Uri sourceUri = Uri.fromFile(new File(tureCropSourcePath));
            // Launches the crop screen from the given activity. The callback and request code are
            // not touched here, so they keep whatever values they already hold.
            Crop.of(sourceUri, cropImageUri).withAspect(cropX, cropY).start(activityInstance);
        } else {
            ToastUtil.showLong(activityInstance.getApplicationContext(), activityInstance.getApplicationContext().getString(R.string.pp_un_crop), R.drawable.pp_ic_toast_error);
        }
    }

    //结果回调接口
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PictureInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void onDestroy() {
        mPictureConfig.onDestroy();
        mCallback = null;
        mRequestCode = -1;
        clearMultiDataTrasation();
    }

    public static void clearMultiDataTrasation() {
    }
}
