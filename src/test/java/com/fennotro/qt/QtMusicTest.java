/*
 * Plays audio the way Qt's native code would, once setup has given Fennotro the application and
 * opened the mpk activity. One test drives a single track through Fennotro's static audio calls,
 * and then a two-track list through MMusicServiceController bound to an MMusicPlayService. The
 * fake decoder gives every source 90 s, so durations can be checked and the list can run out a
 * track by looper time. track writes the small files that serve as sources.
 */
package com.fennotro.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fennotro.chat.AppRun;
import com.fennotro.media.EMusicPlayer;
import com.fennotro.media.MMusicPlayService;
import com.fennotro.media.MMusicServiceController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.Fennotro;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Music Qt's native code plays: one track through Fennotro, a list through the bound music service. */
@RunWith(RobolectricTestRunner.class)
public class QtMusicTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application app;

    /**
     * Runs before each test. The media info provider is installed first, so every source a player
     * opens later gets the 90000 ms length and zero preparation delay.
     */
    @Before
    public void openQtApp() throws Exception {
        // The device's decoder: every track lasts 90 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        app = RuntimeEnvironment.getApplication();
        new Fennotro().onCreate(app);
        Fennotro.startMpkActivity("device-1", data.newFolder("music.mpk").getPath(), 3);
        AppRun.open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void qtPlaysPausesSeeksStopsAndGoesOnToTheNextTrack() throws Exception {
        String song = track("song.mp3");
        Fennotro.playAudio(song);
        assertEquals(EMusicPlayer.PLAYING_STATE, Fennotro.getAudioState());
        assertEquals(90000, Fennotro.getAudioDuration());
        Fennotro.pauseAudio();
        assertEquals(EMusicPlayer.PAUSED_STATE, Fennotro.getAudioState());
        Fennotro.audioSeekTo(30000);
        // Idling the main looper lets any work queued by the seek finish, so the position is read
        // only after that, giving 30000.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, Fennotro.getAudioCurrentPosition());
        Fennotro.startAudio();
        Fennotro.stopAudio();
        assertEquals(EMusicPlayer.STOPED_STATE, Fennotro.getAudioState());

        // The list: the system binds the music service; playing starts once it is connected.
        MMusicPlayService service = Robolectric.setupService(MMusicPlayService.class);
        // Any bind to MMusicPlayService is answered with this instance's own binder, so the
        // controller's connection reaches the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MMusicPlayService.class),
                service.onBind(new Intent(app, MMusicPlayService.class)));
        MMusicServiceController music = MMusicServiceController.getInstance();
        String first = track("one.mp3");
        String second = track("two.mp3");
        music.loadAndPlay(new String[] {first, second}, 0);
        // Playing starts only once the service is connected, and that connection arrives through
        // the main looper, so it must idle before isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(music.isPlaying());
        assertEquals(first, music.getCurrentPath());
        music.pause();
        assertFalse(music.isPlaying());
        music.seekTo(80000);
        music.start();
        // Seeking to 80000 of a 90000 ms track leaves 10 s. Idling 11 s of looper time carries the
        // first track past its end, so the controller moves on to the second path and keeps
        // playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(second, music.getCurrentPath());
        assertTrue(music.isPlaying());
        music.stop();
        // After stop, the check passes if the service is disconnected or if it no longer plays.
        assertFalse(music.isServiceConnected() && music.isPlaying());
    }

    @Test
    public void qtPlaysATrackGivenAsAFileUrl() throws Exception {
        Fennotro.playAudio(Uri.fromFile(new File(track("song.mp3"))).toString());
        assertEquals(90000, Fennotro.getAudioDuration());
        // EMusicPlayer is reached statically here, so releasing it ends this test's playback
        // instead of leaving it for a later one.
        EMusicPlayer.release();
    }

    /**
     * The three bytes only make the file exist. Its length comes from the media info provider, and
     * the returned path is what playAudio and loadAndPlay take.
     */
    private String track(String name) throws Exception {
        File file = new File(data.getRoot(), name);
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file.getPath();
    }
}
