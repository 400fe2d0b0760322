/*
 * Connects PhotoLookActivity's annotated fields to views looked up by id under a root view, and
 * routes clicks on the three clickable views to onViewClicked. The one-argument constructor uses
 * the window's decor view as the root. unbind clears every field and listener, and it may run only
 * once per binding.
 */
package com.cytetro.choosePhoto.photolook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.R;
import com.cytetro.widget.ViewPagerFixed;

public class PhotoLookActivity_ViewBinding implements Unbinder {
  private PhotoLookActivity target;

  /**
   * Kept so that unbind can remove the click listeners set in the constructor.
   */
  private View relactiveRegisteredView;
  private View relativeBackView;
  private View chooseImageView;

  @UiThread
  public PhotoLookActivity_ViewBinding(PhotoLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoLookActivity_ViewBinding(final PhotoLookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The string names the field in that error.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerFixed.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // Views that also have a click method are looked up once, cast, stored and given a listener,
    // so one view serves both the field and the handler.
    view = Utils.findRequiredView(source, R.id.relactiveRegistered, "field 'relactiveRegistered' and method 'onViewClicked'");
    target.relactiveRegistered = Utils.castView(view, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
    relactiveRegisteredView = view;
    // DebouncingOnClickListener drops a click that arrives straight after another, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
    target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
    relativeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.choose_image, "field 'chooseImage' and method 'onViewClicked'");
    target.chooseImage = Utils.castView(view, R.id.choose_image, "field 'chooseImage'", TextView.class);
    chooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.textChoose = Utils.findRequiredViewAsType(source, R.id.textChoose, "field 'textChoose'", TextView.class);
    target.allChoose = Utils.findRequiredViewAsType(source, R.id.allChoose, "field 'allChoose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoLookActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the binding ends.
    target.viewpager = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.relactiveRegistered = null;
    target.imageView1 = null;
    target.relativeBack = null;
    target.topBar = null;
    target.chooseImage = null;
    target.bottomBar = null;
    target.content = null;
    target.textChoose = null;
    target.allChoose = null;

    // Listeners are removed before the stored views are released, so clicks no longer reach the
    // activity.
    relactiveRegisteredView.setOnClickListener(null);
    relactiveRegisteredView = null;
    relativeBackView.setOnClickListener(null);
    relativeBackView = null;
    chooseImageView.setOnClickListener(null);
    chooseImageView = null;
  }
}
