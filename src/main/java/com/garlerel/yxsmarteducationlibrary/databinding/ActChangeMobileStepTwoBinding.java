/*
 * Data binding for a two-step mobile-number change screen, step two: it ties verification-code
 * views to the observable fields of a StepTwoViewModel. setViewModel and the per-field observers
 * set bits in mDirtyFlags, then ask for a rebind. executeBindings takes and clears those bits,
 * reads only the viewModel fields whose bits are set, and pushes those values into the views. The
 * verification-code EditText also writes back: its inverse listener copies typed text into
 * viewModel.etVerifyCode. Instances come from the static inflate and bind methods, which check the
 * root tag before calling the constructor.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepTwoViewModel;

/**
 * Holds the bound views, the two reusable click-listener holders and one long of dirty bits. Bits
 * 0x1 to 0x100 stand for the viewModel and its eight observable fields, in the same order as the
 * local field ids 0 to 8. Bit 0x200 means rebind everything.
 */
public class ActChangeMobileStepTwoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps the title view's resource id to binding slot 9. That view has no binding tag, so
     * mapBindings finds it by id instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.garlerel.yxstudent.R.id.common_title_view, 9);
    }
    // views
    public final android.widget.TextView btnNextStep;
    /**
     * Typed as a plain View and never written to by executeBindings; it is only exposed to
     * callers.
     */
    public final android.view.View commonTitleView;
    public final android.widget.EditText etRegisterVerificationCode;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.ProgressBar mboundView8;
    public final android.widget.TextView tvRegisterHint;
    public final android.widget.TextView tvRegisterResend;
    public final android.widget.TextView tvRegisterSendTo;
    public final android.widget.TextView tvRegisterTime;
    // variables
    private OnClickListenerImpl mBtnNextStepClickListener;
    /**
     * The two listener holders are created lazily in executeBindings and then reused on later
     * passes, so each view keeps receiving the same listener object.
     */
    private OnClickListenerImpl1 mTvRegisterResendClickListener;
    // listeners
    private android.databinding.InverseBindingListener etRegisterVerificationCodeListener = new InverseBindingListener() {
        // Fires when the EditText's text changes and is installed by setTextWatcher in
        // executeBindings. It reads mViewModel once into a local and writes to etVerifyCode only
        // if both the viewModel and the field are non-null. Otherwise the typed text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.etVerifyCode.get()
            //         is viewModel.etVerifyCode.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etRegisterVerificationCode);
            // localize variables for thread safety
            // viewModel.etVerifyCode
            android.databinding.ObservableField<java.lang.String> viewModelEtVerifyCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.etVerifyCode != null
            boolean viewModelEtVerifyCodeJavaLangObjectNull = false;
            // viewModel
            StepTwoViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEtVerifyCode = viewModel.etVerifyCode;

                // viewModel.etVerifyCode != null
                viewModelEtVerifyCodeJavaLangObjectNull = (viewModelEtVerifyCode) != (null);
                if (viewModelEtVerifyCodeJavaLangObjectNull) {


                    viewModelEtVerifyCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * The 9 passed to super is the number of observable slots: local field ids 0 through 8 in
     * onFieldChange. The 10 passed to mapBindings is the number of view slots, indexes 0 through
     * 9.
     */
    public ActChangeMobileStepTwoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 9);
        // sIncludes is null, so every view but the title (found by id) is found through its
        // binding tag. The indexes below are those tag positions.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnNextStep = (android.widget.TextView) bindings[7];
        // Clearing each bound view's tag after mapping leaves tags free for other uses. The root
        // is tagged again just below, by setRootTag.
        this.btnNextStep.setTag(null);
        this.commonTitleView = (android.view.View) bindings[9];
        this.etRegisterVerificationCode = (android.widget.EditText) bindings[3];
        this.etRegisterVerificationCode.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.tvRegisterHint = (android.widget.TextView) bindings[6];
        this.tvRegisterHint.setTag(null);
        this.tvRegisterResend = (android.widget.TextView) bindings[5];
        this.tvRegisterResend.setTag(null);
        this.tvRegisterSendTo = (android.widget.TextView) bindings[2];
        this.tvRegisterSendTo.setTag(null);
        this.tvRegisterTime = (android.widget.TextView) bindings[4];
        this.tvRegisterTime.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full binding pass. mDirtyFlags starts with all bits set, but
        // invalidateAll replaces that with just 0x200 before anything is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x200, rather than OR-ing it in, is enough because 0x200 is inside every
            // mask tested in executeBindings, so every block runs anyway.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including a lone 0x200 or a single field bit, counts as pending work.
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
            // Variable id 3 is the same id setViewModel passes to notifyPropertyChanged. Any other
            // id returns false, so the caller can tell the variable does not belong to this
            // layout.
            case 3:
                setViewModel((StepTwoViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Registers the new viewModel under local field id 0, so its own change notifications reach
     * onChangeViewModel, then marks bit 0x1. Bit 0x1 is part of every field mask, so the next pass
     * re-reads all eight fields from the new object and re-registers each one.
     */
    public void setViewModel(StepTwoViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public StepTwoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * localFieldId is the index given to updateRegistration: 0 for the viewModel, 1 to 8 for its
     * fields. An unknown id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((StepTwoViewModel) object, fieldId);
            case 1:
                return onChangeBtnNextClick((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeProgressBarV((ObservableInt) object, fieldId);
            case 3:
                return onChangeTvTimeCountV((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeTvHintViewMo((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeTvTimeCountV1((ObservableInt) object, fieldId);
            case 6:
                return onChangeEtVerifyCode((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeTvMobileView((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeTvResendVisi((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change notified for the object as a whole, sets a dirty bit. A change to
     * any one named property returns false and leaves the views alone. Each handler below follows
     * the same rule for its own bit.
     */
    private boolean onChangeViewModel(StepTwoViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Bit 0x2 reruns only the 0x203 block: the next-step click listener and its clickable flag.
     */
    private boolean onChangeBtnNextClick(ObservableBoolean btnNextClickableViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Bit 0x4 reruns only the ProgressBar visibility block, mask 0x205.
     */
    private boolean onChangeProgressBarV(ObservableInt progressBarVisibilityViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Bit 0x8 covers the countdown text, mask 0x209. Its visibility uses a separate bit, 0x20.
     */
    private boolean onChangeTvTimeCountV(ObservableField<String> tvTimeCountViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onChangeTvHintViewMo(ObservableField<String> tvHintViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onChangeTvTimeCountV1(ObservableInt tvTimeCountVisibilityViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Bit 0x40 marks etVerifyCode. A write from the inverse listener sets this bit as well, which
     * pushes the same text back into the EditText on the next pass.
     */
    private boolean onChangeEtVerifyCode(ObservableField<String> etVerifyCodeViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onChangeTvMobileView(ObservableField<String> tvMobileViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Bit 0x100 is the last field bit. Together with 0x200 it makes up the top of the 0x3ff mask
     * used in executeBindings.
     */
    private boolean onChangeTvResendVisi(ObservableInt tvResendVisibilityViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the bits under the lock means a change notified while views are
        // being set lands in fresh bits and causes another pass, so it is never lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at a default: null text, 0 for ints and false for clickable. When the
        // viewModel or one of its fields is null, the views get these defaults. A visibility of 0
        // is View.VISIBLE.
        java.lang.String viewModelTvHintGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelEtVerifyCode = null;
        OnClickListenerImpl viewModelBtnNextStepClickAndroidDatabindingViewClickableConversionUtilConvertBooleanToInt = null;
        android.databinding.ObservableInt viewModelProgressBarVisibility = null;
        android.databinding.ObservableField<java.lang.String> viewModelTvTimeCount = null;
        int viewModelTvResendVisibilityGet = 0;
        boolean viewModelBtnNextClickableGet = false;
        java.lang.String viewModelEtVerifyCodeGet = null;
        android.databinding.ObservableBoolean viewModelBtnNextClickable = null;
        java.lang.String viewModelTvTimeCountGet = null;
        int viewModelProgressBarVisibilityGet = 0;
        OnClickListenerImpl1 viewModelTvRegisterResendAndroidDatabindingViewClickableConversionUtilConvertBooleanToInt = null;
        StepTwoViewModel viewModel = mViewModel;
        java.lang.String viewModelTvMobileGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTvMobile = null;
        android.databinding.ObservableInt viewModelTvResendVisibility = null;
        int viewModelTvTimeCountVisibilityGet = 0;
        android.databinding.ObservableField<java.lang.String> viewModelTvHint = null;
        android.databinding.ObservableInt viewModelTvTimeCountVisibility = null;

        // 0x3ff covers all ten bits, so this skips every read when nothing is dirty. Each inner
        // mask is 0x201 plus one field bit. Example: if only tvHint changes, dirtyFlags is 0x10;
        // 0x10 & 0x211 is nonzero but 0x10 & 0x203 is zero, so only the hint is read and set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x203L) != 0) {

                    // The holder's setValue returns null when given null, but it is only reached
                    // with a non-null viewModel. A null viewModel therefore leaves the listener
                    // local null, and the button's click listener is cleared.
                    if (viewModel != null) {
                        // read viewModel::onNextStepClick
                        viewModelBtnNextStepClickAndroidDatabindingViewClickableConversionUtilConvertBooleanToInt = (((mBtnNextStepClickListener == null) ? (mBtnNextStepClickListener = new OnClickListenerImpl()) : mBtnNextStepClickListener).setValue(viewModel));
                        // read viewModel.btnNextClickable
                        viewModelBtnNextClickable = viewModel.btnNextClickable;
                    }
                    // Runs even when the field is null, so the observer moves to whichever
                    // ObservableBoolean the current viewModel holds, or is dropped if there is
                    // none. Each later updateRegistration does the same for its slot.
                    updateRegistration(1, viewModelBtnNextClickable);


                    if (viewModelBtnNextClickable != null) {
                        // read viewModel.btnNextClickable.get()
                        viewModelBtnNextClickableGet = viewModelBtnNextClickable.get();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {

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
            if ((dirtyFlags & 0x209L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvTimeCount
                        viewModelTvTimeCount = viewModel.tvTimeCount;
                    }
                    updateRegistration(3, viewModelTvTimeCount);


                    if (viewModelTvTimeCount != null) {
                        // read viewModel.tvTimeCount.get()
                        viewModelTvTimeCountGet = viewModelTvTimeCount.get();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvHint
                        viewModelTvHint = viewModel.tvHint;
                    }
                    updateRegistration(4, viewModelTvHint);


                    if (viewModelTvHint != null) {
                        // read viewModel.tvHint.get()
                        viewModelTvHintGet = viewModelTvHint.get();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvTimeCountVisibility
                        viewModelTvTimeCountVisibility = viewModel.tvTimeCountVisibility;
                    }
                    updateRegistration(5, viewModelTvTimeCountVisibility);


                    if (viewModelTvTimeCountVisibility != null) {
                        // read viewModel.tvTimeCountVisibility.get()
                        viewModelTvTimeCountVisibilityGet = viewModelTvTimeCountVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.etVerifyCode
                        viewModelEtVerifyCode = viewModel.etVerifyCode;
                    }
                    updateRegistration(6, viewModelEtVerifyCode);


                    if (viewModelEtVerifyCode != null) {
                        // read viewModel.etVerifyCode.get()
                        viewModelEtVerifyCodeGet = viewModelEtVerifyCode.get();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvMobile
                        viewModelTvMobile = viewModel.tvMobile;
                    }
                    updateRegistration(7, viewModelTvMobile);


                    if (viewModelTvMobile != null) {
                        // read viewModel.tvMobile.get()
                        viewModelTvMobileGet = viewModelTvMobile.get();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvResendVisibility
                        viewModelTvResendVisibility = viewModel.tvResendVisibility;
                    }
                    updateRegistration(8, viewModelTvResendVisibility);


                    if (viewModelTvResendVisibility != null) {
                        // read viewModel.tvResendVisibility.get()
                        viewModelTvResendVisibilityGet = viewModelTvResendVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x201L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onResendClick
                        viewModelTvRegisterResendAndroidDatabindingViewClickableConversionUtilConvertBooleanToInt = (((mTvRegisterResendClickListener == null) ? (mTvRegisterResendClickListener = new OnClickListenerImpl1()) : mTvRegisterResendClickListener).setValue(viewModel));
                    }
            }
        }
        // setOnClick applies the listener and the clickable flag together, so both follow bit 0x2
        // and the viewModel bit.
        if ((dirtyFlags & 0x203L) != 0) {

            ViewBindingAdapter.setOnClick(this.btnNextStep, viewModelBtnNextStepClickAndroidDatabindingViewClickableConversionUtilConvertBooleanToInt, viewModelBtnNextClickableGet);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            TextViewBindingAdapter.setText(this.etRegisterVerificationCode, viewModelEtVerifyCodeGet);
        }
        // The TextWatcher is installed only on a full rebind, because the inverse listener object
        // never changes and adding it again on each pass is not needed.
        if ((dirtyFlags & 0x200L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etRegisterVerificationCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etRegisterVerificationCodeListener);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            // The int from progressBarVisibility goes straight to setVisibility, so the viewModel
            // must hold one of the View visibility constants.
            this.mboundView8.setVisibility(viewModelProgressBarVisibilityGet);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(this.tvRegisterHint, viewModelTvHintGet);
        }
        // The resend listener depends only on the viewModel, not on any observable field, so it is
        // replaced only when the viewModel changes or on a full rebind.
        if ((dirtyFlags & 0x201L) != 0) {

            this.tvRegisterResend.setOnClickListener(viewModelTvRegisterResendAndroidDatabindingViewClickableConversionUtilConvertBooleanToInt);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.tvRegisterResend.setVisibility(viewModelTvResendVisibilityGet);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            TextViewBindingAdapter.setText(this.tvRegisterSendTo, viewModelTvMobileGet);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            TextViewBindingAdapter.setText(this.tvRegisterTime, viewModelTvTimeCountGet);
        }
        // tvRegisterTime gets its text and its visibility from two separate fields, so a change to
        // one bit leaves the other property untouched.
        if ((dirtyFlags & 0x221L) != 0) {

            this.tvRegisterTime.setVisibility(viewModelTvTimeCountVisibilityGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the viewModel whose onNextStepClick gets each click. setValue overwrites it on
         * every pass where the viewModel is dirty.
         */
        private StepTwoViewModel value;
        public OnClickListenerImpl setValue(StepTwoViewModel value) {
            this.value = value;
            // Returning null for a null viewModel lets the caller pass the result straight to the
            // view, clearing its listener instead of installing one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextStepClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but each click goes to onResendClick on the held
     * viewModel.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private StepTwoViewModel value;
        public OnClickListenerImpl1 setValue(StepTwoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onResendClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Written by setViewModel and read by executeBindings and the inverse listener, each of which
     * copies it to a local first.
     */
    private StepTwoViewModel mViewModel;

    /**
     * Uses the app's default DataBindingComponent; the overload below takes an explicit one.
     */
    public static ActChangeMobileStepTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActChangeMobileStepTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which wires the layout to this binding class and can
        // attach the result to root.
        return (ActChangeMobileStepTwoBinding)android.databinding.DataBindingUtil.<ActChangeMobileStepTwoBinding>inflate(inflater, com.garlerel.yxstudent.R.layout.act_change_mobile_step_two, root, attachToRoot, bindingComponent);
    }
    public static ActChangeMobileStepTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActChangeMobileStepTwoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind, so the root tag check
        // still applies.
        return bind(inflater.inflate(com.garlerel.yxstudent.R.layout.act_change_mobile_step_two, null, false), bindingComponent);
    }
    public static ActChangeMobileStepTwoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActChangeMobileStepTwoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries this tag string. Any other view, including one with no tag, is
        // rejected with a RuntimeException before any field is mapped.
        if (!"layout/act_change_mobile_step_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActChangeMobileStepTwoBinding(bindingComponent, view);
    }
}
