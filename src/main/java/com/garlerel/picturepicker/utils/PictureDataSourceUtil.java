/*
 * Reads every image from external MediaStore storage, newest first, and groups the images into
 * folders for the picker. The result starts with an "all pictures" folder holding every kept
 * image. One folder per storage bucket follows, in the order that bucket's first image appears.
 * The selected and filter lists come from PicturePickerFinal's current config, so a start call
 * must have run first. Matching selected images are appended to the caller's list, and the
 * config's selected list is then emptied, so a second call selects nothing.
 */
package com.garlerel.picturepicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.garlerel.picturepicker.R;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureFolderInfo;
import com.garlerel.picturepicker.entity.PictureInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictureDataSourceUtil {

    /**
     * selectPictureMap must be a mutable list; it receives selected images in date order, not in
     * the order they were chosen. Example: rows A (bucket 5), B (bucket 7) and C (bucket 5) give
     * [All: A,B,C; bucket 5: A,C; bucket 7: B], with covers A, A and B.
     */
    public static List<PictureFolderInfo> getAllPictureFolder(Context context, List<PictureInfo> selectPictureMap) {

        List<PictureFolderInfo> allFolderList = new ArrayList<PictureFolderInfo>();

        String[] projectionPhotos = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DATA
        };

        ArrayList<PictureFolderInfo> allPhotoFolderList = new ArrayList<PictureFolderInfo>();
        HashMap<Integer, PictureFolderInfo> bucketMap = new HashMap<Integer, PictureFolderInfo>();
        // Id 0 and the localised name mark the combined folder. It is inserted at index 0, so it
        // always leads the result.
        PictureFolderInfo allPhotoFolderInfo = new PictureFolderInfo();
        allPhotoFolderInfo.setFolderId(0);
        allPhotoFolderInfo.setFolderName(context.getResources().getString(R.string.pp_all_picture));
        allPhotoFolderInfo.setPictureList(new ArrayList<PictureInfo>());
        allPhotoFolderList.add(0, allPhotoFolderInfo);

        Cursor cursor = null;

        List<String> selectedList = PicturePickerFinal.getPictureConfig().getSelectedList();
        List<String> filterListCopy = PicturePickerFinal.getPictureConfig().getFilterList();
        try {
            // Sorting by DATE_TAKEN descending makes each folder's first kept image its newest,
            // which is why the first image seen becomes the cover.
            cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projectionPhotos, "", null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {

                int bucketNameColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                while (cursor.moveToNext()) {

                    int bucketId = cursor.getInt(bucketIdColumnIndex);
                    String bucketName = cursor.getString(bucketNameColumnIndex);

                    int photoPathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int photoIdColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int photoId = cursor.getInt(photoIdColumnIndex);
                    String photoPath = cursor.getString(photoPathColumnIndex);

                    File file = new File(photoPath);
                    // Filtered paths are skipped before the file check, and files that are missing
                    // or zero bytes are dropped, so neither appears in any folder or in the
                    // selection.
                    if (filterListCopy != null && filterListCopy.contains(photoPath)) {
                        continue;
                    }
                    if (!file.exists() || file.length() <= 0) {
                        continue;
                    }

                    PictureInfo photoInfo = new PictureInfo();
                    photoInfo.setPictureId(photoId);
                    photoInfo.setPicturePath(photoPath);
                    if (allPhotoFolderInfo.getCoverPicture() == null) {
                        allPhotoFolderInfo.setCoverPicture(photoInfo);
                    }
                    // The same PictureInfo object goes into both the combined folder and its
                    // bucket folder.
                    allPhotoFolderInfo.getPictureList().add(photoInfo);


                    //按相册归类
                    PictureFolderInfo photoFolderInfo = bucketMap.get(bucketId);
                    if (photoFolderInfo == null) {
                        photoFolderInfo = new PictureFolderInfo();
                        photoFolderInfo.setPictureList(new ArrayList<PictureInfo>());
                        photoFolderInfo.setFolderId(bucketId);
                        photoFolderInfo.setFolderName(bucketName);
                        photoFolderInfo.setCoverPicture(photoInfo);
                        bucketMap.put(bucketId, photoFolderInfo);
                        allPhotoFolderList.add(photoFolderInfo);
                    }
                    photoFolderInfo.getPictureList().add(photoInfo);

                    //已选照片数据处理
                    if (selectedList != null && selectedList.size() > 0 && selectedList.contains(photoPath)) {
                        selectPictureMap.add(photoInfo);
                    }

                }
            }

        } catch (Exception e) {
            // A failure is only logged, and the folders built from the rows read so far are still
            // returned.
            Log.e("PictureDataSouceUtil", String.valueOf(e.getMessage()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        allFolderList.addAll(allPhotoFolderList);
        if (selectedList != null) {
            selectedList.clear();
        }
        return allFolderList;
    }
}
