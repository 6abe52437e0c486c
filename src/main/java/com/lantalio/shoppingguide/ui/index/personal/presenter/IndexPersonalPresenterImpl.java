/*
 * Drives the personal tab's version, cache, share, update and entry-row views. initData must run
 * first, because it takes the activity from the view and reads the installed package info, and
 * every request, launch and version check uses them. loadData fetches home/index-init and keeps
 * its config. Until that config arrives, share, updateOld and the entry rows do nothing, and
 * updatePro reports the app as up to date. updatePro downloads the newer package on an io thread,
 * shows its percent on the main thread, and then hands the file to the installer.
 */
package com.lantalio.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.lantalio.shoppingguide.data.cache.CacheCleaner;
import com.lantalio.shoppingguide.model.response.ResponseCommonData;
import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.net.ApiParamsBuilder;
import com.lantalio.shoppingguide.ui.index.personal.IndexPersonalView;
import com.lantalio.shoppingguide.util.SubscriptionUtil;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    /**
     * The notification text for both version rows whenever the config names no higher version
     * code.
     */
    private static final String UP_TO_DATE = "已是最新版本";
    private final IndexPersonalView view;
    private Activity activity;
    private PackageInfo packageInfo;
    /** The config of home/index-init; null until it has arrived. */
    private ResponseCommonData.DataBean config;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // ApiParamsBuilder.build reads the version name from activity, so this needs initData to
        // have run.
        ApiClient.create("https://mapi.shopguide.example/").fetchIndexInit(ApiParamsBuilder.build("home/index-init", activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommonData>() {
            @Override
            public void call(ResponseCommonData response) {
                // A reply with a status other than 0, or a view whose remind text is gone, is
                // ignored and leaves config as it was.
                if (response != null && response.getStatus() == 0 && view.getTvPersonalVersionNameRemindOld() != null) {
                    config = response.getData();
                    boolean newer = hasNewVersion();
                    // The old and pro rows always get the same two texts; with no newer version
                    // the remind text is empty.
                    String remind = newer ? "发现新版本 " + config.getVersion().getVersion_name() : "";
                    String notification = newer ? "点击升级" : UP_TO_DATE;
                    view.getTvPersonalVersionNameRemindOld().setText(remind);
                    view.getTvPersonalVersionNameRemindPro().setText(remind);
                    view.getTvPersonalVersionNameNotificationOld().setText(notification);
                    view.getTvPersonalVersionNameNotificationPro().setText(notification);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.log("IndexPersonalPresenterImpl_loadData--HTTP_ERROR-->" + throwable);
            }
        });
    }

    @Override
    public void initData() {
        activity = view.getActivity();
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        view.getTvPersonalVersionNameOld().setText(packageInfo.versionName);
        view.getTvPersonalVersionNamePro().setText(packageInfo.versionName);
        showCacheSize();
    }

    @Override
    public void recordJump(int code) {
        StatAgent.onEvent(activity, String.valueOf(code), "jump");
        // The event is recorded even when there is no config yet and no page can open.
        openPage(code);
    }

    @Override
    public void recordClick(int code) {
        StatAgent.onEvent(activity, String.valueOf(code), "click");
        openPage(code);
    }

    @Override
    public void clearCache() {
        CacheCleaner.clear(activity);
        // The size is read again so the row shows what is left after clearing.
        showCacheSize();
    }

    @Override
    public void share() {
        if (config != null) {
            // The shared text is the config's share text and link joined by one space.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, config.getShare_text() + " " + config.getShare_link());
            activity.startActivity(Intent.createChooser(send, "分享给好友"));
        }
    }

    @Override
    public void updateOld() {
        if (config != null) {
            view(config.getVersion().getPage_url());
        }
    }

    @Override
    public void updatePro() {
        // hasNewVersion is also false while config is null, so tapping early just shows the
        // up-to-date text.
        if (!hasNewVersion()) {
            view.getTvPersonalVersionNameNotificationPro().setText(UP_TO_DATE);
            return;
        }
        final String url = config.getVersion().getDownload_url();
        // The file is named after the config's version name in the app's files dir, so a second
        // download of one version writes over the same file.
        final File file = new File(activity.getFilesDir(), "app-" + config.getVersion().getVersion_name() + ".apk");
        view.getLinearDownloadStatusPro().setVisibility(View.VISIBLE);
        view.getTvPersonalAppUpdateDownloadStatus().setText("正在下载 0%");
        SubscriptionUtil.dropWhenDetached(view.getTvPersonalAppUpdateDownloadStatus(), Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // The length is -1 when the server sends none.
                    long total = connection.getContentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Dividing by the larger of total and done keeps the result at or
                            // below 100. For example, with a total of 1,000,000 the first 8192
                            // bytes give 819200/1000000 = 0. With a length of -1 the first chunk
                            // already gives 100.
                            int percent = (int) (done * 100 / Math.max(total, done));
                            // Only a changed percent is sent, so the text updates at most 101
                            // times; last starts at -1 so that the first 0 is sent too.
                            if (percent != last) {
                                subscriber.onNext(last = percent);
                            }
                        }
                    }
                    // Completion comes after try-with-resources has closed the file, so the
                    // installer only sees a file that has been fully written.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer percent) {
                view.getTvPersonalAppUpdateDownloadStatus().setText("正在下载 " + percent + "%");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.log("IndexPersonalPresenterImpl_updatePro--download-->" + throwable);
                view.getTvPersonalAppUpdateDownloadStatus().setText("下载失败");
            }
        }, new Action0() {
            @Override
            public void call() {
                view.getTvPersonalAppUpdateDownloadStatus().setText("下载完成");
                // Hands the package to the installer through the app's FileProvider.
                activity.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                                "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        }));
    }

    private boolean hasNewVersion() {
        // Only a strictly higher version code from the config counts as newer.
        return config != null && config.getVersion().getVersion_code() > packageInfo.versionCode;
    }

    /** Opens the page the config names for the entry's statistics code. */
    private void openPage(int code) {
        if (config != null) {
            // Entry pages are looked up by the code's decimal text, e.g. 12 → "12".
            view(config.getPersonal_pages().get(String.valueOf(code)));
        }
    }

    private void view(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void showCacheSize() {
        // For example, 512,000 bytes is 500.0KB and 2,097,152 bytes is 2048 KB, shown as 2.0MB.
        // Locale.US keeps the dot as the decimal mark.
        double kb = CacheCleaner.getCacheSize(activity) / 1024.0;
        view.getTvPersonalCacheSize().setText(kb < 1024 ? String.format(Locale.US, "%.1fKB", kb)
                : String.format(Locale.US, "%.1fMB", kb / 1024));
    }
}
