/*
 * Binds the views of the activity-detail layout into fields of a KDACTdetailesActivity, wires nine
 * of them to the activity's onViewClicked, and undoes all of it in unbind. The constructor looks
 * up each id under a root view and casts it to its declared widget type. It also records each
 * clickable view in a private field so that its listener can be removed later. The target field is
 * the shared state: it is non-null between construction and unbind, and null afterwards.
 * Construction must happen after the activity's content is in place, because every lookup is
 * required, and unbind may be called only once.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.godcar.godcar2018.R;

/**
 * Holds the bound activity plus one View reference per click binding. Those references exist
 * because unbind clears the activity's own fields but still needs the views to detach their
 * listeners.
 */
public class KDACTdetailesActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings have already been
     * released.
     */
    private KDACTdetailesActivity target;
    private View shareClickView;
    private View relativeBackClickView;
    private View callClickView;
    private View navClickView;
    private View nowBuyClickView;
    private View joinGroupBuyClickView;
    private View cacheOrderClickView;
    private View goPayClickView;
    private View joinClickView;

    /**
     * Constructor for binding straight from an activity. It uses the window's decor view as the
     * search root, so every id is looked up across the whole window hierarchy.
     */
    @UiThread
    public KDACTdetailesActivity_ViewBinding(KDACTdetailesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: if an id is absent from source, or the view found is not of the
     * requested class, Utils throws IllegalStateException, and the description string (such as
     * "field 'tvTitle'") names the culprit in the message. Lookups run in the order written, so an
     * error stops binding partway with the earlier fields already set.
     */
    @UiThread
    public KDACTdetailesActivity_ViewBinding(final KDACTdetailesActivity target, View source) {
        this.target = target;

        // Scratch variable reused for every view that needs both a field and a click listener.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Clickable views take two steps: findRequiredView returns the plain View for the
        // listener, then castView checks and casts it for the typed field. The description names
        // both the field and onViewClicked, so an error points at either binding.
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
        // Kept so unbind can detach the listener after target.btnShare has been nulled.
        shareClickView = view;
        // DebouncingOnClickListener drops taps that arrive before it re-enables itself on the next
        // main-thread message, so a quick double tap calls doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every click binding here forwards to the same onViewClicked, so the activity has
                // to tell the nine views apart by the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        // btnCollect is a CheckBox bound as a field only. No listener is attached to it here, so
        // any reaction to its state is set up elsewhere by the activity.
        target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", CheckBox.class);
        target.relactiveRegistered = Utils.findRequiredViewAsType(source, R.id.relactiveRegistered, "field 'relactiveRegistered'", RelativeLayout.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        // relativeBack is bound as a RelativeLayout but still receives clicks, since
        // setOnClickListener works on any View.
        view = Utils.findRequiredView(source, R.id.relativeBack, "field 'relativeBack' and method 'onViewClicked'");
        target.relativeBack = Utils.castView(view, R.id.relativeBack, "field 'relativeBack'", RelativeLayout.class);
        relativeBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.now = Utils.findRequiredViewAsType(source, R.id.now, "field 'now'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.rePrice = Utils.findRequiredViewAsType(source, R.id.re_price, "field 'rePrice'", RelativeLayout.class);
        target.ttOldPrice = Utils.findRequiredViewAsType(source, R.id.tt_old_price, "field 'ttOldPrice'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
        target.actTimes = Utils.findRequiredViewAsType(source, R.id.act_times, "field 'actTimes'", TextView.class);
        target.reOldPrice = Utils.findRequiredViewAsType(source, R.id.re_old_price, "field 'reOldPrice'", RelativeLayout.class);
        target.checkboxEdit = Utils.findRequiredViewAsType(source, R.id.checkbox_edit, "field 'checkboxEdit'", CheckBox.class);
        // listview and listGrops (below) are RecyclerViews; this class only binds them and sets no
        // adapter or layout manager.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
        target.imgShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'imgShop'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        // btnCall and btnNav are RelativeLayouts clicked like buttons; the listener sits on the
        // same object as the typed field.
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", RelativeLayout.class);
        callClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tShopAddress = Utils.findRequiredViewAsType(source, R.id.t_shop_address, "field 'tShopAddress'", TextView.class);
        target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_nav, "field 'btnNav' and method 'onViewClicked'");
        target.btnNav = Utils.castView(view, R.id.btn_nav, "field 'btnNav'", RelativeLayout.class);
        navClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.reAdd = Utils.findRequiredViewAsType(source, R.id.re_add, "field 'reAdd'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_now_buy, "field 'btnNowBuy' and method 'onViewClicked'");
        target.btnNowBuy = Utils.castView(view, R.id.btn_now_buy, "field 'btnNowBuy'", TextView.class);
        nowBuyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvGroupState = Utils.findRequiredViewAsType(source, R.id.tv_group_state, "field 'tvGroupState'", TextView.class);
        target.tvGroupTime = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'tvGroupTime'", TextView.class);
        target.reDownTime = Utils.findRequiredViewAsType(source, R.id.re_down_time, "field 'reDownTime'", RelativeLayout.class);
        target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
        target.listGrops = Utils.findRequiredViewAsType(source, R.id.list_grops, "field 'listGrops'", RecyclerView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_join_group_buy, "field 'btnJoinGroupBuy' and method 'onViewClicked'");
        target.btnJoinGroupBuy = Utils.castView(view, R.id.btn_join_group_buy, "field 'btnJoinGroupBuy'", TextView.class);
        joinGroupBuyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.liBottom = Utils.findRequiredViewAsType(source, R.id.li_bottom, "field 'liBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_cache_order, "field 'btnCacheOrder' and method 'onViewClicked'");
        target.btnCacheOrder = Utils.castView(view, R.id.btn_cache_order, "field 'btnCacheOrder'", TextView.class);
        cacheOrderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_pay, "field 'btnGoPay' and method 'onViewClicked'");
        target.btnGoPay = Utils.castView(view, R.id.btn_go_pay, "field 'btnGoPay'", TextView.class);
        goPayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.liBottomNotPay = Utils.findRequiredViewAsType(source, R.id.li_bottom_not_pay, "field 'liBottomNotPay'", LinearLayout.class);
        target.imgGroupper = Utils.findRequiredViewAsType(source, R.id.img_groupper, "field 'imgGroupper'", ImageView.class);
        target.tvGroupperName = Utils.findRequiredViewAsType(source, R.id.tv_groupper_name, "field 'tvGroupperName'", TextView.class);
        target.tvRoupHas = Utils.findRequiredViewAsType(source, R.id.tv_roup_has, "field 'tvRoupHas'", TextView.class);
        target.tvGroupTimer = Utils.findRequiredViewAsType(source, R.id.tv_group_timer, "field 'tvGroupTimer'", TextView.class);
        // btnJoin is the last click binding, making nine in total, which matches the nine View
        // fields whose listeners unbind removes.
        view = Utils.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onViewClicked'");
        target.btnJoin = Utils.castView(view, R.id.btn_join, "field 'btnJoin'", TextView.class);
        joinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.reTuanBottom = Utils.findRequiredViewAsType(source, R.id.re_tuan_bottom, "field 'reTuanBottom'", RelativeLayout.class);
        target.tvGroupState2 = Utils.findRequiredViewAsType(source, R.id.tv_group_state2, "field 'tvGroupState2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before nulling this.target lets the rest of the method keep clearing
        // fields on the activity.
        KDACTdetailesActivity target = this.target;
        // A second call throws here, so each binding must be paired with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all 46 bound fields drops the activity's references to its views, so the layout
        // is not kept reachable through the activity.
        target.tvTitle = null;
        target.btnShare = null;
        target.btnCollect = null;
        target.relactiveRegistered = null;
        target.imageView1 = null;
        target.relativeBack = null;
        target.image = null;
        target.type = null;
        target.now = null;
        target.status = null;
        target.name = null;
        target.money = null;
        target.location = null;
        target.rePrice = null;
        target.ttOldPrice = null;
        target.oldPrice = null;
        target.actTimes = null;
        target.reOldPrice = null;
        target.checkboxEdit = null;
        target.listview = null;
        target.imgShop = null;
        target.shopName = null;
        target.btnCall = null;
        target.tShopAddress = null;
        target.shopAddress = null;
        target.btnNav = null;
        target.reAdd = null;
        target.btnNowBuy = null;
        target.tvGroupState = null;
        target.tvGroupTime = null;
        target.reDownTime = null;
        target.tvGroupCount = null;
        target.listGrops = null;
        target.tvDescription = null;
        target.btnJoinGroupBuy = null;
        target.liBottom = null;
        target.btnCacheOrder = null;
        target.btnGoPay = null;
        target.liBottomNotPay = null;
        target.imgGroupper = null;
        target.tvGroupperName = null;
        target.tvRoupHas = null;
        target.tvGroupTimer = null;
        target.btnJoin = null;
        target.reTuanBottom = null;
        target.tvGroupState2 = null;

        // Listeners are removed because each anonymous listener captures target; left in place,
        // they would keep the activity referenced from those views after unbind.
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        relativeBackClickView.setOnClickListener(null);
        relativeBackClickView = null;
        callClickView.setOnClickListener(null);
        callClickView = null;
        navClickView.setOnClickListener(null);
        navClickView = null;
        nowBuyClickView.setOnClickListener(null);
        nowBuyClickView = null;
        joinGroupBuyClickView.setOnClickListener(null);
        joinGroupBuyClickView = null;
        cacheOrderClickView.setOnClickListener(null);
        cacheOrderClickView = null;
        goPayClickView.setOnClickListener(null);
        goPayClickView = null;
        joinClickView.setOnClickListener(null);
        joinClickView = null;
    }
}
