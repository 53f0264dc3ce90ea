package com.fennotro.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.fennotro.chat.AppRun;
import com.fennotro.mpk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.Fennotro;
import org.qtproject.qt5.android.bindings.MpkActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Does the Qt side's part (README): the Qt application sets Fennotro up and asks it to open an mpk
 * app; MpkFactory picks the activity and MpkActivity starts with the mpk's extras. Type 100 opens
 * the mpk preview screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MpkTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void qtOpensAnMpkApp() throws Exception {
        File mpk = data.newFolder("maths.mpk");
        new File(mpk, "Layout").mkdirs();
        Files.write(new File(mpk, "Layout/home.json").toPath(), "{}".getBytes());
        Application app = RuntimeEnvironment.getApplication();

        new Fennotro().onCreate(app);
        // starts of undeclared activities fail, as on a device
        shadowOf(app).checkActivities(true);
        Fennotro.startMpkActivity("device-1", mpk.getPath(), 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MpkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("Type", 0));
        MpkActivity activity = AppRun.open(started);
        assertEquals(mpk.getPath(), Fennotro.getMpkPath());
        assertEquals("device-1", Fennotro.getDeviceId());
        // Only a portrait layout: the mpk runs in portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());

        Fennotro.startMpkActivity("device-1", mpk.getPath(), 100);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fennotro.mos.mpk.MpkPreview", preview.getComponent().getClassName());
        assertEquals(5, preview.getIntExtra("Type", 0));
        // the preview opens as an mpk screen: the mpk's type 5 for Qt, its loading picture, in portrait
        MpkActivity shownPreview = AppRun.open(preview);
        assertEquals(5, Fennotro.getMpkType());
        Bitmap loading = ((BitmapDrawable) shownPreview.getWindow().getDecorView().getBackground()).getBitmap();
        assertTrue(loading.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.mpk_loading)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, shownPreview.getRequestedOrientation());
    }
}
