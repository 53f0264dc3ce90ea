/*
 * Follows the public account screens of the app package from the chat tab's header through the
 * followed accounts and their news to an article, and follows and unfollows an account from its
 * detail. Tests register canned JSON with the Backend, open screens by intent or by clicking, and
 * check each started intent's class and extras. Following and unfollowing go to SUBSCRIBE and
 * finish the detail screen; a refused follow shows the server's text and keeps it open.
 * allAccountsComeInPages covers the load-more footer across two pages.
 */
package com.fennotro.publicnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.MyPublicNumListActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennotro.app.im.app.NewsListActivity;
import com.fennotro.app.im.app.PublicDetailActivity;
import com.fennotro.app.im.app.PublicNumListActivity;
import com.fennotro.app.im.app.WebNewsActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.PublicNum;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Public accounts: the chat tab's header → my accounts → their news → an article; follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class PublicNumTest {

    /**
     * Follow and unfollow both use this endpoint, told apart by the func value in the body.
     */
    private static final String SUBSCRIBE = "szxy.vendor.example/szschoolapi/publicusersubscribe.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = "10001";
        ImApp.token = "sample-token";
        // Starts false so that followAndUnfollow can show that a follow sets it.
        ImApp.MyPublicNeedRefresh = false;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void myAccountsNewsAndArticle() throws Exception {
        backend.put("school-api.example/szschoolapi/findmypublicuser.json",
                "{\"status\": 200, \"data\": [{\"id\": \"31\", \"name\": \"School news\", \"summary\": \"What happens at school\", \"added\": 1}]}");
        backend.put("school-api.example/szschoolapi/findpublicarticle/31/zh/0/1/20.json",
                "{\"status\": 200, \"time\": [\"2024-03-01\"], \"data\": [[{\"id\": \"5\", \"title\": \"Sports day\", \"broadcast_url\": \"http://news.example/5.html\"},"
                        + " {\"id\": \"6\", \"title\": \"New library\", \"broadcast_url\": \"http://news.example/6.html\"}]]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The public account entry sits in the chat history fragment's view, which MainActivity
        // exposes as a field.
        main.mChatHistoryFragment.getView().findViewById(R.id.publicnum_container).performClick();
        Intent next = AppRun.nextStarted(main);
        assertEquals(MyPublicNumListActivity.class.getName(), next.getComponent().getClassName());

        Activity mine = AppRun.open(next);
        ListView accounts = mine.findViewById(android.R.id.list);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(mine).contains("School news")));
        int row = accounts.getHeaderViewsCount();
        // Opens the first data row, the followed School news account.
        accounts.performItemClick(accounts.getAdapter().getView(row, null, accounts), row, row);
        next = AppRun.nextStarted(mine);
        assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("id"));

        Activity news = AppRun.open(next);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(news).contains("New library")));
        assertTrue(AppRun.describe(news).contains("Sports day"));
        assertTrue(AppRun.describe(news).contains("2024-03-01"));
        // The first title view in the window belongs to the first article, Sports day, which is
        // why 5.html is expected to load.
        news.getWindow().getDecorView().findViewById(R.id.title).performClick();
        next = AppRun.nextStarted(news);
        assertEquals(WebNewsActivity.class.getName(), next.getComponent().getClassName());

        Activity article = AppRun.open(next);
        // The article's broadcast_url is what the web screen loads.
        assertEquals("http://news.example/5.html", shadowOf(findWebView(article)).getLastLoadedUrl());
    }

    @Test
    public void followAndUnfollow() throws Exception {
        backend.put("school-api.example/szschoolapi/findpublicuser/1/30.json",
                "{\"status\": 200, \"paging\": {\"page\": 1, \"count\": 1, \"pageCount\": 1},"
                        + " \"data\": [{\"id\": \"41\", \"name\": \"Maths club\", \"summary\": \"Puzzles\", \"added\": 0}]}");
        backend.put(SUBSCRIBE, "{\"status\": 200, \"statusText\": \"ok\"}");
        Activity mine = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MyPublicNumListActivity.class));
        shadowOf(mine).clickMenuItem(R.id.menu_add_public);
        Intent next = AppRun.nextStarted(mine);
        assertEquals(PublicNumListActivity.class.getName(), next.getComponent().getClassName());

        Activity all = AppRun.open(next);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(all).contains("Maths club")));
        ListView accounts = all.findViewById(android.R.id.list);
        int row = accounts.getHeaderViewsCount();
        accounts.performItemClick(accounts.getAdapter().getView(row, null, accounts), row, row);
        next = AppRun.nextStarted(all);
        assertEquals(PublicDetailActivity.class.getName(), next.getComponent().getClassName());

        Activity detail = AppRun.open(next);
        assertTrue(AppRun.describe(detail).contains("Puzzles"));
        detail.findViewById(R.id.see_button).performClick();
        // A successful follow finishes the detail screen.
        assertTrue(AppRun.idleUntil(detail::isFinishing));
        // Following sends func=add in the request body.
        assertTrue(backend.last("publicusersubscribe.json").body.contains("func=add"));
        assertEquals(detail.getString(R.string.see_public_success), ShadowToast.getTextOfLatestToast());
        // Following marks the followed list for reload.
        assertTrue(ImApp.MyPublicNeedRefresh);

        // Followed now: the detail offers its news, and the menu unfollows after a confirmation.
        PublicNum followed = next.getParcelableExtra("num");
        // Marks the account as followed locally instead of fetching it again, so the detail opens
        // in its followed state.
        followed.added = 1;
        Activity again = AppRun.open(new Intent(detail, PublicDetailActivity.class).putExtra("num", followed));
        // A followed account shows the button into its news.
        assertEquals(View.VISIBLE, again.findViewById(R.id.into_button).getVisibility());
        shadowOf(again).clickMenuItem(R.id.menu_add_public);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(again::isFinishing));
        // Unfollowing sends func=delete to the same endpoint.
        assertTrue(backend.last("publicusersubscribe.json").body.contains("func=delete"));
        assertEquals(again.getString(R.string.del_public_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFollowShowsTheServersReasonAndStays() throws Exception {
        // A non-200 status with its statusText is the refusal under test.
        backend.put(SUBSCRIBE, "{\"status\": 403, \"statusText\": \"Account closed\"}");
        PublicNum num = new PublicNum("41", "Maths club", "Puzzles", "teacher", null, null, 0);
        Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PublicDetailActivity.class).putExtra("num", num));
        detail.findViewById(R.id.see_button).performClick();
        // The server's statusText is shown unchanged as the toast.
        assertTrue(AppRun.idleUntil(() -> "Account closed".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void allAccountsComeInPages() throws Exception {
        backend.put("school-api.example/szschoolapi/findpublicuser/1/30.json",
                "{\"status\": 200, \"paging\": {\"page\": 1, \"count\": 2, \"pageCount\": 2},"
                        + " \"data\": [{\"id\": \"41\", \"name\": \"Maths club\", \"summary\": \"Puzzles\", \"added\": 0}]}");
        backend.put("school-api.example/szschoolapi/findpublicuser/2/30.json",
                "{\"status\": 200, \"paging\": {\"page\": 2, \"count\": 2, \"pageCount\": 2},"
                        + " \"data\": [{\"id\": \"42\", \"name\": \"Art club\", \"summary\": \"Drawing\", \"added\": 0}]}");
        Activity all = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PublicNumListActivity.class));
        ListView accounts = all.findViewById(android.R.id.list);
        // a second page remains: the list offers "load more" below the rows
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(all).contains("Maths club") && accounts.getFooterViewsCount() == 1));
        // The last position of the adapter is the footer, so this clicks load more.
        accounts.getAdapter().getView(accounts.getCount() - 1, null, accounts).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(all).contains("Art club")));
        // Page 2 is added below page 1 rather than replacing it.
        assertTrue(AppRun.describe(all).contains("Maths club"));
        // Once the last page has loaded the footer is removed.
        assertTrue(AppRun.idleUntil(() -> accounts.getFooterViewsCount() == 0));
    }

    private static WebView findWebView(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the first child of the content view as the article's web view.
        return (WebView) content.getChildAt(0);
    }
}
