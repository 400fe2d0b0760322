/*
 * Runs a caller-supplied MediaPlayer on a URL. A once-per-second tick on the UI thread shows the
 * position as mm:ss and reports it to the callback. loadAndPlay first closes any earlier player,
 * installs prepared, completion and error listeners, and then prepares asynchronously; playback
 * and the tick start only once preparation completes. Completion stops the tick and reports
 * finish. An error from the player or from setup stops the tick and reports onCloseVideo.
 */
package com.cytetro.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频播放控件：用传入的 MediaPlayer 播放地址，底部的控制栏显示播放时间，
 * 播放进度、结束和出错经 VideoPlayCallbackImpl 回调。
 * There is no video surface: the sound and the timing run, the picture is not drawn.
 */
public class VideoSuperPlayer extends FrameLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onPlayTime(int time);

        void ontimeOver(int time);
    }

    /**
     * Null when nothing is loaded; getCurrentPosition and CloseVolume check for it.
     */
    private MediaPlayer player;
    private VideoPlayCallbackImpl callback;
    private final TextView controller;

    /**
     * Reschedules itself every 1000 ms until removeCallbacks runs in completion, error or close.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int time = getCurrentPosition();
            // The position is formatted as a date, so 75000 ms shows 01:15.
            controller.setText(new SimpleDateFormat("mm:ss").format(new Date(time)));
            if (callback != null) {
                // Both callbacks receive the same position, ontimeOver first.
                callback.ontimeOver(time);
                callback.onPlayTime(time);
            }
            postDelayed(this, 1000);
        }
    };

    public VideoSuperPlayer(Context context) {
        this(context, null);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controller = new TextView(context);
        controller.setTextColor(Color.WHITE);
        controller.setText("00:00");
        // The only child, pinned to the bottom-start corner over the black background.
        addView(controller, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    /**
     * 播放 url，准备好后从 seekTime（毫秒）开始。fullScreen: this view has no full-screen mode of
     * its own; the callers switch pages through onSwitchPageType.
     */
    public void loadAndPlay(MediaPlayer mediaPlayer, String url, final int seekTime, boolean fullScreen) {
        // Stops any earlier player and its tick before the new player takes over.
        close();
        player = mediaPlayer;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // seekTime is in milliseconds; 0 starts from the beginning.
                mp.seekTo(seekTime);
                mp.start();
                // The tick starts only after preparation, so the first position it shows comes
                // from a prepared player.
                post(tick);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                removeCallbacks(tick);
                if (callback != null) {
                    callback.onPlayFinish();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                closeOnError();
                // Returning true marks the error as handled, so the player does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            // prepareAsync returns at once; onPrepared or onError follows later.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // The callback is set after this call, so the close is reported on the next pass.
            post(new Runnable() {
                @Override
                public void run() {
                    closeOnError();
                }
            });
        }
    }

    private void closeOnError() {
        removeCallbacks(tick);
        if (callback != null) {
            callback.onCloseVideo();
        }
    }

    /** 停止播放（播放器本身由 MediaHelp.release 释放） */
    public void close() {
        removeCallbacks(tick);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet or already released
            }
            // The player is only dropped here, not released, so the caller keeps ownership of it.
            player = null;
        }
        // Resets the label so a stopped view does not keep showing the old position.
        controller.setText("00:00");
    }

    /** 静音 */
    public void CloseVolume() {
        if (player != null) {
            // Affects only the current player; a later loadAndPlay does not mute again.
            player.setVolume(0f, 0f);
        }
    }

    /** 隐藏控制栏 */
    public void closeVideoController() {
        controller.setVisibility(GONE);
    }

    /** 隐藏控制栏（列表中的播放器） */
    public void closeliController() {
        closeVideoController();
    }

    /** 当前播放位置（毫秒），未播放时为 0 */
    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        try {
            // getCurrentPosition throws in some player states, and those states report 0, the same
            // as no player.
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }
}
