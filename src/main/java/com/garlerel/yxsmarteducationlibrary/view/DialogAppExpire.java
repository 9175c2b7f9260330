/*
 * Centered alert with a main message, a secondary message and two buttons. onCreate inflates the
 * layout, binds views and listeners in initUI, then sets a fixed width and center gravity in
 * customParams. Text is set through setContent and setSubContent. Button presses are forwarded to
 * the OnItemClick given to setItemClick, and neither button closes the dialog itself.
 */
package com.garlerel.yxsmarteducationlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garlerel.yxsmarteducationlibrary.R;

public class DialogAppExpire extends Dialog {

    private TextView contentETxt;
    private TextView subContentTxt;
    private TextView okBtn;
    private TextView cancelBtn;

    public DialogAppExpire(Context context) {
        super(context, R.style.no_title_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_app_expire_alarm);

        initUI();
        customParams();
        initData();
    }

    private void initUI() {
        contentETxt = (TextView) this.findViewById(R.id.content_txt);
        subContentTxt = (TextView) this.findViewById(R.id.sub_content_txt);
        okBtn = (TextView) this.findViewById(R.id.btn_ok);
        cancelBtn = (TextView) this.findViewById(R.id.btn_cancel);

        okBtn.setOnClickListener(click);
        cancelBtn.setOnClickListener(click);
    }


    private void customParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width comes from dialog_login_alarm_width, the same dimension DialogEixtSchool uses, so
        // changing it resizes both dialogs.
        lp.width = (int)getContext().getResources().getDimension(R.dimen.dialog_login_alarm_width);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    private void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the dialog; returning false leaves the key unconsumed.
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
     * This setter, setSubContent and getContent use views bound in onCreate, so they work only
     * once the dialog has been created.
     */
    public void setContent(String content){
        contentETxt.setText(content);
    }

    public void setSubContent(String subContent){
        subContentTxt.setText(subContent);
    }

    public String getContent(){
        return contentETxt.getText().toString();
    }

    public interface OnItemClick {
        /**
         * 点击取消按钮
         */
        void ok();

        /**
         * 点击确定按钮
         */
        void connect();
    }

    /**
     * item点击事件
     */
    private OnItemClick onItemClick;
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // btn_ok maps to connect() and btn_cancel to ok(), as the interface's own comments
            // describe. With no listener set, both clicks are ignored.
            if (view.getId() == R.id.btn_ok) {
                if (null != onItemClick) {
                    onItemClick.connect();
                }
            }else if (view.getId()==R.id.btn_cancel){
                if(null!=onItemClick){
                    onItemClick.ok();
                }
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
