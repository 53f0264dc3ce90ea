package com.fennotro.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fennotro.chat.AppRun;
import com.fennotro.network.MActivityChooseActivity;
import com.fennotro.network.MBrowser;
import com.fennotro.network.MBrowserProvider;
import com.fennotro.network.MHistoryAdapter;
import com.fennotro.network.MUpdateJumpActivity;
import com.fennotro.network.MWebView;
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
    public void qtBrowsesGoesBackReloadsListsHistoryAndChoosesATool() throws Exception {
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

        // Two pages; the web engine reports each visit to the pager's client and keeps its back list.
        Fennotro.openUrl(id, "http://news.example/today.html", 100);
        AppRun.idleUntil(() -> pager.mWebViewList.size() == 1);
        MWebView web = pager.mWebViewList.get(0);
        visited(web, "http://news.example/today.html", false);
        Fennotro.openUrl(id, "http://news.example/sport.html", 100);
        visited(web, "http://news.example/sport.html", false);
        Fennotro.setBrowserGeometry(id, 5, 6, 200, 100);
        Fennotro.hideBrowser(id);
        AppRun.idleUntil(() -> pager.getVisibility() == View.GONE);
        Fennotro.showBrowser(id);
        Fennotro.goBackOrForward(id, -1);
        Fennotro.reload(id);
        AppRun.idleUntil(() -> pager.getVisibility() == View.VISIBLE);
        assertEquals("http://news.example/today.html", web.getUrl());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // The reload counts a visit; a visit of the same page written with www. counts on the same row.
        visited(web, "http://news.example/today.html", true);
        visited(web, "http://www.news.example/today.html", false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pager.getLayoutParams();
        assertEquals(5, lp.leftMargin);
        assertEquals(200, lp.width);

        File picture = new File(data.getRoot(), "page.png");
        Fennotro.saveBrowserPicture(id, picture.getPath());
        AppRun.idleUntil(picture::exists);
        assertTrue(picture.exists());

        // The history listed (nothing in the code shows the adapter yet: listed as its caller would,
        // newest first under the search row for what is typed).
        try (Cursor c = qt.getContentResolver().query(MBrowserProvider.Histories.CONTENT_URI,
                null, null, null, "date DESC, _id DESC")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("http://news.example/today.html", c.getString(c.getColumnIndex("url")));
            assertEquals(3, c.getInt(c.getColumnIndex("visits")));
            MHistoryAdapter adapter = new MHistoryAdapter(qt, c);
            adapter.setInputUrl("news");
            ListView list = new ListView(qt);
            list.setAdapter(adapter);
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 400, 800);
            assertEquals(3, list.getChildCount());
            assertEquals("Search \"news\"", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getText().toString());
            // Every history row shows under the search row, the newest first.
            String[] urls = {"http://news.example/today.html", "http://news.example/sport.html"};
            for (int i = 0; i < urls.length; i++) {
                View row = list.getChildAt(i + 1);
                assertEquals(urls[i], ((TextView) row.findViewById(com.fennotro.mpk.R.id.history_item_url)).getText().toString());
                assertEquals(urls[i], ((TextView) row.findViewById(com.fennotro.mpk.R.id.history_item_title)).getText().toString());
            }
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

    @Test
    public void reloadBeforeAPageAndAVideoLeftGiveTheScreenBack() throws Exception {
        // A browser window as createBrowser makes one, before any page is open.
        Activity qt = qtActivity();
        int start = qt.getRequestedOrientation();
        MWebViewPager pager = new MWebViewPager(qt);
        pager.refreshCurrent();
        pager.openUrl("http://news.example/clip.html");

        // The page's video goes full screen in landscape, then leaves it.
        WebChromeClient chrome = shadowOf(pager.mWebViewList.get(0)).getWebChromeClient();
        chrome.onShowCustomView(new View(qt), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, qt.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(start, qt.getRequestedOrientation());
    }

    /** As the web engine does when a page loads: the back list and the client's visited history. */
    private static void visited(MWebView web, String url, boolean reload) {
        if (!reload) {
            shadowOf(web).pushEntryToHistory(url);
        }
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, url, reload);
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
