/*
 * Connects AccountDetailActivity's annotated fields to views in its layout, routes clicks on four
 * of them to onViewClicked, and undoes all of it in unbind. The constructor finds each view by id
 * under a root view and assigns it straight into the activity's package-visible fields. The four
 * clickable views are also kept here so their listeners can be removed later. unbind may be called
 * at most once, after which the activity's view fields are null.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.AccountDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.cytetro.godcar.godcar2018.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks that unbinding has already happened.
   */
  private AccountDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View relativeBackView;
  private View btnAllOrderView;
  private View cTimeView;
  private View accountDetailView;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // Uses the window's decor view as search root, so the activity's content view must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids fails here with an exception
    // naming the field.
    target.shopIamge = Utils.findRequiredViewAsType(source, R.id.shopIamge, "field 'shopIamge'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // Clickable views are found once, cast for the field and given a listener; the same pattern
    // repeats for btn_all_order, c_time and accountDetail.
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackView = view;
    // The debouncing listener ignores a click that follows another before it has been reset,
    // guarding against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.headTop = Utils.findRequiredViewAsType(source, R.id.head_top, "field 'headTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_all_order, "field 'btnAllOrder' and method 'onViewClicked'");
    target.btnAllOrder = Utils.castView(view, R.id.btn_all_order, "field 'btnAllOrder'", TextView.class);
    btnAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carImage = Utils.findRequiredViewAsType(source, R.id.carImage, "field 'carImage'", ImageView.class);
    target.carNo = Utils.findRequiredViewAsType(source, R.id.carNo, "field 'carNo'", TextView.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RelativeLayout.class);
    target.carIcon = Utils.findRequiredViewAsType(source, R.id.carIcon, "field 'carIcon'", ImageView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", TextView.class);
    target.reHascar = Utils.findRequiredViewAsType(source, R.id.re_hascar, "field 'reHascar'", RelativeLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.c_time, "field 'cTime' and method 'onViewClicked'");
    target.cTime = Utils.castView(view, R.id.c_time, "field 'cTime'", TextView.class);
    cTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyCount = Utils.findRequiredViewAsType(source, R.id.money_count, "field 'moneyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accountDetail, "field 'accountDetail' and method 'onViewClicked'");
    target.accountDetail = Utils.castView(view, R.id.accountDetail, "field 'accountDetail'", TextView.class);
    accountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name chart differs from its id, pieChart, and the id is what the layout must
    // provide.
    target.chart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'chart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A second unbind throws rather than silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopIamge = null;
    target.tvTitle = null;
    target.titleLayout = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.headTop = null;
    target.btnAllOrder = null;
    target.carImage = null;
    target.carNo = null;
    target.re = null;
    target.carIcon = null;
    target.carType = null;
    target.reHascar = null;
    target.text = null;
    target.cTime = null;
    target.moneyCount = null;
    target.accountDetail = null;
    target.chart = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through these callbacks.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
    btnAllOrderView.setOnClickListener(null);
    btnAllOrderView = null;
    cTimeView.setOnClickListener(null);
    cTimeView = null;
    accountDetailView.setOnClickListener(null);
    accountDetailView = null;
  }
}
