/*
 * Extends SettingBaseInterface with what a settings screen needs: logout and update-check
 * parameters, a logout action, the version name, and clearing app data.
 */
package com.garlerel.setting.extrainterface;

import com.garlerel.baseprojectframelibrary.entity.CheckUpdateParams;
import com.garlerel.baseprojectframelibrary.entity.LogoutParams;

public interface SettingActInterface  extends SettingBaseInterface{
	public LogoutParams getLogoutParams();
	public CheckUpdateParams getCheckUpdate();
	public void logoutSet();
	public String getVersionName();
	public void clearAppData();
}
