package com.lantalio.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose header (the first child of its content) grows when the user pulls down at
 * the top, and goes back to its normal height on release.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private int headerHeight;
    private float startY = -1;
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the header's size; its height is the normal (not zoomed) height. */
    public void setHeaderLayoutParams(ViewGroup.LayoutParams params) {
        headerHeight = params.height;
        View header = getHeaderView();
        if (header != null) {
            header.setLayoutParams(params);
        }
    }

    private View getHeaderView() {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            return content.getChildCount() > 0 ? content.getChildAt(0) : null;
        }
        return null;
    }

    private void setHeaderHeight(int height) {
        View header = getHeaderView();
        if (header != null && header.getLayoutParams() != null) {
            header.getLayoutParams().height = height;
            header.requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (headerHeight <= 0 || getScrollY() > 0) {
                    startY = -1;
                    break;
                }
                // The pull is measured from where the content was last at the top.
                if (startY < 0) {
                    startY = ev.getY();
                }
                float dy = ev.getY() - startY;
                if (dy > 0) {
                    zooming = true;
                    setHeaderHeight(headerHeight + (int) (dy / 2));
                    return true;
                }
                if (zooming) {
                    zooming = false;
                    setHeaderHeight(headerHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    setHeaderHeight(headerHeight);
                }
                zooming = false;
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
