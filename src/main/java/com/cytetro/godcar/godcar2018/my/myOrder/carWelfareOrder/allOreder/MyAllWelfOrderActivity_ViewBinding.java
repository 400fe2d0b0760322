/*
 * Links the activity's annotated view fields to views found by id under a root view, and clears
 * those links again. The constructor looks up each required view with a type check and stores it
 * in the matching field of the target. It also wires the back button's click to onViewClicked
 * through a debouncing listener, keeping that view so its listener can be removed later. unbind
 * nulls every field and may run only once; a second call throws, because the target reference is
 * cleared first.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder;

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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;

public class MyAllWelfOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private MyAllWelfOrderActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View relativeBackView;

  @UiThread
  public MyAllWelfOrderActivity_ViewBinding(MyAllWelfOrderActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run; onCreate
    // binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAllWelfOrderActivity_ViewBinding(final MyAllWelfOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails with an exception whose text names the field
    // given here.
    target.shopIamge = Utils.findRequiredViewAsType(source, R.id.shopIamge, "field 'shopIamge'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // The back view is fetched untyped first because it serves both as a field and as a click
    // target; the typed cast follows separately.
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.headTop = Utils.findRequiredViewAsType(source, R.id.head_top, "field 'headTop'", RelativeLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeadView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.iemptyImage = Utils.findRequiredViewAsType(source, R.id.iempty_image, "field 'iemptyImage'", ImageView.class);
    target.iemptyTitle = Utils.findRequiredViewAsType(source, R.id.iempty_title, "field 'iemptyTitle'", TextView.class);
    target.iemptyLay = Utils.findRequiredViewAsType(source, R.id.iempty_lay, "field 'iemptyLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAllWelfOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above instead of running
    // twice.
    this.target = null;

    target.shopIamge = null;
    target.tvTitle = null;
    target.titleLayout = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.headTop = null;
    target.swipeRefreshHeader = null;
    target.listView = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.iemptyImage = null;
    target.iemptyTitle = null;
    target.iemptyLay = null;

    // Removing the listener drops its captured reference to the activity held by the view.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
  }
}
