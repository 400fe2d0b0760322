/*
 * Binds ShopGroupJoinDialog's views from a source view and connects the share and join views to
 * its onViewClicked; unbind undoes both. The dialog's own init uses the two-argument constructor
 * with its inflated layout.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class ShopGroupJoinDialog_ViewBinding implements Unbinder {
    private ShopGroupJoinDialog target;

    /**
     * Kept only so unbind can remove the share view's click listener; view2131298223 does the same
     * for join.
     */
    private View view2131298337;
    private View view2131298223;

    @UiThread
    public ShopGroupJoinDialog_ViewBinding(ShopGroupJoinDialog target) {
        // With no explicit source view, the views are looked up in the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopGroupJoinDialog_ViewBinding(final ShopGroupJoinDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'",
                TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'",
                RecyclerView.class);
        target.linearOpreate = Utils.findRequiredViewAsType(source, R.id.linearOpreate, "field 'linearOpreate'",
                LinearLayout.class);
        target.tvLastNum = Utils.findRequiredViewAsType(source, R.id.tv_last_num, "field 'tvLastNum'",
                TextView.class);
        target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'tvTimeDown'",
                TextView.class);
        // The field and the click listener come from one lookup, so the share field is the same
        // view that receives the listener.
        View view = Utils.findRequiredView(source, R.id.tv_shear, "field 'tvShear' and method 'onViewClicked'");
        target.tvShear = Utils.castView(view, R.id.tv_shear, "field 'tvShear'",
                TextView.class);
        view2131298337 = view;
        // The debounced listener drops further taps until the current one has been handled on the
        // main thread, then calls onViewClicked with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
        target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'",
                TextView.class);
        view2131298223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopGroupJoinDialog target = this.target;
        // Calling unbind twice throws instead of quietly succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.list = null;
        target.linearOpreate = null;
        target.tvLastNum = null;
        target.tvTimeDown = null;
        target.tvShear = null;
        target.tvJoin = null;

        // Removing the listeners means the views no longer hold the dialog through the anonymous
        // listener classes.
        view2131298337.setOnClickListener(null);
        view2131298337 = null;
        view2131298223.setOnClickListener(null);
        view2131298223 = null;
    }
}
