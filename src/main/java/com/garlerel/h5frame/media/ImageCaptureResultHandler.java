/*
 * Takes a photo with a camera app and hands a compressed copy to page script. trigger creates a
 * temporary .jpg, passes it to the camera as EXTRA_OUTPUT, and starts a chooser under the request
 * code taken from Config. Config later routes the result to onActivityResult. On success the image
 * is compressed into the cache path, using maxPixel for both bounds and quality 70. The copy's
 * path goes to _android_on_file_select and the temporary original is deleted. The targetFile and
 * opt fields link the two calls, so each result is paired with the most recent trigger.
 */
package com.garlerel.h5frame.media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.util.ThreadLocalFileUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class ImageCaptureResultHandler implements ActivityResultHandler {

    private int requestCode;

    private Config config;

    private PathConfigure pathConfigure;

    private FileSelectOption opt;

    /**
     * Set by trigger and read by onActivityResult; it names the file the camera writes into.
     */
    File targetFile = null;

    public ImageCaptureResultHandler(Config config) {
        requestCode = config.genRequestCode();
        this.config = config;
        this.pathConfigure = new PathConfigure(config.getCtx());
    }

    public void trigger(FileSelectOption opt) {
        this.opt = opt;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // If the temporary file cannot be created, trigger returns without starting the
            // camera.
            targetFile = ThreadLocalFileUtil.createTmpFile(config.getCtx(), ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The camera writes the picture into this file, which is why onActivityResult never reads
        // the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(targetFile));
        config.getCtx().startActivityForResult(
                Intent.createChooser(intent, "\u9009\u62e9\u62cd\u7167\u7a0b\u5e8f"), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {// 拍照成功
            try {
                // With default options this passes 800 as both width and height bounds and quality
                // 70.
                File picFile = MediaUtil.compressImage(config.getCtx(), targetFile.getAbsolutePath(), pathConfigure.getCachePath(), opt.getMaxPixel(), opt.getMaxPixel(), 70);
                config.getWebView().loadUrl(
                        "javascript:_android_on_file_select("
                                + JSONObject.quote(picFile.getAbsolutePath()) + ");");
                // The original is deleted only after compression and the page call succeed; if an
                // exception is thrown, it stays on disk.
                targetFile.delete();//删除原始文件
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        }
    }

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
            cursor.close();
        }
        return res;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

}
