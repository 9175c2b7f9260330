/*
 * Keeps one component record per appkey: it creates or refreshes the record, looks it up, lists
 * all records, and hands online checks to a separate task. Each record carries a storage code and
 * a type taken from the constants here.
 */
package com.garlerel.h5frame.appupdate;

import android.content.Context;

import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.persist.Component;
import com.garlerel.h5frame.persist.ComponentDao;
import com.garlerel.h5frame.storage.DbHelper;

import java.util.Date;
import java.util.List;

public class UpdateManager {

	DbHelper dbHelper;

	PathConfigure pathConfigure;
	
	Context context;

	public static final int TYPE_ANDROID = 2;
	
	public static final int TYPE_HYBRID = 5;
	
	/**
	 * Storage codes saved in a record: 0 for a bundle unpacked from the app assets, 1 for one
	 * deployed from a zip file.
	 */
	public static final int STORAGE_ASSET = 0;
	
	public static final int STORAGE_SDCARD = 1;

	public UpdateManager(Context context) {
		this.context = context;
		dbHelper = DbHelper.getInstanceThread(context);
		this.pathConfigure = new PathConfigure(context);
	}

	public void checkUpdate() {
	}

	/**
	 * 检测服务器更新
	 */
	public void checkUpdate(String key) {
		CheckUpdateOnLineWithExTask checker = new CheckUpdateOnLineWithExTask(context);
		checker.doCheck(key);
	}

	/**
	 * 创建或更新app记录
	 */
	public void createOrUpdateAppversion(String appkey,String version,int storage,String path,int type) {
		ComponentDao cdao = dbHelper.getWriteSession().getComponentDao();
		Component en;
		// A new record gets a creation date, and an existing one keeps its own. Either way the
		// state is set to 1 and insertOrReplace writes the row, so repeated calls for one appkey
		// keep refreshing the same record.
		List<Component> cList = cdao.queryRaw("where  Appkey=?", appkey);
		if(cList.isEmpty()){
			en = new Component();
			en.setAppkey(appkey);
			en.setCreate_dt(new Date());
		}else{
			en = cList.get(0);
		}
		en.setPath(path);
		en.setStorage(storage);
		en.setState(1);
		en.setUpdate_dt(new Date());
		en.setVersion(version);
		en.setType(type);
		cdao.insertOrReplace(en);
		return ;
	}

	/**
	 * 查询app
	 * @param appkey
	 * @return 未找到时为null
	 */
	public Component inquireApp(String appkey){
		ComponentDao cdao = dbHelper.getReadSession().getComponentDao();
		List<Component> cList = cdao.queryRaw("where  Appkey=?", appkey);
		if(cList.isEmpty()){
			return null;
		}else{
			return cList.get(0);
		}
	}
	/**
	 * 获取应用列表
	 */
	public List<Component> inquireComponentList(){
		ComponentDao cdao = dbHelper.getReadSession().getComponentDao();
		// An empty clause returns every row.
		return cdao.queryRaw("");
	}

}
