/*
 * Checks the full-screen player against Robolectric's MediaPlayer shadow and the shared player
 * from MediaHelp. play() first puts that player into the started state on a row's URL, as a
 * playing list row would, then opens the screen with a new video and a start position. Each test
 * registers beforehand whether the screen's URL can play. After every test the shared player is
 * released, so the next test starts from a new one.
 */
package com.cytetro.godcar.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.cytetro.godcar.video.bean.VideoInfo;
import com.cytetro.widget.MediaHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The full-screen player as a playing video row opens it (extras "video" and "position"): it
 * takes the shared player, plays in landscape from the given position and hands back the position
 * it reached; a video that cannot be played closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FullVideoActivityTest {
    /**
     * The screen's own video. Each test decides whether it can be played.
     */
    private static final String URL = "http://127.0.0.1/v.mp4";

    @After
    public void releasePlayer() {
        // MediaHelp.getInstance() hands out one shared player, so it must be released here or the
        // next test would inherit its state.
        MediaHelp.release();
    }

    private static Activity play() throws Exception {
        // The row's URL gets a 60000 ms duration and no preparation delay, so prepare() and
        // start() below succeed at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/row.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // like a device's, the row's player refuses calls its state does not allow
        ((ShadowMediaPlayer) Shadow.extract(MediaHelp.getInstance())).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        MediaHelp.getInstance().setDataSource("http://127.0.0.1/row.mp4");
        MediaHelp.getInstance().prepare();
        MediaHelp.getInstance().start();
        VideoInfo info = new VideoInfo();
        info.setVideo_path(URL);
        // 4000 ms is the position the screen is told to resume from.
        Intent intent = new Intent().putExtra("video", info).putExtra("position", 4000);
        return Robolectric.buildActivity(FullVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playsFromTheGivenPositionAndHandsBackWhereItGot() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = play();
        // Runs the player callbacks the screen posted, such as its preparation, before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        ShadowMediaPlayer player = Shadow.extract(MediaHelp.getInstance());
        assertEquals(DataSource.toDataSource(URL), player.getDataSource());
        assertTrue(MediaHelp.getInstance().isPlaying());
        assertFalse(activity.isFinishing());
        // Moves playback to 9000 ms, so the position handed back must be at least that.
        player.setCurrentPosition(9000);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The check uses >= rather than == because playback may have moved on by the time back is
        // pressed.
        assertTrue(shadowOf(activity).getResultIntent().getIntExtra("position", 0) >= 9000);
    }

    @Test
    public void aVideoThatCannotPlayClosesTheScreen() throws Exception {
        // setDataSource on this URL throws an IOException, which is the unplayable case.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new java.io.IOException("no such file"));
        Activity activity = play();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Even a video that could not play finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
