/*
 * A fragment that lists welfare activities fetched over HTTP and opens the tapped entry's URL in
 * ActionwebviewActivity. Each onResume reads the application object again, finds the list and
 * error views in the inflated root, and posts the request. A response with HTTP 200 and a body
 * code of 0 is parsed into couponData, and a new adapter is built on that list. Item clicks index
 * the same list, so the list and the adapter contents stay in step.
 */
package com.cytetro.godcar.godcar2018.shop.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mirodor.adapter.ActionCenterAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.ActiveHome;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.autoInsurance.ActionwebviewActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.Coupon;
import com.cytetro.godcar.godcar2018.my.myCoupon.detail.CouponDialog;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActionCenter extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * This is the root from onCreateView, which onResume relies on when it looks up the child
     * views.
     */
    private View view;
    private String type;
    private ListView listView;
    private AppRequestInfo appRequestInfo;
    private CustomProgressDialog mProgressView;
    /**
     * The whole list is replaced after each successful response, and onItemClick reads from it by
     * position.
     */
    private List<ActiveHome> couponData = new ArrayList<>();
    private ActionCenterAdapter actionadapter;
    private TextView tv_error;
    private Coupon coupon;


    public ActionCenter() {

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        view = inflater.inflate(R.layout.action_center, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //传值
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        //初始化组件
        initView(view);
        //请求数据
        getData();
    }

    private void initView(View view) {
        this.listView = (ListView) view.findViewById(R.id.coupon_listview);
        this.tv_error = (TextView) view.findViewById(R.id.tv_error);
        listView.setOnItemClickListener(this);
    }

    private void getData() {
        showProgress();
        String url = "http://192.168.10.122:9001/si//welfare/activeHome";
        HttpUtils.post(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failure only hides the progress dialog, so the list keeps whatever adapter it
                // already had.
                hideProgress();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // optInt returns 0 when "code" is absent, so a 200 response without that field is
                // treated as success.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    hideProgress();
                    couponData = JsonParse.activeHomeList(response.toString());
                    actionadapter = new ActionCenterAdapter(getActivity(), couponData);
                    listView.setAdapter(actionadapter);
                }
            }
        });
    }

    private void show() {
        // This is a modal login prompt. Confirm opens LoginActivity and dismisses the dialog,
        // cancel only dismisses it, and setCancelable(false) stops the back key from closing it.
        final CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                //跳转登陆界面
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    public void showCustomDialog(String title, String counpon) {
        new CouponDialog(getActivity(), title, counpon).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The log call reads the static AppRequestInfo.userInfo, which must be non-null when an
        // item is tapped.
        UmeUtils.ADDLOG(getActivity(),"186","actionCenterItemClinck",""+ AppRequestInfo.userInfo.getId());
        Intent intent = new Intent(getActivity(), ActionwebviewActivity.class);
        // The position maps straight into couponData because this code adds no header rows to the
        // ListView.
        intent.putExtra("url", couponData.get(position).getUrl());
        startActivity(intent);
    }

    public void showProgress() {
        // The dialog is shown only when one exists and is not already visible. mySetVisibility
        // runs after show.
        if (mProgressView != null && !mProgressView.isShowing()) {
            mProgressView.show();
            mProgressView.mySetVisibility();
        }
    }

    public void hideProgress() {
        // This mirrors showProgress and does nothing when no dialog is set or it is already
        // hidden.
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }
}
