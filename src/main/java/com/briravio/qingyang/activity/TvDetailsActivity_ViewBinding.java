// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.qingyang.R;
import com.dueeeke.videoplayer.player.VideoView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds sixteen view fields of TvDetailsActivity and nulls all of them in unbind. They include the
 * VideoView player, cover image and layout, the tv_comment_num and tv_hits texts, three share rows
 * and the bottom view; no click listeners are set here.
 */
public class TvDetailsActivity_ViewBinding implements Unbinder {
  private TvDetailsActivity target;

  @UiThread
  public TvDetailsActivity_ViewBinding(TvDetailsActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvDetailsActivity_ViewBinding(TvDetailsActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or mismatched class throws IllegalStateException
    // naming the quoted field, so the layout must contain all sixteen views.
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // video_player must be the VideoView from com.dueeeke.videoplayer, not
    // android.widget.VideoView, or the type check fails.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoView'", VideoView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentTotal'", TextView.class);
    // The share field numbers do not follow the id order: llShare1 is ll_share_friends, llShare2
    // is ll_share_wechat and llShare3 is ll_share_qq.
    target.llShare2 = Utils.findRequiredViewAsType(source, R.id.ll_share_wechat, "field 'llShare2'", LinearLayout.class);
    target.llShare3 = Utils.findRequiredViewAsType(source, R.id.ll_share_qq, "field 'llShare3'", LinearLayout.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tv_news_date, "field 'tvNewsDate'", TextView.class);
    target.llShare1 = Utils.findRequiredViewAsType(source, R.id.ll_share_friends, "field 'llShare1'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // bottom is bound as a plain View with no type check, so that id may be any view class.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.tvHits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'tvHits'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvDetailsActivity target = this.target;
    // Throws when called a second time, since target is nulled next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // unbind only clears references and calls no method on any view, including mVideoView.
    target.rlCover = null;
    target.rvList = null;
    target.llContent = null;
    target.mVideoView = null;
    target.ivCover = null;
    target.ivLeft = null;
    target.llTitle = null;
    target.tvCommentTotal = null;
    target.llShare2 = null;
    target.llShare3 = null;
    target.tvNewsTitle = null;
    target.tvNewsDate = null;
    target.llShare1 = null;
    target.ivRight = null;
    target.bottom = null;
    target.tvHits = null;
  }
}
