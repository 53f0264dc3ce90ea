/*
 * Checks the course gift flow. A gift screen opened by intent with an AnswerCourse extra takes
 * typed recipients and a message, moves to a confirm screen, and the confirm screen's submit posts
 * to subscribeclass. The confirm helper builds the course and walks up to the confirm screen. Each
 * test first puts a success or refusal reply at GIFT, then submits, and checks the toast and the
 * screen that follows.
 */
package com.fennotro.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fennotro.app.im.app.CourseGiftActivity;
import com.fennotro.app.im.app.CourseGiftConfirmActivity;
import com.fennotro.app.im.app.CourseGiftFinishActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AnswerCourse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Job 3: gift a course (nothing in the code opens the gift screen, so it is started by its intent). */
@RunWith(RobolectricTestRunner.class)
public class CourseGiftTest {

    /**
     * Path of the gift endpoint whose canned reply each test sets before submitting.
     */
    private static final String GIFT = "store.example/cloud/video/subscribeclass.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = "100";
        ImApp.token = "tok";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void giftToTwoRecipientsIsSent() throws Exception {
        // A status 200 reply; its message is expected as the toast after submit.
        backend.put(GIFT, "{\"status\": 200, \"message\": \"Gift sent\"}");
        Activity confirm = confirm("111,222");
        String shown = AppRun.describe(confirm);
        // With two recipients and a price of 9.5, the confirm screen must show the total 2 × 9.5 =
        // 19.0, along with the recipients and the message.
        assertTrue(shown, shown.contains("111,222") && shown.contains("Happy holidays") && shown.contains("19.0"));

        confirm.findViewById(R.id.submit_button).performClick();
        // Holds the intent found inside the lambda; the assignment sits in the condition so the
        // intent that ended the wait is the one kept.
        final Intent[] next = new Intent[1];
        assertTrue(AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(confirm)) != null));
        assertEquals("Gift sent", ShadowToast.getTextOfLatestToast());
        String body = backend.last("subscribeclass.json").body;
        // The comma in "111,222" is form-encoded as %2C in the request body, and 501 is the course
        // id set in confirm.
        assertTrue(body, body.contains("guid=111%2C222") && body.contains("id=501"));
        assertEquals(CourseGiftFinishActivity.class.getName(), next[0].getComponent().getClassName());
        // The finish screen still shows the course title, so the course is passed along through
        // both screens.
        assertTrue(AppRun.describe(AppRun.open(next[0])).contains("Fractions made easy"));
    }

    @Test
    public void refusedGiftShowsTheServersMessageAndStays() throws Exception {
        backend.put(GIFT, "{\"status\": 400, \"message\": \"No such user\"}");
        Activity confirm = confirm("999");
        confirm.findViewById(R.id.submit_button).performClick();
        // Status 400: the server's message becomes the toast.
        assertTrue(AppRun.idleUntil(() -> "No such user".equals(ShadowToast.getTextOfLatestToast())));
        // No next intent means the confirm screen stays open after a refusal.
        assertNull(AppRun.nextStarted(confirm));
    }

    /** The gift screen with a course, the recipients and a message typed, then its next button. */
    private static Activity confirm(String recipients) throws Exception {
        AnswerCourse course = new AnswerCourse();
        course.id = "501";
        course.title = "Fractions made easy";
        // The price is a string; the total shown on the confirm screen is derived from it and the
        // number of recipients.
        course.price = "9.5";
        Intent intent = new Intent(ImApp.applicationContext, CourseGiftActivity.class).putExtra("course", course);
        Activity gift = AppRun.open(intent);
        assertTrue(AppRun.describe(gift).contains("Fractions made easy"));
        ((EditText) gift.findViewById(R.id.fennotro_num)).setText(recipients);
        ((EditText) gift.findViewById(R.id.fennotro_msg)).setText("Happy holidays");
        gift.findViewById(R.id.submit_button).performClick();
        Intent next = AppRun.nextStarted(gift);
        // A started intent shows the gift screen accepted the typed recipients and message.
        assertNotNull(next);
        assertEquals(CourseGiftConfirmActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }
}
