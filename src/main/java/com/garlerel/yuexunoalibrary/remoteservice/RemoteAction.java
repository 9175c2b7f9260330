/*
 * Names of remote interface methods, each with a version string. Every constant uses the
 * no-argument constructor, so getVersion returns "v1.0" for each.
 */
package com.garlerel.yuexunoalibrary.remoteservice;

/**
 * 远程接口的方法
 * 
 */
public enum RemoteAction {

	// 认证服务
	login, inquireEmployeeList, inquireEmployeeDetail, inquireCurrentAccountEmployeeInfo, changePassword, createFeedback, logout, checkForUpdateSpecific, uploadFile, updateEmployee,
	// 通知公示
	inquireArticleListForMobile, // 查询通知列表

	updateAccountPushToken, // 注册推送

	inquireOrganizationSubList, // 获取组织结构
	inquireMyPanList, createPersonalPan, createTenantPan,

	// 微云盘
	inquireFilesList, createFolder, renameFile, removeFile, copyFileToFolder, createFileShare, inquireFileFileUUID, inquireMyShareFilesList, deleteFileShare, inquireShareFileSubPath, inquireShareFileUuid, createFile,

	inquireArticleListByCondition
	;

	RemoteAction() {
	}

	private String version = "v1.0";

	/**
	 * The field initializer runs before this body, so the given version replaces the "v1.0"
	 * default.
	 */
	RemoteAction(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
