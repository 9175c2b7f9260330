/*
 * Extends DownloadTask to report progress as "EVENT_URL_DOWNLOAD_PROGRESS" events carrying
 * sourceUrl and a whole-number percent. Finished downloads are recorded in the "download_cache"
 * store, keyed by source URL, with the local path as the value. Both download entry points delete
 * any existing target file before delegating to the parent.
 */
package com.garlerel.h5frame.network;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.h5frame.storage.KVStorageService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UrlDownloadProgressTask extends DownloadTask {
	
	private Context ctx = null;


	public UrlDownloadProgressTask(Context ctx, String url, String targetFile){
		super(url,targetFile);
		this.ctx = ctx;
	}
	
	public UrlDownloadProgressTask(Context ctx, String url, String targetFile,String token){
		super(url,targetFile,token);
		this.ctx = ctx;
	}

	@Override
	public void progress(float progress) {
		Log.i("WV", "download start ddddddddddddddddddddd" + progress);
		Map<String,String> map = new HashMap<String,String>();
		map.put("sourceUrl", this.sourceUrl);
		// Expects a fraction: 0.456 becomes 45.6, which is truncated to "45".
		map.put("percent", String.valueOf((int)(progress*100)));
		HandlerCenter.createEvent("EVENT_URL_DOWNLOAD_PROGRESS",JSON.toJSONString(map));
	}

	@Override
	public void progress(int total, int completed) {
		// Floating-point division: 300 of 1200 gives 25.0, sent as "25". A total of zero gives
		// Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		double p = completed * 100.0 / total;
		Map<String,String> map = new HashMap<String,String>();
		map.put("sourceUrl", this.sourceUrl);
		map.put("percent", String.valueOf((int)(p)));
		HandlerCenter.createEvent("EVENT_URL_DOWNLOAD_PROGRESS",JSON.toJSONString(map));
	}

	@Override
	public void doDonwload(){
		if(new File(this.targetFilePath).exists()){
			new File(this.targetFilePath).delete();
		}
		super.doDonwload();

	}

	@Override
	public void afteDownload()
	{
		KVStorageService.set(ctx,"download_cache",this.sourceUrl,this.targetFilePath);
	}

	@Override
	public void downloadFile() throws IOException {
		if(new File(this.targetFilePath).exists()){
			new File(this.targetFilePath).delete();
		}
		super.downloadFile();
		// Reached only if super.downloadFile returns without throwing, so a failed download leaves
		// no cache entry.
		KVStorageService.set(ctx,"download_cache",this.sourceUrl,this.targetFilePath);
	}
}
