/*
 * Connects the two views of a member row in ShopGroupJoinDialog's adapter to its ViewHolder. The
 * constructor finds the avatar image and the group-leader flag in the row view and assigns them,
 * and unbind clears both. Each lookup throws an exception naming the field if the layout lacks the
 * id or holds a view of the wrong type.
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

public class ShopGroupJoinDialog$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShopGroupJoinDialog.MyAdapter.ViewHolder target;

    @UiThread
    public ShopGroupJoinDialog$MyAdapter$ViewHolder_ViewBinding(ShopGroupJoinDialog.MyAdapter.ViewHolder target,
                                                                View source) {
        this.target = target;

        target.imgGroupper = Utils.findRequiredViewAsType(source, R.id.img_groupper, "field 'imgGroupper'",
                ImageView.class);
        target.grouperFlag = Utils.findRequiredViewAsType(source, R.id.grouper_flag, "field 'grouperFlag'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopGroupJoinDialog.MyAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of doing nothing, so each binding is cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgGroupper = null;
        target.grouperFlag = null;
    }
}
