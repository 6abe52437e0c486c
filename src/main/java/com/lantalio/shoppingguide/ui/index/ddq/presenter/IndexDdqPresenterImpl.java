/*
 * Fetches the ddq rounds through HalfFarePresenterImpl.fetchRounds and hands a successful list to
 * HalfFarePresenterImpl.showRounds together with the fragment's child fragment manager, the pager
 * and the indicator. The loading flag stops overlapping requests: loadData sets it, and both the
 * success path and showError clear it. The subscription is tied to the pager through
 * SubscriptionUtil.dropWhenDetached. A null response, a non-zero status and a thrown error all end
 * in showError, whose reload button calls loadData again.
 */
package com.lantalio.shoppingguide.ui.index.ddq.presenter;

import android.view.View;

import com.lantalio.shoppingguide.model.RushBuyRoundBean;
import com.lantalio.shoppingguide.model.response.ResponseData;
import com.lantalio.shoppingguide.ui.activity.mrbj.presenter.HalfFarePresenterImpl;
import com.lantalio.shoppingguide.ui.index.ddq.IndexDdqPageView;
import com.lantalio.shoppingguide.util.SubscriptionUtil;
import com.lantalio.shoppingguide.util.log.LogUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * The Ddq rounds into the indicator and pager; the header layout is the loading layer, the
 * footer layout the error layer.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqPageView view;
    // lazyLoad can come again before the answer, while the pager has no adapter yet
    private boolean loading;

    public IndexDdqPresenterImpl(IndexDdqPageView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        // Hides any earlier error layer before showing the loading layer, so a reload from the
        // error button swaps one layer for the other.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        SubscriptionUtil.dropWhenDetached(view.getViewPager(), HalfFarePresenterImpl.fetchRounds("ddq", view.getHostActivity()).subscribe(new Action1<ResponseData<List<RushBuyRoundBean>>>() {
            @Override
            public void call(ResponseData<List<RushBuyRoundBean>> response) {
                // Status 0 is the only success; a null response or any other status shows the
                // error layer.
                if (response != null && response.getStatus() == 0) {
                    loading = false;
                    view.getLoadingLayout().setVisibility(View.GONE);
                    HalfFarePresenterImpl.showRounds(response.getData(), view.getFragment().getChildFragmentManager(),
                            view.getViewPager(), view.getIndicatorView());
                } else {
                    showError();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.log("IndexDdqPresenterImpl_loadData--HTTP_ERROR-->" + throwable.toString());
                showError();
            }
        }));
    }

    private void showError() {
        loading = false;
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Set each time the error shows; setOnClickListener replaces the previous listener instead
        // of adding another.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
