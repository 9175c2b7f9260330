/*
 * Binds a screen made of a verification-code input, a phone-number text, a hint text, countdown
 * text, a resend link, a progress bar and a next button to a StepTwoViewModel. The constructor
 * locates ten views. executeBindings then copies observable values from the view model into text,
 * visibility and click handlers. A long bitmask, mDirtyFlags, records what must be refreshed: bit
 * 0 is the view model itself, bits 1 to 8 are its observable fields, and bit 9 is a full rebind.
 * Each change callback sets one bit and requests a rebind, and executeBindings rereads only the
 * views whose masks match. The code input is two-way, because edits flow back through an
 * InverseBindingListener into viewModel.etVerifyCode.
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

import com.garlerel.yxsmarteducationlibrary.mobilepassword.viewmodel.StepTwoViewModel;
import com.garlerel.yxstudent.R;

public class ActRegisterStepTwoBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The title view has an id but no binding expression, so it is located through this
     * id-to-index map, at index 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.common_title_view, 9);
    }
    public final TextView btnNextStep;
    public final View commonTitleView;
    public final EditText etRegisterVerificationCode;
    // writes the edited text back into viewModel.etVerifyCode
    private InverseBindingListener etRegisterVerificationCodeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // If the view model or its etVerifyCode field is null, the typed text is read but not
            // stored anywhere.
            String etVerifyCodeViewModelGet = TextViewBindingAdapter.getTextString(etRegisterVerificationCode);
            StepTwoViewModel viewModel = mViewModel;
            // viewModel.etVerifyCode != null
            boolean etVerifyCodeViewModelJavaLangObjectNull = false;
            // viewModel.etVerifyCode
            ObservableField<String> etVerifyCodeViewModel = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                etVerifyCodeViewModel = viewModel.etVerifyCode;

                etVerifyCodeViewModelJavaLangObjectNull = (etVerifyCodeViewModel) != (null);
                if (etVerifyCodeViewModelJavaLangObjectNull) {

                    etVerifyCodeViewModel.set(((String) (etVerifyCodeViewModelGet)));
                }
            }
        }
    };

    /**
     * Created lazily in executeBindings and reused on later passes; setValue only swaps the view
     * model they call.
     */
    private OnClickListenerImpl mOnNextStepClickListener;

    private OnClickListenerImpl1 mOnResendClickListener;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    private final ProgressBar mboundView8;
    public final TextView tvRegisterHint;
    public final TextView tvRegisterResend;
    public final TextView tvRegisterSendTo;
    public final TextView tvRegisterTime;

    private StepTwoViewModel mViewModel;

    public ActRegisterStepTwoBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the number of observable slots, localFieldIds 0 to 8, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 9);
        // 10 is the number of bound views, indexes 0 to 9 in the bindings array.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnNextStep = (TextView) bindings[7];
        // Once a view is found, its tag is cleared so the tag no longer has to be matched.
        this.btnNextStep.setTag(null);
        this.commonTitleView = (View) bindings[9];
        this.etRegisterVerificationCode = (EditText) bindings[3];
        this.etRegisterVerificationCode.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.tvRegisterHint = (TextView) bindings[6];
        this.tvRegisterHint.setTag(null);
        this.tvRegisterResend = (TextView) bindings[5];
        this.tvRegisterResend.setTag(null);
        this.tvRegisterSendTo = (TextView) bindings[2];
        this.tvRegisterSendTo.setTag(null);
        this.tvRegisterTime = (TextView) bindings[4];
        this.tvRegisterTime.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 9 is set, but every mask in executeBindings includes 0x200, so all
                // views refresh. The text watcher is installed only under this bit.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any refresh bit is still set, that is, before executeBindings clears the
            // mask.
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
            // Id 3 is the same id that setViewModel passes to notifyPropertyChanged; any other id
            // is rejected with false.
            case 3 :
                setViewModel((StepTwoViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(StepTwoViewModel viewModel) {
        // Observes the new view model in slot 0, replacing any earlier one, so its whole-object
        // changes reach onChangeViewModel.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0 is part of every mask in executeBindings, so replacing the view model
            // recomputes all bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public StepTwoViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the view model, and 1 to 8
        // are the fields registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StepTwoViewModel) object, fieldId);
            case 1 :
                return onChangeBtnNextClick((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeProgressBarV((ObservableInt) object, fieldId);
            case 3 :
                return onChangeTvTimeCountV((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeTvHintViewMo((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeTvTimeCountV1((ObservableInt) object, fieldId);
            case 6 :
                return onChangeEtVerifyCode((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeTvMobileView((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeTvResendVisi((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(StepTwoViewModel viewModel, int fieldId) {
        // Only fieldId 0 (a change to the whole object) marks the view model dirty; any other
        // property id returns false and schedules nothing.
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
     * Each handler sets bit 1 shifted left by its slot; here slot 1 maps to 0x2.
     */
    private boolean onChangeBtnNextClick(ObservableBoolean btnNextClickableViewModel, int fieldId) {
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
    private boolean onChangeProgressBarV(ObservableInt progressBarVisibilityViewModel, int fieldId) {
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
    private boolean onChangeTvTimeCountV(ObservableField<String> tvTimeCountViewModel, int fieldId) {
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
    private boolean onChangeTvHintViewMo(ObservableField<String> tvHintViewModel, int fieldId) {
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
    private boolean onChangeTvTimeCountV1(ObservableInt tvTimeCountVisibilityViewModel, int fieldId) {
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
    private boolean onChangeEtVerifyCode(ObservableField<String> etVerifyCodeViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8 maps to 0x100, the highest field bit; 0x200 is reserved for invalidateAll.
     */
    private boolean onChangeTvResendVisi(ObservableInt tvResendVisibilityViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives during binding
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        StepTwoViewModel viewModel = mViewModel;
        // viewModel.tvResendVisibility
        ObservableInt tvResendVisibilityViewModel = null;
        // viewModel.tvMobile
        ObservableField<String> tvMobileViewModel = null;
        // viewModel.tvTimeCount
        ObservableField<String> tvTimeCountViewModel = null;
        // viewModel.tvTimeCountVisibility
        ObservableInt tvTimeCountVisibilityViewModel = null;
        // viewModel.progressBarVisibility
        ObservableInt progressBarVisibilityViewModel = null;
        // viewModel.etVerifyCode
        ObservableField<String> etVerifyCodeViewModel = null;
        // viewModel.tvHint
        ObservableField<String> tvHintViewModel = null;
        // viewModel.btnNextClickable
        ObservableBoolean btnNextClickableViewModel = null;
        // viewModel.progressBarVisibility
        int viewModelProgressBarVisibilityGet = 0;
        // viewModel.btnNextClickable
        boolean viewModelBtnNextClickableGet = false;
        // viewModel.tvResendVisibility
        int viewModelTvResendVisibilityGet = 0;
        // viewModel.tvMobile
        String viewModelTvMobileGet = null;
        // viewModel.tvTimeCountVisibility
        int viewModelTvTimeCountVisibilityGet = 0;
        // viewModel.etVerifyCode
        String viewModelEtVerifyCodeGet = null;
        // viewModel.tvTimeCount
        String viewModelTvTimeCountGet = null;
        // viewModel.tvHint
        String viewModelTvHintGet = null;
        // viewModelOnResendClickAndroidViewViewMOnResendClickListener
        OnClickListenerImpl1 viewModelOnResendClickAndroidViewViewMOnResendClickListener = null;
        // viewModelOnNextStepClickAndroidViewViewMOnNextStepClickListener
        OnClickListenerImpl viewModelOnNextStepClickAndroidViewViewMOnNextStepClickListener = null;

        // 0x3ff covers all ten bits, so the reads run whenever anything is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


                // 0x281 is bits 9, 7 and 0, so tvMobile is reread on a full rebind, when tvMobile
                // changes, or when the view model is replaced.
                if ((dirtyFlags & 0x281L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tvMobile
                            tvMobileViewModel = viewModel.tvMobile;
                        }
                        // Moves the slot 7 observer to the current field object, or drops it when
                        // that object is null, so fields of a replaced view model stop triggering
                        // rebinds.
                        updateRegistration(7, tvMobileViewModel);


                        if (tvMobileViewModel != null) {
                            // read viewModel.tvMobile.get()
                            viewModelTvMobileGet = tvMobileViewModel.get();
                        }
                }
                // 0x241 is bits 9, 6 and 0; with no view model the text stays null and the input
                // receives null.
                if ((dirtyFlags & 0x241L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.etVerifyCode
                            etVerifyCodeViewModel = viewModel.etVerifyCode;
                        }
                        updateRegistration(6, etVerifyCodeViewModel);


                        if (etVerifyCodeViewModel != null) {
                            // read viewModel.etVerifyCode.get()
                            viewModelEtVerifyCodeGet = etVerifyCodeViewModel.get();
                        }
                }
                if ((dirtyFlags & 0x221L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tvTimeCountVisibility
                            tvTimeCountVisibilityViewModel = viewModel.tvTimeCountVisibility;
                        }
                        updateRegistration(5, tvTimeCountVisibilityViewModel);


                        if (tvTimeCountVisibilityViewModel != null) {
                            // read viewModel.tvTimeCountVisibility.get()
                            viewModelTvTimeCountVisibilityGet = tvTimeCountVisibilityViewModel.get();
                        }
                }
                // 0x205 is bits 9, 2 and 0. With no view model the value stays 0, which is
                // View.VISIBLE, so the progress bar shows.
                if ((dirtyFlags & 0x205L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.progressBarVisibility
                            progressBarVisibilityViewModel = viewModel.progressBarVisibility;
                        }
                        updateRegistration(2, progressBarVisibilityViewModel);


                        if (progressBarVisibilityViewModel != null) {
                            // read viewModel.progressBarVisibility.get()
                            viewModelProgressBarVisibilityGet = progressBarVisibilityViewModel.get();
                        }
                }
                if ((dirtyFlags & 0x211L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tvHint
                            tvHintViewModel = viewModel.tvHint;
                        }
                        updateRegistration(4, tvHintViewModel);


                        if (tvHintViewModel != null) {
                            // read viewModel.tvHint.get()
                            viewModelTvHintGet = tvHintViewModel.get();
                        }
                }
                // 0x203 is bits 9, 1 and 0. The listener and the clickable flag are read together
                // because setOnClick takes both.
                if ((dirtyFlags & 0x203L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.btnNextClickable
                            btnNextClickableViewModel = viewModel.btnNextClickable;
                            // viewModel::onNextStepClick
                            viewModelOnNextStepClickAndroidViewViewMOnNextStepClickListener = (((mOnNextStepClickListener == null) ? (mOnNextStepClickListener = new OnClickListenerImpl()) : mOnNextStepClickListener).setValue(viewModel));
                        }
                        updateRegistration(1, btnNextClickableViewModel);


                        if (btnNextClickableViewModel != null) {
                            // read viewModel.btnNextClickable.get()
                            viewModelBtnNextClickableGet = btnNextClickableViewModel.get();
                        }
                }
                if ((dirtyFlags & 0x209L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tvTimeCount
                            tvTimeCountViewModel = viewModel.tvTimeCount;
                        }
                        updateRegistration(3, tvTimeCountViewModel);


                        if (tvTimeCountViewModel != null) {
                            // read viewModel.tvTimeCount.get()
                            viewModelTvTimeCountGet = tvTimeCountViewModel.get();
                        }
                }
                if ((dirtyFlags & 0x301L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tvResendVisibility
                            tvResendVisibilityViewModel = viewModel.tvResendVisibility;
                        }
                        updateRegistration(8, tvResendVisibilityViewModel);


                        if (tvResendVisibilityViewModel != null) {
                            // read viewModel.tvResendVisibility.get()
                            viewModelTvResendVisibilityGet = tvResendVisibilityViewModel.get();
                        }
                }
                // If the view model is null, this listener stays null and the resend view's click
                // listener is cleared further down.
                if ((dirtyFlags & 0x201L) != 0 && viewModel != null) {
                        // viewModel::onResendClick
                        viewModelOnResendClickAndroidViewViewMOnResendClickListener = (((mOnResendClickListener == null) ? (mOnResendClickListener = new OnClickListenerImpl1()) : mOnResendClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x203L) != 0) {

                // With no view model, the listener is null and the clickable flag false.
                ViewBindingAdapter.setOnClick(this.btnNextStep, viewModelOnNextStepClickAndroidViewViewMOnNextStepClickListener, viewModelBtnNextClickableGet);
        }
        if ((dirtyFlags & 0x241L) != 0) {

                // TextViewBindingAdapter.setText skips text equal to what is shown, so text
                // written back by the inverse listener does not reset the input.
                TextViewBindingAdapter.setText(this.etRegisterVerificationCode, viewModelEtVerifyCodeGet);
        }
        // Only a full rebind attaches the watcher, so replacing the view model keeps the same
        // watcher.
        if ((dirtyFlags & 0x200L) != 0) {

                TextViewBindingAdapter.setTextWatcher(this.etRegisterVerificationCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etRegisterVerificationCodeListener);
        }
        if ((dirtyFlags & 0x205L) != 0) {

                // The int from the ObservableInt is passed straight to setVisibility.
                this.mboundView8.setVisibility(viewModelProgressBarVisibilityGet);
        }
        if ((dirtyFlags & 0x211L) != 0) {

                TextViewBindingAdapter.setText(this.tvRegisterHint, viewModelTvHintGet);
        }
        if ((dirtyFlags & 0x201L) != 0) {

                this.tvRegisterResend.setOnClickListener(viewModelOnResendClickAndroidViewViewMOnResendClickListener);
        }
        // 0x301 is bits 9, 8 and 0.
        if ((dirtyFlags & 0x301L) != 0) {

                this.tvRegisterResend.setVisibility(viewModelTvResendVisibilityGet);
        }
        if ((dirtyFlags & 0x281L) != 0) {

                TextViewBindingAdapter.setText(this.tvRegisterSendTo, viewModelTvMobileGet);
        }
        if ((dirtyFlags & 0x209L) != 0) {

                TextViewBindingAdapter.setText(this.tvRegisterTime, viewModelTvTimeCountGet);
        }
        // 0x221 is bits 9, 5 and 0; the same view also gets its text under 0x209.
        if ((dirtyFlags & 0x221L) != 0) {

                this.tvRegisterTime.setVisibility(viewModelTvTimeCountVisibilityGet);
        }
    }

    /**
     * Uses the default binding component.
     */
    public static ActRegisterStepTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActRegisterStepTwoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates with the given parent; attachToRoot decides whether the view is added to it.
        return (ActRegisterStepTwoBinding) DataBindingUtil.inflate(inflater, R.layout.act_register_step_two, root, attachToRoot, bindingComponent);
    }

    public static ActRegisterStepTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActRegisterStepTwoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.act_register_step_two, null, false), bindingComponent);
    }

    public static ActRegisterStepTwoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActRegisterStepTwoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's tag, including a null tag.
        if (!"layout/act_register_step_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActRegisterStepTwoBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are sent to; it is replaced on each binding pass.
         */
        private StepTwoViewModel value;
        public OnClickListenerImpl1 setValue(StepTwoViewModel value) {
            this.value = value;
            // Returns null when given null, so the caller installs no listener instead of one with
            // nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the view model's onResendClick.
            this.value.onResendClick(arg0); 
        }
    }
    /**
     * Forwards clicks on the next button to the view model's onNextStepClick and, like the
     * listener above, returns null from setValue when given null.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StepTwoViewModel value;
        public OnClickListenerImpl setValue(StepTwoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextStepClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.btnNextClickable
        flag 2 (0x4L): viewModel.progressBarVisibility
        flag 3 (0x8L): viewModel.tvTimeCount
        flag 4 (0x10L): viewModel.tvHint
        flag 5 (0x20L): viewModel.tvTimeCountVisibility
        flag 6 (0x40L): viewModel.etVerifyCode
        flag 7 (0x80L): viewModel.tvMobile
        flag 8 (0x100L): viewModel.tvResendVisibility
        flag 9 (0x200L): null
    flag mapping end*/
}
