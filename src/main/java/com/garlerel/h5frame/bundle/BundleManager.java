/*
 * Deploys hybrid bundles by unpacking zip files into a per-bundle deploy folder, and records each
 * deployment through UpdateManager. A bundle can come from a zip in the assets under bundles/, a
 * copy in the installed-package folder, or a file in the update folder, and deployBundleAsset
 * tries them in that order. getBundlePath deploys on demand when the folder or its icon is
 * missing. isUnzipAndCheckUpdate compares the version in the deployed package_meta.json with a
 * newer one.
 */
package com.garlerel.h5frame.bundle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.garlerel.application.YxOaApplication;
import com.garlerel.baseframe.utils.BitmapUtil;
import com.garlerel.h5frame.appupdate.LocalUpdateManager;
import com.garlerel.h5frame.appupdate.UpdateManager;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.persist.Component;
import com.garlerel.h5frame.storage.DbHelper;
import com.garlerel.h5frame.util.RegexUtil;
import com.garlerel.h5frame.util.StringUtils;
import com.garlerel.h5frame.util.ThreadLocalFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用包管理器
 * 对包的部署、内容的整理进行管理
 * 对整体管理进行SQLite维护
 *
 */
public class BundleManager {
 
    UpdateManager updateManager;
    
    PathConfigure pathConfigure;
    
    Context ctx;
	
	public BundleManager(Context ctx) {
        this.ctx = ctx;  
        this.updateManager = new UpdateManager(ctx);
        this.pathConfigure = new PathConfigure(ctx);
	}
    
	/**
	 * 判断是否应用可显示
	 */
	public boolean isAppShow(String bundleName){
		File dir = pathConfigure.getDeployFileDir(bundleName);
		// True if any source exists. Checking the update folder also deletes misnamed files there.
		return dir.exists() || isAsset(bundleName) || isExistInstalled(bundleName) || isExitsUpdate(bundleName);
	}
	
	/**
	 * Counts as deployed only when the folder exists and iconAndTitle/icon.png inside it loads as
	 * a bitmap.
	 */
	public boolean isDeploy(String bundleName){
		//TODO 等加入版本号
		File dir = pathConfigure.getDeployFileDir(bundleName);
		//TODO 这里简单判断字段包有没有。但没有，可以从asset和其他缓存重新解析
		return dir.exists() && getModuleMessageIcon(bundleName) != null;
	}

	/**
	 * 获取部署包路径，不进行资源更新检查
	 */
	public String getBundlePathUnLocalUpdateCheck(String bundleName) throws IOException{
		//释放数据库
		DbHelper.release();
		File dir = pathConfigure.getDeployFileDir(bundleName);
		//检查是否已部署该应用，没有则部署该应用
		if(!isDeploy(bundleName)){
			deployBundle(bundleName);
		}
		return dir.getAbsolutePath()+"/";
	}
	
	public String getBundlePath(String bundleName) throws IOException{
		return getBundlePathUnLocalUpdateCheck(bundleName);
	}
	
	/**
	 * 部署其他包
	 */
	public void deployBundle(String bundleName) throws IOException{
		Component bundle;
		bundle = updateManager.inquireApp(bundleName);
		// A record stored outside the assets is redeployed from its saved zip if that file still
		// exists, otherwise from the asset named by its appkey. With no record, the bundle name is
		// used as the asset name.
		if(bundle != null && bundle.getStorage()!=UpdateManager.STORAGE_ASSET){
			if(!new File(bundle.getPath()).exists()){
				//已安装包不存在，从asset重新部署
				deployBundleAsset(bundle.getAppkey());
			}else{
				deployBundleSDCARD(bundle.getAppkey(),bundle.getPath());
			}
		}else{
			//重新部署Asset文件
			deployBundleAsset(bundle==null?bundleName:bundle.getPath());
		}
	}
	
	public void deployBundleSDCARD(String appkey,String path) throws IOException{
		File sSrcfile,sTgfile;
		
		//删除部署文件夹
		sSrcfile = pathConfigure.getDeployFileDir(appkey);
		// The old deploy folder is removed first, so files absent from the new zip do not survive.
		FileUtil.deleteAll(sSrcfile);
		
		//解压文件到部署文件夹
		sTgfile = new File(path);
		sSrcfile = pathConfigure.getDeployFileDir(appkey);
		FileUtil.unzipFile(sTgfile, sSrcfile);
		
		//如果不是在已安装文件夹里，拷贝一个过去
		if(!path.startsWith(pathConfigure.getInstalledPackagePath())){
			sTgfile = new File(pathConfigure.getInstalledPackagePath(),"/"+appkey+".zip");
			FileUtil.copyFile(new File(path),sTgfile);
			path = sTgfile.getAbsolutePath();
		}
		
		//更新表
		Log.i("WV","updated by zip "+path);
		updateDb(path);
	}
	
	private void updateDb(String path)  {
		updateDb(UpdateManager.STORAGE_SDCARD,path);
	}
	

	/**
	 * 部署应用到本地
	 * @param path asset文件路径
	 */
	public void deployBundleAsset(String path) throws IOException {
		File dir = pathConfigure.getDeployFileDir(path);
		//清除原有的目录
		FileUtil.deleteAll(dir);
		InputStream inputStream = null;
		try {
			// The asset is written to a temporary file, unzipped, and the temporary file is then
			// deleted.
			inputStream = pathConfigure.getAssetFileInputstream("bundles/"+path+".zip");
			//外部存储的临时文件
			File f = ThreadLocalFileUtil.createTmpFile(ctx, "bundles");
			FileUtil.writeToFile(inputStream, f);
			FileUtil.unzipFile(f, pathConfigure.getDeployFileDir(path));
			f.delete();
			updateDb(UpdateManager.STORAGE_ASSET,path);
		}catch (Exception e) {
			// Fallback order is the installed zip, then the update folder. If neither exists, or a
			// fallback fails, the zips named after the bundle in both folders are deleted and the
			// error is rethrown as an IOException.
			try{
				if(isExistInstalled(path)){
					//拥有已安装包
					deployBundleSDCARD(path,pathConfigure.getInstalledPackagePath()+path+".zip");
				}else if(isExitsUpdate(path)){
					//拥有升级包
					LocalUpdateManager localUpdateManager = new LocalUpdateManager(ctx);
					localUpdateManager.unzipUpdate();
				}else{
					throw new IOException(e);
				}
			}catch(Exception ex){
				FileUtil.deleteAll(new File(pathConfigure.getInstalledPackagePath()+path+".zip"));
				FileUtil.deleteAll(new File(pathConfigure.getUpdatePackagePath()+path+".zip"));
				throw new IOException(ex);
			}
		}finally{
			// The asset stream is closed on every path, including after a rethrow.
			if(inputStream != null){
				inputStream.close();
			}
		}
		
	}

	/**
	 * 更新版本数据库
	 */
	public void updateDb(int storage,String deployPath) {
		// Appkey and version come from package_meta.json in the deploy folder. When that file is
		// missing or has no appkey, the path itself becomes the appkey with version 0.0.
		String[] appKeyAndVersion = getAppKeyAndVersion(deployPath);
		String appkey = appKeyAndVersion[0];
		String version = appKeyAndVersion[1];
		if(StringUtils.isBlank(appkey)){
			appkey = deployPath;
			version = "0.0";
		}
		updateManager.createOrUpdateAppversion(appkey,version,storage,deployPath,UpdateManager.TYPE_HYBRID);
		return ;
	}

	/**
	 * 检测更新
	 * @param appKey
	 * @param latestVersion 最新版
	 * @return 是否可以更新  true 可更新
	 */
	public boolean isUnzipAndCheckUpdate(String appKey,String latestVersion) {
		boolean result = false;
		// A bundle found in no source is recorded with external storage and reported as updatable.
		// A shown but undeployed bundle returns false, and so does a blank version on either side.
		if(isAppShow(appKey)){
			if(isDeploy(appKey)){
				String[] appkeyAndVersion =  getAppKeyAndVersion(appKey);
				String version = appkeyAndVersion[1];
				if (StringUtils.isBlank(version) || StringUtils.isBlank(latestVersion)) {
					return false;
				}
				result = compareToVersion(latestVersion, version);
			}
		}else{
			//有效则更新
			updateDb(UpdateManager.STORAGE_SDCARD,appKey);
			result = true;
		}
		return result;
	}

	/**
	 * Compares numeric dot-separated parts from left to right. For example, 1.3 against 1.2.5 is
	 * true at the second part, and 1.2.1 against 1.2 is true because an equal prefix is followed
	 * by an extra part. 1.2 against 1.2.0 is false, and any non-numeric part gives false.
	 */
	private boolean compareToVersion(String lastVersion,String curVerssion){
		try{
			String[] lastVersions = lastVersion.split("\\.");
			String[] versions = curVerssion.split("\\.");
			boolean isCheck = false;
			for (int i = 0; i < lastVersions.length; i++) {
				if (i < versions.length) {
					if (Integer.valueOf(lastVersions[i]) > Integer.valueOf(versions[i])) {
						return true;
					} else if (Integer.valueOf(lastVersions[i]) < Integer.valueOf(versions[i])) {
						return false;
					}else {
						//相当于存在一个相同版本号
						isCheck = true;
					}
				}
			}
			if (isCheck) {
				return versions.length < lastVersions.length;
			}
		} catch (NumberFormatException e) {
			//版本号不是数字
		}
		return false;
	}

	public String[] getAppKeyAndVersion(String deployPath){
		// Both entries stay empty strings when the meta file is missing or does not load.
		String[] appkeyAndVersion = new String[]{"",""};
		File packageMetaFile = new File(pathConfigure.getDeployFileDir(deployPath), "package_meta.json");
		if(packageMetaFile.exists()){
			PackageMetaDto meta = FileUtil.loadObjectFromFile(PackageMetaDto.class, packageMetaFile, "utf-8");
			if(meta != null){
				appkeyAndVersion[0]=meta.getAppkey();
				appkeyAndVersion[1]=meta.getVersion();
			}
		}
		return appkeyAndVersion;
	}

	/**
	 * 升级包文件夹中是否有升级包
	 *
	 * @return boolean
	 */
	private boolean isExitsUpdate(String bundleName) {
		boolean result = false;
		String updatePath = pathConfigure.getUpdatePackagePath();
		File updateDir = new File(updatePath);
		if (updateDir.exists()) {
			File[] fList = updateDir.listFiles();
			if (fList.length == 0){
				return result;
			}
			String fileNameRegex = "(.+)_(.+)\\.(.+)";
			for (File f : fList) {
				if (!f.getName().matches(fileNameRegex)) {
					// 清除不在规定名字的文件
					FileUtil.deleteAll(f);
				} else {
					String name = RegexUtil.getGroup(f.getName(), fileNameRegex, 1);
					// A blank name matches any correctly named file.
					if (StringUtils.isNotBlank(bundleName) && !bundleName.equals(name)) {
						continue;
					} else {
						result = true;
						return result;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 已安装文件夹中是否有该包
	 * @return boolean
	 */
	private boolean isExistInstalled(String bundleName) {
		File installFile = new File(pathConfigure.getInstalledPackagePath(),bundleName+".zip");
		return installFile.exists();
	}
	
	private boolean isAsset(String bundleName){
		boolean isExist = false;
		// Existence is tested by opening the asset, and any exception counts as absent.
		try {
			InputStream assetStream = pathConfigure.getAssetFileInputstream("bundles/"+bundleName+".zip");
			isExist = true;
			assetStream.close();
		} catch (Exception e) {
			//文件不存在
		}
		return isExist;
	}
    
    /**
     * 获取模块消息图标
     * @param hybridName
     * @return 图标，未找到时为null
     */
    public Bitmap getModuleMessageIcon(String hybridName){
    	// Paths come from a PathConfigure built from the application instance, not from this
    	// object's context.
    	PathConfigure pathConfigure = new PathConfigure(YxOaApplication.getInstance());
    	File moduleFile =  pathConfigure.getDeployFileDir(hybridName);
        String path = moduleFile.getAbsolutePath()+"/iconAndTitle";
        Bitmap moduleIcon = BitmapUtil.getImageByPath(path+"/icon.png");
    	return moduleIcon;
    }

    
}
