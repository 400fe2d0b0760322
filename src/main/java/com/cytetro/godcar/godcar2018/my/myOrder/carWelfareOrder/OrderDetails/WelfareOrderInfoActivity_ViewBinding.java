/*
 * Connects WelfareOrderInfoActivity's annotated fields to the views in its layout and sends clicks
 * on six of those views to onViewClicked. The constructor looks up each id under the source view,
 * and the lookup fails if a view is missing or has the wrong type. The six clickable views are
 * also kept in fields of their own so that unbind can remove their listeners. unbind clears every
 * activity field and listener, and it may run only once; a second call throws.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class WelfareOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private WelfareOrderInfoActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these six views.
   */
  private View relativeBackView;
  private View btnOrderContentView;
  private View btnCallView;
  private View btnNavView;
  private View tvOrderStateView;
  private View btnRefundView;

  @UiThread
  public WelfareOrderInfoActivity_ViewBinding(WelfareOrderInfoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareOrderInfoActivity_ViewBinding(final WelfareOrderInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up as a plain View, cast into the activity
    // field, and kept for unbind.
    View view;
    // Throws when the id is missing or the view is not a TextView. The quoted text names the field
    // in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackView = view;
    // The debouncing listener ignores repeated taps until it re-enables itself on the main thread,
    // so a quick double tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and onViewClicked chooses what to do from its id.
        target.onViewClicked(p0);
      }
    });
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_content, "field 'btnOrderContent' and method 'onViewClicked'");
    target.btnOrderContent = Utils.castView(view, R.id.btn_order_content, "field 'btnOrderContent'", RelativeLayout.class);
    btnOrderContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", RelativeLayout.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tShopAddress = Utils.findRequiredViewAsType(source, R.id.t_shop_address, "field 'tShopAddress'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onViewClicked'");
    target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", RelativeLayout.class);
    btnNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reAdd = Utils.findRequiredViewAsType(source, R.id.re_add, "field 'reAdd'", RelativeLayout.class);
    target.textView45 = Utils.findRequiredViewAsType(source, R.id.textView45, "field 'textView45'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.textView456 = Utils.findRequiredViewAsType(source, R.id.textView456, "field 'textView456'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.textView4567 = Utils.findRequiredViewAsType(source, R.id.textView4567, "field 'textView4567'", TextView.class);
    target.etOrderType = Utils.findRequiredViewAsType(source, R.id.et_order_type, "field 'etOrderType'", TextView.class);
    target.textView458 = Utils.findRequiredViewAsType(source, R.id.textView458, "field 'textView458'", TextView.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", TextView.class);
    target.liCustomerInfo = Utils.findRequiredViewAsType(source, R.id.li_customer_info, "field 'liCustomerInfo'", LinearLayout.class);
    target.tvOrderNO = Utils.findRequiredViewAsType(source, R.id.tv_orderNO, "field 'tvOrderNO'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    // The order-state label is both displayed text and a click target, so it goes through the same
    // find, cast and listener steps as the buttons.
    view = Utils.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState' and method 'onViewClicked'");
    target.tvOrderState = Utils.castView(view, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    tvOrderStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liOrserInfo = Utils.findRequiredViewAsType(source, R.id.li_orser_info, "field 'liOrserInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refund, "field 'btnRefund' and method 'onViewClicked'");
    // The refund control is bound as a TextView, not a layout, and is cast to that type.
    target.btnRefund = Utils.castView(view, R.id.btn_refund, "field 'btnRefund'", TextView.class);
    btnRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareOrderInfoActivity target = this.target;
    // A second unbind reaches this check, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above holds even if a later step fails.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvTitle = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.shopName = null;
    target.tvUseTime = null;
    target.btnOrderContent = null;
    target.imgShop = null;
    target.btnCall = null;
    target.tShopAddress = null;
    target.shopAddress = null;
    target.btnNav = null;
    target.reAdd = null;
    target.textView45 = null;
    target.etName = null;
    target.textView456 = null;
    target.etPhone = null;
    target.textView4567 = null;
    target.etOrderType = null;
    target.textView458 = null;
    target.etTime = null;
    target.liCustomerInfo = null;
    target.tvOrderNO = null;
    target.tvOrderTime = null;
    target.tvOrderPrice = null;
    target.tvPayType = null;
    target.tvOrderState = null;
    target.liOrserInfo = null;
    target.btnRefund = null;
    target.imgMore = null;

    // Each listener is removed before the view reference is dropped, so those views no longer call
    // back into the activity.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
    btnOrderContentView.setOnClickListener(null);
    btnOrderContentView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnNavView.setOnClickListener(null);
    btnNavView = null;
    tvOrderStateView.setOnClickListener(null);
    tvOrderStateView = null;
    btnRefundView.setOnClickListener(null);
    btnRefundView = null;
  }
}
