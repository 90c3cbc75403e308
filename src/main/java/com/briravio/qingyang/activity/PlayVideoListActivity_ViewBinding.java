// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PlayVideoListActivity's list, viewCover, refresh layout and top bar fields, and clears
 * them in unbind.
 */
public class PlayVideoListActivity_ViewBinding implements Unbinder {
  private PlayVideoListActivity target;

  @UiThread
  public PlayVideoListActivity_ViewBinding(PlayVideoListActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoListActivity_ViewBinding(PlayVideoListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // viewCover is bound as a plain View with no type check, so view_loading may be any view
    // class, but it still must exist.
    target.viewCover = Utils.findRequiredView(source, R.id.view_loading, "field 'viewCover'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoListActivity target = this.target;
    // Throws on a second unbind; the next line nulls target so that this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.viewCover = null;
    target.refreshLayout = null;
    target.topBar = null;
  }
}
