// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.common.widget.BarChartView;
import com.briravio.qingyang.R;
import com.dueeeke.videoplayer.player.VideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds nine views of TvFragment's layout into its fields, among them the video player, the
 * refreshable list and the bar chart, and unbind releases them again. No click listeners are set
 * here, so unbind only nulls fields.
 */
public class TvFragment_ViewBinding implements Unbinder {
  private TvFragment target;

  @UiThread
  public TvFragment_ViewBinding(TvFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view is not of the
    // named type, so a layout change that drops one of these ids fails as soon as the fragment's
    // view is bound.
    target.fl_gb = Utils.findRequiredViewAsType(source, R.id.fl_gb, "field 'fl_gb'", FrameLayout.class);
    target.vedioPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'vedioPlayer'", VideoView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The barChartView field is filled from the id myRealMapView, not from an id named after the
    // field.
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.myRealMapView, "field 'barChartView'", BarChartView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlCD = Utils.findRequiredViewAsType(source, R.id.rl_cd, "field 'rlCD'", RelativeLayout.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvFragment target = this.target;
    // A second unbind throws; the first one clears target so that later calls can detect it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_gb = null;
    target.vedioPlayer = null;
    target.rvData = null;
    target.refreshLayout = null;
    target.barChartView = null;
    target.ivBack = null;
    target.rlCD = null;
    target.ivPoint = null;
    target.ivCover = null;
  }
}
