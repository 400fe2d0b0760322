/*
 * Connects WelfareInGroupFragment's seven @BindView fields to views in the inflated layout, and
 * clears them again. The constructor looks up each id in the source view and assigns the fragment
 * field. unbind sets the same fields to null and can run only once.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.welfareInGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;

public class WelfareInGroupFragment_ViewBinding implements Unbinder {
  private WelfareInGroupFragment target;

  @UiThread
  public WelfareInGroupFragment_ViewBinding(WelfareInGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has another type, so the layout must contain all seven ids.
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeadView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreView.class);
    target.iemptyImage = Utils.findRequiredViewAsType(source, R.id.iempty_image, "field 'iemptyImage'", ImageView.class);
    target.iemptyTitle = Utils.findRequiredViewAsType(source, R.id.iempty_title, "field 'iemptyTitle'", TextView.class);
    target.iemptyLay = Utils.findRequiredViewAsType(source, R.id.iempty_lay, "field 'iemptyLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareInGroupFragment target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so whatever happens next, this binding can never be
    // used again.
    this.target = null;

    target.listView = null;
    target.swipeToLoadLayout = null;
    target.swipeRefreshHeader = null;
    target.swipeLoadMoreFooter = null;
    target.iemptyImage = null;
    target.iemptyTitle = null;
    target.iemptyLay = null;
  }
}
