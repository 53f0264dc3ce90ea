/*
 * Drives a child's service page and the screens behind its rows under Robolectric, with a local
 * Backend answering canned JSON registered by put for a host-and-path key. Each test signs in
 * through static ImApp fields, registers responses, opens screens with openRow or tapRow, waits
 * with AppRun.idleUntil until expected text shows, then inspects the recorded request through
 * backend.last. ImApp state is static and outlives a test, so signIn resets it before every test
 * and stopBackend shuts the Backend down after. Whether ImApp.childrenList holds a child changes
 * what row 1 of the service page opens.
 */
package com.fennotro.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.fennotro.app.im.app.ChildAccountBind;
import com.fennotro.app.im.app.ChildCourseListActivity;
import com.fennotro.app.im.app.ChildDownloadActivity;
import com.fennotro.app.im.app.ChildListActivity;
import com.fennotro.app.im.app.ChildNoteListActivity;
import com.fennotro.app.im.app.HelpRunActivity;
import com.fennotro.app.im.app.RunFilterActivity;
import com.fennotro.app.im.app.RunStudentListActivity;
import com.fennotro.app.im.app.ServiceListActivity;
import com.fennotro.app.im.app.ServiceModuleUpActivity;
import com.fennotro.app.im.app.ServiceSelectSubjectActivity;
import com.fennotro.app.im.app.StudyListActivity;
import com.fennotro.app.im.app.StudyListAllSumActivity;
import com.fennotro.app.im.app.WebBehaviorActivity;
import com.fennotro.app.im.app.TeacherListActivity;
import com.fennotro.app.im.app.TimeActivity;
import com.fennotro.app.im.app.WrongListActivity;
import com.fennotro.app.im.fragment.ChildDownloadListFragment;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AllSum;
import com.fennotro.data.bean.Child;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

/**
 * The parent's jobs from a child's service page (ServiceListActivity, as the parents tab opens it
 * once the child list has come in): each row and what it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentJobsTest {

    /**
     * A fresh directory per test whose root is handed to AppRun.backend, so no test sees another's
     * backend files.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void signIn() throws Exception {
        // Started before the ImApp fields are set so that every screen opened later in the test
        // finds the backend already running.
        backend = AppRun.backend(data.getRoot().toPath());
        // Both the live and the backup fields get the parent's id 42, which reappears as uid=42 in
        // the request URLs checked below.
        ImApp.uid = ImApp.uid_bak = "42";
        ImApp.token = ImApp.token_bak = "tok";
        // An empty list means no child is bound; tests that need one add child 7 themselves before
        // opening any screen.
        ImApp.childrenList = new ArrayList<Child>();
        ImApp.mAllSum = new AllSum();
        ImApp.isupdemo = false;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Builds a child with only the id and display name that the service screens read; uid 7 is the
     * value the canned URLs below contain.
     */
    private static Child child(int uid, String name) {
        Child child = new Child();
        child.uid = uid;
        child.zhName = name;
        return child;
    }

    /** The service page of the one bound child, its row tapped, and the screen that row opens. */
    private <T extends Activity> T openRow(int row) throws Exception {
        // setup() runs the activity through create, start and resume, so its list is filled before
        // the tap.
        ServiceListActivity pages = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        ListView list = (ListView) pages.findViewById(android.R.id.list);
        // A null view is enough for the click listener; position and id are both the row index.
        list.performItemClick(null, row, row);
        Intent next = AppRun.nextStarted(pages);
        // Fails here with a plain assertion rather than a later NullPointerException if the row
        // started nothing.
        assertNotNull(next);
        // The generic return type lets each caller assign the opened screen to the class it
        // expects; a wrong row surfaces as a ClassCastException.
        return AppRun.open(next);
    }

    private static boolean shows(Activity screen, String text) {
        // Matches against AppRun's text rendering of the screen, so any view that shows the text
        // satisfies the check.
        return AppRun.describe(screen).contains(text);
    }

    @Test
    public void bindAndRemoveChild() throws Exception {
        // relationship.json answers the bind with code 1 and the new child; the two other keys
        // serve the child list and the later removal.
        backend.put("i.edu-portal.example/relationship.json", "{\"code\": 1, \"uid\": 7, \"zhName\": \"Lily\"}");
        backend.put("market.service.example/users/relationship.json", "[{\"uid\": 7, \"zhName\": \"Lily\"}]");
        backend.put("market.edu-portal.example/users/deleterelationship.json", "{\"statusText\": \"OK\"}");
        // With childrenList still empty, row 1 of the service page starts the bind screen.
        ChildAccountBind bind = openRow(1);
        ((EditText) bind.findViewById(R.id.childemail)).setText("lily@school.example");
        ((EditText) bind.findViewById(R.id.childpassword)).setText("pw");
        // The bind request runs asynchronously, so the started intent is polled for rather than
        // read straight after the click.
        bind.findViewById(R.id.btnBind).performClick();
        // A one-element array lets the lambda below store the intent it finds, since a lambda may
        // only capture effectively final locals.
        final Intent[] next = new Intent[1];
        assertTrue(AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(bind)) != null));
        // The email travels in the form body with @ encoded as %40, while the parent's uid and the
        // type stay in the query string.
        assertTrue(backend.last("i.edu-portal.example/relationship.json?uid=42&type=1").body.contains("email=lily%40school.example"));
        // A successful bind finishes the bind screen as well as starting the child list.
        assertTrue(bind.isFinishing());

        ChildListActivity children = AppRun.open(next[0]);
        // The child list loads from the service endpoint, so Lily appears only after that response
        // arrives.
        assertTrue(AppRun.idleUntil(() -> shows(children, "Lily")));
        children.findViewById(R.id.overflow_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the delete item, the same path a real tap on
        // that menu entry takes.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.child_del));
        // The delete request names the parent as uid and the removed child as fuid=7.
        assertTrue(AppRun.idleUntil(() -> backend.last("deleterelationship.json?uid=42&type=1&lang=zh&fuid=7") != null));
        // After removing a child the list screen starts itself again.
        assertEquals(ChildListActivity.class.getName(), AppRun.nextStarted(children).getComponent().getClassName());
    }

    @Test
    public void wrongQuestionsAndModules() throws Exception {
        // With a child bound, the rows now open per-child screens whose URLs carry child uid 7.
        ImApp.childrenList.add(child(7, "Lily"));
        backend.put("exam.service.example/wrongs/7/en/0/10/1/0.json", "{\"status\": 200, \"data\": {\"nowPage\": 1, \"totalPage\": 1,"
                + " \"wrongs\": [{\"title\": \"Fractions\", \"wrong_count\": \"3\", \"testlog_creation_time\": \"2015-03-02 10:00\"}]}}");
        WrongListActivity wrongs = openRow(2);
        assertTrue(AppRun.idleUntil(() -> shows(wrongs, "Fractions")));
        // The test log's date part must be visible as well as the title.
        assertTrue(shows(wrongs, "2015-03-02"));

        backend.put("i.vendor.example/users/mofinguserusemodules/7.json", "{\"status\": 200, \"data\": {\"wdbj\": 1}}");
        // Row 1 now opens the module page instead of the bind screen, because a child is present.
        ServiceModuleUpActivity modules = openRow(1);
        assertTrue(AppRun.idleUntil(() -> shows(modules, "正在使用")));
        // The path carries the child's id while the query carries the signed-in parent's uid and
        // token.
        assertTrue(backend.last("mofinguserusemodules/7.json?uid=42&token=tok") != null);
    }

    @Test
    public void coursesAndTheirNotes() throws Exception {
        ImApp.childrenList.add(child(7, "Lily"));
        backend.put("i.learnhub.example/users/notes2/cloud/page:1/limit:50/zh.json",
                "{\"pid\": 1, \"data\": [{\"id\": \"1\", \"title\": \"Algebra\", \"product_id\": \"55\"}]}");
        backend.put("portal.example/users/notes2/cloud/zh/55/page:1/limit:11.json",
                "{\"data\": [{\"id\": \"9\", \"description\": \"Solve for x\", \"created\": \"2015-03-02 10:00:00\", \"useful\": \"2\", \"useless\": \"0\"}]}");
        // Row 3 opens the course list; the cloud notes URL has no uid in its path, which the next
        // check covers.
        ChildCourseListActivity courses = openRow(3);
        assertTrue(AppRun.idleUntil(() -> shows(courses, "Algebra")));
        // The child's uid 7 is passed as a query parameter on the course request.
        assertTrue(backend.last("limit:50/zh.json?uid=7") != null);
        courses.findViewById(R.id.layout_content).performClick();
        Intent next = AppRun.nextStarted(courses);
        // The extra is the course's product_id 55, not its row id 1, which is also the id in the
        // notes URL registered above.
        assertEquals("55", next.getStringExtra("course_id"));
        ChildNoteListActivity notes = AppRun.open(next);
        assertTrue(AppRun.idleUntil(() -> shows(notes, "Solve for x")));
        // The note's useful count 2 is shown as (2有用).
        assertTrue(shows(notes, "(2有用)"));
    }

    /** Taps the given row of a list screen and opens what it starts. */
    private <T extends Activity> T tapRow(Activity screen, int row) throws Exception {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        list.performItemClick(null, row, row);
        Intent next = AppRun.nextStarted(screen);
        assertNotNull(next);
        return AppRun.open(next);
    }

    /**
     * Builds a one-entry category list; each response's id is the category the next level
     * requests, so the canned chain runs 3541 to 11 to 12 to 13.
     */
    private static String categories(String id, String name) {
        return "{\"status\": 200, \"data\": [{\"id\": \"" + id + "\", \"cat_name\": \"" + name + "\"}]}";
    }

    @Test
    public void studyStatisticsEasyErrorsAndBehaviour() throws Exception {
        ImApp.childrenList.add(child(7, "Lily"));
        backend.put("exam.edu-portal.example/examcategory/3541/1.json", categories("11", "Maths"));
        backend.put("exam.edu-portal.example/examcategory/11/1.json", categories("12", "Book A"));
        backend.put("exam.edu-portal.example/examcategory/12/1.json", categories("13", "Grade 7"));
        // Both statistics requests are keyed by grade category 13 and child 7; the two differ only
        // in their last path segment.
        backend.put("exam.edu-portal.example/plan/categorystatistics/13/zh/7/1.json", "{\"status\": 200, \"data\": {\"cavg\": \"0.85\"}}");
        backend.put("exam.edu-portal.example/plan/categorystatistics/13/zh/7/2.json", "{\"status\": 200, \"data\": [{\"id\": \"1\","
                + " \"name\": \"Equations\", \"isparent\": true, \"tstatis\": \"0.5\"}]}");
        ServiceSelectSubjectActivity select = openRow(4);
        // The level picker is the first of four list screens that walk down the category chain.
        select.findViewById(R.id.lever_edit).performClick();
        StudyListActivity levels = AppRun.open(AppRun.nextStarted(select));
        // The third row of the level list is the one that leads into the canned Maths category.
        StudyListActivity classes = tapRow(levels, 2);
        assertTrue(AppRun.idleUntil(() -> shows(classes, "Maths")));
        StudyListActivity books = tapRow(classes, 1);
        assertTrue(AppRun.idleUntil(() -> shows(books, "Book A")));
        StudyListActivity grades = tapRow(books, 1);
        assertTrue(AppRun.idleUntil(() -> shows(grades, "Grade 7")));
        // Tapping the grade returns to the subject screen, which now shows the chosen book.
        ServiceSelectSubjectActivity chosen = tapRow(grades, 1);
        // The screen's description is the failure message, so a failed check prints what was on
        // the screen.
        assertTrue(AppRun.describe(chosen), shows(chosen, "Book A"));

        chosen.findViewById(R.id.submit_button).performClick();
        StudyListAllSumActivity sums = AppRun.open(AppRun.nextStarted(chosen));
        // The cavg of 0.85 is shown as 85%, next to the Equations row from the second statistics
        // response.
        assertTrue(AppRun.idleUntil(() -> shows(sums, "Equations") && shows(sums, "85%")));
        shadowOf(sums).clickMenuItem(R.id.action_report);
        Activity reports = AppRun.open(AppRun.nextStarted(sums));
        // The report screen's title joins the three chosen names with spaces.
        assertTrue(AppRun.describe(reports), shows(reports, "Maths Book A Grade 7"));

        // Keyed by grade 13, the choice made earlier in this test; no choice is made on the next
        // subject screen before submit.
        backend.put("exam.example/plan/geteqcbyuidcid/7/zh/13.json", "{\"status\": 200, \"data\": [{\"id\": \"5\", \"name\": \"Signs\","
                + " \"tstatis\": 4, \"children\": []}]}");
        ServiceSelectSubjectActivity easy = openRow(6);
        easy.findViewById(R.id.submit_button).performClick();
        Activity errors = AppRun.open(AppRun.nextStarted(easy));
        assertTrue(AppRun.idleUntil(() -> shows(errors, "Signs")));

        // Row 5 is a web page, so the check is on the URL it loads rather than on any request sent
        // to the Backend.
        WebBehaviorActivity behaviour = openRow(5);
        // The page URL is built from child 7 and the language in its path, with the parent's uid
        // and token in the query.
        assertEquals("http://exam.example/plan/behaviorstatistics/7/zh.html?uid=42&token=tok",
                shadowOf((android.webkit.WebView) behaviour.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void teachersLeadToChat() throws Exception {
        ImApp.childrenList.add(child(7, "Lily"));
        backend.put("market.edu-portal.example/cloud/video/myteachers.json", "{\"status\": 200, \"paging\": {\"current\": 1,"
                + " \"pageCount\": 1, \"count\": 1}, \"data\": [{\"userId\": \"300\", \"zhName\": \"Ms Chen\", \"classname\": \"Class 2\"}]}");
        TeacherListActivity teachers = openRow(7);
        assertTrue(AppRun.idleUntil(() -> shows(teachers, "Ms Chen")));
        // The list request names the child as uid and starts at page 1.
        assertTrue(backend.last("myteachers.json?uid=7&lan=zh&page=1") != null);
        ListView list = (ListView) teachers.findViewById(android.R.id.list);
        // The first data row sits after any header rows, so its position is the header count.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        Intent chat = AppRun.nextStarted(teachers);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the teacher's userId and display name from the list entry.
        assertEquals("300", chat.getStringExtra("userId"));
        assertEquals("Ms Chen", chat.getStringExtra("nick"));
        // Opening the chat confirms it starts from these extras without failing.
        AppRun.open(chat);
    }

    @Test
    public void timeLimitsAndDownloads() throws Exception {
        ImApp.childrenList.add(child(7, "Lily"));
        backend.put("market.service.example/users/relationship.json", "[{\"uid\": 7, \"zhName\": \"Lily\"}]");
        backend.put("i.timeapp.example/users/settings/7.json", "{\"status\": 200}");
        backend.put("market.edu-portal.example/api/application/mydownload/7/zh/49/2/0/1/30.json",
                "{\"nowPage\": 1, \"count\": 1, \"allPage\": 1, \"data\": [{\"title\": \"Word Game\", \"size\": \"2048\"}]}");
        ServiceListActivity pages = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        // The set button leads to the child list rather than a per-child screen, even with a child
        // already bound.
        pages.findViewById(R.id.set).performClick();
        ChildListActivity children = AppRun.open(AppRun.nextStarted(pages));
        assertTrue(AppRun.idleUntil(() -> shows(children, "Lily")));
        // Tapping the child's row opens that child's services list, held as a plain Activity since
        // only its rows are used.
        children.findViewById(R.id.containt).performClick();
        Activity services = AppRun.open(AppRun.nextStarted(children));

        TimeActivity time = tapRow(services, 0);
        assertTrue(shows(time, "Lily"));
        // The two toggles change the settings from their defaults before saving.
        time.findViewById(R.id.splitbutton).performClick();
        time.findViewById(R.id.splitbutton_shutdown).performClick();
        time.findViewById(R.id.save_button).performClick();
        assertTrue(AppRun.idleUntil(time::isFinishing));
        // The saved settings go out as query parameters on the child's settings URL, and these
        // must be its exact ending.
        assertTrue(backend.last("settings/7.json").url.endsWith(
                "online_hour=2&effective_time=0&turn_off_begin=off&turn_off_end=off&turn_off_at=21:00"));
        // The success toast is shown along with finishing the time screen.
        assertEquals(time.getString(R.string.resultTitle_success), ShadowToast.getTextOfLatestToast());

        // The services list is still open under the finished time screen, so its second row can be
        // tapped directly.
        Activity downloads = tapRow(services, 1);
        assertTrue(AppRun.idleUntil(() -> shows(downloads, "Word Game")));
    }

    @Test
    public void downloadsRefreshWithoutAChild() throws Exception {
        // With no chosen child, the download screen sends the user to the child list at once.
        ImApp.children_new = null;
        ChildDownloadActivity downloads = AppRun.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChildDownloadActivity.class));
        assertEquals(ChildListActivity.class.getName(), AppRun.nextStarted(downloads).getComponent().getClassName());
        // Finds the download list fragment among those the screen attached, failing if it is
        // absent.
        ChildDownloadListFragment list = (ChildDownloadListFragment) downloads.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChildDownloadListFragment).findFirst().get();
        // A refresh without a child must not ask for downloads.
        list.onRefreshStarted(null);
        // The condition is already true, so the returned value is not checked here.
        AppRun.idleUntil(() -> true);
        // No recorded request contains mydownload.
        assertTrue(backend.last("mydownload") == null);
    }

    /** The run lists of the score-up programmes; nothing in the app opens their help page, so it is started by its intent. */
    @Test
    public void runListAndItsFilter() throws Exception {
        backend.put("exam.vendor.example/plan/tagapp/0/zh/69/page:1/limit:24.json",
                "{\"status\": 200, \"current\": 1, \"count\": 1, \"data\": [{\"id\": \"4\", \"cat_name\": \"Grade 8 sprint\"}]}");
        // Serves the class options that the filter's name field offers.
        backend.put("exam.vendor.example/plan/tag/79/zh/1/100.json", "{\"status\": 200, \"data\": [{\"id\": \"31\", \"tag_name\": \"Class A\"}]}");
        HelpRunActivity help = AppRun.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HelpRunActivity.class));
        // The help page's button starts the run list.
        help.findViewById(R.id.cc).performClick();
        RunStudentListActivity runs = AppRun.open(AppRun.nextStarted(help));
        assertTrue(AppRun.idleUntil(() -> shows(runs, "Grade 8 sprint")));

        // The filter screen is reached through the run list's options menu.
        shadowOf(runs).clickMenuItem(R.id.filter_menu_item);
        RunFilterActivity filter = AppRun.open(AppRun.nextStarted(runs));
        filter.findViewById(R.id.name_edit).performClick();
        Activity options = AppRun.open(AppRun.nextStarted(filter));
        assertTrue(AppRun.idleUntil(() -> shows(options, "Class A")));
        // The options screen is titled with the run_class string.
        assertTrue(shows(options, options.getString(R.string.run_class)));
        ListView list = (ListView) options.findViewById(android.R.id.list);
        int row = list.getHeaderViewsCount();
        // The first data row follows any headers, as in the teacher list.
        list.performItemClick(list.getChildAt(row), row, row);
        // The choice is stored in the static ImApp.Run_Class_Id before the filter screen is
        // started again.
        assertEquals("31", ImApp.Run_Class_Id);
        RunFilterActivity chosen = AppRun.open(AppRun.nextStarted(options));
        // The reopened filter screen shows the chosen class name.
        assertTrue(shows(chosen, "Class A"));
    }
}
