// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videocontroller): the cover image shown until the video plays.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class PrepareView extends FrameLayout implements IControlComponent {

    public PrepareView(Context context) {
        super(context);
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The app finds the cover by R.id.thumb; the stand-in has no resources, so it takes the app's id.
        int thumbId = getResources().getIdentifier("thumb", "id", context.getPackageName());
        if (thumbId != 0) {
            thumb.setId(thumbId);
        }
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        setVisibility(playing ? GONE : VISIBLE);
    }
}
