/*
 * Looks up the store details screen's views by id, assigns them to the activity's fields, and
 * sends clicks on the share, collect and "more" buttons to the activity's single onViewClicked
 * method. The constructor must run after the activity's layout is set, or the required lookups
 * find nothing. unbind clears those fields and removes the three click listeners, and it can run
 * only once per binding.
 */
package com.cytetro.godcar.godcar2018.shop.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class StoreDetailsActivity_ViewBinding implements Unbinder {
  private StoreDetailsActivity target;

  /**
   * Keeps the share button so unbind can remove its listener; the next two fields do the same for
   * the collect and "more" buttons.
   */
  private View view2131296459;

  private View view2131296420;

  private View view2131296407;

  @UiThread
  public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailsActivity_ViewBinding(final StoreDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error that Butter Knife raises when the id is missing
    // or the view has another type.
    target.shopLocation = Utils.findRequiredViewAsType(source, R.id.shop_location, "field 'shopLocation'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
    view2131296459 = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // calls onViewClicked once; all three buttons share that method, which must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'onViewClicked'");
    target.btnCollect = Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", CheckBox.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_act_more, "field 'btnActMore' and method 'onViewClicked'");
    target.btnActMore = Utils.castView(view, R.id.btn_act_more, "field 'btnActMore'", TextView.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listAct = Utils.findRequiredViewAsType(source, R.id.list_act, "field 'listAct'", RecyclerView.class);
    target.reAct = Utils.findRequiredViewAsType(source, R.id.re_act, "field 'reAct'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopLocation = null;
    target.tvIntro = null;
    target.btnShare = null;
    target.btnCollect = null;
    target.btnActMore = null;
    target.listAct = null;
    target.reAct = null;

    // Clearing the listeners drops the anonymous classes' references to the activity held by the
    // views.
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
  }
}
