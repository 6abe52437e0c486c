/*
 * Runs the personal page: it inflates the page layout, binds its views, sets up the zooming
 * header, sends every row tap to a presenter and reports page start and end to two statistics
 * services. initPresenter creates the presenter with this fragment as its IndexPersonalView, and
 * the presenter then reads the views back through the getters below. initViews needs both the
 * bound fields and the presenter. It calls presenter.initData, then marks the page prepared and
 * tries lazyLoad, so loadData never runs ahead of initData. onDestroyView unbinds the fields,
 * after which the getters return null.
 */
package com.lantalio.shoppingguide.ui.index.personal;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenter;
import com.lantalio.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenterImpl;
import com.lantalio.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.lantalio.shoppingguide.util.common.DimenUtil;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {

  @Bind(R.id.zoom_scroll_view_personal)
  PullToZoomScrollViewEx zoomScrollViewPersonal;
  @Bind(R.id.image_personal_top_logo)
  ImageView             imagePersonalTopLogo;
  //跳转
  @Bind(R.id.linear_to_myorder)
  LinearLayout linearToMyOrder;
  @Bind(R.id.linear_to_mycar)
  LinearLayout linearToMycar;
  @Bind(R.id.linear_to_logistics)
  LinearLayout linearToLogistics;
  @Bind(R.id.linear_to_after_sale)
  LinearLayout linearToAfterSale;

  @Bind(R.id.linear_personal_foot)
  LinearLayout linearPersonalFoot;

  //设置
  @Bind(R.id.linear_personal_about_us)
  LinearLayout linearPersonalAboutUs;
  @Bind(R.id.linear_personal_service)
  LinearLayout linearPersonalService;
  @Bind(R.id.linear_personal_suggestion)
  LinearLayout linearPersonalSuggestion;
  @Bind(R.id.linear_personal_clear_cache)
  LinearLayout linearPersonalClearCache;
  @Bind(R.id.tv_personal_cache_size)
  TextView     tvPersonalCacheSize;

  @Bind(R.id.linear_personal_share)
  LinearLayout linearPersonalShare;

  @Bind(R.id.linear_personal_update_old)
  LinearLayout linearPersonalUpdateOld;
  @Bind(R.id.linear_version_name_old)
  LinearLayout linearVersionNameOld;
  @Bind(R.id.tv_personal_version_name_remind_old)
  TextView     tvPersonalVersionNameRemindOld;

  @Bind(R.id.tv_personal_version_name_old)
  TextView tvPersonalVersionNameOld;
  @Bind(R.id.tv_personal_version_name_notification_old)
  TextView tvPersonalVersionNameNotificationOld;

  @Bind(R.id.linear_personal_update_pro)
  LinearLayout linearPersonalUpdatePro;
  @Bind(R.id.linear_version_name_pro)
  LinearLayout linearVersionNamePro;
  @Bind(R.id.tv_personal_version_name_remind_pro)
  TextView     tvPersonalVersionNameRemindPro;

  @Bind(R.id.tv_personal_version_name_pro)
  TextView tvPersonalVersionNamePro;
  @Bind(R.id.tv_personal_version_name_notification_pro)
  TextView tvPersonalVersionNameNotificationPro;

  //下载进度
  @Bind(R.id.linear_download_status)
  LinearLayout linearDownloadStatusPro;
  @Bind(R.id.tv_personal_app_update_download_status)
  TextView     tv_personal_app_update_download_status;



  private IndexPersonalPresenter presenter;

  /**
   * Android recreates fragments through a public no-argument constructor, so this one must stay;
   * newInstance is the way to pass a tag.
   */
  public IndexPersonalFragment() {
  }

  /**
   * 创建实例, 并把 tag 存入参数
   *
   * @param tag 存入参数的 tag
   * @return IndexPersonalFragment
   */
  public static IndexPersonalFragment newInstance(String tag) {
    // The tag goes into the arguments bundle under the key "tag" and not into a field, because
    // setArguments keeps it when the system recreates the fragment.
    Bundle args = new Bundle();
    args.putString("tag", tag);
    IndexPersonalFragment fragment = new IndexPersonalFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void lazyLoad() {
    //isVisibleToUser 为 true 且初始化已完成时加载数据
    if (isVisibleToUser && isPrepared) {
      // A failure in loadData is logged and swallowed, which leaves the page showing whatever
      // initData put there.
      try {
        presenter.loadData();

        isVisibleToUser = true;
      } catch (Exception e) {
        LogUtil.log("IndexFragments-error-->" + e.toString());
      }
    }
  }

  @Override
  protected void initViews() {
    // The header image's own layout params object is reused. Its width is set to match the parent
    // and its height to 150 dp converted to pixels, and then it is handed to the scroll view as
    // the header size.
    ViewGroup.LayoutParams params = imagePersonalTopLogo.getLayoutParams();
    params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = DimenUtil.dp2px(getActivity(), 150.0);
    zoomScrollViewPersonal.setHeaderLayoutParams(params);

    // All twelve rows share this fragment as listener, so onClick tells them apart by view id; a
    // row added here also needs a case there.
    linearToMyOrder.setOnClickListener(this);
    linearToMycar.setOnClickListener(this);
    linearToLogistics.setOnClickListener(this);
    linearToAfterSale.setOnClickListener(this);
    linearPersonalFoot.setOnClickListener(this);

    linearPersonalSuggestion.setOnClickListener(this);
    linearPersonalService.setOnClickListener(this);
    linearPersonalAboutUs.setOnClickListener(this);
    linearPersonalClearCache.setOnClickListener(this);
    linearPersonalShare.setOnClickListener(this);

    linearPersonalUpdateOld.setOnClickListener(this);
    linearPersonalUpdatePro.setOnClickListener(this);

    presenter.initData();

    // Set only after initData, so the lazyLoad call just below, or any earlier one, cannot reach
    // loadData before initData has run.
    this.isPrepared = true;    //为 true 才能检测加载数据

    lazyLoad();
  }

  @Override
  public void initPresenter() {
    // Passing this as the view gives the presenter access to getActivity and to the bound views.
    // The presenter is null until this runs, and lazyLoad, initViews and onClick all call it.
    presenter = new IndexPersonalPresenterImpl(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binds against the view built through inflateView. Until this runs, every @Bind field
    // is null.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public TextView getTvPersonalVersionNameOld() {
    return tvPersonalVersionNameOld;
  }

  @Override
  public TextView getTvPersonalVersionNameNotificationOld() {
    return tvPersonalVersionNameNotificationOld;
  }

  @Override
  public TextView getTvPersonalVersionNameRemindPro() {
    return tvPersonalVersionNameRemindPro;
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Uses the same page name as onInvisible so that the start and end records pair up.
    StatService.onPageStart(getActivity(), "我的页面");
    StatAgent.onPageStart(getClass().getSimpleName() + "_" + "我的页面");
  }

  @Override
  public TextView getTvPersonalCacheSize() {
    return tvPersonalCacheSize;
  }

  @Override
  protected void onInvisible() {
    // Unlike onVisible, which always records the start, the end is recorded only when
    // isStatEnabled is set.
    super.onInvisible();
    // The end is recorded only while isStatEnabled. Any failure is logged so that pausing cannot
    // crash.
    if (isStatEnabled) {
      try {
        StatService.onPageEnd(getActivity(), "我的页面");
        StatAgent.onPageEnd();
      } catch (Exception e) {
        LogUtil.print("IndexPersonalFragment-->" + e.toString());
      }
    }
  }

  @Override
  protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated without attaching it to container, and the fragment framework adds
    // it. rootView is set here rather than returned.
    this.rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
  }

  @Override
  public LinearLayout getLinearPersonalShare() {
    return linearPersonalShare;
  }

  @Override
  public LinearLayout getLinearPersonalUpdateOld() {
    return linearPersonalUpdateOld;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after super.onDestroyView and nulls every bound field, so the presenter must not read
    // views from this fragment after this point.
    ButterKnife.unbind(this);
  }

  @Override
  public TextView getTvPersonalVersionNameRemindOld() {
    return tvPersonalVersionNameRemindOld;
  }

  @Override
  public LinearLayout getLinearPersonalUpdatePro() {
    return linearPersonalUpdatePro;
  }

  @Override
  public LinearLayout getLinearVersionNamePro() {
    return linearVersionNamePro;
  }

  @Override
  public TextView getTvPersonalVersionNamePro() {
    return tvPersonalVersionNamePro;
  }

  @Override
  public TextView getTvPersonalVersionNameNotificationPro() {
    return tvPersonalVersionNameNotificationPro;
  }

  @Override
  public LinearLayout getLinearDownloadStatusPro() {
    return linearDownloadStatusPro;
  }

  @Override
  public void onClick(View v) {
    // Four rows pass a number to recordJump and three pass one to recordClick; the numbers go to
    // the presenter as they are. The rest call their own presenter methods, and an id with no case
    // does nothing.
    switch (v.getId()) {
      case R.id.linear_to_myorder:
        presenter.recordJump(30002);
        break;
      case R.id.linear_to_mycar:
        presenter.recordJump(30001);
        break;
      case R.id.linear_to_logistics:
        presenter.recordJump(30003);
        break;
      case R.id.linear_to_after_sale:
        presenter.recordJump(30004);
        break;
      case R.id.linear_personal_foot:
        presenter.recordClick(20005);
        break;

      case R.id.linear_personal_suggestion:
        presenter.recordClick(20006);
        break;
      case R.id.linear_personal_service:
        presenter.recordClick(20007);
        break;
      case R.id.linear_personal_about_us:
        presenter.recordClick(20008);
        break;
      case R.id.linear_personal_clear_cache:
        presenter.clearCache();
        break;
      case R.id.linear_personal_share:
        presenter.share();
        break;


      case R.id.linear_personal_update_old:
        presenter.updateOld();
        break;
      case R.id.linear_personal_update_pro:
        presenter.updatePro();
        break;
    }
  }

  /**
   * Returns true for every key code except back. The event argument is not read.
   */
  public static boolean isNotBackKey(int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return false;
  }

  @Override
  public TextView getTvPersonalAppUpdateDownloadStatus() {
    return tv_personal_app_update_download_status;
  }

  @Override
  public ImageView getImagePersonalTopLogo() {
    return imagePersonalTopLogo;
  }
}
