// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.qingyang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds DYActivity's single ImageView field ivClose and releases it in unbind.
 */
public class DYActivity_ViewBinding implements Unbinder {
  private DYActivity target;

  @UiThread
  public DYActivity_ViewBinding(DYActivity target) {
    // Uses the decor view as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DYActivity_ViewBinding(DYActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if iv_close is absent or is not an ImageView.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DYActivity target = this.target;
    // Only one unbind is allowed per binding; target is nulled on the next line, which makes a
    // second call stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
  }
}
