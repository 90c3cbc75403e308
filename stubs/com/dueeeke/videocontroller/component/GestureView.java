// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videocontroller): the swipe-gesture layer; empty, as nothing plays.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class GestureView extends FrameLayout implements IControlComponent {

    public GestureView(Context context) {
        super(context);
    }

    @Override
    public void onPlayingChanged(boolean playing) {
    }
}
