/*
 * Wires WEBActivity's views to its fields. The constructor finds each required view in source by
 * id, casts it into the matching target field, and gives relativeBack a debounced click listener
 * that calls onViewClicked. unbind nulls those fields and removes the listener. It can succeed
 * only once: a second call throws IllegalStateException because target has already been cleared.
 */
package com.cytetro.godcar.newui;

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

public class WEBActivity_ViewBinding implements Unbinder {
  private WEBActivity target;

  private View relativeBackView;

  @UiThread
  public WEBActivity_ViewBinding(WEBActivity target) {
    // Uses the activity window's decor view as the source, so the activity's layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WEBActivity_ViewBinding(final WEBActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has the wrong type; the quoted
    // description names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    // Kept so unbind can remove the listener after target.relativeBack has been nulled.
    relativeBackView = view;
    // A debounced listener ignores rapid repeat clicks, so onViewClicked does not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WEBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.webView = null;

    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
  }
}
