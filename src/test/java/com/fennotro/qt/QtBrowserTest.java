package com.fennotro.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fennotro.chat.AppRun;
import com.fennotro.network.MActivityChooseActivity;
import com.fennotro.network.MBrowser;
import com.fennotro.network.MBrowserProvider;
import com.fennotro.network.MUpdateJumpActivity;
import com.fennotro.network.MWebViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.QtNative;
import org.qtproject.qt5.android.bindings.Fennotro;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.Backend;

/** The browser Qt's native code drives through Fennotro, inside the mpk app's activity. */
@RunWith(RobolectricTestRunner.class)
public class QtBrowserTest {

    private static final String FLASH = "market.store.example/api/application/sysversion/1/1.0/19E17F945AC631C6CB7B637464A7C45A.json";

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
    public void qtBrowsesAPageKeepsHistoryAndChoosesATool() throws Exception {
        backend.put(FLASH, "{\"status\": 200, \"data\": {\"id\": \"7\", \"title\": \"Flash player\","
                + " \"excerpt\": \"Plays the pages' animations\", \"download_path\": \"http://market.store.example/flash.apk\"}}");
        Activity qt = qtActivity();

        int id = Fennotro.createBrowser(10, 20, 400, 300, "");
        AppRun.idleUntil(() -> MBrowser.sPagerList.containsKey(id));
        MWebViewPager pager = MBrowser.sPagerList.get(id);
        assertTrue(pager.getParent() == qt.findViewById(android.R.id.content));
        // No flash player on the device: the browser offers it from the market.
        Intent jump = AppRun.nextStarted(qt);
        assertEquals(MUpdateJumpActivity.class.getName(), jump.getComponent().getClassName());
        AppRun.open(jump);
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        assertEquals("Flash player", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());

        Fennotro.openUrl(id, "http://news.example/today.html", 100);
        Fennotro.setBrowserGeometry(id, 5, 6, 200, 100);
        Fennotro.hideBrowser(id);
        AppRun.idleUntil(() -> pager.getVisibility() == View.GONE);
        Fennotro.showBrowser(id);
        Fennotro.reload(id);
        Fennotro.goBackOrForward(id, -1);
        AppRun.idleUntil(() -> pager.getVisibility() == View.VISIBLE);
        assertEquals("http://news.example/today.html", shadowOf(pager.mWebViewList.get(0)).getLastLoadedUrl());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pager.getLayoutParams();
        assertEquals(5, lp.leftMargin);
        assertEquals(200, lp.width);

        File picture = new File(data.getRoot(), "page.png");
        Fennotro.saveBrowserPicture(id, picture.getPath());
        AppRun.idleUntil(picture::exists);
        assertTrue(picture.exists());

        // The history: a second visit of the same site, written with www., counts on the same row.
        MBrowser.updateVisitedHistory(qt.getContentResolver(), "http://news.example/today.html", true);
        MBrowser.updateVisitedHistory(qt.getContentResolver(), "http://www.news.example/today.html", true);
        try (Cursor c = qt.getContentResolver().query(MBrowserProvider.Histories.CONTENT_URI,
                new String[] {"url", "visits"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(2, c.getInt(1));
        }

        // Choosing the activity that opens links: stored once.
        MActivityChooseActivity chooser = AppRun.open(new Intent(qt, MActivityChooseActivity.class));
        GridView grid = chooser.findViewById(com.fennotro.mpk.R.id.activity_gridview);
        assertTrue(grid.getAdapter().getCount() > 0);
        shadowOf(grid).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        try (Cursor c = qt.getContentResolver().query(MBrowserProvider.WebTools.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }

        Fennotro.destroy(id);
        AppRun.idleUntil(() -> !MBrowser.sPagerList.containsKey(id));
        assertNull(pager.getParent());
    }

    /** As Qt does: Fennotro set up with the application, then the mpk app's activity opened. */
    private Activity qtActivity() throws Exception {
        File mpk = data.newFolder("web.mpk");
        Application app = RuntimeEnvironment.getApplication();
        new Fennotro().onCreate(app);
        Fennotro.startMpkActivity("device-1", mpk.getPath(), 3);
        Activity qt = AppRun.open(shadowOf(app).getNextStartedActivity());
        assertNotNull(QtNative.activity());
        return qt;
    }
}
