package com.garlerel.socialshare;

/**
 * Content for one platform of a share (ShareManager.Builder.setContentList): title, text, target
 * URL and an image resource id, where 0 means no image.
 */
public class MyShareContent {
	private String title;
	private String content;
	private String url;
	private int imgId;

	public MyShareContent(String title, String content, String url, int imgId) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.imgId = imgId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public int getImgId() {
		return imgId;
	}
}
