/*
 * Fills the fragment's view fields from the inflated layout, hooks the check-all and delete
 * buttons to onViewClicked, and undoes all of it in unbind. The constructor looks up each id with
 * ButterKnife's required-view helpers, which throw if an id is missing or its view has another
 * type. It keeps both button views so their listeners can be removed later. unbind may run only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.information;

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

public class MyCollecInformationFragment_ViewBinding implements Unbinder {
  private MyCollecInformationFragment target;

  /**
   * Kept only so unbind can remove the check-all button's click listener.
   */
  private View view2131296417;

  /**
   * Kept only so unbind can remove the delete button's click listener.
   */
  private View view2131296426;

  @UiThread
  public MyCollecInformationFragment_ViewBinding(final MyCollecInformationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each of these must exist in the fragment's layout with the given type, or the constructor
    // throws before the fragment can use any field.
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
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first has
    // been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layouBottom = Utils.findRequiredViewAsType(source, R.id.layou_bottom, "field 'layouBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollecInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call hits the check above instead of running again.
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

    // Removing the listeners drops the anonymous listeners' hold on the fragment, which each
    // captured as target.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
  }
}
