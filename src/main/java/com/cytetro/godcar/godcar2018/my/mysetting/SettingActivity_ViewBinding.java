/*
 * Connects a SettingActivity to its layout views. The constructor finds each required view by id
 * under the source view, casts it to the field's type and stores it on the activity. Nine of those
 * views also get a click listener, and every listener forwards to target.onViewClicked, so one
 * switch in the activity handles all of them. The clickable views are also kept in this object so
 * that unbind can detach their listeners. unbind clears every field and listener, and calling it a
 * second time throws.
 */
package com.cytetro.godcar.godcar2018.my.mysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value marks the bindings as cleared, which
   * is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * These are the views that received a click listener. They are kept only so that unbind can
   * remove those listeners, since the activity fields are nulled first.
   */
  private View relativeBackClickView;
  private View userInformationClickView;
  private View userPhoneClickView;
  private View userPasClickView;
  private View subjectClickView;
  private View aboutAppClickView;
  private View cashAppLayoutClickView;
  private View pingFenClickView;
  private View backLoginClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, the lookup throws. The quoted field
    // description is used in that error message.
    target.shopIamge = Utils.findRequiredViewAsType(source, R.id.shopIamge, "field 'shopIamge'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    // Each clickable view follows the same four steps. It is found once as a plain View, cast for
    // the activity field, remembered for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackClickView = view;
    // DebouncingOnClickListener drops clicks that come before clicks are re-enabled on the main
    // thread. Rapid repeat taps therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so the activity can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.headTop = Utils.findRequiredViewAsType(source, R.id.head_top, "field 'headTop'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userInforImag = Utils.findRequiredViewAsType(source, R.id.userInforImag, "field 'userInforImag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userInformation, "field 'userInformation' and method 'onViewClicked'");
    target.userInformation = Utils.castView(view, R.id.userInformation, "field 'userInformation'", RelativeLayout.class);
    userInformationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.userPhoneImag = Utils.findRequiredViewAsType(source, R.id.userPhoneImag, "field 'userPhoneImag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userPhone, "field 'userPhone' and method 'onViewClicked'");
    target.userPhone = Utils.castView(view, R.id.userPhone, "field 'userPhone'", RelativeLayout.class);
    userPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pas = Utils.findRequiredViewAsType(source, R.id.pas, "field 'pas'", TextView.class);
    target.userPasImag = Utils.findRequiredViewAsType(source, R.id.userPasImag, "field 'userPasImag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userPas, "field 'userPas' and method 'onViewClicked'");
    target.userPas = Utils.castView(view, R.id.userPas, "field 'userPas'", RelativeLayout.class);
    userPasClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The check box is bound as a field only and gets no listener here. Any reaction to it has to
    // be set up by the activity.
    target.informationShow = Utils.findRequiredViewAsType(source, R.id.informationShow, "field 'informationShow'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.subject, "field 'subject' and method 'onViewClicked'");
    target.subject = Utils.castView(view, R.id.subject, "field 'subject'", RelativeLayout.class);
    subjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutApp, "field 'aboutApp' and method 'onViewClicked'");
    target.aboutApp = Utils.castView(view, R.id.aboutApp, "field 'aboutApp'", RelativeLayout.class);
    aboutAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appVesion = Utils.findRequiredViewAsType(source, R.id.appVesion, "field 'appVesion'", TextView.class);
    target.cashApp = Utils.findRequiredViewAsType(source, R.id.cashApp, "field 'cashApp'", TextView.class);
    target.cashAppImag = Utils.findRequiredViewAsType(source, R.id.cashAppImag, "field 'cashAppImag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cashAppLayout, "field 'cashAppLayout' and method 'onViewClicked'");
    target.cashAppLayout = Utils.castView(view, R.id.cashAppLayout, "field 'cashAppLayout'", RelativeLayout.class);
    cashAppLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pingFen, "field 'pingFen' and method 'onViewClicked'");
    target.pingFen = Utils.castView(view, R.id.pingFen, "field 'pingFen'", RelativeLayout.class);
    pingFenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLogin, "field 'backLogin' and method 'onViewClicked'");
    // Unlike the other clickable rows, this view is cast to TextView, so the activity field must
    // have that type.
    target.backLogin = Utils.castView(view, R.id.backLogin, "field 'backLogin'", TextView.class);
    backLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any other work. A second call
    // therefore sees null and throws at once.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views after unbinding.
    target.shopIamge = null;
    target.tvTitle = null;
    target.titleLayout = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.headTop = null;
    target.userName = null;
    target.userInforImag = null;
    target.userInformation = null;
    target.phone = null;
    target.userPhoneImag = null;
    target.userPhone = null;
    target.pas = null;
    target.userPasImag = null;
    target.userPas = null;
    target.informationShow = null;
    target.subject = null;
    target.aboutApp = null;
    target.appVesion = null;
    target.cashApp = null;
    target.cashAppImag = null;
    target.cashAppLayout = null;
    target.pingFen = null;
    target.backLogin = null;

    // Each listener is an anonymous class that captures the activity. Removing the listeners drops
    // those references from the views.
    relativeBackClickView.setOnClickListener(null);
    relativeBackClickView = null;
    userInformationClickView.setOnClickListener(null);
    userInformationClickView = null;
    userPhoneClickView.setOnClickListener(null);
    userPhoneClickView = null;
    userPasClickView.setOnClickListener(null);
    userPasClickView = null;
    subjectClickView.setOnClickListener(null);
    subjectClickView = null;
    aboutAppClickView.setOnClickListener(null);
    aboutAppClickView = null;
    cashAppLayoutClickView.setOnClickListener(null);
    cashAppLayoutClickView = null;
    pingFenClickView.setOnClickListener(null);
    pingFenClickView = null;
    backLoginClickView.setOnClickListener(null);
    backLoginClickView = null;
  }
}
