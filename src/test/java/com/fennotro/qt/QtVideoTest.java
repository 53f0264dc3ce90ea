package com.fennotro.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fennotro.chat.AppRun;
import com.fennotro.media.MVideoPlayerActivity;
import com.fennotro.media.VideoPlayer;
import com.fennotro.media.lrc.LrcView;
import com.fennotro.mpk.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.Fennotro;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import backend.Backend;

/** A lesson video Qt opens full screen, with its lyrics shown in time, then paused, sought and stopped. */
@RunWith(RobolectricTestRunner.class)
public class QtVideoTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    /**
     * Both tests assign backend before anything can fail, so this stop always has a server to
     * stop.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void qtPlaysAVideoWithItsLyrics() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        // Three timed lines at 0 s, 5 s and 20 s. The player fetches them from the http URL in the
        // intent's lrc extra, which maps to this path on the local server.
        backend.put("lrc.media-app.example/lesson1.lrc", "[00:00.00]Hello class\n[00:05.00]Open your books\n[00:20.00]Page ten\n");
        // The device's decoder: the lesson lasts 60 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        new Fennotro().onCreate(app);
        Fennotro.startMpkActivity("device-1", data.newFolder("lesson.mpk").getPath(), 3);
        AppRun.open(shadowOf(app).getNextStartedActivity());

        File video = data.newFile("lesson1.mp4");
        Intent play = new Intent(app, MVideoPlayerActivity.class).setData(Uri.fromFile(video))
                .putExtra("lrc", "http://lrc.media-app.example/lesson1.lrc");
        Activity player = AppRun.open(play);
        // The system creates the video surface; the player prepares and plays.
        SurfaceView surface = player.findViewById(R.id.player_surface);
        SurfaceHolder holder = surface.getHolder();
        // No real surface is created in this environment, so every callback registered on the fake
        // holder is called directly. Without this the player has no surface and never prepares or
        // plays.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        LrcView lyrics = player.findViewById(R.id.lrc_view);
        assertTrue(AppRun.idleUntil(() -> lyrics.getVisibility() == View.VISIBLE));
        assertEquals(60000, Fennotro.getVideoDuration());
        assertEquals(VideoPlayer.PLAYING, Fennotro.getVideoState());

        Fennotro.pauseVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoPlayer.PAUSED, Fennotro.getVideoState());
        // 6000 ms falls after the 5 s line and before the 20 s line, so the highlighted row should
        // become index 1, the second lyric.
        Fennotro.videoSeekTo(6000);
        // The lyric row for 0:06 is the second one.
        assertTrue(AppRun.idleUntil(() -> lyrics.getHighlightRow() == 1));

        Fennotro.stopVideo();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping also clears the player instance, which the next assertion checks.
        assertEquals(VideoPlayer.STOPED, Fennotro.getVideoState());
        assertNull(VideoPlayer.instance());
    }

    @Test
    public void qtAsksTheServerForTheVideoBehindAFennotroLink() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        // The convert endpoint replies with the file URL of an empty local file, standing for the
        // video the link points to.
        backend.put("www.media-app.example/convert.json", "{\"url\":\"" + Uri.fromFile(data.newFile("lesson2.mp4")) + "\"}");
        Application app = RuntimeEnvironment.getApplication();
        new Fennotro().onCreate(app);
        Fennotro.startMpkActivity("device-1", data.newFolder("lesson.mpk").getPath(), 3);
        AppRun.open(shadowOf(app).getNextStartedActivity());

        AppRun.open(new Intent(app, MVideoPlayerActivity.class).setData(Uri.parse("fennotro://lessons/lesson2.mp4")));
        assertTrue(AppRun.idleUntil(() -> VideoPlayer.instance() != null));
        // The link's host and path, lessons/lesson2.mp4, must arrive as the url query parameter of
        // the convert request.
        assertTrue(backend.requests().stream().anyMatch(r -> r.url.endsWith("/convert.json?url=lessons/lesson2.mp4")));
        Fennotro.stopVideo();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
