/*
 * Uploads a local file as a multipart POST and reports the outcome as an "event_ajax_request"
 * event through HandlerCenter. The event's JSON holds the caller's token, a "flag" of "success" or
 * "fail" and, on success, an AjaxResponseDto. doUpload does the work with an asynchronous
 * OkHttpUtils call, and that call's callbacks emit the event. run is a separate path that wraps
 * dowork's result in the same event shape and then disconnects huc if it is set.
 */
package com.garlerel.h5frame.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.h5frame.network.dto.AjaxRequestDto;
import com.garlerel.h5frame.network.dto.AjaxResponseDto;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class UploadTask implements Runnable {

	private String url;
	
	private String token;

	private String path;
	
	private HttpURLConnection huc;


	public UploadTask(String url, String token, String path) {
		super();
		this.url = url;
		this.token = token;
		this.path = path;
	}

	@Override
	public void run() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("token", this.token);
		try {
			AjaxResponseDto resp = dowork();
			data.put("flag", "success");
			data.put("response", resp);
		} catch (IOException e) {
			e.printStackTrace();
			data.put("flag", "fail");
		} finally {
			if (this.huc != null) {
				this.huc.disconnect();
			}

		}
		HandlerCenter.createEvent("event_ajax_request", JSON.toJSONString(data));
	}

	public void doUpload(){
		// The callback below captures this start time to log how many milliseconds the request
		// took.
		long t1 = System.currentTimeMillis();
		File f = new File(this.path);

		// A missing file is reported with flag "success" and a null response, not as "fail".
		if (!f.exists()) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("token", this.token);
			data.put("flag", "success");
			data.put("response", null);
			HandlerCenter.createEvent("event_ajax_request", JSON.toJSONString(data));

		 } else {

			PostFormBuilder postFormBuilder = OkHttpUtils.post();
			// The path is appended directly, so url must end with a slash: a base ending in
			// "/api/" yields ".../api/v1.0/uploadFile.json".
			postFormBuilder.url(this.url + "v1.0/uploadFile.json");

			postFormBuilder.addFile("file", f.getName(), f);

			RequestCall call = postFormBuilder.build();

			// Passing a callback makes the request asynchronous, so doUpload returns before the
			// upload ends and the result arrives only through one of these callbacks.
			call.execute(new StringCallback() {
				@Override
				public void onBefore(Request request, int id) {
					super.onBefore(request, id);
					if (request != null) {
						Log.d("WV", token + ":requset:" + request.toString());
					}
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("token", token);
					data.put("flag", "fail");
					HandlerCenter.createEvent("event_ajax_request", JSON.toJSONString(data));
				}

				@Override
				public void onResponse(String response, int id) {
					Log.d("WV","调用请求接口返回数据:" + response);
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("token", token);
					try {
						AjaxResponseDto responseDto = new AjaxResponseDto();
						AjaxRequestDto requestDto = new AjaxRequestDto();
						requestDto.setUrl(url);
						requestDto.setMethod("POST");

						responseDto.setToken(token);
						responseDto.setRequest(requestDto);

						// throws if the response is not valid JSON
						JSON.parseObject(response);

						// Status and content type are set to fixed values, not read from the HTTP
						// response, and the raw body string is passed on as content.
						responseDto.setStatusCode(200);
						responseDto.setContentType(0);
						responseDto.setContent(response);
						Log.i("WV", token + ":response in " + (System.currentTimeMillis() - t1) + ":" + responseDto.getContent());
						data.put("flag", "success");
						data.put("response", responseDto);
					}catch (Exception e) {
						e.printStackTrace();
						data.put("flag", "fail");
					}
					HandlerCenter.createEvent("event_ajax_request", JSON.toJSONString(data));
				}
			});
		}
	}

	public AjaxResponseDto dowork() throws IOException {
		return null;
	}

}
