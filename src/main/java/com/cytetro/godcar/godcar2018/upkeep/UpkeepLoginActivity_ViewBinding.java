/*
 * Binds the login screen's views from a layout into the activity's fields and wires two clickable
 * rows to the activity's click handler. The constructor looks up each view by id, checks its type
 * and stores it on the target activity. The two clickable views are also kept in fields of this
 * class so their listeners can be removed later. unbind reverses all of this: it nulls every field
 * on the activity, removes both listeners, and can only succeed once per binding.
 */
package com.cytetro.godcar.godcar2018.upkeep;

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

public class UpkeepLoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; it is set to null by unbind, and that null is what marks the
   * binding as cleared.
   */
  private UpkeepLoginActivity target;

  /**
   * Keeps the relactiveRegistered view so unbind can detach its click listener after the
   * activity's field has been nulled.
   */
  private View view2131297530;

  /**
   * Keeps the relativeBack view for the same reason as the field above.
   */
  private View view2131297540;

  /**
   * Binds against the window's decor view, so the activity's content must already be set before
   * this is called; otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public UpkeepLoginActivity_ViewBinding(UpkeepLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpkeepLoginActivity_ViewBinding(final UpkeepLoginActivity target, View source) {
    // Stored first so that unbind can later tell whether this binding is still active.
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.relactiveRegistered, "field 'relactiveRegistered' and method 'onViewClicked'");
    target.relactiveRegistered = Utils.castView(view, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    view2131297530 = view;
    // Both clickable rows send clicks to the same onViewClicked, so that method must tell them
    // apart by the clicked view's id. The debouncing listener drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The plain lookups from here on find each view and cast it to the given class in one step; a
    // missing id or a mismatched widget type throws at bind time rather than later when the field
    // is used.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.imgTip = Utils.findRequiredViewAsType(source, R.id.imgTip, "field 'imgTip'", ImageView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    view2131297540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.firstText = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'firstText'", TextView.class);
    target.tex1Ba = Utils.findRequiredViewAsType(source, R.id.tex1_ba, "field 'tex1Ba'", TextView.class);
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.first_layout, "field 'firstLayout'", RelativeLayout.class);
    target.secondText = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'secondText'", TextView.class);
    target.tex2Ba = Utils.findRequiredViewAsType(source, R.id.tex2_ba, "field 'tex2Ba'", TextView.class);
    target.secondLayout = Utils.findRequiredViewAsType(source, R.id.second_layout, "field 'secondLayout'", RelativeLayout.class);
    target.actionText = Utils.findRequiredViewAsType(source, R.id.action_text, "field 'actionText'", TextView.class);
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.loginShow = Utils.findRequiredViewAsType(source, R.id.login_show, "field 'loginShow'", LinearLayout.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // tvTop is bound as a RelativeLayout and tvDetection below as a Button, so the layout must
    // declare those widget types under these ids or the cast fails.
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
    // MyScrollViewPage is the app's own widget class; the layout must use exactly that class for
    // this id.
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", MyScrollViewPage.class);
    target.noLoginShow = Utils.findRequiredViewAsType(source, R.id.no_login_show, "field 'noLoginShow'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before any other work, so a second
    // call to unbind throws instead of clearing twice.
    UpkeepLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to views from a layout that is
    // being torn down.
    target.relactiveRegistered = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imgTip = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.firstText = null;
    target.tex1Ba = null;
    target.firstLayout = null;
    target.secondText = null;
    target.tex2Ba = null;
    target.secondLayout = null;
    target.actionText = null;
    target.actionLayout = null;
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
    target.noLoginShow = null;

    // The anonymous listeners capture the activity, so removing them breaks the link from the
    // views back to it; the stored fields are then nulled as well.
    view2131297530.setOnClickListener(null);
    view2131297530 = null;
    view2131297540.setOnClickListener(null);
    view2131297540 = null;
  }
}
