package com.garlerel.setting.extrainterface;

import com.garlerel.baseprojectframelibrary.entity.FeedBackParams;

/**
 * Implementations supply where the feedback is posted and for which session, on top of what
 * SettingBaseInterface requires.
 */
public interface FeedBackInterface extends SettingBaseInterface{
	public FeedBackParams getFeedBackParams();
}
