/*
 * Acts as a reusable title bar: after its XML children are inflated it looks up a title container,
 * left and right containers and three text views, sends their clicks to one OnTitleClickListener,
 * and offers setters for text, icons, colors, visibility and animation. The child views are found
 * only in onFinishInflate, so every setter requires that inflation has finished. Until then the
 * fields are null. Both side texts start INVISIBLE until setLfetRight shows them. The listener can
 * be set at any time, because the click handler reads the field on each click.
 */
package com.garlerel.picturepicker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.picturepicker.R;

/**
 * 功能描述: 共用的头部view
 */

public class PictureCommonTitleView extends RelativeLayout {
    private RelativeLayout titleRl;
    private RelativeLayout leftRl;
    private RelativeLayout rightRl;
    private TextView titleLeftTxt;
    private TextView titleRightTxt;
    private TextView titleCenterTxt;

    OnTitleClickListener onTitleClickListener;

    public PictureCommonTitleView(Context context) {
        super(context);
    }

    public PictureCommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureCommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup requires a child with this id in the inflated layout, and each cast requires
        // that child to be of the named type.
        titleRl = (RelativeLayout) findViewById(R.id.title_layout);
        leftRl = (RelativeLayout) findViewById(R.id.title_left_layout);
        rightRl = (RelativeLayout) findViewById(R.id.title_right_layout);
        titleLeftTxt = (TextView) findViewById(R.id.title_left_txt);
        titleRightTxt = (TextView) findViewById(R.id.title_right_txt);
        titleCenterTxt = (TextView) findViewById(R.id.title_txt);
        // The same handler serves containers and texts, so a tap on either the left container or
        // the left text gives the same callback. The title container has no branch in onClick, so
        // its taps are consumed without a callback.
        titleRl.setOnClickListener(onClick);
        leftRl.setOnClickListener(onClick);
        rightRl.setOnClickListener(onClick);
        titleLeftTxt.setOnClickListener(onClick);
        titleCenterTxt.setOnClickListener(onClick);
        titleRightTxt.setOnClickListener(onClick);
        // Side texts start hidden but keep their space. Callers must call setLfetRight to show
        // them.
        setLfetRight(false, false);
    }

    //按键监听
    OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The handler dispatches on the view id. Each branch checks for a null listener, so
            // taps made before setOnTitleClickListener are dropped.
            int id = v.getId();
            if (id == R.id.title_left_layout || id == R.id.title_left_txt) {
                if (onTitleClickListener != null)
                    onTitleClickListener.onLeftClick();
            } else if (id == R.id.title_right_layout || id == R.id.title_right_txt) {
                if (onTitleClickListener != null)
                    onTitleClickListener.onRightClick();
            } else if (id == R.id.title_txt) {
                if (onTitleClickListener != null)
                    onTitleClickListener.onCenterClick();
            }
        }
    };

    /**
     * 设置头部的右边按键是否可点击
     *
     * @param isClick
     */
    public void setTitleRightClickable(boolean isClick) {
        // Only the right side is affected. With false, taps on the right container and text no
        // longer reach onClick, while left and center taps still do.
        rightRl.setClickable(isClick);
        titleRightTxt.setClickable(isClick);
    }

    /**
     * Takes a string resource id, not a literal. setTiteTxt takes the literal.
     */
    public void setTiteText(int title) {
        titleCenterTxt.setText(title);
    }

    public void setTextSize(int dimenId) {
        // getDimension already converts the dimen resource to pixels, so the PX unit keeps the
        // value from being scaled a second time.
        titleCenterTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenId));
    }

    public void setTiteTxt(String title) {
        titleCenterTxt.setText(title);
    }

    public void setTitleLeftTxt(String leftTitle) {
        titleLeftTxt.setText(leftTitle);
    }

    public void setTitleRightTxt(String rightTitle) {
        titleRightTxt.setText(rightTitle);
    }

    public void setTitleLeftDrawableLfet(Drawable drawable) {
        // setCompoundDrawables draws nothing without bounds, so bounds are set to the drawable's
        // minimum size. Passing null for the other three sides clears any top, right or bottom
        // icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleLeftTxt.setCompoundDrawables(drawable, null, null, null);
    }

    public void setTitleRightDrawableRight(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Same bounds rule as the left icon; the left, top and bottom icons of the right text are
        // cleared.
        titleRightTxt.setCompoundDrawables(null, null, drawable, null);
    }

    public void setLeftDrwablePadding(int pad) {
        titleLeftTxt.setCompoundDrawablePadding(pad);
    }

    public void setRigtDrwablePadding(int pad) {
        titleRightTxt.setCompoundDrawablePadding(pad);
    }

    public void setTitleLeftBg(int drawableId) {
        titleLeftTxt.setBackgroundResource(drawableId);
    }

    public void setTitleRightBg(int drawableId) {
        titleRightTxt.setBackgroundResource(drawableId);
    }

    public void setTitleRightTxtColor(int colorId) {
        // colorId is a color resource id, resolved through the application context, not an ARGB
        // value.
        titleRightTxt.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), colorId));
    }

    /**
     * 设置左右是否显示
     */
    public void setLfetRight(boolean isLeftVisibilty, boolean isRightVisibility) {
        // INVISIBLE rather than GONE keeps each side's layout space, so the centered title does
        // not shift when a side is hidden.
        if (isLeftVisibilty)
            titleLeftTxt.setVisibility(VISIBLE);
        else
            titleLeftTxt.setVisibility(INVISIBLE);

        if (isRightVisibility)
            titleRightTxt.setVisibility(VISIBLE);
        else
            titleRightTxt.setVisibility(INVISIBLE);
    }

    public void setTitleLayoutBgColor(int colorId) {
        // Like the right text color, this expects a color resource id and applies it to the whole
        // title container.
        titleRl.setBackgroundColor(ContextCompat.getColor(getContext().getApplicationContext(), colorId));
    }

    /**
     * 让标题开始执行动画
     *
     * @param animation
     */
    public void startTitleLayoutAnimation(Animation animation) {
        // Any running animation is cancelled first so the new one starts from its beginning.
        titleRl.clearAnimation();
        titleRl.startAnimation(animation);
    }

    /**
     * Replaces any earlier listener; passing null turns off all three callbacks.
     */
    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    //接口：自定义标题栏监听接口
    public interface OnTitleClickListener {
        void onLeftClick();

        void onRightClick();

        void onCenterClick();
    }
}
