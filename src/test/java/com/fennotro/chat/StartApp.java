package com.fennotro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fennotro.app.im.app.DefaultFlashActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.chat.activity.HelperActivity;
import com.fennotro.chat.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import backend.Backend;

/**
 * The app's start, as a user moves through it: the splash, the first-run guide, the login screen
 * and, with the sample account, the main screen; or, when the platform offers an update, the update dialog.
 * The backend stand-in serves stubs/backend/data.
 * Prints what each screen shows. README: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private Backend backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void start() throws Exception {
        backend = AppRun.backend(Paths.get("stubs/backend/data"));
        DefaultFlashActivity splash = Robolectric.buildActivity(DefaultFlashActivity.class).setup().get();
        System.out.println(AppRun.describe(splash));
        final Intent[] next = new Intent[1];
        AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(splash)) != null || ShadowDialog.getLatestDialog() != null);
        if (next[0] == null && ShadowDialog.getLatestDialog() != null) {
            // the platform offers an update: the splash shows its dialog and stays
            StringBuilder dialog = new StringBuilder("Update dialog\n");
            AppRun.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
            System.out.println(dialog);
            return;
        }
        assertNotNull("the splash moves on", next[0]);

        LoginActivity login = AppRun.open(next[0]);
        Intent guide = AppRun.nextStarted(login);
        assertEquals(HelperActivity.class.getName(), guide.getComponent().getClassName());
        Activity helper = AppRun.open(guide);
        System.out.println(AppRun.describe(helper));
        helper.findViewById(R.id.start_btn).performClick();
        System.out.println(AppRun.describe(login));

        ((EditText) login.findViewById(R.id.username)).setText("sample@school.example");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.login(null);
        AppRun.idleUntil(() -> (next[0] = AppRun.nextStarted(login)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = AppRun.open(next[0]);
        System.out.println(AppRun.describe(main));
    }
}
