/*
 * Answers an ajax request from the local network cache. It looks up the request's cache key in
 * KVStorage and, if a row exists, emits a success "event_ajax_request" event that has the shape of
 * a live response but is marked as cached.
 */
package com.garlerel.h5frame.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garlerel.h5frame.event.HandlerCenter;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.network.dto.AjaxRequestDto;
import com.garlerel.h5frame.network.dto.AjaxResponseDto;
import com.garlerel.h5frame.persist.KVStorage;
import com.garlerel.h5frame.persist.KVStorageDao;
import com.garlerel.h5frame.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseCacheTask implements Runnable{
	
	Config config;
	AjaxRequestDto request;
	String token;
	
	public UseCacheTask( Config config ,AjaxRequestDto request, String token){
		this.config = config;
		this.request = request;
		this.token = token;
	}

	@Override
	public void run() {
		this.loadCache();
	}
	
	public void loadCache(){
		// Without a cache key, nothing is looked up and no event is sent.
		if(StringUtils.isBlank(request.getCacheKey())){
			return ;
		}
		KVStorageDao kvdao = config.getDbHelper().getReadSession().getKVStorageDao();
		// Matches rows whose component_name is "netcache" and whose key equals the request's cache
		// key; only the first match is used.
		List<KVStorage> ret = kvdao.queryRaw("where component_name=?  and key =?", "netcache" , request.getCacheKey());
		// A cache miss emits nothing, so this task sends the caller no event in that case.
		if(!ret.isEmpty()){
			KVStorage en = ret.get(0);
			Map<String,Object> data = new HashMap<String, Object>();
			data.put("token", this.token);
			AjaxResponseDto response = new AjaxResponseDto();
			response.setRequest(request);
			response.setToken(this.token);
			response.setContent(en.getVal());
			response.setContentType(0);
			response.setStatusCode(200);
			response.setCache(true);
			data.put("flag", "success");
			data.put("response", response);
			HandlerCenter.createEvent("event_ajax_request", JSON.toJSONString(data));
			Log.i( "WV","useCache:" +  JSON.toJSONString(data) );
		}
	}

}
