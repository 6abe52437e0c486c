package com.lantalio.shoppingguide.util;

import android.view.View;

import rx.Subscription;

/**
 * Ties a request to the view its answer fills, as GoodsListLoader does for its lists: once the
 * view leaves the window (its page or screen is closed), the answer is dropped.
 */
public class SubscriptionUtil {

    public static Subscription dropWhenDetached(View view, final Subscription subscription) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                subscription.unsubscribe();
            }
        });
        return subscription;
    }
}
