/*
 * Connects the activity's four product tiles to onViewClicked. The constructor looks up each tile
 * in the given root view, stores li_buy1 in the activity's liBuy1 field, and gives every tile a
 * DebouncingOnClickListener that forwards the tapped view to onViewClicked. Each tile is also kept
 * in its own field so that unbind can remove the listeners later, and unbind may run only once.
 */
package com.cytetro.godcar.autoInsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.R;

public class AutoInsuranceHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AutoInsuranceHomepageActivity target;

  private View view2131297042;

  private View view2131297041;

  private View view2131297066;

  private View view2131297067;

  @UiThread
  public AutoInsuranceHomepageActivity_ViewBinding(AutoInsuranceHomepageActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoInsuranceHomepageActivity_ViewBinding(final AutoInsuranceHomepageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout; the text
    // names the field and method that need the view.
    view = Utils.findRequiredView(source, R.id.li_buy1, "field 'liBuy1' and method 'onViewClicked'");
    target.liBuy1 = Utils.castView(view, R.id.li_buy1, "field 'liBuy1'", LinearLayout.class);
    view2131297042 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_buy, "method 'onViewClicked'");
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_look_order, "method 'onViewClicked'");
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_loook_gift, "method 'onViewClicked'");
    view2131297067 = view;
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
    AutoInsuranceHomepageActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liBuy1 = null;

    // Removing each listener drops the tile's reference to the activity through the anonymous
    // listener.
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
  }
}
