/*
 * Holds the Intent extra key under which setting screens pass their SettingInterfaceParams.
 */
package com.garlerel.setting;

public class SettingConfig {
    private static String PAKAGE_NAME = "com.garlerel.setting";
    /**
     * 用于传递接口参数的Intent键
     */
    public static final String SETTING_ACT_PARAMS = PAKAGE_NAME + ".settinginterfaceparams";
}
