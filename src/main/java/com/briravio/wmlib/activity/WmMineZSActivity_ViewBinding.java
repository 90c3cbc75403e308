// Generated code from Butter Knife. Do not modify!
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.wmlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Ties five view fields of WmMineZSActivity to ids in its layout; unbind undoes this once.
 */
public class WmMineZSActivity_ViewBinding implements Unbinder {
  private WmMineZSActivity target;

  @UiThread
  public WmMineZSActivity_ViewBinding(WmMineZSActivity target) {
    // The decor view covers the whole window, so the ids may sit anywhere in the content layout,
    // which must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmMineZSActivity_ViewBinding(WmMineZSActivity target, View source) {
    // Kept so unbind can reach the activity; it is the only state this object holds.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // Typed as the library's SmartRefreshLayout, so the layout must use that class or a subclass
    // for the type check to pass.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.tvToAdd = Utils.findRequiredViewAsType(source, R.id.tv_to_add, "field 'tvToAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmMineZSActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivHead = null;
    target.refreshLayout = null;
    target.rvData = null;
    target.tvToAdd = null;
  }
}
