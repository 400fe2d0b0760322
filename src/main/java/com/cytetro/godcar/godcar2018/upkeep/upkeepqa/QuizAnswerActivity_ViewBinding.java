/*
 * Binds the views of QuizAnswerActivity's layout to the activity's fields by resource id, and
 * routes clicks on the back area and the "useful" view to the activity's onViewClicked. The
 * constructor looks up every view in one pass and fails at once if any id is missing or has the
 * wrong widget type. It keeps the two clickable views so that unbind can detach their listeners
 * later. unbind clears all the fields and listeners and may run only once per binding; a second
 * call throws.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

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

public class QuizAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards, which is how unbind detects that it already ran.
   */
  private QuizAnswerActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; tvUsefulView serves the same
   * purpose.
   */
  private View relativeBackView;

  private View tvUsefulView;

  @UiThread
  public QuizAnswerActivity_ViewBinding(QuizAnswerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizAnswerActivity_ViewBinding(final QuizAnswerActivity target, View source) {
    this.target = target;

    // The quoted description goes into the exception thrown when the id is absent or the view is
    // not an ImageView, so the message names the field that failed.
    target.shopIamge = Utils.findRequiredViewAsType(source, R.id.shopIamge, "field 'shopIamge'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    View view;
    // Looked up as a plain View first, because the same object is needed for the typed field, the
    // click listener and the stored reference for unbind.
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so the one shared handler can tell the back area from the useful
        // view.
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.headTop = Utils.findRequiredViewAsType(source, R.id.head_top, "field 'headTop'", RelativeLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.userQuzi = Utils.findRequiredViewAsType(source, R.id.userQuzi, "field 'userQuzi'", TextView.class);
    target.quziLay = Utils.findRequiredViewAsType(source, R.id.quzi_lay, "field 'quziLay'", RelativeLayout.class);
    target.userReust = Utils.findRequiredViewAsType(source, R.id.userReust, "field 'userReust'", TextView.class);
    target.ansewerStaue = Utils.findRequiredViewAsType(source, R.id.ansewerStaue, "field 'ansewerStaue'", TextView.class);
    target.answerTime = Utils.findRequiredViewAsType(source, R.id.answerTime, "field 'answerTime'", TextView.class);
    target.answerLay = Utils.findRequiredViewAsType(source, R.id.answerLay, "field 'answerLay'", RelativeLayout.class);
    target.ansewer = Utils.findRequiredViewAsType(source, R.id.ansewer, "field 'ansewer'", TextView.class);
    target.centerlay = Utils.findRequiredViewAsType(source, R.id.centerlay, "field 'centerlay'", RelativeLayout.class);
    target.userCar = Utils.findRequiredViewAsType(source, R.id.userCar, "field 'userCar'", TextView.class);
    target.userTime = Utils.findRequiredViewAsType(source, R.id.userTime, "field 'userTime'", TextView.class);
    target.cayLay = Utils.findRequiredViewAsType(source, R.id.cay_lay, "field 'cayLay'", RelativeLayout.class);
    target.zuijia = Utils.findRequiredViewAsType(source, R.id.zuijia, "field 'zuijia'", TextView.class);
    target.dsAnswer = Utils.findRequiredViewAsType(source, R.id.dsAnswer, "field 'dsAnswer'", TextView.class);
    // Same pattern as relativeBack: the typed field, a click listener and a stored reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_useful, "field 'tvUseful' and method 'onViewClicked'");
    target.tvUseful = Utils.castView(view, R.id.tv_useful, "field 'tvUseful'", TextView.class);
    tvUsefulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.quziTime = Utils.findRequiredViewAsType(source, R.id.quziTime, "field 'quziTime'", TextView.class);
    target.useAnsewer = Utils.findRequiredViewAsType(source, R.id.useAnsewer, "field 'useAnsewer'", RelativeLayout.class);
    target.noAnswer = Utils.findRequiredViewAsType(source, R.id.noAnswer, "field 'noAnswer'", TextView.class);
    target.anserLay = Utils.findRequiredViewAsType(source, R.id.anser_lay, "field 'anserLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizAnswerActivity target = this.target;
    // Guards against a double unbind, which would otherwise null the fields again and hit the
    // already-cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls see the binding as
    // released.
    this.target = null;

    target.shopIamge = null;
    target.tvTitle = null;
    target.titleLayout = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.headTop = null;
    target.text1 = null;
    target.userQuzi = null;
    target.quziLay = null;
    target.userReust = null;
    target.ansewerStaue = null;
    target.answerTime = null;
    target.answerLay = null;
    target.ansewer = null;
    target.centerlay = null;
    target.userCar = null;
    target.userTime = null;
    target.cayLay = null;
    target.zuijia = null;
    target.dsAnswer = null;
    target.tvUseful = null;
    target.quziTime = null;
    target.useAnsewer = null;
    target.noAnswer = null;
    target.anserLay = null;

    // Removing the listeners matters because the anonymous listeners capture target and would keep
    // the activity reachable through these views.
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
    tvUsefulView.setOnClickListener(null);
    tvUsefulView = null;
  }
}
