/*
 * Robolectric tests of a teacher's classes, reached through the teaching tab: the help page, the
 * class list, registering a school and creating a class through a chain of picker screens, editing
 * a class, and the per-class menu. Each test resets the `ImApp` statics, logs in, and fills a
 * local `Backend` with canned answers before the screens request them. The static helpers here
 * (`teachingRow`, `pick`, `pickThenWait`, `clickDialogButton`, `assertStarts` and the tag fixture)
 * are shared with the other test classes in this package. Pickers hand their choice back by
 * starting the form again, so tests keep following the returned `Intent`s, or keep a controller
 * when a picker only finishes.
 */
package com.fennotro.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fennotro.app.im.app.BookClassListActivity;
import com.fennotro.app.im.app.BookLeverListActivity;
import com.fennotro.app.im.app.BookSubjectListActivity;
import com.fennotro.app.im.app.BookVerListActivity;
import com.fennotro.app.im.app.ClassChangeActivity;
import com.fennotro.app.im.app.HelpClassActivity;
import com.fennotro.app.im.app.LocationListActivity;
import com.fennotro.app.im.app.SchoolClassManagerListActivity;
import com.fennotro.app.im.app.SchoolSelectEditActivity;
import com.fennotro.app.im.app.ServiceRequestClassActivity;
import com.fennotro.app.im.app.ServiceRequestClassProduceActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.SchoolClassListActivity;
import com.fennotro.app.im.fragment.GroupListFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The teacher's classes, from the teaching tab: the list, creating and editing a class, the class menu. */
@RunWith(RobolectricTestRunner.class)
public class SchoolClassTest {

    /**
     * The first class is complete, with money, a grade level, tags and an exam category. The
     * second is minimal: vdo 502, class 10, no applicants.
     */
    static final String CLASSES = "school-api.example/szschoolapi/myclasslist.json";
    static final String TWO_CLASSES = "{\"status\":200,\"data\":["
            + "{\"vdo_id\":\"501\",\"class_id\":\"9\",\"schoolName\":\"North School\",\"className\":\"Class 2\","
            + "\"subject\":\"Maths\",\"region\":\"Hill County\",\"studentCount\":\"31\",\"applyCount\":2,"
            + "\"summoney\":12.5,\"grade_level\":\"7\",\"tag_ids\":\"3\",\"tag_names\":\"PEP\",\"exam_cat_id\":\"77\"},"
            + "{\"vdo_id\":\"502\",\"class_id\":\"10\",\"schoolName\":\"North School\",\"className\":\"Class 3\","
            + "\"subject\":\"English\",\"region\":\"Hill County\",\"studentCount\":\"28\",\"applyCount\":0}]}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        // Called before the credentials are assigned, so whatever it clears, the login set below
        // stands.
        ImApp.Reset();
        ImApp.uid = ImApp.uid_bak = "42";
        ImApp.token = ImApp.token_bak = "tok";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The teaching tab's row at position, clicked; returns the screen it starts. */
    static Intent teachingRow(int position) {
        // Builds and resumes a fresh `MainActivity` on every call, then takes its
        // `GroupListFragment`; if several exist, the last one found wins.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GroupListFragment teach = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupListFragment) {
                teach = (GroupListFragment) f;
            }
        }
        ListView list = teach.getListView();
        // The position doubles as the item id. The returned intent is whatever `MainActivity`
        // started in response.
        list.performItemClick(list.getChildAt(position), position, position);
        return AppRun.nextStarted(main);
    }

    static final String TAGS = "szxy.vendor.example/szschoolapi/getclasstaginfo.json";
    /** Grade tags: the subject Maths (31), its edition PEP (41) and the book Book 1 (51). */
    static final String TAG_INFO = "{\"tag_tag_relation\":{\"31\":\"41\",\"41\":\"51\"},\"tag_teacher\":{"
            + "\"0\":{\"data\":[{\"id\":\"1\",\"pid\":\"0\",\"grade_level\":\"7\",\"tag_name\":\"Subject\"}],"
            + "\"children\":[[{\"id\":\"31\",\"pid\":\"1\",\"grade_level\":\"7\",\"tag_name\":\"Maths\",\"tag_children\":\"41\"}]]},"
            + "\"1\":{\"data\":[{\"id\":\"2\",\"pid\":\"0\",\"grade_level\":\"7\",\"tag_name\":\"Edition\"}],"
            + "\"children\":[[{\"id\":\"41\",\"pid\":\"2\",\"grade_level\":\"7\",\"tag_name\":\"PEP\"}]]},"
            + "\"2\":{\"data\":[{\"id\":\"3\",\"pid\":\"0\",\"grade_level\":\"7\",\"tag_name\":\"Book\"}],"
            + "\"children\":[[{\"id\":\"51\",\"pid\":\"3\",\"grade_level\":\"7\",\"tag_name\":\"Book 1\"}]]}}}";

    /** Clicks the row at index (headers not counted) of the screen's list once it is filled; returns what it starts. */
    static Intent pick(Activity screen, int index) {
        return pick(screen, android.R.id.list, index);
    }

    /**
     * Takes an explicit list id for screens whose list is not `android.R.id.list`, such as the
     * version picker's `R.id.list_view`.
     */
    static Intent pick(Activity screen, int listId, int index) {
        ListView list = (ListView) screen.findViewById(listId);
        // Waits until the wanted row exists. For example, with one header and index 0, the adapter
        // needs at least 2 entries.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + index));
        int position = list.getHeaderViewsCount() + index;
        // The real item id is passed so that listeners reading the id get the row's own value.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        // Lets work posted by the click run before the started intent is read.
        AppRun.idleUntil(() -> true);
        // When the click finishes the screen without starting another, there may be no intent to
        // return.
        return AppRun.nextStarted(screen);
    }

    /** Clicks the button of the latest dialog that shows the text. */
    static void clickDialogButton(String text) {
        // Only the most recent dialog is searched, and it must still be showing.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Breadth-first search over the dialog's view tree; the first `Button` with exactly this
        // text is clicked.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            // `contentEquals` compares the characters of any `CharSequence` label, so styled
            // button text still matches.
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                view.performClick();
                return;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Reached only when no button in the tree carries the text.
        throw new AssertionError("no button " + text);
    }

    static void assertStarts(Class<?> screen, Intent intent) {
        // Compares the explicit component class name, so the intent must name its target.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void listMyClasses() throws Exception {
        // No school yet: the help page comes first, with its introduction.
        ImApp.getInstance().setSchoolName("");
        // With an empty school name, the first teaching row goes to the help page, and the page is
        // told to show its introduction.
        Intent help = teachingRow(0);
        assertEquals(HelpClassActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("show", false));

        backend.put(CLASSES, TWO_CLASSES);
        ImApp.getInstance().setSchoolName("North School");
        // A school name together with the created flag sends the same row to the class list
        // instead.
        ImApp.isclass_created = true;
        Intent list = teachingRow(0);
        assertEquals(SchoolClassListActivity.class.getName(), list.getComponent().getClassName());
        Activity classes = AppRun.open(list);
        // `describe` joins the texts without a separator, which is why school and class names run
        // together.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(classes).contains("North SchoolClass 3 - English")));
        String shown = AppRun.describe(classes);
        System.out.println(shown);
        assertTrue(shown.contains("North SchoolClass 2 - Maths"));
        assertTrue(shown.contains("12.5"));
        // The list request carries the uid and token set in `logIn`.
        assertTrue(backend.last("myclasslist.json").url.contains("uid=42&token=tok"));
    }

    @Test
    public void createClass() throws Exception {
        // Answers for every step: regions, schools of region 10, registration, grade tags,
        // subjects, and a create answer that returns vid 503.
        backend.put("szxy.vendor.example/mapnodes/0/zh.json",
                "[{\"id\":\"10\",\"text\":\"Hill County\",\"state\":\"open\",\"checked\":\"false\"}]");
        backend.put("szxy.vendor.example/schoolnodes/10/2.json",
                "{\"total\":1,\"success\":true,\"rows\":[{\"id\":\"77\",\"cname\":\"North School\"}]}");
        backend.put("szxy.vendor.example/szschoolapi/user_regist_submit.json", "{\"status\":200}");
        backend.put(TAGS, TAG_INFO);
        backend.put("szxy.vendor.example/szschoolapi/getszsubjects.json", "{\"1\":\"English\",\"2\":\"Maths\"}");
        backend.put("szxy.vendor.example/szschoolapi/createclazz.json", "{\"status\":200,\"vid\":\"503\"}");
        ImApp.getInstance().setSchoolName("");

        Activity help = AppRun.open(teachingRow(0));
        help.findViewById(R.id.open).performClick();
        Intent next = AppRun.nextStarted(help);
        assertStarts(ServiceRequestClassActivity.class, next);
        Activity register = AppRun.open(next);
        register.findViewById(R.id.submit_button).performClick();
        // Submitting the empty registration only shows the empty-fields toast.
        assertEquals(register.getString(R.string.modify_bankinfo_empty), ShadowToast.getTextOfLatestToast());

        // region, then school
        register.findViewById(R.id.school_edit).performClick();
        next = AppRun.nextStarted(register);
        assertStarts(LocationListActivity.class, next);
        // The first region, then its first school. The school picker hands back by starting the
        // registration screen again.
        next = pick(AppRun.open(next), 0);
        assertStarts(SchoolSelectEditActivity.class, next);
        next = pick(AppRun.open(next), 0);
        assertStarts(ServiceRequestClassActivity.class, next);
        register = AppRun.open(next);
        // The school field shows the region and school names joined by a space.
        assertEquals("Hill County North School", ((EditText) register.findViewById(R.id.school_edit)).getText().toString());
        ((EditText) register.findViewById(R.id.name_edit)).setText("Ann Lee");
        ((EditText) register.findViewById(R.id.tel_edit)).setText("5550100");
        ((EditText) register.findViewById(R.id.idcard_edit)).setText("X123");
        register.findViewById(R.id.submit_button).performClick();
        // A final copy for the lambda, since `register` is reassigned above.
        final Activity registering = register;
        // A successful registration either starts another screen or finishes this one; either
        // outcome ends the wait.
        assertTrue(AppRun.idleUntil(() -> AppRun.nextStarted(registering) != null || registering.isFinishing()));
        assertTrue(backend.last("user_regist_submit.json").body.contains("schoolname=North+School"));
        assertEquals("North School", ImApp.getInstance().getSchoolName());

        // the class form: level first (it loads the grade's books), then subject, class and version
        Activity form = AppRun.open(new Intent(register, ServiceRequestClassProduceActivity.class));
        form.findViewById(R.id.lever_edit).performClick();
        next = AppRun.nextStarted(form);
        assertStarts(BookLeverListActivity.class, next);
        // Choosing a level first waits for an answer, hence `pickThenWait`. Row index 6 is what
        // the create body later reports as `classLevel=7`.
        form = AppRun.open(pickThenWait(AppRun.open(next), 6));
        form.findViewById(R.id.name_edit).performClick();
        next = AppRun.nextStarted(form);
        assertStarts(BookSubjectListActivity.class, next);
        form = AppRun.open(pick(AppRun.open(next), 0));
        form.findViewById(R.id.class_edit).performClick();
        next = AppRun.nextStarted(form);
        assertStarts(BookClassListActivity.class, next);
        // Kept as a controller because the version picker finishes instead of starting the form,
        // so the form has to be paused and resumed by hand.
        ActivityController<ServiceRequestClassProduceActivity> last = Robolectric.buildActivity(
                ServiceRequestClassProduceActivity.class, pick(AppRun.open(next), 1)).setup();
        form = last.get();
        form.findViewById(R.id.ver_edit).performClick();
        next = AppRun.nextStarted(form);
        assertStarts(BookVerListActivity.class, next);
        Activity versions = AppRun.open(next);
        pick(versions, R.id.list_view, 0);
        // The version picker closes itself after a pick.
        assertTrue(versions.isFinishing());
        last.pause().resume();
        System.out.println(AppRun.describe(form));

        form.findViewById(R.id.submit_button).performClick();
        // A successful create shows a `NiftyDialogBuilder` dialog rather than a toast.
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder));
        String sent = backend.last("createclazz.json").body;
        System.out.println(sent);
        // The commas appear as `%2C`: this is the leading 0 plus the tag chain 31, 41, 51 from
        // `TAG_INFO`.
        assertTrue(sent.contains("stags=0%2C31%2C41%2C51"));
        // Maths maps to id 2 through the subjects answer {"1":"English","2":"Maths"}.
        assertTrue(sent.contains("subjectId=2"));
        assertTrue(sent.contains("classLevel=7"));
        // `TWO_CLASSES` ends in the only "]}" it contains, so the replace appends a third class,
        // vdo 503, to the list the next screen loads.
        backend.put(CLASSES, TWO_CLASSES.replace("]}", ",{\"vdo_id\":\"503\",\"schoolName\":\"North School\","
                + "\"className\":\"2班\",\"subject\":\"Maths\",\"studentCount\":\"0\"}]}"));
        clickDialogButton(form.getString(R.string.create_class_produce_success_ok));
        next = AppRun.nextStarted(form);
        assertStarts(SchoolClassListActivity.class, next);
        ListView classes = (ListView) AppRun.open(next).findViewById(android.R.id.list);
        // The header plus 3 rows; the third data row must be the new class 503.
        assertTrue(AppRun.idleUntil(() -> classes.getAdapter().getCount() == classes.getHeaderViewsCount() + 3));
        assertEquals("503", ((com.fennotro.data.bean.SchoolClass) classes.getItemAtPosition(classes.getHeaderViewsCount() + 2)).vdo_id);
    }

    @Test
    public void refusedCreateCanBeSentAgain() throws Exception {
        // The first create attempt is answered with status 500.
        backend.put("szxy.vendor.example/szschoolapi/createclazz.json", "{\"status\":500}");
        // Every form field is preset through the `ImApp` statics, so no picker is needed.
        // `mSubject` gets Maths with id 2.
        ImApp.Subject_select = "Maths";
        ImApp.Lever_select = "初一";
        ImApp.BookClass_select = "2班";
        ImApp.Ver_select = "PEP";
        ImApp.Book_subject = new com.fennotro.data.bean.BookSubject();
        ImApp.Book_subject.id = "31";
        ImApp.Book_subject.tag_name = "Maths";
        com.fennotro.data.bean.Subject maths = new com.fennotro.data.bean.Subject();
        maths.id = "2";
        maths.name = "Maths";
        ImApp.mSubject.add(maths);
        Activity form = AppRun.open(new Intent(ImApp.applicationContext, ServiceRequestClassProduceActivity.class));
        form.findViewById(R.id.submit_button).performClick();
        assertTrue(AppRun.idleUntil(() -> form.getString(R.string.creat_clazz_fail).equals(ShadowToast.getTextOfLatestToast())));

        // after the refusal the button sends again
        backend.put("szxy.vendor.example/szschoolapi/createclazz.json", "{\"status\":200,\"vid\":\"503\"}");
        // The same button must send again after the refusal, now against a 200 answer.
        form.findViewById(R.id.submit_button).performClick();
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder));
        // The `vid` from the answer is stored as `ImApp.ClazzId`.
        assertEquals("503", ImApp.ClazzId);
    }

    /** Like pick, for a row whose request must be answered before the screen moves on. */
    static Intent pickThenWait(Activity screen, int index) {
        // A one-element array lets the lambda store the intent. If `pick` already got one, polling
        // stops at once; otherwise it polls until the request is answered and a screen is started.
        final Intent[] next = {pick(screen, index)};
        assertTrue(AppRun.idleUntil(() -> next[0] != null || (next[0] = AppRun.nextStarted(screen)) != null));
        return next[0];
    }

    /** The class list opened from the teaching tab's first row, with two classes. */
    private Activity myClasses() throws Exception {
        backend.put(CLASSES, TWO_CLASSES);
        ImApp.getInstance().setSchoolName("North School");
        ImApp.isclass_created = true;
        Activity classes = AppRun.open(teachingRow(0));
        ListView list = (ListView) classes.findViewById(android.R.id.list);
        // Waits for laid-out child views rather than adapter entries, because `classRow` reads
        // rows with `getChildAt`.
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() >= list.getHeaderViewsCount() + 2));
        return classes;
    }

    /** The view of the class row at index in the class list. */
    private static View classRow(Activity classes, int index) {
        ListView list = (ListView) classes.findViewById(android.R.id.list);
        // Child indices count only the visible views, so this matches the data index only while
        // the list is scrolled to the top.
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }

    @Test
    public void editClass() throws Exception {
        backend.put(TAGS, TAG_INFO);
        backend.put("szxy.vendor.example/szschoolapi/editclassinfo.json", "{\"status\":200}");
        Activity classes = myClasses();
        classRow(classes, 0).findViewById(R.id.icon_course).performClick();
        Intent next = AppRun.nextStarted(classes);
        assertStarts(ClassChangeActivity.class, next);
        ActivityController<ClassChangeActivity> change = Robolectric.buildActivity(ClassChangeActivity.class, next).setup();
        ClassChangeActivity form = change.get();
        // The subject name is filled from the class; the level and version are shown only as
        // hints, which is why saving at once is refused.
        assertEquals("Maths", ((EditText) form.findViewById(R.id.name_edit)).getText().toString());
        assertEquals("初一", ((EditText) form.findViewById(R.id.lever_edit)).getHint().toString());
        assertEquals("PEP", ((EditText) form.findViewById(R.id.ver_edit)).getHint().toString());

        // saving before anything is picked asks for the fields
        form.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.change_class_menu_item));
        assertEquals(form.getString(R.string.modify_bankinfo_empty), ShadowToast.getTextOfLatestToast());

        // The level and class pickers start the form again and finish; the form is singleTask,
        // so the one open (with its class) comes back.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, form.getPackageManager()
                .getActivityInfo(new android.content.ComponentName(form, ClassChangeActivity.class), 0).launchMode);
        form.findViewById(R.id.lever_edit).performClick();
        next = AppRun.nextStarted(form);
        assertStarts(BookLeverListActivity.class, next);
        // The form is stopped while the level picker is in front, and restarted after the picker
        // hands back.
        change.pause().stop();
        // Level row index 7 becomes `classLevel=8` in the saved body.
        assertStarts(ClassChangeActivity.class, pickThenWait(AppRun.open(next), 7));
        change.restart().resume();
        form.findViewById(R.id.class_edit).performClick();
        next = AppRun.nextStarted(form);
        assertStarts(BookClassListActivity.class, next);
        change.pause().stop();
        // Class row index 3 supplies the `className` checked in the saved body.
        assertStarts(ClassChangeActivity.class, pick(AppRun.open(next), 3));
        change.restart().resume();
        form.findViewById(R.id.ver_edit).performClick();
        next = AppRun.nextStarted(form);
        assertStarts(BookVerListActivity.class, next);
        // Only paused here, because the version picker finishes without starting the form.
        change.pause();
        pick(AppRun.open(next), R.id.list_view, 0);
        change.resume();
        System.out.println(AppRun.describe(form));

        form.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.change_class_menu_item));
        assertTrue(AppRun.idleUntil(form::isFinishing));
        String sent = backend.last("editclassinfo.json").body;
        System.out.println(sent);
        // `clazzId` 9 is the first class's `class_id`; the `vdo_id` is not used here.
        assertTrue(sent.contains("clazzId=9"));
        assertTrue(sent.contains("classLevel=8"));
        assertTrue(sent.contains("className=4%E7%8F%AD"));
        assertTrue(sent.contains("stags=0%2C31%2C41%2C51"));
        assertEquals(form.getString(R.string.clazz_change_sucess), ShadowToast.getTextOfLatestToast());
        // Set after a successful edit, signalling that the class list should reload.
        assertTrue(ImApp.isclass_needrefresh);
    }

    @Test
    public void classMenu() throws Exception {
        Activity classes = myClasses();
        // The second class row is clicked, so the menu belongs to vdo 502, which is also copied
        // into `ImApp.vdo_id`.
        classRow(classes, 1).performClick();
        Intent next = AppRun.nextStarted(classes);
        assertStarts(SchoolClassManagerListActivity.class, next);
        assertEquals("502", ImApp.vdo_id);
        Activity menu = AppRun.open(next);
        String shown = AppRun.describe(menu);
        System.out.println(shown);
        assertTrue(shown.contains("North SchoolClass 3English"));
        assertTrue(shown.contains("Homework"));
        // Nine entries, one for each name in `screens`, in the same order.
        assertEquals(9, ((ListView) menu.findViewById(android.R.id.list)).getAdapter().getCount());
        String[] screens = {"HomeworkManagerListActivity", "FudaoListActivity", "MoniListActivity",
                "HomeWorkPublishListActivity", "NoteStudentListActivity", "StudentDoAnaListActivity",
                "StudentExamDoAnaListActivity", "StudentAnaListActivity", "NotifyListActivity"};
        // Each entry is picked from the same menu screen. `resolveActivity` confirms the target is
        // declared in the manifest.
        for (int i = 0; i < screens.length; i++) {
            next = pick(menu, i);
            assertEquals("com.fennotro.app.im.app." + screens[i], next.getComponent().getClassName());
            assertTrue(screens[i], menu.getPackageManager().resolveActivity(next, 0) != null);
        }
        // `next` now holds the last entry's intent, the notification list, with these extras.
        assertEquals("502", next.getStringExtra("course_id"));
        assertEquals("11544", next.getStringExtra("catid"));
    }
}
