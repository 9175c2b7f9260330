/*
 * Serializable holder of four public strings, one each for the settings, feedback, helper and
 * about screens.
 */
package com.garlerel.setting.entity;

import java.io.Serializable;

public class SettingInterfaceParams implements Serializable{
	public String settingActInterface;
	public String feedBackActInterface;
	public String helperActInterface;
	public String aboutActInterface;
}
