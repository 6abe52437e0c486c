/*
 * Checks the personal tab of IndexActivity, tab 5. It covers the version display from the server
 * config, cache clearing, sharing, the update download and install, and the entries that record
 * statistics events. Before each test, the static isPushJump flag is reset and StatAgent.records,
 * the list of recorded event strings, is cleared; each test then builds its own activity in open.
 * openWithConfig also waits until the config reply has filled the old-version notification text,
 * so assertions on config values run after that reply. Started activities are read back one at a
 * time through the Robolectric shadow, which returns null when nothing was started.
 */
package com.lantalio.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.xckj.stat.sdk.agent.StatAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IndexPersonalTest extends AppTestBase {
    private IndexActivity activity;

    @Before
    public void reset() {
        IndexActivity.isPushJump = false;
        StatAgent.records.clear();
    }

    private void open() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(5).performClick();
    }

    private void openWithConfig() {
        open();
        // An empty notification text means the config reply has not arrived yet.
        waitUntil("the config", () -> !text(R.id.tv_personal_version_name_notification_old).isEmpty());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started no activity, which several tests assert.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndNewerVersion() {
        openWithConfig();
        // The installed version name is 1.0.0 and the config offers 1.1.0, hence the update
        // reminders.
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_old));
        assertEquals("1.0.0", text(R.id.tv_personal_version_name_pro));
        assertEquals("发现新版本 1.1.0", text(R.id.tv_personal_version_name_remind_old));
        assertEquals("发现新版本 1.1.0", text(R.id.tv_personal_version_name_remind_pro));
        assertEquals("点击升级", text(R.id.tv_personal_version_name_notification_pro));
    }

    @Test
    public void clearCacheShowsNewSize() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1258291 bytes is 1.2 times 1048576, so the tab should show "1.2MB". After clearing,
            // it should show "0.0KB" and the file should be gone.
            out.write(new byte[1258291]);
        }
        open();
        assertEquals("1.2MB", text(R.id.tv_personal_cache_size));
        click(R.id.linear_personal_clear_cache);
        assertEquals("0.0KB", text(R.id.tv_personal_cache_size));
        assertFalse(cached.exists());
    }

    @Test
    public void shareOpensChooserWithTextAndLink() {
        openWithConfig();
        Intent chooser = click(R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The chooser wraps the send intent, whose text is the slogan followed by a link on the
        // local test server ending in /page/share.
        assertTrue(text, text.startsWith("好物优惠券，天天更新 http://127.0.0.1:") && text.endsWith("/page/share"));
    }

    @Test
    public void updateOldOpensDownloadPage() {
        openWithConfig();
        Intent page = click(R.id.linear_personal_update_old);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/page/download"));
    }

    @Test
    public void updateProDownloadsAndStartsInstaller() throws IOException {
        openWithConfig();
        // The pro update starts no activity on click; instead it begins a download and shows its
        // status row, and the installer comes later.
        assertNull(click(R.id.linear_personal_update_pro));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_download_status).getVisibility());
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the started intent for the checks below.
        waitUntil("the installer", () -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("下载完成", text(R.id.tv_personal_app_update_download_status));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri apk = install[0].getData();
        // The APK is handed over through a content URI with read permission granted, and reading
        // it back through the resolver checks the downloaded bytes.
        assertEquals("content", apk.getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (InputStream in = activity.getContentResolver().openInputStream(apk)) {
            byte[] bytes = in.readAllBytes();
            assertEquals(64 * 1024, bytes.length);
            // Expects byte 1000 to hold 1000 cast to a byte, which is -24 (1000 minus 1024).
            assertEquals((byte) 1000, bytes[1000]);
        }
    }

    @Test
    public void entriesRecordEventAndOpenPage() {
        openWithConfig();
        assertTrue(click(R.id.linear_to_myorder).getDataString().endsWith("/page/order"));
        assertTrue(click(R.id.linear_personal_about_us).getDataString().endsWith("/page/about"));
        // Besides opening their pages, both clicks should record their event strings in
        // StatAgent.records.
        assertTrue(StatAgent.records.contains("event:30002:jump"));
        assertTrue(StatAgent.records.contains("event:20008:click"));
    }

    @Test
    public void newestVersionSaysUpToDate() {
        // Raising the installed versionCode to 2 makes the config's version no longer newer. So no
        // reminder shows, and the pro update only reports being up to date.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        openWithConfig();
        assertEquals("", text(R.id.tv_personal_version_name_remind_pro));
        assertEquals("已是最新版本", text(R.id.tv_personal_version_name_notification_old));
        assertNull(click(R.id.linear_personal_update_pro));
        assertEquals("已是最新版本", text(R.id.tv_personal_version_name_notification_pro));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_download_status).getVisibility());
    }

    @Test
    public void serverDownStartsNothing() throws IOException {
        serverDown();
        open();
        // Idling the main looper runs the callbacks of the failed config request before the
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(click(R.id.linear_personal_share));
        assertNull(click(R.id.linear_personal_update_old));
        // Even with nothing to open, the car entry still records its event.
        assertNull(click(R.id.linear_to_mycar));
        assertTrue(StatAgent.records.contains("event:30001:jump"));
    }
}
