/*
 * Walks the public account screens of the m package: an account's detail into its news list, the
 * followed-account list into news, and that list's menu into the list of all accounts and on to a
 * detail. logIn resets all static ImApp state before starting the Backend, then signs in; each
 * test registers canned JSON, opens a screen by intent and follows the intents it starts. NEWS is
 * the article list of account 31, used by both tests.
 */
package com.fennotro.publicnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fennotro.app.im.app.PublicDetailActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.PublicNum;
import com.fennotro.m.app.activity.MMyPublicNumListActivity;
import com.fennotro.m.app.activity.MNewsListActivity;
import com.fennotro.m.app.activity.MPublicNumListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The m package's public account screens: a followed account's detail → its news; my accounts → news; all accounts → detail. */
@RunWith(RobolectricTestRunner.class)
public class MPublicNumTest {

    /**
     * The account id 31 in this path matches the id of the account both tests open.
     */
    private static final String NEWS = "school-api.example/szschoolapi/findpublicarticle/31/zh/0/1/20.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        // Resets every static ImApp field first, so the uid and token set after it are the only
        // sign-in state.
        ImApp.Reset();
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = "10001";
        ImApp.token = "sample-token";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void followedAccountOpensItsNews() throws Exception {
        backend.put(NEWS, "{\"status\": 200, \"time\": [\"2024-03-01\"], \"data\": [[{\"id\": \"5\", \"title\": \"Sports day\","
                + " \"broadcast_url\": \"http://news.example/5.html\"}]]}");
        // The last argument marks the account as followed, the state in which the detail offers
        // its news button.
        PublicNum num = new PublicNum("31", "School news", "What happens at school", "teacher", null, null, 1);
        Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PublicDetailActivity.class).putExtra("num", num));
        detail.findViewById(R.id.into_button).performClick();
        Intent next = AppRun.nextStarted(detail);
        assertEquals(MNewsListActivity.class.getName(), next.getComponent().getClassName());

        Activity news = AppRun.open(next);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(news).contains("Sports day")));
        // The news list also shows the name of the account it belongs to.
        assertTrue(AppRun.describe(news).contains("School news"));
    }

    @Test
    public void myAccountsAndAllAccounts() throws Exception {
        backend.put("school-api.example/szschoolapi/findmypublicuser.json",
                "{\"status\": 200, \"data\": [{\"id\": \"31\", \"name\": \"School news\", \"summary\": \"What happens at school\", \"added\": 1}]}");
        backend.put("school-api.example/szschoolapi/findpublicuser/1/30.json", "{\"status\": 200, \"paging\": {\"page\": 1, \"count\": 1, \"pageCount\": 1},"
                + " \"data\": [{\"id\": \"41\", \"name\": \"Maths club\", \"summary\": \"Puzzles\", \"added\": 0}]}");
        backend.put(NEWS, "{\"status\": 200, \"time\": [], \"data\": []}");

        // Nothing opens the m package's own account list: it is started by its intent.
        Activity mine = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MMyPublicNumListActivity.class));
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(mine).contains("School news")));
        // Clicks the first account row, the followed School news entry.
        click(mine.findViewById(R.id.list_view));
        Intent next = AppRun.nextStarted(mine);
        assertEquals(MNewsListActivity.class.getName(), next.getComponent().getClassName());
        // The news list is keyed by the account id from the row.
        assertEquals("31", next.getStringExtra("id"));
        // An account with no news says so.
        Activity news = AppRun.open(next);
        // An empty article list shows the public_no_tip text.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(news).contains(news.getString(R.string.public_no_tip))));

        // The add menu item leads to the list of all accounts.
        shadowOf(mine).clickMenuItem(R.id.menu_add_public);
        next = AppRun.nextStarted(mine);
        assertEquals(MPublicNumListActivity.class.getName(), next.getComponent().getClassName());
        Activity all = AppRun.open(next);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(all).contains("Puzzles")));
        click(all.findViewById(R.id.list_view));
        next = AppRun.nextStarted(all);
        assertEquals(PublicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the whole account as a parcelable extra.
        assertEquals("Maths club", ((PublicNum) next.getParcelableExtra("num")).name);
    }

    /**
     * Clicks the first data row, skipping headers, with a row view built by the adapter for that
     * position.
     */
    private static void click(ListView rows) {
        int row = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }
}
