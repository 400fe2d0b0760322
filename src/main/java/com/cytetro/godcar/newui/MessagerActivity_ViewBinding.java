/*
 * Binds MessagerActivity's annotated view fields to views in a layout and clears them again,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the activity's
 * decor view. unbind nulls every field along with the stored target.
 */
package com.cytetro.godcar.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.godcar.R;
import com.cytetro.widget.SwipeListViewWithWidth60;

public class MessagerActivity_ViewBinding implements Unbinder {
  private MessagerActivity target;

  @UiThread
  public MessagerActivity_ViewBinding(MessagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagerActivity_ViewBinding(MessagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message. A layout change therefore breaks binding at once rather than
    // leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.relativeBack = Utils.findRequiredViewAsType(source, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeListViewWithWidth60.class);
    target.empty1 = Utils.findRequiredViewAsType(source, R.id.empty1, "field 'empty1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagerActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.list = null;
    target.empty1 = null;
  }
}
