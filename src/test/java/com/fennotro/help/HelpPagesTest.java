/*
 * Opens three list screens directly and clicks their rows, checking that each row starts its
 * expected help screen and that the screen opens. clickRow waits for the list's adapter and adds
 * header rows to the position, and openNext checks and opens each started intent. One help page's
 * button is followed one step further, to the screen it leads to.
 */
package com.fennotro.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fennotro.app.im.app.HelpCollegeExamActivity;
import com.fennotro.app.im.app.HelpDayUpActivity;
import com.fennotro.app.im.app.HelpMidTermActivity;
import com.fennotro.app.im.app.HelpMyClassActivity;
import com.fennotro.app.im.app.HelpPartenerActivity;
import com.fennotro.app.im.app.HelpStepUpActivity;
import com.fennotro.app.im.app.HelpWishListActivity;
import com.fennotro.app.im.app.HelpZiZhuActivity;
import com.fennotro.app.im.app.MoniListActivity;
import com.fennotro.app.im.app.ServicePartenerListActivity;
import com.fennotro.app.im.app.ServiceWarpUpListActivity;
import com.fennotro.app.im.app.VipMainListActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The help pages not reached by other tests: each opens from the row that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    /**
     * A fresh folder for each test, used as the backend's root.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        // The static login fields are set before any screen opens.
        ImApp.uid = "10001";
        ImApp.token = "sample-token";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void helpPagesOpenFromTheirRows() throws Exception {
        // Parent tab, score-up menu: rows 0-2 and 4-6 (row 3 is FindCourseTest's).
        Activity up = AppRun.open(new Intent(ImApp.applicationContext, ServiceWarpUpListActivity.class));
        // Indexed by row; null marks a row the loop skips.
        Class<?>[] upPages = {HelpMyClassActivity.class, HelpStepUpActivity.class, HelpDayUpActivity.class, null,
                HelpCollegeExamActivity.class, HelpMidTermActivity.class, HelpWishListActivity.class};
        // Pages the loop opens are left as they are; it only checks what each row starts.
        for (int row = 0; row < upPages.length; row++) {
            if (upPages[row] != null) {
                clickRow(up, row);
                openNext(up, upPages[row]);
            }
        }
        // A help page's button shows its word and leads where it says.
        clickRow(up, 2);
        // Row 2 is clicked again to get a HelpDayUpActivity to work with. Its text must hold the
        // label_open_vip string.
        Activity dayUp = openNext(up, HelpDayUpActivity.class);
        assertTrue(AppRun.describe(dayUp).contains(dayUp.getString(R.string.label_open_vip)));
        // Its open button must start VipMainListActivity.
        dayUp.findViewById(R.id.open).performClick();
        openNext(dayUp, VipMainListActivity.class);
        // Teaching: mock exams, row 1 (self-study help for exams); partners, row 0.
        Activity moni = AppRun.open(new Intent(ImApp.applicationContext, MoniListActivity.class));
        clickRow(moni, 1);
        Intent zizhu = AppRun.nextStarted(moni);
        // This row's intent must carry type exam. That is checked first, so the intent is then
        // opened through the Intent overload.
        assertEquals("exam", zizhu.getStringExtra("type"));
        openNext(zizhu, HelpZiZhuActivity.class);
        Activity partners = AppRun.open(new Intent(ImApp.applicationContext, ServicePartenerListActivity.class));
        clickRow(partners, 0);
        openNext(partners, HelpPartenerActivity.class);
    }

    private static Activity openNext(Activity from, Class<?> expected) throws Exception {
        // Passes on whatever the screen last started; the overload fails with the expected
        // screen's name if that is nothing.
        return openNext(AppRun.nextStarted(from), expected);
    }

    private static Activity openNext(Intent next, Class<?> expected) throws Exception {
        assertNotNull(expected.getSimpleName() + " opens", next);
        // Checks that the intent targets the expected class, then opens it and returns the new
        // screen.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }

    private static void clickRow(Activity activity, int item) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Waits until the list has an adapter with more than item entries, since its rows may
        // arrive after the screen opens.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > item));
        // List positions count header rows first: with one header, item 0 is position 1.
        int position = item + list.getHeaderViewsCount();
        // Builds the row view from the adapter for that position and clicks it, with the position
        // also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
