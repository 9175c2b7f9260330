/*
 * Connects the second step of a password-recovery screen to a StepTwoViewModel using the Android
 * data binding library. View-model values flow into the screen's views, and the verification-code
 * text flows back out. Each observable the view model exposes is registered under its own local
 * id. A change to any of them sets a matching bit in dirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under a lock, then updates only the views
 * whose bits are set. Bit 0x200 makes every view, listener and the text watcher get set in one
 * pass.
 */
package com.garlerel.yxsmarteducationlibrary.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;

import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepTwoViewModel;

public class ActFindPwdStepTwoBinding extends ViewDataBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array: common_title_view is found by id and lands
     * at index 9. The other views are located through their binding tags, which the constructor
     * then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.garlerel.yxstudent.R.id.common_title_view, 9);
    }

    // Writes the edited verification code back into viewModel.etVerifyCode
    private InverseBindingListener etRegisterVerificationCodeandroidTextAttrChanged = new InverseBindingListener() {

        // Called by the text watcher that executeBindings installs on etRegisterVerificationCode
        // whenever the user edits the code.
        @Override

        public void onChange() {

            // Reads the EditText's current text as a String, so later null checks concern only the
            // view model side.
            String etRegisterVerificationCodeNew = TextViewBindingAdapter.getTextString(etRegisterVerificationCode);

            boolean viewModelJavaLangObjectNull = false;

            StepTwoViewModel viewModel = mViewModel;

            ObservableField<String> viewModelEtVerifyCode = null;

            // If either the view model or its etVerifyCode field is null, the edit is dropped and
            // nothing is written back.
            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {

                viewModelEtVerifyCode = viewModel.etVerifyCode;

                {

                    boolean viewModelEtVerifyCodeJavaLangObjectNull = false;

                    viewModelEtVerifyCodeJavaLangObjectNull = (viewModelEtVerifyCode) != (null);

                    if (viewModelEtVerifyCodeJavaLangObjectNull) {

                        // Setting the field fires its change notification, which comes back
                        // through onChangeEtVerifyCode as bit 0x40 and schedules a rebind of the
                        // EditText text.
                        viewModelEtVerifyCode.set(((String) (etRegisterVerificationCodeNew)));

                    }

                }

            }

        }

    };

    /**
     * Bound variable; null is allowed. Every read in executeBindings is guarded, so a null model
     * pushes false, 0 and null into the views and removes both click listeners.
     */
    private StepTwoViewModel mViewModel;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x200. Bits
     * 0 to 8 follow the flag mapping below, and bit 9 (0x200) means rebind everything. Every read
     * and write happens inside synchronized(this).
     */
    private long dirtyFlags = -1L;

    public final android.widget.TextView btnNextStep;

    public final android.view.View commonTitleView;

    public final android.widget.EditText etRegisterVerificationCode;

    /**
     * The root and content layouts take bindings slots 0 and 1 but carry no bound values; only
     * their tags are cleared.
     */
    private final android.widget.RelativeLayout relativeLayoutRoot;

    private final android.widget.LinearLayout linearLayoutContent;

    private final android.widget.ProgressBar progressBar;

    public final android.widget.TextView tvRegisterHint;

    public final android.widget.TextView tvRegisterResend;

    public final android.widget.TextView tvRegisterSendTo;

    public final android.widget.TextView tvRegisterTime;

    /**
     * Created on the first bind and then reused; each rebind only swaps the view model it forwards
     * to.
     */
    private OnClickListenerImpl mViewModelOnNextStepClickAndroidViewViewOnClickListener;

    private OnClickListenerImpl1 mViewModelOnResendClickAndroidViewViewOnClickListener;

    public ActFindPwdStepTwoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {

        // The 9 is the number of observable local ids, 0 to 8, that onFieldChange and the
        // updateRegistration calls use.
        super(bindingComponent, root, 9);

        // Ten slots cover indices 0 to 9; for example bindings[7] becomes btnNextStep and
        // bindings[9] the title view found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);

        this.btnNextStep = ((android.widget.TextView) bindings[7]);

        // Clears the binding tag that mapBindings used to find this view; the same step follows
        // each tagged view below.
        this.btnNextStep.setTag(null);

        this.commonTitleView = ((android.view.View) bindings[9]);

        this.etRegisterVerificationCode = ((android.widget.EditText) bindings[3]);

        this.etRegisterVerificationCode.setTag(null);

        this.relativeLayoutRoot = ((android.widget.RelativeLayout) bindings[0]);

        this.relativeLayoutRoot.setTag(null);

        this.linearLayoutContent = ((android.widget.LinearLayout) bindings[1]);

        this.linearLayoutContent.setTag(null);

        this.progressBar = ((android.widget.ProgressBar) bindings[8]);

        this.progressBar.setTag(null);

        this.tvRegisterHint = ((android.widget.TextView) bindings[6]);

        this.tvRegisterHint.setTag(null);

        this.tvRegisterResend = ((android.widget.TextView) bindings[5]);

        this.tvRegisterResend.setTag(null);

        this.tvRegisterSendTo = ((android.widget.TextView) bindings[2]);

        this.tvRegisterSendTo.setTag(null);

        this.tvRegisterTime = ((android.widget.TextView) bindings[4]);

        this.tvRegisterTime.setTag(null);

        setRootTag(root);

        // Schedules the first full bind, so the views show the view model's state once one is set.
        invalidateAll();

    }

    @Override

    public void invalidateAll() {

        synchronized (this) {

            // Overwrites any other pending bits rather than OR-ing. That loses nothing, because
            // every mask in executeBindings includes 0x200.
            dirtyFlags = 0x200L;

        }

        requestRebind();

    }

    @Override

    public boolean hasPendingBindings() {

        synchronized (this) {

            // This binding has no child bindings, so its own dirty bits alone decide the answer.
            if (dirtyFlags != 0) {

                return true;

            }

        }

        return false;

    }

    @Override

    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;

        // Variable id 3 is the view model. Any other id returns false so the caller can tell the
        // variable was not accepted; a value of the wrong type fails at the cast.
        switch (variableId) {

            case 3:

                setViewModel((StepTwoViewModel) variable);

                break;

            default:

                variableSet = false;

                break;

        }

        return variableSet;

    }

    public void setViewModel(StepTwoViewModel viewModel) {

        // Listens to the view model object itself under local id 0, dropping the listener on any
        // previous model. This call compiles only because StepTwoViewModel is an Observable.
        updateRegistration(0, viewModel);

        this.mViewModel = viewModel;

        synchronized (this) {

            // Bit 0x1 is part of every observable mask, so replacing the model re-reads all fields
            // and re-registers on the new model's observables.
            dirtyFlags |= 0x1L;

        }

        // Tells observers of this binding that its viewModel property (id 3) changed, before the
        // rebind is requested.
        notifyPropertyChanged(3);

        super.requestRebind();

    }

    public StepTwoViewModel getViewModel() {

        return mViewModel;

    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Routes a change notification by the local id given at registration; a true result tells
        // the caller to schedule a rebind. Ids outside 0 to 8 return false.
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

    private boolean onChangeViewModel(StepTwoViewModel ViewModel, int fieldId) {

        switch (fieldId) {

            // Only a notification with field id 0 counts. A change reported under any other
            // property id of the view model is ignored and returns false.
            case 0: {

                synchronized (this) {

                    dirtyFlags |= 0x1L;

                }

                return true;

            }

        }

        return false;

    }

    private boolean onChangeBtnNextClick(ObservableBoolean BtnNextClick, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // A change to btnNextClickable sets 0x2, which meets mask 0x203 and refreshes
                    // only the next-step button.
                    dirtyFlags |= 0x2L;

                }

                return true;

            }

        }

        return false;

    }

    private boolean onChangeProgressBarV(ObservableInt ProgressBarV, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // 0x4 meets only mask 0x205, so just the progress bar's visibility is re-read.
                    dirtyFlags |= 0x4L;

                }

                return true;

            }

        }

        return false;

    }

    private boolean onChangeTvTimeCountV(ObservableField<String> TvTimeCountV, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // 0x8 meets only mask 0x209, updating the countdown text in tvRegisterTime.
                    dirtyFlags |= 0x8L;

                }

                return true;

            }

        }

        return false;

    }

    private boolean onChangeTvHintViewMo(ObservableField<String> TvHintViewMo, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // 0x10 meets only mask 0x211, updating tvRegisterHint.
                    dirtyFlags |= 0x10L;

                }

                return true;

            }

        }

        return false;

    }

    private boolean onChangeTvTimeCountV1(ObservableInt TvTimeCountV, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // 0x20 meets only mask 0x221, updating tvRegisterTime's visibility.
                    dirtyFlags |= 0x20L;

                }

                return true;

            }

        }

        return false;

    }

    private boolean onChangeEtVerifyCode(ObservableField<String> EtVerifyCode, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // 0x40 meets only mask 0x241, which writes etVerifyCode back into the
                    // EditText.
                    dirtyFlags |= 0x40L;

                }

                return true;

            }

        }

        return false;

    }

    private boolean onChangeTvMobileView(ObservableField<String> TvMobileView, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // 0x80 meets only mask 0x281, updating tvRegisterSendTo.
                    dirtyFlags |= 0x80L;

                }

                return true;

            }

        }

        return false;

    }

    private boolean onChangeTvResendVisi(ObservableInt TvResendVisi, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // 0x100 meets only mask 0x301, updating tvRegisterResend's visibility.
                    dirtyFlags |= 0x100L;

                }

                return true;

            }

        }

        return false;

    }

    @Override

    protected void executeBindings() {

        // The local copy shadows the field on purpose. Changes that arrive while this pass runs
        // set fresh bits for the next pass instead of being cleared unseen.
        long dirtyFlags = 0;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0;

        }

        StepTwoViewModel viewModel = mViewModel;

        boolean viewModelBtnNextClickBtnNextStepEnabled = false;

        int viewModelProgressBarVProgressBarVisi = 0;

        java.lang.String viewModelTvTimeCountVTvTimeColu = null;

        java.lang.String viewModelTvHintViewModelTvHintCo = null;

        int viewModelTvTimeCountVisibilityTvTimeVisi = 0;

        java.lang.String viewModelEtVerifyCodeEtRegisterV = null;

        java.lang.String viewModelTvMobileViewModelTvMobil = null;

        int viewModelTvResendVisibilityTvResendVi = 0;

        android.databinding.ObservableBoolean viewModelBtnNextClick = null;

        android.databinding.ObservableInt viewModelProgressBarV = null;

        android.databinding.ObservableField<java.lang.String> viewModelTvTimeCountV = null;

        android.databinding.ObservableField<java.lang.String> viewModelTvHintViewMo = null;

        android.databinding.ObservableInt viewModelTvTimeCountVisibility = null;

        android.databinding.ObservableField<java.lang.String> viewModelEtVerifyCode = null;

        android.databinding.ObservableField<java.lang.String> viewModelTvMobileView = null;

        android.databinding.ObservableInt viewModelTvResendVisibility = null;

        android.view.View.OnClickListener viewModelOnNextStepClickAndroidViewViewOnClickListener = null;

        android.view.View.OnClickListener viewModelOnResendClickAndroidViewViewOnClickListener = null;

        // 0x3ff covers bits 0 to 9, so this skips all reads when nothing is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each mask joins one field's own bit with 0x1 (model replaced) and 0x200 (invalidate
            // all). For example, a btnNextClickable change sets 0x2: 0x2 & 0x203 is nonzero, so
            // this branch runs, while 0x2 & 0x205 is zero, so the progress bar branch is skipped.
            if ((dirtyFlags & 0x203L) != 0) {

                if (viewModel != null) {

                    viewModelBtnNextClick = viewModel.btnNextClickable;

                    // This code runs only with a non-null model, so setValue returns the cached
                    // listener rather than null.
                    viewModelOnNextStepClickAndroidViewViewOnClickListener = (((mViewModelOnNextStepClickAndroidViewViewOnClickListener == null)

                            ? (mViewModelOnNextStepClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnNextStepClickAndroidViewViewOnClickListener)).setValue(viewModel);

                }

                // Runs even when the model is null. It moves the listener on id 1 to the current
                // observable, or drops it if the field is null.
                updateRegistration(1, viewModelBtnNextClick);

                if (viewModelBtnNextClick != null) {

                    viewModelBtnNextClickBtnNextStepEnabled = viewModelBtnNextClick.get();

                }

            }

            if ((dirtyFlags & 0x205L) != 0) {

                if (viewModel != null) {

                    viewModelProgressBarV = viewModel.progressBarVisibility;

                }

                // The same re-registration pattern repeats for each observable below, each under
                // its own local id.
                updateRegistration(2, viewModelProgressBarV);

                if (viewModelProgressBarV != null) {

                    viewModelProgressBarVProgressBarVisi = viewModelProgressBarV.get();

                }

            }

            if ((dirtyFlags & 0x209L) != 0) {

                if (viewModel != null) {

                    viewModelTvTimeCountV = viewModel.tvTimeCount;

                }

                updateRegistration(3, viewModelTvTimeCountV);

                if (viewModelTvTimeCountV != null) {

                    viewModelTvTimeCountVTvTimeColu = viewModelTvTimeCountV.get();

                }

            }

            if ((dirtyFlags & 0x211L) != 0) {

                if (viewModel != null) {

                    viewModelTvHintViewMo = viewModel.tvHint;

                }

                updateRegistration(4, viewModelTvHintViewMo);

                if (viewModelTvHintViewMo != null) {

                    viewModelTvHintViewModelTvHintCo = viewModelTvHintViewMo.get();

                }

            }

            if ((dirtyFlags & 0x221L) != 0) {

                if (viewModel != null) {

                    viewModelTvTimeCountVisibility = viewModel.tvTimeCountVisibility;

                }

                updateRegistration(5, viewModelTvTimeCountVisibility);

                if (viewModelTvTimeCountVisibility != null) {

                    viewModelTvTimeCountVisibilityTvTimeVisi = viewModelTvTimeCountVisibility.get();

                }

            }

            if ((dirtyFlags & 0x241L) != 0) {

                if (viewModel != null) {

                    viewModelEtVerifyCode = viewModel.etVerifyCode;

                }

                updateRegistration(6, viewModelEtVerifyCode);

                if (viewModelEtVerifyCode != null) {

                    viewModelEtVerifyCodeEtRegisterV = viewModelEtVerifyCode.get();

                }

            }

            if ((dirtyFlags & 0x281L) != 0) {

                if (viewModel != null) {

                    viewModelTvMobileView = viewModel.tvMobile;

                }

                updateRegistration(7, viewModelTvMobileView);

                if (viewModelTvMobileView != null) {

                    viewModelTvMobileViewModelTvMobil = viewModelTvMobileView.get();

                }

            }

            if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {

                    viewModelTvResendVisibility = viewModel.tvResendVisibility;

                }

                updateRegistration(8, viewModelTvResendVisibility);

                if (viewModelTvResendVisibility != null) {

                    viewModelTvResendVisibilityTvResendVi = viewModelTvResendVisibility.get();

                }

            }

            // The resend listener depends only on the model object, so its mask holds no field
            // bit.
            if ((dirtyFlags & 0x201L) != 0 && viewModel != null) {

                viewModelOnResendClickAndroidViewViewOnClickListener = (((mViewModelOnResendClickAndroidViewViewOnClickListener == null)

                        ? (mViewModelOnResendClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnResendClickAndroidViewViewOnClickListener)).setValue(viewModel);

            }

        }

        if ((dirtyFlags & 0x203L) != 0) {

            // Sets the listener and the button's clickable state together. With a null model the
            // listener is null and clickable is false.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.btnNextStep, viewModelOnNextStepClickAndroidViewViewOnClickListener, viewModelBtnNextClickBtnNextStepEnabled);

        }

        if ((dirtyFlags & 0x241L) != 0) {

            // This is the path by which a value set on etVerifyCode from the view model side
            // reaches the EditText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisterVerificationCode, viewModelEtVerifyCodeEtRegisterV);

        }

        if ((dirtyFlags & 0x200L) != 0) {

            // The text watcher wraps a listener that never changes, so it is installed only on a
            // full invalidation.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisterVerificationCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etRegisterVerificationCodeandroidTextAttrChanged);

        }

        if ((dirtyFlags & 0x205L) != 0) {

            // The integer goes straight to setVisibility; with a null model it stays 0, which is
            // View.VISIBLE.
            this.progressBar.setVisibility(viewModelProgressBarVProgressBarVisi);

        }

        if ((dirtyFlags & 0x211L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegisterHint, viewModelTvHintViewModelTvHintCo);

        }

        if ((dirtyFlags & 0x201L) != 0) {

            // With a null model this clears the resend listener, because the local variable stays
            // null.
            this.tvRegisterResend.setOnClickListener(viewModelOnResendClickAndroidViewViewOnClickListener);

        }

        if ((dirtyFlags & 0x301L) != 0) {

            this.tvRegisterResend.setVisibility(viewModelTvResendVisibilityTvResendVi);

        }

        if ((dirtyFlags & 0x281L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegisterSendTo, viewModelTvMobileViewModelTvMobil);

        }

        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegisterTime, viewModelTvTimeCountVTvTimeColu);

        }

        if ((dirtyFlags & 0x221L) != 0) {

            this.tvRegisterTime.setVisibility(viewModelTvTimeCountVisibilityTvTimeVisi);

        }

    }

    // flag mapping

    // 0: viewModel

    // 1: viewModel.btnNextClickable

    // 2: viewModel.progressBarVisibility

    // 3: viewModel.tvTimeCount

    // 4: viewModel.tvHint

    // 5: viewModel.tvTimeCountVisibility

    // 6: viewModel.etVerifyCode

    // 7: viewModel.tvMobile

    // 8: viewModel.tvResendVisibility

    // 9: invalidate all

    // end flag mapping

    public static ActFindPwdStepTwoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {

        // Uses the default binding component; the overload below does the work.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());

    }

    public static ActFindPwdStepTwoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {

        // DataBindingUtil inflates the layout and returns its binding, attaching to root only when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActFindPwdStepTwoBinding>inflate(inflater, com.garlerel.yxstudent.R.layout.act_find_pwd_step_two, root, attachToRoot, bindingComponent);

    }

    public static ActFindPwdStepTwoBinding inflate(android.view.LayoutInflater inflater) {

        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());

    }

    public static ActFindPwdStepTwoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {

        // Inflates with no parent and without attaching, then checks and wraps the result through
        // bind.
        return bind(inflater.inflate(com.garlerel.yxstudent.R.layout.act_find_pwd_step_two, null, false), bindingComponent);

    }

    public static ActFindPwdStepTwoBinding bind(android.view.View view) {

        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());

    }

    public static ActFindPwdStepTwoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {

        // The view must carry this layout's root tag. Otherwise a RuntimeException is thrown that
        // shows the tag actually found.
        if (!"layout/act_find_pwd_step_two_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new ActFindPwdStepTwoBinding(bindingComponent, view);

    }

    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {

        private StepTwoViewModel value;

        /**
         * Returns null for a null model, so the view gets no listener rather than one whose
         * onClick would call through a null reference.
         */
        public OnClickListenerImpl setValue(StepTwoViewModel value) {

            this.value = value;

            return value == null ? null : this;

        }

        @Override

        public void onClick(android.view.View arg0) {

            // Forwards the clicked view to onNextStepClick on the model that was set most
            // recently.
            this.value.onNextStepClick(arg0);

        }

    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {

        private StepTwoViewModel value;

        public OnClickListenerImpl1 setValue(StepTwoViewModel value) {

            // Same contract as OnClickListenerImpl.setValue: null in gives null out.
            this.value = value;

            return value == null ? null : this;

        }

        @Override

        public void onClick(android.view.View arg0) {

            // Forwards the clicked view to onResendClick on the most recently set model.
            this.value.onResendClick(arg0);

        }

    }
}
