package com.garlerel.socialshare;

/**
 * Platforms the share panel can offer. ShareManager maps each one to and from the Umeng
 * SHARE_MEDIA of the same name.
 */
public enum SharePlatform {
	SMS,
	EMAIL,
	WEIXIN,
	WEIXIN_CIRCLE,
	QQ,
	QZONE
}
