// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videocontroller): holds the control views layered over the video.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

import java.util.ArrayList;
import java.util.List;

public class StandardVideoController extends FrameLayout {
    private final List<IControlComponent> components = new ArrayList<>();

    public StandardVideoController(Context context) {
        super(context);
    }

    /** No orientation sensor in the stand-in. */
    public void setEnableOrientation(boolean enableOrientation) {
    }

    /** No seek bar in the stand-in. */
    public void setCanChangePosition(boolean canChangePosition) {
    }

    public void addControlComponent(IControlComponent... controlComponents) {
        for (IControlComponent component : controlComponents) {
            components.add(component);
            addView((View) component, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPlayingChanged(boolean playing) {
        for (IControlComponent component : components) {
            component.onPlayingChanged(playing);
        }
    }
}
