/*
 * Connects a MyCollectActivityFragment to its inflated layout. The constructor looks up each
 * annotated view by id, casts it to the field's type and stores it on the fragment, then gives
 * each of the two buttons a click handler that forwards to onViewClicked. unbind undoes all of
 * this and can run only once after the constructor.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;

public class MyCollectActivityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where a null marks the binding as already released.
   */
  private MyCollectActivityFragment target;

  /**
   * The select-all button is kept here and the delete button in the next field, so unbind can
   * detach their listeners.
   */
  private View view2131296417;

  private View view2131296426;

  @UiThread
  public MyCollectActivityFragment_ViewBinding(final MyCollectActivityFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, and the quoted text names the
    // field in that message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeadView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreView.class);
    target.iemptyImage = Utils.findRequiredViewAsType(source, R.id.iempty_image, "field 'iemptyImage'", ImageView.class);
    target.iemptyTitle = Utils.findRequiredViewAsType(source, R.id.iempty_title, "field 'iemptyTitle'", TextView.class);
    target.iemptyLay = Utils.findRequiredViewAsType(source, R.id.iempty_lay, "field 'iemptyLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check_all, "field 'btnCheckAll' and method 'onViewClicked'");
    target.btnCheckAll = Utils.castView(view, R.id.btn_check_all, "field 'btnCheckAll'", Button.class);
    view2131296417 = view;
    // DebouncingOnClickListener ignores clicks that follow right after one it has handled, so a
    // fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layouBottom = Utils.findRequiredViewAsType(source, R.id.layou_bottom, "field 'layouBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivityFragment target = this.target;
    // A second unbind throws instead of working on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeToLoadLayout = null;
    target.swipeRefreshHeader = null;
    target.swipeLoadMoreFooter = null;
    target.iemptyImage = null;
    target.iemptyTitle = null;
    target.iemptyLay = null;
    target.btnCheckAll = null;
    target.btnDelete = null;
    target.layouBottom = null;

    // Removing the listeners stops the buttons from holding the fragment through the anonymous
    // handlers.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
  }
}
