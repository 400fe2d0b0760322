/*
 * Attaches a list row's five views to the row holder's fields by id, and releases them on unbind.
 * A missing id or a wrong view type in the row layout throws during binding.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.accountdetaillist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class AccountDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountDetailListAdapter.ViewHolder target;

  @UiThread
  public AccountDetailListAdapter$ViewHolder_ViewBinding(AccountDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.carShop = Utils.findRequiredViewAsType(source, R.id.carShop, "field 'carShop'", TextView.class);
    target.carMoney = Utils.findRequiredViewAsType(source, R.id.carMoney, "field 'carMoney'", TextView.class);
    target.carShopType = Utils.findRequiredViewAsType(source, R.id.carShopType, "field 'carShopType'", TextView.class);
    target.carTime = Utils.findRequiredViewAsType(source, R.id.carTime, "field 'carTime'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailListAdapter.ViewHolder target = this.target;
    // The target is cleared on first use, so releasing the same holder twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carShop = null;
    target.carMoney = null;
    target.carShopType = null;
    target.carTime = null;
    target.itemLayout = null;
  }
}
