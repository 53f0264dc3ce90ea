package com.fennotro.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.ServiceListActivity;
import com.fennotro.app.im.base.ServiceMultiContainerFragment;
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

    /** Opens the main screen on the parents tab and taps the given row of its menu. */
    private ServiceListActivity openChildren(int row) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_parent).performClick();
        ServiceListWrapFragment wrap = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceListWrapFragment) {
                wrap = (ServiceListWrapFragment) f;
            }
        }
        assertNotNull(wrap);
        ListView list = wrap.getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        final Intent[] next = new Intent[1];
        assertTrue(AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(main)) != null
                && next[0].getComponent().getClassName().equals(ServiceListActivity.class.getName())));
        return AppRun.open(next[0]);
    }

    @Test
    public void childrenArePagedOneByOne() throws Exception {
        backend.put("market.service.example/users/relationship.json",
                "[{\"uid\": 7, \"zhName\": \"Lily\"}, {\"uid\": 8, \"zhName\": \"Tom\"}]");
        ServiceListActivity pages = openChildren(1);
        String shown = AppRun.describe(pages);
        System.out.println(shown);
        assertTrue(shown, shown.contains("Lily"));
        assertTrue(shown, shown.contains("Mistakes"));
        assertEquals(2, ServiceMultiContainerFragment.getViewPager().getAdapter().getCount());
        pages.findViewById(R.id.right_arraw).performClick();
        assertEquals(1, ServiceMultiContainerFragment.getViewPager().getCurrentItem());
        assertTrue(backend.last("relationship.json?uid=42") != null);
    }
}
