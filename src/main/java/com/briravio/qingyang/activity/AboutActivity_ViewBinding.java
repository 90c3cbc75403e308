/*
 * Connects AboutActivity's annotated fields and its long-click handler to the views through
 * Butterknife. The constructor looks up each required view under the given root, which defaults to
 * the window's decor view, and installs a listener that forwards to onClick. unbind releases the
 * fields and the listener once; a second call throws.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View ivQrCodeView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onClick'");
    target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    ivQrCodeView = view;
    // Returning true consumes the long press, so no ordinary click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onClick();
        return true;
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrCode = null;
    target.mTopBar = null;

    ivQrCodeView.setOnLongClickListener(null);
    ivQrCodeView = null;
  }
}
