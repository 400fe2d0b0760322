/*
 * Wires CouponDetailsActivity's annotated fields to views found under a source view and attaches
 * the back bar's click handler. The one-argument constructor uses the activity window's decor view
 * as the source, so setContentView must already have run. unbind reverses every assignment,
 * detaches the listener and clears the target. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class CouponDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CouponDetailsActivity target;

    /**
     * Keeps the back bar view so unbind can still remove its listener after the field has been set
     * to null.
     */
    private View view2131297540;

    @UiThread
    public CouponDetailsActivity_ViewBinding(CouponDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponDetailsActivity_ViewBinding(final CouponDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another type, so the layout must contain every one of these views.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
        target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
        view2131297540 = view;
        // The debouncing listener ignores a click that comes too soon after the previous one, then
        // calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.textCar = Utils.findRequiredViewAsType(source, R.id.text_car, "field 'textCar'", TextView.class);
        target.reTop2 = Utils.findRequiredViewAsType(source, R.id.re_top2, "field 'reTop2'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.tvZhuangtai = Utils.findRequiredViewAsType(source, R.id.tv_zhuangtai, "field 'tvZhuangtai'", TextView.class);
        target.tvBoot = Utils.findRequiredViewAsType(source, R.id.tv_boot, "field 'tvBoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.relactiveRegistered = null;
        target.imageView1 = null;
        target.relativeBack = null;
        target.tvName = null;
        target.tvMoney = null;
        target.textCar = null;
        target.reTop2 = null;
        target.webView = null;
        target.tvZhuangtai = null;
        target.tvBoot = null;

        // The listener is removed through the saved view, because target.relativeBack was already
        // set to null above.
        view2131297540.setOnClickListener(null);
        view2131297540 = null;
    }
}
