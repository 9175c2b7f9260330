/*
 * Static helpers that work from file names and Uris. Most of them rely on getExtension, which
 * lowercases the text after the last dot, and then look that extension up in fixed lists:
 * PREVIEW_TYPES for preview and the per-kind lists in setFileIcon. getMIMEType looks the extension
 * up in MimeTypeMap instead. getPath resolves a Uri to a file path, and transformX formats a byte
 * count over a time span as speed text.
 */
package com.garlerel.cloudplate.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.garlerel.yxsmarteducationlibrary.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 网盘公用方法：取本地文件路径、判断能否预览、按文件类型设置图标、传输速度文字、MIME 类型。
 */
public class PlateCommonUtil {

    /**
     * 文件类型 2 为文件夹
     */
    private static final int FILE_TYPE_FOLDER = 2;

    /**
     * 预览页（fs_preview_hybrid）能打开的文件扩展名
     */
    private static final List<String> PREVIEW_TYPES = Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt",
            "jpg", "jpeg", "png", "gif", "bmp");

    /**
     * setFileIcon checks these lists in order and takes the first match, so an extension added to
     * two lists gets the icon of the earlier one.
     */
    private static final List<String> WORD_TYPES = Arrays.asList("doc", "docx", "wps");
    private static final List<String> EXCEL_TYPES = Arrays.asList("xls", "xlsx", "et", "csv");
    private static final List<String> PPT_TYPES = Arrays.asList("ppt", "pptx", "dps");
    private static final List<String> PDF_TYPES = Arrays.asList("pdf");
    private static final List<String> TXT_TYPES = Arrays.asList("txt", "log", "xml", "json", "html", "htm");
    /**
     * webp has an image icon but is not in PREVIEW_TYPES, so isSupportPreView returns false for
     * it.
     */
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "ogg", "wma");
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "avi", "rmvb", "rm", "mkv", "mov", "flv", "wmv");
    private static final List<String> ZIP_TYPES = Arrays.asList("zip", "rar", "7z", "tar", "gz");
    private static final List<String> APK_TYPES = Arrays.asList("apk");

    /**
     * 由相册、相机、文件选择返回的 Uri 取本地文件的绝对路径。file 的 Uri 直接取路径，
     * content 的 Uri 查询其 _data 列；取不到时返回 null。
     */
    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            String path = null;
            // query may return null. The cursor is closed in finally even if reading the column
            // throws.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex gives -1 when the provider has no _data column, and
                    // moveToFirst is false for an empty result. In either case path stays null.
                    if (index > -1 && cursor.moveToFirst()) {
                        path = cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }
            return path;
        }
        return null;
    }

    /**
     * 按扩展名判断文件能否在线预览
     */
    public static boolean isSupportPreView(String fileName) {
        // A name with no extension gives the empty string, which is not in the list, so the answer
        // is false.
        return PREVIEW_TYPES.contains(getExtension(fileName));
    }

    /**
     * 设置文件图标：文件夹用文件夹图标，其他按扩展名选图标
     *
     * @param type 文件类型，2 为文件夹
     */
    public static void setFileIcon(ImageView imageView, int type, String fileName) {
        // Folders are checked by type before the name, so a folder called report.pdf still gets
        // the folder icon.
        if (type == FILE_TYPE_FOLDER) {
            imageView.setImageResource(R.drawable.icon_file_folder);
            return;
        }
        String extension = getExtension(fileName);
        int resId;
        if (WORD_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_word;
        } else if (EXCEL_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_excel;
        } else if (PPT_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_ppt;
        } else if (PDF_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_pdf;
        } else if (TXT_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_txt;
        } else if (IMAGE_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_image;
        } else if (AUDIO_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_audio;
        } else if (VIDEO_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_video;
        } else if (ZIP_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_zip;
        } else if (APK_TYPES.contains(extension)) {
            resId = R.drawable.icon_file_apk;
        } else {
            resId = R.drawable.icon_file_other;
        }
        imageView.setImageResource(resId);
    }

    /**
     * 传输速度文字：speed 字节用了 diff 毫秒。不足 1024 Kb/s 显示 Kb/s，否则显示 Mb/s，
     * 例如 51200 字节 500 毫秒为 "100.0Kb/s"。diff 不大于 0 时为 "0Kb/s"。
     */
    public static String transformX(long speed, long diff) {
        // A speed at or below 0 also gives "0Kb/s", and the check on diff prevents division by
        // zero.
        if (diff <= 0 || speed <= 0) {
            return "0Kb/s";
        }
        // Multiplying by 1000.0 first makes the whole sum floating point. For example, 2097152
        // bytes in 1000 ms gives 2048.0 Kb/s; that is not below 1024, so the result is 2048 / 1024
        // = "2.0Mb/s".
        double kbPerSecond = speed * 1000.0 / diff / 1024;
        DecimalFormat df = new DecimalFormat("#0.0");
        if (kbPerSecond < 1024) {
            return df.format(kbPerSecond) + "Kb/s";
        }
        return df.format(kbPerSecond / 1024) + "Mb/s";
    }

    /**
     * 按扩展名取文件的 MIME 类型，未知的类型为 "*&#47;*"
     */
    public static String getMIMEType(File file) {
        String extension = getExtension(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // When MimeTypeMap has no type for the extension it returns null, and the wildcard is used
        // instead.
        return type == null ? "*/*" : type;
    }

    /**
     * 小写的扩展名，没有扩展名时为空串
     */
    private static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        // A trailing dot, as in "notes.", gives no extension. A leading dot is not treated
        // specially, so ".gitignore" gives "gitignore".
        if (index < 0 || index == fileName.length() - 1) {
            return "";
        }
        // Locale.ENGLISH keeps lowercasing the same under any device locale. Under a Turkish
        // locale, "GIF" would become "gıf" and match no list.
        return fileName.substring(index + 1).toLowerCase(Locale.ENGLISH);
    }
}
