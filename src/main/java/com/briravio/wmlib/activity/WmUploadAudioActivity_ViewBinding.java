/*
 * Fills the activity's view fields from its layout. The constructor looks up each view by id under
 * a root view and assigns it to the matching field, and unbind sets them all back to null.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

@SuppressWarnings("ALL")
public class WmUploadAudioActivity_ViewBinding implements Unbinder {
  private WmUploadAudioActivity target;

  @UiThread
  public WmUploadAudioActivity_ViewBinding(WmUploadAudioActivity target) {
    // The root is the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmUploadAudioActivity_ViewBinding(WmUploadAudioActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into the error message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'location'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llHt = Utils.findRequiredViewAsType(source, R.id.ll_ht, "field 'llHt'", LinearLayout.class);
    target.tvHt = Utils.findRequiredViewAsType(source, R.id.tv_ht, "field 'tvHt'", TextView.class);
    target.etAudio = Utils.findRequiredViewAsType(source, R.id.et_put_audio, "field 'etAudio'", EditText.class);
    target.ivToAdd = Utils.findRequiredViewAsType(source, R.id.iv_to_add, "field 'ivToAdd'", ImageView.class);
    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'ivAudio'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmUploadAudioActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etContent = null;
    target.location = null;
    target.tvLocation = null;
    target.llHt = null;
    target.tvHt = null;
    target.etAudio = null;
    target.ivToAdd = null;
    target.ivAudio = null;
  }
}
