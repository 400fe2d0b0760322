/*
 * Wires the views of a KDActivitiesFragment layout to the fragment's fields and routes taps on the
 * change_city view to the fragment's onViewClicked. unbind reverses this: it clears every field,
 * removes that click listener, and can run only once per binding. ButterKnife finds this class by
 * the fragment's class name plus _ViewBinding, so the two names must stay in step.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;

public class KDActivitiesFragment_ViewBinding implements Unbinder {
  private KDActivitiesFragment target;

  /**
   * Holds the change_city view so that unbind can detach its click listener after the fragment's
   * own field has been cleared.
   */
  private View view2131296519;

  @UiThread
  public KDActivitiesFragment_ViewBinding(final KDActivitiesFragment target, View source) {
    this.target = target;

    View view;
    target.text123 = Utils.findRequiredViewAsType(source, R.id.text123, "field 'text123'", TextView.class);
    target.radioHot = Utils.findRequiredViewAsType(source, R.id.radio_hot, "field 'radioHot'", RadioButton.class);
    target.radioLocation = Utils.findRequiredViewAsType(source, R.id.radio_location, "field 'radioLocation'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // Looked up as a plain View first because the same view is both a field and a click target;
    // castView then checks that it is a TextView, and either step throws if the id is missing or
    // the type differs.
    view = Utils.findRequiredView(source, R.id.change_city, "field 'changeCity' and method 'onViewClicked'");
    target.changeCity = Utils.castView(view, R.id.change_city, "field 'changeCity'", TextView.class);
    view2131296519 = view;
    // DebouncingOnClickListener drops a tap that arrives before it re-enables itself on the next
    // post to the view, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.iemptyImage = Utils.findRequiredViewAsType(source, R.id.iempty_image, "field 'iemptyImage'", ImageView.class);
    target.iemptyTitle = Utils.findRequiredViewAsType(source, R.id.iempty_title, "field 'iemptyTitle'", TextView.class);
    target.iemptyLay = Utils.findRequiredViewAsType(source, R.id.iempty_lay, "field 'iemptyLay'", RelativeLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeadView.class);
    // swipe_refresh_header, swipe_target and swipe_load_more_footer are the ids SwipeToLoadLayout
    // looks up for its header, content and footer children, so the layout must keep them.
    target.listview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listview'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KDActivitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text123 = null;
    target.radioHot = null;
    target.radioLocation = null;
    target.rg = null;
    target.changeCity = null;
    target.iemptyImage = null;
    target.iemptyTitle = null;
    target.iemptyLay = null;
    target.swipeRefreshHeader = null;
    target.listview = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;

    // Removing the listener drops the reference the view holds to the fragment through the
    // anonymous listener.
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
  }
}
