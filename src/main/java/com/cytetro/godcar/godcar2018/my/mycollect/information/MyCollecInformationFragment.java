/*
 * Shows the signed-in user's collected news items in a pull-to-refresh list, with an edit mode for
 * removing several at once. initView wires the adapter, turns off load-more and requests the list;
 * onRefresh repeats that request, and setdata or showMgs ends the spinner. In edit mode the bottom
 * bar's buttons either check every row or gather the checked ids into liIDS, join them with commas
 * and ask the presenter to remove them; cancelCollectOk then drops those same ids from the
 * adapter. Tapping a row opens a detail activity chosen by the item's category id.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.godcar.godcar2018.my.mycollect.activity.MyCollectActivityFragment;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollecInformationFragment extends MvpFragment<CollectInfomationPresenter> implements CollectInfomationMvpView, OnRefreshListener, MyCollectInformationAdapter.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.iempty_image)
    ImageView iemptyImage;
    @BindView(R.id.iempty_title)
    TextView iemptyTitle;
    @BindView(R.id.iempty_lay)
    RelativeLayout iemptyLay;
    @BindView(R.id.btn_check_all)
    Button btnCheckAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.layou_bottom)
    LinearLayout layouBottom;


    /**
     * Stays null until initView runs, which is why editCollect checks it before use.
     */
    private MyCollectInformationAdapter adapter;

    /**
     * The user id for every request made here (first load, refresh and removal) comes from
     * userInfo on this object.
     */
    private AppRequestInfo appRequestInfo;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, which nulls
     * the view fields.
     */
    Unbinder unbinder;


    /**
     * Puts the two strings into the new fragment's argument bundle under ARG_PARAM1 and
     * ARG_PARAM2.
     */
    public static MyCollectActivityFragment newInstance(String param1, String param2) {
        MyCollectActivityFragment fragment = new MyCollectActivityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentResId() {
        // The layout must contain every id bound above, or binding throws.
        return R.layout.fragment_mycoupon;
    }

    @Override
    protected void initView(View view) {
        // Uses the bound view fields directly, so the ButterKnife binding must already have run.
        swipeToLoadLayout.setOnRefreshListener(this);

        // The cast requires the application class to be AppRequestInfo; any other Application type
        // throws ClassCastException here.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyCollectInformationAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Only a single full list is fetched, so pull-to-refresh is the only way to reload it.
        swipeToLoadLayout.setLoadMoreEnabled(false);//加载更多
        // The first fetch; its result arrives in setdata, and a failure arrives in showMgs.
        mvpPresenter.getdata(appRequestInfo.userInfo.getId());
        iemptyTitle.setText("还没有收藏的内容呦! 赶快收藏吧！");
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showMgs(String mgs) {
        // A failed pull ends here too, so the list can be pulled again.
        swipeToLoadLayout.setRefreshing(false);
        toastShow(mgs);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected CollectInfomationPresenter createPresenter() {
        return new CollectInfomationPresenter(this);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding runs on the returned view so the annotated
        // fields get filled.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null and the button listeners are detached, so later
        // callbacks must not touch them.
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {
        // Requests the full list again; setdata replaces the adapter's contents instead of
        // appending to them.
        mvpPresenter.getdata(appRequestInfo.userInfo.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled by this fragment.
        return false;
    }

    @Override
    public void onItemClickListener(AutobaseInformation infomation) {
        // Prefixed to the item's top picture path, and used only for category "4".
        String hosturl = "http://www.app-host.example:8081/manage/";
        String id = infomation.getId();
        String infoCategoryId = infomation.getInfoCategoryId();
        // The category id is compared as a string, so a null id throws here. Ids "1" and "2", and
        // any unmatched value, open FeedActivity; "3" opens FeedActivity2; "4" opens FeedActivity3
        // with the extra picture URL.
        if (infoCategoryId.equals("1")) {//综合
            //跳转web
            Intent intent = new Intent(getActivity(), FeedActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if (infoCategoryId.equals("2")) { //用车
            //跳转web
            Intent intent = new Intent(getActivity(), FeedActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if (infoCategoryId.equals("3")) { //评测
            //跳转web
            Intent intent = new Intent(getActivity(), FeedActivity2.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if (infoCategoryId.equals("4")) { //自驾
            //跳转web
            Intent intent = new Intent(getActivity(), FeedActivity3.class);
            intent.putExtra("id", id);
            intent.putExtra("topPicurl", hosturl + infomation.getTopPicUrl());
            startActivity(intent);
        } else {
            //跳转web
            Intent intent = new Intent(getActivity(), FeedActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    /**
     * Public switch for edit mode: the checkboxes and bottom bar appear and pull-to-refresh is
     * disabled, so the list cannot be reloaded while rows are being selected. Leaving edit mode
     * restores both.
     */
    public void editCollect(boolean isEdit) {

        if (adapter != null) {
            adapter.setEditState(isEdit);
        }

        if (isEdit) {
            layouBottom.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setRefreshEnabled(false);
        } else {
            layouBottom.setVisibility(View.GONE);
            swipeToLoadLayout.setRefreshEnabled(true);
        }
    }

    @Override
    public void setdata(BaseData<List<AutobaseInformation>> listBaseData) {

        // The spinner stops before the code check, so a non-zero code still ends the refresh but
        // leaves the list and the empty view as they were.
        swipeToLoadLayout.setRefreshing(false);

        if (listBaseData.getCode() == 0) {  //0代表请求success
            // false means replace: the adapter clears its list before adding the new items.
            adapter.setData(listBaseData.getContent(), false);

            // In the empty branch only the empty layout is shown; listView keeps whatever
            // visibility it already had.
            if (listBaseData.getContent().size() > 0) {
                iemptyLay.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else
                iemptyLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelCollectOk() {
        // liIDS still holds the ids sent by the last delete click. If their count equals the row
        // count, every row is going away, so the empty layout takes the list's place; for example,
        // 3 rows with 3 checked ids. This check must run before removeDeleted, while getItemCount
        // still reports the old size.
        if (adapter.getItemCount() == liIDS.size()) {
            iemptyLay.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        adapter.removeDeleted(liIDS);
    }
    /**
     * Shared between onViewClicked, which fills it, and cancelCollectOk, which reads it once the
     * server has replied.
     */
    private List<String> liIDS = new ArrayList<>();

    @OnClick({R.id.btn_check_all, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check_all:
                adapter.checkAll();
                break;
            case R.id.btn_delete:
                liIDS.clear();
                // getDeleteIds builds a new list, so the field now refers to that list and not to
                // the one just cleared.
                liIDS = adapter.getDeleteIds();

                // Appends each id followed by a comma: ids 7 and 9 give "7,9,", and the last
                // character is then cut off so "7,9" is sent.
                StringBuffer buffer = new StringBuffer();

                for (String id : liIDS) {
                    buffer.append(id + ",");
                }
                UiUtils.log("资讯要删除的ids："+buffer);
                // With no checked rows the buffer is empty and no request is made; a single
                // non-empty id plus its comma is already two characters, so it passes.
                if (buffer.length() > 1) {
                    mvpPresenter.cancelCollect(buffer.toString().substring(0, buffer.length() - 1), appRequestInfo.userInfo.getId());
                }
                break;
            default:
                break;
        }
    }
}
