/*
 * Drives the teacher's homework screens, mostly starting from the class menu through
 * ClassMenuTest's static helpers, and checks both what is shown and the exact requests the backend
 * records. Publishing goes through a chain of dialogs: tapping a set opens one whose task button
 * leads to a date and time dialog, whose OK leads to a confirmation whose OK sends publishhomework
 * with cid, etype, seq and ptime. Composing a question list goes through
 * HomeworkQuestionListActivity, which loads questions by cid and saves the checked question ids.
 * Canned responses are registered before a screen opens or before the tap that makes it fetch.
 * Some tests replace responses or clear recorded requests midway, so later checks see only fresh
 * requests.
 */
package com.fennotro.classmenu;

import static com.fennotro.classmenu.ClassMenuTest.classMenu;
import static com.fennotro.classmenu.ClassMenuTest.click;
import static com.fennotro.classmenu.ClassMenuTest.clickText;
import static com.fennotro.classmenu.ClassMenuTest.clickView;
import static com.fennotro.classmenu.ClassMenuTest.list;
import static com.fennotro.classmenu.ClassMenuTest.rings;
import static com.fennotro.classmenu.ClassMenuTest.row;
import static com.fennotro.classmenu.ClassMenuTest.shows;
import static com.fennotro.classmenu.ClassMenuTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennotro.app.im.app.HomeworkQuestionActivity;
import com.fennotro.app.im.app.HomeworkQuestionListActivity;
import com.fennotro.app.im.app.WebPreviewActivity;
import com.fennotro.app.im.fragment.HomeWorkSpNoPublishListFragment;
import com.fennotro.chat.R;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The teacher's homework jobs, from the class menu (SchoolClassManagerListFragment rows). */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        // Logged in, and the class chosen as SchoolClassAdapter leaves it.
        ImApp.Reset();
        // Reset runs before these assignments, so it cannot undo the session values set below.
        ImApp.uid = "501";
        ImApp.token = "tk";
        ImApp.Knowledge_id = "77";
        ImApp.vdo_id = "3001";
        ImApp.class_id = "41";
        ImApp.course_title = "School1Class2Math";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void publishQuestionBankHomework() throws Exception {
        // This is the sets list path; its response is replaced before the final OK, so the reload
        // after publishing sees the set as published. The local String named list does not hide
        // the list helper, because Java keeps method and variable names apart.
        String list = "school-api.example/szschoolapi/experthomeworklist2/3001/zh/0/60/2.json";
        backend.put("school-api.example/szschoolapi/publishhomework/3001.json", "{\"status\":200}");
        Activity sets = questionBankSets();
        // This marker text is present while the served set has ispublish 0, and it must be gone at
        // the end.
        assertTrue(AppRun.describe(sets).contains("未布置"));

        // The taps go to set row 0, then the dialog's task button, then OK on the date and time
        // dialog; the confirmation that this OK opens becomes the latest dialog.
        click(list(sets), 0);
        clickView(ShadowDialog.getLatestDialog(), R.id.task);
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        // the confirmation shows the date and time chosen; OK publishes
        backend.put(list, "{\"status\":200,\"data\":[{\"id\":\"901\",\"cat_name\":\"Adding fractions\",\"qcount\":5,\"ispublish\":\"1\",\"publishcount\":\"1\",\"start_time\":\"1700000000\"}]}");
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        assertTrue(AppRun.idleUntil(() -> backend.last("publishhomework/3001.json") != null));
        String sent = backend.last("publishhomework/3001.json").body;
        // ptime must be ten digits, the same form as the seconds values the server sends in
        // start_time.
        assertTrue(sent, sent.contains("cid=901") && sent.contains("etype=2") && sent.matches(".*ptime=\\d{10}.*"));
        assertTrue(AppRun.idleUntil(() -> shows(ShadowDialog.getLatestDialog(), text(R.string.home_buzhi_success))));
        // The failure message carries the screen text and every recorded request, so a missed
        // reload can be diagnosed.
        boolean shown_sets = AppRun.idleUntil(() -> !AppRun.describe(sets).contains("未布置"));
        assertTrue(AppRun.describe(sets) + backend.requests(), shown_sets);
    }

    @Test
    public void publishFromUnpublishedTab() throws Exception {
        ListView unpublished = unpublishedSets();

        click(unpublished, 0);
        clickView(ShadowDialog.getLatestDialog(), R.id.task);
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        assertTrue(AppRun.idleUntil(() -> backend.last("publishhomework/3001.json") != null));
        String sent = backend.last("publishhomework/3001.json").body;
        // seq=0 is sent when the order switch has not been touched.
        assertTrue(sent, sent.contains("cid=902") && sent.contains("etype=2") && sent.contains("seq=0") && sent.matches(".*ptime=\\d{10}.*"));
    }

    /** Opens the question-bank sets on their unpublished tab, holding set 902, and waits for its row. */
    private ListView unpublishedSets() throws Exception {
        // The unpublished tab is served from a path that differs from the all-sets list in one
        // segment, and it holds set 902.
        backend.put("school-api.example/szschoolapi/experthomeworklist2/3001/zh/2/60/2.json",
                "{\"status\":200,\"data\":[{\"id\":\"902\",\"cat_name\":\"Comparing fractions\",\"qcount\":3,\"ispublish\":\"0\",\"publishcount\":\"0\",\"start_time\":\"0\"}]}");
        backend.put("school-api.example/szschoolapi/publishhomework/3001.json", "{\"status\":200}");
        // The cast gives access to the support fragment manager used below.
        AppCompatActivity sets = (AppCompatActivity) questionBankSets();
        ((ViewPager) sets.findViewById(R.id.pager)).setCurrentItem(1);
        // The tab fragments are children of the activity's first fragment; findFirst().get()
        // throws if no HomeWorkSpNoPublishListFragment is attached after switching to tab 1.
        ListView unpublished = ((ListFragment) sets.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof HomeWorkSpNoPublishListFragment).findFirst().get()).getListView();
        // More items than headers means at least one set row is bound; for example, one header and
        // set 902 give a count of 2.
        assertTrue(AppRun.idleUntil(() -> unpublished.getCount() > unpublished.getHeaderViewsCount()));
        return unpublished;
    }

    @Test
    public void publishSendsTheOrderShownAndAFailureIsNoSuccess() throws Exception {
        String publish = "school-api.example/szschoolapi/publishhomework/3001.json";
        // Status 500 comes without a statusText, so the expected toast is the app's own
        // homework_task_fail string.
        backend.put(publish, "{\"status\":500}");
        Activity sets = questionBankSets();
        // "same" flips the order to random, so random is sent; the server refuses it
        click(list(sets), 0);
        // same_img flips the order before task is tapped, so seq=1 goes out.
        clickView(ShadowDialog.getLatestDialog(), R.id.same_img);
        clickView(ShadowDialog.getLatestDialog(), R.id.task);
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        assertTrue(AppRun.idleUntil(() -> text(R.string.homework_task_fail).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(backend.last(publish).body, backend.last(publish).body.contains("seq=1"));
        assertFalse(shows(ShadowDialog.getLatestDialog(), text(R.string.home_buzhi_success)));

        // a new dialog shows the default order again, and that is what is sent
        backend.put(publish, "{\"status\":200}");
        // Clearing the recorded requests makes last(publish) below wait for the second attempt
        // instead of returning the refused first one at once.
        backend.clear();
        // A new tap builds a new dialog, which must start from the default order, so seq=0 is
        // expected even though the switch was flipped before.
        click(list(sets), 0);
        clickView(ShadowDialog.getLatestDialog(), R.id.task);
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        assertTrue(AppRun.idleUntil(() -> backend.last(publish) != null));
        assertTrue(backend.last(publish).body, backend.last(publish).body.contains("seq=0"));
        assertTrue(AppRun.idleUntil(() -> shows(ShadowDialog.getLatestDialog(), text(R.string.home_buzhi_success))));
    }

    @Test
    public void publishSendsTheOrderShownInTheDialog() throws Exception {
        ListView unpublished = unpublishedSets();

        // the "same" image toggles the shared switch: the dialog now shows random order on
        click(unpublished, 0);
        // The same toggle on the unpublished tab's dialog makes set 902 go out with seq=1.
        clickView(ShadowDialog.getLatestDialog(), R.id.same_img);
        clickView(ShadowDialog.getLatestDialog(), R.id.task);
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        clickText(ShadowDialog.getLatestDialog(), text(R.string.homework_title_ok));
        assertTrue(AppRun.idleUntil(() -> backend.last("publishhomework/3001.json") != null));
        String sent = backend.last("publishhomework/3001.json").body;
        assertTrue(sent, sent.contains("cid=902") && sent.contains("seq=1"));
    }

    @Test
    public void previewHomeworkQuestions() throws Exception {
        Activity sets = questionBankSets();
        click(list(sets), 0);
        // The detail button starts the preview with the set id in homework_id; its response is
        // registered after the intent is read and before the screen opens, which is when the
        // screen fetches.
        clickView(ShadowDialog.getLatestDialog(), R.id.detail);
        Intent next = AppRun.nextStarted(sets);
        assertEquals("901", next.getStringExtra("homework_id"));
        backend.put("school-api.example/szschoolapi/categoryselectreview/901/zh.json",
                "{\"status\":200,\"data\":[{\"id\":\"1\",\"question_description\":\"1/2+1/4=?\",\"question_right_answer\":\"B\","
                + "\"answers\":[{\"answer_description\":\"2/6\"},{\"answer_description\":\"3/4\"}]}]}");
        Activity preview = AppRun.open(next);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(preview).contains("第1题")));
        String shown = AppRun.describe(preview);
        // The right answer B and the letter A must appear, and "C\n" must not, since only two
        // answers are served.
        assertTrue(shown, shown.contains("B") && shown.contains("A") && !shown.contains("C\n"));
    }

    @Test
    public void recreatedPreviewKeepsItsHomework() throws Exception {
        backend.put("school-api.example/szschoolapi/categoryselectreview/901/zh.json",
                "{\"status\":200,\"data\":[{\"id\":\"1\",\"question_description\":\"1/2+1/4=?\",\"question_right_answer\":\"B\","
                + "\"answers\":[{\"answer_description\":\"2/6\"},{\"answer_description\":\"3/4\"}]}]}");
        // opened as a question homework set's detail button opens it, then recreated by the system
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPreviewActivity.class)
                .putExtra("homework_id", "901").putExtra("type", "question");
        // setup creates, starts and resumes the screen from an intent shaped like the one the
        // detail button sends.
        ActivityController<WebPreviewActivity> preview = Robolectric.buildActivity(WebPreviewActivity.class, intent).setup();
        // Requests from the first creation are dropped, so the check below proves the recreated
        // instance fetched again with the same homework_id and the session's uid and token.
        backend.clear();
        preview.recreate();
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(preview.get()).contains("第1题")));
        assertTrue(backend.last("categoryselectreview/901/zh.json?uid=501&token=tk") != null);
    }

    @Test
    public void composeHomeworkFromQuestions() throws Exception {
        // The last three path segments follow the type filter: all questions load with 0/0/0, and
        // choosing spinner item 1 switches to 1/0/0.
        String all = "school.app.example/szschoolapi/getquestionbypagebycid/77001/zh/1/20/0/0/0.json";
        String choice = "school.app.example/szschoolapi/getquestionbypagebycid/77001/zh/1/20/1/0/0.json";
        backend.put(all, "{\"status\":200,\"count\":1,\"pageCount\":1,\"data\":[{\"id\":\"q5\",\"title\":\"Any\",\"qtype\":\"2\",\"body\":\"x\",\"answer\":\"A\"}]}");
        backend.put(choice, "{\"status\":200,\"count\":2,\"pageCount\":1,\"data\":[{\"id\":\"q7\",\"title\":\"Pick one\",\"qtype\":\"1\",\"body\":\"y\",\"answer\":\"C\"},"
                + "{\"id\":\"q8\",\"title\":\"Pick two\",\"qtype\":\"1\",\"body\":\"z\",\"answer\":\"D\"}]}");
        backend.put("school.app.example/szschoolapi/saveplanquestionids.json", "{\"status\":200,\"statusText\":\"ok\"}");
        // opened as HomeWorkSpLevelListFragment's edit button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkQuestionListActivity.class).putExtra("cid", "77001");
        HomeworkQuestionListActivity compose = AppRun.open(intent);
        // Waiting on the 0/0/0 request as well as on one row makes sure the first page came from
        // the unfiltered path.
        assertTrue(AppRun.idleUntil(() -> backend.last("/0/0/0.json") != null && list(compose) != null && list(compose).getCount() == 1));

        // nothing picked: the message, no request
        shadowOf(compose).clickMenuItem(R.id.finish_menu_item);
        // With nothing checked, the finish menu item shows this message dialog instead of
        // finishing.
        assertTrue(shows(ShadowDialog.getLatestDialog(), "没有选中任何记录"));
        ShadowDialog.getLatestDialog().dismiss();

        // ll_select_subject opens the filter controls; select_ok may not exist until they are
        // shown, which is why the code waits for it.
        compose.findViewById(R.id.ll_select_subject).performClick();
        AppRun.idleUntil(() -> compose.findViewById(R.id.select_ok) != null);
        ((Spinner) compose.findViewById(R.id.select_type)).setSelection(1);
        compose.findViewById(R.id.select_ok).performClick();
        // Two rows and a second numbered item show that the filtered page replaced the first one.
        boolean shown_compose = AppRun.idleUntil(() -> list(compose) != null && list(compose).getCount() == 2 && AppRun.describe(compose).contains("第2题"));
        assertTrue(AppRun.describe(compose) + backend.requests(), shown_compose);
        // This is the label for qtype 1 as the list renders it.
        assertTrue(AppRun.describe(compose).contains("Multiple choice"));

        ((CheckBox) list(compose).getChildAt(1).findViewById(R.id.checkbox)).setChecked(true);
        // Row 1 holds q8, so only q8 goes into qids, and a successful save finishes the screen.
        shadowOf(compose).clickMenuItem(R.id.finish_menu_item);
        assertTrue(AppRun.idleUntil(compose::isFinishing));
        String sent = backend.last("saveplanquestionids.json").body;
        assertTrue(sent, sent.contains("qids=q8") && sent.contains("cid=77001"));
    }

    @Test
    public void pressingAQuestionBodyOpensTheQuestion() throws Exception {
        backend.put("school.app.example/szschoolapi/getquestionbypagebycid/77001/zh/1/20/0/0/0.json",
                "{\"status\":200,\"count\":1,\"pageCount\":1,\"data\":[{\"id\":\"q5\",\"title\":\"Any\",\"qtype\":\"2\",\"body\":\"1+1=?\",\"answer\":\"2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkQuestionListActivity.class).putExtra("cid", "77001");
        HomeworkQuestionListActivity compose = AppRun.open(intent);
        assertTrue(AppRun.idleUntil(() -> list(compose) != null && list(compose).getCount() == 1 && list(compose).getChildCount() > 0));
        // Row views follow any header views, so the first question's body sits at a child index
        // equal to the header count.
        android.view.View body = list(compose).getChildAt(list(compose).getHeaderViewsCount()).findViewById(R.id.homework_title);

        // a touch the list takes over to scroll opens nothing
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A cancel, such as when the list takes the gesture over to scroll, must not open the
        // question.
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        // The main looper is advanced 600 ms, so any delayed handling of the cancelled touch runs
        // before the check that nothing started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertNull(AppRun.nextStarted(compose));

        // a press opens the question with its body and answer
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A down followed by an up at the same point counts as a press.
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // A one-element array lets the lambda store the intent, because captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        assertTrue(AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(compose)) != null));
        assertEquals(HomeworkQuestionActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1+1=?", next[0].getStringExtra("body"));
        assertEquals("2", next[0].getStringExtra("answer"));
    }

    @Test
    public void failedSaveKeepsTheChosenQuestions() throws Exception {
        // Status 500 with statusText busy, so the expected toast is exactly that text.
        String save = "school.app.example/szschoolapi/saveplanquestionids.json";
        backend.put("school.app.example/szschoolapi/getquestionbypagebycid/77001/zh/1/20/0/0/0.json",
                "{\"status\":200,\"count\":1,\"pageCount\":1,\"data\":[{\"id\":\"q5\",\"title\":\"Any\",\"qtype\":\"2\",\"body\":\"x\",\"answer\":\"A\"}]}");
        backend.put(save, "{\"status\":500,\"statusText\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkQuestionListActivity.class).putExtra("cid", "77001");
        HomeworkQuestionListActivity compose = AppRun.open(intent);
        assertTrue(AppRun.idleUntil(() -> list(compose) != null && list(compose).getCount() == 1));
        ((CheckBox) list(compose).getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        shadowOf(compose).clickMenuItem(R.id.finish_menu_item);
        // the request's own message is the one notice, and the screen stays with the choice
        assertTrue(AppRun.idleUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast())));
        // The screen stays open and no dialog exists, so the checked question is still in place
        // for the retry below.
        assertFalse(compose.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // With the save now answering 200, the same selection goes out as qids=q5 and the screen
        // finishes.
        backend.put(save, "{\"status\":200,\"statusText\":\"ok\"}");
        shadowOf(compose).clickMenuItem(R.id.finish_menu_item);
        assertTrue(AppRun.idleUntil(compose::isFinishing));
        assertTrue(backend.last(save).body.contains("qids=q5"));
    }

    @Test
    public void checkHomework() throws Exception {
        backend.put("school-api.example/szschoolapi/homeworklist/3001/zh/1/1/20.json",
                "{\"status\":200,\"current\":\"1\",\"count\":1,\"pageCount\":1,\"data\":[{\"id\":\"h9\",\"title\":\"Week 3\",\"q_count\":\"4\",\"ispublish\":\"1\",\"add_time\":\"1700000000\",\"start_time\":\"1700000000\"}]}");
        // The path with segment 0 serves student rows, and the one with 1 serves question rows.
        backend.put("school-api.example/szschoolapi/checkhomework/h9/1/3001/0/1/20.json",
                "{\"status\":200,\"data\":[{\"userid\":\"s1\",\"zhName\":\"Li Lei\",\"per_complete\":\"0.75\",\"per_right\":\"0.5\"}]}");
        backend.put("school-api.example/szschoolapi/checkhomework/h9/1/3001/1/1/20.json",
                "{\"status\":200,\"data\":[{\"qid\":\"q1\",\"title\":\"1+1\",\"per_wrong\":\"0.357\"}]}");
        Activity published = row(classMenu(), 3);
        boolean shown_published = AppRun.idleUntil(() -> AppRun.describe(published).contains("Week 3"));
        assertTrue(AppRun.describe(published) + backend.requests(), shown_published);
        // Opening the homework row stores its id in the static ImApp.homework_id.
        Activity check = row(published, 0);
        assertEquals("h9", ImApp.homework_id);
        // Three rings: per_complete 0.75 gives 75, per_right 0.5 gives 50, and per_wrong 0.357
        // gives 35, truncated rather than rounded.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(check).contains("Li Lei") && rings(check).size() == 3));
        // completion and right rate of the student, then the wrong rate of the question
        assertEquals(java.util.Arrays.asList(75, 50, 35), rings(check));
    }

    // ---- helpers: the way a user goes through the screens ----

    /** Class menu → homework → question homework → its first set: the homework of the set. */
    private Activity questionBankSets() throws Exception {
        // Parent category 60 is served, and the sets list under it uses 60 in its path; class menu
        // row 0, then homework row 1, then bank row 0 lead to the sets.
        backend.put("school.example/szschoolapi/expertparenthomeworklist/3001/zh/2.json",
                "{\"status\":200,\"data\":[{\"id\":\"60\",\"cat_name\":\"Fractions\",\"is_has_lower_level\":\"1\",\"children\":[]}]}");
        backend.put("school-api.example/szschoolapi/experthomeworklist2/3001/zh/0/60/2.json",
                "{\"status\":200,\"data\":[{\"id\":\"901\",\"cat_name\":\"Adding fractions\",\"qcount\":5,\"ispublish\":\"0\",\"publishcount\":\"0\",\"start_time\":\"0\"}]}");
        Activity homework = row(classMenu(), 0);
        Activity bank = row(homework, 1);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(bank).contains("Fractions")));
        Activity sets = row(bank, 0);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(sets).contains("Adding fractions")));
        return sets;
    }
}
