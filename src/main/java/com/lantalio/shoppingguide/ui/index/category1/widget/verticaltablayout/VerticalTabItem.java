/*
 * Base view for vertical tabs: a FrameLayout whose subclasses must implement Checkable's
 * checked-state methods.
 */
package com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class VerticalTabItem extends FrameLayout implements Checkable{
    public VerticalTabItem(Context context) {
        super(context);
    }
}
