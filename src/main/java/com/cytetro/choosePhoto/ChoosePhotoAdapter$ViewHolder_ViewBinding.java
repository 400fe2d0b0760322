/*
 * Fills the ViewHolder's image, badge, cell and badge-layout fields from one inflated
 * item_choose_adapter row. Each lookup is required, so a row lacking any of these ids fails when
 * it is bound. unbind nulls the fields and throws on a second call.
 */
package com.cytetro.choosePhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.godcar.R;

public class ChoosePhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChoosePhotoAdapter.ViewHolder target;

    /**
     * ButterKnife.bind(this, view) in the ViewHolder constructor reaches this constructor, with
     * the row view as source.
     */
    @UiThread
    public ChoosePhotoAdapter$ViewHolder_ViewBinding(ChoosePhotoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imager = Utils.findRequiredViewAsType(source, R.id.imager, "field 'imager'", ImageView.class);
        target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        target.chooseLayout = Utils.findRequiredViewAsType(source, R.id.chooseLayout, "field 'chooseLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePhotoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imager = null;
        target.choose = null;
        target.layout = null;
        target.chooseLayout = null;
    }
}
