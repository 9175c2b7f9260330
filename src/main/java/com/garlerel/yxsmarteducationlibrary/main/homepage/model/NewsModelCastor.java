/*
 * Converts database news rows into ImageNewsResult beans through ImageNewsResult.valueOf, keeping
 * the input order.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.model;

import com.garlerel.yxsmarteducationlibrary.db.entity.NewsModel;
import com.garlerel.yxsmarteducationlibrary.main.homepage.entity.ImageNewsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 将新闻数据库映射的集合转换为新闻bean实体数据集合
 */

public class NewsModelCastor {

    /**
     * Private constructor: the class is used only through its static method.
     */
    private NewsModelCastor() {
    }

    /**
     * Returns a new list, which is empty for an empty input; a null input throws
     * NullPointerException in the for-each loop.
     */
    public static List<ImageNewsResult> valueOf(List<NewsModel> newsModelList) {
        List<ImageNewsResult> newsResultList = new ArrayList<>();
        for (NewsModel newsModel : newsModelList) {
            newsResultList.add(ImageNewsResult.valueOf(newsModel));
        }
        return newsResultList;
    }
}
