/*
 * Lists the user's collected shops in a RecyclerView inside a pull-to-refresh layout, and lets
 * rows be ticked and their collection cancelled. The list is fetched from the presenter on every
 * resume and on each pull, and the presenter answers through getCollectList on success or showMgs
 * on failure. The fields shops, checked and editing are shared between the fragment and its inline
 * adapter, so each change to them is followed by notifyDataSetChanged. A delete sends the ticked
 * ids as one comma-joined string, and the rows leave the list only when the presenter calls back
 * cancleCollect. Every view field is set in initView, so callbacks that touch them depend on it
 * having run first.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.bean.RimShop;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.details.StoreDetailsActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的收藏  门店: the collected shops; in edit mode rows can be ticked and their collection cancelled.
 */
public class MyCollecShopFragment extends MvpFragment<MyCollecShopPresenter> implements MyCollecShopMvpView, OnRefreshListener, MyCollectShopAdapter.OnItemClickListener {
    private SwipeToLoadLayout swipeToLoadLayout;
    private View emptyLay;
    private View bottom;
    private final List<RimShop> shops = new ArrayList<>();
    /**
     * Ticks are kept as shop ids, not positions, so a tick stays with its shop when rows are
     * recycled or other rows are removed.
     */
    private final Set<String> checked = new HashSet<>();
    private boolean editing;
    /**
     * The adapter reads the fragment's own fields directly, so the lists it shows are exactly the
     * shops and checked fields, with no copy.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; child views are then
            // looked up with findViewById on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collect_store, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RimShop shop = shops.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(shop.getName());
            ((TextView) holder.itemView.findViewById(R.id.address)).setText(shop.getAddress());
            CheckBox box = (CheckBox) holder.itemView.findViewById(R.id.checkbox_edit);
            // The listener must be removed before setChecked: a recycled box still carries the
            // listener of the shop it showed before, and setChecked would fire it, adding or
            // removing that other shop's id.
            box.setOnCheckedChangeListener(null);
            box.setChecked(checked.contains(shop.getId()));
            box.setVisibility(editing ? View.VISIBLE : View.GONE);
            // A tap on the row opens the shop's details whether or not edit mode is on; only the
            // checkbox changes the ticks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener(shop);
                }
            });
            // The new listener is attached only after the box shows the stored state, so it reacts
            // to user taps alone.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (isChecked) checked.add(shop.getId());
                    else checked.remove(shop.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return shops.size();
        }
    };

    @Override
    protected MyCollecShopPresenter createPresenter() {
        return new MyCollecShopPresenter(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_mycoupon;
    }

    @Override
    protected void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Load-more is turned off because one request returns the whole collection.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        emptyLay = view.findViewById(R.id.iempty_lay);
        ((TextView) view.findViewById(R.id.iempty_title)).setText("还没有收藏的门店呦! 赶快收藏吧！");
        bottom = view.findViewById(R.id.layou_bottom);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.swipe_target);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        view.findViewById(R.id.btn_check_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticks every shop in the current list; there is no matching untick-all, and a
                // rebind is needed for the boxes to show the new state.
                for (RimShop shop : shops) checked.add(shop.getId());
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked the button does nothing and no request is sent.
                if (!checked.isEmpty()) {
                    StringBuilder ids = new StringBuilder();
                    // Joins ids with commas and no trailing comma, e.g. ids 12 and 7 give "12,7"
                    // or "7,12", in HashSet order rather than list order.
                    for (String id : checked) ids.append(ids.length() > 0 ? "," : "").append(id);
                    mvpPresenter.cancelCollect(ids.toString(), AppRequestInfo.userInfo.getId());
                }
            }
        });
    }

    /** Opens the tapped shop's details, as the shop list does. */
    @Override
    public void onItemClickListener(RimShop shop) {
        Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
        intent.putExtra("shopid", shop.getId());
        intent.putExtra("dis", shop.getDistance());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made on other screens appear when the user comes
        // back.
        mvpPresenter.getCollectShopList(AppRequestInfo.userInfo.getId());
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getCollectShopList(AppRequestInfo.userInfo.getId());
    }

    @Override
    public void getCollectList(List<RimShop> list) {
        // The spinner is stopped before the data is replaced, so the pull gesture can be used
        // again.
        swipeToLoadLayout.setRefreshing(false);
        shops.clear();
        shops.addAll(list);
        emptyLay.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancleCollect() {
        // Walking backwards keeps the indices still to be visited valid after a removal: with
        // shops A, B, C and A and C ticked, i=2 removes C, i=1 keeps B, i=0 removes A.
        for (int i = shops.size() - 1; i >= 0; i--) {
            if (checked.contains(shops.get(i).getId())) shops.remove(i);
        }
        // Cleared only after the rows are gone, because the loop above looks the ids up in it.
        checked.clear();
        emptyLay.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** Edit mode shows the ticks and the bottom bar, and stops pull-to-refresh. */
    public void editCollect(boolean isEdit) {
        editing = isEdit;
        // Before initView has run, bottom is null; then only the editing flag and the rebind take
        // effect, and the refresh layout is left untouched.
        if (bottom != null) {
            bottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            swipeToLoadLayout.setRefreshEnabled(!isEdit);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMgs(String msg) {
        // A failed pull ends here too, so the list can be pulled again.
        swipeToLoadLayout.setRefreshing(false);
        toastShow(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showTokenPast() {
        // An expired token is handed to the base class's showToken.
        showToken();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled by this fragment.
        return false;
    }
}
