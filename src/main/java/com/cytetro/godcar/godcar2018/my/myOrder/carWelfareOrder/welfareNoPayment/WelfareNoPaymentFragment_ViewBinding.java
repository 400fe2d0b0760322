/*
 * Connects each of the fragment's seven view fields to the view with the matching id in the
 * inflated layout, and clears them again on unbind. The fragment keeps this object as its Unbinder
 * and calls unbind from onDestroyView.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.welfareNoPayment;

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

public class WelfareNoPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private WelfareNoPaymentFragment target;

  @UiThread
  public WelfareNoPaymentFragment_ViewBinding(WelfareNoPaymentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // quoted field name goes into that error message.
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
    WelfareNoPaymentFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.listView = null;
    target.swipeToLoadLayout = null;
    target.swipeRefreshHeader = null;
    target.swipeLoadMoreFooter = null;
    target.iemptyImage = null;
    target.iemptyTitle = null;
    target.iemptyLay = null;
  }
}
