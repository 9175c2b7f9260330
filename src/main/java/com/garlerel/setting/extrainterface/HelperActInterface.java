package com.garlerel.setting.extrainterface;

/**
 * Implementations supply the help page URL on top of what SettingBaseInterface requires.
 */
public interface HelperActInterface extends SettingBaseInterface{
	public String getUrl();
}
