/*
 * Connects CarWelfareOrderActivity to its layout. The constructor looks up the ten annotated views
 * and stores them in the activity's fields. For the back row and the all-orders row it also
 * attaches a click listener that forwards to onViewClicked. unbind clears every field and
 * listener, and it throws if run a second time.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.widget.ZGViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Keeps the target and the two clickable views, so unbind can later reach exactly the views that
 * received listeners.
 */
public class CarWelfareOrderActivity_ViewBinding implements Unbinder {
  private CarWelfareOrderActivity target;

  private View view2131297540;

  private View view2131297530;

  @UiThread
  public CarWelfareOrderActivity_ViewBinding(CarWelfareOrderActivity target) {
    // Searches from the decor view, so the activity must have called setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarWelfareOrderActivity_ViewBinding(final CarWelfareOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type throws at once, with the field name in the message.
    target.shopIamge = Utils.findRequiredViewAsType(source, R.id.shopIamge, "field 'shopIamge'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // A view that is both a field and a click target is found only once. castView then checks its
    // type for the field, while the plain View is kept for the listener.
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    view2131297540 = view;
    // Debounced, so a burst of taps does not trigger onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relactiveRegistered, "field 'relactiveRegistered' and method 'onViewClicked'");
    target.relactiveRegistered = Utils.castView(view, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    view2131297530 = view;
    // Same forwarding for the all-orders row; onViewClicked tells the two rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headTop = Utils.findRequiredViewAsType(source, R.id.head_top, "field 'headTop'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator3, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ZGViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarWelfareOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
    this.target = null;

    target.shopIamge = null;
    target.tvTitle = null;
    target.titleLayout = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.headTop = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Detaches both listeners, which capture the activity, before dropping the view references.
    view2131297540.setOnClickListener(null);
    view2131297540 = null;
    view2131297530.setOnClickListener(null);
    view2131297530 = null;
  }
}
