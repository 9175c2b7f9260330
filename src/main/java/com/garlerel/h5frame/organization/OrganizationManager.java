/*
 * Exposes the contact selector to page JavaScript in single-choice and multi-choice modes. Each
 * call starts ActContactSelector with a fresh UUID token and the request code of the handler built
 * in init. That handler stores the result in this object, which is itself the DataPool, and
 * notifies the page with the token. The page then calls getData(token) for the JSON result. init
 * must run first, since config and resultHandler are null until then.
 */
package com.garlerel.h5frame.organization;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.garlerel.h5frame.ActivityResultHandler;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.service.NativeService;
import com.garlerel.h5frame.util.DataPool;
import com.garlerel.h5frame.util.StringUtils;
import com.garlerel.yxsmarteducationlibrary.main.contact.ActContactSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 调用组件业务层服务的客户端实现
 */
public class OrganizationManager extends DataPool<ResultDataDto> implements NativeService{
    Config config=null;

    EmployeeSelectorResultHandler resultHandler=null;

    @Override
    public String getName() {
	return "OrganizationManager";
    }

    @Override
    public void init(Config config) {
	this.config=config;
	// This instance is passed as the pool, so results the handler adds are read back by getData.
	resultHandler = new EmployeeSelectorResultHandler(config,this);
    }

    /**
     * 单选组织机构用户
     * @param employeeIdJson 已经选过的成员id，JSONArray，故格式为["id1","id2","id3",...]
     */
    @JavascriptInterface
    public void callSingleEmployeeSelector(String employeeIdJson){
	// The token travels to the selector and back, and keys the result in the pool.
	String token = UUID.randomUUID().toString();
	Intent it  = new Intent(config.getCtx(), ActContactSelector.class);
	// A blank id list is left out, so the selector starts with nothing preselected.
	if(StringUtils.isNotBlank(employeeIdJson)){
	    it.putExtra("employeeIds", employeeIdJson);
	}

	// isRadio true requests single choice; the multi-choice method sends false.
	it.putExtra("isRadio", true);
	it.putExtra("token", token);
	// This request code lets the activity's result dispatch reach resultHandler.
	config.getCtx().startActivityForResult(it, resultHandler.getRequestCode());
    }

    /**
     * 多选组织机构用户
     * @param employeeIdJson 已经选过的成员id，JSONArray，故格式为["id1","id2","id3",...]
     */
    @JavascriptInterface
    public void callMultiEmployeeSelector(String employeeIdJson){
	String token = UUID.randomUUID().toString();

	Intent it  = new Intent(config.getCtx(),ActContactSelector.class);

	if(StringUtils.isNotBlank(employeeIdJson)){
 	    it.putExtra("employeeIds",employeeIdJson);
	}

	it.putExtra("isRadio", false);
	it.putExtra("token",token);
	config.getCtx().startActivityForResult(it, resultHandler.getRequestCode());
    }

    /**
     * 获取结果
     * @param token
     * @return 成功返回ResultDataDto对象的JSON字符串
     */
    @JavascriptInterface
    public String getData(String token){
	ResultDataDto data = popData(token);
	// An empty string, not null, tells the page there is no result for this token.
	return data==null?"":JSON.toJSONString(data);
    }

    @Override
    public List<ActivityResultHandler> getActivityResultHandler() {
	ArrayList<ActivityResultHandler> ret = new ArrayList<>(1);
	ret.add(resultHandler);
	return ret;
    }

    @Override
    public void onEvent(String event,String data) {
    }
}
