/*
 * Full-width hint dialog with a title, content and one button. It is built entirely in the
 * constructor rather than in onCreate, so its setters work right after construction and before
 * show. Each setter returns this, which allows chains such as new
 * DialogHint(ctx).setTitle(t).setContent(c).show().
 */
package com.garlerel.yxsmarteducationlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garlerel.baseframe.utils.ScreenUtil;
import com.garlerel.yxsmarteducationlibrary.R;

public class DialogHint extends Dialog {

    private TextView tvDialogTitle;
    private TextView tvDialogContent;
    private TextView btnOk;

    public DialogHint(Context context) {
        super(context, R.style.MyDialog);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the root's own layout params are not applied; the window
        // width is set explicitly below to ScreenUtil.screenWidth.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        tvDialogTitle = (TextView) root.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText("title");
        tvDialogContent = (TextView) root.findViewById(R.id.tv_dialog_content);
        btnOk = (TextView) root.findViewById(R.id.btn_ok);
        tvDialogContent.setText("content");
        setContentView(root);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtil.screenWidth;// 宽度
        dialogWindow.setAttributes(lp);
        // Touching outside closes the dialog. The button closes it only if the listener passed to
        // setBtnOkOnClick does so.
        setCanceledOnTouchOutside(true);
        dialogWindow.setWindowAnimations(R.style.popwin_anim_style);
    }

    public DialogHint setContent(String content) {
        tvDialogContent.setText(content);
        return this;
    }

    public DialogHint setTitle(String title) {
        tvDialogTitle.setText(title);
        return this;
    }

    public DialogHint setBtnText(String text) {
        btnOk.setText(text);
        return this;
    }

    public DialogHint setBtnOkOnClick(View.OnClickListener onClickListener) {
        btnOk.setOnClickListener(onClickListener);
        return this;
    }
}
