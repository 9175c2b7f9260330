package com.garlerel.setting.extrainterface;

import android.app.Activity;

/**
 * What every setting screen hands to the app: its lifecycle (create, resume, pause, destroy) and
 * the user's confirmation of the account-exception dialog.
 */
public interface SettingBaseInterface {
	public void actOncreate(Activity activity);
	public void actResume(Activity activity);
	public void actPause(Activity activity);
	public void actDestroy(Activity activity);
	public void accountException();
}
