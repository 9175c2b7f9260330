package com.garlerel.baseprojectframelibrary.activity;

import com.garlerel.baseframe.base.BaseFrag;

/**
 * Project-level base of every fragment (BaseFragYx builds on it). It adds nothing to BaseFrag:
 * the fragment is registered on the event bus from onCreate to onDestroy and offers
 * onKeyDown to its host.
 */
public abstract class BaseProjectFrag extends BaseFrag {
}
