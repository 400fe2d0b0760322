/*
 * Holds one shared MediaPlayer, created lazily; both methods lock on the class so creation and
 * release never interleave. After release, the next getInstance makes a new player, so references
 * taken earlier point to a released one.
 */
package com.cytetro.widget;

import android.media.MediaPlayer;

/**
 * 全局共用的一个视频播放器：getInstance 取得（没有时新建），release 释放
 */
public class MediaHelp {

    private static MediaPlayer player;

    public static synchronized MediaPlayer getInstance() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
