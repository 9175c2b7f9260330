package com.garlerel.yxsmarteducationlibrary.view.refreshview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling view (a RecyclerView). Pulling it down while it shows its first row calls
 * onRefresh; pulling it up while it shows its last row calls onLoad, as far as the direction allows
 * (TOP by default). A small spinner shows at the pulled edge until setRefreshing(false).
 */
public class SwipyRefreshLayout extends FrameLayout {

    /**
     * The content follows the finger at half its speed while pulled.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Pull distance, in dp of finger travel, that starts a refresh or load.
     */
    private static final int TRIGGER_DISTANCE_DP = 64;

    private final int touchSlop;
    private final float triggerDistance;
    private final ProgressBar progressBar;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float initialY;
    /**
     * TOP or BOTTOM while a pull is under way, null otherwise.
     */
    private SwipyRefreshLayoutDirection pulling;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added last, so the spinner is drawn over the content.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    /**
     * Tints the spinner with the first colour given.
     */
    public void setColorSchemeResources(int... colorResIds) {
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getContext(), colorResIds[0]), PorterDuff.Mode.SRC_IN);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the spinner; it does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    private boolean allows(SwipyRefreshLayoutDirection edge) {
        return direction == SwipyRefreshLayoutDirection.BOTH || direction == edge;
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progressBar) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Decides from the finger's travel since ACTION_DOWN whether a pull starts: down past the slop
     * while the content cannot scroll up, or up past the slop while it cannot scroll down.
     */
    private void checkPullStart(float y) {
        float dy = y - initialY;
        View target = getTarget();
        if (dy > touchSlop && allows(SwipyRefreshLayoutDirection.TOP)
                && !ViewCompat.canScrollVertically(target, -1)) {
            pulling = SwipyRefreshLayoutDirection.TOP;
        } else if (dy < -touchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM)
                && !ViewCompat.canScrollVertically(target, 1)) {
            pulling = SwipyRefreshLayoutDirection.BOTTOM;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    checkPullStart(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = null;
                break;
            default:
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the content does not take the touch itself, e.g. an empty list.
                initialY = ev.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    checkPullStart(ev.getY());
                }
                if (pulling != null) {
                    float dy = ev.getY() - initialY;
                    float offset = pulling == SwipyRefreshLayoutDirection.TOP ? Math.max(0, dy) : Math.min(0, dy);
                    target.setTranslationY(offset * DRAG_RATE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling != null) {
                    SwipyRefreshLayoutDirection pulled = pulling;
                    float distance = Math.abs(ev.getY() - initialY);
                    endPull(target);
                    if (distance > triggerDistance) {
                        startRefresh(pulled);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endPull(target);
                return true;
            default:
                return true;
        }
    }

    private void endPull(View target) {
        pulling = null;
        target.setTranslationY(0);
    }

    /**
     * Shows the spinner at the pulled edge and tells the listener, which gets the direction's
     * ordinal as its argument.
     */
    private void startRefresh(SwipyRefreshLayoutDirection pulled) {
        LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        params.gravity = (pulled == SwipyRefreshLayoutDirection.TOP ? Gravity.TOP : Gravity.BOTTOM)
                | Gravity.CENTER_HORIZONTAL;
        progressBar.setLayoutParams(params);
        setRefreshing(true);
        if (onRefreshListener != null) {
            if (pulled == SwipyRefreshLayoutDirection.TOP) {
                onRefreshListener.onRefresh(pulled.ordinal());
            } else {
                onRefreshListener.onLoad(pulled.ordinal());
            }
        }
    }

    public interface OnRefreshListener {
        /**
         * Pulled down at the top.
         */
        void onRefresh(int index);

        /**
         * Pulled up at the bottom.
         */
        void onLoad(int index);
    }
}
