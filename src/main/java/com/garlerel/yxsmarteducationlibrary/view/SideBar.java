package com.garlerel.yxsmarteducationlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The letter index at the side of the contact lists. Entry 0 ("&") stands for the search row and
 * entry 1 ("*") for the row above the contacts, then come "A" to "Z" and "#". Touching or sliding
 * over it reports the letter under the finger and shows it in the given text view (the two first
 * entries show the given image view instead) until the finger lifts.
 */
public class SideBar extends View {

    public static String[] b = {"&", "*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int COLOR_NORMAL = Color.rgb(0x97, 0x97, 0x97);
    private static final int COLOR_CURRENT = Color.rgb(0x33, 0x33, 0x33);

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Entry under the finger while touching, -1 otherwise.
     */
    private int choose = -1;
    /**
     * Entry drawn highlighted: the section of the list's first visible row.
     */
    private int currentIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;
    private ImageView imageView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view that shows the touched letter in the middle of the screen.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * The view shown in place of the letter for the first two entries.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setCurrentIndex(int currentIndex) {
        if (this.currentIndex != currentIndex) {
            this.currentIndex = currentIndex;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = (float) height / b.length;
        paint.setTextSize(Math.min(singleHeight * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        for (int i = 0; i < b.length; i++) {
            boolean highlighted = i == choose || i == currentIndex;
            paint.setColor(highlighted ? COLOR_CURRENT : COLOR_NORMAL);
            paint.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = width / 2f - paint.measureText(b[i]) / 2f;
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(b[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int index = (int) ((event.getY() - getPaddingTop()) / height * b.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                hideIndicator();
                invalidate();
                break;
            default:
                if (index != choose && index >= 0 && index < b.length) {
                    choose = index;
                    showIndicator(b[index]);
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(b[index]);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    private void showIndicator(String letter) {
        boolean isImage = letter.equals(b[0]) || letter.equals(b[1]);
        textView.setText(letter);
        textView.setVisibility(isImage ? View.INVISIBLE : View.VISIBLE);
        imageView.setVisibility(isImage ? View.VISIBLE : View.INVISIBLE);
    }

    private void hideIndicator() {
        textView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
