/*
 * Small popup with copy and share actions, anchored to the top-right of the window at a vertical
 * offset the caller supplies. onCreate inflates the layout, binds both actions to one listener,
 * then positions the window. Clicks go to the OnItemClick from setItemClick, and neither action
 * dismisses the dialog, while back does.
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

public class ShareCopyDialog extends Dialog {

    private TextView tvCopy;
    private TextView tvShare;

    /**
     * Vertical offset in pixels from the top edge, read once in customParams when the dialog is
     * created.
     */
    int top;

    public ShareCopyDialog(Context context, int top) {
        super(context, R.style.no_title_dialog);
        this.top = top;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share_copy);

        initUI();
        customParams();
        initData();
    }

    private void initUI() {
        tvCopy = (TextView) this.findViewById(R.id.tv_copy);
        tvShare = (TextView) this.findViewById(R.id.tv_share);
        tvCopy.setOnClickListener(click);
        tvShare.setOnClickListener(click);
    }


    private void customParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With RIGHT|TOP gravity, x counts inward from the right edge and y down from the top. For
        // example, top = 300 puts the popup 300 px below the top, inset by space_30 from the
        // right.
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        lp.y = top;
        lp.x = (int) getContext().getResources().getDimension(R.dimen.space_30);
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
         * 复制
         */
        void copyClick();

        /**
         * 分享
         */
        void shareClick();
    }

    /**
     * item点击事件
     */
    private OnItemClick onItemClick;
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // With no listener set, both clicks are ignored.
            if (view.getId() == R.id.tv_copy) {
                if (null != onItemClick) {
                    onItemClick.copyClick();
                }
            } else if (view.getId() == R.id.tv_share) {
                if (null != onItemClick) {
                    onItemClick.shareClick();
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
