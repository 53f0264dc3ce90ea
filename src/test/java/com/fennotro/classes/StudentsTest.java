/*
 * Robolectric tests of a class's students, reached through the teaching tab's class list. They
 * cover the letter-grouped student list and its sidebar, moving students in and out, adding a
 * student found by search, answering applicants, loading a second page, and a student's parents.
 * `@Before` logs in and answers the class list with one class (vdo 501, class 9, one applicant),
 * and the private helpers open the list, while several tests instead open a single screen directly
 * after setting `ImApp.class_id`. The backend records requests, and tests inspect them with
 * `last`, sometimes after `clear` so that only requests made after that point count.
 */
package com.fennotro.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.app.im.app.ParentListActivity;
import com.fennotro.app.im.app.SearchStudentListActivity;
import com.fennotro.app.im.app.StudentAddListActivity;
import com.fennotro.app.im.app.StudentDetailActivity;
import com.fennotro.app.im.app.StudentManagerListActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.view.SidebarForStudent;
import com.fennotro.data.bean.Student;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A class's students, reached from the teaching tab's class list; a student's page; adding students. */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    static final String CLASSES = "school-api.example/szschoolapi/myclasslist.json";
    /**
     * Also used by `CourseDetailTest`. The three students arrive in the order 11, 12, 13, and only
     * 12 has `istransfer` 1.
     */
    static final String STUDENTS = "market.learnhub.example/cloud/video/tsubjectsubscribe.json";
    static final String THREE_STUDENTS = "{\"status\":200,\"paging\":{\"current\":1,\"pageCount\":1},\"data\":["
            + "{\"uid\":11,\"zhName\":\"张伟\",\"school\":\"North School\",\"istransfer\":0},"
            + "{\"uid\":12,\"zhName\":\"李娜\",\"school\":\"North School\",\"istransfer\":1},"
            + "{\"uid\":13,\"zhName\":\"王芳\",\"school\":\"North School\",\"istransfer\":0}]}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = ImApp.uid_bak = "42";
        ImApp.token = ImApp.token_bak = "tok";
        // The school name and the created flag make teaching rows lead to the class list rather
        // than the help page.
        ImApp.getInstance().setSchoolName("North School");
        ImApp.isclass_created = true;
        backend.put(CLASSES, "{\"status\":200,\"data\":[{\"vdo_id\":\"501\",\"class_id\":\"9\",\"schoolName\":\"North School\","
                + "\"className\":\"Class 2\",\"subject\":\"Maths\",\"studentCount\":\"3\",\"applyCount\":1,\"exam_cat_id\":\"77\"}]}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The teaching tab's row (0 classes, 1 students, 2 parents), then the first class's icon. */
    static Intent classIcon(int row, int icon) throws Exception {
        // Waits until the first class row is laid out, then clicks the given icon inside it rather
        // than the row itself.
        Activity classes = AppRun.open(SchoolClassTest.teachingRow(row));
        ListView list = (ListView) classes.findViewById(android.R.id.list);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() > list.getHeaderViewsCount()));
        list.getChildAt(list.getHeaderViewsCount()).findViewById(icon).performClick();
        return AppRun.nextStarted(classes);
    }

    /** The student list of the class, filled. */
    private Activity studentsOfClass() throws Exception {
        // Answered before the list opens, so the first load already returns three students.
        backend.put(STUDENTS, THREE_STUDENTS);
        Intent next = classIcon(1, R.id.icon_student);
        SchoolClassTest.assertStarts(StudentManagerListActivity.class, next);
        Activity students = AppRun.open(next);
        ListView list = (ListView) students.findViewById(android.R.id.list);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        return students;
    }

    @Test
    public void studentsOfAClass() throws Exception {
        Activity students = studentsOfClass();
        // The students request names the class by its `vdo_id` 501.
        assertTrue(backend.last("tsubjectsubscribe.json").url.contains("id=501"));
        ListView list = (ListView) students.findViewById(android.R.id.list);
        int first = list.getHeaderViewsCount();
        // Li (L), Wang (W), Zhang (Z)
        String[] names = {"李娜", "王芳", "张伟"};
        String[] letters = {"L", "W", "Z"};
        for (int i = 0; i < 3; i++) {
            // The list is sorted by initial and no longer follows the server order; `header` holds
            // each row's letter.
            Student student = (Student) list.getItemAtPosition(first + i);
            assertEquals(names[i], student.getZhName());
            assertEquals(letters[i], student.header);
        }
        String shown = AppRun.describe(students);
        System.out.println(shown);
        assertTrue(shown.contains("1"));

        // the sidebar's "Z" (the 26th of A..Z, #) jumps to Zhang
        SidebarForStudent sidebar = (SidebarForStudent) students.findViewById(R.id.sidebar);
        // The sidebar has 27 equal sections (A to Z, then #), and 25.5/27 of its height is the
        // middle of the 26th. For example, a height of 270 gives y 255, inside the Z band from 250
        // to 260.
        float y = sidebar.getHeight() * (25.5f / 27);
        long now = SystemClock.uptimeMillis();
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        AppRun.idleUntil(() -> true);
        // A jump may select the row or only scroll to it, so either position is accepted.
        assertEquals(first + 2, list.getSelectedItemPosition() == ListView.INVALID_POSITION
                ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());

        // open Wang's page: the student's tabs
        backend.put("i.edu-portal.example/studentparents.json",
                "{\"status\":200,\"data\":[{\"userId\":\"88\",\"zhName\":\"Wang Senior\",\"u_role\":\"parent\"}]}");
        // The child index is offset by the first visible position, because the sidebar jump may
        // have scrolled the list.
        View row = list.getChildAt(first + 1 - list.getFirstVisiblePosition());
        row.findViewById(R.id.layout_content).performClick();
        Intent next = AppRun.nextStarted(students);
        SchoolClassTest.assertStarts(StudentDetailActivity.class, next);
        assertEquals("501", next.getStringExtra("courseId"));
        Activity detail = AppRun.open(next);
        shown = AppRun.describe(detail);
        System.out.println(shown);
        assertTrue(shown.contains("王芳"));
        assertTrue(shown.contains(detail.getString(R.string.wrong_list)));
        // The student page has three tabs.
        assertEquals(3, ((StudentDetailActivity) detail).getViewPager().getAdapter().getCount());
    }

    @Test
    public void putInAndRemoveStudent() throws Exception {
        Activity students = studentsOfClass();
        backend.put("school-api.example/szschoolapi/updatestudenttransfer/501.json", "{\"status\":200}");
        ListView list = (ListView) students.findViewById(android.R.id.list);
        View li = list.getChildAt(list.getHeaderViewsCount());
        // The first sorted row is Li (`istransfer` 1), so only its remove control shows.
        assertEquals(View.VISIBLE, li.findViewById(R.id.rel_student_remove).getVisibility());
        assertEquals(View.GONE, li.findViewById(R.id.rel_student_input).getVisibility());
        // the server now has Li out
        backend.put(STUDENTS, THREE_STUDENTS.replace("\"istransfer\":1", "\"istransfer\":0"));
        // Forgets the recorded requests, so the next `last` can only see the reload that follows
        // the click.
        backend.clear();
        li.findViewById(R.id.rel_student_remove).performClick();
        // The list reloads after the transfer answer.
        assertTrue(AppRun.idleUntil(() -> backend.last("tsubjectsubscribe.json") != null));
        // Removing sends `func=0` for student 12; putting in, below, sends `func=1`.
        assertTrue(backend.last("updatestudenttransfer").url.contains("studentId=12&func=0"));
        assertEquals(students.getString(R.string.school_input_student_add_success), ShadowToast.getTextOfLatestToast());
        // After the reload Li counts as out, so the same row now shows the put-in control.
        assertTrue(AppRun.idleUntil(() -> list.getChildAt(list.getHeaderViewsCount())
                .findViewById(R.id.rel_student_input).getVisibility() == View.VISIBLE));

        // put Wang in; an error answer is told
        backend.put("school-api.example/szschoolapi/updatestudenttransfer/501.json", "{\"status\":500}");
        // The second row, Wang (uid 13), is put in against a 500 answer.
        list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.rel_student_input).performClick();
        assertTrue(AppRun.idleUntil(() -> students.getString(R.string.school_input_student_add_fail)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(backend.last("updatestudenttransfer").url.contains("studentId=13&func=1"));
    }

    @Test
    public void addByNameAndAnswerApplicants() throws Exception {
        Activity students = studentsOfClass();
        // the list's menu: find a student by name and add him to the class (ImApp.class_id 9)
        shadowOf(students).clickMenuItem(R.id.add_student_menu_item);
        Intent next = AppRun.nextStarted(students);
        SchoolClassTest.assertStarts(SearchStudentListActivity.class, next);
        Activity search = AppRun.open(next);
        backend.put("user.example/users/search/42.json", "{\"status\":200,\"paging\":{\"current\":1,\"pageCount\":1,\"count\":1},"
                + "\"data\":[{\"userId\":\"31\",\"zhName\":\"\",\"email\":\"zhao@mail.example\"}]}");
        backend.put("school-api.example/szschoolapi/addstudenttoclass/9.json", "{\"status\":200}");
        // The results come into `android.R.id.list`; the wait below skips its headers and footers.
        ListView found = search(search, "zhao");
        assertTrue(AppRun.idleUntil(() -> found.getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount()));
        // The search path carries the logged-in uid 42 and asks for the first page.
        assertTrue(backend.last("users/search/42.json").url.contains("name=zhao&p=1"));
        found.performItemClick(null, found.getHeaderViewsCount(), 0);
        SchoolClassTest.clickDialogButton(search.getString(R.string.school_student_add_tip_ok));
        assertTrue(AppRun.idleUntil(search::isFinishing));
        // The add goes to class 9, taken from the class's `class_id`.
        assertTrue(backend.last("addstudenttoclass/9.json").body.contains("studentId=31"));
        assertEquals(search.getString(R.string.school_student_add_success), ShadowToast.getTextOfLatestToast());
        // After a successful add, the search starts the student list and finishes.
        SchoolClassTest.assertStarts(StudentManagerListActivity.class, AppRun.nextStarted(search));
        assertTrue(ImApp.isStudentNeedRefresh);

        // the head row (one applicant waiting) opens the applicants: accept one, refuse the other for good
        assertTrue(AppRun.describe(students).contains("1"));
        // The head row shows the waiting applicant count and opens the applicants screen.
        students.findViewById(R.id.head).performClick();
        next = AppRun.nextStarted(students);
        SchoolClassTest.assertStarts(StudentAddListActivity.class, next);
        backend.put("school-api.example/szschoolapi/admissions/9/zh/1/20.json", "{\"status\":200,\"data\":["
                + "{\"id\":\"701\",\"userId\":\"32\",\"zhName\":\"Qian\",\"remark\":\"please\"},"
                + "{\"id\":\"702\",\"userId\":\"33\",\"zhName\":\"Sun\",\"remark\":\"me too\"}]}");
        backend.put("school-api.example/szschoolapi/refuseapply/702.json", "{\"status\":200}");
        Activity applicants = AppRun.open(next);
        ListView list = (ListView) applicants.findViewById(R.id.list_view);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() == 2));
        System.out.println(AppRun.describe(applicants));
        View qian = list.getChildAt(0);
        qian.findViewById(R.id.accept).performClick();
        SchoolClassTest.clickDialogButton(applicants.getString(R.string.school_student_add_tip_ok));
        // The accept control is disabled once the add succeeds.
        assertTrue(AppRun.idleUntil(() -> !qian.findViewById(R.id.accept).isEnabled()));
        assertTrue(backend.last("addstudenttoclass/9.json").body.contains("studentId=32"));

        View sun = list.getChildAt(1);
        sun.findViewById(R.id.reject).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.resion)).setText("full");
        // Ticking this box sends `statu=-2`; without it a refusal sends `statu=-1`, as the next
        // test shows.
        dialog.findViewById(R.id.fever_check).performClick();
        SchoolClassTest.clickDialogButton(applicants.getString(R.string.school_student_add_tip_ok));
        assertTrue(AppRun.idleUntil(() -> !sun.findViewById(R.id.reject).isEnabled()));
        String sent = backend.last("refuseapply/702.json").body;
        assertTrue(sent, sent.contains("statu=-2") && sent.contains("msg=full"));
        assertEquals(applicants.getString(R.string.school_student_reject_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAddByNameStaysOnTheSearch() throws Exception {
        // Set directly because this test never passes through the class list.
        ImApp.class_id = "9";
        backend.put("user.example/users/search/42.json", "{\"status\":200,\"paging\":{\"current\":1,\"pageCount\":1,\"count\":1},"
                + "\"data\":[{\"userId\":\"31\",\"zhName\":\"\",\"email\":\"zhao@mail.example\"}]}");
        backend.put("school-api.example/szschoolapi/addstudenttoclass/9.json", "{\"status\":500}");
        Activity search = AppRun.open(new Intent(ImApp.applicationContext, SearchStudentListActivity.class));
        ListView found = search(search, "zhao");
        assertTrue(AppRun.idleUntil(() -> found.getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount()));
        found.performItemClick(null, found.getHeaderViewsCount(), 0);
        SchoolClassTest.clickDialogButton(search.getString(R.string.school_student_add_tip_ok));
        assertTrue(AppRun.idleUntil(() -> search.getString(R.string.school_student_add_fail)
                .equals(ShadowToast.getTextOfLatestToast())));
        // not added: the search stays open and the class's student list is not opened as after a success
        assertFalse(search.isFinishing());
        // A failed add starts nothing.
        assertNull(AppRun.nextStarted(search));
    }

    @Test
    public void refusalTheServerTurnsDownIsTold() throws Exception {
        ImApp.class_id = "9";
        backend.put("school-api.example/szschoolapi/admissions/9/zh/1/20.json",
                "{\"status\":200,\"data\":[{\"id\":\"702\",\"userId\":\"33\",\"zhName\":\"Sun\"}]}");
        backend.put("school-api.example/szschoolapi/refuseapply/702.json", "{\"status\":403}");
        Activity applicants = AppRun.open(new Intent(ImApp.applicationContext, StudentAddListActivity.class));
        ListView list = (ListView) applicants.findViewById(R.id.list_view);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.reject).performClick();
        SchoolClassTest.clickDialogButton(applicants.getString(R.string.school_student_add_tip_ok));
        assertTrue(AppRun.idleUntil(() -> applicants.getString(R.string.school_student_reject_fail)
                .equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(backend.last("refuseapply/702.json").body.contains("statu=-1"));
        // After a failed refusal, the reject control stays enabled so the teacher can try again.
        assertTrue(list.getChildAt(0).findViewById(R.id.reject).isEnabled());
    }

    @Test
    public void answeringOneApplicantLeavesTheOtherRowWorking() throws Exception {
        ImApp.class_id = "9";
        backend.put("school-api.example/szschoolapi/admissions/9/zh/1/20.json", "{\"status\":200,\"data\":["
                + "{\"id\":\"701\",\"userId\":\"32\",\"zhName\":\"Qian\"},{\"id\":\"702\",\"userId\":\"33\",\"zhName\":\"Sun\"}]}");
        backend.put("school-api.example/szschoolapi/addstudenttoclass/9.json", "{\"status\":200}");
        Activity applicants = AppRun.open(new Intent(ImApp.applicationContext, StudentAddListActivity.class));
        ListView list = (ListView) applicants.findViewById(R.id.list_view);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() == 2));
        View qian = list.getChildAt(0);
        View sun = list.getChildAt(1);
        // accept Qian, and open Sun's refusal before the answer comes: only Qian's row is done
        qian.findViewById(R.id.accept).performClick();
        SchoolClassTest.clickDialogButton(applicants.getString(R.string.school_student_add_tip_ok));
        // Sun's refusal dialog is opened while Qian's accept is still waiting for its answer.
        sun.findViewById(R.id.reject).performClick();
        assertTrue(AppRun.idleUntil(() -> !qian.findViewById(R.id.accept).isEnabled()));
        assertTrue(sun.findViewById(R.id.accept).isEnabled() && sun.findViewById(R.id.reject).isEnabled());
        // Qian's row, reused for Sun as a scrolled list does, can answer Sun
        View reused = list.getAdapter().getView(1, qian, list);
        assertTrue(reused.findViewById(R.id.accept).isEnabled() && reused.findViewById(R.id.reject).isEnabled());
    }

    @Test
    public void searchShowsAUserWhoseMailHasNoAt() throws Exception {
        backend.put("user.example/users/search/42.json", "{\"status\":200,\"paging\":{\"current\":1,\"pageCount\":1,\"count\":1},"
                + "\"data\":[{\"userId\":\"31\",\"zhName\":\"\",\"email\":\"zhao\"}]}");
        Activity search = AppRun.open(new Intent(ImApp.applicationContext, SearchStudentListActivity.class));
        ListView found = search(search, "zh");
        assertTrue(AppRun.idleUntil(() -> found.getChildCount() > found.getHeaderViewsCount()));
        View row = found.getChildAt(found.getHeaderViewsCount());
        // With an empty name, the email is shown whole even though it has no '@'.
        assertEquals("zhao", ((TextView) row.findViewById(R.id.teacher_name)).getText().toString());
    }

    /** Types a name into the student search and sends it; returns the list the results come into. */
    private static ListView search(Activity search, String name) {
        ((EditText) search.findViewById(R.id.input)).setText(name);
        // The search is sent by the button; typing alone sends nothing.
        search.findViewById(R.id.search_btn).performClick();
        return (ListView) search.findViewById(android.R.id.list);
    }

    @Test
    public void studentsComeInPages() throws Exception {
        // The first visit learns that there are two pages; the next one offers "load more".
        backend.put(STUDENTS, THREE_STUDENTS.replace("\"pageCount\":1", "\"pageCount\":2"));
        Intent next = classIcon(1, R.id.icon_student);
        // The same intent is opened twice; only the second list is checked for the footer.
        ListView first = (ListView) AppRun.open(next).findViewById(android.R.id.list);
        assertTrue(AppRun.idleUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() >= 3));
        ListView list = (ListView) AppRun.open(next).findViewById(android.R.id.list);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        // One footer, the "load more" row, because `pageCount` is 2.
        assertEquals(1, list.getFooterViewsCount());
        backend.put(STUDENTS, "{\"status\":200,\"paging\":{\"current\":2,\"pageCount\":2},\"data\":["
                + "{\"uid\":14,\"zhName\":\"赵敏\",\"school\":\"North School\",\"istransfer\":0}]}");
        backend.clear();
        // the footer, below the rows
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        assertTrue(AppRun.idleUntil(() -> list.getFooterViewsCount() == 0));
        // The second request asks for page 2 of class 501.
        assertTrue(backend.last("tsubjectsubscribe.json").url.contains("p=2&id=501"));
        // The new student is appended after the three rows from page 1, at header plus 3.
        assertEquals("赵敏", ((Student) list.getItemAtPosition(list.getHeaderViewsCount() + 3)).getZhName());
        // After page 2 of 2, the shared page manager reports no more data.
        assertFalse(ImApp.SchoolStudentListPageManager.hasMoreData());
    }

    @Test
    public void aStudentsParentsShowWhateverTheirRole() throws Exception {
        backend.put("i.edu-portal.example/studentparents.json", "{\"status\":200,\"data\":["
                + "{\"userId\":\"88\",\"zhName\":\"Wang Senior\",\"child_name\":\"Fang\",\"u_role\":\"1\"},"
                + "{\"userId\":\"89\",\"zhName\":\"Wang Aunt\",\"child_name\":\"Fang\",\"u_role\":\"6\"}]}");
        // The parents screen is opened directly, with the student id passed as a string extra.
        Activity parents = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), ParentListActivity.class).putExtra("studentid", "13"));
        assertTrue(AppRun.describe(parents), AppRun.idleUntil(() -> AppRun.describe(parents).contains("Wang Aunt")));
        // The child's name comes from `child_name`, with a role label attached to it.
        assertTrue(AppRun.describe(parents).contains("Fang的(妈妈)"));
    }
}
