/*
 * Centered confirmation dialog with one message and confirm and cancel buttons. onCreate inflates
 * the layout, binds the views and asks the input method to act on the content view, then sets the
 * width and gravity. Confirm is forwarded to the OnItemClick given to setItemClick, while cancel
 * closes the dialog directly, so the caller decides whether confirm also dismisses it.
 */
package com.garlerel.yxsmarteducationlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garlerel.yxsmarteducationlibrary.R;

public class DialogEixtSchool extends Dialog {

    private TextView contentETxt;
    private TextView okBtn;
    private TextView cancelBtn;

    public DialogEixtSchool(Context context) {
        super(context, R.style.no_title_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_exit_school_alarm);

        initUI();
        customParams();
        initData();
    }

    private void initUI() {
        contentETxt = (TextView) this.findViewById(R.id.content_txt);
        okBtn = (TextView) this.findViewById(R.id.btn_ok);
        cancelBtn = (TextView) this.findViewById(R.id.btn_cancel);

        okBtn.setOnClickListener(click);
        cancelBtn.setOnClickListener(click);

        // First asks for the keyboard to be visible when the window gains focus. It then requests
        // it for contentETxt and toggles it with HIDE_NOT_ALWAYS, so the resulting keyboard state
        // depends on its state before these calls.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        imm.showSoftInput(contentETxt, 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    private void customParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Shares dialog_login_alarm_width with DialogAppExpire, so both dialogs change together.
        lp.width = (int) getContext().getResources().getDimension(R.dimen.dialog_login_alarm_width);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    private void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the dialog; returning false reports the key as not consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancel();
                break;
        }
        return false;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * Valid only after onCreate, since contentETxt is bound in initUI; the same holds for
     * getContent.
     */
    public void setContent(String content) {
        contentETxt.setText(content);
    }

    public String getContent() {
        return contentETxt.getText().toString();
    }

    public interface OnItemClick {
        /**
         * 确定
         */
        void okClick();
    }

    /**
     * item点击事件
     */
    private OnItemClick onItemClick;
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Confirm does nothing without a registered listener, and it does not dismiss the
            // dialog even with one.
            if (view.getId() == R.id.btn_ok) {
                if (null != onItemClick) {
                    onItemClick.okClick();
                }
            } else if (view.getId() == R.id.btn_cancel) {
                cancel();
            }
        }
    };

    /**
     * item点击事件
     *
     * @param onItemClick
     */
    public void setItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
