// Generated code from Butter Knife. Do not modify!
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.wmlib.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the pager, two icons and two texts of WmShowBigImgActivity once at bind time, and drops
 * them in unbind.
 */
public class WmShowBigImgActivity_ViewBinding implements Unbinder {
  private WmShowBigImgActivity target;

  @UiThread
  public WmShowBigImgActivity_ViewBinding(WmShowBigImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view to search; the one-argument form passes the decor view.
   */
  @UiThread
  public WmShowBigImgActivity_ViewBinding(WmShowBigImgActivity target, View source) {
    this.target = target;

    // Both the field and the id must exist and match the listed type, or binding fails at once
    // with an exception.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvToSave = Utils.findRequiredViewAsType(source, R.id.tv_to_save, "field 'tvToSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmShowBigImgActivity target = this.target;
    // Throws on a second call, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these fields, because they are null.
    target.viewPager = null;
    target.ivCancel = null;
    target.ivDelete = null;
    target.tvNum = null;
    target.tvToSave = null;
  }
}
