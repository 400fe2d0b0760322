/*
 * Connects an OwnerWealActivity's view fields to views found by resource ID under a root view. It
 * also sends clicks on three layouts to the activity's single onViewClicked method, and unbind
 * reverses all of it. The constructor fills every field and attaches the listeners. It keeps the
 * three clickable views in fields so that unbind can detach their listeners. unbind must be called
 * at most once, because a second call throws.
 */
package com.cytetro.godcar.godcar2018.shop.Activities;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.widget.MyScrollViewPage;

/**
 * Holds the activity only between construction and unbind. A null target is how unbind tells that
 * the bindings are already cleared.
 */
public class OwnerWealActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so the binding stops referring to the
   * activity once it is unbound.
   */
  private OwnerWealActivity target;

  /**
   * The relativeBack view, kept only so that unbind can remove the click listener set on it.
   */
  private View view2131297540;

  /**
   * The firstLayout view, kept for the same listener removal in unbind.
   */
  private View view2131296713;

  /**
   * The secondLayout view, kept for the same listener removal in unbind.
   */
  private View view2131297678;

  @UiThread
  public OwnerWealActivity_ViewBinding(OwnerWealActivity target) {
    // Uses the window's decor view as the search root, so the activity's content views must
    // already be in its window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerWealActivity_ViewBinding(final OwnerWealActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // The view is looked up once and used twice: cast into the field and given the click listener.
    // Its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    view2131297540 = view;
    // Each click calls the activity's onViewClicked with the clicked view. The debouncing listener
    // drops a tap that comes in before the previous click has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable layouts call this same method, so the activity must tell them apart
        // from the view it receives, such as by its ID.
        target.onViewClicked(p0);
      }
    });
    target.firstText = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'firstText'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.first_layout, "field 'firstLayout' and method 'onViewClicked'");
    target.firstLayout = Utils.castView(view, R.id.first_layout, "field 'firstLayout'", RelativeLayout.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondText = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'secondText'", TextView.class);
    target.tvThere = Utils.findRequiredViewAsType(source, R.id.tv_there, "field 'tvThere'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second_layout, "field 'secondLayout' and method 'onViewClicked'");
    target.secondLayout = Utils.castView(view, R.id.second_layout, "field 'secondLayout'", RelativeLayout.class);
    view2131297678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the fields are only looked up and cast, with no listeners attached.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.loginShow = Utils.findRequiredViewAsType(source, R.id.login_show, "field 'loginShow'", LinearLayout.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // Bound as a RelativeLayout, so the tv_top view in the layout must be one, or the cast fails.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", RelativeLayout.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.imgnext3 = Utils.findRequiredViewAsType(source, R.id.imgnext3, "field 'imgnext3'", ImageView.class);
    target.reCarMode = Utils.findRequiredViewAsType(source, R.id.re_car_mode, "field 'reCarMode'", RelativeLayout.class);
    target.tvBuyDate = Utils.findRequiredViewAsType(source, R.id.tv_buy_date, "field 'tvBuyDate'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.imgnext1 = Utils.findRequiredViewAsType(source, R.id.imgnext1, "field 'imgnext1'", ImageView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.etMileage = Utils.findRequiredViewAsType(source, R.id.etMileage, "field 'etMileage'", EditText.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.tvDetection = Utils.findRequiredViewAsType(source, R.id.tv_detection, "field 'tvDetection'", Button.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", MyScrollViewPage.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.noLoginShow = Utils.findRequiredViewAsType(source, R.id.no_login_show, "field 'noLoginShow'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerWealActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views after unbinding.
    target.tvTitle = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.firstText = null;
    target.tvTwo = null;
    target.firstLayout = null;
    target.secondText = null;
    target.tvThere = null;
    target.secondLayout = null;
    target.content = null;
    target.loginShow = null;
    target.imgTop = null;
    target.textview = null;
    target.tvNumber = null;
    target.tvTop = null;
    target.tvCarName = null;
    target.imgnext3 = null;
    target.reCarMode = null;
    target.tvBuyDate = null;
    target.tvDate = null;
    target.imgnext1 = null;
    target.textView3 = null;
    target.etMileage = null;
    target.textView1 = null;
    target.tvDetection = null;
    target.myScrollView = null;
    target.keyboardView = null;
    target.tvKey = null;
    target.noLoginShow = null;

    // Each listener captured the target, so removing it stops the views from reaching the
    // activity.
    view2131297540.setOnClickListener(null);
    view2131297540 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131297678.setOnClickListener(null);
    view2131297678 = null;
  }
}
