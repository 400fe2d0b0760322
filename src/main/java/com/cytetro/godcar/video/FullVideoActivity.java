/*
 * Runs a full-screen playback session. onCreate locks landscape, records the start position as the
 * result, then starts the player. Every way out (close, page switch, end of play, back key) goes
 * through back, which stores the position reached before closing the player and finishing.
 */
package com.cytetro.godcar.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cytetro.godcar.R;
import com.cytetro.godcar.video.bean.VideoInfo;
import com.cytetro.widget.MediaHelp;
import com.cytetro.widget.VideoSuperPlayer;

/**
 * Full-screen player. It plays the "video" extra from the "position" extra (ms) in landscape and
 * always returns the position it reached under "position", which the caller resumes from.
 */
public class FullVideoActivity extends FragmentActivity {

    private VideoSuperPlayer mSuperVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_full_video);
        mSuperVideoPlayer = (VideoSuperPlayer) findViewById(R.id.video);
        int position = getIntent().getIntExtra("position", 0);
        // Set before anything can end the activity, so a caller still gets its start position back
        // when the activity finishes early, e.g. with no "video" extra.
        setPositionResult(position);
        VideoInfo info = (VideoInfo) getIntent().getSerializableExtra("video");
        if (info == null) {
            finish();
            return;
        }
        mSuperVideoPlayer.setVideoPlayCallback(new VideoSuperPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                back();
            }

            @Override
            public void onSwitchPageType() {
                back();
            }

            @Override
            public void onPlayFinish() {
                back();
            }

            // Progress is not tracked here; back asks the player for the position when leaving.
            @Override
            public void onPlayTime(int time) {
            }

            @Override
            public void ontimeOver(int time) {
            }
        });
        // The caller's row still holds the shared player: it gives way, as a row's play does.
        MediaHelp.release();
        mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), info.getVideo_path(), position, true);
    }

    private void setPositionResult(int position) {
        Intent data = new Intent();
        data.putExtra("position", position);
        setResult(RESULT_OK, data);
    }

    private void back() {
        // The position is read before close, so it comes from the player while it still holds the
        // video.
        setPositionResult(mSuperVideoPlayer.getCurrentPosition());
        mSuperVideoPlayer.close();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default so that the back key also stores the position reached; back calls
        // finish itself.
        back();
    }
}
