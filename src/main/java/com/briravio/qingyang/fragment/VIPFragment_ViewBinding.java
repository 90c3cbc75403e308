// Generated code from Butter Knife. Do not modify!
package com.briravio.qingyang.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.qingyang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds VIPFragment's views and routes clicks on 23 of them to the fragment's single onClick(View)
 * method, which has to tell them apart by view id. Eleven views are also stored in the fragment's
 * fields, seven of them clickable; the other sixteen clickable views are kept only in this class.
 */
public class VIPFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private VIPFragment target;

  /**
   * Each viewXXXX field holds one clickable view so unbind can remove that view's listener; they
   * are written once in the constructor and read again only in unbind.
   */
  private View view7f090085;

  private View view7f09036d;

  private View view7f090194;

  private View view7f0901aa;

  private View view7f0901ca;

  private View view7f0901a9;

  private View view7f090150;

  private View view7f09037e;

  private View view7f090380;

  private View view7f09037f;

  private View view7f0901c4;

  private View view7f090352;

  private View view7f090328;

  private View view7f090379;

  private View view7f0901b3;

  private View view7f090345;

  private View view7f090378;

  private View view7f090344;

  private View view7f0901a8;

  private View view7f0901c2;

  private View view7f090169;

  private View view7f0901b9;

  private View view7f0901a7;

  /**
   * target is final so the anonymous listeners below can capture it. Because unbind detaches every
   * listener set here, no click reaches the fragment after its bindings are released.
   */
  @UiThread
  public VIPFragment_ViewBinding(final VIPFragment target, View source) {
    this.target = target;

    // One scratch variable is reused: each clickable view is fetched into it, cast into a fragment
    // field when it has one, saved in its viewXXXX field and given a listener.
    View view;
    // Views without a click handler use a single findRequiredViewAsType call, which both looks the
    // view up and checks its type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // The description names both the field and the method, so the exception thrown for a missing
    // id says which binding failed.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onClick'");
    // castView checks the found view against CircleImageView and throws with the same description
    // if the layout holds another type.
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    // Stored so unbind can call setOnClickListener(null) on this exact view.
    view7f090085 = view;
    // DebouncingOnClickListener filters out clicks that follow too closely on a previous one
    // before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onClick must read the id from p0 to
        // know which control was tapped.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onClick'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    view7f09036d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_sign, "field 'ivToSign' and method 'onClick'");
    target.ivToSign = Utils.castView(view, R.id.iv_to_sign, "field 'ivToSign'", ImageView.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The honor and points text views are display-only: no listener is attached, so they have no
    // viewXXXX field.
    target.mTvHonor = Utils.findRequiredViewAsType(source, R.id.tv_honor, "field 'mTvHonor'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    // ll_my_store is both a field and a click source, so it goes through findRequiredView plus
    // castView rather than findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.ll_my_store, "field 'llMyStore' and method 'onClick'");
    target.llMyStore = Utils.castView(view, R.id.ll_my_store, "field 'llMyStore'", LinearLayout.class);
    view7f0901aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The llMyComment field is filled from the ll_zan id; the description repeats the field name,
    // so a missing id is reported as llMyComment.
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llMyComment' and method 'onClick'");
    target.llMyComment = Utils.castView(view, R.id.ll_zan, "field 'llMyComment'", LinearLayout.class);
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_release, "field 'llMyRelase' and method 'onClick'");
    target.llMyRelase = Utils.castView(view, R.id.ll_my_release, "field 'llMyRelase'", LinearLayout.class);
    view7f0901a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on each view is bound for clicks only: no fragment field receives it, and its id
    // is written as a plain integer rather than an R.id constant, so renaming or removing that id
    // in the layout is not caught when this class compiles.
    view = Utils.findRequiredView(source, 2131297150, "method 'onClick'");
    view7f09037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297152, "method 'onClick'");
    view7f090380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297151, "method 'onClick'");
    view7f09037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296708, "method 'onClick'");
    view7f0901c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297106, "method 'onClick'");
    view7f090352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297064, "method 'onClick'");
    view7f090328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297145, "method 'onClick'");
    view7f090379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296691, "method 'onClick'");
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297093, "method 'onClick'");
    view7f090345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297144, "method 'onClick'");
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297092, "method 'onClick'");
    view7f090344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296680, "method 'onClick'");
    view7f0901a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296706, "method 'onClick'");
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296617, "method 'onClick'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296697, "method 'onClick'");
    view7f0901b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the 23 click bindings; unbind has to clear the same set.
    view = Utils.findRequiredView(source, 2131296679, "method 'onClick'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up; calling it twice throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VIPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the check above.
    this.target = null;

    // Only the eleven views that were assigned to fragment fields are nulled here; the sixteen
    // click-only views were never stored on the fragment.
    target.mTopBar = null;
    target.mCivAvatar = null;
    target.mTvUserName = null;
    target.ivToSign = null;
    target.mTvHonor = null;
    target.tvPoints = null;
    target.llMyStore = null;
    target.refreshLayout = null;
    target.llMyComment = null;
    target.llMyRelase = null;
    target.ivEdit = null;

    // Each listener is detached before its reference is dropped, so a view that is still alive no
    // longer holds a listener that captures the fragment.
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f09036d.setOnClickListener(null);
    view7f09036d = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f0901aa.setOnClickListener(null);
    view7f0901aa = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
    view7f090380.setOnClickListener(null);
    view7f090380 = null;
    view7f09037f.setOnClickListener(null);
    view7f09037f = null;
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f090352.setOnClickListener(null);
    view7f090352 = null;
    view7f090328.setOnClickListener(null);
    view7f090328 = null;
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    view7f090345.setOnClickListener(null);
    view7f090345 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    view7f090344.setOnClickListener(null);
    view7f090344 = null;
    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
    view7f0901a7.setOnClickListener(null);
    // After the last pair every viewXXXX field is null and this binding holds no views.
    view7f0901a7 = null;
  }
}
