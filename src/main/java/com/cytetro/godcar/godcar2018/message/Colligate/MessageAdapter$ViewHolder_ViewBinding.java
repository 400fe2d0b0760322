/*
 * Fills the view fields of one MessageAdapter.ViewHolder from its inflated row and clears them
 * again in unbind. The constructor runs when ViewHolder calls ButterKnife.bind, so each row view
 * gets its own binding. Every lookup is required, so the row layout must contain all nine ids with
 * the types given.
 */
package com.cytetro.godcar.godcar2018.message.Colligate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // If an id is absent or its view is not of the expected type, this throws
    // IllegalStateException and the row cannot be created.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textDianzanColl = Utils.findRequiredViewAsType(source, R.id.text_dianzan_coll, "field 'textDianzanColl'", TextView.class);
    target.textYuedu = Utils.findRequiredViewAsType(source, R.id.text_yuedu, "field 'textYuedu'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
    // line is bound as a TextView, so the view with this id in the row layout must be a TextView
    // or a subclass of it.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // Throws if unbind is called a second time on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind stops at the check above and does
    // not touch the fields again.
    this.target = null;

    target.imgIcon = null;
    target.textTitle = null;
    target.imgType = null;
    target.tvType = null;
    target.textTime = null;
    target.textDianzanColl = null;
    target.textYuedu = null;
    target.mLinearLayout = null;
    target.line = null;
  }
}
