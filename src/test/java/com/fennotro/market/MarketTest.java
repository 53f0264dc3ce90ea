/*
 * Drives the market screens under Robolectric against a local Backend that serves stubbed JSON by
 * URL, with ImApp's uid and token set before each test as a login would leave them. Each test
 * opens an activity through AppRun, waits with idleUntil until the expected text renders, then
 * follows the next started intent to check where a click leads. Kept searches are read back
 * through the suggestions content provider. The gift test checks that a short balance leads to the
 * payment screen and that no gift request is sent.
 */
package com.fennotro.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotro.app.im.app.AboutActivity;
import com.fennotro.app.im.app.AppListAllActivity;
import com.fennotro.app.im.app.GiftActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.ScreenshotsActivity;
import com.fennotro.app.im.fragment.AppListAllFragment;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.App;
import com.fennotro.paylibrary.PaymentMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The app market tab: browse, an app's screenshots, about; search kept in the suggestions; gift an app. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * Index endpoint the market list loads; the stub below holds one app priced 6.00 with two
     * screenshot URLs, which the browse test expects as two screenshot pages.
     */
    private static final String INDEX = "market.edu-portal.example/api/application/index/49/zh.json";
    /**
     * Content URI of the search suggestion provider; suggestions() reads its "query" column to see
     * which searches were kept.
     */
    private static final Uri SUGGESTIONS = Uri.parse("content://com.fennotro.chat.SearchSuggestionProvider/suggestions");

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        // A fresh Backend for each test keeps its files under the temporary folder, so no state
        // carries between tests; stopBackend stops it after each one.
        backend = AppRun.backend(data.getRoot().toPath());
        backend.put(INDEX, "{\"status\": 200, \"paging\": {\"page\": 1, \"count\": 1, \"pageCount\": 1}, \"data\": [{\"id\": \"12\","
                + " \"title\": \"Lego builder\", \"rmb_price\": \"6.00\", \"img_strs\": [\"http://img.example/1.png\", \"http://img.example/2.png\"]}]}");
        ImApp.uid = "10001";
        ImApp.token = "sample-token";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void browseScreenshotsAndAbout() throws Exception {
        MainActivity market = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View tab = AppRun.tab(market, R.id.tab_market, AppListAllFragment.class).getView();
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(market).contains("Lego builder")));
        // The price "6.00" from the stub is expected to show as 6 after the currency sign.
        assertTrue(AppRun.describe(market).contains("\uffe56"));
        ((View) tab.findViewById(R.id.app_title).getParent()).performClick();
        Intent next = AppRun.nextStarted(market);
        assertEquals(ScreenshotsActivity.class.getName(), next.getComponent().getClassName());
        Activity shots = AppRun.open(next);
        assertEquals(2, ((ViewPager) shots.findViewById(R.id.pager)).getAdapter().getCount());

        shadowOf(market).clickMenuItem(R.id.action_about);
        next = AppRun.nextStarted(market);
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        // The about screen is opened from the market menu and its text must contain 1.0.
        assertTrue(AppRun.describe(AppRun.open(next)).contains("1.0"));
    }

    @Test
    public void searchIsKeptInTheSuggestionsUntilReset() throws Exception {
        Intent search = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), AppListAllActivity.class)
                .putExtra(SearchManager.QUERY, "lego");
        Activity results = AppRun.open(search);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(results).contains("Lego builder")));
        // The query must reach the server as a name parameter on the index request, and the same
        // query must then be the only kept suggestion.
        assertTrue(backend.last("index/49/zh.json").url.contains("name=lego"));
        assertTrue(AppRun.idleUntil(() -> suggestions().equals("lego")));

        MainActivity market = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRun.tab(market, R.id.tab_market, AppListAllFragment.class);
        // Reset on the market tab's menu must clear every kept suggestion, so the provider then
        // returns no rows and suggestions() gives an empty string.
        shadowOf(market).clickMenuItem(R.id.action_reset);
        assertEquals(market.getString(R.string.clear_finish), ShadowToast.getTextOfLatestToast());
        assertEquals("", suggestions());
    }

    @Test
    public void giftChecksTheRecipientAndPaysWhenTheBalanceIsShort() throws Exception {
        App app = new App();
        app.id = "12";
        app.title = "Lego builder";
        app.price = "6";
        Activity gift = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class).putExtra("app", app));
        // Pressing next with no recipient entered is expected only to show the gift tip toast.
        gift.findViewById(R.id.next_step_btn).performClick();
        assertEquals(gift.getString(R.string.gift_tip), ShadowToast.getTextOfLatestToast());

        ((EditText) gift.findViewById(R.id.recv_edit)).setText("20001,20002");
        // Two comma-separated recipients at price 6: the order check must show a total of 12.0,
        // that is 6 for each recipient.
        gift.findViewById(R.id.next_step_btn).performClick();
        assertEquals(View.VISIBLE, gift.findViewById(R.id.check_order).getVisibility());
        assertEquals("12.0", ((TextView) gift.findViewById(R.id.total_textview)).getText().toString());

        // With the balance short, buying must start the payment screen with the uid as an int,
        // 10001 from the "10001" set in logIn, and the backend must have seen no gifts/handsel
        // request.
        gift.findViewById(R.id.buy_btn).performClick();
        Intent pay = AppRun.nextStarted(gift);
        assertEquals(PaymentMainActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(10001, pay.getIntExtra("uid", 0));
        assertEquals(null, backend.last("gifts/handsel"));
    }

    /** The kept queries, one a line. */
    private static String suggestions() {
        StringBuilder out = new StringBuilder();
        // try-with-resources closes the cursor; each row's "query" value is appended with a
        // newline before every value but the first, so no rows give "" and one row gives just that
        // query.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(SUGGESTIONS, null, null, null, null)) {
            while (c.moveToNext()) {
                out.append(out.length() > 0 ? "\n" : "").append(c.getString(c.getColumnIndex("query")));
            }
        }
        return out.toString();
    }
}
