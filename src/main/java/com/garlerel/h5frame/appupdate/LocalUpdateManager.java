/*
 * Applies update packages from the update folder, where each file is named
 * appkey_version.extension. Files that do not fit that pattern are deleted. Packages whose version
 * equals the one stored for that appkey are dropped. Zip packages are unpacked and recorded
 * through BundleManager, and apk packages are handed to the system installer.
 */
package com.garlerel.h5frame.appupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garlerel.h5frame.bundle.BundleManager;
import com.garlerel.h5frame.bundle.FileUtil;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.persist.Component;
import com.garlerel.h5frame.persist.ComponentDao;
import com.garlerel.h5frame.storage.DbHelper;
import com.garlerel.h5frame.util.RegexUtil;
import com.garlerel.h5frame.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LocalUpdateManager {

	DbHelper dbHelper;

	Context context;

	/**
	 * Optional filter for unzipUpdate: when non-blank, only packages whose name part equals it are
	 * processed, and the others stay in the folder.
	 */
	String appkey;

	PathConfigure pathConfigure;

	public LocalUpdateManager(Context context) {
		this.context = context;
		this.dbHelper = DbHelper.getInstanceThread(context);
		this.pathConfigure = new PathConfigure(context);
	}

	/**
	 * 安装更新
	 */
	public void unzipUpdate() {
		String updatePath = this.pathConfigure.getUpdatePackagePath();
		File updateDir = new File(updatePath);
		if (updateDir.exists()) {
			File[] fList = updateDir.listFiles();
			if (fList.length == 0)
				return;
			//检查文件名所带的后缀名
			String fileNameRegex = "(.+)_(.+)\\.(.+)";
			// The greedy groups split at the last underscore and the last dot, so mail_1.2.zip
			// gives name mail, version 1.2 and extension zip.
			for (File f : fList) {
				if (!f.getName().matches(fileNameRegex)) {
					// 清除不在规定名字的文件
					FileUtil.deleteAll(f);
				} else {
					String name = RegexUtil.getGroup(f.getName(), fileNameRegex, 1);
					String version = RegexUtil.getGroup(f.getName(), fileNameRegex, 2);
					String ext = RegexUtil.getGroup(f.getName(), fileNameRegex, 3);
					if (StringUtils.isNotBlank(appkey) && !appkey.equals(name)) {
						continue;
					}
					// Only the first stored row is compared, and an equal version string counts as
					// already installed, so the file is deleted without deploying.
					ComponentDao cpDao = dbHelper.getReadSession().getComponentDao();
					List<Component> cps = cpDao.queryRaw(" where appkey =?", name);
					//相同版本不更新
					if (!cps.isEmpty() && cps.get(0).getVersion().equals(version)) {
						f.delete();
						continue;
					}
					if (ext.equals("zip")) {
						//是zip则更新包
						try {
							// The zip is deleted in finally whether or not deployment succeeds, so
							// a failed package is not retried on the next scan.
							updateByZip(name, f);
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							f.delete();
						}
					}
					if (ext.equals("apk")) {
						//是Apk则调用APK安装系统
						updateByApk(f);
					}
				}
			}
		}
		return;
	}

	/**
	 * The apk file is opened through an ACTION_VIEW intent with a file Uri and is left in the
	 * update folder.
	 */
	public void updateByApk(File f) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	public void updateByZip(String appkey, File f) throws IOException {
		BundleManager bundleManager = new BundleManager(this.context);
		bundleManager.deployBundleSDCARD(appkey, f.getPath());
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

}
