// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.qingyang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class VideoCommentListActivity_ViewBinding implements Unbinder {
  private VideoCommentListActivity target;

  /**
   * This form searches the whole window through its decor view, so the activity's layout must be
   * inflated before construction.
   */
  @UiThread
  public VideoCommentListActivity_ViewBinding(VideoCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCommentListActivity_ViewBinding(VideoCommentListActivity target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException whose message includes the quoted field name,
    // pinpointing which of the five bindings failed.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment_edit, "field 'llComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommentListActivity target = this.target;
    // The first call nulls target before clearing the fields, so any second call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvData = null;
    target.tvCommentNum = null;
    target.ivFinish = null;
    target.llComment = null;
  }
}
