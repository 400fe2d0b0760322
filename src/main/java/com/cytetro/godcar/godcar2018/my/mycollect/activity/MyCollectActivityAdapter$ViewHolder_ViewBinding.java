/*
 * Binds the seventeen view fields of the activity-list row holder to views inside one inflated
 * row. The constructor looks up each id under the row view and fails at once if a view is missing
 * or of an unexpected type, so the row layout must contain all of them. unbind clears every field
 * and can run only once. No click listeners are wired here; the adapter attaches them on each
 * bind.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.activity;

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

public class MyCollectActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled, set to null by unbind to mark the binding as cleared.
   */
  private MyCollectActivityAdapter.ViewHolder target;

  @UiThread
  public MyCollectActivityAdapter$ViewHolder_ViewBinding(MyCollectActivityAdapter.ViewHolder target,
      View source) {
    // source is the row's item view, so lookups are confined to that row rather than the whole
    // list.
    this.target = target;

    // Each lookup's description string is used only in the error message raised when the view is
    // absent or has the wrong type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.now = Utils.findRequiredViewAsType(source, R.id.now, "field 'now'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.tvGroupState = Utils.findRequiredViewAsType(source, R.id.tv_group_state, "field 'tvGroupState'", TextView.class);
    target.tvGroupTime = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'tvGroupTime'", TextView.class);
    target.reDownTime = Utils.findRequiredViewAsType(source, R.id.re_down_time, "field 'reDownTime'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.rePrice = Utils.findRequiredViewAsType(source, R.id.re_price, "field 'rePrice'", RelativeLayout.class);
    target.ttOldPrice = Utils.findRequiredViewAsType(source, R.id.tt_old_price, "field 'ttOldPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
    target.actTimes = Utils.findRequiredViewAsType(source, R.id.act_times, "field 'actTimes'", TextView.class);
    target.reOldPrice = Utils.findRequiredViewAsType(source, R.id.re_old_price, "field 'reOldPrice'", RelativeLayout.class);
    // The checkbox is bound like any other view; the adapter sets its visibility and checked state
    // on each bind.
    target.checkboxEdit = Utils.findRequiredViewAsType(source, R.id.checkbox_edit, "field 'checkboxEdit'", CheckBox.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivityAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the row views be released with the holder.
    target.image = null;
    target.type = null;
    target.now = null;
    target.status = null;
    target.tvGroupState = null;
    target.tvGroupTime = null;
    target.reDownTime = null;
    target.name = null;
    target.money = null;
    target.location = null;
    target.rePrice = null;
    target.ttOldPrice = null;
    target.oldPrice = null;
    target.actTimes = null;
    target.reOldPrice = null;
    target.checkboxEdit = null;
    target.itemLayout = null;
  }
}
