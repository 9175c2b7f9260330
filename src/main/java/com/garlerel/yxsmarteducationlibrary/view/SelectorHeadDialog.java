/*
 * Bottom sheet offering view-photo, take-photo, pick-image and cancel entries. onCreate inflates
 * the layout, binds the four rows to one shared listener, then stretches the window to full width
 * at the bottom edge. The listener forwards each photo entry to the OnItemClick from setItemClick
 * and handles cancel itself. If the sheet should close after a photo entry, the caller must
 * dismiss it.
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

public class SelectorHeadDialog extends Dialog {

    private TextView lookPhoto;
    private TextView takePhotoTxt;
    private TextView getImgeTxt;
    private TextView cancleBtn;

    public SelectorHeadDialog(Context context) {
        super(context, R.style.no_title_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_selector_head);

        initUI();
        customParams();
        initData();
    }

    private void initUI() {
        lookPhoto = (TextView) this.findViewById(R.id.look_photo);
        takePhotoTxt = (TextView) this.findViewById(R.id.take_photo);
        getImgeTxt = (TextView) this.findViewById(R.id.get_img);
        cancleBtn = (TextView) this.findViewById(R.id.cancel_txt);

        lookPhoto.setOnClickListener(click);
        takePhotoTxt.setOnClickListener(click);
        getImgeTxt.setOnClickListener(click);
        cancleBtn.setOnClickListener(click);
    }


    private void customParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // MATCH_PARENT width plus BOTTOM gravity makes the window span the screen's bottom. The
        // changes apply only once written back with setAttributes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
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
        /**
         * 查看照片
         */
        void lookPhotoClick();

        /**
         * 打开相机
         */
        void takePhotoClick();

        /**
         * 获取图片
         */
        void getPictureClick();
    }

    /**
     * item点击事件
     */
    private OnItemClick onItemClick;
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Ids are compared one by one. A click from any other view, or on a photo entry while
            // no listener is set, does nothing.
            if (view.getId() == R.id.look_photo) {
                if (null != onItemClick) {
                    onItemClick.lookPhotoClick();
                }
            } else if (view.getId() == R.id.take_photo) {
                if (null != onItemClick) {
                    onItemClick.takePhotoClick();
                }
            } else if (view.getId() == R.id.get_img) {
                if (null != onItemClick) {
                    onItemClick.getPictureClick();
                }
            } else if (view.getId() == R.id.cancel_txt) {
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
        // Can be set or replaced at any time, since clicks read this field when they happen.
        this.onItemClick = onItemClick;
    }
}
