/*
 * Shows a list of promotion entries fetched from the server and opens the selected entry's page in
 * ActionwebviewActivity. onAttach keeps the host activity, onCreateView inflates and stores the
 * root view, and onResume binds the list views and posts the request again on every resume. A
 * successful reply is parsed into couponData and wrapped in a new adapter. The click handler
 * indexes the same couponData list, so the list position and the stored entries stay matched.
 */
package com.cytetro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.cytetro.bean.Coupon;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.thirdseven.CouponDialog;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActionCenter extends Fragment implements AdapterView.OnItemClickListener {
    private Activity activity;
    private View view;
    private ActionCenterAdapter actionadapter;
    private Coupon coupon;
    private ListView listView;
    /**
     * Starts empty and is replaced as a whole on each successful response; onItemClick reads from
     * it by list position.
     */
    private List<ActiveHome> couponData = new ArrayList<ActiveHome>();
    private String type;
    private TextView tv_error;


    private AppRequestInfo appRequestInfo;

    private CustomProgressDialog mProgressView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the adapter, the dialogs and the Intents built in callbacks, and
        // as the route to the application object.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in a field because initView runs later, in onResume, and needs the inflated root.
        view = inflater.inflate(R.layout.action_center, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the application class to be AppRequestInfo; any other class throws
        // ClassCastException here.
        appRequestInfo = (AppRequestInfo) activity.getApplicationContext();
        initView(view);


        // Runs on every resume, so coming back from an entry's page reloads the list.
        getData();
    }

    private void initView(View view) {


        listView = (ListView) view.findViewById(R.id.coupon_listview);

        tv_error = (TextView) view.findViewById(R.id.tv_error);


        listView.setOnItemClickListener(this);
    }

    private void getData() {
        showProgress();
        // The POST has no parameters, and the handler callbacks update the list.
        HttpUtils.post("http://www.carcare.example:8080/si//welfare/activeHome", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure only the progress is hidden; the list keeps whatever adapter it
                // already had.
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // optInt returns 0 when "code" is absent, so a 200 reply without a code field also
                // counts as success; hideProgress is called only inside this branch.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    hideProgress();
                    couponData = JsonParse.activeHomeList(response.toString());
                    // A new adapter is built around the freshly parsed list rather than updating
                    // the old one.
                    actionadapter = new ActionCenterAdapter(activity, couponData);
                    listView.setAdapter(actionadapter);
                }
            }

        });


    }


    private void show() {
        // The prompt cannot be dismissed by back or an outside touch; confirming opens
        // LoginActivity, and both buttons close it.
        final CustomPromptDialog dialog = new CustomPromptDialog(activity, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    public void showCustomDialog(String title, String couttent) {
        CouponDialog dialog = new CouponDialog(activity, title, couttent);
        dialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 打点统计
        UmeUtils.ADDLOG(getActivity(), "186", "actionCenterItemClinck", "" + appRequestInfo.userInfo.getId());


        Intent intent= new Intent(activity, ActionwebviewActivity.class);
        // The position maps straight into couponData because the adapter was built from that same
        // list.
        intent.putExtra("url",couponData.get(position).getUrl());
        startActivity(intent);

    }


    //加载框的隐藏和显示
    public void showProgress() {
        // The guard makes repeated calls a no-op and does nothing while the dialog reference is
        // null.
        if (mProgressView != null && !mProgressView.isShowing()) {
            mProgressView.show();
            mProgressView.mySetVisibility();
        }
    }


    public void hideProgress() {
        // Mirrors showProgress: it dismisses only a dialog that exists and is showing.
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }


}
