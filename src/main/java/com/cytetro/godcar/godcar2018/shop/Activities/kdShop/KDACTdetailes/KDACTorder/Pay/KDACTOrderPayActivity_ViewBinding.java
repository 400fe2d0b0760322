/*
 * Binds the payment screen's views to the activity's fields and sends clicks on the back area and
 * the pay button to onViewClicked, which switches on view id. The constructor looks up each
 * required view by id and type, and keeps the two clickable views so unbind can clear the fields
 * and remove their listeners. unbind may run only once per instance.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class KDACTOrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null also marks the binding as cleared.
   */
  private KDACTOrderPayActivity target;

  /**
   * Kept so unbind can still detach listeners after it has nulled the activity's fields.
   */
  private View relativeBackView;

  private View btnLetGoView;

  @UiThread
  public KDACTOrderPayActivity_ViewBinding(KDACTOrderPayActivity target) {
    // The decor view covers the whole layout, so the content view must be set first, as the
    // activity does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KDACTOrderPayActivity_ViewBinding(final KDACTOrderPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackView = view;
    // The debouncing listener lets a rapid double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.weixinRadioBtn = Utils.findRequiredViewAsType(source, R.id.weixin_radio_btn, "field 'weixinRadioBtn'", RadioButton.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.zhifubaoRadioBtn = Utils.findRequiredViewAsType(source, R.id.zhifubao_radio_btn, "field 'zhifubaoRadioBtn'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_let_go, "field 'btnLetGo' and method 'onViewClicked'");
    target.btnLetGo = Utils.castView(view, R.id.btn_let_go, "field 'btnLetGo'", TextView.class);
    btnLetGoView = view;
    // Pay button clicks also pass through debouncing before the activity runs its 20-minute check
    // and the payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KDACTOrderPayActivity target = this.target;
    // A repeated unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.tvMoney = null;
    target.image1 = null;
    target.weixinRadioBtn = null;
    target.image2 = null;
    target.zhifubaoRadioBtn = null;
    target.btnLetGo = null;

    // Removing the listeners releases the anonymous classes' reference to the old activity.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
    btnLetGoView.setOnClickListener(null);
    btnLetGoView = null;
  }
}
