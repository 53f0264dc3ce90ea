/*
 * Drives the class menu through Robolectric the way a user would, by tapping list rows and
 * buttons. It then checks both what each screen shows and which requests reach the local backend.
 * Each test first registers canned JSON responses with the backend, keyed by request path, and
 * only then opens screens, since the screens fetch as they open. Session values are set in static
 * ImApp fields before every test and reappear in the expected paths and parameters, such as 3001
 * and 77. The static helpers at the end walk, search and click the view tree, and HomeworkTest
 * imports them.
 */
package com.fennotro.classmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.app.im.app.SchoolClassManagerListActivity;
import com.fennotro.app.im.view.RateTextCircularProgressBar;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Tutoring material, mock exams, students' notes and the analyses, from the class menu. */
@RunWith(RobolectricTestRunner.class)
public class ClassMenuTest {

    /**
     * Each test's backend is built on its own new folder.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Started before any screen opens; tearDown stops it after every test.
        backend = AppRun.backend(data.getRoot().toPath());
        // Logged in, and the class chosen as SchoolClassAdapter leaves it.
        ImApp.uid = "501";
        // The expected request paths and parameters below are built from these values: uid 501,
        // Knowledge_id 77 and vdo_id 3001.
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
    public void tutoringMaterial() throws Exception {
        // Two items: the first points at an .mp4 and is unchecked, the second at an .html page and
        // is checked; tapping each below leads to a different kind of screen.
        backend.put("school-api.example/szschoolapi/vdoassistbyecid.json",
                "{\"status\":200,\"data\":[{\"id\":\"b1\",\"title\":\"Fractions explained\",\"broadcast_url\":\"http://media.example/f.mp4\",\"checked\":0},"
                + "{\"id\":\"b2\",\"title\":\"Fractions page\",\"broadcast_url\":\"http://media.example/f.html\",\"checked\":1}]}");
        backend.put("school-api.example/szschoolapi/savevdaassist.json", "{\"status\":200,\"statusText\":\"ok\"}");
        // Class menu row 1, then that screen's row 0, reaches the list served by vdoassistbyecid.
        Activity books = row(row(classMenu(), 1), 0);
        // Waiting for the second title means both rows have been bound before any row is touched.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(books).contains("Fractions page")));
        // id carries Knowledge_id and vid carries vdo_id from setUp.
        assertTrue(backend.last("vdoassistbyecid.json").url.contains("id=77&vid=3001&type=1"));

        // The publish button on row 0 sends that item's id, b1.
        list(books).getChildAt(0).findViewById(R.id.publish).performClick();
        assertTrue(AppRun.idleUntil(() -> shows(ShadowDialog.getLatestDialog(), text(R.string.publish_course_book_success))));
        assertTrue(backend.last("savevdaassist.json").url.contains("ids=b1&vid=3001"));
        ShadowDialog.getLatestDialog().dismiss();

        // The .mp4 row starts a screen whose url extra carries the media URL; the .html row
        // instead opens a screen whose WebView loads the page.
        list(books).getChildAt(0).performClick();
        Intent video = AppRun.nextStarted(books);
        assertEquals("http://media.example/f.mp4", video.getStringExtra("url"));
        AppRun.open(video);
        list(books).getChildAt(1).performClick();
        Activity page = AppRun.open(AppRun.nextStarted(books));
        // find returns the first shown WebView in depth-first order; getLastLoadedUrl is the URL
        // Robolectric recorded as loaded.
        assertEquals("http://media.example/f.html", shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void mockExams() throws Exception {
        // The path embeds vdo_id 3001 and Knowledge_id 77; the same exam is also served from the
        // published-list path that row 2 uses.
        backend.put("szxy.vendor.example/szschoolapi/exammpk/3001/zh/77/1/1/20.json",
                "{\"status\":200,\"count\":1,\"pageCount\":1,\"data\":[{\"id\":\"e1\",\"title\":\"Midterm mock\",\"add_time\":\"1700000000\"}]}");
        backend.put("szxy.vendor.example/szschoolapi/createvdoexammpk.json", "{\"status\":200,\"statusText\":\"ok\"}");
        backend.put("szxy.vendor.example/szschoolapi/tsubjectshijuan/3001/zh/1/20.json",
                "{\"status\":200,\"count\":1,\"pageCount\":1,\"data\":[{\"id\":\"e1\",\"title\":\"Midterm mock\",\"add_time\":\"1700000000\"}]}");
        // The mock-exam screen is kept so that two of its rows can be opened: row 0 lists exams to
        // publish, and row 2 lists the published ones.
        Activity moni = row(classMenu(), 2);
        Activity exams = row(moni, 0);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(exams).contains("Midterm mock")));
        list(exams).getChildAt(0).findViewById(R.id.publish).performClick();
        assertTrue(AppRun.idleUntil(() -> shows(ShadowDialog.getLatestDialog(), text(R.string.publish_course_exam_success))));
        // This request is checked by its body, unlike the URL check in tutoringMaterial.
        String sent = backend.last("createvdoexammpk.json").body;
        assertTrue(sent, sent.contains("ids=e1") && sent.contains("vid=3001"));

        Activity published = row(moni, 2);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(published).contains("Midterm mock")));
    }

    @Test
    public void publishExamRefusedShowsServerText() throws Exception {
        backend.put("szxy.vendor.example/szschoolapi/exammpk/3001/zh/77/1/1/20.json",
                "{\"status\":200,\"count\":1,\"pageCount\":1,\"data\":[{\"id\":\"e1\",\"title\":\"Midterm mock\"}]}");
        // A 403 with its own statusText, so the expected toast is that text verbatim.
        backend.put("szxy.vendor.example/szschoolapi/createvdoexammpk.json", "{\"status\":403,\"statusText\":\"Already published\"}");
        Activity exams = row(row(classMenu(), 2), 0);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(exams).contains("Midterm mock")));
        list(exams).getChildAt(0).findViewById(R.id.publish).performClick();
        assertTrue(AppRun.idleUntil(() -> "Already published".equals(ShadowToast.getTextOfLatestToast())));
        // Either no dialog at all or one that is already closed counts as no success dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void studentsNotes() throws Exception {
        // One student, uid s7, whose notes are then fetched from a path that embeds that uid.
        backend.put("school-api.example/szschoolapi/findnotesbyclassid/3001/zh.json",
                "{\"status\":200,\"data\":[{\"uid\":\"s7\",\"uname\":\"Han Mei\",\"description\":\"Ratios\",\"created\":\"2024-03-01\"}]}");
        backend.put("school-api.example/szschoolapi/findnotesbyuidclassid/3001/zh/s7/1/20.json",
                "{\"status\":200,\"data\":[{\"id\":\"n1\",\"description\":\"Cross multiply\",\"created\":\"2024-03-01 10:00:00\",\"useful\":\"3\",\"useless\":\"0\",\"voice_md5\":\"abc\"}]}");
        // The note's voice_md5 abc is sent to isupload, which answers with the audio URL.
        backend.put("qa.example/online/isupload.json", "{\"status\":200,\"data\":{\"url\":\"http://media.example/n1.mp3\"}}");
        // Registers a 3000 ms duration for that URL, so Robolectric's MediaPlayer has media
        // information for it and can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/n1.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));

        Activity students = row(classMenu(), 4);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(students).contains("Han Mei")));
        Activity notes = row(students, 0);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(notes).contains("Cross multiply")));
        // The heading is the student's name followed by a fixed suffix.
        assertTrue(AppRun.describe(notes).contains("Han Mei的全部笔记"));
        Activity note = row(notes, 0);
        assertTrue(AppRun.describe(note).contains("Cross multiply"));
        // The note screen resolves the audio URL itself and stores it in ImApp.MusicPath; play is
        // tapped only after that has happened.
        assertTrue(AppRun.idleUntil(() -> backend.last("isupload.json?uid=501&md5=abc") != null && "http://media.example/n1.mp3".equals(ImApp.MusicPath)));
        note.findViewById(R.id.play_ley).performClick();
        assertTrue(AppRun.describe(note).contains(text(R.string.note_pause_play_sound)));
        // mp is a private field of the note screen, read by reflection; its playing state confirms
        // that the tap started playback and did not just change the label.
        MediaPlayer player = ReflectionHelpers.getField(note, "mp");
        assertTrue(player.isPlaying());
    }

    @Test
    public void practiceAndExamAnalysis() throws Exception {
        // One student with uid 88; the same JSON is served for practice analysis and, with an
        // added fd object, for exam analysis.
        String students = "{\"status\":200,\"paging\":{\"count\":1,\"pageCount\":1,\"current\":1},\"data\":[{\"uid\":88,\"zhName\":\"Wei Lin\",\"school\":\"No. 5 School\"}]}";
        backend.put("market.learnhub.example/cloud/video/tsubjectsubscribe.json", students);
        // replace inserts the fd counts inside the student object, just before its closing brace;
        // type_4 is 9, which the exam screen is expected to show.
        backend.put("szxy.learnhub.example/szschoolapi/tsubjectsubscribe4.json", students.replace("}]}",
                ",\"fd\":{\"type_1\":2,\"type_2\":1,\"type_3\":0,\"type_4\":9}}]}"));
        // A category tree: c1 with tstatis 4 holds the child c2 with tstatis 3.
        backend.put("exam.example/plan/geteqcbyuidcid/88/zh/77.json",
                "{\"status\":200,\"data\":[{\"id\":\"c1\",\"name\":\"Fractions\",\"tstatis\":4,\"isparent\":true,\"children\":[{\"id\":\"c2\",\"name\":\"Common denominators\",\"tstatis\":3,\"children\":[]}]}]}");
        // The rate 0.756 is expected in the ring as 75, so the value is truncated after scaling by
        // 100 rather than rounded to 76.
        backend.put("exam.example/plan/categorystatistics/77/zh/3001/3.json",
                "{\"status\":200,\"data\":[{\"uid\":\"88\",\"uname\":\"Wei Lin\",\"tstatis\":\"0.756\"}]}");
        Activity menu = classMenu();

        // practice analysis: a student → the categories with errors → one category's page
        Activity practice = row(menu, 5);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(practice).contains("Wei Lin")));
        // open taps the row's layout_content view, not the list item, so this goes through that
        // view's own click handler.
        Activity errs = open(practice, list(practice).getChildAt(0).findViewById(R.id.layout_content));
        assertEquals("88", errs.getIntent().getStringExtra("student_id"));
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(errs).contains("Common denominators")));
        assertTrue(AppRun.describe(errs).contains("3"));
        // Row 1 is c2, so the tree is shown flattened, with the parent c1 at row 0 and its child
        // after it.
        Activity err = row(errs, 1);
        assertEquals("c2", err.getIntent().getStringExtra("cid"));

        // exam analysis: a student → the behaviour page
        Activity exam = row(menu, 6);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(exam).contains("Wei Lin")));
        // The leading space keeps this check from matching a 9 that is part of a longer number.
        assertTrue(AppRun.describe(exam).contains(" 9"));
        Activity behaviour = open(exam, list(exam).getChildAt(0).findViewById(R.id.layout_content));
        assertEquals("88", behaviour.getIntent().getStringExtra("uid"));

        // the class's analysis: each student's rate
        Activity ana = row(menu, 7);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(ana).contains("Wei Lin") && rings(ana).size() == 1));
        assertEquals(Integer.valueOf(75), rings(ana).get(0));
    }

    // ---- helpers (HomeworkTest uses them too): the way a user goes through the screens ----

    private static Activity open(Activity screen, View tapped) throws Exception {
        // Unlike row, this clicks a given view and does not wait for any list to fill.
        tapped.performClick();
        Intent next = AppRun.nextStarted(screen);
        assertNotNull(next);
        return AppRun.open(next);
    }

    /**
     * Each value is the progress of one visible RateTextCircularProgressBar, in depth-first layout
     * order; checkHomework relies on that order.
     */
    static java.util.List<Integer> rings(Activity screen) {
        java.util.List<Integer> out = new java.util.ArrayList<>();
        collectRings(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectRings(View view, java.util.List<Integer> out) {
        if (view instanceof RateTextCircularProgressBar && view.getVisibility() == View.VISIBLE) {
            // mProgress is read by reflection from a private field; rings that are not VISIBLE are
            // skipped.
            out.add((Integer) ReflectionHelpers.getField(view, "mProgress"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRings(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Opens a new class menu screen on each call; every flow here starts from it.
     */
    static Activity classMenu() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolClassManagerListActivity.class);
        return AppRun.open(intent);
    }

    /** Taps row n of the screen's list and opens the screen that starts. */
    static Activity row(Activity screen, int n) throws Exception {
        // The wait's result is ignored: if the list never reaches n + 1 items, the click still
        // happens and the assertNotNull below fails with a message naming the row and the screen.
        AppRun.idleUntil(() -> list(screen) != null && list(screen).getCount() > n);
        click(list(screen), n);
        Intent next = AppRun.nextStarted(screen);
        assertNotNull("row " + n + " of " + screen.getClass().getSimpleName() + " opens a screen", next);
        return AppRun.open(next);
    }

    static void click(ListView list, int n) {
        // Adapter positions count header views, so row n is at position n plus the header count;
        // with one header, row 0 is position 1.
        list.performItemClick(list, n + list.getHeaderViewsCount(), list.getItemIdAtPosition(n + list.getHeaderViewsCount()));
        // The condition is already true, so the call is made only for whatever idling
        // AppRun.idleUntil does before checking it.
        AppRun.idleUntil(() -> true);
    }

    /** The first shown list of the screen that has rows (or the first list). */
    static ListView list(Activity screen) {
        // Takes the first shown ListView in depth-first order, whether or not it has rows, and
        // returns null when none is shown.
        return find(screen.getWindow().getDecorView(), ListView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // isShown also requires every ancestor to be visible, so views on hidden pages or tabs are
        // passed over.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void clickView(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppRun.idleUntil(() -> true);
    }

    static void clickText(Dialog dialog, String label) {
        View view = withText(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, view);
        view.performClick();
        AppRun.idleUntil(() -> true);
    }

    static boolean shows(Dialog dialog, String label) {
        // Returns false when the dialog is null or closed, so it can be asserted before any dialog
        // exists.
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), label) != null;
    }

    private static View withText(View view, String label) {
        // Matches the whole text exactly; contentEquals compares characters, so a styled
        // CharSequence still matches a plain String.
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
