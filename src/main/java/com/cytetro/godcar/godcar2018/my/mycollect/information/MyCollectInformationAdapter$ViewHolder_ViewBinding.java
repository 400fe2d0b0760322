/*
 * Fills a list row holder's view fields from the row layout and nulls them again in unbind. The
 * adapter's ViewHolder constructor triggers this binding through ButterKnife.bind. Each lookup
 * uses a required-view helper, so an id missing from the row layout, or a view of another type,
 * throws instead of leaving a field null. A second unbind throws IllegalStateException because the
 * first call clears target.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class MyCollectInformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCollectInformationAdapter.ViewHolder target;

  @UiThread
  public MyCollectInformationAdapter$ViewHolder_ViewBinding(
      MyCollectInformationAdapter.ViewHolder target, View source) {
    this.target = target;

    // These ids must all exist in item_my_collect_information with the listed types, otherwise
    // creating any row fails.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.imageLayout, "field 'imageLayout'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.couponTime = Utils.findRequiredViewAsType(source, R.id.coupon_time, "field 'couponTime'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", CardView.class);
    target.checkboxEdit = Utils.findRequiredViewAsType(source, R.id.checkbox_edit, "field 'checkboxEdit'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectInformationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every field of the holder is null, so the holder must not be bound to data again.
    target.image = null;
    target.imageLayout = null;
    target.name = null;
    target.status = null;
    target.couponTime = null;
    target.itemLayout = null;
    target.checkboxEdit = null;
  }
}
