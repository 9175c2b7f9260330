/*
 * Bottom-anchored, full-width sheet that shows a phone number with dial, send-message and cancel
 * entries. The constructor stores the number and whether the message entry is wanted. onCreate
 * then inflates the layout, wires the views in initUI and sizes the window in customParams, in
 * that order. One shared listener routes each click by view id to the OnItemClick set through
 * setItemClick, except cancel, which closes the dialog itself.
 */
package com.garlerel.yxsmarteducationlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlerel.yxsmarteducationlibrary.R;

public class DialMobileDilog extends Dialog {

    private LinearLayout lyTop;
    private TextView txtPhoneNum;
    private TextView txtDialPhone;
    private TextView txtSendMsm;
    private TextView cancleBtn;
    /**
     * Read only in initUI, so it takes effect only through the constructor, before the dialog is
     * first created.
     */
    private boolean isShowSendMessage = true;
    private String phoneNum;
    private String height;

    public DialMobileDilog(Context context, boolean isShowSendMessage,String phoneNum) {
        super(context, R.style.no_title_dialog);
        this.isShowSendMessage = isShowSendMessage;
        this.phoneNum = phoneNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_dial_mobile);

        initUI();
        customParams();
        initData();
    }

    private void initUI() {
        lyTop = (LinearLayout) this.findViewById(R.id.ly_top);
        txtPhoneNum = (TextView) this.findViewById(R.id.txt_phone_num);
        txtDialPhone = (TextView) this.findViewById(R.id.txt_dial_phone);
        txtSendMsm = (TextView) this.findViewById(R.id.txt_send_message);
        cancleBtn = (TextView) this.findViewById(R.id.cancel_txt);

        // When the message entry is not wanted, the top block gets the fixed height
        // dialog_dial_mobile_height in place of its layout value. The message row is also set to
        // GONE, so it takes no space and cannot be clicked.
        if(!isShowSendMessage){
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)getContext().getResources().getDimension(R.dimen.dialog_dial_mobile_height));
            lyTop.setLayoutParams(linearLayout);

            txtSendMsm.setVisibility(View.GONE);
        }
        txtPhoneNum.setText(phoneNum);
        txtPhoneNum.setOnClickListener(click);
        txtDialPhone.setOnClickListener(click);
        txtSendMsm.setOnClickListener(click);
        cancleBtn.setOnClickListener(click);

    }


    private void customParams() {
        // MATCH_PARENT width plus BOTTOM gravity pins the window across the screen's lower edge.
        // The edited attributes apply only once they are written back with setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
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

    public interface OnItemClick {
        void phoneNum();

        void dialPhone();

        void sendMessage();
    }

    private OnItemClick onItemClick;
    /**
     * A click on a forwarding entry does nothing while no OnItemClick is registered, but
     * cancel_txt closes the dialog with or without one.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.txt_phone_num) {
                if (null != onItemClick) {
                    onItemClick.phoneNum();
                }
            } else if (view.getId() == R.id.txt_dial_phone) {
                if (null != onItemClick) {
                    onItemClick.dialPhone();
                }
            } else if (view.getId() == R.id.txt_send_message) {
                if (null != onItemClick) {
                    onItemClick.sendMessage();
                }
            } else if (view.getId() == R.id.cancel_txt) {
                cancel();
            }
        }
    };

    /**
     * Usable only after onCreate has run, because txtPhoneNum is assigned in initUI.
     */
    public void setTxtPhoneNum(String number){
        txtPhoneNum.setText(number);
    }

    /**
     * Can be called before or after showing, because the click listener reads this field at click
     * time.
     */
    public void setItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
