/*
 * Binds the first step of the change-mobile screen to a StepOneViewModel: a phone-number EditText,
 * a hint TextView, a next-step TextView whose click handler and clickability come from the model,
 * and a ProgressBar whose visibility comes from the model. Changes to the model and its four
 * observable fields arrive through onFieldChange, which sets one bit per source in mDirtyFlags.
 * The data-binding framework then runs executeBindings, which takes and clears the bits under the
 * lock and refreshes only the views whose bits are set. Text typed into the EditText flows back
 * into viewModel.etPhoneNumber through an inverse listener, which makes that field two-way. The
 * static inflate and bind factories create instances, and bind first checks the root view's tag.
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

import com.garlerel.yxsmarteducationlibrary.BR;
import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepOneViewModel;
import com.garlerel.yxstudent.R;

public class ActChangeMobileStepOneBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views reached by id rather than by a binding tag go into the slots after the tagged
        // ones; the title view takes slot 6 of the array from mapBindings.
        sViewsWithIds.put(R.id.common_title_view, 6);
    }
    /**
     * Public because it has an id in the layout; the bound views below stay private since only
     * executeBindings writes to them.
     */
    public final View commonTitleView;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    private final EditText mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final ProgressBar mboundView5;
    private StepOneViewModel mViewModel;
    /**
     * Click adapter created on the first bind that has a model and reused afterwards, so rebinding
     * to a new model does not allocate another listener.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Fires when the EditText text changes once the watcher is installed in executeBindings; it
     * copies the text into viewModel.etPhoneNumber and does nothing when the model or that field
     * is null.
     */
    private InverseBindingListener etPhoneNumberListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String etPhoneNumberViewModelGet = TextViewBindingAdapter.getTextString(mboundView2);
            StepOneViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                ObservableField<String> viewModelEtPhoneNumber = viewModel.etPhoneNumber;
                boolean viewModelEtPhoneNumberJavaLangObjectNull = false;

                viewModelEtPhoneNumberJavaLangObjectNull = (viewModelEtPhoneNumber) != (null);
                if (viewModelEtPhoneNumberJavaLangObjectNull) {


                    viewModelEtPhoneNumber.set(etPhoneNumberViewModelGet);
                }
            }
        }
    };
    /**
     * Pending-update bits: 0x1 model replaced or changed as a whole, 0x2 btnNextClickable, 0x4
     * progressBarVisibility, 0x8 tvHint, 0x10 etPhoneNumber, 0x20 full refresh. Always read and
     * written under synchronized (this). Starting at -1 marks everything dirty until invalidateAll
     * narrows it to 0x20 in the constructor.
     */
    private long mDirtyFlags = -1;

    public ActChangeMobileStepOneBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the number of observable slots used by updateRegistration and onFieldChange: 0 for
        // the view model and 1 to 4 for its fields.
        super(bindingComponent, root, 5);
        // 7 views are mapped, so bindings holds indexes 0 to 6.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commonTitleView = (View) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tag after mapBindings has used it to locate the view leaves each view's tag
        // free for other code.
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
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full pass. With no model set yet, that pass writes null texts, a
        // null click listener with clickable false, and visibility 0 (View.VISIBLE) on the
        // progress bar until setViewModel is called.
        invalidateAll();
    }

    public static ActChangeMobileStepOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActChangeMobileStepOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActChangeMobileStepOneBinding) DataBindingUtil.<ActChangeMobileStepOneBinding>inflate(inflater, R.layout.act_change_mobile_step_one, root, attachToRoot, bindingComponent);
    }

    public static ActChangeMobileStepOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and the caller
     * must attach it.
     */
    public static ActChangeMobileStepOneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.act_change_mobile_step_one, null, false), bindingComponent);
    }

    public static ActChangeMobileStepOneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActChangeMobileStepOneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag differs from this layout's expected tag. A null tag also
        // fails because equals is called on the literal, so a RuntimeException is thrown instead
        // of returning a binding.
        if (!"layout/act_change_mobile_step_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActChangeMobileStepOneBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending bits without loss: every mask tested
            // in executeBindings (0x23, 0x25, 0x29, 0x31, 0x20) contains 0x20, so all views
            // refresh.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including 0x20 left by invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is recognised. Any other id returns false, telling the caller the
        // variable does not belong to this layout, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case BR.viewModel:
                setViewModel((StepOneViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(StepOneViewModel ViewModel) {
        // Registering slot 0 before storing the model routes the new model's change notifications
        // to onFieldChange and drops the listener on the previous one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 makes every field section of executeBindings re-read, because each of the
            // masks 0x23, 0x25, 0x29 and 0x31 contains it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public StepOneViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 view model, 1 btnNextClickable,
        // 2 progressBarVisibility, 3 tvHint, 4 etPhoneNumber. Returning true marks the binding
        // dirty so that a rebind is requested; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((StepOneViewModel) object, fieldId);
            case 1:
                return onChangeBtnNextClick((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeProgressBarV((android.databinding.ObservableInt) object, fieldId);
            case 3:
                return onChangeTvHintViewMo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeEtPhoneNumbe((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(StepOneViewModel ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) is handled; notifications for single properties of
        // the model return false and leave the flags unchanged.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBtnNextClick(ObservableBoolean BtnNextClick, int fieldId) {
        // Observable fields report every set with BR._all, so this case catches each change to the
        // field.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeProgressBarV(ObservableInt ProgressBarV, int fieldId) {
        // Bit 0x4 only reaches the progress bar section, whose mask is 0x25.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTvHintViewMo(ObservableField<String> TvHintViewMo, int fieldId) {
        // Bit 0x8 only reaches the hint section, whose mask is 0x29.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEtPhoneNumbe(ObservableField<String> EtPhoneNumbe, int fieldId) {
        // Bit 0x10 only reaches the phone-number section, whose mask is 0x31, so typing re-reads
        // and re-sets the EditText text.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits set while the views are being updated
        // start a fresh pass instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean btnNextClickableViewModel = null;
        int progressBarVisibilityViewModel = 0;
        android.view.View.OnClickListener viewModelOnNextStepClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableInt progressBarVisibilityViewModel1 = null;
        java.lang.String tvHintViewModelGet = null;
        android.databinding.ObservableField<java.lang.String> etPhoneNumberViewModel = null;
        StepOneViewModel viewModel = mViewModel;
        java.lang.String etPhoneNumberViewModelGet = null;
        boolean btnNextClickableViewModelGet = false;
        android.databinding.ObservableField<java.lang.String> tvHintViewModel = null;

        // 0x3f is the union of all six bits, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x23 is model (0x1), btnNextClickable (0x2) or full refresh (0x20).
            if ((dirtyFlags & 0x23L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.btnNextClickable
                        btnNextClickableViewModel = viewModel.btnNextClickable;
                        // viewModel::onNextStepClick
                        OnClickListenerImpl listenerImpl;
                        if (mAndroidViewViewOnCl == null) {
                            listenerImpl = new OnClickListenerImpl();
                            mAndroidViewViewOnCl = listenerImpl;
                        } else {
                            listenerImpl = mAndroidViewViewOnCl;
                        }
                        viewModelOnNextStepClickAndroidViewViewOnClickListener = listenerImpl.setValue(viewModel);
                    }
                    // Runs even when the model is null; registering null then stops slot 1 from
                    // listening to the old model's field.
                    updateRegistration(1, btnNextClickableViewModel);


                    // A null field leaves btnNextClickableViewModelGet false, so the next-step
                    // view is bound as not clickable.
                    if (btnNextClickableViewModel != null) {
                        // read viewModel.btnNextClickable.get()
                        btnNextClickableViewModelGet = btnNextClickableViewModel.get();
                    }
            }
            // Mask 0x25 is model, progressBarVisibility (0x4) or full refresh; a null model or
            // field leaves the visibility at 0.
            if ((dirtyFlags & 0x25L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.progressBarVisibility
                        progressBarVisibilityViewModel1 = viewModel.progressBarVisibility;
                    }
                    updateRegistration(2, progressBarVisibilityViewModel1);


                    if (progressBarVisibilityViewModel1 != null) {
                        // read viewModel.progressBarVisibility.get()
                        progressBarVisibilityViewModel = progressBarVisibilityViewModel1.get();
                    }
            }
            // Mask 0x29 is model, tvHint (0x8) or full refresh.
            if ((dirtyFlags & 0x29L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.tvHint
                        tvHintViewModel = viewModel.tvHint;
                    }
                    updateRegistration(3, tvHintViewModel);


                    if (tvHintViewModel != null) {
                        // read viewModel.tvHint.get()
                        tvHintViewModelGet = tvHintViewModel.get();
                    }
            }
            // Mask 0x31 is model, etPhoneNumber (0x10) or full refresh.
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.etPhoneNumber
                        etPhoneNumberViewModel = viewModel.etPhoneNumber;
                    }
                    updateRegistration(4, etPhoneNumberViewModel);


                    if (etPhoneNumberViewModel != null) {
                        // read viewModel.etPhoneNumber.get()
                        etPhoneNumberViewModelGet = etPhoneNumberViewModel.get();
                    }
            }
        }
        // The write phase tests the same masks as the read phase, so each view is written only
        // when its value was read in this pass.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, etPhoneNumberViewModelGet);
        }
        // The text watcher is installed only on a full refresh (0x20), so it is attached after
        // invalidateAll and not on every text update.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etPhoneNumberListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, tvHintViewModelGet);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // setOnClick sets both the listener and the clickable state; when btnNextClickable is
            // false, the next-step view ignores taps.
            ViewBindingAdapter.setOnClick(this.mboundView4, viewModelOnNextStepClickAndroidViewViewOnClickListener, btnNextClickableViewModelGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The value is passed straight to setVisibility, so the model's field must hold
            // View.VISIBLE, View.INVISIBLE or View.GONE.
            this.mboundView5.setVisibility(progressBarVisibilityViewModel);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * The model that clicks are forwarded to; setValue replaces it on each rebind.
         */
        private StepOneViewModel value;

        /**
         * Returning null for a null model lets the binding treat a missing model as no click
         * listener.
         */
        public OnClickListenerImpl setValue(StepOneViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onNextStepClick(arg0);
        }
    }
}
