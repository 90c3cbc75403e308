// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.necer.calendar.Miui10Calendar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SignActivity's Miui10Calendar, iv_sign image, tv_data and tv_desc texts and top bar, and
 * clears all five fields in unbind.
 */
public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the window's decor view as the lookup root; the content view must be set first or the
    // calendar lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // The view with id miui10Calendar must be a Miui10Calendar or a subclass; any other calendar
    // class makes binding fail with IllegalStateException.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.miui10Calendar, "field 'calendar'", Miui10Calendar.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // Protects against a double unbind: the first call nulls target, so the second throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar = null;
    target.ivSign = null;
    target.tvData = null;
    target.tvDesc = null;
    target.topBar = null;
  }
}
