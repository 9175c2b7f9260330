package android.databinding;

import com.garlerel.bindingservice.ImageLoaderBindingAdapter;

/**
 * The app's binding component: hands the bindings the instance binding adapters their layouts
 * use. Only the image loader adapter is one (ActCompanyDetailBinding, ItemSelectChildBinding,
 * ItemSelectSchoolBinding); com.garlerel.bindingservice.ImageLoaderComponent is the
 * implementation the callers pass.
 */
public interface DataBindingComponent {
    ImageLoaderBindingAdapter getImageLoaderBindingAdapter();
}
