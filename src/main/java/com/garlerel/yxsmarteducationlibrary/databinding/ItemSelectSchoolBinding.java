/*
 * Binds one list row for a school or company entry to an ItemSelectSchoolViewModel. The row shows
 * a logo, a current marker and the company and employee names, and wires two click handlers back
 * to the model. setViewModel registers the model in observable slot 0, marks it dirty and requests
 * a rebind; a whole-model change notification marks it dirty again through onFieldChange.
 * executeBindings reads every getter once per pass and reuses two small listener objects that
 * forward clicks to onItemClick and onUnBelongClick on the current model. The logo is loaded
 * through the component's ImageLoaderBindingAdapter with a fixed drawable passed alongside.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.viewmodel.ItemSelectSchoolViewModel;

public class ItemSelectSchoolBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new or changed view model and bit 0x2 a full invalidation; starting at -1
     * makes a pass pending before the constructor resets it.
     */
    private long mDirtyFlags = -1;

    @NonNull
    public final LinearLayout llSelectSchoolItemView;

    @NonNull
    private final ImageView ivLogo;

    @NonNull
    private final ImageView ivCurrent;

    @NonNull
    private final TextView tvCompanyName;

    @NonNull
    private final TextView tvEmployeeName;

    @NonNull
    private final ImageView ivUnBelong;

    private ItemSelectSchoolViewModel mViewModel;

    /**
     * Created on the first pass that has a model and kept for later passes, which only swap the
     * model it forwards to.
     */
    private OnClickListenerImpl mUnBelongListener;

    /**
     * Same reuse as mUnBelongListener, for clicks on the whole row.
     */
    private OnClickListenerImpl1 mItemClickListener;

    public ItemSelectSchoolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved, slot 0, for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // executeBindings calls getImageLoaderBindingAdapter on the component, so a component
        // without that adapter is refused here rather than on the first pass.
        this.ensureBindingComponentIsNotNull(ImageLoaderBindingAdapter.class);
        this.llSelectSchoolItemView = (LinearLayout) bindings[0];
        // The binding tags were only needed by mapBindings; clearing them frees each view's tag
        // for normal use.
        this.llSelectSchoolItemView.setTag(null);
        this.ivLogo = (ImageView) bindings[1];
        this.ivLogo.setTag(null);
        this.ivCurrent = (ImageView) bindings[2];
        this.ivCurrent.setTag(null);
        this.tvCompanyName = (TextView) bindings[3];
        this.tvCompanyName.setTag(null);
        this.tvEmployeeName = (TextView) bindings[4];
        this.tvEmployeeName.setTag(null);
        this.ivUnBelong = (ImageView) bindings[5];
        this.ivUnBelong.setTag(null);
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
            // 3 is the id setViewModel announces through notifyPropertyChanged; other ids return
            // false.
            case 3 :
                setViewModel((ItemSelectSchoolViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable ItemSelectSchoolViewModel viewModel) {
        // Drops the listener on the previous model and observes the new one; null just
        // unregisters.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public ItemSelectSchoolViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other slot is ignored.
                return onChangeViewModel((ItemSelectSchoolViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ItemSelectSchoolViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals a change to the whole model; per-property changes return false
            // and do not rebind.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock lets a change during the pass set new
            // bits and trigger another pass rather than being dropped.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLogoUuid = null;
        com.garlerel.yxsmarteducationlibrary.launch.login.childModule.selectSchool.viewmodel.ItemSelectSchoolViewModel viewModel = mViewModel;
        View.OnClickListener viewModelUnBelongListenerAndroidViewViewOnClickListener = null;
        java.lang.String viewModelEmployeeName = null;
        View.OnClickListener viewModelItemClickListenerAndroidViewViewOnClickListener = null;
        java.lang.String viewModelCompanyName = null;
        java.lang.Integer viewModelCurrentVisibility = null;

        // 0x3 matches either the model bit or the invalidation bit. Example: invalidateAll sets
        // 0x2, and 0x2 & 0x3 = 0x2, so all views refresh.
        if ((dirtyFlags & 0x3L) != 0) {

                // The listener objects are only created or pointed at a new model when a model is
                // present.
                if (viewModel != null) {
                    // read viewModel.logoUuid
                    viewModelLogoUuid = viewModel.getLogoUuid();
                    // read viewModel.employeeName
                    viewModelEmployeeName = viewModel.getEmployeeName();
                    // read viewModel::onItemClick
                    viewModelItemClickListenerAndroidViewViewOnClickListener = (((mItemClickListener == null) ? (mItemClickListener = new OnClickListenerImpl1()) : mItemClickListener).setValue(viewModel));
                    // read viewModel.companyName
                    viewModelCompanyName = viewModel.getCompanyName();
                    // read viewModel.currentVisibility
                    viewModelCurrentVisibility = viewModel.getCurrentVisibility();
                    // read viewModel::onUnBelongClick
                    viewModelUnBelongListenerAndroidViewViewOnClickListener = (((mUnBelongListener == null) ? (mUnBelongListener = new OnClickListenerImpl()) : mUnBelongListener).setValue(viewModel));
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                    // A null listener here removes the row's click handler.
                    this.llSelectSchoolItemView.setOnClickListener(viewModelItemClickListenerAndroidViewViewOnClickListener);
                    // The ic_my_child drawable is resolved again on every pass and handed to the
                    // image loader with the logo id.
                    this.mBindingComponent.getImageLoaderBindingAdapter()
                        .setImageUrl(this.ivLogo, viewModelLogoUuid, DynamicUtil.getDrawableFromResource(this.ivLogo, R.drawable.ic_my_child), 0, -1);
                    this.ivCurrent.setVisibility(viewModelCurrentVisibility);
                    TextViewBindingAdapter.setText(this.tvCompanyName, viewModelCompanyName);
                    TextViewBindingAdapter.setText(this.tvEmployeeName, viewModelEmployeeName);
                    // Clicks on this icon go to the model's onUnBelongClick through
                    // mUnBelongListener.
                    this.ivUnBelong.setOnClickListener(viewModelUnBelongListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; setValue replaces it on every pass that has a
         * model.
         */
        private ItemSelectSchoolViewModel value;
        public OnClickListenerImpl setValue(ItemSelectSchoolViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller's setOnClickListener removes the
            // handler instead of installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the model.
            this.value.onUnBelongClick(arg0); 
        }
    }
    /**
     * Twin of OnClickListenerImpl that forwards to onItemClick instead.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ItemSelectSchoolViewModel value;
        public OnClickListenerImpl1 setValue(ItemSelectSchoolViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0); 
        }
    }

    @NonNull
    public static ItemSelectSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_select_school and builds the binding, attaching to root
        // only when attachToRoot is true.
        return (ItemSelectSchoolBinding)DataBindingUtil.<ItemSelectSchoolBinding>inflate(inflater, com.garlerel.yxstudent.R.layout.item_select_school, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSelectSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed to bind, which checks the root tag.
        return bind(inflater.inflate(com.garlerel.yxstudent.R.layout.item_select_school, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSelectSchoolBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectSchoolBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from item_select_school lacks this tag and makes bind throw a
        // RuntimeException.
        if (!"layout/item_select_school_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectSchoolBinding(bindingComponent, view);
    }
}
