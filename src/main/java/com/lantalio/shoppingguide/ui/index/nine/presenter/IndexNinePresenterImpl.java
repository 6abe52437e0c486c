/*
 * Starts two requests together on each initData: nine/navigation fills a four-column grid of
 * NineNavigationAdapter items, and nine/category builds one IndexTodayCategoryFragment page per
 * category, with the category name as its tab title. Both run on an io thread, answer on the main
 * thread, are tied to the pager through dropWhenDetached and are held in one CompositeSubscription
 * that the next initData clears. Every answer and every error goes through done, which hides the
 * loading layer, stops the swipe refresh and, on error, shows the error layer with a reload
 * button. requestData differs from initData only in showing the loading layer first.
 */
package com.lantalio.shoppingguide.ui.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.lantalio.shoppingguide.model.JumpBean;
import com.lantalio.shoppingguide.model.db.Today_Classify;
import com.lantalio.shoppingguide.model.response.ResponseData;
import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.net.ApiParamsBuilder;
import com.lantalio.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.lantalio.shoppingguide.ui.index.nine.IndexNineView;
import com.lantalio.shoppingguide.ui.index.nine.adapter.NineNavigationAdapter;
import com.lantalio.shoppingguide.util.SubscriptionUtil;
import com.lantalio.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The Nine tab: its navigation items from nine/navigation, one tab and goods-list page per
 * nine/category entry; 70002 loads with the loading layer, initData is pull-to-refresh.
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineView view;
    /**
     * Holds both requests of the latest initData; clear unsubscribes them but leaves the container
     * open for new adds.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void requestData(int type) {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        initData();
    }

    @Override
    public void initData() {
        // Hidden at the start of every attempt; only a failed answer shows it again.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // a new fetch replaces the one still running (the tab asks twice as it is first shown)
        subscriptions.clear();
        subscriptions.add(SubscriptionUtil.dropWhenDetached(view.getViewPager(), ApiClient.create("https://mapi.shopguide.example/")
                .getNavigation(ApiParamsBuilder.build("nine/navigation", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<JumpBean>>>() {
                    @Override
                    public void call(ResponseData<List<JumpBean>> response) {
                        // Called before the status check so that either outcome ends the loading
                        // and refresh state; whichever request answers first hides the loading
                        // layer, even while the other is still running.
                        done(response.getStatus() != 0);
                        if (response.getStatus() == 0) {
                            // Each successful answer sets a new layout manager and adapter in
                            // place of the previous ones.
                            view.getNavigationRecycler().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 4));
                            view.getNavigationRecycler().setAdapter(new NineNavigationAdapter(view.getHostActivity(), response.getData()));
                        }
                    }
                }, new ErrorAction())));
        subscriptions.add(SubscriptionUtil.dropWhenDetached(view.getViewPager(), ApiClient.create("https://mapi.shopguide.example/")
                .getCategoryList(ApiParamsBuilder.build("nine/category", view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        done(response.getStatus() != 0);
                        if (response.getStatus() == 0) {
                            List<Fragment> fragments = new ArrayList<>();
                            List<String> titles = new ArrayList<>();
                            for (Today_Classify category : response.getData()) {
                                // Every page gets the same tag string and its own category id.
                                fragments.add(IndexTodayCategoryFragment.newInstance("tab_nine", category.getCid()));
                                titles.add(category.getName());
                            }
                            // The adapter, and with it every page, is replaced on each successful
                            // answer.
                            view.getViewPager().setAdapter(new TitledPagerAdapter(
                                    view.asBaseFragment().getChildFragmentManager(), fragments, titles));
                            view.getTabLayout().setViewPager(view.getViewPager());
                        }
                    }
                }, new ErrorAction())));
    }

    /**
     * Ends the loading and refreshing; an error shows the error layer, whose button reloads.
     */
    private void done(boolean error) {
        view.getLoadingLayout().setVisibility(View.GONE);
        // Called for every outcome, including loads that were not started by a pull-to-refresh.
        view.getSwipeLayout().setRefreshing(false);
        // The error layer is shown only here and hidden only when the next initData starts, so one
        // failed request leaves it visible whatever the other request returns.
        if (error) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through requestData so that the loading layer shows again; requestData
                    // does not read the type value.
                    requestData(70002);
                }
            });
        }
    }

    /**
     * Shared by both requests; it logs the throwable and reports an error through done.
     */
    private class ErrorAction implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            LogUtil.log("IndexNinePresenterImpl_initData--HTTP_ERROR-->" + throwable.toString());
            done(true);
        }
    }
}
