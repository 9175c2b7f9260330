package com.garlerel.baseprojectframelibrary.activity;

import com.garlerel.baseframe.base.BaseAct;

/**
 * Project-level base of every activity (BaseActYx builds on it). It adds nothing to BaseAct:
 * the activity is tracked by ActManager and registered on the event bus from onCreate to
 * onDestroy.
 */
public abstract class BaseProjectAct extends BaseAct {
}
