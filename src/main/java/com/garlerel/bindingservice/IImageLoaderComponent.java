/*
 * Supplies data binding with one shared image adapter, held in an implicitly static final
 * interface field. The adapter shows the given drawable first. It then loads a head image only for
 * a non-empty url with defaultType 0.
 */
package com.garlerel.bindingservice;

import android.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garlerel.baseframe.utils.ImageLoaderUtil;
import com.garlerel.remoteservice.RequestConfig;

public interface IImageLoaderComponent extends DataBindingComponent {
    ImageLoaderBindingAdapter IMAGE_LOADER_BINDING_ADAPTER = new ImageLoaderBindingAdapter() {

        @Override
        public void setImageUrl(ImageView view, String url, Drawable errorDrawable, int defaultType, int round) {
            // The drawable is set in every case, so it stays when the url is empty or defaultType
            // is non-zero; e.g. defaultType 1 shows only the drawable.
            view.setImageDrawable(errorDrawable);
            if (!TextUtils.isEmpty(url) && defaultType == 0) {
                ImageLoaderUtil.displayHead(view, RequestConfig.buildHeadImgUrl(url), round);
            }
        }
    };

    @Override
    ImageLoaderBindingAdapter getImageLoaderBindingAdapter();
}
