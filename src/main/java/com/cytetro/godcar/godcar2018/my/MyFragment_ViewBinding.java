/*
 * Looks up the views of the fragment's layout by resource id, stores them in the fragment's
 * fields, and sends clicks on a set of them to the fragment's single onViewClicked handler; unbind
 * later undoes all of it. The constructor must run on the UI thread with the inflated root as
 * source, before the fragment reads any bound field. Each view that gets a listener is also kept
 * in a private field here, so unbind can detach listeners after the fragment's own references are
 * cleared. The target field is the shared state: non-null means bound, null means unbound, and a
 * second unbind throws.
 */
package com.cytetro.godcar.godcar2018.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object and calls unbind when the
 * fragment's views are torn down.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null and checks it to detect a
   * repeated call.
   */
  private MyFragment target;

  /**
   * Views that received a click listener, kept here rather than read back from target because
   * unbind nulls the target's fields before it clears listeners.
   */
  private View userImageClick;
  private View userPhoneClick;
  private View reNocarClick;
  private View btnRightClick;
  private View btnGoLoginClick;
  private View relativeMyBooksClick;
  private View relativeIndentClick;
  private View relativeMyWalletClick;
  private View relativeMyCouponClick;
  private View relativeMyCollectClick;
  private View relativeMyQAClick;
  private View changeCarClick;

  /**
   * Fills target's fields from source in order; findRequiredView throws if an id is missing, and
   * castView and findRequiredViewAsType throw if the view has a different class, using the quoted
   * text to name the field in the message.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped first so the same View instance can be cast into the
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.userImage, "field 'userImage' and method 'onViewClicked'");
    target.userImage = Utils.castView(view, R.id.userImage, "field 'userImage'", ImageView.class);
    userImageClick = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled on the main thread, so two rows tapped together do not both reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor calls the same handler with the clicked view, so
        // onViewClicked must tell the rows apart by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    // Views without a handler are found and cast in one step and are not remembered by this
    // object, so unbind only nulls the fragment's field for them.
    target.useName = Utils.findRequiredViewAsType(source, R.id.useName, "field 'useName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userPhone, "field 'userPhone' and method 'onViewClicked'");
    target.userPhone = Utils.castView(view, R.id.userPhone, "field 'userPhone'", TextView.class);
    userPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.carImage = Utils.findRequiredViewAsType(source, R.id.carImage, "field 'carImage'", ImageView.class);
    target.carNo = Utils.findRequiredViewAsType(source, R.id.carNo, "field 'carNo'", TextView.class);
    target.carIcon = Utils.findRequiredViewAsType(source, R.id.carIcon, "field 'carIcon'", ImageView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", TextView.class);
    // re_hascar is bound without a listener, while re_nocar just below also gets one, so only the
    // latter reaches onViewClicked.
    target.reHascar = Utils.findRequiredViewAsType(source, R.id.re_hascar, "field 'reHascar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.re_nocar, "field 'reNocar' and method 'onViewClicked'");
    target.reNocar = Utils.castView(view, R.id.re_nocar, "field 'reNocar'", RelativeLayout.class);
    reNocarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", RelativeLayout.class);
    btnRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.reTop = Utils.findRequiredViewAsType(source, R.id.re_top, "field 'reTop'", RelativeLayout.class);
    target.reLogin = Utils.findRequiredViewAsType(source, R.id.re_login, "field 'reLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go_login, "field 'btnGoLogin' and method 'onViewClicked'");
    target.btnGoLogin = Utils.castView(view, R.id.btn_go_login, "field 'btnGoLogin'", TextView.class);
    btnGoLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.reNotLogin = Utils.findRequiredViewAsType(source, R.id.re_not_login, "field 'reNotLogin'", RelativeLayout.class);
    target.relativeUserInfo = Utils.findRequiredViewAsType(source, R.id.relativeUserInfo, "field 'relativeUserInfo'", RelativeLayout.class);
    target.imageView35 = Utils.findRequiredViewAsType(source, R.id.imageView35, "field 'imageView35'", ImageView.class);
    target.textView45 = Utils.findRequiredViewAsType(source, R.id.textView45, "field 'textView45'", TextView.class);
    // From here the rows follow one pattern: an icon and a label bound as plain fields, then the
    // row container bound and made clickable.
    view = Utils.findRequiredView(source, R.id.relativeMyBooks, "field 'relativeMyBooks' and method 'onViewClicked'");
    target.relativeMyBooks = Utils.castView(view, R.id.relativeMyBooks, "field 'relativeMyBooks'", RelativeLayout.class);
    relativeMyBooksClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageView351 = Utils.findRequiredViewAsType(source, R.id.imageView351, "field 'imageView351'", ImageView.class);
    target.textView451 = Utils.findRequiredViewAsType(source, R.id.textView451, "field 'textView451'", TextView.class);
    target.tvVoiCount = Utils.findRequiredViewAsType(source, R.id.tv_voi_count, "field 'tvVoiCount'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeIndent, "field 'relativeIndent' and method 'onViewClicked'");
    target.relativeIndent = Utils.castView(view, R.id.relativeIndent, "field 'relativeIndent'", RelativeLayout.class);
    relativeIndentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageMyWallet = Utils.findRequiredViewAsType(source, R.id.imageMyWallet, "field 'imageMyWallet'", ImageView.class);
    target.textMyWallet = Utils.findRequiredViewAsType(source, R.id.textMyWallet, "field 'textMyWallet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeMyWallet, "field 'relativeMyWallet' and method 'onViewClicked'");
    target.relativeMyWallet = Utils.castView(view, R.id.relativeMyWallet, "field 'relativeMyWallet'", RelativeLayout.class);
    relativeMyWalletClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageView3533 = Utils.findRequiredViewAsType(source, R.id.imageView3533, "field 'imageView3533'", ImageView.class);
    target.textView56 = Utils.findRequiredViewAsType(source, R.id.textView56, "field 'textView56'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeMyCoupon, "field 'relativeMyCoupon' and method 'onViewClicked'");
    target.relativeMyCoupon = Utils.castView(view, R.id.relativeMyCoupon, "field 'relativeMyCoupon'", RelativeLayout.class);
    relativeMyCouponClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageView34 = Utils.findRequiredViewAsType(source, R.id.imageView34, "field 'imageView34'", ImageView.class);
    target.textView44 = Utils.findRequiredViewAsType(source, R.id.textView44, "field 'textView44'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeMyCollect, "field 'relativeMyCollect' and method 'onViewClicked'");
    target.relativeMyCollect = Utils.castView(view, R.id.relativeMyCollect, "field 'relativeMyCollect'", RelativeLayout.class);
    relativeMyCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageView345 = Utils.findRequiredViewAsType(source, R.id.imageView345, "field 'imageView345'", ImageView.class);
    target.textView445 = Utils.findRequiredViewAsType(source, R.id.textView445, "field 'textView445'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeMyQA, "field 'relativeMyQA' and method 'onViewClicked'");
    target.relativeMyQA = Utils.castView(view, R.id.relativeMyQA, "field 'relativeMyQA'", RelativeLayout.class);
    relativeMyQAClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.centerLay = Utils.findRequiredViewAsType(source, R.id.center_lay, "field 'centerLay'", LinearLayout.class);
    target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.changeCar, "field 'changeCar' and method 'onViewClicked'");
    target.changeCar = Utils.castView(view, R.id.changeCar, "field 'changeCar'", RelativeLayout.class);
    changeCarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last lookup expects a CardView; if the layout uses another type the constructor throws
    // here, after earlier fields and listeners have already been set on the fragment.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds target already null and throws here, rather than failing later on the
    // null click fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as unbound even if a later step in this method throws.
    this.target = null;

    // Dropping the fragment's view references lets the old view tree be collected while the
    // fragment itself outlives it; code that reads these fields after unbind gets null.
    target.userImage = null;
    target.useName = null;
    target.userPhone = null;
    target.carImage = null;
    target.carNo = null;
    target.carIcon = null;
    target.carType = null;
    target.reHascar = null;
    target.reNocar = null;
    target.tvTitle = null;
    target.tvToast = null;
    target.btnRight = null;
    target.reTop = null;
    target.reLogin = null;
    target.btnGoLogin = null;
    target.reNotLogin = null;
    target.relativeUserInfo = null;
    target.imageView35 = null;
    target.textView45 = null;
    target.relativeMyBooks = null;
    target.imageView351 = null;
    target.textView451 = null;
    target.tvVoiCount = null;
    target.next = null;
    target.relativeIndent = null;
    target.imageMyWallet = null;
    target.textMyWallet = null;
    target.relativeMyWallet = null;
    target.imageView3533 = null;
    target.textView56 = null;
    target.relativeMyCoupon = null;
    target.imageView34 = null;
    target.textView44 = null;
    target.relativeMyCollect = null;
    target.imageView345 = null;
    target.textView445 = null;
    target.relativeMyQA = null;
    target.centerLay = null;
    target.iconRight = null;
    target.changeCar = null;
    target.itemLayout = null;

    // Removing each listener cuts the path from the view back to target held by the anonymous
    // listener, then this object's own reference to the view is dropped.
    userImageClick.setOnClickListener(null);
    userImageClick = null;
    userPhoneClick.setOnClickListener(null);
    userPhoneClick = null;
    reNocarClick.setOnClickListener(null);
    reNocarClick = null;
    btnRightClick.setOnClickListener(null);
    btnRightClick = null;
    btnGoLoginClick.setOnClickListener(null);
    btnGoLoginClick = null;
    relativeMyBooksClick.setOnClickListener(null);
    relativeMyBooksClick = null;
    relativeIndentClick.setOnClickListener(null);
    relativeIndentClick = null;
    relativeMyWalletClick.setOnClickListener(null);
    relativeMyWalletClick = null;
    relativeMyCouponClick.setOnClickListener(null);
    relativeMyCouponClick = null;
    relativeMyCollectClick.setOnClickListener(null);
    relativeMyCollectClick = null;
    relativeMyQAClick.setOnClickListener(null);
    relativeMyQAClick = null;
    // This list must match the views given listeners in the constructor; a view left out would
    // keep its listener and, through it, a reference to the fragment.
    changeCarClick.setOnClickListener(null);
    changeCarClick = null;
  }
}
