// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.fragment;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills NewsFragment's four view fields from the inflated layout; Butter Knife's
 * findRequiredViewAsType throws if an id is missing or the view is of another type.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    // Kept only so unbind can null the same fields later.
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.news_viewpager, "field 'viewPager'", ViewPager.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  /**
   * Must run at most once: a second call finds target null and throws. Clearing the fields stops
   * the fragment from holding the old views once its view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.topBar = null;
    target.llTitle = null;
  }
}
