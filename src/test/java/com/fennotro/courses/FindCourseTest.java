/*
 * Walks the course-finding screens through Robolectric against canned backend replies. The first
 * test goes from the score-up menu to the course search, finds a course by keyword, then by a
 * subject and level picked on the condition screen, and opens the course page. The second checks
 * that the recommended list asks for its own next page after the search list has paged on. The
 * third narrows the middle school list with the filter screen, picking the version in two steps.
 * The JSON builders courses, course and filters make the replies, and clickRow and openNext move
 * between screens.
 */
package com.fennotro.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotro.app.im.app.CourseTagListActivity;
import com.fennotro.app.im.app.HelpMidTermFinaleActivity;
import com.fennotro.app.im.app.HelpSpecialUpActivity;
import com.fennotro.app.im.app.SearchCourseActivity;
import com.fennotro.app.im.app.SearchCourseConditionActivity;
import com.fennotro.app.im.app.SearchCourseListActivity;
import com.fennotro.app.im.app.SearchCourseMainActivity;
import com.fennotro.app.im.app.SearchTeacherDetailBuyActivity;
import com.fennotro.app.im.app.ServiceWarpUpListActivity;
import com.fennotro.app.im.app.YazouFilterActivity;
import com.fennotro.app.im.app.YazouFilterSelectListActivity;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/**
 * Job 1: find a course by keyword and by conditions, from the parent tab's score-up menu, and open
 * its page; and narrow a course list with the filter.
 */
@RunWith(RobolectricTestRunner.class)
public class FindCourseTest {

    /**
     * Course-list URL prefix for tag 1434; page, limit and either version:1, key:<word> or
     * subject/level ids are appended to form each list's URL.
     */
    private static final String LIST = "store.example/cloud/video/tagapp/1434/";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = "100";
        ImApp.token = "tok";
        // Set to -1 before every test, so each test starts from the same value.
        ImApp.school_spin_id = -1;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void findByKeywordAndByConditionsThenOpenCourse() throws Exception {
        // Subject and level tag lists. Their ids 2002 (Chinese, row 1) and 3001 (Grade 3, row 0)
        // are the ones picked below, and they form the conditions URL 2002/3001.
        backend.put("store.example/cloud/video/tag/1437/lan:chinese.json",
                "{\"data\": [{\"id\": \"2001\", \"tag_name\": \"Maths\"}, {\"id\": \"2002\", \"tag_name\": \"Chinese\"}]}");
        backend.put("store.example/cloud/video/tag/1436/lan:chinese.json",
                "{\"data\": [{\"id\": \"3001\", \"tag_name\": \"Grade 3\"}]}");
        // The version:1 URL is the recommended list, the key:fractions URL is the keyword search,
        // and the 2002/3001 URL is the conditions search.
        backend.put(LIST + "lan:chinese/page:1/limit:20/version:1.json", courses("Recommended course"));
        backend.put(LIST + "lan:chinese/page:1/limit:20/key:fractions.json", courses("Fractions made easy"));
        backend.put(LIST + "2002/3001/lan:chinese/page:1/limit:20.json", courses("Chinese for grade 3"));

        // Parent tab, row 0 -> score-up menu; row 3 -> special help page; its button -> course search.
        Activity up = AppRun.open(new Intent(ImApp.applicationContext, ServiceWarpUpListActivity.class));
        // Row 3 counts adapter items; clickRow adds any header rows to reach the right position.
        clickRow(up, 3);
        Activity help = openNext(up, HelpSpecialUpActivity.class);
        help.findViewById(R.id.cc).performClick();
        Activity levels = openNext(help, SearchCourseMainActivity.class);
        clickRow(levels, 0);
        Activity search = openNext(levels, SearchCourseActivity.class);
        // The recommended list loads as soon as the search screen opens.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(search).contains("Recommended course")));

        ((EditText) search.findViewById(R.id.input)).setText("fractions");
        search.findViewById(R.id.search_btn).performClick();
        Activity byKey = openNext(search, SearchCourseListActivity.class);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(byKey).contains("Fractions made easy")));

        // By conditions: subject and level picked from the tag lists the level screen loaded.
        search.findViewById(R.id.layout_search_condition).performClick();
        Intent conditionIntent = AppRun.nextStarted(search);
        assertEquals(SearchCourseConditionActivity.class.getName(), conditionIntent.getComponent().getClassName());
        // Built with a controller instead of AppRun.open, so pick can pause and resume this screen
        // to show each choice after its picker finishes.
        ActivityController<SearchCourseConditionActivity> condition =
                Robolectric.buildActivity(SearchCourseConditionActivity.class, conditionIntent).setup();
        pick(condition, R.id.name_edit, 1);
        pick(condition, R.id.lever_edit, 0);
        String shown = AppRun.describe(condition.get());
        assertTrue(shown, shown.contains("Chinese") && shown.contains("Grade 3"));
        condition.get().findViewById(R.id.submit_button).performClick();
        Activity byTags = openNext(condition.get(), SearchCourseListActivity.class);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(byTags).contains("Chinese for grade 3")));

        clickRow(byTags, 0);
        Activity page = openNext(byTags, SearchTeacherDetailBuyActivity.class);
        String course = AppRun.describe(page);
        // 88 is the price that course() puts in every course.
        assertTrue(course, course.contains("Chinese for grade 3") && course.contains("88"));
    }

    @Test
    public void recommendListLoadsItsOwnNextPageAfterASearchPagedOn() throws Exception {
        // 60 courses over 3 pages; current is filled in per reply, so more pages remain and each
        // list shows a load-more row.
        String paging = "\"paging\": {\"count\": 60, \"current\": %d, \"pageCount\": 3}}";
        backend.put(LIST + "lan:chinese/page:1/limit:20/version:1.json",
                "{\"data\": [" + course("Recommended course") + "], " + String.format(paging, 1));
        // Only the search list has a page 2 registered; the recommended list has just page 1.
        for (int p = 1; p <= 2; p++) {
            backend.put(LIST + "lan:chinese/page:" + p + "/limit:20/key:fractions.json",
                    "{\"data\": [" + course("Fractions " + p) + "], " + String.format(paging, p));
        }
        Intent intent = new Intent(ImApp.applicationContext, SearchCourseActivity.class).putExtra("id", "1434");
        Activity search = AppRun.open(intent);
        ListView recommend = (ListView) search.findViewById(android.R.id.list);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(search).contains("Recommended course")));

        // The search list goes on to its page 2, then the user comes back and asks for more.
        ((EditText) search.findViewById(R.id.input)).setText("fractions");
        search.findViewById(R.id.search_btn).performClick();
        Activity byKey = openNext(search, SearchCourseListActivity.class);
        ListView found = (ListView) byKey.findViewById(android.R.id.list);
        // One footer view is the load-more row; the adapter counts it, so its last position is
        // that row.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(byKey).contains("Fractions 1") && found.getFooterViewsCount() == 1));
        // Builds and clicks the last row of the search list, which asks for search page 2.
        found.getAdapter().getView(found.getCount() - 1, null, found).performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(byKey).contains("Fractions 2")));
        // Clears the recorded requests, so last("tagapp") can only find what the recommended list
        // asks for next.
        backend.clear();
        recommend.getAdapter().getView(recommend.getCount() - 1, null, recommend).performClick();
        assertTrue(AppRun.idleUntil(() -> backend.last("tagapp") != null));
        String asked = backend.last("tagapp").url;
        // The recommended list must ask for its own page 2 with version:1. Asking for page 3, or
        // for the search's key URL, would mean it had taken over the search list's paging.
        assertTrue(asked, asked.contains("/page:2/") && asked.contains("version:1"));
    }

    @Test
    public void filterTheMiddleSchoolListBySubjectAndTwoLevelVersion() throws Exception {
        // These tag lists come from another host and use lan:zh with a limit of 100.
        String tags = "market.vendor.example/cloud/video/tag/";
        // 11457 lists subjects and 10927 lists presses. The picked press id 20001 becomes the path
        // of its book list, and the book 20011 plus the subject 21001 form the filtered list URL.
        backend.put(tags + "11457/lan:zh/page:1/limit:100.json", filters("21001", "Maths"));
        backend.put(tags + "10927/lan:zh/page:1/limit:100.json", filters("20001", "People's Press"));
        backend.put(tags + "20001/lan:zh/page:1/limit:100.json", filters("20011", "Grade 8, book 1"));
        String list = "store.example/cloud/video/tagapp/";
        String page = "/lan:zh/version:1/page:1/limit:20/local:0/ispromotions:0.json";
        // This list answers groups of courses and shows the first of each.
        backend.put(list + "10924" + page, courses("All middle school").replace("[{", "[[{").replace("}]", "}]]"));
        backend.put(list + "21001/20011" + page, courses("Maths, grade 8").replace("[{", "[[{").replace("}]", "}]]"));

        // Nothing in the app opens the finale help page; its button opens the middle school list.
        Activity help = AppRun.open(new Intent(ImApp.applicationContext, HelpMidTermFinaleActivity.class));
        help.findViewById(R.id.cc).performClick();
        ActivityController<SearchCourseListActivity> courses = Robolectric.buildActivity(
                SearchCourseListActivity.class, AppRun.nextStarted(help)).setup();
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(courses.get()).contains("All middle school")));

        // The filter is opened through the list's options menu item.
        Shadows.shadowOf(courses.get()).clickMenuItem(R.id.filter_menu_item);
        Activity filter = openNext(courses.get(), YazouFilterActivity.class);
        // The version is picked in two steps: the press, then its book.
        filter.findViewById(R.id.ver_edit).performClick();
        // The filter screen finishes when it opens a picker; the picker chain later starts a new
        // filter screen, so filter is reassigned after each pick.
        assertTrue(filter.isFinishing());
        Activity presses = openNext(filter, YazouFilterSelectListActivity.class);
        clickRow(presses, 0);
        // Picking a press opens a second list with that press's books.
        Activity books = openNext(presses, YazouFilterSelectListActivity.class);
        clickRow(books, 0);
        filter = openNext(books, YazouFilterActivity.class);
        filter.findViewById(R.id.name_edit).performClick();
        Activity subjects = openNext(filter, YazouFilterSelectListActivity.class);
        clickRow(subjects, 0);
        filter = openNext(subjects, YazouFilterActivity.class);
        String shown = AppRun.describe(filter);
        // Picked values are shown in square brackets.
        assertTrue(shown, shown.contains("[Maths]") && shown.contains("[Grade 8, book 1]"));

        filter.findViewById(R.id.submit_button).performClick();
        assertTrue(filter.isFinishing());
        // Pausing and resuming the list makes it load again with the chosen subject and book.
        courses.pause().resume();
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(courses.get()).contains("Maths, grade 8")));
    }

    /**
     * A tag-list reply holding one tag with the given id and name.
     */
    private static String filters(String id, String name) {
        return "{\"data\": [{\"id\": \"" + id + "\", \"tag_name\": \"" + name + "\"}]}";
    }

    /** Opens the picker a field starts, picks a row, and comes back to the condition screen. */
    private static void pick(ActivityController<SearchCourseConditionActivity> condition, int field, int row)
            throws Exception {
        condition.get().findViewById(field).performClick();
        Activity tags = openNext(condition.get(), CourseTagListActivity.class);
        clickRow(tags, row);
        assertTrue(tags.isFinishing());
        // Pausing and resuming the condition screen shows the picked tag once the picker has
        // finished.
        condition.pause().resume();
    }

    private static String courses(String title) {
        // One course on a single page, so no further page is offered.
        return "{\"data\": [" + course(title) + "], \"paging\": {\"count\": 1, \"current\": 1, \"pageCount\": 1}}";
    }

    private static String course(String title) {
        // Every course has id 501, price 88 and the same teacher; only the title differs.
        return "{\"id\": \"501\", \"title\": \"" + title + "\", \"price\": \"88\", \"star\": \"80\","
                + " \"answer_uid\": \"700\", \"subscribe_count\": \"12\","
                + " \"answer_name\": \"Ms Li\", \"answer_university\": \"Normal University\"}";
    }

    /**
     * Same check as in the other tests: the next started intent must target the expected class
     * before it is opened.
     */
    private static Activity openNext(Activity from, Class<?> expected) throws Exception {
        Intent next = AppRun.nextStarted(from);
        assertNotNull(expected.getSimpleName() + " opens", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }

    /** Clicks the list row that shows the adapter's item at the given position. */
    static void clickRow(Activity activity, int item) {
        // Adapter positions include header rows. With one header, item 0 is position 1.
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Waits until the adapter has a row at that position, since lists fill in after their
        // replies arrive.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > item + list.getHeaderViewsCount()));
        int position = item + list.getHeaderViewsCount();
        // A fresh row view is built to pass as the clicked view, so the click does not wait for
        // the list to lay out its children.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }
}
