/*
 * Checks the allowance list screens against Backend answers for three list paths. A logged-in user
 * 42 is written straight into ImApp's static fields, and the class list is answered with
 * SchoolClassTest.TWO_CLASSES. classAllowancesAndCourseIncome walks from a class icon on the
 * teaching tab, then from ButieClassListActivity, then from an UpScoreAdapter row built from
 * CourseDetailTest.ALGEBRA. At each step it checks the started activity, the shown text and the
 * request URL. refusedAllowanceListShowsNoIncome opens the list directly against a refused answer
 * and expects the empty view.
 */
package com.fennotro.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fennotro.app.im.adapter.UpScoreAdapter;
import com.fennotro.app.im.app.ButieClassListActivity;
import com.fennotro.app.im.app.StudentButieIncomeListActivity;
import com.fennotro.app.im.app.StudentButieListActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Course;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Backend;

/** A class's student allowances (from the class row and from the allowance income page) and a course's income. */
@RunWith(RobolectricTestRunner.class)
public class ButieTest {

    /**
     * Keys of the allowance list and the course income list; they are package-visible.
     */
    static final String BUTIE = "market.app.example/cloud/video/tsubjectsubscribe2.json";
    static final String INCOME = "market.app.example/cloud/video/tsubjectsubscribe4.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        // Both the live and the _bak fields are set; the URLs checked below carry
        // uid=42&token=tok.
        ImApp.uid = ImApp.uid_bak = "42";
        ImApp.token = ImApp.token_bak = "tok";
        ImApp.getInstance().setSchoolName("North School");
        ImApp.isclass_created = true;
        // The first class in this answer supplies the id=501 expected in the first allowance
        // request.
        backend.put(SchoolClassTest.CLASSES, SchoolClassTest.TWO_CLASSES);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void classAllowancesAndCourseIncome() throws Exception {
        // summoney 25.5 is expected in the sum title built from title_student_butie_sum. The two
        // students' rows are expected to show the two status texts checked below.
        backend.put(BUTIE, "{\"status\":200,\"summoney\":25.5,\"paging\":{\"current\":1,\"pageCount\":1,\"count\":2},\"data\":["
                + "{\"id\":\"11\",\"zhName\":\"Zhang Wei\",\"mtype\":1,\"vip\":true},"
                + "{\"id\":\"12\",\"zhName\":\"Li Na\",\"mtype\":4}]}");
        // my classes (the teaching tab's first row), the first class's allowance icon
        Intent next = StudentsTest.classIcon(0, R.id.icon_new_request);
        SchoolClassTest.assertStarts(StudentButieListActivity.class, next);
        Activity buties = AppRun.open(next);
        // Waits for the second student's name, so both rows are shown before the text is taken.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(buties).contains("Li Na")));
        String shown = AppRun.describe(buties);
        System.out.println(shown);
        assertTrue(shown.contains(buties.getString(R.string.title_student_butie_sum, 25.5)));
        assertTrue(shown.contains("本月已补贴"));
        assertTrue(shown.contains("普通用户不补贴"));
        // The first page is asked for, with page size 20, for class 501.
        assertTrue(backend.last("tsubjectsubscribe2.json").url.contains("p=1&id=501&size=20&uid=42&token=tok"));

        // the allowance income page of my money: a class row opens the same list for that class
        backend.put("market.app.example/cloud/video/tsubjectsubscribe3.json",
                "{\"status\":200,\"money\":88.5,\"data\":[{\"id\":\"502\",\"title\":\"Class 3\",\"summoney\":\"40\"}]}");
        Activity classes = AppRun.open(new Intent(buties, ButieClassListActivity.class));
        // Row 0 of the class list, class 502, opens the same allowance list screen.
        next = SchoolClassTest.pick(classes, R.id.list_view, 0);
        SchoolClassTest.assertStarts(StudentButieListActivity.class, next);
        AppRun.open(next);
        // The same list path is asked for again, now with the picked class's id.
        assertTrue(AppRun.idleUntil(() -> backend.last("tsubjectsubscribe2.json").url.contains("id=502")));

        // a course's income, from the course row's icon
        backend.put(INCOME, "{\"status\":200,\"paging\":{\"current\":1,\"pageCount\":1,\"count\":1},\"data\":["
                + "{\"id\":\"13\",\"zhName\":\"Wang Fang\",\"days\":30,\"money\":12.5}]}");
        // The course is parsed with Gson and the adapter is built without a screen; its row icon
        // opens the income list for the course, whose id 601 is checked below.
        Course algebra = new com.google.gson.Gson().fromJson(CourseDetailTest.ALGEBRA, Course.class);
        ArrayList<Course> courses = new ArrayList<>();
        courses.add(algebra);
        UpScoreAdapter adapter = new UpScoreAdapter(classes, courses);
        View row = adapter.getView(0, null, new ListView(classes));
        row.findViewById(R.id.icon_new_request).performClick();
        next = AppRun.nextStarted(classes);
        SchoolClassTest.assertStarts(StudentButieIncomeListActivity.class, next);
        Activity income = AppRun.open(next);
        // Waits for the student's name; the course title and the 12.5 amount come from the two
        // answers.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(income).contains("Wang Fang")));
        shown = AppRun.describe(income);
        System.out.println(shown);
        assertTrue(shown.contains("Algebra"));
        assertTrue(shown.contains("12.5"));
        assertTrue(backend.last("tsubjectsubscribe4.json").url.contains("id=601"));
    }

    @Test
    public void refusedAllowanceListShowsNoIncome() throws Exception {
        // Any status other than 200 here is a refusal; 403 with a text stands for one.
        backend.put(BUTIE, "{\"status\":403,\"statusText\":\"no\"}");
        // The list is opened directly rather than from a class row, with ImApp.vdo_id set
        // beforehand.
        ImApp.vdo_id = "501";
        Activity buties = Robolectric.buildActivity(StudentButieListActivity.class).setup().get();
        assertTrue(AppRun.idleUntil(() -> backend.last("tsubjectsubscribe2.json") != null));
        // A refusal leaves the adapter empty and makes the empty view visible with the
        // butie_income_no text.
        assertTrue(AppRun.idleUntil(() -> buties.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE));
        assertTrue(AppRun.describe(buties).contains(buties.getString(R.string.butie_income_no)));
        assertEquals(0, ((ListView) buties.findViewById(R.id.list_view)).getAdapter().getCount());
    }
}
