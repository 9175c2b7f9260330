/*
 * Binds the eight views of the login layout to a LoginViewModel. The phone and password EditTexts
 * sync both ways with observable string fields, a hint text and a progress bar follow observable
 * values, and click, touch and focus events go to view-model methods. setViewModel and the
 * observed fields only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the object lock, reads and re-registers only the values whose bits
 * are set, and pushes the results into the views. The static inflate and bind methods build an
 * instance from the act_login layout.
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

import com.garlerel.yxsmarteducationlibrary.launch.login.viewmodel.LoginViewModel;
import com.garlerel.yxstudent.R;

public class ActLoginBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Inverse half of the password field's two-way binding: takes the EditText's current text and
     * stores it in viewModel.etLoginPwdText. If the view model or that field is null, the typed
     * text is dropped. executeBindings attaches it as a text watcher only when flag 0x40 is set.
     */
    private InverseBindingListener etLoginPwdTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etLoginPwdText.get()
            //         is viewModel.etLoginPwdText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etLoginPwd);
            // localize variables for thread safety
            android.databinding.ObservableField<java.lang.String> viewModelEtLoginPwdText = null;
            // viewModel
            com.garlerel.yxsmarteducationlibrary.launch.login.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.etLoginPwdText != null
            boolean viewModelEtLoginPwdTextJavaLangObjectNull = false;
    
            // Both links are checked before writing, so typing before a view model is set, or with
            // a null field, does nothing instead of throwing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
    
    
                viewModelEtLoginPwdTextJavaLangObjectNull = (viewModel.etLoginPwdText) != (null);
                if (viewModelEtLoginPwdTextJavaLangObjectNull) {
    
    
                    viewModelEtLoginPwdText = viewModel.etLoginPwdText;
    
                    // Setting the field notifies this binding through registration slot 5, which
                    // sets 0x20 and schedules a setText back onto etLoginPwd.
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, so the round trip settles.
                    viewModelEtLoginPwdText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same inverse binding for the phone-number EditText (mboundView1), writing into
     * viewModel.etLoginPhoneNumberText.
     */
    private InverseBindingListener mboundView1TextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etLoginPhoneNumberText.get()
            //         is viewModel.etLoginPhoneNumberText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            android.databinding.ObservableField<java.lang.String> viewModelEtLoginPhoneNumberText = null;
            // viewModel
            com.garlerel.yxsmarteducationlibrary.launch.login.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.etLoginPhoneNumberText != null
            boolean viewModelEtLoginPhoneNumberTextJavaLangObjectNull = false;
    
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
    
    
                viewModelEtLoginPhoneNumberTextJavaLangObjectNull = (viewModel.etLoginPhoneNumberText) != (null);
                if (viewModelEtLoginPhoneNumberTextJavaLangObjectNull) {
    
    
                    viewModelEtLoginPhoneNumberText = viewModel.etLoginPhoneNumberText;
    
                    viewModelEtLoginPhoneNumberText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bit set of pending work, with bit meanings listed in the flag mapping at the end of the
     * class. It starts with every bit set, but the constructor's invalidateAll replaces that with
     * 0x40. All reads and writes happen under synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    public final android.widget.TextView btnLoginRegister;
    /**
     * The password EditText, slot 2 of the bindings array.
     */
    public final android.widget.EditText etLoginPwd;
    /**
     * Views without an id are kept private. mboundView1 is the phone EditText, mboundView4 the
     * text view whose click runs btnLoginLoginOnClick, and mboundView7 the progress bar.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.EditText mboundView1;
    private final android.widget.TextView mboundView4;
    private final android.widget.ProgressBar mboundView7;
    public final android.widget.TextView tvLoginForgetPwd;
    public final android.widget.TextView tvLoginHint;
    // variables
    private LoginViewModel mViewModel;
    // listeners
    private OnClickListenerImpl forgetPwdClick;
    private OnClickListenerImpl1 registerClick;
    private OnFocusChangeListene phoneFocusChange;
    private OnTouchListenerImpl1 phoneTouch;
    private OnTouchListenerImpl etLoginPwdTouch;
    private OnClickListenerImpl2 loginClick;

    /**
     * mapBindings fills an array of 8 views by their binding tags. Each setTag(null) then clears
     * those tags so they do not stay on the views.
     */
    public ActLoginBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the number of observable slots, 0 to 5, that updateRegistration uses below.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnLoginRegister = (android.widget.TextView) bindings[5];
        this.btnLoginRegister.setTag(null);
        this.etLoginPwd = (android.widget.EditText) bindings[2];
        this.etLoginPwd.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.tvLoginForgetPwd = (android.widget.TextView) bindings[6];
        this.tvLoginForgetPwd.setTag(null);
        this.tvLoginHint = (android.widget.TextView) bindings[3];
        this.tvLoginHint.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first full bind, which also attaches both text watchers.
        invalidateAll();
    }

    /**
     * Sets only 0x40, yet every block in executeBindings tests a mask containing 0x40, so all
     * values are read and applied. For example, 0x40 & 0x43 is non-zero, so the progress bar block
     * runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 3 is the view model and the only one this binding accepts. Any other id returns
     * false so the caller knows nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
                case 3 :
                    setViewModel((LoginViewModel) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
            return variableSet;
    }

    /**
     * Slot 0 observes the view model object itself. Bit 0x1 is part of every mask in
     * executeBindings, so a new view model makes every value be re-read.
     */
    public void setViewModel(LoginViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(3);
        super.requestRebind();
    }
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Routes a change from registration slot 0 to 5 to the handler for that slot. A true result
     * asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LoginViewModel) object, fieldId);
            case 1 :
                return onChangeProgressBarV((ObservableInt) object, fieldId);
            case 2 :
                return onChangeEtLoginPhone((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeTvLoginHintV((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeBtnIsClickVi((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeEtLoginPwdTe((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts, the id data binding uses for a change to all properties. Any other
     * property id returns false, so no rebind follows.
     */
    private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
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
     * Slot 1, the progress bar visibility, sets bit 0x2. Slots 2 to 5 below follow the same
     * pattern with 0x4, 0x8, 0x10 and 0x20.
     */
    private boolean onChangeProgressBarV(ObservableInt ProgressBarVisibilityViewModel, int fieldId) {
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
    private boolean onChangeEtLoginPhone(ObservableField<String> EtLoginPhoneNumberTextViewModel, int fieldId) {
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
    private boolean onChangeTvLoginHintV(ObservableField<String> TvLoginHintViewModel, int fieldId) {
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
    private boolean onChangeBtnIsClickVi(ObservableBoolean BtnIsClickViewModel, int fieldId) {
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
    private boolean onChangeEtLoginPwdTe(ObservableField<String> EtLoginPwdTextViewModel, int fieldId) {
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

    /**
     * The flags are copied and cleared in one locked step. A change that arrives while the views
     * are being updated sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        com.garlerel.yxsmarteducationlibrary.launch.login.viewmodel.LoginViewModel viewModel = mViewModel;
        // viewModel.progressBarVisibility
        android.databinding.ObservableInt viewModelProgressBarVisibility = null;
        // viewModel.progressBarVisibility.get()
        int viewModelProgressBarVisibilityGet = 0;
        // viewModel.etLoginPhoneNumberText
        android.databinding.ObservableField<java.lang.String> viewModelEtLoginPhoneNumberText = null;
        // viewModel.etLoginPhoneNumberText.get()
        java.lang.String viewModelEtLoginPhoneNumberTextVi = null;
        // viewModel.tvLoginHint
        android.databinding.ObservableField<java.lang.String> viewModelTvLoginHint = null;
        // viewModel.tvLoginHint.get()
        java.lang.String viewModelTvLoginHintViewModelJavaLangStringVi = null;
        // viewModel.btnIsClick
        android.databinding.ObservableBoolean viewModelBtnIsClick = null;
        // viewModel.btnIsClick.get()
        boolean btnIsClickViewModelGet = false;
        // viewModel.etLoginPwdText
        android.databinding.ObservableField<java.lang.String> viewModelEtLoginPwdText = null;
        // viewModel.etLoginPwdText.get()
        java.lang.String viewModelEtLoginPwdTextJavaLangStringVi = null;
        // These stay null when no view model is set. Applying them then clears the views'
        // listeners.
        android.view.View.OnClickListener viewModelBtnLoginRegisterOnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnTouchListener viewModelEtLoginPwdTextOnTouchListenerAndroidViewViewOnTouch = null;
        android.view.View.OnFocusChangeListener viewModelEtLoginPhoneNumberTextOnFocusChangeListenerAndr = null;
        android.view.View.OnClickListener viewModelBtnLoginLoginOnClickAndroidViewViewOnClickListener = null;
        android.view.View.OnTouchListener viewModelEtLoginPhoneNumberTextOnTouchListenerAndroidViewVi = null;
        android.view.View.OnClickListener viewModelTvLoginForgetPwdOnClickAndroidViewVi = null;

        // 0x7f covers bits 0 to 6, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x43 is view model, progress visibility or full refresh. If only the progress value
            // changed, flags are 0x2, and 0x2 & 0x43 is non-zero, so just this value is read
            // again. With a null view model, updateRegistration(1, null) drops the old observer.
            if ((dirtyFlags & 0x43L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progressBarVisibility
                    viewModelProgressBarVisibility = viewModel.progressBarVisibility;
                }
                updateRegistration(1, viewModelProgressBarVisibility);


                if (viewModelProgressBarVisibility != null) {
                    // read viewModel.progressBarVisibility.get()
                    viewModelProgressBarVisibilityGet = viewModelProgressBarVisibility.get();
                }
            }
            // Listeners depend only on the view model (0x41). Each setValue returns null for a
            // null model, which leaves the matching view without a listener.
            if ((dirtyFlags & 0x41L) != 0 && viewModel != null) {
                // read viewModel::tvLoginForgetPwdOnClick
                viewModelTvLoginForgetPwdOnClickAndroidViewVi = ((forgetPwdClick == null) ? (forgetPwdClick = new OnClickListenerImpl()) : forgetPwdClick).setValue(viewModel);
                // read viewModel::btnLoginRegisterOnClick
                viewModelBtnLoginRegisterOnClickAndroidViewViewOnClickListener = ((registerClick == null) ? (registerClick = new OnClickListenerImpl1()) : registerClick).setValue(viewModel);
                // read viewModel::etLoginPasswordOnTouchListener
                viewModelEtLoginPwdTextOnTouchListenerAndroidViewViewOnTouch = ((etLoginPwdTouch == null) ? (etLoginPwdTouch = new OnTouchListenerImpl()) : etLoginPwdTouch).setValue(viewModel);
                // read viewModel::etLoginPhoneNumberOnFocusChangeListener
                viewModelEtLoginPhoneNumberTextOnFocusChangeListenerAndr = ((phoneFocusChange == null) ? (phoneFocusChange = new OnFocusChangeListene()) : phoneFocusChange).setValue(viewModel);
                // read viewModel::etLoginPhoneNumberOnTouchListener
                viewModelEtLoginPhoneNumberTextOnTouchListenerAndroidViewVi = ((phoneTouch == null) ? (phoneTouch = new OnTouchListenerImpl1()) : phoneTouch).setValue(viewModel);
            }
            // 0x45 is view model, phone text or full refresh. The field is re-registered in slot
            // 2, so a replaced field object is observed from now on.
            if ((dirtyFlags & 0x45L) != 0) {

                if (viewModel != null) {
                    // read viewModel.etLoginPhoneNumberText
                    viewModelEtLoginPhoneNumberText = viewModel.etLoginPhoneNumberText;
                }
                updateRegistration(2, viewModelEtLoginPhoneNumberText);


                if (viewModelEtLoginPhoneNumberText != null) {
                    // read viewModel.etLoginPhoneNumberText.get()
                    viewModelEtLoginPhoneNumberTextVi = viewModelEtLoginPhoneNumberText.get();
                }
            }
            // 0x49 is view model, hint text or full refresh. The hint field is observed in slot 3.
            if ((dirtyFlags & 0x49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tvLoginHint
                    viewModelTvLoginHint = viewModel.tvLoginHint;
                }
                updateRegistration(3, viewModelTvLoginHint);


                if (viewModelTvLoginHint != null) {
                    // read viewModel.tvLoginHint.get()
                    viewModelTvLoginHintViewModelJavaLangStringVi = viewModelTvLoginHint.get();
                }
            }
            // 0x51 is view model, btnIsClick or full refresh. The login click listener is read
            // here too because it is applied together with the clickable flag.
            if ((dirtyFlags & 0x51L) != 0) {

                if (viewModel != null) {
                    // read viewModel.btnIsClick
                    viewModelBtnIsClick = viewModel.btnIsClick;
                    // read viewModel::btnLoginLoginOnClick
                    viewModelBtnLoginLoginOnClickAndroidViewViewOnClickListener = ((loginClick == null) ? (loginClick = new OnClickListenerImpl2()) : loginClick).setValue(viewModel);
                }
                updateRegistration(4, viewModelBtnIsClick);


                if (viewModelBtnIsClick != null) {
                    // read viewModel.btnIsClick.get()
                    btnIsClickViewModelGet = viewModelBtnIsClick.get();
                }
            }
            // 0x61 is view model, password text or full refresh. The password field is observed in
            // slot 5.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.etLoginPwdText
                    viewModelEtLoginPwdText = viewModel.etLoginPwdText;
                }
                updateRegistration(5, viewModelEtLoginPwdText);


                if (viewModelEtLoginPwdText != null) {
                    // read viewModel.etLoginPwdText.get()
                    viewModelEtLoginPwdTextJavaLangStringVi = viewModelEtLoginPwdText.get();
                }
            }
        }
        // Applied whenever the view model or everything changed. Null values remove the listeners.
        if ((dirtyFlags & 0x41L) != 0) {

                this.btnLoginRegister.setOnClickListener(viewModelBtnLoginRegisterOnClickAndroidViewViewOnClickListener);

                this.etLoginPwd.setOnTouchListener(viewModelEtLoginPwdTextOnTouchListenerAndroidViewViewOnTouch);

                this.mboundView1.setOnFocusChangeListener(viewModelEtLoginPhoneNumberTextOnFocusChangeListenerAndr);

                this.mboundView1.setOnTouchListener(viewModelEtLoginPhoneNumberTextOnTouchListenerAndroidViewVi);

                this.tvLoginForgetPwd.setOnClickListener(viewModelTvLoginForgetPwdOnClickAndroidViewVi);

        }


        if ((dirtyFlags & 0x61L) != 0) {

                // read <etLoginPwd>.setText(viewModel.etLoginPwdText.get())

                TextViewBindingAdapter.setText(this.etLoginPwd, viewModelEtLoginPwdTextJavaLangStringVi);
        }
        // Watchers are attached only on a full refresh (0x40), which comes from invalidateAll.
        // Typed text then reaches the view model through the inverse listeners above.
        if ((dirtyFlags & 0x40L) != 0) {
                TextViewBindingAdapter.setTextWatcher(this.etLoginPwd
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , etLoginPwdTextWatcher);
                TextViewBindingAdapter.setTextWatcher(this.mboundView1
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , mboundView1TextWatcher);
        }
        if ((dirtyFlags & 0x45L) != 0) {

                // read <mboundView1>.setText(viewModel.etLoginPhoneNumberText.get())

                TextViewBindingAdapter.setText(this.mboundView1, viewModelEtLoginPhoneNumberTextVi);
        }
        // ViewBindingAdapter.setOnClick sets the listener and the view's clickable state. While
        // btnIsClick is false, or the view model is null, the login view does not react to taps.
        if ((dirtyFlags & 0x51L) != 0) {

                // click listener on mboundView4, clickable only while viewModel.btnIsClick is true
                ViewBindingAdapter.setOnClick(this.mboundView4,viewModelBtnLoginLoginOnClickAndroidViewViewOnClickListener,((boolean) (btnIsClickViewModelGet)));
        }
        if ((dirtyFlags & 0x43L) != 0) {

                // The int is passed unchanged to setVisibility, so progressBarVisibility must hold
                // a View visibility constant. With no view model the default 0, View.VISIBLE,
                // shows the bar.
                this.mboundView7.setVisibility(viewModelProgressBarVisibilityGet);
        }
        if ((dirtyFlags & 0x49L) != 0) {


                // read <tvLoginHint>.setText(viewModel.tvLoginHint.get())

                TextViewBindingAdapter.setText(this.tvLoginHint, viewModelTvLoginHintViewModelJavaLangStringVi);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Each listener stub below holds the current view model. setValue returns null when given
         * null, so no stub is installed without a model. Events are forwarded to one view-model
         * method.
         */
        private LoginViewModel value;
        public OnClickListenerImpl setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.tvLoginForgetPwdOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on btnLoginRegister to btnLoginRegisterOnClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private LoginViewModel value;
        public OnClickListenerImpl1 setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.btnLoginRegisterOnClick(arg0);
        }
    }
    /**
     * Forwards focus changes of the phone EditText, with the new focus state, to
     * etLoginPhoneNumberOnFocusChangeListener.
     */
    public static class OnFocusChangeListene implements android.view.View.OnFocusChangeListener{
        private LoginViewModel value;
        public OnFocusChangeListene setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) {
            this.value.etLoginPhoneNumberOnFocusChangeListener(arg0, arg1);
        }
    }
    /**
     * Forwards touches on the password EditText. The view-model method's result decides whether
     * the event is consumed.
     */
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        private LoginViewModel value;
        public OnTouchListenerImpl setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            return this.value.etLoginPasswordOnTouchListener(arg0, arg1);
        }
    }
    /**
     * Forwards touches on the phone EditText to etLoginPhoneNumberOnTouchListener and returns its
     * result.
     */
    public static class OnTouchListenerImpl1 implements android.view.View.OnTouchListener{
        private LoginViewModel value;
        public OnTouchListenerImpl1 setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            return this.value.etLoginPhoneNumberOnTouchListener(arg0, arg1);
        }
    }
    /**
     * Forwards clicks on the login view (mboundView4) to btnLoginLoginOnClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private LoginViewModel value;
        public OnClickListenerImpl2 setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.btnLoginLoginOnClick(arg0);
        }
    }
    /**
     * The inflate overloads without a DataBindingComponent use the default component.
     */
    public static ActLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates act_login, optionally into root, and returns the binding created for it.
        return (ActLoginBinding)DataBindingUtil.<ActLoginBinding>inflate(inflater, R.layout.act_login, root, attachToRoot, bindingComponent);
    }
    public static ActLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check applies.
        return bind(inflater.inflate(R.layout.act_login, null, false), bindingComponent);
    }
    public static ActLoginBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActLoginBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root of act_login carries this tag. Any other view is rejected before the
        // constructor casts its children.
        if (!"layout/act_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActLoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.progressBarVisibility
        flag 2 (0x4L): viewModel.etLoginPhoneNumberText
        flag 3 (0x8L): viewModel.tvLoginHint
        flag 4 (0x10L): viewModel.btnIsClick
        flag 5 (0x20L): viewModel.etLoginPwdText
        flag 6 (0x40L): null
    flag mapping end*/
}
