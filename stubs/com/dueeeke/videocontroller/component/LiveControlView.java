// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videocontroller): the live control bar; empty, as nothing plays.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class LiveControlView extends FrameLayout implements IControlComponent {

    public LiveControlView(Context context) {
        super(context);
    }

    @Override
    public void onPlayingChanged(boolean playing) {
    }
}
