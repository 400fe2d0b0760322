/*
 * Connects ChoosePhotoActivity's annotated fields and click method to its views. The constructor
 * looks up recyclerList, textChoose and allChoose by id under a root view and routes clicks on the
 * two button views to onViewClicked. unbind undoes both steps.
 */
package com.cytetro.choosePhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.R;

public class ChoosePhotoActivity_ViewBinding implements Unbinder {
    private ChoosePhotoActivity target;

    private View relactiveRegisteredView;
    private View relativeBackView;

    /**
     * Uses the window's decor view as the lookup root, so it only works after setContentView,
     * which is the order onCreate follows.
     */
    @UiThread
    public ChoosePhotoActivity_ViewBinding(ChoosePhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePhotoActivity_ViewBinding(final ChoosePhotoActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", RecyclerView.class);
        target.textChoose = Utils.findRequiredViewAsType(source, R.id.textChoose, "field 'textChoose'", TextView.class);
        target.allChoose = Utils.findRequiredViewAsType(source, R.id.allChoose, "field 'allChoose'", TextView.class);
        // A required lookup fails when the id is absent from the layout. DebouncingOnClickListener
        // drops repeat clicks that arrive in quick succession.
        view = Utils.findRequiredView(source, R.id.relactiveRegistered, "method 'onViewClicked'");
        relactiveRegisteredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeBack, "method 'onViewClicked'");
        relativeBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * It may run only once: target is cleared on the first call, and a second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChoosePhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerList = null;
        target.textChoose = null;
        target.allChoose = null;

        relactiveRegisteredView.setOnClickListener(null);
        relactiveRegisteredView = null;
        relativeBackView.setOnClickListener(null);
        relativeBackView = null;
    }
}
