/*
 * Wires PaySuccedActivity's annotated fields to the views in its layout and routes taps on the
 * back layout to onViewClicked. The one-argument constructor searches the window's decor view.
 * unbind clears the fields and the listener, and it can run only once per binding.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class PaySuccedActivity_ViewBinding implements Unbinder {
  private PaySuccedActivity target;

  private View relativeBackView;

  @UiThread
  public PaySuccedActivity_ViewBinding(PaySuccedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccedActivity_ViewBinding(final PaySuccedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and it names the
    // field in the message, so the layout and the fields must change together.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    // The back view is kept so that unbind can remove its listener later.
    relativeBackView = view;
    // The debouncing listener ignores further taps until a reset posted to the main thread runs,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccedActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.tvMsg = null;

    // Removing the listener drops the view's reference to the activity, which it held through the
    // anonymous listener.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
  }
}
