/*
 * Exposes media picking to page script as the native service "mediaManager". selectImageFile,
 * selectFile and gallery only record the requested operation and its JSON, then call getStorage on
 * the ParentActivity. The work starts later, in onEvent, when EVENT_GET_STORAGE_PERMISSION arrives
 * with data "permission_sucess". captureImage skips that step and triggers the camera handler
 * directly. init builds the three result handlers, each taking a request code from Config, and
 * getActivityResultHandler hands them to Config for result routing. currentOpt and paramJson carry
 * the pending request from the call to the event.
 */
package com.garlerel.h5frame.media;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.ParentActivity;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.service.NativeService;
import com.garlerel.h5frame.util.StringUtils;
import com.garlerel.imagelibrary.activity.PicturePreviewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaManager implements NativeService {


    private Config config;

    /**
     * Operation tags stored in currentOpt to tell onEvent which request is pending.
     */
    private static final String TAKE_PHOTO = "take_photo";
    private static final String SELECTIMG = "select_img";
    private static final String SELECTFILE = "select_file";

    private static final String GALLERY = "gallery";
    /**
     * Empty means no request is pending.
     */
    private String currentOpt = "";
    private String paramJson = "";

    @Override
    public String getName() {
        return "mediaManager";
    }

    @Override
    public void init(Config config) {
        // Config calls init before collecting result handlers, so all three exist by then. With a
        // fresh Config and this as the first service, the image, file and capture handlers get
        // codes 0, 1 and 2.
        this.config = config;
        imageSelectResultHandler = new ImageSelectResultHandler(config);
        fileSelectResultHandler = new FileSelectResultHandler(config);
        imageCaptureResultHandler = new ImageCaptureResultHandler(config);
    }

    /**
     * 预览指定文件id的图片<br/>
     * <br/>
     * 参数：<br/>
     * fileUUid:文件uuid  index:查看开始的图片索引
     */
	@JavascriptInterface
	public void gallery(String paramJSON) {
		currentOpt = GALLERY;
		paramJson = paramJSON;
		// getCtx is declared as ParentActivity, so this check fails only for a null context; the
		// request then stays recorded without calling getStorage.
		if(!(config.getCtx() instanceof ParentActivity)){
			return;
		}

		ParentActivity pa = (ParentActivity)config.getCtx();
		// Nothing is shown here; the preview starts in onEvent.
		pa.getStorage();
	}


	/**
	 * 从存储中获取图片<br/>
	 *
	 */
	@JavascriptInterface
	public void selectImageFile(String paramJSON) {
		currentOpt = SELECTIMG;
		paramJson = paramJSON;
		if(!(config.getCtx() instanceof ParentActivity)){
			return;
		}

		ParentActivity pa = (ParentActivity)config.getCtx();
		pa.getStorage();
	}

	/**
	 * 从存储中选择文件<br/>
	 * <br/>
	 * 参数：<br/>
	 * maxPixel: 图片的最大尺寸   默认800<br/>
	 * maxSize: 文件的最大大小<br/>
	 *
	 */
	@JavascriptInterface
	public void selectFile(String paramJSON) {
		currentOpt = SELECTFILE;
		paramJson = paramJSON;
		if(!(config.getCtx() instanceof ParentActivity)){
			return;
		}

		ParentActivity pa = (ParentActivity)config.getCtx();
		pa.getStorage();
	}

	/**
	 * 调用拍照<br/>
	 * <br/>
	 * 参数：<br/>
	 * maxPixel: 图片的最大尺寸   默认800<br/>
	 */
	@JavascriptInterface
	public void captureImage(String paramJSON) {
		FileSelectOption opt = new FileSelectOption();
		if (StringUtils.isNotBlank(paramJSON)) {
			// Fields missing from the JSON keep their defaults, so {"maxPixel":1024} gives
			// maxPixel 1024 and maxSize -1.
			opt = JSON.parseObject(paramJSON, FileSelectOption.class);
		}
		imageCaptureResultHandler.trigger(opt);
	}

	ImageSelectResultHandler imageSelectResultHandler = null;
	FileSelectResultHandler fileSelectResultHandler = null;
	ImageCaptureResultHandler imageCaptureResultHandler = null;

	@Override
	public List<ActivityResultHandler> getActivityResultHandler() {
		// The order is not significant, since Config maps each handler by its request code.
		return Arrays.asList(imageSelectResultHandler,fileSelectResultHandler,imageCaptureResultHandler);
	}

    @Override
    public void onEvent(String event, String data) {
        try {
            // 存储权限获取事件
            if (event.equals(HandlerCenter.EVENT_GET_STORAGE_PERMISSION)) {
                // Data must equal "permission_sucess" exactly; any other value leaves the
                // operation unstarted, and the pending request is still cleared below.
                if (currentOpt.equals(SELECTIMG) &&  (data != null && data.length() >0 && data.equals("permission_sucess"))) {
                    FileSelectOption opt = new FileSelectOption();
                    if (StringUtils.isNotBlank(paramJson)) {
                        opt = JSON.parseObject(paramJson, FileSelectOption.class);
                    }
                    imageSelectResultHandler.trigger(opt);
                } else if(currentOpt.equals(SELECTFILE) && (data != null && data.length() >0 && data.equals("permission_sucess"))) {
                    FileSelectOption opt = new FileSelectOption();
                    if (StringUtils.isNotBlank(paramJson)) {
                        opt = JSON.parseObject(paramJson, FileSelectOption.class);
                    }
                    fileSelectResultHandler.trigger(opt);
                } else if(currentOpt.equals(GALLERY) && (data != null && data.length() >0 && data.equals("permission_sucess"))) {
					// Unlike the other branches, paramJson is parsed here with no blank check.
					GalleryInputDto input = JSON.parseObject(paramJson, GalleryInputDto.class);
					// Without file ids there is nothing to preview, so it returns.
					if(input.getFileUUid() == null || input.getFileUUid().isEmpty() ){
						return;
					}

					// The id list is copied into a new ArrayList for the intent builder.
					PicturePreviewActivity.IntentBuilder intentBuilder = PicturePreviewActivity.IntentBuilder.
							newInstance(config.getCtx(), new ArrayList<String>( input.getFileUUid()));

					// The index from the JSON picks which image the preview opens on.
					intentBuilder.setIndex(input.getIndex());
					intentBuilder.start();

                }
            }

        } catch (Exception ex) {
            // Parse or start errors are logged under tag "WV" and swallowed so they do not reach
            // the event sender.
            Log.i("WV", "handler msg error", ex);
        }
        // Runs for any event that gets this far, related or not, so an unrelated event arriving
        // before the permission answer drops the pending request.
        currentOpt = "";
        paramJson = "";
    }


}
