/*
 * Connects the five views that QRcodeActivity uses to the layout and later clears them. Each field
 * is looked up by id under the source view and cast to its declared type. A missing view stops
 * binding with an error. unbind detaches the activity and nulls every field so the bound views are
 * no longer referenced. A second unbind call is rejected.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class QRcodeActivity_ViewBinding implements Unbinder {
  private QRcodeActivity target;

  @UiThread
  public QRcodeActivity_ViewBinding(QRcodeActivity target) {
    // Delegates to the two-argument constructor with the decor view, covering the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRcodeActivity_ViewBinding(QRcodeActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.ivQrcode1 = Utils.findRequiredViewAsType(source, R.id.iv_qrcode1, "field 'ivQrcode1'", ImageView.class);
    target.ivQrcode2 = Utils.findRequiredViewAsType(source, R.id.iv_qrcode2, "field 'ivQrcode2'", ImageView.class);
    target.ivDzGz = Utils.findRequiredViewAsType(source, R.id.iv_dz_gz, "field 'ivDzGz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRcodeActivity target = this.target;
    // Rejects a repeated unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tvAccount = null;
    target.ivQrcode1 = null;
    target.ivQrcode2 = null;
    target.ivDzGz = null;
  }
}
