/*
 * Connects an Evaluation instance to its inflated layout. The constructor finds each bound view by
 * id, stores it in the fragment's field and gives toTopBtn a click listener that calls
 * onViewClicked. unbind undoes this by clearing the fields and the listener, and it may run only
 * once.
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

public class Evaluation_ViewBinding implements Unbinder {
  private Evaluation target;

  /**
   * Kept only so that unbind can remove the click listener from the same view.
   */
  private View toTopBtnView;

  @UiThread
  public Evaluation_ViewBinding(final Evaluation target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the quoted field, if the id is missing from the layout
    // or its view has another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toTopBtn, "field 'toTopBtn' and method 'onViewClicked'");
    target.toTopBtn = Utils.castView(view, R.id.toTopBtn, "field 'toTopBtn'", ImageButton.class);
    toTopBtnView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeadView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Evaluation target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.toTopBtn = null;
    target.swipeRefreshHeader = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;

    // Removing the listener drops the view's reference to the fragment, which the anonymous
    // listener holds.
    toTopBtnView.setOnClickListener(null);
    toTopBtnView = null;
  }
}
