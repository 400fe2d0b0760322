/*
 * Binds a RoadTrip fragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the matching fragment field and gives toTopBtn a click listener that forwards to
 * onViewClicked. unbind clears those fields and the listener again, and a second call throws.
 */
package com.cytetro.godcar.godcar2018.message.Colligate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;

public class RoadTrip_ViewBinding implements Unbinder {
  private RoadTrip target;

  /**
   * Remembered so that unbind can take the listener off the same button.
   */
  private View toTopBtnView;

  @UiThread
  public RoadTrip_ViewBinding(final RoadTrip target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent or its view has the wrong type. Lookups are independent, so their order does not
    // matter.
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeadView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.toTopBtn, "field 'toTopBtn' and method 'onViewClicked'");
    target.toTopBtn = Utils.castView(view, R.id.toTopBtn, "field 'toTopBtn'", ImageButton.class);
    toTopBtnView = view;
    // DebouncingOnClickListener drops clicks until its reset, posted to the main thread, has run,
    // which stops a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadTrip target = this.target;
    // Fails fast on a repeated unbind, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshHeader = null;
    target.listView = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.toTopBtn = null;

    // Detaching the listener ends the button's hold on the fragment through the anonymous
    // listener.
    toTopBtnView.setOnClickListener(null);
    toTopBtnView = null;
  }
}
