/*
 * Binds each annotated view field of WmUploadVideoActivity to its view by id when constructed, and
 * unbind nulls those same fields. findRequiredViewAsType fails when a view is missing or has the
 * wrong type. A second unbind is rejected.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmUploadVideoActivity_ViewBinding implements Unbinder {
  private WmUploadVideoActivity target;

  @UiThread
  public WmUploadVideoActivity_ViewBinding(WmUploadVideoActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmUploadVideoActivity_ViewBinding(WmUploadVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // field name appears in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivToAdd = Utils.findRequiredViewAsType(source, R.id.icon_to_add, "field 'ivToAdd'", ImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'location'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llHt = Utils.findRequiredViewAsType(source, R.id.ll_ht, "field 'llHt'", LinearLayout.class);
    target.tvHt = Utils.findRequiredViewAsType(source, R.id.tv_ht, "field 'tvHt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmUploadVideoActivity target = this.target;
    // A second call throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etContent = null;
    target.videoView = null;
    target.ivDelete = null;
    target.ivToAdd = null;
    target.location = null;
    target.tvLocation = null;
    target.llHt = null;
    target.tvHt = null;
  }
}
