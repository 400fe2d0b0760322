/*
 * Binds the order-creation screen's views to the activity's fields and sends clicks on the back
 * area, the time field and the create button to one handler, onViewClicked, which tells them apart
 * by view id. The constructor looks up every view by resource id in a source view and casts it to
 * the field's type. It also keeps the three clickable views in its own fields, so unbind can later
 * clear the activity's fields and detach those listeners. Each instance is bound once and unbound
 * once, because a second unbind throws.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class KDACTOrderCreatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and that null also marks the
   * binding as already cleared.
   */
  private KDACTOrderCreatActivity target;

  /**
   * The clickable views are kept here as well as on the activity, so unbind can still reach them
   * to remove their listeners after it has nulled the activity's fields.
   */
  private View relativeBackView;

  private View etTimeView;

  private View btnCreatView;

  @UiThread
  public KDACTOrderCreatActivity_ViewBinding(KDACTOrderCreatActivity target) {
    // Using the window's decor view as the source searches the whole activity layout, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KDACTOrderCreatActivity_ViewBinding(final KDACTOrderCreatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // description names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // The lookup and the cast are separate steps so the same reference can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after one it has already
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textView45 = Utils.findRequiredViewAsType(source, R.id.textView45, "field 'textView45'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.textView456 = Utils.findRequiredViewAsType(source, R.id.textView456, "field 'textView456'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.textView4567 = Utils.findRequiredViewAsType(source, R.id.textView4567, "field 'textView4567'", TextView.class);
    target.etOrderType = Utils.findRequiredViewAsType(source, R.id.et_order_type, "field 'etOrderType'", TextView.class);
    target.textView458 = Utils.findRequiredViewAsType(source, R.id.textView458, "field 'textView458'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'onViewClicked'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", TextView.class);
    etTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.orderCount = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'orderCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_creat, "field 'btnCreat' and method 'onViewClicked'");
    target.btnCreat = Utils.castView(view, R.id.btn_creat, "field 'btnCreat'", TextView.class);
    btnCreatView = view;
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
    KDACTOrderCreatActivity target = this.target;
    // A second unbind fails here instead of nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.textView45 = null;
    target.etName = null;
    target.textView456 = null;
    target.etPhone = null;
    target.textView4567 = null;
    target.etOrderType = null;
    target.textView458 = null;
    target.etTime = null;
    target.listview = null;
    target.textCount = null;
    target.orderCount = null;
    target.btnCreat = null;

    // Removing the listeners drops the anonymous classes' hold on the old activity, which they
    // captured as target.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
    etTimeView.setOnClickListener(null);
    etTimeView = null;
    btnCreatView.setOnClickListener(null);
    btnCreatView = null;
  }
}
