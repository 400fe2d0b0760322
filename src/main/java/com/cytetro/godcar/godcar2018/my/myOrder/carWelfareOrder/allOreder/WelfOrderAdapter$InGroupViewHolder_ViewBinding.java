/*
 * Finds the nine child views of one in-group order row and stores them on an InGroupViewHolder,
 * then later releases them. The constructor looks up each view by resource id, checks it against
 * the holder field's type and assigns it. unbind sets the same nine fields back to null. The
 * binding keeps the holder in target between the two calls, and each binding can be unbound once.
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

public class WelfOrderAdapter$InGroupViewHolder_ViewBinding implements Unbinder {
  private WelfOrderAdapter.InGroupViewHolder target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws if source has no view with that id
   * or the view has another class. The quoted field name goes into that error, so a layout
   * mismatch fails here rather than as a null later.
   */
  @UiThread
  public WelfOrderAdapter$InGroupViewHolder_ViewBinding(WelfOrderAdapter.InGroupViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.userNum = Utils.findRequiredViewAsType(source, R.id.userNum, "field 'userNum'", TextView.class);
    target.leftlayout = Utils.findRequiredViewAsType(source, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.activityTime = Utils.findRequiredViewAsType(source, R.id.activityTime, "field 'activityTime'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfOrderAdapter.InGroupViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding pairs with one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means the binding also lets go of the holder itself.
    this.target = null;

    target.name = null;
    target.status = null;
    target.userNum = null;
    target.leftlayout = null;
    target.image = null;
    target.topLayout = null;
    target.activityTime = null;
    target.share = null;
    target.itemLayout = null;
  }
}
