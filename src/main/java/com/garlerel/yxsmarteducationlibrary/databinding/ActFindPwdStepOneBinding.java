/*
 * Binds the first step of a phone-number form to a StepOneViewModel. A phone EditText is two-way
 * bound to etPhoneNumber, a hint text view follows tvHint, a button-like TextView calls
 * onNextStepClick when btnNextClickable allows it, and a progress bar's visibility follows
 * progressBarVisibility. The view model and its four observable fields each hold a registration
 * slot from 0 to 4. A change notification in a slot sets that slot's dirty bit, and
 * executeBindings then re-reads only the groups whose bits are set. Text typed by the user flows
 * back through an inverse listener into etPhoneNumber, which re-marks that field dirty.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel;
import com.garlerel.yxstudent.R;

public class ActFindPwdStepOneBinding extends android.databinding.ViewDataBinding {
    /**
     * Created once on first use and then reused. Each rebind only retargets it to the current view
     * model.
     */
    private OnClickListenerImpl mOnClickListenerImpl;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title is mapped by id; every other bound view is located through its layout
        // tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 6 is the last of the 7 slots that mapBindings fills.
        sViewsWithIds.put(R.id.common_title_view, 6);
    }
    // views
    public final android.view.View commonTitleView;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.EditText mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.ProgressBar mboundView5;
    // variables
    private StepOneViewModel mViewModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener mEtPhoneNumberInverseListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etPhoneNumber.get()
            //         is viewModel.etPhoneNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            StepOneViewModel viewModel = mViewModel;
            // viewModel.etPhoneNumber
            android.databinding.ObservableField<java.lang.String> viewModelEtPhoneNumber = null;
            // viewModel.etPhoneNumber != null
            boolean viewModelEtPhoneNumberJavaLangObjectNull = false;



            // mViewModel is read once into a local, so the null check and the use see the same
            // instance even if setViewModel runs meanwhile.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEtPhoneNumber = viewModel.etPhoneNumber;

                viewModelEtPhoneNumberJavaLangObjectNull = (viewModelEtPhoneNumber) != (null);
                if (viewModelEtPhoneNumberJavaLangObjectNull) {




                    // If either the view model or its field is null, the typed text is dropped and
                    // nothing is stored.
                    viewModelEtPhoneNumber.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x10 follow registration slots 0 to 4: view model, btnNextClickable,
     * progressBarVisibility, tvHint and etPhoneNumber. Bit 0x20 is a full refresh. The initial -1
     * sets them all.
     */
    private long mDirtyFlags = -1;

    public ActFindPwdStepOneBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 5 is the number of observable registration slots, which matches the slot indices 0 to 4
        // used by updateRegistration.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commonTitleView = (android.view.View) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every group mask in executeBindings, and it is the only bit that
                // installs the text watcher.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (3 == variableId) {
                setViewModel((StepOneViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(StepOneViewModel ViewModel) {
        // Slot 0 listens to the view model object itself. Registering a different object, or null,
        // replaces the previous listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public StepOneViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Each handler sets its
        // slot's bit and returns true, which requests a rebind, but only for notifications
        // carrying field id 0. Any other field id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StepOneViewModel) object, fieldId);
            case 1 :
                return onChangeBtnNextClick((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeProgressBarV((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeTvHintViewMo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEtPhoneNumbe((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StepOneViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnNextClick(android.databinding.ObservableBoolean BtnNextClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressBarV(android.databinding.ObservableInt ProgressBarV, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTvHintViewMo(android.databinding.ObservableField<java.lang.String> TvHintViewMo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEtPhoneNumbe(android.databinding.ObservableField<java.lang.String> EtPhoneNumbe, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so bits set by listeners during this pass stay for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewModelBtnNextClickable = null;
        android.databinding.ObservableInt viewModelProgressBarVisibility = null;
        int viewModelProgressBarVisibilityGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelTvHint = null;
        com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel viewModel = mViewModel;
        java.lang.String viewModelTvHintGet = null;
        android.view.View.OnClickListener viewModelOnNextStepClickAndroidViewViewOnClickListener = null;
        boolean viewModelBtnNextClickableGet = false;
        android.databinding.ObservableField<java.lang.String> viewModelEtPhoneNumber = null;
        java.lang.String viewModelEtPhoneNumberGet = null;

        // 0x3f covers all six bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x23 combines the view model bit, the btnNextClickable bit and the refresh bit.
                // Toggling btnNextClickable sets only 0x2, so this group and the click binding
                // rerun while the others are skipped.
                if((dirtyFlags & 0x23L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.btnNextClickable
                        viewModelBtnNextClickable = viewModel.btnNextClickable;
                        // read viewModel::onNextStepClick
                        viewModelOnNextStepClickAndroidViewViewOnClickListener = (((mOnClickListenerImpl == null) ? (mOnClickListenerImpl = new OnClickListenerImpl()) : mOnClickListenerImpl).setValue(viewModel));
                    }
                    // Re-registers slot 1 with the current field instance, or with null to drop
                    // it, so later changes to that instance set bit 0x2.
                    updateRegistration(1, viewModelBtnNextClickable);


                    if(viewModelBtnNextClickable != null) {
                        // read viewModel.btnNextClickable.get()
                        viewModelBtnNextClickableGet = viewModelBtnNextClickable.get();
                    }
                }

                // 0x25 combines the view model bit, the progressBarVisibility bit 0x4 and the
                // refresh bit.
                if((dirtyFlags & 0x25L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.progressBarVisibility
                        viewModelProgressBarVisibility = viewModel.progressBarVisibility;
                    }
                    // If the field is missing, the visibility stays at its default of 0.
                    updateRegistration(2, viewModelProgressBarVisibility);


                    if(viewModelProgressBarVisibility != null) {
                        // read viewModel.progressBarVisibility.get()
                        viewModelProgressBarVisibilityGet = viewModelProgressBarVisibility.get();
                    }
                }

                // 0x29 combines the view model bit, the tvHint bit 0x8 and the refresh bit.
                if((dirtyFlags & 0x29L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.tvHint
                        viewModelTvHint = viewModel.tvHint;
                    }
                    updateRegistration(3, viewModelTvHint);


                    if(viewModelTvHint != null) {
                        // read viewModel.tvHint.get()
                        viewModelTvHintGet = viewModelTvHint.get();
                    }
                }

                // 0x31 combines the view model bit, the etPhoneNumber bit 0x10 and the refresh
                // bit, and the same mask gates the text write below.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.etPhoneNumber
                        viewModelEtPhoneNumber = viewModel.etPhoneNumber;
                    }
                    updateRegistration(4, viewModelEtPhoneNumber);


                    if(viewModelEtPhoneNumber != null) {
                        // read viewModel.etPhoneNumber.get()
                        viewModelEtPhoneNumberGet = viewModelEtPhoneNumber.get();
                    }
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEtPhoneNumberGet);
        }
        // Only a full refresh reaches this branch, so the watcher carrying the inverse listener is
        // attached at the first bind and after invalidateAll, and at no other time.
        if ((dirtyFlags & 0x20L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mEtPhoneNumberInverseListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTvHintGet);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Passes the listener together with the clickable flag, so the TextView both receives
            // the handler and follows btnNextClickable.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView4, viewModelOnNextStepClickAndroidViewViewOnClickListener, viewModelBtnNextClickableGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The int from the observable is applied directly as the visibility value.
            this.mboundView5.setVisibility(viewModelProgressBarVisibilityGet);
        }
    }
    public static ActFindPwdStepOneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActFindPwdStepOneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActFindPwdStepOneBinding)android.databinding.DataBindingUtil.<ActFindPwdStepOneBinding>inflate(inflater, R.layout.act_find_pwd_step_one, root, attachToRoot, bindingComponent);
    }
    public static ActFindPwdStepOneBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActFindPwdStepOneBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.act_find_pwd_step_one, null, false), bindingComponent);
    }
    public static ActFindPwdStepOneBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActFindPwdStepOneBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag, and any other view throws
        // before construction.
        if (!"layout/act_find_pwd_step_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActFindPwdStepOneBinding(bindingComponent, view);
    }
    /**
     * Holds the view model for the click handler. setValue returns this, or null when no view
     * model is given, so a null view model yields no listener at all.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StepOneViewModel value;
        public OnClickListenerImpl setValue(StepOneViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because this instance is installed only when setValue
            // received a non-null view model.
            this.value.onNextStepClick(arg0); 
        }
    }
}
