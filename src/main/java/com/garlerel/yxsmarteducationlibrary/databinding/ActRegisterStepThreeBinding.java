/*
 * Binds the register step three layout to a StepThreeViewModel: two password EditTexts, a hint
 * TextView, a ProgressBar and a completion button. The view model and five of its observables each
 * own one bit in mDirtyFlags; change callbacks set bits and request a rebind, and executeBindings
 * takes the bits, rereads only the affected observables and pushes their values into the views.
 * Text typed into the two EditTexts flows back into etPwd and etResetPwd through inverse
 * listeners. Instances come from the static inflate and bind methods, and bit 0x40 marks a full
 * rebind, the only case that installs the text watchers.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import com.garlerel.yxstudent.R;

public class ActRegisterStepThreeBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included layouts to bind.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array, for views that have an id but no binding
     * expression.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title view carries no binding tag, so it is found by id and placed in slot 7.
        sViewsWithIds.put(R.id.common_title_view, 7);
    }
    // views
    public final android.widget.TextView btnRegisterComplete;
    /**
     * Read from slot 7; unlike the bound views its tag is not cleared, since it was located by id.
     */
    public final android.view.View commonTitleView;
    /**
     * Views with bindings but no id are kept privately and named by their slot index in the
     * bindings array.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.EditText mboundView2;
    private final android.widget.EditText mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.ProgressBar mboundView6;
    // variables
    private com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel mViewModel;
    // listeners
    private OnClickListenerImpl mOnClickListener;
    /**
     * Runs after the user edits mboundView2 and copies its text into viewModel.etPwd; if viewModel
     * or etPwd is null the edit is simply not stored.
     */
    private android.databinding.InverseBindingListener mBoundView2TextWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etPwd.get()
            //         is viewModel.etPwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.etPwd
            android.databinding.ObservableField<java.lang.String> viewModelEtPwd = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEtPwd = viewModel.etPwd;

                boolean viewModelEtPwdJavaLangObjectNull = false;

                viewModelEtPwdJavaLangObjectNull = (viewModelEtPwd) != (null);
                if (viewModelEtPwdJavaLangObjectNull) {




                    // Setting the field notifies its observers, which sets flag 0x2 and leads to a
                    // rebind that writes this value back to mboundView2.
                    viewModelEtPwd.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the etPwd listener but for mboundView3 and viewModel.etResetPwd, whose change sets
     * flag 0x20.
     */
    private android.databinding.InverseBindingListener mBoundView3TextWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etResetPwd.get()
            //         is viewModel.etResetPwd.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel viewModel = mViewModel;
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

    public ActRegisterStepThreeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 6 is the number of observable slots, ids 0 to 5, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 6);
        // 8 is the number of view slots, indexes 0 to 7, read just below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // The completion button sits in slot 5.
        this.btnRegisterComplete = (android.widget.TextView) bindings[5];
        // Clearing the tag removes the binding marker that mapBindings read, so it is not left on
        // the view.
        this.btnRegisterComplete.setTag(null);
        this.commonTitleView = (android.view.View) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets flag 0x40 so the first executeBindings pass fills every view and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 rather than OR-ing is enough, because every mask in
                // executeBindings (0x43, 0x45, 0x49, 0x51, 0x61, 0x40) includes bit 0x40, so each
                // section runs.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means views may be stale; this binding has no included bindings to ask
            // as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3, the viewModel variable, is handled; any other id returns false so the caller
        // knows nothing was set.
        switch (variableId) {
            // viewModel
            case 3 :
                // A non-null object of another type throws ClassCastException here; null is
                // accepted and clears the view model.
                setViewModel((com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel ViewModel) {
        // Moves the slot 0 observation to the new view model, dropping the old one, so only the
        // current model's changes reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every section mask except the watcher one, so e.g. dirtyFlags 0x1
            // rereads all five observables but does not reinstall watchers.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration; slots 1 to 5 hold the view
        // model's five observables in the order of the flag mapping.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel) object, fieldId);
            case 1 :
                return onChangeEtPwdViewMod((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeProgressBarV((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeTvHintViewMo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBtnCompleteC((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeEtResetPwdVi((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel ViewModel, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the model dirty; a property-specific
        // fieldId returns false and triggers no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The remaining handlers follow the same pattern, each setting its own bit from 0x2 up to 0x20
     * on a whole-object change.
     */
    private boolean onChangeEtPwdViewMod(android.databinding.ObservableField<java.lang.String> EtPwdViewMod, int fieldId) {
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
    private boolean onChangeProgressBarV(android.databinding.ObservableInt ProgressBarV, int fieldId) {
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
    private boolean onChangeTvHintViewMo(android.databinding.ObservableField<java.lang.String> TvHintViewMo, int fieldId) {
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
    private boolean onChangeBtnCompleteC(android.databinding.ObservableBoolean BtnCompleteC, int fieldId) {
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
    private boolean onChangeEtResetPwdVi(android.databinding.ObservableField<java.lang.String> EtResetPwdVi, int fieldId) {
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
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel viewModel = mViewModel;
        // viewModel.etPwd
        android.databinding.ObservableField<java.lang.String> viewModelEtPwd = null;
        // viewModel.progressBarVisibility
        android.databinding.ObservableInt viewModelProgressBarVisibility = null;
        // viewModel.tvHint
        android.databinding.ObservableField<java.lang.String> viewModelTvHint = null;
        // viewModel.tvHint.get()
        java.lang.String viewModelTvHintGet = null;
        // viewModel.btnCompleteClickable.get()
        boolean viewModelBtnCompleteClickableGet = false;
        // viewModel.etResetPwd.get()
        java.lang.String viewModelEtResetPwdGet = null;
        // viewModel::onCompleteClick
        android.view.View.OnClickListener viewModelOnCompleteClick = null;
        // viewModel.etPwd.get()
        java.lang.String viewModelEtPwdGet = null;
        // viewModel.progressBarVisibility.get()
        int viewModelProgressBarVisibilityGet = 0;
        // viewModel.btnCompleteClickable
        android.databinding.ObservableBoolean viewModelBtnCompleteClickable = null;
        // viewModel.etResetPwd
        android.databinding.ObservableField<java.lang.String> viewModelEtResetPwd = null;

        // 0x7f covers all seven flag bits; with none set no value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Runs when etPwd changed (0x2), the view model was replaced (0x1) or a full rebind is
            // due (0x40).
            if ((dirtyFlags & 0x43L) != 0) {

                if (viewModel != null) {
                    // read viewModel.etPwd
                    viewModelEtPwd = viewModel.etPwd;
                }
                // Called even with null so a previously observed etPwd is unregistered when the
                // view model or its field goes away.
                updateRegistration(1, viewModelEtPwd);


                // When etPwd is missing, viewModelEtPwdGet stays null and that null is what
                // setText receives.
                if (viewModelEtPwd != null) {
                    // read viewModel.etPwd.get()
                    viewModelEtPwdGet = viewModelEtPwd.get();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressBarVisibility
                    viewModelProgressBarVisibility = viewModel.progressBarVisibility;
                }
                // If progressBarVisibility is missing, its value stays 0, which is View.VISIBLE,
                // so the progress bar is shown.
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
            if ((dirtyFlags & 0x51L) != 0) {

                if (viewModel != null) {
                    // One listener object is created lazily and reused; setValue just repoints it
                    // at the current view model.
                    if(mOnClickListener == null){
                        mOnClickListener = new OnClickListenerImpl();
                    }
                    // read viewModel::onCompleteClick
                    viewModelOnCompleteClick = mOnClickListener.setValue(viewModel);
                    // read viewModel.btnCompleteClickable
                    viewModelBtnCompleteClickable = viewModel.btnCompleteClickable;
                }
                // Without a view model, btnCompleteClickable stays null and the clickable value
                // stays false.
                updateRegistration(4, viewModelBtnCompleteClickable);


                if (viewModelBtnCompleteClickable != null) {
                    // read viewModel.btnCompleteClickable.get()
                    viewModelBtnCompleteClickableGet = viewModelBtnCompleteClickable.get();
                }
            }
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
        }
        // batch finished
        if ((dirtyFlags & 0x51L) != 0) {

            // Sets the click listener and then the clickable state, so with no view model or no
            // btnCompleteClickable the button ends up not clickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.btnRegisterComplete, viewModelOnCompleteClick, viewModelBtnCompleteClickableGet);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEtPwdGet);
        }
        // Watchers are installed only on a full rebind, because their listener objects never
        // change after construction.
        if ((dirtyFlags & 0x40L) != 0) {

            // The last argument is the inverse listener called after the text changes; the other
            // three callbacks are not used.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mBoundView2TextWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mBoundView3TextWatcher);
        }
        // Mask 0x61 means etResetPwd changed, the view model changed, or a full rebind is due.
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelEtResetPwdGet);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelTvHintGet);
        }
        // The int passed to setVisibility comes straight from progressBarVisibility, so the model
        // must hold a valid View visibility constant.
        if ((dirtyFlags & 0x45L) != 0) {

            this.mboundView6.setVisibility(viewModelProgressBarVisibilityGet);
        }
    }

    public static ActRegisterStepThreeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActRegisterStepThreeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout with the given parent and attach choice and returns its binding.
        return android.databinding.DataBindingUtil.<ActRegisterStepThreeBinding>inflate(inflater, R.layout.act_register_step_three, root, attachToRoot, bindingComponent);
    }
    public static ActRegisterStepThreeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActRegisterStepThreeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the resulting root.
        return bind(inflater.inflate(R.layout.act_register_step_three, null, false), bindingComponent);
    }
    public static ActRegisterStepThreeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActRegisterStepThreeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag matches this layout's first variant is accepted; any other view
        // fails with a RuntimeException naming its tag.
        if (!"layout/act_register_step_three_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActRegisterStepThreeBinding(bindingComponent, view);
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; it is replaced on each rebind.
         */
        private com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel value;
        /**
         * Returning null for a null model lets the caller install no listener at all rather than
         * one with nothing to call.
         */
        public OnClickListenerImpl setValue(com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepThreeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, since the listener is only handed out by setValue when value
            // is non-null.
            this.value.onCompleteClick(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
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
