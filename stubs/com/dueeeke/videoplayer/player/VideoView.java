// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videoplayer): no renderer; keeps the URL and the play state.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private String url;
    private int state = STATE_IDLE;
    private StandardVideoController controller;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.onPlayingChanged(isPlaying());
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Plays the URL set last; without one nothing plays. */
    public void start() {
        if (url != null && !url.isEmpty()) {
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** True when the player used the back key itself; the stand-in has no full screen to leave. */
    public boolean onBackPressed() {
        return false;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayingChanged(isPlaying());
        }
    }
}
