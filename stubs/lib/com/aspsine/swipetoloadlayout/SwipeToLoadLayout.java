// Small stand-in for the outside library SwipeToLoadLayout (com.aspsine), which is not served
// by any registry here; written from the app's calls.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout around one scrolling child, the "target" (id swipe_target, else the first child).
 * Pulling down while the target is at its top moves it down; released far enough, it refreshes.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private static final String TARGET_NAME = "swipe_target";
    private static final int ANIM_DURATION = 200;

    private final int touchSlop;
    private final float refreshThreshold;   // pull needed to refresh (~64dp)
    private final float refreshingOffset;   // offset kept while refreshing

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean refreshEnabled = true;
    private boolean dragging;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = 64 * density;
        refreshingOffset = 48 * density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or hides the refreshing offset; does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    private void setRefreshing(boolean value, boolean fromPull) {
        boolean started = value && !refreshing;
        refreshing = value;
        moveTarget(value ? refreshingOffset : 0);
        if (started && fromPull && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void moveTarget(float y) {
        View target = findTarget();
        if (target != null) {
            target.animate().translationY(y).setDuration(ANIM_DURATION).start();
        }
    }

    /** The child named swipe_target, else the first child. */
    private View findTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == View.NO_ID) {
                continue;
            }
            try {
                if (TARGET_NAME.equals(getResources().getResourceEntryName(child.getId()))) {
                    return child;
                }
            } catch (Resources.NotFoundException e) {
                // id made in code, not a resource
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** True when a pull may start now. */
    private boolean canPull() {
        View target = findTarget();
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = findTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the touch: keep the gesture if a pull may start
                downY = ev.getY();
                dragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && canPull() && dy > touchSlop) {
                    dragging = true;
                }
                if (dragging && target != null) {
                    target.animate().cancel();
                    target.setTranslationY(Math.max(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && target != null) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && target.getTranslationY() >= refreshThreshold) {
                        setRefreshing(true, true);
                    } else {
                        moveTarget(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
