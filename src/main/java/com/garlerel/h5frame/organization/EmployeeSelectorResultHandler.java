/*
 * Turns the contact selector's result intent into a list of maps, with a JSON array parsed into
 * employeeId, accountId, name and fileUuid. It stores the list with the caller's token in the
 * shared DataPool. It then calls a page JavaScript function with that token. The request code
 * comes from config.genRequestCode() once, in the constructor.
 */
package com.garlerel.h5frame.organization;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.util.DataPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmployeeSelectorResultHandler implements ActivityResultHandler {

    DataPool<ResultDataDto> dp = null;
    int requestCode;

    Config config;
    public EmployeeSelectorResultHandler(Config config,DataPool<ResultDataDto> dp){
	this.config=config;
	this.dp = dp;
	requestCode = config.genRequestCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// The "data" extra holds a JSON array string of selected people.
	String resultjson = data.getStringExtra("data");
	JSONArray ja = (JSONArray) JSONArray.parse(resultjson);
	List<HashMap<String, Object>> datas = new ArrayList<>(ja.size());
	for (int i = 0; i < ja.size(); i++) {
	    JSONObject line = ja.getJSONObject(i);
	    HashMap<String,Object> one = new HashMap<>(3);

	    one.put("employeeId", line.getString("employeeId"));
	    one.put("accountId", line.getString("accountId"));
	    one.put("name", line.getString("name"));
	    // The selector's photoId is exposed to the page under the key fileUuid.
	    one.put("fileUuid", line.getString("photoId"));
	    datas.add(one);
	}
	String token = data.getStringExtra("token");

	ResultDataDto rdd=new ResultDataDto();
	rdd.setToken(token);
	rdd.setData(datas);

	// The result is pooled before the JavaScript call, so a getData(token) made from that callback
	// can find it.
	dp.addToPool(rdd);
	config.getWebView().loadUrl("javascript:_android_on_employee_select(\""+token+"\");");
    }

    @Override
    public int getRequestCode() {
	return requestCode;
    }
}
