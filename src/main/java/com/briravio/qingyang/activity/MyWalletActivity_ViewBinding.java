// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MyWalletActivity's top bar, refresh layout, llPoint and llWallet rows, the ivPointGZ and
 * ivDzGZ icons and the tvMyPoints and tvMyDz texts, then nulls all eight fields in unbind.
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws
    // IllegalStateException naming the quoted field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.ivPointGZ = Utils.findRequiredViewAsType(source, R.id.iv_point_gz, "field 'ivPointGZ'", ImageView.class);
    target.ivDzGZ = Utils.findRequiredViewAsType(source, R.id.iv_dz_gz, "field 'ivDzGZ'", ImageView.class);
    target.tvMyPoints = Utils.findRequiredViewAsType(source, R.id.tv_my_points, "field 'tvMyPoints'", TextView.class);
    target.tvMyDz = Utils.findRequiredViewAsType(source, R.id.tv_my_dz, "field 'tvMyDz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Guards against unbinding twice; target is nulled right after, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; no listeners were set, so
    // nothing else needs detaching.
    target.topBar = null;
    target.refreshLayout = null;
    target.llPoint = null;
    target.llWallet = null;
    target.ivPointGZ = null;
    target.ivDzGZ = null;
    target.tvMyPoints = null;
    target.tvMyDz = null;
  }
}
