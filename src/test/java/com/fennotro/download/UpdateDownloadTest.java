/*
 * Checks two download flows built on the platform download manager under Robolectric's shadow.
 * Nothing progresses there unless the test sets a request's sizes and status and signals a change
 * on DownloadManagerPro.CONTENT_URI. The update flow starts from the splash screen's version
 * answer: accepting opens a progress dialog that follows the request and closes on success or
 * failure. After the download-complete broadcast, a service builds an install intent whose content
 * URI reads back the file written at the request's destination. The companion-app flow starts from
 * two tabs of the main screen and has its own progress dialog, whose cancel button removes the
 * request.
 */
package com.fennotro.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennotro.app.im.app.DefaultFlashActivity;
import com.fennotro.app.im.app.GalleryFileIekActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.fragment.GroupListFragment;
import com.fennotro.app.im.fragment.ServiceListWrapFragment;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.download.DownloadIntentService;
import com.fennotro.chat.download.DownloadManagerPro;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import backend.Backend;

/**
 * The update the splash offers: the system's download manager (its shadow, moved on by the test as
 * the download service would) fetches the apk, the dialog shows the progress, and the
 * download-complete broadcast leads to the install. The companion app downloads from the teaching
 * and parent tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    /**
     * A fresh folder for each test, used as the backend's root and, in the first test, as external
     * storage.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void updateDownloadsWithProgressThenInstalls() throws Exception {
        // As on a device, the public Download folder sits in the external storage (FileProvider's root).
        File storage = data.newFolder("storage");
        // Both the external storage root and the public directory point at the test folder, so the
        // request's destination is a path the test can write to.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        MaterialDialog progress = acceptUpdate();
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloadId(manager);
        // Shadow.extract gives the shadow request whose size, progress and status the test sets
        // below.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(id));
        assertEquals("http://market.example/a.apk", request.getUri().toString());

        // The dialog counts in units of 1024 bytes: 2048 × 1024 bytes in total and 512 × 1024 so
        // far show as 2048 and 512.
        request.setTotalSize(2048 * 1024);
        request.setBytesSoFar(512 * 1024);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        // The dialog picks up the new values only after this change notification on
        // DownloadManagerPro.CONTENT_URI.
        app.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
        assertEquals(2048, progress.getMaxProgress());
        assertEquals(512, progress.getCurrentProgress());

        // Writes two bytes where the request says the file goes, so the install's content URI has
        // something to read back below.
        File apk = new File(request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        request.setBytesSoFar(2048 * 1024);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
        // Success closes the progress dialog, while the install waits for the broadcast below.
        assertFalse(progress.isShowing());

        // The completion broadcast carries the request's id. Idling the main looper lets the
        // receiver run, and it must start DownloadIntentService.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so the test creates it and runs handleIntent
        // itself.
        Robolectric.buildIntentService(DownloadIntentService.class, service).create().handleIntent();
        // The install intent views the apk MIME type through a content URI with read permission
        // granted. Reading that URI must return the two bytes written above.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(new byte[] {'P', 'K'}, in.readAllBytes());
        }
    }

    @Test
    public void failedUpdateDownloadClosesTheProgress() throws Exception {
        // This test skips the storage set-up of the first test, because only the status matters
        // here: a failed status closes the dialog just as success does.
        MaterialDialog progress = acceptUpdate();
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(downloadId(manager)));
        request.setTotalSize(2048 * 1024);
        request.setBytesSoFar(512 * 1024);
        request.setStatus(DownloadManager.STATUS_FAILED);
        app.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
        assertFalse(progress.isShowing());
    }

    @Test
    public void companionAppFromTheTeachingAndParentTabs() throws Exception {
        ImApp.uid = "10001";
        ImApp.token = "sample-token";
        // The main screen is built directly, after the static login fields are set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 5 of the group list tab and row 4 of the service tab must each start
        // GalleryFileIekActivity. performItemClick gets a null view and the position as id.
        tab(main, GroupListFragment.class).getListView().performItemClick(null, 5, 5);
        Intent next = AppRun.nextStarted(main);
        assertEquals(GalleryFileIekActivity.class.getName(), next.getComponent().getClassName());
        tab(main, ServiceListWrapFragment.class).getListView().performItemClick(null, 4, 4);
        assertEquals(GalleryFileIekActivity.class.getName(), AppRun.nextStarted(main).getComponent().getClassName());

        // Opens the intent from the group list tab; the one from the service tab is only checked.
        Activity iek = AppRun.open(next);
        iek.findViewById(R.id.gallery_button).performClick();
        // This flow uses a platform ProgressDialog rather than the update flow's MaterialDialog,
        // hence getMax and getProgress below.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        // The same query as downloadId, written inline: the first row is the download the gallery
        // button queued.
        try (Cursor c = manager.query(new DownloadManager.Query())) {
            assertTrue(c.moveToFirst());
            id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(id));
        assertEquals(ImApp.IekDownloadUrl, request.getUri().toString());
        request.setTotalSize(2048 * 1024);
        request.setBytesSoFar(512 * 1024);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        app.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
        // Again shown in units of 1024 bytes, so 2048 and 512.
        assertEquals(2048, progress.getMax());
        assertEquals(512, progress.getProgress());

        // Cancel drops the download.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so whatever the cancel posts runs; afterwards the manager holds no
        // request.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getRequestCount());
    }

    /**
     * Returns the first fragment of the given type among those the main screen's fragment manager
     * holds, so only tabs already added are found. If none matches, it fails naming the type.
     */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The splash screen offers the update and the user takes it: the download's progress dialog. */
    private MaterialDialog acceptUpdate() throws Exception {
        // The version answer has status 1 and a download_path; the first test checks that the
        // request fetches that path.
        backend.put("market.example/api/application/sysversion/1/1.0/mofingchat.json",
                "{\"status\": 1, \"data\": {\"id\": \"7\", \"title\": \"Fennotro\", \"download_path\": \"http://market.example/a.apk\"}}");
        Robolectric.buildActivity(DefaultFlashActivity.class).setup();
        // Waits for the offer dialog. The positive button then makes the progress dialog the
        // latest one, and it must be a different dialog that is showing.
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress != offer && progress.isShowing());
        return progress;
    }

    /** The id of the one download the manager holds. */
    private static long downloadId(DownloadManager manager) {
        // Queries all downloads and returns the first row's id, failing if there is none; any
        // further rows are ignored.
        try (Cursor c = manager.query(new DownloadManager.Query())) {
            assertTrue(c.moveToFirst());
            return c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
    }
}
