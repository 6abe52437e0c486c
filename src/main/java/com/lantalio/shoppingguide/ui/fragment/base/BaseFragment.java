package com.lantalio.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView makes the presenter, inflates the root view and binds
 * it; once the subclass's own onCreateView has returned, initViews runs and the fragment counts as
 * prepared. Tabs are shown and hidden, pager pages get setUserVisibleHint: both end in
 * onVisible/onInvisible once the fragment is prepared, and onVisible calls lazyLoad.
 */
public class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    protected boolean isPrepared;
    protected boolean isStatEnabled;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisibleToUser = getUserVisibleHint() && !isHidden();
        initPresenter();
        inflateView(inflater, container, savedInstanceState);
        isViewCreated = true;
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        isPrepared = true;
        if (isVisibleToUser) {
            onVisible();
        }
    }

    /**
     * A pager may add this fragment again later: until its view is made anew it is not prepared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVisibility(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden);
    }

    private void changeVisibility(boolean visible) {
        if (visible == this.isVisibleToUser && isPrepared) {
            return;
        }
        this.isVisibleToUser = visible;
        if (isPrepared) {
            if (visible) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * Inflates the fragment's layout into rootView.
     */
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void initPresenter() {
    }

    /**
     * Runs on the bound views after onCreateView has returned.
     */
    protected void initViews() {
    }

    /**
     * Loads the fragment's data; each fragment checks here whether it is visible and prepared.
     */
    protected void lazyLoad() {
    }

    protected void onVisible() {
        isStatEnabled = true;
        lazyLoad();
    }

    protected void onInvisible() {
    }
}
