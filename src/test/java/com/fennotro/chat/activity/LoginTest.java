/*
 * Drives LoginActivity against a local Backend that answers a login path and a friend-list path.
 * Each test starts a Backend in a fresh folder, calls SystemUtils.saveOpenState and stores a
 * one-friend answer. logIn fills the username and password fields and calls login(null). Success
 * is judged by the started MainActivity, the request sent, and what ImApp and UserDao hold
 * afterwards. Failure is judged by the message of the alert fragment tagged "dialog".
 */
package com.fennotro.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.app.im.util.SystemUtils;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.db.UserDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;

/** Logging in from the login screen, by hand and with the saved login, and its mistakes. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Keys of the two stubbed answers; backend.last looks requests up by them.
     */
    private static final String LOGIN = "i.chat.example/users/login.json";
    private static final String FRIENDS = "user.example/friends.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        SystemUtils.saveOpenState(RuntimeEnvironment.getApplication());
        // One friend, id 20, that logInOpensTheMainScreen expects to find saved after the login.
        backend.put(FRIENDS, "{\"status\": 200, \"data\": [{\"userId\": \"20\", \"zhName\": \"王老师\", \"u_face\": \"\"}]}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static void answerLogin(Backend backend, String token) throws Exception {
        // Only the token varies between tests; an empty token is expected to fail the login.
        backend.put(LOGIN, "{\"uid\": 10001, \"token\": \"" + token + "\", \"schoolId\": \"501\","
                + " \"schoolName\": \"Riverside\", \"developer\": true, \"ispaypassword\": false}");
    }

    private static LoginActivity openLogin() throws Exception {
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static LoginActivity logIn(String user, String password) throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Called directly with null rather than by clicking a button.
        login.login(null);
        return login;
    }

    /** The message of the alert the login screen shows, once it shows one. */
    private static String shownMessage(LoginActivity login) {
        // The result of idleUntil is ignored; if no dialog appears, the next lines fail with a
        // NullPointerException on the missing fragment.
        AppRun.idleUntil(() -> login.getFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment alert = (DialogFragment) login.getFragmentManager().findFragmentByTag("dialog");
        return shadowOf((AlertDialog) alert.getDialog()).getMessage().toString();
    }

    @Test
    public void logInOpensTheMainScreen() throws Exception {
        answerLogin(backend, "tok-1");
        LoginActivity login = logIn("ann@school.example", "secret");
        Intent[] next = new Intent[1];
        assertTrue(AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(login)) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        // The password travels only in the body, as the MD5 of the typed text; the email is
        // form-encoded, so "@" becomes %40.
        assertFalse(backend.last(LOGIN).url.contains("password"));
        String sent = backend.last(LOGIN).body;
        assertTrue(sent, sent.contains("email=ann%40school.example"));
        assertTrue(sent, sent.contains("password=" + MD5Util.MD5("secret")));
        assertTrue(sent, sent.contains("fennotro=1") && sent.contains("client=mofingchat"));
        // Each value in the stubbed answer lands in ImApp; uid 10001 is read back as the string
        // "10001", and the stored password is the hash, not the typed text.
        ImApp app = ImApp.getInstance();
        assertEquals("10001", app.getUid());
        assertEquals("tok-1", app.getToken());
        assertEquals("501", app.getSchoolId());
        assertEquals("Riverside", app.getSchoolName());
        assertTrue(app.getDeveloper());
        assertEquals(MD5Util.MD5("secret"), app.getPassword());
        // the friend list is asked for after the chat sign-in, and saved
        assertTrue(backend.last(FRIENDS).url.contains("uid=10001"));
        // Friend 20 is saved with its nick and the header "W". An entry keyed item_new_friends is
        // also saved alongside the real contacts.
        Map<String, com.fennotro.chat.bean.User> saved = new UserDao(login).getContactList();
        assertEquals("王老师", saved.get("20").getNick());
        assertEquals("W", saved.get("20").getHeader());
        assertTrue(saved.containsKey("item_new_friends"));

        MainActivity main = AppRun.open(next[0]);
        String shown = AppRun.describe(main);
        // The main screen shows the four tab labels.
        for (String tab : new String[] {"Chat", "Teaching", "Parents", "Me"}) {
            assertTrue(shown, shown.contains(tab));
        }
    }

    @Test
    public void savedLoginLogsInByItself() throws Exception {
        answerLogin(backend, "tok-2");
        // A uid and hashed password set before the screen opens count as a saved login: the screen
        // logs in with no typing and sends the saved hash.
        ImApp.getInstance().setUid("10001");
        ImApp.getInstance().setPassword(MD5Util.MD5("secret"));
        LoginActivity login = openLogin();
        Intent[] next = new Intent[1];
        boolean moved = AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(login)) != null);
        // On failure, the message lists every request the Backend received.
        assertTrue(backend.requests().toString(), moved);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(backend.last(LOGIN).body.contains("password=" + MD5Util.MD5("secret")));
        assertEquals("tok-2", ImApp.getInstance().getToken());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        LoginActivity login = logIn("", "secret");
        assertEquals(login.getString(R.string.invalid_username), shownMessage(login));
        login = logIn("ann@school.example", "");
        assertEquals(login.getString(R.string.invalid_password), shownMessage(login));
        // Empty fields are refused before any request is sent.
        assertNull(backend.last(LOGIN));
    }

    @Test
    public void aFailedLoginRequestSaysSo() throws Exception {
        LoginActivity login = logIn("ann@school.example", "secret"); // the server has no answer: 404
        assertEquals(login.getString(R.string.login_fail), shownMessage(login));
        assertNull(AppRun.nextStarted(login));
    }

    @Test
    public void emptyTokenFailsTheLogin() throws Exception {
        answerLogin(backend, "");
        LoginActivity login = logIn("ann@school.example", "secret");
        assertEquals(login.getString(R.string.login_fail), shownMessage(login));
        assertNull(AppRun.nextStarted(login));
        // An empty token leaves no uid saved.
        assertNull(ImApp.getInstance().getUid());
    }
}
