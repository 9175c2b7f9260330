/*
 * Binds the three-field screen of the layout act_find_pwd_step_three to a StepThreeViewModel, in
 * both directions. Each observable in the view model has a registration slot (0 to 5) and a dirty
 * bit. A change in an observable sets its bit and asks for a rebind, and executeBindings then
 * re-reads and re-applies only the values whose masks the bits hit. The two EditTexts write user
 * input back into etPwd and etResetPwd through the inverse listeners. setViewModel, or a full
 * invalidateAll, sets a bit that every mask contains, so all bindings are refreshed.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel;
import com.garlerel.yxstudent.R;

public class ActFindPwdStepThreeBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts exist here, so mapBindings gets null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by resource id instead of by binding tag; the value is the
        // slot in the bindings array the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.common_title_view, 7);
    }
    // views
    public final android.widget.TextView btnRegisterComplete;
    public final android.view.View commonTitleView;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout titleLayout;
    private final android.widget.EditText etPwd;
    private final android.widget.EditText etResetPwd;
    private final android.widget.TextView tvHint;
    private final android.widget.ProgressBar progressBar;
    // variables
    private StepThreeViewModel mViewModel;
    // listeners
    private OnClickListenerImpl clickListenerImpl;
    /**
     * Fired by the text watcher on etPwd on each edit; it copies the current text into
     * viewModel.etPwd, and does nothing when the view model or its field is null.
     */
    private android.databinding.InverseBindingListener etPwdandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etPwd.get()
            //         is viewModel.etPwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPwd);
            // localize variables for thread safety
            // viewModel
            com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.etPwd != null
            boolean viewModelEtPwdJavaLangObjectNull = false;
            // viewModel.etPwd
            android.databinding.ObservableField<java.lang.String> viewModelEtPwd = null;



            // mViewModel is read once into a local so that a concurrent setViewModel cannot change
            // it between the null check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEtPwd = viewModel.etPwd;

                viewModelEtPwdJavaLangObjectNull = (viewModelEtPwd) != (null);
                if (viewModelEtPwdJavaLangObjectNull) {




                    // This set makes the field report a change, which marks bit 0x2 and later
                    // calls setText on etPwd with the same string; the text adapter leaves the
                    // view alone when the text is unchanged, which keeps the edit from looping.
                    viewModelEtPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for etPwd, but from etResetPwd into viewModel.etResetPwd; the resulting
     * change marks bit 0x20.
     */
    private android.databinding.InverseBindingListener etResetPwdandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etResetPwd.get()
            //         is viewModel.etResetPwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etResetPwd);
            // localize variables for thread safety
            // viewModel
            com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.etResetPwd != null
            boolean viewModelEtResetPwdJavaLangObjectNull = false;
            // viewModel.etResetPwd
            android.databinding.ObservableField<java.lang.String> viewModelEtResetPwd = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEtResetPwd = viewModel.etResetPwd;

                viewModelEtResetPwdJavaLangObjectNull = (viewModelEtResetPwd) != (null);
                if (viewModelEtResetPwdJavaLangObjectNull) {




                    viewModelEtResetPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActFindPwdStepThreeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 6 is the number of observable registration slots, matching the localFieldId cases 0
        // to 5 in onFieldChange.
        super(bindingComponent, root, 6);
        // Eight slots, indices 0 to 7; the indices read below must match the tagged views of the
        // layout and the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnRegisterComplete = (android.widget.TextView) bindings[5];
        // Binding tags are cleared once each view is stored, so they are not matched again.
        this.btnRegisterComplete.setTag(null);
        // Taken from slot 7 through sViewsWithIds; its tag is left as it is because it was found
        // by id.
        this.commonTitleView = (android.view.View) bindings[7];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLayout = (android.widget.LinearLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.etPwd = (android.widget.EditText) bindings[2];
        this.etPwd.setTag(null);
        this.etResetPwd = (android.widget.EditText) bindings[3];
        this.etResetPwd.setTag(null);
        this.tvHint = (android.widget.TextView) bindings[4];
        this.tvHint.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        // Ties this binding object to the root view so it can later be found from that view.
        setRootTag(root);
        // Forces the first full bind; without it the text watchers would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x40 is set, and every mask in executeBindings contains 0x40, so one
                // pass refreshes all views and also attaches the text watchers. This replaces the
                // all-ones start value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 3 is the only one this binding accepts; other ids return false so the
            // caller knows the variable was not used.
            case 3 :
                setViewModel((com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel ViewModel) {
        // Registers slot 0 on the new view model, replacing the previous one, so changes reported
        // by the model itself reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is present in all five read masks, so every observable is read again from
            // the new model and registered again.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know that variable 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The localFieldId is the slot given to updateRegistration, which selects the
                // handler and thus the dirty bit; an unknown slot returns false and schedules
                // nothing.
                return onChangeViewModel((com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelEtPwd((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelProgressBarVisibility((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelTvHint((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBtnCompleteClickable((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelEtResetPwd((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; changes reported with any other id are
            // ignored and return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEtPwd(android.databinding.ObservableField<java.lang.String> ViewModelEtPwd, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelProgressBarVisibility(android.databinding.ObservableInt ViewModelProgressBarVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTvHint(android.databinding.ObservableField<java.lang.String> ViewModelTvHint, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBtnCompleteClickable(android.databinding.ObservableBoolean ViewModelBtnCompleteClickable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEtResetPwd(android.databinding.ObservableField<java.lang.String> ViewModelEtResetPwd, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // a new bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEtPwdGet = null;
        android.databinding.ObservableBoolean viewModelBtnCompleteClickable = null;
        com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel viewModel = mViewModel;
        boolean viewModelBtnCompleteClickableGet = false;
        java.lang.String viewModelTvHintGet = null;
        android.view.View.OnClickListener viewModelOnCompleteClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableInt viewModelProgressBarVisibility = null;
        android.databinding.ObservableField<java.lang.String> viewModelEtResetPwd = null;
        int viewModelProgressBarVisibilityGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelEtPwd = null;
        java.lang.String viewModelEtResetPwdGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTvHint = null;

        // Example: if only tvHint changed, dirtyFlags is 0x8. Then 0x51, 0x45, 0x43 and 0x61 give
        // zero and only 0x49 matches, so just the hint text is read and applied.
        if ((dirtyFlags & 0x51L) != 0) {

                // With a null view model the listener and the observable stay null, so the button
                // gets no click listener and clickable stays false.
                if (viewModel != null) {
                    // read viewModel::onCompleteClick
                    viewModelOnCompleteClickAndroidViewViewOnClickListener = (((clickListenerImpl == null) ? (clickListenerImpl = new OnClickListenerImpl()) : clickListenerImpl).setValue(viewModel));
                    // read viewModel.btnCompleteClickable
                    viewModelBtnCompleteClickable = viewModel.btnCompleteClickable;
                }
                // Slot 4 now watches the current btnCompleteClickable; passing null drops the
                // watch on any earlier observable.
                updateRegistration(4, viewModelBtnCompleteClickable);


                if (viewModelBtnCompleteClickable != null) {
                    // read viewModel.btnCompleteClickable.get()
                    viewModelBtnCompleteClickableGet = viewModelBtnCompleteClickable.get();
                }
        }
        // Mask 0x45 covers the view model (0x1), progressBarVisibility (0x4) and full invalidation
        // (0x40).
        if ((dirtyFlags & 0x45L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressBarVisibility
                    viewModelProgressBarVisibility = viewModel.progressBarVisibility;
                }
                // Registered before the value is read, so a change made after this read still
                // marks bit 0x4.
                updateRegistration(2, viewModelProgressBarVisibility);


                if (viewModelProgressBarVisibility != null) {
                    // read viewModel.progressBarVisibility.get()
                    viewModelProgressBarVisibilityGet = viewModelProgressBarVisibility.get();
                }
        }
        if ((dirtyFlags & 0x49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tvHint
                    viewModelTvHint = viewModel.tvHint;
                }
                updateRegistration(3, viewModelTvHint);


                if (viewModelTvHint != null) {
                    // read viewModel.tvHint.get()
                    viewModelTvHintGet = viewModelTvHint.get();
                }
        }
        if ((dirtyFlags & 0x43L) != 0) {

                if (viewModel != null) {
                    // read viewModel.etPwd
                    viewModelEtPwd = viewModel.etPwd;
                }
                updateRegistration(1, viewModelEtPwd);


                if (viewModelEtPwd != null) {
                    // read viewModel.etPwd.get()
                    viewModelEtPwdGet = viewModelEtPwd.get();
                }
        }
        // Mask 0x61 covers the view model (0x1), etResetPwd (0x20) and full invalidation (0x40);
        // the other read blocks follow the same pattern with their own bits.
        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.etResetPwd
                    viewModelEtResetPwd = viewModel.etResetPwd;
                }
                updateRegistration(5, viewModelEtResetPwd);


                if (viewModelEtResetPwd != null) {
                    // read viewModel.etResetPwd.get()
                    viewModelEtResetPwdGet = viewModelEtResetPwd.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x51L) != 0) {

            // Sets the click listener and the clickable state of the button together, from values
            // read in the same pass.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.btnRegisterComplete, viewModelOnCompleteClickAndroidViewViewOnClickListener, viewModelBtnCompleteClickableGet);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPwd, viewModelEtPwdGet);
        }
        // Bit 0x40 is only set by invalidateAll, so the watchers are attached on a full rebind and
        // not on each text change.
        if ((dirtyFlags & 0x40L) != 0) {

            // Only the inverse-binding callback is passed; the three null callbacks mean nothing
            // runs before, during or after a text change except the write-back.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPwd, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etResetPwd, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etResetPwdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etResetPwd, viewModelEtResetPwdGet);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, viewModelTvHintGet);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The int is passed straight to setVisibility, so the view model must hold a View
            // visibility constant.
            this.progressBar.setVisibility(viewModelProgressBarVisibilityGet);
        }
    }

    public static ActFindPwdStepThreeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent given, inflation goes through DataBindingUtil, which creates the binding for
     * the layout root.
     */
    public static ActFindPwdStepThreeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActFindPwdStepThreeBinding) DataBindingUtil.inflate(inflater, R.layout.act_find_pwd_step_three, root, attachToRoot, bindingComponent);
    }

    public static ActFindPwdStepThreeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActFindPwdStepThreeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.act_find_pwd_step_three, null, false), bindingComponent);
    }

    public static ActFindPwdStepThreeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActFindPwdStepThreeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the layout tag the binding expects; any other view, or one
        // without a tag, throws here.
        if (!"layout/act_find_pwd_step_three_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActFindPwdStepThreeBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The view model that clicks are sent to; it is replaced on each setValue call.
         */
        private StepThreeViewModel value;

        // returns null when there is no view model to forward clicks to
        public OnClickListenerImpl setValue(StepThreeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards every click on the button to onCompleteClick of the view model held at that
            // moment.
            this.value.onCompleteClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.etPwd
        flag 2 (0x4L): viewModel.progressBarVisibility
        flag 3 (0x8L): viewModel.tvHint
        flag 4 (0x10L): viewModel.btnCompleteClickable
        flag 5 (0x20L): viewModel.etResetPwd
        flag 6 (0x40L): null
    flag mapping end*/
}
