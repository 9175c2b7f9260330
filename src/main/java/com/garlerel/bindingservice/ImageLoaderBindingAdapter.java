/*
 * Declares a binding adapter for four attributes. Because requireAll is false, attributes that are
 * not set arrive as null or 0, and a defaultType of 0 still triggers loading.
 */
package com.garlerel.bindingservice;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoaderBindingAdapter {
    @BindingAdapter(requireAll = false, value = {"android:src", "defaultDrawable", "whichType",
            "round"})
    void setImageUrl(ImageView view, String url, Drawable errorDrawable, int defaultType, int round);
}
