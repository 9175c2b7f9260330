/*
 * Wraps PropertyValuesHolder.ofFloat for a View's rotation, translationX and translationY, so the
 * varargs values become the keyframes of one property in an ObjectAnimator.
 */
package com.garlerel.cloudplate.utils;

import android.animation.PropertyValuesHolder;

/**
 * 上传菜单弹出、收回动画用到的属性值。
 */
public class AnimatorUtils {

    public static PropertyValuesHolder rotation(float... values) {
        return PropertyValuesHolder.ofFloat("rotation", values);
    }

    public static PropertyValuesHolder translationX(float... values) {
        return PropertyValuesHolder.ofFloat("translationX", values);
    }

    public static PropertyValuesHolder translationY(float... values) {
        return PropertyValuesHolder.ofFloat("translationY", values);
    }
}
