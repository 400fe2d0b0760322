/*
 * Connects the five row views of a GroupMakedAdapter.ViewHolder to its fields and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus _ViewBinding. The class name must therefore keep this exact form, and the
 * holder's fields must not be private.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class GroupMakedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupMakedAdapter.ViewHolder target;

  @UiThread
  public GroupMakedAdapter$ViewHolder_ViewBinding(GroupMakedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the row layout or the view is not of
    // the given type, and the message names the field.
    target.imgGroupper = Utils.findRequiredViewAsType(source, R.id.img_groupper, "field 'imgGroupper'", ImageView.class);
    target.tvGroupperName = Utils.findRequiredViewAsType(source, R.id.tv_groupper_name, "field 'tvGroupperName'", TextView.class);
    target.tvRoupHas = Utils.findRequiredViewAsType(source, R.id.tv_roup_has, "field 'tvRoupHas'", TextView.class);
    target.tvGroupTimer = Utils.findRequiredViewAsType(source, R.id.tv_group_timer, "field 'tvGroupTimer'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMakedAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGroupper = null;
    target.tvGroupperName = null;
    target.tvRoupHas = null;
    target.tvGroupTimer = null;
    target.btnJoin = null;
  }
}
