/*
 * Connects the act_register_step_one layout to a StepOneViewModel in both directions. View model
 * observables drive the phone field text, the hint text, the next button's listener and
 * clickability, and the progress bar's visibility, while typing in the phone field writes back
 * into the view model. Each observable is registered under a local field id, and a change to it
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose mask overlaps them. The static inflate and bind methods
 * build the instance, and setViewModel or setVariable supplies the model afterwards.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel;
import com.garlerel.yxstudent.R;

public class ActRegisterStepOneBinding extends android.databinding.ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the title view is looked up by id and stored at binding index 6; indices 0 to 5 are the
     * tagged views bound below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.common_title_view, 6);
    }
    // views
    public final View commonTitleView;
    /**
     * The mboundView fields match indices 0 to 5 of the bindings array: 2 is the phone input, 3
     * the hint text, 4 the next button, and 5 the progress bar.
     */
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    private final EditText mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final ProgressBar mboundView5;
    // variables
    private StepOneViewModel mViewModel;
    /**
     * Cached click listener, created on first use and repointed at each new view model instead of
     * being reallocated.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    // listeners
    private InverseBindingListener mboundView2AndroidTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etPhoneNumber.get()
            //         is viewModel.etPhoneNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.etPhoneNumber != null
            boolean viewModelEtPhoneNumberJavaLangObjectNull = false;
            // viewModel
            StepOneViewModel viewModel = mViewModel;
            // viewModel.etPhoneNumber
            ObservableField<java.lang.String> viewModelEtPhoneNumber = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // If either the view model or its field is null, the typed text is dropped rather than
            // stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEtPhoneNumber = viewModel.etPhoneNumber;

                viewModelEtPhoneNumberJavaLangObjectNull = (viewModelEtPhoneNumber) != (null);
                if (viewModelEtPhoneNumberJavaLangObjectNull) {




                    // This set fires onChangeEtPhoneNumbe, which marks bit 0x10, so the EditText
                    // is rebound with the same text it already holds.
                    viewModelEtPhoneNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits used: 0x1 view model, 0x2 btnNextClickable, 0x4 progressBarVisibility, 0x8 tvHint, 0x10
     * etPhoneNumber, 0x20 full refresh. The starting value of -1 is replaced by invalidateAll in
     * the constructor.
     */
    private long mDirtyFlags = -1;

    public ActRegisterStepOneBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of local observable slots, ids 0 to 4, used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commonTitleView = (View) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the layout tags keeps a view from being mistaken for a binding root later; the
        // root gets its own tag from setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x20 is set, yet every mask in executeBindings includes 0x20, so every view is
            // refreshed and the text watcher is installed.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // Variable id 3 is the only one handled; any other id returns false so the caller
            // knows the variable was not taken.
            case 3 :
                setViewModel((StepOneViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(StepOneViewModel ViewModel) {
        // Registering in slot 0 drops the previous view model's registration, so only the current
        // model's changes reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the variable change to anyone observing this binding itself, before the rebind
        // is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public StepOneViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StepOneViewModel) object, fieldId);
            case 1 :
                return onChangeBtnNextClick((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeProgressBarV((ObservableInt) object, fieldId);
            case 3 :
                return onChangeTvHintViewMo((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeEtPhoneNumbe((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StepOneViewModel ViewModel, int fieldId) {
        // Only field id 0 is handled; notifications for any other field id leave the flags
        // untouched and return false.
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
    private boolean onChangeBtnNextClick(ObservableBoolean btnNextClick, int fieldId) {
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
    private boolean onChangeProgressBarV(ObservableInt progressBarV, int fieldId) {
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
    private boolean onChangeTvHintViewMo(ObservableField<String> tvHintViewMo, int fieldId) {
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
    private boolean onChangeEtPhoneNumbe(ObservableField<String> etPhoneNumberViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // The flags are read and cleared together under the lock, so a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StepOneViewModel viewModel = mViewModel;
        ObservableBoolean viewModelBtnNextClickable = null;
        ObservableInt viewModelProgressBarVisibility = null;
        ObservableField<java.lang.String> viewModelTvHint = null;
        java.lang.String viewModelTvHintGet = null;
        View.OnClickListener viewModelNextStepClickListener = null;
        int viewModelProgressBarVisibilityGet = 0;
        ObservableField<java.lang.String> viewModelEtPhoneNumber = null;
        boolean viewModelBtnNextClickableGet = false;
        java.lang.String viewModelEtPhoneNumberGet = null;

        // 0x3f covers all six bits, so the reads below are skipped when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
            // The mask is 0x20 | 0x2 | 0x1: a new model, a change to btnNextClickable, or a full
            // refresh rereads both the clickable flag and the listener. For example, flags 0x2
            // give 0x2 & 0x23 = 0x2, so this block runs; flags 0x8 give 0, so it does not.
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    // read viewModel.btnNextClickable
                    viewModelBtnNextClickable = viewModel.btnNextClickable;
                    // read viewModel::onNextStepClick
                    viewModelNextStepClickListener = getViewModelNextStepClickListener(viewModel);
                }
                // Called even when the value is null, so a field left over from an old model is
                // unregistered; registering before reading means later changes are reported.
                updateRegistration(1, viewModelBtnNextClickable);
                if (viewModelBtnNextClickable != null) {
                    // read viewModel.btnNextClickable.get()
                    viewModelBtnNextClickableGet = viewModelBtnNextClickable.get();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progressBarVisibility
                    viewModelProgressBarVisibility = viewModel.progressBarVisibility;
                }
                updateRegistration(2, viewModelProgressBarVisibility);
                if (viewModelProgressBarVisibility != null) {
                    // read viewModel.progressBarVisibility.get()
                    viewModelProgressBarVisibilityGet = viewModelProgressBarVisibility.get();
                }
            }
            // The hint block has its own mask, 0x29, so a tvHint change (0x8) refreshes only the
            // hint, leaving the phone field and button untouched.
            if ((dirtyFlags & 0x29L) != 0) {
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
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.etPhoneNumber
                    viewModelEtPhoneNumber = viewModel.etPhoneNumber;
                }
                updateRegistration(4, viewModelEtPhoneNumber);
                if (viewModelEtPhoneNumber != null) {
                    // read viewModel.etPhoneNumber.get()
                    viewModelEtPhoneNumberGet = viewModelEtPhoneNumber.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            // Skipped on a progress or hint change, so the user's cursor in the EditText is not
            // disturbed.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelEtPhoneNumberGet);
        }
        // Only a full refresh (0x20) installs the watcher; setViewModel never sets 0x20, so the
        // watcher is attached once and keeps reading mViewModel on each change.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2AndroidTextChanged);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTvHintGet);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Sets both the listener and clickable; with no view model the listener is null and
            // clickable is false.
            ViewBindingAdapter.setOnClick(this.mboundView4, viewModelNextStepClickListener, viewModelBtnNextClickableGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // With no view model or field, the value stays at its default 0, which is
            // View.VISIBLE.
            this.mboundView5.setVisibility(viewModelProgressBarVisibilityGet);
        }
    }

    public static ActRegisterStepOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActRegisterStepOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout, so the cast holds for this
        // layout id.
        return (ActRegisterStepOneBinding) DataBindingUtil.inflate(inflater, R.layout.act_register_step_one, root, attachToRoot, bindingComponent);
    }
    public static ActRegisterStepOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActRegisterStepOneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so the caller must attach the root view
        // itself.
        return bind(inflater.inflate(R.layout.act_register_step_one, null, false), bindingComponent);
    }
    public static ActRegisterStepOneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActRegisterStepOneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the marker this layout places on its root, so a view
        // from another layout cannot be bound here.
        if (!"layout/act_register_step_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActRegisterStepOneBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StepOneViewModel value;
        public OnClickListenerImpl setValue(StepOneViewModel value) {
            this.value = value;
            // Returns null for a null model, so no click listener is set and the button is left
            // without one.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextStepClick(arg0); 
        }
    }

    // Reuses one listener instance bound to the current view model
    private View.OnClickListener getViewModelNextStepClickListener(StepOneViewModel value) {
        // The listener is created lazily, and later models reuse the same instance through
        // setValue.
        if (mAndroidViewViewOnCl == null) {
            mAndroidViewViewOnCl = new OnClickListenerImpl();
        }
        return mAndroidViewViewOnCl.setValue(value);
    }
}
