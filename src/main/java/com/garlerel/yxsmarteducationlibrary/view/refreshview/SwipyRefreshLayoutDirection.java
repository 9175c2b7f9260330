package com.garlerel.yxsmarteducationlibrary.view.refreshview;

/**
 * Which pulls a SwipyRefreshLayout answers: TOP (pull down, refresh), BOTTOM (pull up, load more)
 * or BOTH.
 */
public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
