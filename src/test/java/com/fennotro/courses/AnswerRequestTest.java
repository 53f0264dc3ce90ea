/*
 * Drives the application for answering questions through Robolectric screens against a local
 * backend, and checks that the state in the getanswerteacherinfo reply decides what the terms
 * screen does. Before each test, logIn starts a backend in that test's temporary folder and sets
 * the logged-in globals; stopBackend stops it afterwards. The first test walks from the main
 * screen's me tab through the apply grid and the help page to the terms screen and checks the
 * phone checkbox gate. The second loads each state straight through FennotroRequest and then opens
 * the terms screen from the help page. Both move between screens with openNext, which asserts the
 * target of the next started intent and opens it.
 */
package com.fennotro.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.AdapterView;
import android.widget.Button;

import com.fennotro.app.im.app.AnswerRequestActivity;
import com.fennotro.app.im.app.AnswerRequestEditActivity;
import com.fennotro.app.im.app.AnswerRequestFinishActivity;
import com.fennotro.app.im.app.HelpAnswerActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.fragment.AboutMeServiceFragment;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.activity.MApplyActivity;

import com.android.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Job 5: apply to answer questions, from the me tab; the state the server keeps decides the screen. */
@RunWith(RobolectricTestRunner.class)
public class AnswerRequestTest {

    /**
     * Path whose canned reply carries the state; each test puts a JSON body with a data.state
     * field here before anything requests it.
     */
    private static final String INFO = "school-api.example/szschoolapi/getanswerteacherinfo.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        // The backend lives in this test's own temporary folder, so no recorded requests or
        // replies carry over to the next test.
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = "100";
        ImApp.token = "tok";
        // Cleared so that no state left by an earlier test decides the screen before the server's
        // reply arrives.
        ImApp.Answer_State = "";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void termsMustBeAcceptedBeforeTheForm() throws Exception {
        backend.put(INFO, "{\"status\": 200, \"data\": {\"state\": \"\"}}");
        MainActivity main = AppRun.open(new Intent(ImApp.applicationContext, MainActivity.class));
        // Waits until the main screen has requested the teacher info, so the state is loaded
        // before the tab is used.
        assertTrue(AppRun.idleUntil(() -> backend.last("getanswerteacherinfo.json") != null));
        ListFragment me = null;
        // Keeps the last AboutMeServiceFragment among the attached fragments; if there is none, me
        // stays null and the assertion below fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AboutMeServiceFragment) {
                me = (ListFragment) fragment;
            }
        }
        assertNotNull(me);
        me.getListView().performItemClick(null, 1, 1);
        Activity apply = openNext(main, MApplyActivity.class);
        // The apply activity is itself the grid's item listener, so calling onItemClick on it
        // stands in for tapping grid item 1.
        AdapterView.OnItemClickListener applyGrid = (AdapterView.OnItemClickListener) apply;
        applyGrid.onItemClick(null, null, 1, 1);
        Activity help = openNext(apply, HelpAnswerActivity.class);
        help.findViewById(R.id.answer_help_button).performClick();
        Activity terms = openNext(help, AnswerRequestActivity.class);

        // After one click on the checkbox, submit is refused with the condition3 toast and starts
        // nothing.
        terms.findViewById(R.id.phone_check).performClick();
        terms.findViewById(R.id.submit_button).performClick();
        assertEquals(terms.getString(R.string.answer_request_condition3), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted(terms));

        // A second click flips the checkbox back, and the same submit then opens the edit form.
        terms.findViewById(R.id.phone_check).performClick();
        terms.findViewById(R.id.submit_button).performClick();
        openNext(terms, AnswerRequestEditActivity.class);
    }

    @Test
    public void stateFromTheServerIsShown() throws Exception {
        // State "-1" shows the tip3 text and relabels submit as resend.
        Activity refused = termsAfterState("-1");
        assertTrue(AppRun.describe(refused).contains(refused.getString(R.string.answer_request_tip3)));
        assertEquals(refused.getString(R.string.answer_request_resend),
                ((Button) refused.findViewById(R.id.submit_button)).getText().toString());

        Activity applying = termsAfterState("0");
        assertTrue(AppRun.describe(applying).contains(applying.getString(R.string.answer_request_tip2)));
        // State "0" shows tip2 and disables submit, so a second application cannot be sent.
        assertFalse(applying.findViewById(R.id.submit_button).isEnabled());

        Activity accepted = termsAfterState("1");
        // State "1" finishes the terms screen at once and starts the finish screen in its place.
        assertTrue(accepted.isFinishing());
        openNext(accepted, AnswerRequestFinishActivity.class);
    }

    /** Loads the state as the parent tab does, then opens the terms screen from the help page. */
    private Activity termsAfterState(String state) throws Exception {
        // The state is spliced into the reply; for example "-1" gives {"status": 200, "data":
        // {"state": "-1"}}.
        backend.put(INFO, "{\"status\": 200, \"data\": {\"state\": \"" + state + "\"}}");
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local.
        final boolean[] done = new boolean[1];
        // Requests the info directly instead of through the main screen. Success and error both
        // set done, so the wait ends either way; this helper does not check which one happened.
        FennotroRequest.requestAnswerInfo(ImApp.uid, ImApp.token, new FennotroRequest.RequestFinishListener() {
            @Override
            public void onRequestFinished() {
                done[0] = true;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                done[0] = true;
            }
        });
        // idleUntil yields false if done is never set, and this assertion then fails.
        assertTrue(AppRun.idleUntil(() -> done[0]));
        Activity help = AppRun.open(new Intent(ImApp.applicationContext, HelpAnswerActivity.class));
        help.findViewById(R.id.answer_help_button).performClick();
        return openNext(help, AnswerRequestActivity.class);
    }

    /**
     * Asserts that the screen from opened another activity, named in the failure message, and that
     * the intent targets the expected class by full name; it then opens that activity and returns
     * it.
     */
    private static Activity openNext(Activity from, Class<?> expected) throws Exception {
        Intent next = AppRun.nextStarted(from);
        assertNotNull(expected.getSimpleName() + " opens", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }
}
