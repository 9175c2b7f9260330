/*
 * Binds one list row that shows a child: a logo, a current marker, the student name with class,
 * and the school name, all read from an ItemSelectChildViewModel. setViewModel registers the model
 * as an observable, sets a dirty bit and requests a rebind. A change notification for the whole
 * model comes back through onFieldChange and sets the same bit. executeBindings then takes the
 * bits under the object's lock, reads the model's getters once and pushes the values to the views,
 * choosing a boy or girl icon for the logo from the gender. Image loading goes through the
 * ImageLoaderBindingAdapter supplied by the DataBindingComponent.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlerel.bindingservice.ImageLoaderBindingAdapter;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectChild.viewmodel.ItemSelectChildViewModel;

public class ItemSelectChildBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because every bound view is found through its binding tag, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new or changed view model and bit 0x2 marks invalidateAll; -1 sets every bit
     * so a pass is pending from the start.
     */
    private long mDirtyFlags = -1;

    @NonNull
    public final ImageView ivCurrent;

    @NonNull
    public final LinearLayout llSelectSchoolItemView;

    @NonNull
    private final ImageView ivLogo;

    @NonNull
    private final TextView tvStudentName;

    @NonNull
    private final TextView tvSchoolName;

    private ItemSelectChildViewModel mViewModel;

    public ItemSelectChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, slot 0, for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Fails at once when the component has no image loader adapter, since executeBindings
        // calls getImageLoaderBindingAdapter on it in every pass that touches the views.
        this.ensureBindingComponentIsNotNull(ImageLoaderBindingAdapter.class);
        this.ivCurrent = (ImageView) bindings[2];
        // The tags on these views only served to find them in mapBindings, so they are cleared for
        // normal use.
        this.ivCurrent.setTag(null);
        this.llSelectSchoolItemView = (LinearLayout) bindings[0];
        this.llSelectSchoolItemView.setTag(null);
        this.ivLogo = (ImageView) bindings[1];
        this.ivLogo.setTag(null);
        this.tvStudentName = (TextView) bindings[3];
        this.tvStudentName.setTag(null);
        this.tvSchoolName = (TextView) bindings[4];
        this.tvSchoolName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 is the same id setViewModel passes to notifyPropertyChanged; any other id
            // leaves the binding unchanged and returns false.
            case 3 :
                setViewModel((ItemSelectChildViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable ItemSelectChildViewModel viewModel) {
        // Moves the change listener from any previous model to this one in slot 0; passing null
        // only unregisters.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets anyone observing this binding know its viewModel property changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ItemSelectChildViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ItemSelectChildViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ItemSelectChildViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole model reported a change, so every view is refreshed;
            // changes to single properties return false and cause no rebind here.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that lands while the
            // views are updated sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSchoolName = null;
        java.lang.String viewModelLogoUuid = null;
        java.lang.Integer viewModelGender = null;
        java.lang.String viewModelStudentNameAndStudentClass = null;
        java.lang.Integer viewModelCurrentVisibility = null;
        Drawable genderBoyGenderGirlIvLogoAndroidDrawableIcMyChildBoyIvLogoAndroidDrawableIcMyChildGirl = null;
        boolean isGirl = false;

        ItemSelectChildViewModel viewModel = mViewModel;

        // The mask 0x3 covers both the model bit and the invalidateAll bit, so either one
        // refreshes all views, and with no bits set the pass changes nothing. Example: after
        // setViewModel alone the flags are 0x1, and 0x1 & 0x3 is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.schoolName
                    viewModelSchoolName = viewModel.getSchoolName();
                    // read viewModel.logoUuid
                    viewModelLogoUuid = viewModel.getLogoUuid();
                    // read viewModel.studentNameAndStudentClass
                    viewModelStudentNameAndStudentClass = viewModel.getStudentNameAndStudentClass();
                    // read viewModel.gender
                    viewModelGender = viewModel.getGender();
                    // read viewModel.currentVisibility
                    viewModelCurrentVisibility = viewModel.getCurrentVisibility();
                }

                // read viewModel.gender == 2
                isGirl = (((viewModelGender) == (2)));
            // 0x8 records the girl branch of the gender test and 0x4 the boy branch, in the local
            // copy of the flags.
            if((dirtyFlags & 0x3L) != 0) {
                if(isGirl) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read viewModel.gender == 2 ? @drawable/ic_my_child_girl : @drawable/ic_my_child_boy
                if(isGirl) {
                        // Gender 2 picks the girl icon; any other value, such as 1, picks the boy
                        // icon. The drawable is handed to the image loader together with the logo
                        // id.
                        genderBoyGenderGirlIvLogoAndroidDrawableIcMyChildBoyIvLogoAndroidDrawableIcMyChildGirl = DynamicUtil.getDrawableFromResource(ivLogo, R.drawable.ic_my_child_girl);
                }
                else {
                        genderBoyGenderGirlIvLogoAndroidDrawableIcMyChildBoyIvLogoAndroidDrawableIcMyChildGirl = DynamicUtil.getDrawableFromResource(ivLogo, R.drawable.ic_my_child_boy);
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                    this.ivCurrent.setVisibility(viewModelCurrentVisibility);
                    // Loads the logo from logoUuid through the component's adapter, passing the
                    // gender icon chosen above along with it.
                    this.mBindingComponent.getImageLoaderBindingAdapter()
                        .setImageUrl(this.ivLogo, viewModelLogoUuid, genderBoyGenderGirlIvLogoAndroidDrawableIcMyChildBoyIvLogoAndroidDrawableIcMyChildGirl, 0, -1);
                    // TextViewBindingAdapter.setText skips the update when the text is unchanged,
                    // so repeated passes do not reset the view.
                    TextViewBindingAdapter.setText(this.tvStudentName, viewModelStudentNameAndStudentClass);
                    TextViewBindingAdapter.setText(this.tvSchoolName, viewModelSchoolName);
        }
    }


    @NonNull
    public static ItemSelectChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_select_child and builds the binding, attaching to root
        // only when attachToRoot is true.
        return (ItemSelectChildBinding)DataBindingUtil.<ItemSelectChildBinding>inflate(inflater, com.garlerel.yxstudent.R.layout.item_select_child, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSelectChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garlerel.yxstudent.R.layout.item_select_child, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSelectChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying the item_select_child layout tag is accepted; anything else
        // throws.
        if (!"layout/item_select_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectChildBinding(bindingComponent, view);
    }
}
