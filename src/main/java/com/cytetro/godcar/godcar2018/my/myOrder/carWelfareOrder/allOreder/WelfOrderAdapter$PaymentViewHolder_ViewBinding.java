/*
 * Finds the eleven child views of one paid order row and stores them on a PaymentViewHolder, then
 * later releases them. The constructor looks up each view by resource id, checks its type and
 * assigns it to the holder field. unbind sets the same eleven fields back to null. The binding
 * holds the holder in target between the two calls and can be unbound once.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class WelfOrderAdapter$PaymentViewHolder_ViewBinding implements Unbinder {
  private WelfOrderAdapter.PaymentViewHolder target;

  /**
   * Lookups go through Utils.findRequiredViewAsType, which throws when source lacks the id or the
   * view has another class. Two ids differ in spelling from their fields: tv_use_time feeds
   * tvUseTime and ic_use feeds icUse. The quoted field names appear in the error.
   */
  @UiThread
  public WelfOrderAdapter$PaymentViewHolder_ViewBinding(WelfOrderAdapter.PaymentViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.leftlayout = Utils.findRequiredViewAsType(source, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", CardView.class);
    target.icUse = Utils.findRequiredViewAsType(source, R.id.ic_use, "field 'icUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfOrderAdapter.PaymentViewHolder target = this.target;
    // Unbinding a second time finds target null and throws, so each binding pairs with one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields also drops the binding's own reference to the holder.
    this.target = null;

    target.name = null;
    target.status = null;
    target.leftlayout = null;
    target.image = null;
    target.topLayout = null;
    target.shopName = null;
    target.tvUseTime = null;
    target.user = null;
    target.share = null;
    target.itemLayout = null;
    target.icUse = null;
  }
}
