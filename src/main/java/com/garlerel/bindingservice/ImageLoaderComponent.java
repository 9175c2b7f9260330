/*
 * Hands data binding the single adapter instance from IImageLoaderComponent.
 */
package com.garlerel.bindingservice;

public class ImageLoaderComponent implements IImageLoaderComponent {

    @Override
    public ImageLoaderBindingAdapter getImageLoaderBindingAdapter() {
        return IMAGE_LOADER_BINDING_ADAPTER;
    }
}
