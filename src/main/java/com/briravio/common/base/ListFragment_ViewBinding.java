// Generated code from Butter Knife. Do not modify!
package com.briravio.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.common.R;
import com.briravio.common.widget.TopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for ListFragment. The constructor looks up five views by id in the given
 * source view and assigns them to the fragment's fields, throwing if one is absent or of another
 * type. unbind clears them.
 */
public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  /**
   * The caller passes the fragment's inflated root as source, so binding must happen after the
   * view exists.
   */
  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ivToPai = Utils.findRequiredViewAsType(source, R.id.iv_to_pai, "field 'ivToPai'", ImageView.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind throws, since the first has cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views when the fragment's view is torn down but the fragment
    // remains.
    target.mRvData = null;
    target.mTopBar = null;
    target.mRefreshLayout = null;
    target.ivToPai = null;
    target.rlList = null;
  }
}
