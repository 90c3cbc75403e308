/*
 * Assigns VideoPlayingActivity's topBar and mVideoView fields from views in its layout, and clears
 * them again in unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.briravio.qingyang.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class VideoPlayingActivity_ViewBinding implements Unbinder {
  private VideoPlayingActivity target;

  @UiThread
  public VideoPlayingActivity_ViewBinding(VideoPlayingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayingActivity_ViewBinding(VideoPlayingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, since target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.mVideoView = null;
  }
}
