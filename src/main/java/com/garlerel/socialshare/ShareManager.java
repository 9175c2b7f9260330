/*
 * Wraps the Umeng ShareAction in a builder, so callers choose platforms, content and a listener
 * through the SharePlatform, MyShareContent and ShareListerner types. Builder collects settings,
 * and share() hands it to open, which builds a ShareAction for the chosen platforms and opens it.
 * The content is either one shared title, text, link and image, or one entry per platform; which
 * is used depends on whether the content list matches the platform count. Umeng callbacks are
 * mapped back to SharePlatform and forwarded to the optional listener.
 */
package com.garlerel.socialshare;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareManager {

	/**
	 * The private constructor blocks instances; everything is reached through Builder and the
	 * static helpers.
	 */
	private ShareManager() {}
	
	public static class Builder{
		private Activity activity = null;
		private SharePlatform[] sharePlatforms = null;
		
		private MyShareContent[] myShareContents = null;
		private String title = null;
		private String content = null;
		private String url = null;
		/**
		 * 0 means no image, and open and convertToContentList then pass null media.
		 */
		private int imgId = 0;
		
		/**
		 * Optional; when it is null, share results are dropped.
		 */
		private ShareListerner shareListerner = null;
		
		/**
		 * A null or empty platform array falls back to SMS alone, so convertToShareMedias always
		 * gets at least one entry.
		 */
		public Builder(Activity activity,SharePlatform[] sharePlatforms) {
			this.activity = activity;
			if(sharePlatforms == null || sharePlatforms.length == 0){
				this.sharePlatforms = new SharePlatform[1];
				this.sharePlatforms[0] = SharePlatform.SMS;
			}else{
				this.sharePlatforms = sharePlatforms;
			}
		}
		
		/**
		 * The list is used only when its length equals the platform count. Called with no
		 * arguments, it gives an empty array and the single-content fields are used.
		 */
		public Builder setContentList(MyShareContent... myShareContents) {
			this.myShareContents = myShareContents;
			return this;
		}
		
		public Builder setTitile(String shareTitile) {
			this.title = shareTitile;
			return this;
		}

		public Builder setContent(String shareContent) {
			this.content = shareContent;
			return this;
		}

		public Builder setTargetUrl(String targetUrl) {
			this.url = targetUrl;
			return this;
		}

		public Builder setImg(int imgId) {
			this.imgId = imgId;
			return this;
		}
		
		public Builder setShareListener(ShareListerner shareListener) {
			this.shareListerner = shareListener;
			return this;
		}
		
		/**
		 * Each call builds and opens a new ShareAction from the builder's current fields, so the
		 * builder can be reused.
		 */
		public void share(){
			open(this);
		}
		 
		
	}
	
	public static interface ShareListerner{
		public abstract void onResult(SharePlatform platform);
		public abstract void onError(SharePlatform platform);
		public abstract void onCancel(SharePlatform platform);
	}
	
	/**
	 * Example: 3 platforms with 2 contents takes the first branch and shares the builder's title,
	 * content, url and imgId on all three. 3 platforms with 3 contents takes the second branch and
	 * passes the three converted contents alongside the three platforms.
	 */
	private static void open(Builder builder) {
		if(builder.myShareContents == null || 
		   builder.myShareContents .length == 0 ||
		   builder.myShareContents.length != builder.sharePlatforms.length){
			// An imgId of 0 gives null for both media and extra, so only the title, text and link
			// are shared.
			new ShareAction(builder.activity)
			.setDisplayList(convertToShareMedias(builder.sharePlatforms))
			.withTitle(builder.title).withText(builder.content)
			.withTargetUrl(builder.url)
			.withMedia(builder.imgId == 0 ? null : new UMImage(builder.activity, builder.imgId))
			.withExtra(builder.imgId == 0 ? null : new UMImage(builder.activity, builder.imgId))

			.setListenerList(new UMShareListener() {
				
				@Override
				public void onResult(SHARE_MEDIA share_media) {
					// Each callback maps Umeng's media back to a SharePlatform and forwards it
					// only when a listener is set. The throwable in onError is not passed on.
					if(builder.shareListerner != null){
						builder.shareListerner.onResult(convertToSharePlatform(share_media));
					}
				}
				
				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					if(builder.shareListerner != null){
						builder.shareListerner.onError(convertToSharePlatform(share_media));
					}
				}
				
				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					if(builder.shareListerner != null){
						builder.shareListerner.onCancel(convertToSharePlatform(share_media));
					}
				}
			}).open();
		}else{
			// In the per-platform branch, content comes from convertToContentList instead of the
			// builder's single fields.
			new ShareAction(builder.activity)
			.setDisplayList(convertToShareMedias(builder.sharePlatforms))
			.setContentList(convertToContentList(builder.activity,builder.myShareContents))
			.setListenerList(new UMShareListener() {
				
				@Override
				public void onResult(SHARE_MEDIA share_media) {
					if(builder.shareListerner != null){
						builder.shareListerner.onResult(convertToSharePlatform(share_media));
					}
				}
				
				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					if(builder.shareListerner != null){
						builder.shareListerner.onError(convertToSharePlatform(share_media));
					}
				}
				
				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					if(builder.shareListerner != null){
						builder.shareListerner.onCancel(convertToSharePlatform(share_media));
					}
				}
			}).open();
		}
	}

	/**
	 * Builds one ShareContent per MyShareContent in the same order, so index i still pairs with
	 * platform i. imgId 0 gives null media and extra, and an empty input gives an empty array.
	 */
	private static ShareContent[] convertToContentList(Context context, MyShareContent... myShareContents) {
		
		int length = 0;
		length = myShareContents.length;
		ShareContent[] ShareContents = new ShareContent[length];
		for(int index = 0; index < length; index ++){
			ShareContent shareContent = new ShareContent();
			shareContent.mTitle = myShareContents[index].getTitle();
			shareContent.mText = myShareContents[index].getContent();
			shareContent.mTargetUrl = myShareContents[index].getUrl();
			shareContent.mExtra = myShareContents[index].getImgId() == 0 ? null : new UMImage(context, myShareContents[index].getImgId());
			shareContent.mMedia = myShareContents[index].getImgId() == 0 ? null : new UMImage(context, myShareContents[index].getImgId());

			
			ShareContents[index] = shareContent;
		}
		return ShareContents;
	}

	/**
	 * Maps each SharePlatform to the SHARE_MEDIA of the same name and keeps index order, so the
	 * result lines up with the content list.
	 */
	private static SHARE_MEDIA[] convertToShareMedias(SharePlatform[] sharePlatforms) {
		int length = 0;
		length = sharePlatforms.length;
		SHARE_MEDIA[] medias = new SHARE_MEDIA[length];
		
		for(int index = 0; index < length; index ++){
			switch(sharePlatforms[index]){
				case SMS:
					medias[index] = SHARE_MEDIA.SMS;
					break;
				case EMAIL:
					medias[index] = SHARE_MEDIA.EMAIL;
					break;
				case WEIXIN:
					medias[index] = SHARE_MEDIA.WEIXIN;
					break;
				case WEIXIN_CIRCLE:
					medias[index] = SHARE_MEDIA.WEIXIN_CIRCLE;
					break;
				case QQ:
					medias[index] = SHARE_MEDIA.QQ;
					break;
				case QZONE:
					medias[index] = SHARE_MEDIA.QZONE;
					break;
			}
		}
		
		return medias;
	}
	
	/**
	 * Reverses convertToShareMedias. Any SHARE_MEDIA outside the six handled cases is reported to
	 * the listener as SMS.
	 */
	@SuppressWarnings("incomplete-switch")
	private static SharePlatform convertToSharePlatform(SHARE_MEDIA share_media) {
		SharePlatform platform = null;
		
		switch(share_media){
			case SMS:
				platform = SharePlatform.SMS;
				break;
			case EMAIL:
				platform = SharePlatform.EMAIL;
				break;
			case WEIXIN:
				platform = SharePlatform.WEIXIN;
				break;
			case WEIXIN_CIRCLE:
				platform = SharePlatform.WEIXIN_CIRCLE;
				break;
			case QQ:
				platform = SharePlatform.QQ;
				break;
			case QZONE:
				platform = SharePlatform.QZONE;
				break;
			default:
				platform = SharePlatform.SMS;
		}
		
		return platform;
	}
}
