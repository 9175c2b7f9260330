/*
 * A ring progress indicator. init sets up two stroke paints with the same color and width.
 * setPercent clamps and stores the value and requests a redraw. onDraw fits a square inside the
 * padded area, draws a faint full circle as the track, then draws the progress arc over it. The
 * paints and the rectangle are fields reused on every draw, so onDraw allocates nothing.
 */
package com.garlerel.cloudplate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garlerel.yxsmarteducationlibrary.R;

/**
 * 传输列表中的圆环进度：浅色的整圆作底，从顶部顺时针画出 percent 所占的弧。
 */
public class ColorfulRingProgressView extends View {

    /**
     * 圆环宽度，dp
     */
    private static final float STROKE_WIDTH_DP = 2f;

    /**
     * 底环的透明度（0-255）
     */
    private static final int TRACK_ALPHA = 0x33;

    private int percent = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    public ColorfulRingProgressView(Context context) {
        super(context);
        init(context);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Converts the dp width to pixels; at density 3 the stroke is 6 px.
        float strokeWidth = STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(context, R.color.blue_5480db);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(color);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(color);
        // Alpha is set after setColor because setColor also sets the alpha from the color. Calling
        // setColor afterwards would make the track fully opaque again.
        trackPaint.setAlpha(TRACK_ALPHA);
    }

    /**
     * @param percent 0 到 100，超出的按边界值画
     */
    public void setPercent(int percent) {
        // Clamps the value, so 150 becomes 100 and -5 becomes 0. invalidate then schedules onDraw
        // with the new value.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A stroke is centered on the oval's edge, so one stroke width is subtracted to keep half
        // a stroke inside the bounds on each side. A 48x40 content area with a 6 px stroke gives a
        // 34 px diameter.
        float diameter = Math.min(width, height) - progressPaint.getStrokeWidth();
        if (diameter <= 0) {
            return;
        }
        // Centers the square in the content area: with width 48 and diameter 34, left is
        // paddingLeft + 7.
        float left = getPaddingLeft() + (width - diameter) / 2;
        float top = getPaddingTop() + (height - diameter) / 2;
        ringRect.set(left, top, left + diameter, top + diameter);
        canvas.drawOval(ringRect, trackPaint);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise. 25 percent gives a 90
        // degree sweep and 100 gives a full circle.
        canvas.drawArc(ringRect, -90, percent * 360f / 100, false, progressPaint);
    }
}
