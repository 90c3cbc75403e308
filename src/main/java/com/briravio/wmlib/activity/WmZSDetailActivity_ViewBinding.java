// Generated code from Butter Knife. Do not modify!
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects six fields of WmZSDetailActivity, among them a TopBar from the common widget package,
 * to their layout ids.
 */
public class WmZSDetailActivity_ViewBinding implements Unbinder {
  private WmZSDetailActivity target;

  @UiThread
  public WmZSDetailActivity_ViewBinding(WmZSDetailActivity target) {
    // Must run on the UI thread, as marked, and after setContentView, since it reads the window's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmZSDetailActivity_ViewBinding(WmZSDetailActivity target, View source) {
    this.target = target;

    // The TopBar is checked against its exact class, so putting a plain view in the layout instead
    // makes binding fail.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tvCateType = Utils.findRequiredViewAsType(source, R.id.tv_cate_type, "field 'tvCateType'", TextView.class);
    target.tvAdvices = Utils.findRequiredViewAsType(source, R.id.tv_advices, "field 'tvAdvices'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be cleared before the views are.
    WmZSDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same six fields bound above, each set to null so the activity no longer points at those
    // views.
    target.topBar = null;
    target.tvCateType = null;
    target.tvAdvices = null;
    target.ivAdd = null;
    target.tvSure = null;
    target.ivStatus = null;
  }
}
