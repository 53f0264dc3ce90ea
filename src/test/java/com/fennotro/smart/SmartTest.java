/*
 * Exercises the smart course screens against a local Backend that serves market paths. Filter tags
 * are fetched into ImApp's static lists, and SmartFilterActivity shows them. It then writes the
 * chosen school, level and class ids and the refresh flag back into ImApp statics.
 * SmartListFragment, SmartReaderListFragment and SmartDataManager load paged course data. Login
 * and filter results also live in ImApp statics, so logIn resets them and sets the uid and token
 * before each test, and requests are later checked to carry uid=10001. host places fragments in a
 * bare AppCompatActivity carrying the vid extra, and tap clicks RecyclerView rows only once they
 * are laid out.
 */
package com.fennotro.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.activity.SmartFilterActivity;
import com.fennotro.m.app.data.bean.SmartSupply;
import com.fennotro.m.app.data.request.ResponseCallback;
import com.fennotro.m.app.data.request.SmartDataManager;
import com.fennotro.m.app.fragment.SmartListFragment;
import com.fennotro.m.app.fragment.SmartReaderListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The smart course filter (school, level, class) and the paged course outline lists, from the https market host. */
@RunWith(RobolectricTestRunner.class)
public class SmartTest {

    /**
     * Prefix of the tag-list paths. The school id follows it, as in the 12689 and 12735 entries
     * below.
     */
    private static final String TAGS = "market.vendor.example/cloud/video/tag/";
    /**
     * The 88 in this path matches the vid extra that host puts in the intent, which the outline
     * fragments read.
     */
    private static final String OUTLINE = "market.app.example/cloud/video/index/88/12909/";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        // ImApp's statics are reset first and the login values set after, so every test starts
        // from the same ImApp state with uid 10001.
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
    public void filterPicksSchoolLevelAndClass() throws Exception {
        // The tag tree for 12689 has one grades group and one classes group, each with a single
        // child. The filter's level and class lists are built from these children.
        backend.put(TAGS + "12689/lan:zh/page:1/limit:100.json", "{\"status\": 200, \"data\": ["
                + "{\"id\": \"12746\", \"tag_name\": \"grades\", \"children\": [{\"id\": \"21\", \"tag_name\": \"Grade 7\"}]},"
                + "{\"id\": \"12745\", \"tag_name\": \"classes\", \"children\": [{\"id\": \"22\", \"tag_name\": \"Maths\"}]}]}");
        backend.put(TAGS + "12735/lan:zh/page:1/limit:100.json", "{\"status\": 200, \"data\": ["
                + "{\"id\": \"12732\", \"tag_name\": \"grades\", \"children\": [{\"id\": \"31\", \"tag_name\": \"Grade 10\"}]},"
                + "{\"id\": \"12733\", \"tag_name\": \"classes\", \"children\": [{\"id\": \"32\", \"tag_name\": \"Physics\"}]}]}");
        // Nothing in the app asks for the filter tags; the filter reads what these two requests keep.
        FennotroRequest.requestReaderFilterList("12689");
        FennotroRequest.requestReaderFilterList("12735");
        assertTrue(AppRun.idleUntil(() -> !ImApp.ReaderFilter_c.isEmpty() && !ImApp.ReaderFilter_g.isEmpty()));

        // Nothing opens the filter either: it is started by its intent. Middle school's levels show first.
        SmartFilterActivity filter = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SmartFilterActivity.class));
        // describe gathers the screen's text, and it doubles as the failure message so a failed
        // check shows what was on screen.
        String shown = AppRun.describe(filter);
        assertTrue(shown, shown.contains("初中") && shown.contains("Grade 7") && shown.contains("Maths") && shown.contains("全部"));

        // Position 2 in the school list is the school whose tags came from 12735. Its Grade 10 and
        // Physics replace Grade 7, as the next check shows.
        tap(filter, R.id.recyclerView_school, 2);
        shown = AppRun.describe(filter);
        assertTrue(shown, shown.contains("Grade 10") && shown.contains("Physics") && !shown.contains("Grade 7"));
        // Tapping position 0 in the level and class lists picks the only children, ids 31 and 32.
        tap(filter, R.id.recyclerView_lever, 0);
        tap(filter, R.id.recyclerView_class, 0);
        filter.findViewById(R.id.ok).performClick();
        assertTrue(filter.isFinishing());
        // Worked result: school 12735, level 31 and class 32 come from the second tag response,
        // joined as 12735/31/32. OK also sets the school label to 高中 and raises the refresh flag.
        assertEquals("12735/31/32", ImApp.ReaderFilter_school_id + "/" + ImApp.ReaderFilter_lever_id + "/" + ImApp.ReaderFilter_class_id);
        assertEquals("高中", ImApp.Smart_school);
        assertTrue(ImApp.isSmartNeedRefresh);

        // Opened again: primary school has no levels or classes, and cancel publishes nothing.
        ImApp.isSmartNeedRefresh = false;
        SmartFilterActivity again = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SmartFilterActivity.class));
        // Position 0 is the school with no tag tree fetched, so both dependent adapters hold zero
        // items.
        tap(again, R.id.recyclerView_school, 0);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recyclerView_lever)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recyclerView_class)).getAdapter().getItemCount());
        again.findViewById(R.id.cancel).performClick();
        assertTrue(again.isFinishing());
        // After tapping school 0 and cancelling, every id reads 0 instead of the 12735/31/32
        // chosen on the first visit.
        assertEquals("0/0/0", ImApp.ReaderFilter_school_id + "/" + ImApp.ReaderFilter_lever_id + "/" + ImApp.ReaderFilter_class_id);
        assertFalse(ImApp.isSmartNeedRefresh);
    }

    @Test
    public void filterOkWithNoSchoolTappedPublishesAll() throws Exception {
        SmartFilterActivity filter = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SmartFilterActivity.class));
        filter.findViewById(R.id.ok).performClick();
        assertTrue(filter.isFinishing());
        assertEquals("0/0/0", ImApp.ReaderFilter_school_id + "/" + ImApp.ReaderFilter_lever_id + "/" + ImApp.ReaderFilter_class_id);
        assertTrue(ImApp.isSmartNeedRefresh);
    }

    @Test
    public void outlineThatFailsToLoadSaysSo() throws Exception {
        // No outline page on the server.
        Activity list = host(new SmartListFragment());
        // No response is registered for the outline path, so the load fails. The wait compares the
        // latest toast with the fragment's simple_list_error string.
        assertTrue(AppRun.idleUntil(() -> list.getString(R.string.simple_list_error).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void outlineListsLoadTheirPagesFromTheMarket() throws Exception {
        // Two pages of the vid 88 outline, each with pageCount 2. Decimals is only on page 2, so
        // its appearance shows the fragment fetched past page 1. The excerpt's bold tags must be
        // gone from the shown text, as Halves and thirds checks.
        backend.put(OUTLINE + "page:1/limit:20/lan:zh/1.json", "{\"status\": 200, \"paging\": {\"page\": 1, \"count\": 2, \"pageCount\": 2},"
                + " \"data\": [{\"id\": \"1\", \"title\": \"Fractions\", \"excerpt\": \"<b>Halves</b> and thirds\"}]}");
        backend.put(OUTLINE + "page:2/limit:20/lan:zh/1.json", "{\"status\": 200, \"paging\": {\"page\": 2, \"count\": 2, \"pageCount\": 2},"
                + " \"data\": [{\"id\": \"2\", \"title\": \"Decimals\", \"excerpt\": \"Tenths\"}]}");
        // The same outline path without the trailing /1. This single page is what
        // SmartReaderListFragment loads.
        backend.put(OUTLINE + "page:1/limit:20/lan:zh.json", "{\"status\": 200, \"paging\": {\"page\": 1, \"count\": 1, \"pageCount\": 1},"
                + " \"data\": [{\"id\": \"3\", \"title\": \"Reading aloud\", \"excerpt\": \"Poems\"}]}");

        // Nothing in the app hosts the lists: a plain screen does, with the course id in its intent.
        Activity list = host(new SmartListFragment());
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(list).contains("Decimals")));
        String shown = AppRun.describe(list);
        assertTrue(shown, shown.contains("Fractions") && shown.contains("Halves and thirds") && shown.contains("Tenths"));
        // The first page's request must carry the logged-in uid set in logIn.
        assertTrue(backend.last("page:1/limit:20/lan:zh/1.json").url.contains("uid=10001"));

        Activity reader = host(new SmartReaderListFragment());
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(reader).contains("Reading aloud")));
        assertTrue(AppRun.describe(reader).contains("Poems"));
    }

    @Test
    public void coursesForTheFilterPageOnAndErrorsReachTheCaller() throws Exception {
        String tagapp = "market.app.example/cloud/video/tagapp/12735/";
        // The data field is a list of groups. Page 1 has a group of two, an empty group and a
        // group of one, and the expected list keeps Optics and Motion but not Optics (repeat).
        backend.put(tagapp + "32/lan:zh/version:0/page:1/limit:24/local:0/ispromotions:0.json", "{\"status\": 200,"
                + " \"paging\": {\"page\": 1, \"pageCount\": 2}, \"data\": [[{\"title\": \"Optics\", \"price\": \"12.5\"},"
                + " {\"title\": \"Optics (repeat)\"}], [], [{\"title\": \"Motion\"}]]}");
        backend.put(tagapp + "32/lan:zh/version:0/page:2/limit:24/local:0/ispromotions:0.json", "{\"status\": 200,"
                + " \"paging\": {\"page\": 2, \"pageCount\": 2}, \"data\": [[{\"title\": \"Waves\"}]]}");
        final List<String> seen = new ArrayList<>();
        // onSuccess clears and refills seen from the manager's whole list each time, while onError
        // appends an error marker. That lets the waits count entries.
        ResponseCallback caller = new ResponseCallback() {
            @SuppressWarnings("unchecked")
            public void onSuccess(Object object) {
                seen.clear();
                for (SmartSupply course : (List<SmartSupply>) object) {
                    seen.add(course.title);
                }
            }

            public void onError(String msg) {
                seen.add("error");
            }
        };
        // Nothing in the app calls this manager; its tags are what the filter publishes (high school, all levels, a class).
        SmartDataManager courses = new SmartDataManager(caller);
        // The arguments give school 12735, level 0 (all levels) and class 32, which build the
        // tagapp path registered above.
        courses.loadNewData("0", "12735", "0", "32");
        assertTrue(AppRun.idleUntil(() -> seen.size() == 2));
        assertEquals("[Optics, Motion]", seen.toString());
        // Page 1 reports pageCount 2, so more data remains after the first load.
        assertTrue(courses.hasMoreData());
        // loadData fetches page 2 and adds Waves to the existing list, so the caller sees three
        // titles rather than one.
        courses.loadData("0", "12735", "0", "32");
        assertTrue(AppRun.idleUntil(() -> seen.size() == 3));
        assertEquals("[Optics, Motion, Waves]", seen.toString());
        assertTrue(backend.last("page:2/limit:24").url.contains("uid=10001"));

        // A level and class with no page on the server: the caller hears of the error.
        seen.clear();
        // Level 31 leads to a path with no response on the server, so the manager reports an error
        // to the caller instead of a list.
        courses.loadNewData("0", "12735", "31", "32");
        assertTrue(AppRun.idleUntil(() -> seen.contains("error")));
    }

    /**
     * Builds a fully set-up AppCompatActivity whose intent carries vid 88. commitNow attaches the
     * fragment to the content view before the activity is returned.
     */
    private static Activity host(Fragment fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class).putExtra("vid", "88");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Waits for the row's view holder to exist before clicking it. Afterwards it waits until
     * layout and adapter updates settle, so the next read sees the refreshed lists.
     */
    private static void tap(Activity screen, int grid, int position) {
        RecyclerView rows = screen.findViewById(grid);
        AppRun.idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.idleUntil(() -> !rows.isComputingLayout() && !rows.hasPendingAdapterUpdates());
    }
}
