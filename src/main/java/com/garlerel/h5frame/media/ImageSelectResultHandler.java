/*
 * Picks a single image and passes a compressed copy plus the original file name to page script.
 * trigger stores the options and opens the PicturePickerFinal single picker with edit type 0 under
 * this handler's request code. The picker reports back through mOnHanlderResultCallback.
 * onActivityResult handles a result delivered through the activity instead: it resolves the Uri,
 * rejects content whose type is not an image, and then compresses the same way. Both paths
 * compress into the cache path with maxPixel as both bounds and quality 50. They call
 * _android_on_file_select with two quoted arguments, the copy's absolute path and the original's
 * file name, and keep the original.
 */
package com.garlerel.h5frame.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.picturepicker.base.PictureConfig;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class ImageSelectResultHandler implements ActivityResultHandler {

    private int requestCode;

    private Config config;

    private PathConfigure pathConfigure;

    private FileSelectOption opt;

    /**
     * Results for another request code or an empty list are ignored, and only the first picture is
     * used even when several are returned.
     */
    private PicturePickerFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PicturePickerFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PictureInfo> resultList) {
            if (reqeustCode == getRequestCode() && resultList != null && resultList.size() > 0) {
                String path = resultList.get(0).getPicturePath();
                // A null picture path sends nothing to the page.
                if (path != null) {
                    File tempFile = new File(path);
                    try {
                        // With default options this passes 800 for both bounds and quality 50,
                        // lower than the 70 used for camera captures.
                        File picFile = MediaUtil.compressImage(config.getCtx(), tempFile.getAbsolutePath(),
                                pathConfigure.getCachePath(), opt.getMaxPixel(), opt.getMaxPixel(), 50);
                        config.getWebView().loadUrl(
                                "javascript:_android_on_file_select("
                                        + JSONObject.quote(picFile.getAbsolutePath()) + ","
                                        + JSONObject.quote(tempFile.getName()) + ");");
                        // 原文件不删除
                    } catch (Exception e) {
                        // Exceptions and out-of-memory errors during compression are swallowed, so
                        // the page receives no call at all.
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        }

        // A picker failure is ignored; page script gets no callback.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    public ImageSelectResultHandler(Config config) {
        requestCode = config.genRequestCode();
        this.config = config;
        this.pathConfigure = new PathConfigure(config.getCtx());
    }

    public void trigger(FileSelectOption opt) {
        this.opt = opt;
        PictureConfig pictureConfig = new PictureConfig.Builder()
                .setPictureEditType(0)
                .build();
        // The same request code is passed so the callback's request-code check accepts the result.
        PicturePickerFinal.startSingle(config.getCtx(), pictureConfig, requestCode, mOnHanlderResultCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results carrying this handler's code are handled.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {// 图片选择成功
            Uri imgUri = data.getData();
            String realPath = null;
            // For content Uris the MIME type is checked first; a null type or one not starting
            // with "image" shows a toast and returns before any compression.
            if (imgUri.getScheme().equals("content")) {
                ContentResolver resolver = config.getCtx().getContentResolver();
                String fileType = resolver.getType(imgUri);
                if (fileType == null || !fileType.startsWith("image")) {
                    Toast.makeText(config.getCtx(), "\u975e\u6cd5\u56fe\u7247\u6587\u4ef6\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9", Toast.LENGTH_SHORT).show();
                    return;
                }
                realPath = getRealPathFromURI(imgUri);
            } else if (imgUri.getScheme().equals("file")) {
                // A file: Uri already carries the path.
                realPath = imgUri.getPath();
            }
            File tempFile = new File(realPath);
            try {
                File picFile = MediaUtil.compressImage(config.getCtx(), tempFile.getAbsolutePath(), pathConfigure.getCachePath(), opt.getMaxPixel(), opt.getMaxPixel(), 50);
                config.getWebView().loadUrl(
                        "javascript:_android_on_file_select("
                                + JSONObject.quote(picFile.getAbsolutePath()) + ","
                                + JSONObject.quote(tempFile.getName()) + ");");

                // 原文件不删除
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        }
    }

    /**
     * Queries only the DATA column and returns "" when there is no first row;
     * getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String res = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = config.getCtx().getContentResolver().query(contentUri,
                proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
            // The cursor is closed only after the read; if getColumnIndexOrThrow throws, this line
            // is not reached.
            cursor.close();
        }
        return res;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

}
