/*
 * Binds AccountOrderDetailActivity's annotated fields to views in its layout and wires the
 * back-area click to onViewClicked. The constructor looks up each id and fails if a required view
 * is missing or has the wrong type. unbind reverses this: it nulls every field and detaches the
 * click listener. It can run only once per binding.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class AccountOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is cleared in unbind, and that is how a second unbind is
   * detected.
   */
  private AccountOrderDetailActivity target;

  /**
   * Kept separately from the target's field so that unbind can still remove the listener after it
   * has nulled the target's fields.
   */
  private View relativeBackView;

  @UiThread
  public AccountOrderDetailActivity_ViewBinding(AccountOrderDetailActivity target) {
    // With no explicit root, views are searched in the activity window's decor view. That is why
    // the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountOrderDetailActivity_ViewBinding(final AccountOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.shopIamge = Utils.findRequiredViewAsType(source, R.id.shopIamge, "field 'shopIamge'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // This single lookup serves both the relativeBack field and the click handler. That is why the
    // error text names the field and the method together.
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackView = view;
    // DebouncingOnClickListener ignores a rapid repeat tap, so a double tap does not call
    // onViewClicked, and with it finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.headTop = Utils.findRequiredViewAsType(source, R.id.head_top, "field 'headTop'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.carNo = Utils.findRequiredViewAsType(source, R.id.carNo, "field 'carNo'", TextView.class);
    target.centerLay = Utils.findRequiredViewAsType(source, R.id.center_lay, "field 'centerLay'", RelativeLayout.class);
    target.carIcon = Utils.findRequiredViewAsType(source, R.id.carIcon, "field 'carIcon'", ImageView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.workeList = Utils.findRequiredViewAsType(source, R.id.workeList, "field 'workeList'", RecyclerView.class);
    target.workAllMoney = Utils.findRequiredViewAsType(source, R.id.workAllMoney, "field 'workAllMoney'", TextView.class);
    target.partsList = Utils.findRequiredViewAsType(source, R.id.partsList, "field 'partsList'", RecyclerView.class);
    target.partsAllMoney = Utils.findRequiredViewAsType(source, R.id.partsAllMoney, "field 'partsAllMoney'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.allMoney, "field 'allMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountOrderDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.shopIamge = null;
    target.tvTitle = null;
    target.titleLayout = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.headTop = null;
    target.image = null;
    target.text = null;
    target.carNo = null;
    target.centerLay = null;
    target.carIcon = null;
    target.carType = null;
    target.shopName = null;
    target.orderNum = null;
    target.orderTime = null;
    target.workeList = null;
    target.workAllMoney = null;
    target.partsList = null;
    target.partsAllMoney = null;
    target.allMoney = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
  }
}
