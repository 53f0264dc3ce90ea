/*
 * Drives the subscribe screen reached from a course page's gift button, with canned answers for
 * the subject list, the subscribe call and the balance. Opening the screen fetches subjects and
 * the balance. A subject panel and a month button set the total, and a number must be typed;
 * submit checks these before showing a dialog. With a balance of 75.5 against a 60.0 total, the
 * dialog confirms and sends the subscription, then the screen closes. With 59.5, the dialog offers
 * a charge that starts the payment screen for a result, and a cancelled result sends nothing. A
 * third test checks that controls without server data leave the total unchanged.
 */
package com.fennotro.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotro.app.im.app.SearchTeacherDetailBuyActivity;
import com.fennotro.app.im.app.SubscribeActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AnswerCourse;
import com.fennotro.paylibrary.PaymentMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Job 2: subscribe from a course's page. The balance comes from the https balance host: when it
 * covers the order the confirmation subscribes; when it is short the payment screen opens, its
 * provider stand-in answers unpaid and nothing is subscribed.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    /**
     * A fresh folder for each test, used as the backend's root.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = "100";
        ImApp.token = "tok";
        // The balance lives in a static field, so each test starts it at zero and the value shown
        // must come from that test's own backend answer.
        ImApp.FennotroBean_Blance = 0;
    }

    @After
    public void stopBackend() {
        backend.stop();
        // The fetched balance stays in ImApp; later runs in this JVM start from none.
        ImApp.FennotroBean_Blance = 0;
    }

    @Test
    public void enoughBalanceSubscribes() throws Exception {
        // The balance path ends in the uid set in logIn, and 75.5 covers the 60.0 total.
        backend.put("market.example/pay/account/balance/100", "{\"money\": \"75.5\"}");
        SubscribeActivity subscribe = openSubscribe("75.5");
        // t1 picks the one subject (price 20) and b2 the second month entry (3 months), so the
        // total is 20 × 3 = 60.0.
        subscribe.findViewById(R.id.t1).performClick();
        subscribe.findViewById(R.id.b2).performClick();
        ((EditText) subscribe.findViewById(R.id.fennotro_num)).setText("12345");
        // With subject, months and number set and the balance enough, submit shows the
        // confirmation dialog instead of a toast.
        subscribe.findViewById(R.id.submit_button).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read as the text of every view in the dialog. It must include the typed
        // number, the subject name and the total.
        String message = texts(dialog.getWindow().getDecorView());
        assertTrue(message, message.contains("12345") && message.contains("Maths") && message.contains("60.0"));
        // Confirming sends the subscription. The screen finishes after the status 200 answer, and
        // the success toast follows.
        clickText(dialog.getWindow().getDecorView(), subscribe.getString(R.string.subscribe_zifu));
        assertTrue(AppRun.idleUntil(subscribe::isFinishing));
        assertEquals(subscribe.getString(R.string.subscribe_success), ShadowToast.getTextOfLatestToast());
        String sent = backend.last("subscribesubject.json").body;
        // sid is the subject's id from the list answer, month is the months value of the chosen
        // entry, and touid is the typed number.
        assertTrue(sent, sent.contains("touid=12345") && sent.contains("sid=31") && sent.contains("month=3"));
    }

    @Test
    public void shortBalanceGoesToPaymentWhichAnswersUnpaid() throws Exception {
        // 59.5 is 0.5 short of the 60.0 total.
        backend.put("market.example/pay/account/balance/100", "{\"money\": \"59.5\"}");
        SubscribeActivity subscribe = openSubscribe("59.5");

        View submit = subscribe.findViewById(R.id.submit_button);
        // The course check comes first: with nothing chosen, the toast is the course error rather
        // than the number error.
        submit.performClick();
        assertEquals(subscribe.getString(R.string.subscribe_err_course), ShadowToast.getTextOfLatestToast());
        subscribe.findViewById(R.id.t1).performClick();
        subscribe.findViewById(R.id.b2).performClick();
        assertEquals("60.0元", ((TextView) subscribe.findViewById(R.id.money)).getText().toString());
        submit.performClick();
        // With a total but no number, the toast is the number error.
        assertEquals(subscribe.getString(R.string.subscribe_err_fennotro), ShadowToast.getTextOfLatestToast());

        ((EditText) subscribe.findViewById(R.id.fennotro_num)).setText("12345");
        // All fields are set but the balance is short, so the dialog offers the charge button
        // instead of confirming.
        submit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), subscribe.getString(R.string.subscribe_err_charge));
        // The charge starts the payment screen for a result. It passes the uid as an int extra and
        // the total as the price string.
        Intent pay = shadowOf(subscribe).getNextStartedActivityForResult().intent;
        assertEquals(PaymentMainActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(100, pay.getIntExtra("uid", 0));
        assertEquals("60.0", pay.getStringExtra("price"));

        // The cancelled result is delivered to the subscribe screen, and the main looper runs
        // anything it posts. Afterwards no subscribe request is recorded and the screen stays
        // open.
        shadowOf(subscribe).receiveResult(pay, Activity.RESULT_CANCELED, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(backend.last("subscribesubject.json"));
        assertFalse(subscribe.isFinishing());
    }

    @Test
    public void unfilledCoursesAndMonthsDoNothing() throws Exception {
        backend.put("market.example/pay/account/balance/100", "{\"money\": \"75.5\"}");
        SubscribeActivity subscribe = openSubscribe("75.5");
        subscribe.findViewById(R.id.t1).performClick();
        subscribe.findViewById(R.id.b2).performClick();
        // the server sent one course and two months; the other panels and buttons stay empty
        subscribe.findViewById(R.id.t2).performClick();
        subscribe.findViewById(R.id.t8).performClick();
        subscribe.findViewById(R.id.b3).performClick();
        // The clicks on t2, t8 and b3 change neither the total nor the screen: it is still 60.0
        // and not finishing.
        assertEquals("60.0元", ((TextView) subscribe.findViewById(R.id.money)).getText().toString());
        assertFalse(subscribe.isFinishing());
    }

    /** Opens a course's page and its subscribe button; waits for the subjects and the balance. */
    private SubscribeActivity openSubscribe(String balanceShown) throws Exception {
        // Two month entries (1 and 3) and one orderable subject at price 20. The subscribe path
        // answers status 200 for the confirmation test.
        backend.put("market.vendor.example/cloud/video/getsubject.json", "{\"status\": 200, \"subtitle\": \"Pick subjects\","
                + " \"months\": [{\"id\": 1, \"name\": \"1 month\", \"month\": 1}, {\"id\": 2, \"name\": \"3 months\", \"month\": 3}],"
                + " \"data\": [{\"id\": \"31\", \"name\": \"Maths\", \"can_order\": \"1\", \"price\": 20}]}");
        backend.put("market.vendor.example/cloud/video/subscribesubject.json", "{\"status\": 200}");
        // The course page takes the course object and the teacher's uid as extras, and its gift
        // button must start the subscribe screen.
        AnswerCourse course = new AnswerCourse();
        course.id = "501";
        course.title = "Fractions made easy";
        course.price = "20";
        course.star = "4";
        Activity page = AppRun.open(new Intent(ImApp.applicationContext, SearchTeacherDetailBuyActivity.class)
                .putExtra("course", course).putExtra("teacher_uid", "700"));
        page.findViewById(R.id.gift_button).performClick();
        Intent next = AppRun.nextStarted(page);
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
        SubscribeActivity subscribe = AppRun.open(next);
        TextView balance = (TextView) subscribe.findViewById(R.id.blance);
        // Waits for both fetches: the subject name on screen and any text in the balance view.
        // Only the end of the balance text is compared, so a label before the amount is allowed.
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(subscribe).contains("Maths") && balance.length() > 0));
        assertTrue(balance.getText().toString(), balance.getText().toString().endsWith(balanceShown));
        return subscribe;
    }

    /**
     * Clicks the first view whose text equals the given text exactly, failing with that text as
     * the message if there is none.
     */
    private static void clickText(View view, String text) {
        View found = find(view, text);
        assertNotNull(text, found);
        found.performClick();
    }

    private static String texts(View view) {
        // Builds the text depth-first, parent before children, with each text view's text followed
        // by a newline. Buttons and edit texts are text views too, so their text is included.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * A pre-order search that returns the first exact match, or null when nothing matches.
     * contentEquals compares the characters of any CharSequence, so styled text matches its plain
     * form.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
