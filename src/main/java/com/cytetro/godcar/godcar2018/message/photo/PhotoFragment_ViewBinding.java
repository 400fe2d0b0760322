/*
 * Binds PhotoFragment's five view fields to the inflated layout and routes clicks on toTopBtn to
 * onViewClicked; unbind reverses both. Each lookup throws if the id is missing or the view has the
 * wrong class, so layout fragment_list2 must contain all five ids.
 */
package com.cytetro.godcar.godcar2018.message.photo;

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

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's fields have been nulled.
   */
  private View toTopBtnView;

  @UiThread
  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeadView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    View view;
    // The view is fetched untyped so the same instance serves as both the field and the click
    // source. castView then checks its type.
    view = Utils.findRequiredView(source, R.id.toTopBtn, "field 'toTopBtn' and method 'onViewClicked'");
    target.toTopBtn = Utils.castView(view, R.id.toTopBtn, "field 'toTopBtn'", ImageButton.class);
    toTopBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshHeader = null;
    target.listView = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.toTopBtn = null;

    // Removing the listener stops the button from calling into a fragment whose view is gone.
    toTopBtnView.setOnClickListener(null);
    toTopBtnView = null;
  }
}
