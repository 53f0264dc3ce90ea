/*
 * Walks the teacher search end to end against the test backend. The services tab opens the search
 * screen with its recommended list. A keyword search and a subject-and-school search each open a
 * result list, and the chosen teacher's page loads classes and comments before its ask button
 * starts a chat. Every search hits the same teacher-list path, so one canned answer serves all
 * three, and the test tells them apart by the last request body sent on that path. Each step takes
 * the intent the previous screen started and opens it.
 */
package com.fennotro.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fennotro.app.im.app.ConditionSearchActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.SchoolSubjectListActivity;
import com.fennotro.app.im.app.SearchTeacherActivity;
import com.fennotro.app.im.app.SearchTeacherDetailActivity;
import com.fennotro.app.im.app.SearchTeacherListActivity;
import com.fennotro.app.im.fragment.ServiceIconListFragment;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/**
 * Job 4: find a teacher by keyword and by subject and school, open the teacher's page (classes,
 * comments) and start a chat, from the main screen's services tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTeacherTest {

    /**
     * The recommended, keyword and condition searches all request this path, so this one answer
     * fills each of their lists; the assertions inspect what each search sent instead.
     */
    private static final String TEACHERS = "school.example/szschoolapi/answerteacherlist/0/zh/1/20.json";

    /**
     * A fresh folder for each test, given to the backend as its root in logIn.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        // The backend is started before any screen opens. uid and token are static fields on
        // ImApp, so they are set here before each test rather than relied on from an earlier one.
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = "100";
        ImApp.token = "tok";
    }

    /**
     * JUnit runs this even when the test fails, so each test's backend is always stopped.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void findByKeywordAndConditionsThenOpenTeacherAndChat() throws Exception {
        // The userId 700 in this list answer is the id that the class and comment paths below use,
        // and the one the chat intent must carry.
        backend.put(TEACHERS, "{\"data\": [{\"userId\": \"700\", \"name\": \"Ms Li\", \"university\": \"Normal University\","
                + " \"subject_name\": \"Maths\", \"bro_state\": \"1\"}], \"count\": 1, \"pageCount\": 1, \"current\": 1}");
        backend.put("school-api.example/szschoolapi/teacheranswerclasslist/700/zh/1/20.json",
                "{\"data\": [{\"id\": \"501\", \"title\": \"Fractions made easy\", \"price\": \"9.5\", \"star\": \"4\"}]}");
        backend.put("school-api.example/szschoolapi/answerteachercomment/700/zh/1/20.json",
                "{\"data\": [{\"id\": \"1\", \"zhName\": \"Parent Wang\", \"content\": \"Clear and patient\", \"star\": \"5\"}],"
                + " \"count\": 1, \"pageCount\": 1, \"current\": 1}");

        MainActivity main = AppRun.open(new Intent(ImApp.applicationContext, MainActivity.class));
        ServiceIconListFragment services = AppRun.tab(main, R.id.tab_service, ServiceIconListFragment.class);
        // Clicks row 6 of the services list, with position and id both 6; the next line expects
        // this to start the teacher search screen.
        services.onListItemClick(services.getListView(), null, 6, 6);
        Activity search = openNext(main, SearchTeacherActivity.class);
        // The search screen loads the recommended list as it opens, and that request carries
        // is_recommend=1.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(search).contains("Ms Li")));
        assertTrue(backend.last("answerteacherlist").body.contains("is_recommend=1"));

        ((EditText) search.findViewById(R.id.input)).setText("Li");
        // Pressing search starts a result list for the typed text, and its request sends it as
        // key=.
        search.findViewById(R.id.search_btn).performClick();
        Activity byKey = openNext(search, SearchTeacherListActivity.class);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(byKey).contains("Ms Li")));
        assertTrue(backend.last("answerteacherlist").body.contains("key=Li"));

        // By conditions: a subject from the picker and a school typed in.
        search.findViewById(R.id.layout_search_condition).performClick();
        // The condition screen is built with a controller instead of AppRun.open, so its lifecycle
        // can be replayed after the subject picker closes.
        Intent conditionIntent = AppRun.nextStarted(search);
        assertEquals(ConditionSearchActivity.class.getName(), conditionIntent.getComponent().getClassName());
        ActivityController<ConditionSearchActivity> condition =
                Robolectric.buildActivity(ConditionSearchActivity.class, conditionIntent).setup();
        condition.get().findViewById(R.id.classname).performClick();
        Activity subjects = openNext(condition.get(), SchoolSubjectListActivity.class);
        // Picking row 1 finishes the picker, which the next assertion checks.
        FindCourseTest.clickRow(subjects, 1);
        assertTrue(subjects.isFinishing());
        // Pausing and resuming replays what the condition screen goes through when the finished
        // picker returns to it. This happens before the school is typed and the form is sent.
        condition.pause().resume();
        ((EditText) condition.get().findViewById(R.id.school)).setText("Normal University");
        condition.get().findViewById(R.id.submit_button).performClick();
        Activity byCondition = openNext(condition.get(), SearchTeacherListActivity.class);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(byCondition).contains("Ms Li")));
        String sent = backend.last("answerteacherlist").body;
        // Row 1 of the picker is expected to send subject_id=2. The typed school is form-encoded,
        // so its space becomes a plus.
        assertTrue(sent, sent.contains("subject_id=2") && sent.contains("university=Normal+University"));

        // Row 0 is the only teacher in the list answer.
        FindCourseTest.clickRow(byCondition, 0);
        SearchTeacherDetailActivity teacher = (SearchTeacherDetailActivity) openNext(byCondition,
                SearchTeacherDetailActivity.class);
        assertTrue(AppRun.describe(teacher).contains("Ms Li"));
        // Each pager page is selected and then its content is awaited: page 1 must show the class
        // from the class-list answer, and page 2 the comment.
        teacher.getViewPager().setCurrentItem(1);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(teacher).contains("Fractions made easy")));
        teacher.getViewPager().setCurrentItem(2);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(teacher).contains("Clear and patient")));

        // The ask button must start ChatActivity, addressed by the teacher's userId from the list
        // answer.
        teacher.findViewById(R.id.ask).performClick();
        Intent chat = AppRun.nextStarted(teacher);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("700", chat.getStringExtra("userId"));
    }

    /**
     * Takes the intent the given screen last started. It fails with the expected screen's name if
     * nothing was started, or if the intent targets another class. Otherwise it opens the intent
     * and returns the new screen.
     */
    private static Activity openNext(Activity from, Class<?> expected) throws Exception {
        Intent next = AppRun.nextStarted(from);
        assertNotNull(expected.getSimpleName() + " opens", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }
}
