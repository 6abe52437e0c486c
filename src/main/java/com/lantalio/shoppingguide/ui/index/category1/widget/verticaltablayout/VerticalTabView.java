/*
 * Draws one tab row: a centred title view fills the row, and the checked flag picks the background
 * and text colours in updateStyle. When checked, dispatchDraw also paints an accent bar along the
 * left edge on top of the children. setChecked restyles only when the flag actually changes.
 */
package com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A vertical tab: a centered title; when checked, white with a coloured bar on the left.
 */
public class VerticalTabView extends VerticalTabItem {

    private static final int COLOR_ACCENT = 0xFFFF4466;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_CHECKED_BG = 0xFFFFFFFF;
    private static final int COLOR_NORMAL_BG = 0xFFF5F5F5;

    private final TextView titleView;
    private final Paint barPaint = new Paint();
    private final int barWidth;
    private boolean checked;

    public VerticalTabView(Context context) {
        super(context);
        // 3 dp in pixels; at density 3.0, 3*3+0.5 = 9.5, cast to 9 px.
        barWidth = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        barPaint.setColor(COLOR_ACCENT);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(14);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // FrameLayout skips drawing itself otherwise, and the bar is drawn here.
        setWillNotDraw(false);
        // Applies the unchecked style here because checked starts false, and setChecked(false)
        // would skip the update.
        updateStyle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Skips the restyle and redraw when the state is unchanged, as happens for every unchecked
        // tab on each selection pass.
        if (this.checked != checked) {
            this.checked = checked;
            updateStyle();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void updateStyle() {
        setBackgroundColor(checked ? COLOR_CHECKED_BG : COLOR_NORMAL_BG);
        titleView.setTextColor(checked ? COLOR_ACCENT : COLOR_TEXT);
        // The bar is painted in dispatchDraw, so a redraw must be requested whenever the flag
        // changes.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the bar lands on top of the title view, which covers the
        // whole row.
        super.dispatchDraw(canvas);
        if (checked) {
            canvas.drawRect(0, 0, barWidth, getHeight(), barPaint);
        }
    }
}
