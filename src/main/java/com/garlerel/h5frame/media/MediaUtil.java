/*
 * Turns a photo on disk into a JPEG temp file. compressImage makes sure the target directory
 * exists, decodes the source either whole or through scaleImage, and writes the result at the
 * given JPEG quality. scaleImage reads the image size first, decodes at a reduced sample size, and
 * then rotates the pixels to match the EXIF orientation tag. scaleFactor computes a similar
 * whole-number reduction ratio, but neither of the other methods calls it.
 */
package com.garlerel.h5frame.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.garlerel.h5frame.util.ThreadLocalFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaUtil {

    /**
     * 压缩照片
     * 按指定宽高缩放解析原图（宽高不大于0时按原图解析），再按质量压缩为jpg
     *
     * @param sourceFile     源文件路径
     * @param descFilePath   目标目录，不存在时创建
     * @param srcQualityRate 压缩质量，0-100
     * @return 压缩后的临时文件，图片解析失败时返回null
     */
    public static File compressImage(Context context, String sourceFile, String descFilePath, int scaleWidth, int scaleHeigth, int srcQualityRate)
            throws Exception {
        //检测目标目录
        File descFile = null;
        Bitmap bitmap = null;
        // descFilePath is only checked and created here; the JPEG itself goes to the file returned
        // by ThreadLocalFileUtil.createTmpFile. A path that exists but is a regular file ends in
        // the exception further down.
        File file = new File(descFilePath);
        //如果目录不存在-创建目录
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.isDirectory()) {
            //如果目录存在--生成文件并写入图片
            if (file != null) {
                // Scaling is used only when both sizes are positive. A zero or negative value in
                // either one decodes the full-size image, and that path applies no EXIF rotation.
                if (scaleWidth > 0 && scaleHeigth > 0) {
                    bitmap = scaleImage(sourceFile, scaleWidth, scaleHeigth);
                } else {
                    bitmap = BitmapFactory.decodeFile(sourceFile);
                }
                // A source that cannot be decoded returns null before any output file is created,
                // so callers must check for null as well as catch exceptions.
                if (bitmap == null) {
                    return descFile;
                }
                descFile = ThreadLocalFileUtil.createTmpFile(context, ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(descFile);
                    // A false result from compress is turned into an exception, so the catch block
                    // below removes the half-written file.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, srcQualityRate, out)) {
                        throw new IOException("图片压缩失败");
                    }
                    out.flush();
                } catch (Exception e) {
                    // Any failure while writing deletes the temp file before the exception is
                    // rethrown.
                    descFile.delete();
                    throw e;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            throw new Exception(descFilePath + " 不是文件目录");
        }
        if (file == null) {
            throw new Exception(descFilePath + " 目录创建失败");
        }
        return descFile;
    }

    /**
     * Returns the whole-number ratio by which the original exceeds the limit on its worse side,
     * and never less than 1. For example, 4000x3000 against 1000x1000 gives max(4, 3) = 4, and
     * 500x400 gives 0, which is raised to 1. Integer division truncates, so 1900 against 1000
     * gives 1. A zero limit throws ArithmeticException.
     */
    public static int scaleFactor(int orignalWidth, int originalHeight, int maxWidth, int maxHeight) {
        return Math.max(orignalWidth / maxWidth, originalHeight / maxHeight) < 1 ? 1 : Math.max(orignalWidth / maxWidth, originalHeight / maxHeight);
    }

    public static Bitmap scaleImage(String sourceFile, int scaleWidth, int scaleHeigth) throws IOException {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 先只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(sourceFile, newOpts);

        int imageWidth = newOpts.outWidth;
        int imageHeight = newOpts.outHeight;
        // 计算缩放比
        int scale = Math.max(imageWidth / scaleWidth, imageHeight / scaleHeigth);
        if (scale < 0) {
            scale = 1;
        }
        newOpts.inSampleSize = scale;

        // The reused options must have inJustDecodeBounds cleared so that this second pass
        // actually decodes pixels.
        newOpts.inJustDecodeBounds = false;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(sourceFile, newOpts);

        ExifInterface exif = new ExifInterface(sourceFile);
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int digree = 0;
            // Only the three pure rotation tags are handled. Mirrored, transposed, normal and
            // missing orientations leave the bitmap unrotated.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
            if (digree != 0) {
                // 旋转图片
                Matrix m = new Matrix();
                m.postRotate(digree);
                // createBitmap with the matrix returns a rotated copy, so a 90 or 270 degree turn
                // swaps width and height.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
        }
        return bitmap;
    }
}
