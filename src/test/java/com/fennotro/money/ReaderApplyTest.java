/*
 * Drives the reader application from the me tab through each state the server reports, and checks
 * which screen the reader entry leads to. Each step first stores a canned promoter-info answer in
 * the local backend. stateFromMeTab then clears the request log, opens the main screen and waits
 * until the me tab has fetched that state into ImApp.Answer_State_reader. It then follows Apply
 * and its first grid item to the reader income screen. For states other than "1" that screen
 * finishes and the helper returns the intent it started; for "1" it checks the income list and the
 * info menu itself and returns null.
 */
package com.fennotro.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.fragment.AboutMeServiceFragment;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.m.app.activity.MApplyActivity;
import com.fennotro.m.app.activity.ReaderIncomeActivity;
import com.fennotro.m.app.activity.ReaderRequestFinishActivity;
import com.fennotro.m.app.activity.ReaderRequestHelperActivity;
import com.fennotro.m.app.activity.ReaderRequestNopassActivity;
import com.fennotro.m.app.activity.ReaderRequestingActivity;
import com.fennotro.m.app.activity.WebReaderRequestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The reader application from the me tab's Apply row: each state of the application opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderApplyTest {

    /**
     * Key under which each step puts the promoter-info answer that decides the state the me tab
     * reads.
     */
    private static final String INFO = "school-api.example/szschoolapi/getpromoterinfo.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        // Each test gets a backend rooted in its own temporary folder, which stopBackend stops
        // again.
        backend = AppRun.backend(data.getRoot().toPath());
        // The logged-in user id and token are static fields, so they are set before any screen is
        // opened.
        ImApp.uid = "7";
        ImApp.token = "tok";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void eachStateShowsItsPage() throws Exception {
        // Not applied: the server has no application, so the help page offers to apply.
        backend.put(INFO, "{\"status\":404,\"statusText\":\"none\"}");
        // With a 404 answer the state stays the empty string, which stateFromMeTab waits for
        // before tapping through.
        Activity helper = AppRun.open(stateFromMeTab(""));
        assertEquals(ReaderRequestHelperActivity.class, helper.getClass());
        // Submit on the help page must start the web application form; only the started intent is
        // checked, nothing is opened.
        helper.findViewById(R.id.submit_button).performClick();
        assertEquals(WebReaderRequestActivity.class.getName(), AppRun.nextStarted(helper).getComponent().getClassName());

        backend.put(INFO, "{\"status\":200,\"data\":{\"state\":\"0\"}}");
        // State "0" must lead to the pending page and "-1" to the refused page, each opened from
        // the intent the finished reader screen started.
        assertEquals(ReaderRequestingActivity.class, AppRun.open(stateFromMeTab("0")).getClass());
        backend.put(INFO, "{\"status\":200,\"data\":{\"state\":\"-1\"}}");
        assertEquals(ReaderRequestNopassActivity.class, AppRun.open(stateFromMeTab("-1")).getClass());

        // Accepted: the reader's income list, and its info menu tells that the application passed.
        backend.put(INFO, "{\"status\":200,\"data\":{\"state\":\"1\"}}");
        // The accepted reader screen loads its income list from this statistics answer, and
        // stateFromMeTab waits for its course name.
        backend.put("market.service.example/cloud/video/coursestatistics.json", "{\"all_income\":8,\"paging\":{\"current\":1,\"pageCount\":1},"
                + "\"data\":[{\"course_name\":\"Reading club\",\"price\":\"8\",\"regist_num\":\"1\",\"scale\":\"1\"}]}");
        // For "1" the helper does its own checks and returns null, so nothing is opened here.
        stateFromMeTab("1");
    }

    /**
     * Opens the me tab (which asks for the application's state), then Apply and its reader item; gives
     * the page the reader screen moved on to (none when accepted: it stays, showing the income).
     */
    private Intent stateFromMeTab(String state) throws Exception {
        // Clearing the request log makes the last() check below see only the request made by this
        // main screen, not one from an earlier step.
        backend.clear();
        MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AboutMeServiceFragment me = AppRun.tab(main, R.id.tab_me, AboutMeServiceFragment.class);
        // Both the request and the new state value are waited for because the answer arrives
        // asynchronously, and ImApp still holds the previous step's state until then.
        assertTrue(AppRun.idleUntil(() -> backend.last("getpromoterinfo.json") != null && state.equals(ImApp.Answer_State_reader)));
        // Position 1 of the me tab's list is the Apply row.
        me.onListItemClick(me.getListView(), null, 1, 1);
        Intent apply = AppRun.nextStarted(main);
        assertEquals(MApplyActivity.class.getName(), apply.getComponent().getClassName());
        Activity grid = AppRun.open(apply);
        GridView items = findGrid((ViewGroup) grid.getWindow().getDecorView());
        // The grid is found by type with findGrid, and its first item is the reader entry.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity reader = AppRun.open(AppRun.nextStarted(grid));
        assertEquals(ReaderIncomeActivity.class, reader.getClass());
        // Accepted state: the reader screen stays open, so its income list and info menu are
        // checked here instead of a redirect.
        if ("1".equals(state)) {
            assertTrue(AppRun.describe(reader), AppRun.idleUntil(() -> AppRun.describe(reader).contains("Reading club")));
            shadowOf(reader).clickMenuItem(R.id.info_item);
            Activity helper = AppRun.open(AppRun.nextStarted(reader));
            helper.findViewById(R.id.submit_button).performClick();
            assertEquals(ReaderRequestFinishActivity.class.getName(), AppRun.nextStarted(helper).getComponent().getClassName());
            return null;
        }
        // Any other state makes the reader screen finish and start its state page, whose intent is
        // returned for the caller to open.
        assertTrue(reader.isFinishing());
        return AppRun.nextStarted(reader);
    }

    /**
     * Returns the first GridView in depth-first order, checking each child before descending into
     * it, or null when the tree holds none.
     */
    private static GridView findGrid(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof GridView) {
                return (GridView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                GridView found = findGrid((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
