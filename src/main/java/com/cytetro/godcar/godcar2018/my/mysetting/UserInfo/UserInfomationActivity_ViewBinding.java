/*
 * Binds the views in UserInfomationActivity's layout to the activity's fields and sends clicks on
 * the back row, the registered row and the image row to the activity's onViewClicked. Each
 * required view is looked up by id under the given source root. A missing view or a wrong type
 * throws at construction, and the quoted field description appears in the message. The three
 * clickable views are also kept in their own fields, so unbind can take their listeners off again.
 * unbind must run exactly once; after it, this object no longer refers to the activity.
 */
package com.cytetro.godcar.godcar2018.my.mysetting.UserInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class UserInfomationActivity_ViewBinding implements Unbinder {
  private UserInfomationActivity target;

  private View view7f090504;

  private View view7f0904fa;

  private View view7f090228;

  @UiThread
  public UserInfomationActivity_ViewBinding(UserInfomationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfomationActivity_ViewBinding(final UserInfomationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The lookup and the cast are split so the plain View can go into view7f090504 for listener
    // removal, while the typed RelativeLayout goes into the activity field.
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    view7f090504 = view;
    // DebouncingOnClickListener is ButterKnife's click listener that drops rapid repeat taps
    // before they reach doClick; all three clickable views forward to the same onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relactiveRegistered, "field 'relactiveRegistered' and method 'onViewClicked'");
    target.relactiveRegistered = Utils.castView(view, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    view7f0904fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userName and userImage get no listener, so they only bind fields and need no entry among the
    // retained views.
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageLayout, "field 'imageLayout' and method 'onViewClicked'");
    target.imageLayout = Utils.castView(view, R.id.imageLayout, "field 'imageLayout'", RelativeLayout.class);
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfomationActivity target = this.target;
    // A second unbind finds target already null and throws here, instead of running into the view
    // fields that were cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it can no longer reach views that may outlive the
    // binding.
    target.tvTitle = null;
    target.relativeBack = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.userName = null;
    target.userImage = null;
    target.imageLayout = null;

    // Each retained view drops its listener because the anonymous listeners capture target;
    // without this the views would keep the activity reachable.
    view7f090504.setOnClickListener(null);
    view7f090504 = null;
    view7f0904fa.setOnClickListener(null);
    view7f0904fa = null;
    view7f090228.setOnClickListener(null);
    view7f090228 = null;
  }
}
