/*
 * Binds the thirteen view fields of MyQuizAnswerAdapter.ViewHolder to the views in one item
 * layout, and releases them again. The constructor looks up each id inside the source view and
 * casts it to the field's type. Calling unbind once drops every reference. Calling it a second
 * time throws.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class MyQuizAnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set back to null by unbind, and that null is how a later unbind
   * call knows the bindings are already gone.
   */
  private MyQuizAnswerAdapter.ViewHolder target;

  @UiThread
  public MyQuizAnswerAdapter$ViewHolder_ViewBinding(MyQuizAnswerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. ButterKnife throws an exception naming the quoted field when the id
    // is absent from source or has a different view type. A layout missing any of these ids
    // therefore fails as soon as the holder is built.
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
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuizAnswerAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds. The local copy lets the fields be cleared after the shared
    // reference is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the holder from keeping the item's views reachable after
    // unbinding.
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
    target.itemLayout = null;
  }
}
