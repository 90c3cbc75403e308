// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds TestActivityActivity's top bar and its tv_1 and tv_2 text views, and nulls the three
 * fields in unbind.
 */
public class TestActivityActivity_ViewBinding implements Unbinder {
  private TestActivityActivity target;

  @UiThread
  public TestActivityActivity_ViewBinding(TestActivityActivity target) {
    // Searches under the window's decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivityActivity_ViewBinding(TestActivityActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws IllegalStateException naming the quoted field, so
    // all three views are required.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivityActivity target = this.target;
    // A second unbind fails here, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tv1 = null;
    target.tv2 = null;
  }
}
