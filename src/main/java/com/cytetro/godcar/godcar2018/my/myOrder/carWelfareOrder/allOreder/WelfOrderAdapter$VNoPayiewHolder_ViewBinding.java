/*
 * Finds the ten child views of one unpaid order row and stores them on a VNoPayiewHolder, then
 * later releases them. The constructor looks up each view by resource id, checks its type and
 * assigns it. unbind sets the same ten fields back to null. The binding keeps the holder in target
 * between the two calls and can be unbound once.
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

public class WelfOrderAdapter$VNoPayiewHolder_ViewBinding implements Unbinder {
  private WelfOrderAdapter.VNoPayiewHolder target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws if source has no view with that id
   * or the view has another class. This means a layout lacking activityTime or btnPayMoney fails
   * here rather than when the countdown or pay listener is set.
   */
  @UiThread
  public WelfOrderAdapter$VNoPayiewHolder_ViewBinding(WelfOrderAdapter.VNoPayiewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.activityTime = Utils.findRequiredViewAsType(source, R.id.activityTime, "field 'activityTime'", TextView.class);
    target.leftlayout = Utils.findRequiredViewAsType(source, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.payMoneyText = Utils.findRequiredViewAsType(source, R.id.payMoneyText, "field 'payMoneyText'", TextView.class);
    target.btnPayMoney = Utils.findRequiredViewAsType(source, R.id.btnPayMoney, "field 'btnPayMoney'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfOrderAdapter.VNoPayiewHolder target = this.target;
    // A repeated unbind sees target already null and throws, so each binding pairs with one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first also releases the binding's own reference to the holder.
    this.target = null;

    target.name = null;
    target.activityTime = null;
    target.leftlayout = null;
    target.image = null;
    target.topLayout = null;
    target.line = null;
    target.status = null;
    target.payMoneyText = null;
    target.btnPayMoney = null;
    target.itemLayout = null;
  }
}
