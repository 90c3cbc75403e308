// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videocontroller): the on-demand control bar; empty, as nothing plays.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class VodControlView extends FrameLayout implements IControlComponent {

    public VodControlView(Context context) {
        super(context);
    }

    @Override
    public void onPlayingChanged(boolean playing) {
    }
}
