/*
 * Shows a permission prompt with a title, editable content and two buttons. Its lifecycle matches
 * the account dialog: onCreate inflates, looks up the views and sizes the window. All setters need
 * onCreate to have run. Unlike that dialog, a button click here only notifies the listener and
 * never closes the dialog, so the caller must dismiss it. The left text belongs to the OK button
 * and the right text to the cancel button.
 */
package com.garlerel.baseprojectframelibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garlerel.baseprojectframelibrary.R;

/**
 * 权限设置提示dialog
 */
public class SettingPermissionDialog extends Dialog {
    private TextView cancelBtn;
    private TextView okBtn;
    private EditText contentETxt;
    private TextView titleTxt;
    private OnItemClick onItemClick;

    public SettingPermissionDialog(Context context) {
        super(context, R.style.no_title_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up the title, content and both buttons.
        setContentView(R.layout.dialog_permission_alarm);
        initUI();
        customParams();
        initData();
    }

    private void initUI() {
        contentETxt = (EditText) findViewById(R.id.content);
        okBtn = (TextView) findViewById(R.id.btn_ok);
        cancelBtn = (TextView) findViewById(R.id.btn_cancel);
        titleTxt = (TextView) findViewById(R.id.title);
        okBtn.setOnClickListener(click);
        cancelBtn.setOnClickListener(click);
    }

    private void customParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window width is read from its own dimension resource and the window is centred.
        lp.width = (int) getContext().getResources().getDimension(R.dimen.dialog_permission_alarm_width);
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
        // Back cancels the dialog but still returns false, so the key is reported as not handled.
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
                    // The dialog stays open after this callback; closing it is the listener's job.
                    onItemClick.okClick();
                }
            } else if (vid == R.id.btn_cancel) {
                if (onItemClick != null) {
                    onItemClick.cancelClick();
                }
            }
        }
    };

    public void setContent(String content) {
        contentETxt.setText(content);
        Editable etext = contentETxt.getText();
        // The cursor is placed at the end of the new text; e.g. for "abc" the length is 3, so the
        // cursor lands after 'c'.
        Selection.setSelection(etext, etext.length());
    }

    /**
     * This is an overload for String. A CharSequence argument still reaches Dialog's own setTitle,
     * which sets the window title, not titleTxt.
     */
    public void setTitle(String Title) {
        titleTxt.setText(Title);
    }

    public String getContent() {
        return contentETxt.getText().toString();
    }

    public void setItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        public void okClick();

        public void cancelClick();
    }

    /**
     * The "left" text is applied to the OK button.
     */
    public void setLeftTxt(String tip) {
        okBtn.setText(tip);
    }

    /**
     * The "right" text is applied to the cancel button.
     */
    public void setRightTxt(String tip) {
        cancelBtn.setText(tip);
    }
}
