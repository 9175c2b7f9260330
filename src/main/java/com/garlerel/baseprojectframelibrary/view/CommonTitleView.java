/*
 * Builds a left/centre/right title bar whose child views come from the XML this view is inflated
 * with. onFinishInflate looks up six children by id, gives them all one shared click listener and
 * hides both side buttons. The public setters then change those children's text, size, drawables,
 * backgrounds, visibility and animation. The shared listener maps each click to the left, right or
 * centre method of the one registered OnTitleClickListener. Every setter uses fields that are
 * assigned in onFinishInflate, so calling a setter before inflation finishes hits a null field.
 */
package com.garlerel.baseprojectframelibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlerel.baseprojectframelibrary.R;

/**
 * <p>
 * 自定义左中右标题
 */

public class CommonTitleView extends RelativeLayout {
    private RelativeLayout relativeLayout;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    private TextView titleLeftImgBtn;
    private TextView titleRightImgBtn;
    private TextView titleCenterTxt;

    public CommonTitleView(Context context) {
        super(context);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are found by id inside this view, so the inflating XML must contain all six
        // ids; a missing id gives null and the setOnClickListener calls below fail.
        relativeLayout = (RelativeLayout) findViewById(R.id.title_layout);
        leftLayout = (RelativeLayout) findViewById(R.id.title_left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.title_right_layout);
        titleLeftImgBtn = (TextView) findViewById(R.id.title_left_btn);
        titleRightImgBtn = (TextView) findViewById(R.id.title_right_btn);
        titleCenterTxt = (TextView) findViewById(R.id.title_txt);

        relativeLayout.setOnClickListener(click);
        leftLayout.setOnClickListener(click);
        rightLayout.setOnClickListener(click);
        titleLeftImgBtn.setOnClickListener(click);
        titleRightImgBtn.setOnClickListener(click);
        titleCenterTxt.setOnClickListener(click);
        // Both side buttons start INVISIBLE, so they keep their layout space; callers must pass
        // true here to show either one.
        setLfetRight(false, false);
    }

    public void setTiteText(int rid) {
        titleCenterTxt.setText(rid);
    }

    public void setTextSize(int dimensId) {
        // getDimension already returns density-scaled pixels, so the unit is px to avoid scaling
        // twice; e.g. a 16dp dimen at density 2 yields 32 and is applied as 32px.
        titleCenterTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimensId));
    }

    public void setTiteText(String title) {
        titleCenterTxt.setText(title);
    }

    public void setTitleLeftTxt(String leftTitle) {
        titleLeftImgBtn.setText(leftTitle);
    }

    public void setTitleRightTxt(String rightTitle) {
        titleRightImgBtn.setText(rightTitle);
    }

    public void setTitleLeftDrawableLfet(Drawable drawable) {
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the
        // bounds are taken from the drawable's minimum size; the drawable must not be null.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleLeftImgBtn.setCompoundDrawables(drawable, null, null, null);
    }

    public void setTitleRightDrawableRight(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // This uses the same bounds rule as the left drawable, but places the drawable in the
        // right slot of the right button.
        titleRightImgBtn.setCompoundDrawables(null, null, drawable, null);
    }

    public void setLeftDrwablePadding(int pad) {
        titleLeftImgBtn.setCompoundDrawablePadding(pad);

    }

    public void setRigtDrwablePadding(int pad) {
        titleRightImgBtn.setCompoundDrawablePadding(pad);
    }

    public void setTitleLeftBg(int drawableId) {
        titleLeftImgBtn.setBackgroundResource(drawableId);
    }

    public void setTitleRightBg(int drawableId) {
        titleRightImgBtn.setBackgroundResource(drawableId);
    }

    /**
     * Hidden buttons use INVISIBLE, not GONE, so showing or hiding them never shifts the centre
     * title.
     */
    public void setLfetRight(boolean isLeftVisible, boolean isRightVisible) {
        if (isLeftVisible) {
            titleLeftImgBtn.setVisibility(View.VISIBLE);
        } else {
            titleLeftImgBtn.setVisibility(View.INVISIBLE);
        }
        if (isRightVisible) {
            titleRightImgBtn.setVisibility(View.VISIBLE);
        } else {
            titleRightImgBtn.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitleLayoutBgColor(int color) {
        relativeLayout.setBackgroundColor(color);
    }

    public void startTitleLayoutAnimation(Animation animation) {
        // Any animation still attached to the bar is cleared before the new one starts on the same
        // layout.
        relativeLayout.clearAnimation();//清除动画
        relativeLayout.startAnimation(animation);
    }

    /**
     * The side layouts and their buttons map to the same callback, so a tap on either counts. A
     * click on title_layout matches no branch and is dropped. With no listener set, every click is
     * ignored.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.title_left_layout || vid == R.id.title_left_btn) {
                if (onTitleClickListener != null) {
                    onTitleClickListener.onLeftClick();
                }
            } else if (vid == R.id.title_right_layout || vid == R.id.title_right_btn) {
                if (onTitleClickListener != null) {
                    onTitleClickListener.onRightClick();
                }
            } else if (vid == R.id.title_txt) {
                if (onTitleClickListener != null) {
                    onTitleClickListener.onCenterClick();
                }
            }
        }
    };

    /**
     * This replaces any earlier listener; passing null turns all callbacks off.
     */
    public void setOnTitleButtonClickListener(OnTitleClickListener onTitleButtonClickListener) {
        onTitleClickListener = onTitleButtonClickListener;
    }

    /**
     * The listener is read when each click happens, so it can be set at any time after inflation.
     */
    OnTitleClickListener onTitleClickListener;

    public interface OnTitleClickListener {
        void onLeftClick();

        void onRightClick();

        void onCenterClick();

    }

}
