package com.garlerel.setting;

import com.garlerel.baseprojectframelibrary.activity.BaseProjectAct;

/**
 * Base of the setting screens. As every activity of the project, it is tracked by ActManager and
 * registered on the event bus while it lives; the screens override onEvent(MyEvent) to show the
 * account-exception dialog on "unLoginError".
 */
public class BaseSettingAct extends BaseProjectAct {
}
