/*
 * Connects AccountBookActivity's annotated fields to the views in its layout and sends clicks on
 * relativeBack and time to onViewClicked. The constructor looks up each id under the source view.
 * It keeps the two clickable views in view2131297540 and view2131297954 so that unbind can detach
 * their listeners later. unbind nulls every field it set and is valid only once.
 */
package com.cytetro.godcar.godcar2018.my.accountbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

public class AccountBookActivity_ViewBinding implements Unbinder {
    private AccountBookActivity target;

    private View view2131297540;
    private View view2131297954;

    @UiThread
    public AccountBookActivity_ViewBinding(AccountBookActivity activity) {
        // Uses the window's decor view as the root, so the content view must already be set;
        // onCreate calls setContentView before ButterKnife.bind.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AccountBookActivity_ViewBinding(AccountBookActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when a required view is absent or of
        // the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
        target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        // For the clickable views, the plain View is kept before casting, because the same object
        // also receives a click listener below.
        view2131297540 = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
        target.relativeBack = Utils.castView(view2131297540, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
        view2131297954 = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
        target.time = Utils.castView(view2131297954, R.id.time, "field 'time'", TextView.class);
        target.reToooo = Utils.findRequiredViewAsType(source, R.id.re_toooo, "field 'reToooo'", RelativeLayout.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'listView'", RecyclerView.class);
        target.carhsureshow = Utils.findRequiredViewAsType(source, R.id.carhsureshow, "field 'carhsureshow'", RelativeLayout.class);
        target.mian2 = Utils.findRequiredViewAsType(source, R.id.mian2, "field 'mian2'", RelativeLayout.class);

        // DebouncingOnClickListener drops a click that follows too closely on a previous one, so a
        // quick double tap reaches onViewClicked once.
        view2131297540.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view2131297954.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountBookActivity target = this.target;
        // A second unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRight = null;
        target.relactiveRegistered = null;
        target.imageView1 = null;
        target.relativeBack = null;
        target.time = null;
        target.reToooo = null;
        target.text = null;
        target.money = null;
        target.listView = null;
        target.carhsureshow = null;
        target.mian2 = null;

        // Removing the listeners stops these views from holding a reference to the activity
        // through the anonymous listener classes.
        view2131297540.setOnClickListener(null);
        view2131297540 = null;
        view2131297954.setOnClickListener(null);
        view2131297954 = null;
    }
}
