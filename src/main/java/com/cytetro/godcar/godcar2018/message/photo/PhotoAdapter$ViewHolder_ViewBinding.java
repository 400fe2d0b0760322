/*
 * Binds the six view fields of a PhotoAdapter.ViewHolder to children of an inflated row by
 * resource id, and clears them again on unbind. The constructor fills each field through
 * findRequiredViewAsType, which throws if an id is missing from the layout or the view has a
 * different class. unbind nulls the same fields and drops its own target reference first, so the
 * binding can be released exactly once.
 */
package com.cytetro.godcar.godcar2018.message.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class PhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ViewHolder target;

  @UiThread
  public PhotoAdapter$ViewHolder_ViewBinding(PhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    target.textTitleFragment = Utils.findRequiredViewAsType(source, R.id.text_title_fragment, "field 'textTitleFragment'", TextView.class);
    target.textZanPhoto = Utils.findRequiredViewAsType(source, R.id.text_zan_photo, "field 'textZanPhoto'", TextView.class);
    target.textReadPhoto = Utils.findRequiredViewAsType(source, R.id.text_read_photo, "field 'textReadPhoto'", TextView.class);
    target.textTimePhoto = Utils.findRequiredViewAsType(source, R.id.text_time_photo, "field 'textTimePhoto'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.textTitleFragment = null;
    target.textZanPhoto = null;
    target.textReadPhoto = null;
    target.textTimePhoto = null;
    target.mRelativeLayout = null;
  }
}
