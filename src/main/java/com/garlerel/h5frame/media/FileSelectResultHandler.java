package com.garlerel.h5frame.media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.jscontext.Config;

import org.json.JSONObject;

import java.io.File;

public class FileSelectResultHandler implements ActivityResultHandler {

    /**
     * Taken from Config.genRequestCode, so it differs from the codes of other handlers built on
     * the same Config.
     */
    private int requestCode;

    private Config config;

    private PathConfigure pathConfigure;

    private FileSelectOption opt;

    public FileSelectResultHandler(Config config) {
        requestCode = config.genRequestCode();
        this.config = config;
        this.pathConfigure = new PathConfigure(config.getCtx());
    }

    public void trigger(FileSelectOption opt) {
        this.opt = opt;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        config.getCtx().startActivityForResult(
                Intent.createChooser(intent, "\u9009\u62e9\u6587\u4ef6"), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results for other request codes do nothing.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            String path = getRealPathFromURI(fileUri);
            // A null path becomes "", which never exists, so it ends in the not-found toast rather
            // than an exception.
            File file = new File(path == null ? "" : path);
            if (!file.exists()) {
                Toast.makeText(config.getCtx(), "\u6587\u4ef6\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
            } else {
                // The size check applies only when maxSize is positive; with maxSize 1048576 and a
                // 2000000-byte file, the too-large toast is shown and nothing is sent to the page.
                if (opt.getMaxSize() > 0 && file.length() > opt.getMaxSize()) {
                    Toast.makeText(config.getCtx(), "\u6587\u4ef6\u8fc7\u5927\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9", Toast.LENGTH_SHORT).show();
                } else {
                    // 路径作为JS字符串字面量转义后传入
                    config.getWebView().loadUrl(
                            "javascript:_android_on_file_select("
                                    + JSONObject.quote(file.getAbsolutePath()) + ");");
                }
            }
        }
    }

    /**
     * A file: Uri uses its path directly; any other scheme is queried through the content resolver
     * for the MediaStore DATA column of the first row. The result stays "" when there is no row or
     * no such column, and getString may return null, which the caller turns into "".
     */
    private String getRealPathFromURI(Uri contentUri) {
        String path = "";
        if (contentUri.getScheme().equals("file")) {
            path = contentUri.getPath();
        } else {
            Cursor cursor = config.getCtx().getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (column_index >= 0) {
                            path = cursor.getString(column_index);
                        }
                    }
                } finally {
                    // The finally block closes the cursor even if reading a row throws.
                    cursor.close();
                }
            }
        }
        return path;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

}
