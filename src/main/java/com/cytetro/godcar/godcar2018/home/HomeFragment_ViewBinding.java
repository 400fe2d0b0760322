/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each view
 * by resource id and stores it in the matching fragment field. It also attaches a click listener
 * to fourteen of those views, and every listener forwards the click to the fragment's single
 * onViewClicked handler. The views that got listeners are kept in fields here so that unbind can
 * detach them later. Construction and unbind are paired: after unbind every view field on the
 * fragment is null, and a second unbind call throws.
 */
package com.cytetro.godcar.godcar2018.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Implements Unbinder so that the owner can release all of these bindings through one unbind call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Each of these holds a view that received a click listener in the constructor, so unbind can
   * remove that listener. They are kept apart from the fragment's fields because unbind nulls
   * those fields before it reaches the listeners.
   */
  private View btnRightClickView;
  private View changeCarClickView;
  private View icAddClickView;
  private View reHasNoCarClickView;
  private View btnLoginClickView;
  private View liUpkeepClickView;
  private View liInsuranceClickView;
  private View liFuliClickView;
  private View liWeizhangClickView;
  private View liCarNumClickView;
  private View liAssessClickView;
  private View liHelpClickView;
  private View liCarpClickView;
  private View btnRegisterClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    // Reused for each clickable view. It holds the untyped lookup result so that the same instance
    // can be cast into the fragment field and also registered for clicks.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    // castView checks the found view against the declared class and fails with the field
    // description if the layout uses a different widget type.
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", RelativeLayout.class);
    btnRightClickView = view;
    // The debouncing listener suppresses a repeat click that arrives in quick succession. It then
    // passes the clicked view itself to onViewClicked, which lets the handler tell the source
    // apart, since all fourteen listeners call the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor parameter captured by the anonymous class, not the field.
        // So this call still reaches the fragment after unbind nulls the field, and only removing
        // the listener in unbind breaks that link.
        target.onViewClicked(v);
      }
    });
    target.reTop = Utils.findRequiredViewAsType(source, R.id.re_top, "field 'reTop'", RelativeLayout.class);
    target.carIcon = Utils.findRequiredViewAsType(source, R.id.carIcon, "field 'carIcon'", ImageView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.carType, "field 'carType'", TextView.class);
    target.li = Utils.findRequiredViewAsType(source, R.id.li_, "field 'li'", LinearLayout.class);
    target.carNo = Utils.findRequiredViewAsType(source, R.id.carNo, "field 'carNo'", TextView.class);
    target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
    // Same sequence as for btn_right: find, cast into the field, record for unbind, attach the
    // forwarding listener. It repeats below for each clickable view.
    view = Utils.findRequiredView(source, R.id.changeCar, "field 'changeCar' and method 'onViewClicked'");
    target.changeCar = Utils.castView(view, R.id.changeCar, "field 'changeCar'", RelativeLayout.class);
    changeCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.centerLay = Utils.findRequiredViewAsType(source, R.id.center_lay, "field 'centerLay'", LinearLayout.class);
    target.reHascar = Utils.findRequiredViewAsType(source, R.id.re_hascar, "field 'reHascar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_add, "field 'icAdd' and method 'onViewClicked'");
    target.icAdd = Utils.castView(view, R.id.ic_add, "field 'icAdd'", ImageView.class);
    icAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nocar = Utils.findRequiredViewAsType(source, R.id.nocar, "field 'nocar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_has_no_car, "field 'reHasNoCar' and method 'onViewClicked'");
    target.reHasNoCar = Utils.castView(view, R.id.re_has_no_car, "field 'reHasNoCar'", RelativeLayout.class);
    reHasNoCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.reNotLogin = Utils.findRequiredViewAsType(source, R.id.re_not_login, "field 'reNotLogin'", RelativeLayout.class);
    target.imgUpkeep = Utils.findRequiredViewAsType(source, R.id.img_upkeep, "field 'imgUpkeep'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_upkeep, "field 'liUpkeep' and method 'onViewClicked'");
    target.liUpkeep = Utils.castView(view, R.id.li_upkeep, "field 'liUpkeep'", LinearLayout.class);
    liUpkeepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgInsurance = Utils.findRequiredViewAsType(source, R.id.img_insurance, "field 'imgInsurance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_insurance, "field 'liInsurance' and method 'onViewClicked'");
    target.liInsurance = Utils.castView(view, R.id.li_insurance, "field 'liInsurance'", LinearLayout.class);
    liInsuranceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgFuli = Utils.findRequiredViewAsType(source, R.id.img_fuli, "field 'imgFuli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_fuli, "field 'liFuli' and method 'onViewClicked'");
    target.liFuli = Utils.castView(view, R.id.li_fuli, "field 'liFuli'", LinearLayout.class);
    liFuliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgWeizhang = Utils.findRequiredViewAsType(source, R.id.img_weizhang, "field 'imgWeizhang'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_weizhang, "field 'liWeizhang' and method 'onViewClicked'");
    target.liWeizhang = Utils.castView(view, R.id.li_weizhang, "field 'liWeizhang'", LinearLayout.class);
    liWeizhangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgCarNum = Utils.findRequiredViewAsType(source, R.id.img_carNum, "field 'imgCarNum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_carNum, "field 'liCarNum' and method 'onViewClicked'");
    target.liCarNum = Utils.castView(view, R.id.li_carNum, "field 'liCarNum'", LinearLayout.class);
    liCarNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgAssess = Utils.findRequiredViewAsType(source, R.id.img_assess, "field 'imgAssess'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_assess, "field 'liAssess' and method 'onViewClicked'");
    target.liAssess = Utils.castView(view, R.id.li_assess, "field 'liAssess'", LinearLayout.class);
    liAssessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgHelp = Utils.findRequiredViewAsType(source, R.id.img_help, "field 'imgHelp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_help, "field 'liHelp' and method 'onViewClicked'");
    target.liHelp = Utils.castView(view, R.id.li_help, "field 'liHelp'", LinearLayout.class);
    liHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgCarp = Utils.findRequiredViewAsType(source, R.id.img_carp, "field 'imgCarp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_carp, "field 'liCarp' and method 'onViewClicked'");
    target.liCarp = Utils.castView(view, R.id.li_carp, "field 'liCarp'", LinearLayout.class);
    liCarpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hotActTitle = Utils.findRequiredViewAsType(source, R.id.hot_act_title, "field 'hotActTitle'", TextView.class);
    // The cast fails at bind time if the layout declares a class other than
    // HomePageHotActivitiesView for recycler_activity.
    target.recyclerActivity = Utils.findRequiredViewAsType(source, R.id.recycler_activity, "field 'recyclerActivity'", HomePageHotActivitiesView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two lookups are plain containers with no listener, so unbind only has to null their
    // fields.
    target.reLogin = Utils.findRequiredViewAsType(source, R.id.re_login, "field 'reLogin'", LinearLayout.class);
    target.liToolbar = Utils.findRequiredViewAsType(source, R.id.li_toolbar, "field 'liToolbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field that the constructor assigned, so the fragment holds no references to
    // the layout's views after unbinding. Any field added to the constructor needs a matching line
    // here.
    target.tvTitle = null;
    target.tvToast = null;
    target.btnRight = null;
    target.reTop = null;
    target.carIcon = null;
    target.carType = null;
    target.li = null;
    target.carNo = null;
    target.iconRight = null;
    target.changeCar = null;
    target.centerLay = null;
    target.reHascar = null;
    target.icAdd = null;
    target.nocar = null;
    target.reHasNoCar = null;
    target.btnLogin = null;
    target.reNotLogin = null;
    target.imgUpkeep = null;
    target.liUpkeep = null;
    target.imgInsurance = null;
    target.liInsurance = null;
    target.imgFuli = null;
    target.liFuli = null;
    target.imgWeizhang = null;
    target.liWeizhang = null;
    target.imgCarNum = null;
    target.liCarNum = null;
    target.imgAssess = null;
    target.liAssess = null;
    target.imgHelp = null;
    target.liHelp = null;
    target.imgCarp = null;
    target.liCarp = null;
    target.hotActTitle = null;
    target.recyclerActivity = null;
    target.btnRegister = null;
    target.reLogin = null;
    target.liToolbar = null;

    // Detaching each listener drops the fragment reference that the view holds through the
    // captured parameter. These fields are non-null here because the constructor sets all of them,
    // and a constructor that throws produces no instance to unbind.
    btnRightClickView.setOnClickListener(null);
    btnRightClickView = null;
    changeCarClickView.setOnClickListener(null);
    changeCarClickView = null;
    icAddClickView.setOnClickListener(null);
    icAddClickView = null;
    reHasNoCarClickView.setOnClickListener(null);
    reHasNoCarClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    liUpkeepClickView.setOnClickListener(null);
    liUpkeepClickView = null;
    liInsuranceClickView.setOnClickListener(null);
    liInsuranceClickView = null;
    liFuliClickView.setOnClickListener(null);
    liFuliClickView = null;
    liWeizhangClickView.setOnClickListener(null);
    liWeizhangClickView = null;
    liCarNumClickView.setOnClickListener(null);
    liCarNumClickView = null;
    liAssessClickView.setOnClickListener(null);
    liAssessClickView = null;
    liHelpClickView.setOnClickListener(null);
    liHelpClickView = null;
    liCarpClickView.setOnClickListener(null);
    liCarpClickView = null;
    btnRegisterClickView.setOnClickListener(null);
    btnRegisterClickView = null;
  }
}
