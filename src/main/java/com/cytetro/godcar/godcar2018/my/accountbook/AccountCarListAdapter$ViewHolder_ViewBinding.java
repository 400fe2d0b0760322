/*
 * Looks up the nine views of one ledger row inside the row's item view and stores them in the
 * ViewHolder's fields. Each lookup requires the id to exist with the given type. unbind nulls the
 * same fields again and refuses a second call.
 */
package com.cytetro.godcar.godcar2018.my.accountbook;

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

public class AccountCarListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AccountCarListAdapter.ViewHolder target;

    @UiThread
    public AccountCarListAdapter$ViewHolder_ViewBinding(AccountCarListAdapter.ViewHolder target, View source) {
        this.target = target;

        // source is the inflated item_my_account_car layout passed in from the ViewHolder
        // constructor.
        target.carImage = Utils.findRequiredViewAsType(source, R.id.carImage, "field 'carImage'", ImageView.class);
        target.carNo = Utils.findRequiredViewAsType(source, R.id.carNo, "field 'carNo'", TextView.class);
        target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RelativeLayout.class);
        target.carIcon = Utils.findRequiredViewAsType(source, R.id.carIcon, "field 'carIcon'", ImageView.class);
        target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.rightLyout = Utils.findRequiredViewAsType(source, R.id.rightLyout, "field 'rightLyout'", LinearLayout.class);
        target.reHascar = Utils.findRequiredViewAsType(source, R.id.re_hascar, "field 'reHascar'", RelativeLayout.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountCarListAdapter.ViewHolder target = this.target;
        // target is cleared before the fields, so calling unbind again reaches this check and
        // throws instead of touching the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carImage = null;
        target.carNo = null;
        target.re = null;
        target.carIcon = null;
        target.carType = null;
        target.money = null;
        target.rightLyout = null;
        target.reHascar = null;
        target.itemLayout = null;
    }
}
