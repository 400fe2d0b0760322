/*
 * Connects ActionwebviewActivity's fields to views under a root view. A required view that is
 * missing or of the wrong type causes an immediate failure. Taps on the two clickable layouts are
 * routed to onViewClicked. unbind clears the fields and listeners, and it may run only once.
 */
package com.cytetro.godcar.autoInsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.R;

public class ActionwebviewActivity_ViewBinding implements Unbinder {
  private ActionwebviewActivity target;

  private View relactiveRegisteredView;
  private View relativeBackView;

  @UiThread
  public ActionwebviewActivity_ViewBinding(ActionwebviewActivity target) {
    // Uses the window's decor view, so setContentView must already have been called, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionwebviewActivity_ViewBinding(final ActionwebviewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // The view is kept in a field so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.relactiveRegistered, "field 'relactiveRegistered' and method 'onViewClicked'");
    target.relactiveRegistered = Utils.castView(view, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    relactiveRegisteredView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled. This stops a double tap from opening the share panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionwebviewActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.webView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    relactiveRegisteredView.setOnClickListener(null);
    relactiveRegisteredView = null;
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
  }
}
