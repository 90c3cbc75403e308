/*
 * Connects the three views that QRScanActivity uses to the layout and later clears them. The
 * binding constructor looks up each field by id under the source view and casts it to the declared
 * type. A missing view fails the binding. unbind nulls the fields and may run only once.
 */
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;

public class QRScanActivity_ViewBinding implements Unbinder {
  private QRScanActivity target;

  @UiThread
  public QRScanActivity_ViewBinding(QRScanActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content is
    // searchable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRScanActivity_ViewBinding(QRScanActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'scanView'", ZXingView.class);
    target.ivSDT = Utils.findRequiredViewAsType(source, R.id.iv_sdt, "field 'ivSDT'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRScanActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.scanView = null;
    target.ivSDT = null;
  }
}
