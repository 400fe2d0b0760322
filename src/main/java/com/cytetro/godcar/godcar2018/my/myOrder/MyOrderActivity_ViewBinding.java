/*
 * Wires MyOrderActivity to its layout. The constructor fills the activity's four TextView fields
 * and attaches a click listener to each of four rows, all routed to onViewClicked. unbind reverses
 * this by clearing the fields and detaching the listeners, and it may run only once per binding.
 */
package com.cytetro.godcar.godcar2018.my.myOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

/**
 * Holds the bound activity plus each clicked view, so unbind can later reach the same views that
 * received listeners.
 */
public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View view2131297540;

  private View view2131298526;

  private View view2131296980;

  private View view2131297347;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing view or one of the wrong type fails at bind time with
    // a message naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.welfareNum = Utils.findRequiredViewAsType(source, R.id.welfareNum, "field 'welfareNum'", TextView.class);
    target.insuranceNum = Utils.findRequiredViewAsType(source, R.id.insuranceNum, "field 'insuranceNum'", TextView.class);
    target.peccancyNum = Utils.findRequiredViewAsType(source, R.id.peccancyNum, "field 'peccancyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeBack, "method 'onViewClicked'");
    view2131297540 = view;
    // The debouncing listener ignores a click that follows too closely on another, so a fast
    // double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.welfare, "method 'onViewClicked'");
    view2131298526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance, "method 'onViewClicked'");
    view2131296980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.peccancy, "method 'onViewClicked'");
    view2131297347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // Because target is nulled right after this check, a second unbind fails here instead of
    // clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.welfareNum = null;
    target.insuranceNum = null;
    target.peccancyNum = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131297540.setOnClickListener(null);
    view2131297540 = null;
    view2131298526.setOnClickListener(null);
    view2131298526 = null;
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131297347.setOnClickListener(null);
    view2131297347 = null;
  }
}
