/*
 * Loads the half-fare rounds and turns them into pager pages. loadData shows the loading layer and
 * fetches rounds of type "half" through fetchRounds. On a status-0 answer it hands the list to
 * showRounds, which builds one page and one tab title per round. Both static helpers take their
 * context and views as arguments rather than from this presenter.
 */
package com.lantalio.shoppingguide.ui.activity.mrbj.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lantalio.shoppingguide.model.RushBuyRoundBean;
import com.lantalio.shoppingguide.model.response.ResponseData;
import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.net.ApiParamsBuilder;
import com.lantalio.shoppingguide.ui.activity.mrbj.HalfFareNewGoodsListFragment;
import com.lantalio.shoppingguide.ui.activity.mrbj.HalfFareView;
import com.lantalio.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lantalio.shoppingguide.util.SubscriptionUtil;
import com.lantalio.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HalfFarePresenterImpl implements HalfFarePresenter {
    private final HalfFareView view;

    public HalfFarePresenterImpl(HalfFareView view) {
        this.view = view;
    }

    /**
     * ddq/rounds of the type ("ddq" or "half"), answered on the main thread.
     */
    public static Observable<ResponseData<List<RushBuyRoundBean>>> fetchRounds(String type, Context context) {
        Map<String, Object> params = ApiParamsBuilder.build("ddq/rounds", context);
        params.put("type", ApiParamsBuilder.encode(type));
        // The request runs on the IO scheduler and its result arrives on the main thread, so
        // subscribers may touch views directly.
        return ApiClient.create("https://mapi.shopguide.example/").getRounds(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * One goods list page per round, titled with its time and state; the tabs follow the pager and
     * the current round is selected.
     */
    public static void showRounds(List<RushBuyRoundBean> rounds, FragmentManager manager, ViewPager pager, CustomTabLayout tabs) {
        List<HalfFareNewGoodsListFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // If no round has current set to 1, page 0 is selected; if several do, the last one wins.
        // For flags 0, 1, 0 the page at index 1 is selected.
        int current = 0;
        for (RushBuyRoundBean round : rounds) {
            if (round.getCurrent() == 1) {
                // fragments.size(), read before the add, is the index this round's page is about
                // to get.
                current = fragments.size();
            }
            fragments.add(HalfFareNewGoodsListFragment.newInstance(round));
            titles.add(round.getRound() + " " + round.getStatus());
        }
        // fragments and titles were filled in the same loop, so each title sits at its page's
        // index.
        pager.setAdapter(new TitledPagerAdapter(manager, fragments, titles));
        // Passing false jumps to the current round without a scroll animation.
        pager.setCurrentItem(current, false);
        // Bound last, once the pager has its adapter and current item.
        tabs.setViewPager(pager);
    }

    @Override
    public void loadData() {
        // Shown before the request; both outcomes below hide it again.
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        SubscriptionUtil.dropWhenDetached(view.getViewPager(), fetchRounds("half", view.getBaseActivity()).subscribe(new Action1<ResponseData<List<RushBuyRoundBean>>>() {
            @Override
            public void call(ResponseData<List<RushBuyRoundBean>> response) {
                view.getLoadingLayout().setVisibility(View.GONE);
                // A null answer or a nonzero status leaves the pager as it was, with only the
                // loading layer hidden.
                if (response != null && response.getStatus() == 0) {
                    showRounds(response.getData(), view.getBaseActivity().getSupportFragmentManager(),
                            view.getViewPager(), view.getTabLayout());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.getLoadingLayout().setVisibility(View.GONE);
                // Failures are only logged; no error view is shown.
                LogUtil.log("HalfFarePresenterImpl_loadData--HTTP_ERROR-->" + throwable.toString());
            }
        }));
    }
}
