/*
 * Robolectric tests that drive the course screens of an answering teacher against a local
 * `Backend`, which each test fills with canned JSON answers keyed by request path before the
 * screens ask for them. `@Before` logs in by setting the `ImApp` statics, and `@After` stops the
 * backend. The first test walks the terms screen to the course list, then the course page, its
 * students tab and a student's page, and ends with the notification screen and the history tab.
 * The second test opens the course page directly from a Gson-built course and follows its exams
 * tab into the statistics screen, which makes two requests.
 */
package com.fennotro.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotro.app.im.app.AnswerRequestActivity;
import com.fennotro.app.im.app.CourseDetailActivity;
import com.fennotro.app.im.app.CourseListActivity;
import com.fennotro.app.im.app.ExamStaticsActivity;
import com.fennotro.app.im.fragment.ExamListFragment;
import com.fennotro.app.im.app.StudentDetailActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.NotifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A course's page (about, its students, its notifications) from the answering teacher's course list; exam statistics. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /**
     * Path of the course list request; `backend.put` registers the answer for it.
     */
    static final String COURSES = "market.learnhub.example/cloud/video/curriculum/lan:zh/limit:20/page:1.json";
    /**
     * One course: id 601 comes back as the `courseId`/`course_id` extras and the `id=` parameter,
     * `exam_cat_id` 77 ends up in `ImApp.Knowledge_id`, and `student_count` 2 and `summoney` 30.5
     * feed the about text.
     */
    static final String ALGEBRA = "{\"id\":\"601\",\"title\":\"Algebra\",\"exam_cat_id\":\"77\",\"cat_id\":\"11544\","
            + "\"class_id\":\"9\",\"add_time\":\"2015-09-01\",\"student_count\":2,\"summoney\":\"30.5\"}";

    /**
     * A fresh directory per test for the backend's data, removed after the test, so no answers
     * carry over.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        // Started before any screen opens, because the screens request their data as soon as they
        // are created.
        backend = AppRun.backend(data.getRoot().toPath());
        // The chained assignment gives the current field and its `_bak` counterpart the same
        // value.
        ImApp.uid = ImApp.uid_bak = "42";
        ImApp.token = ImApp.token_bak = "tok";
    }

    @After
    public void stopBackend() {
        // Runs even when the test fails, so the backend never outlives its test.
        backend.stop();
    }

    @Test
    public void courseAboutStudentsAndNotifications() throws Exception {
        // `pageCount` 1 means the course list has no further page to ask for.
        backend.put(COURSES, "{\"status\":200,\"paging\":{\"current\":1,\"pageCount\":1,\"count\":1},\"data\":[" + ALGEBRA + "]}");
        // Reuses the students path defined in `StudentsTest`, so both test classes answer the same
        // endpoint.
        backend.put(StudentsTest.STUDENTS, "{\"status\":200,\"paging\":{\"current\":1,\"pageCount\":1},\"data\":["
                + "{\"uid\":11,\"zhName\":\"Zhang Wei\",\"school\":\"North School\"},"
                + "{\"uid\":12,\"zhName\":\"Li Na\",\"school\":\"North School\"}]}");
        // The group-message endpoint answers "1"; the test later reads the body that was sent to
        // it.
        backend.put("www.chat.example/ewj_market/userAjax/userAjax_ajaxSendMsgToGroup.action", "1");
        // an accepted answering teacher with courses: the terms screen moves on to the course list
        ImApp.Answer_State = "1";
        // Both statics are set before the terms screen is opened, since they decide where it
        // leads.
        ImApp.Answer_Course_Count = 1;
        Activity terms = AppRun.open(new Intent(ImApp.applicationContext, AnswerRequestActivity.class));
        Intent next = AppRun.nextStarted(terms);
        SchoolClassTest.assertStarts(CourseListActivity.class, next);
        next = SchoolClassTest.pick(AppRun.open(next), 0);
        SchoolClassTest.assertStarts(CourseDetailActivity.class, next);
        // Built through a controller rather than `AppRun.open`, so the test can later stop the
        // page while the notification screen is in front and then restart it.
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, next).setup();
        CourseDetailActivity detail = controller.get();
        String shown = AppRun.describe(detail);
        System.out.println(shown);
        assertEquals("Algebra", detail.getTitle().toString());
        // The expected text is formatted from the same resource with 2, so wording changes in the
        // resource don't break the test.
        assertTrue(shown.contains(detail.getString(R.string.course_about_students, 2)));
        assertTrue(shown.contains(detail.getString(R.string.course_about_money, "30.5")));
        // Opening the course copies its `exam_cat_id` into this static.
        assertEquals("77", ImApp.Knowledge_id);

        // its students
        detail.getViewPager().setCurrentItem(1);
        // The students tab loads on demand, so the test polls until a name from the answer
        // appears.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(detail).contains("Li Na")));
        assertTrue(backend.last("tsubjectsubscribe.json").url.contains("id=601"));
        ListView students = null;
        // Scans the attached fragments; if more than one matches, the last one wins. If none
        // matches, `students` stays null and the next line fails.
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.fennotro.app.im.fragment.StudentListFragment) {
                students = ((com.fennotro.app.im.fragment.StudentListFragment) f).getListView();
            }
        }
        int first = students.getHeaderViewsCount();
        // Positions count the header rows, so `first + 1` is the second data row.
        students.performItemClick(null, first + 1, 0);
        next = AppRun.nextStarted(detail);
        SchoolClassTest.assertStarts(StudentDetailActivity.class, next);
        assertEquals("601", next.getStringExtra("courseId"));

        // a notification from the menu; an empty one is refused, a sent one shows in the history tab
        shadowOf(detail).clickMenuItem(R.id.menu_notify);
        next = AppRun.nextStarted(detail);
        SchoolClassTest.assertStarts(NotifyActivity.class, next);
        assertEquals("601", next.getStringExtra("course_id"));
        // Pausing and stopping the page mirrors it going to the background; `restart().resume()`
        // later brings it back.
        controller.pause().stop();
        NotifyActivity notify = AppRun.open(next);
        ((EditText) notify.findViewById(R.id.title)).setText("Test on Friday");
        // Only the title is filled in, so this publish must be refused without sending anything.
        notify.publish(null);
        // A condition that is already true just lets the pending work run once.
        AppRun.idleUntil(() -> true);
        assertEquals(notify.getString(R.string.notify_content_err), shadowOf(
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // `last` returns null because no send request was made.
        assertTrue(backend.last("ajaxSendMsgToGroup") == null);
        ((EditText) notify.findViewById(R.id.content)).setText("Chapter 3");
        notify.publish(null);
        assertTrue(AppRun.idleUntil(notify::isFinishing));
        assertEquals(notify.getString(R.string.notify_publish_success), ShadowToast.getTextOfLatestToast());
        String sent = backend.last("ajaxSendMsgToGroup").body;
        // The body is form-encoded, so the spaces in the title appear as '+', and `v_id` carries
        // course 601.
        assertTrue(sent, sent.contains("v_id=601") && sent.contains("notify_title=Test+on+Friday"));
        controller.restart().resume();
        // Tab 3 holds the sent notifications; it is checked only after the page has been resumed.
        detail.getViewPager().setCurrentItem(3);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(detail).contains("Test on Friday")));
        System.out.println(AppRun.describe(detail));
    }

    @Test
    public void examStatisticsPerStudentAndPerExam() throws Exception {
        // The course's exam plans: one exam, id 88, which both statistics requests must name.
        backend.put("exam.service.example/plan/learnplanbycloudid/601/zh.json",
                "{\"status\":200,\"data\":[{\"id\":\"88\",\"title\":\"Unit test 1\"}]}");
        // Answer 1 is the per-student statistics and answer 2 the per-question statistics; both
        // appear on the same screen.
        backend.put("exam.service.example/plan/teststatistics/1/zh.json", "{\"status\":200,\"data\":["
                + "{\"uid\":\"11\",\"name\":\"Zhang Wei\",\"completion_rate\":\"0.8\",\"score\":\"92\"}]}");
        backend.put("exam.service.example/plan/teststatistics/2/zh.json", "{\"status\":200,\"data\":["
                + "{\"title\":\"Question 1\",\"knowledge\":\"Fractions\",\"completion_rate\":\"0.75\",\"exercise_num\":\"4\"}]}");
        Intent course = new Intent(ImApp.applicationContext, CourseDetailActivity.class);
        // The course is built from the same JSON with Gson, so this test skips the course list
        // entirely.
        course.putExtra("course", new com.google.gson.Gson().fromJson(ALGEBRA, com.fennotro.data.bean.Course.class));
        CourseDetailActivity host = AppRun.open(course);
        // the course's exams tab
        host.getViewPager().setCurrentItem(2);
        // `findFirst().get()` throws if the exams fragment isn't attached.
        ListView list = ((ExamListFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamListFragment).findFirst().get()).getListView();
        // Waits until the list holds more than its headers, meaning the plan answer has arrived.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = AppRun.nextStarted(host);
        SchoolClassTest.assertStarts(ExamStaticsActivity.class, next);

        ExamStaticsActivity statics = AppRun.open(next);
        assertEquals("Unit test 1", statics.getTitle().toString());
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(statics).contains("Zhang Wei")
                && AppRun.describe(statics).contains("Question 1")));
        String shown = AppRun.describe(statics);
        System.out.println(shown);
        assertTrue(shown.contains("92"));
        // The rates 0.75 and 0.8 are shown as the percentages 75% and 80%.
        assertTrue(shown.contains("75%") && shown.contains("80%"));
        assertTrue(backend.last("teststatistics/1/zh.json").url.contains("id=88"));
        assertTrue(backend.last("teststatistics/2/zh.json").url.contains("id=88"));
    }
}
