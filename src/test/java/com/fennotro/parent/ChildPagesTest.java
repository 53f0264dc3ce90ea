/*
 * Checks the parents tab's service screens against canned backend answers. These are the children
 * list paged one child per page, pages that survive recreation, the demo child row switching to
 * the demo account, the score-up menu, and the two daily tabs paging on their own. openFromTab
 * opens the main screen, switches to the parents tab and finds its ServiceListWrapFragment. It
 * then taps a row and waits for the intent of the expected screen, which it opens; tap does the
 * same for one view on a screen already open. signIn sets the live and backup uid and token before
 * any screen opens.
 */
package com.fennotro.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.fennotro.app.im.app.EveryDayUpListActivity;
import com.fennotro.app.im.app.HelpDayUpActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.ServiceSelectSubjectActivity;
import com.fennotro.app.im.app.ServiceListActivity;
import com.fennotro.app.im.app.ServiceWarpUpListActivity;
import com.fennotro.app.im.app.VipMainListActivity;
import com.fennotro.app.im.base.ServiceMultiContainerFragment;
import com.fennotro.app.im.fragment.EveryDayUpListFragment;
import com.fennotro.app.im.fragment.EveryDayUpRankListFragment;
import com.fennotro.app.im.fragment.ServiceListWrapFragment;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The parents tab: the children's service pages, the real account's and the demo account's. */
@RunWith(RobolectricTestRunner.class)
public class ChildPagesTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void signIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = ImApp.uid_bak = "42";
        ImApp.token = ImApp.token_bak = "tok";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the main screen on the parents tab, taps the given row of its menu and opens the screen of the given class. */
    private <T extends Activity> T openFromTab(int row, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_parent).performClick();
        // The last ServiceListWrapFragment found is kept; the assertion below fails if the tab
        // created none.
        ServiceListWrapFragment wrap = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceListWrapFragment) {
                wrap = (ServiceListWrapFragment) f;
            }
        }
        assertNotNull(wrap);
        ListView list = wrap.getListView();
        // Rows as the tests use them: 0 opens the score-up menu, 1 the children's pages, 3 the
        // demo child's pages.
        list.performItemClick(list.getChildAt(row), row, row);
        final Intent[] next = new Intent[1];
        // Intents for other screens are used up and skipped until one for screen appears.
        assertTrue(AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(main)) != null
                && next[0].getComponent().getClassName().equals(screen.getName())));
        return AppRun.open(next[0]);
    }

    @Test
    public void childrenArePagedOneByOne() throws Exception {
        backend.put("market.service.example/users/relationship.json",
                "[{\"uid\": 7, \"zhName\": \"Lily\"}, {\"uid\": 8, \"zhName\": \"Tom\"}]");
        ServiceListActivity pages = openFromTab(1, ServiceListActivity.class);
        String shown = AppRun.describe(pages);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Lily"));
        assertTrue(shown, shown.contains("Mistakes"));
        // One page per child: two children give a count of 2.
        assertEquals(2, ServiceMultiContainerFragment.getViewPager().getAdapter().getCount());
        // The right arrow moves the pager from page 0 to page 1.
        pages.findViewById(R.id.right_arraw).performClick();
        assertEquals(1, ServiceMultiContainerFragment.getViewPager().getCurrentItem());
        // The relationship request must carry the signed-in uid 42.
        assertTrue(backend.last("relationship.json?uid=42") != null);
    }

    @Test
    public void recreatedPagesKeepTheirChild() throws Exception {
        backend.put("market.service.example/users/relationship.json",
                "[{\"uid\": 7, \"zhName\": \"Lily\"}, {\"uid\": 8, \"zhName\": \"Tom\"}]");
        openFromTab(1, ServiceListActivity.class);
        // the system recreates the pages (rotation): each still shows its own child
        ServiceListActivity pages = Robolectric.buildActivity(ServiceListActivity.class).setup().recreate().get();
        String shown = AppRun.describe(pages);
        assertTrue(shown, shown.contains("Lily") && shown.contains("Tom"));
    }

    @Test
    public void demoChildIsTheDemoAccounts() throws Exception {
        backend.put("market.service.example/users/relationship.json", "[{\"uid\": 9, \"zhName\": \"Demo kid\"}]");
        ServiceListActivity pages = openFromTab(3, ServiceListActivity.class);
        assertTrue(AppRun.describe(pages).contains("Demo kid"));
        // The demo row asks for the demo user's children and leaves the session in demo mode with
        // the demo token.
        assertTrue(backend.last("relationship.json?uid=" + ImApp.demo_userid) != null);
        assertTrue(ImApp.isdemo);
        assertEquals(ImApp.demo_token, ImApp.token);
    }

    /** Taps the view of the given id on a screen and opens what it starts. */
    private static <T extends Activity> T tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppRun.open(AppRun.nextStarted(screen));
    }

    @Test
    public void scoreUpProgrammes() throws Exception {
        // Page 1 of the daily list, which the daily screen reached through the help page must
        // show.
        backend.put("market.vendor.example/cloud/video/tagapp/12389/lan:zh/version:3/page:1/limit:24/local:0/ispromotions:0.json",
                "{\"status\": 200, \"data\": [[{\"id\": \"1\", \"title\": \"Ten words a day\"}]]}");
        ServiceWarpUpListActivity menu = openFromTab(0, ServiceWarpUpListActivity.class);
        ListView list = (ListView) menu.findViewById(android.R.id.list);
        // Items are clicked by position with no view: 2 opens the daily help page, 1 the step-up
        // page.
        list.performItemClick(null, 2, 2);
        HelpDayUpActivity help = AppRun.open(AppRun.nextStarted(menu));
        EveryDayUpListActivity daily = tap(help, R.id.cc);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(daily).contains("Ten words a day")));
        // The open button on the same help page leads to the VIP plans.
        assertTrue(tap(help, R.id.open) instanceof VipMainListActivity);

        list.performItemClick(null, 1, 1);
        Activity stepUp = AppRun.open(AppRun.nextStarted(menu));
        // The second step-up button switches to the demo step-up: the flags, module and student
        // uid are expected to be set before the subject screen shows.
        ServiceSelectSubjectActivity select = tap(stepUp, R.id.step_up_button2);
        assertTrue(ImApp.isupdemo);
        assertEquals("772", ImApp.up_module);
        // Student_uid is an int, so the demo user id string is parsed for the comparison.
        assertEquals(Integer.parseInt(ImApp.demo_userid), ImApp.Student_uid);
        assertTrue(select.findViewById(R.id.lever_edit).isShown());
    }

    @Test
    public void dailyTabsEachPageOnTheirOwn() throws Exception {
        // One address per page number; pages 1 and 2 are stored, each saying there are 3 pages.
        String page = "market.vendor.example/cloud/video/tagapp/12389/lan:zh/version:3/page:%d/limit:24/local:0/ispromotions:0.json";
        for (int p = 1; p <= 2; p++) {
            backend.put(String.format(page, p), "{\"status\": 200, \"page\": " + p + ", \"pageCount\": 3, \"data\": [[{\"id\": \"" + p
                    + "\", \"title\": \"Day " + p + "\"}]]}");
        }
        FragmentActivity daily = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EveryDayUpListActivity.class));
        ListView[] tabs = {AppRun.page(daily, EveryDayUpListFragment.class).getListView(),
                AppRun.page(daily, EveryDayUpRankListFragment.class).getListView()};
        // Each tab's first load is waited for through its footer; pageCount 3 leaves further pages
        // to ask for.
        assertTrue(AppRun.idleUntil(() -> tabs[0].getFooterViewsCount() == 1 && tabs[1].getFooterViewsCount() == 1));
        // rank goes on to page 2, then the first tab (empty order) asks for more
        tabs[1].getAdapter().getView(tabs[1].getCount() - 1, null, tabs[1]).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(daily).contains("Day 2")));
        backend.clear();
        // Clearing the log first makes last("tagapp") see only the request this footer click
        // makes.
        tabs[0].getAdapter().getView(tabs[0].getCount() - 1, null, tabs[0]).performClick();
        assertTrue(AppRun.idleUntil(() -> backend.last("tagapp") != null));
        String asked = backend.last("tagapp").url;
        // The first tab must ask for its own page 2, not page 3 after the rank tab's page 2, and
        // must send an empty order parameter.
        assertTrue(asked, asked.contains("/page:2/") && asked.endsWith("&order="));
    }
}
