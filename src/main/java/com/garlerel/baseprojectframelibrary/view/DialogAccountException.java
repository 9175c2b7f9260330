/*
 * Shows an account-problem message dialog with a single OK button. onCreate inflates the layout,
 * looks up the views, then sizes and centres the window. setContent and getContent use a field
 * that onCreate sets, so they only work after the dialog has been created, for example after
 * show(). The back key and the OK button both cancel the dialog.
 */
package com.garlerel.baseprojectframelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garlerel.baseprojectframelibrary.R;

/**
 * 账号异常dialog
 */

public class DialogAccountException extends Dialog {

    private TextView contentETxt;
    private TextView okBtn;
    private OnItemClick onItemClick;


    public DialogAccountException(Context context) {
        super(context, R.style.no_title_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initUI, because findViewById searches the content
        // that was set.
        setContentView(R.layout.dialog_account_exception_alarm);
        initUI();
        customParams();
        initData();
    }

    private void initUI() {
        contentETxt = (TextView) findViewById(R.id.content_txt);
        okBtn = (TextView) findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(click);
    }

    private void customParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width comes from a dimension resource in pixels and is truncated to int; the height
        // keeps the window default.
        lp.width = (int) getContext().getResources().getDimension(R.dimen.dialog_yx_alarm_width);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    private void initData() {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancel();
                break;
        }
        // Returning false reports the key as not handled, even after back has cancelled the
        // dialog.
        return false;
    }

    public void cancel() {
        super.cancel();

    }

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.btn_ok) {
                if (onItemClick != null) {
                    // OK does nothing unless an OnItemClick is set. When one is set, the dialog is
                    // cancelled first and ok() runs afterwards.
                    cancel();
                    onItemClick.ok();
                }
            }
        }
    };

    public void setContent(String content) {
        contentETxt.setText(content);
    }

    public String getContent() {
        return contentETxt.getText().toString();
    }

    public void setItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void ok();
    }

}
