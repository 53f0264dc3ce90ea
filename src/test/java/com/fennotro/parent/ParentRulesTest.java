/*
 * Checks the input and account rules that the bind screen and the subject chooser apply before any
 * request is made, and how a refused bind is reported. signIn sets the static parent identity,
 * including the email the bind screen compares against; bindWith fills the bind form, taps bind
 * and returns the latest toast. The Backend records every request, so an empty backend.requests()
 * shows that a rule stopped the call.
 */
package com.fennotro.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fennotro.app.im.app.ChildAccountBind;
import com.fennotro.app.im.app.ServiceSelectSubjectActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.AllSum;
import com.fennotro.data.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The checks the parent's screens make before they ask the platform. */
@RunWith(RobolectricTestRunner.class)
public class ParentRulesTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void signIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ImApp.uid = ImApp.uid_bak = "42";
        ImApp.token = ImApp.token_bak = "tok";
        // The bind screen reads the signed-in parent's email from userInfo to refuse linking that
        // account.
        ImApp.userInfo = new UserInfo();
        ImApp.userInfo.userId = "42";
        ImApp.userInfo.email = "me@school.example";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String bindWith(ChildAccountBind bind, String account, String password) {
        ((EditText) bind.findViewById(R.id.childemail)).setText(account);
        ((EditText) bind.findViewById(R.id.childpassword)).setText(password);
        bind.findViewById(R.id.btnBind).performClick();
        // Returns whatever toast was shown last, so checks rely on each call raising its own
        // toast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bindingChecksItsInputAndShowsTheServersRefusal() throws Exception {
        ChildAccountBind bind = Robolectric.buildActivity(ChildAccountBind.class).setup().get();
        // An empty account is checked first, then an empty password, then the parent's own email.
        assertEquals(bind.getString(R.string.regist_email_hint), bindWith(bind, "", "pw"));
        assertEquals(bind.getString(R.string.regist_check_password), bindWith(bind, "lily@school.example", ""));
        // The account equal to userInfo.email set in signIn is refused with this message.
        assertEquals("不能关联自己", bindWith(bind, "me@school.example", "pw"));
        // None of the three refusals reached the Backend.
        assertTrue(backend.requests().isEmpty());

        backend.put("i.edu-portal.example/relationship.json", "{\"code\": 0, \"msg\": \"wrong password\"}");
        bindWith(bind, "lily@school.example", "pw");
        // With code 0 the server's msg is shown as the toast.
        assertTrue(AppRun.idleUntil(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));
        // A refused bind keeps the screen open.
        assertFalse(bind.isFinishing());
        assertFalse(backend.last("relationship.json").url.contains("password"));
        // The password is sent only in the body, as the MD5 hash of the typed text.
        assertTrue(backend.last("relationship.json").body.contains("password=" + com.fennotro.app.im.util.MD5Util.MD5("pw")));

        // Signed in as the demo user, the bind button opens a dialog instead of sending.
        ImApp.uid = ImApp.demo_userid;
        // Clears the recorded requests so the check below sees only what this click sends; the
        // fields still hold the last typed values.
        backend.clear();
        bind.findViewById(R.id.btnBind).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void statisticsAskForEachChoiceInOrder() throws Exception {
        ImApp.mAllSum = new AllSum();
        ImApp.isupdemo = false;
        ServiceSelectSubjectActivity select = Robolectric.buildActivity(ServiceSelectSubjectActivity.class).setup().get();
        select.findViewById(R.id.submit_button).performClick();
        // Submitting with nothing chosen asks for the first choice.
        assertEquals(select.getString(R.string.first_school_ver), ShadowToast.getTextOfLatestToast());
        // Each later field, tapped before the one before it is set, shows a toast naming the
        // missing earlier choice.
        select.findViewById(R.id.name_edit).performClick();
        assertEquals(select.getString(R.string.first_school), ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.class_edit).performClick();
        assertEquals(select.getString(R.string.first_school_book), ShadowToast.getTextOfLatestToast());
        // None of these taps started another screen.
        assertNull(AppRun.nextStarted(select));
    }
}
