/*
 * Checks the splash screen's update check against a local Backend. Each test stores a JSON answer
 * under the version-check path with backend.put, builds DefaultFlashActivity under Robolectric,
 * then idles the main looper until the expected outcome appears. A status of 0 should start
 * LoginActivity. A status of 1 with a download_path should show a dialog and start nothing, and a
 * back press before the answer should lead to neither. The Backend is started on a fresh
 * TemporaryFolder before each test and stopped after it.
 */
package com.fennotro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.fennotro.app.im.app.DefaultFlashActivity;
import com.fennotro.chat.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

/** The splash asks the platform for an update, then goes to login or offers the update. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Key for the stubbed answer; noUpdateGoesToLogin finds the request again by this key's
     * trailing path, so the two strings must stay in step.
     */
    private static final String UPDATE = "market.example/api/application/sysversion/1/1.0/mofingchat.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // A new Backend per test, rooted in the rule's folder, so an answer put by one test is not
        // seen by the next.
        backend = AppRun.backend(data.getRoot().toPath());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void noUpdateGoesToLogin() throws Exception {
        // A status of 0 is the answer the test expects the splash to treat as "no update".
        backend.put(UPDATE, "{\"status\": 0, \"data\": {\"id\": \"7\"}}");
        DefaultFlashActivity splash = Robolectric.buildActivity(DefaultFlashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the started intent out; assertTrue fails if
        // idleUntil reports the condition never held.
        assertTrue(AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(splash)) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Proves the splash actually asked the Backend, rather than moving on without an answer.
        assertTrue(backend.last("sysversion/1/1.0/mofingchat.json") != null);
    }

    @Test
    public void anAnswerAfterTheUserLeftOpensNothing() throws Exception {
        backend.put(UPDATE, "{\"status\": 1, \"data\": {\"id\": \"7\", \"download_path\": \"http://market.example/a.apk\"}}");
        boolean[] answered = {false};
        // Volley calls this listener when the request finishes, success or error, so the test can
        // wait for the answer without depending on how the splash reacts to it.
        ImApp.mRequestQueue.addRequestFinishedListener(request -> answered[0] = true);
        DefaultFlashActivity splash = Robolectric.buildActivity(DefaultFlashActivity.class).setup().get();
        // Leaving before the answer arrives is the case under test: the late answer must open
        // neither a dialog nor a next screen.
        splash.onBackPressed();
        assertTrue(AppRun.idleUntil(() -> answered[0]));
        // past the 6 s fallback too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(AppRun.nextStarted(splash));
    }

    @Test
    public void updateIsOffered() throws Exception {
        backend.put(UPDATE, "{\"status\": 1, \"data\": {\"id\": \"7\", \"download_path\": \"http://market.example/a.apk\"}}");
        DefaultFlashActivity splash = Robolectric.buildActivity(DefaultFlashActivity.class).setup().get();
        // Waits for the dialog instead of a fixed time, since the answer is handled
        // asynchronously.
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Offering the update keeps the user on the splash: nothing is started while the dialog is
        // up.
        assertNull(AppRun.nextStarted(splash));
    }
}
