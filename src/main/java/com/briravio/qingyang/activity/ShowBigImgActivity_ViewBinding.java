// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.qingyang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ShowBigImgActivity's cancel and delete icons, save text, image ViewPager and tv_num text,
 * and nulls them in unbind; no click listeners are attached here.
 */
public class ShowBigImgActivity_ViewBinding implements Unbinder {
  private ShowBigImgActivity target;

  @UiThread
  public ShowBigImgActivity_ViewBinding(ShowBigImgActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigImgActivity_ViewBinding(ShowBigImgActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view's class does not match.
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvToSave = Utils.findRequiredViewAsType(source, R.id.tv_to_save, "field 'tvToSave'", TextView.class);
    // viewpager_imgs must be the androidx ViewPager or a subclass of it; another pager class fails
    // the cast check.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_imgs, "field 'viewPager'", ViewPager.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigImgActivity target = this.target;
    // A second unbind throws here, since target is nulled next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.ivDelete = null;
    target.tvToSave = null;
    target.viewPager = null;
    target.tvNum = null;
  }
}
