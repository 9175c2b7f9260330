package com.garlerel.yxsmarteducationlibrary.main.homepage.entity;

import com.garlerel.yxsmarteducationlibrary.db.entity.NewsModel;

/**
 * One article of inquireArticleListForMobile, shown as a page of the home tab's news banner. It is
 * stored as a NewsModel row and read back through valueOf.
 */
public class ImageNewsResult {

    private String articleId;
    private String articleTitle;
    /**
     * File uuid of the article's picture; empty or "default_news" keeps the default picture.
     */
    private String picUrl;

    public static ImageNewsResult valueOf(NewsModel newsModel) {
        ImageNewsResult result = new ImageNewsResult();
        result.setArticleId(newsModel.getArticleId());
        result.setArticleTitle(newsModel.getArticleTitle());
        result.setPicUrl(newsModel.getPicUrl());
        return result;
    }

    public NewsModel toDbRecord() {
        NewsModel newsModel = new NewsModel();
        newsModel.setArticleId(articleId);
        newsModel.setArticleTitle(articleTitle);
        newsModel.setPicUrl(picUrl);
        return newsModel;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
