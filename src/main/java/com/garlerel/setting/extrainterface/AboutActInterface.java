/*
 * Extends SettingBaseInterface with a single getter that returns a URL string.
 */
package com.garlerel.setting.extrainterface;

public interface AboutActInterface extends SettingBaseInterface{
	public String getUrl();
}
