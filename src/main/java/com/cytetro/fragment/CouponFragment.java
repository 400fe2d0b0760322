/*
 * Loads the current user's coupons from the server into a list, lets the user claim a listed
 * coupon or redeem a typed code, and opens a coupon's detail screen when a row is tapped. Every
 * onResume re-binds the views and re-fetches the list, so coming back from login or the detail
 * screen refreshes it. getData replaces couponData and builds a new CouponAdapter. The adapter's
 * claim button calls stampSave, which reloads the list and shows a CouponDialog, while the convert
 * button calls stampCdkey. Actions that need a token fall back to show(), which offers to open
 * LoginActivity.
 */
package com.cytetro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.ActionwebviewActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.Coupon;
import com.cytetro.godcar.godcar2018.my.myCoupon.detail.CouponDetailsActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.detail.CouponDialog;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.RoundAngleImageView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and row-click listener, and onClick tells the edit field and the convert
 * button apart by view id.
 */
public class CouponFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText couponEdit;
    private ListView listView;
    private Button tv_convert;
    /**
     * Replaced as a whole on each successful list load; onItemClick indexes into it, so it must
     * stay the same list the current adapter shows.
     */
    private List<Coupon> couponData = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private TextView tv_error;
    private CustomProgressDialog mProgressView;
    private View view;
    private AppRequestInfo appRequestInfo;
    /**
     * Set in onAttach and used as the Context for toasts, dialogs, intents and the adapter.
     */
    private Activity activity;
    /**
     * Holds the type sent by the last getData call: "1" when a non-empty token exists, "2"
     * otherwise.
     */
    private String type;
    /**
     * Holds the coupon parsed by the last successful code redemption, apart from the per-row
     * coupons the adapter binds.
     */
    private Coupon coupon;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.coupon_activity, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application context is cast to AppRequestInfo, so the app's Application class must
        // be that type or this throws ClassCastException.
        appRequestInfo = (AppRequestInfo) activity.getApplicationContext();
        // Runs on every resume, so the same views are looked up and the same listeners set again
        // each time; view is non-null here because onCreateView always runs before onResume.
        initView(view);
        getData();
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.coupon_listview);
        couponEdit = (EditText) view.findViewById(R.id.editText1);
        tv_convert = (Button) view.findViewById(R.id.tv_convert);
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        couponEdit.setOnClickListener(this);
        tv_convert.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void getData() {
        showProgress();
        // A null token and an empty token both count as signed out; onClick and the adapter's
        // claim button repeat the same check.
        if (appRequestInfo.getToken() != null && !"".equals(appRequestInfo.getToken())) {
            type = "1";
        } else type = "2";
        RequestParams params = new RequestParams();
        // userInfo is read directly and its id is sent even when there is no token.
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("type", type);
        UiUtils.log("优惠券列表==" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//stamp/list", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("优惠券列表response==" + response);
                // Only HTTP 200 with a "code" of 0 updates the list; any other response leaves the
                // previous list and adapter in place.
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        hideProgress();
                        // A new adapter is built and set on every load instead of updating the old
                        // one, and it shares the same list object as couponData.
                        couponData = JsonParse.atampList(response.toString());
                        couponAdapter = new CouponAdapter(activity, couponData);
                        listView.setAdapter(couponAdapter);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the field turns focus on, so it can take keyboard input only after it has
            // been tapped.
            case R.id.editText1:
                couponEdit.setFocusableInTouchMode(true);
                couponEdit.setFocusable(true);
                break;
            case R.id.tv_convert:
                // Redeeming a code needs a token. Input is trimmed first, so blank or
                // whitespace-only text shows a toast and sends no request.
                if (appRequestInfo.getToken() != null && !"".equals(appRequestInfo.getToken())) {
                    String s = couponEdit.getText().toString().trim();
                    if (s.equals("")) {
                        Toast.makeText(activity, "请填写兑换码！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    stampCdkey(s);
                } else {
                    show();
                }
                break;
        }
    }

    /**
     * Shows a prompt the user cannot cancel. Confirm starts LoginActivity and dismisses it, and
     * cancel only dismisses it.
     */
    private void show() {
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

    /**
     * Only userId and vouchersId go to the server; money and stime are passed through unchanged to
     * the success dialog.
     */
    private void stampSave(final String id, final String money, final String stime) {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("vouchersId", id);
        HttpUtils.post("http://192.168.10.122:9001/si//stamp/save", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("领取优惠券response==" + response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // The reload starts first. Its showProgress finds the spinner still
                        // showing and does nothing, then hideProgress dismisses it, so the list
                        // reloads with no spinner while the claim dialog appears.
                        getData();
                        hideProgress();
                        showCustomDialog(money, stime);
                        // Logs an analytics event through UmeUtils with the claimed coupon id and
                        // the user id.
                        UmeUtils.ADDLOGhaveid(activity, "53", "UgetCount",id, "", "" + appRequestInfo.userInfo.getId());
                        UiUtils.log("领取优惠券成功的id=="+id);
                    } else {
                        // For a non-zero code the server's "message" is shown; if that key is
                        // missing, getString throws JSONException and the generic failure toast is
                        // shown instead.
                        try {
                            Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            Toast.makeText(activity, "领取失败", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Redeems the typed code for the current user and shows the resulting coupon in a
     * CouponDialog.
     */
    private void stampCdkey(final String s) {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("cdkey", s);
        HttpUtils.post("http://192.168.10.122:9001/si//cdkey", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("兑换response==" + response);
                // Unlike the other handlers, this one hides the spinner before checking the
                // status, so every successful callback dismisses it.
                hideProgress();
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {

                        coupon = JsonParse.stampDetails(response.toString());
                        // The id is checked against null, the literal text "null" and the empty
                        // string; only a real id leads to the dialog.
                        if (coupon.getId() != null && !"null".equals(coupon.getId()) && !"".equals(coupon.getId())) {
                            UiUtils.log("coupon==" + coupon.toString());

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                            // Start and end dates are epoch milliseconds stored as text, and
                            // Long.parseLong throws NumberFormatException on anything that is not
                            // a number. Both are formatted as "yyyy.MM.dd HH:mm:ss" and joined
                            // with "-".
                            final long sl = Long.parseLong(coupon.getStart_date());
                            Date sD = new Date(sl);
                            long el = Long.parseLong(coupon.getEnd_date());
                            Date eD = new Date(el);
                            String time = sdf.format(sD) + "-" + sdf.format(eD);
                            showCustomDialog(coupon.getMoney(), time);
                            // Overwrites any earlier error message with a single space.
                            tv_error.setText(" ");
                        } else {
                            // The "" + turns a null message into the text "null".
                            tv_error.setText("" + coupon.getMessage());
                        }
                    }
                }
            }
        });
    }

    public void showCustomDialog(String money, String time) {
        CouponDialog dialog = new CouponDialog(activity, money, time);
        dialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CouponDetailsActivity.class);
        // The position indexes couponData directly, and usertype is always sent as "1".
        intent.putExtra("id", couponData.get(position).getId());
        intent.putExtra("state", couponData.get(position).getState());
        intent.putExtra("usertype", "1");
        startActivity(intent);
    }

    /**
     * Binds each coupon to a row showing its image, amount, name, validity period and a claim
     * button styled by state.
     */
    public class CouponAdapter extends BaseAdapter {
        private List<Coupon> couponData = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;
        private String start_date = "";
        private String end_date = "";
        private String sdata = "";
        private String edata = "";

        public CouponAdapter(Context context, List<Coupon> couponData) {
            this.context = context;
            this.couponData = couponData;
        }

        @Override
        public int getCount() {
            // Uses the list passed to the constructor, which is the same list object the fragment
            // holds in couponData.
            return couponData.size();
        }

        @Override
        public Object getItem(int position) {
            return couponData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(context);
            ViewHolder holder;
            // View-holder pattern: the child views are looked up only when a row is first
            // inflated, and recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.owner_new_item, null);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.tv_name = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_name);
                holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
                holder.tv_user_icon = (TextView) convertView.findViewById(R.id.tv_user_icon);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_draw = (TextView) convertView.findViewById(R.id.tv_draw);
                holder.icon = (RoundAngleImageView2) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Coupon coupon = couponData.get(position);

            if (coupon.getCover_url() != null && !"".equals(coupon.getCover_url())) {
                LoadImageUtil.homehotcarImage(coupon.getCover_url(), holder.icon);
            }
            if (coupon.getMoney() != null && !"".equals(coupon.getMoney())) {
                // Appends the yuan sign, so "20" is shown as "20元".
                holder.tv_money.setText(coupon.getMoney() + "元");
            }
            if (coupon.getName() != null && !"".equals(coupon.getName())) {
                holder.tv_name.setText(coupon.getName());
            }


            // Dates arrive as epoch-millisecond strings and are shown as "yyyy.MM.dd HH:mm:ss".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            if (coupon.getStart_date() != null && !"".equals(coupon.getStart_date())) {
                start_date = coupon.getStart_date();
                long l = Long.parseLong(start_date);
                Date d = new Date(l);
                sdata = sdf.format(d);
            }
            if (coupon.getEnd_date() != null && !"".equals(coupon.getEnd_date())) {
                end_date = coupon.getEnd_date();
                long l = Long.parseLong(end_date);
                Date d = new Date(l);
                edata = sdf.format(d);
            }
            // Declared final so the click listener below can capture it and pass it to stampSave
            // as the dialog's time text.
            final String ltime = "有效期: " + sdata + "—" + edata;
            holder.tv_time.setText(ltime);

            // getState() must be non-null here or equals throws NullPointerException. A state
            // other than "1", "2" or "3" leaves the styling the recycled view already had.
            if (coupon.getState().equals("1")) {
                holder.tv_draw.setText("已过期");
                holder.tv_user.setTextColor(getResources().getColor(R.color.m_ccc));
                holder.tv_draw.setBackgroundResource(R.mipmap.icon_noget);
                holder.tv_user_icon.setBackgroundResource(R.mipmap.ic_huijiantou);
            } else if (coupon.getState().equals("2")) {
                holder.tv_draw.setText("立即领取");
                holder.tv_draw.setBackgroundResource(R.mipmap.icon_get);
                holder.tv_user.setTextColor(getResources().getColor(R.color.m_orage));
                holder.tv_user_icon.setBackgroundResource(R.mipmap.ic_shiyongguiz);
            } else if (coupon.getState().equals("3")) {
                holder.tv_draw.setText("已领取");
                holder.tv_user.setTextColor(getResources().getColor(R.color.m_ccc));
                holder.tv_user_icon.setBackgroundResource(R.mipmap.ic_huijiantou);
                holder.tv_draw.setBackgroundResource(R.mipmap.icon_noget);
            }

            // A new listener is set on every bind, so it always captures this row's coupon and
            // ltime rather than those of a recycled row.
            holder.tv_draw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only state "2" responds to a tap. Type "3" opens ActionwebviewActivity with
                    // jumpUrl, where "" + turns a null URL into "null", and any other type is
                    // claimed through stampSave once a token exists.
                    if (coupon.getState().equals("2")) {
                        if (coupon.getType()!=null&&coupon.getType().equals("3")){
                            Intent intent = new Intent();
                            intent.setClass(activity, ActionwebviewActivity.class);
                            intent.putExtra("url", coupon.getJumpUrl()+"");
                            context.startActivity(intent);
                        }else {
                            if (appRequestInfo.getToken() != null && !"".equals(appRequestInfo.getToken())) {
                                stampSave(coupon.getId(), coupon.getMoney(), ltime);
                            } else {
                                show();
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {// 1-过期; 2-立即领取; 3-已领取
            TextView tv_money, tv_name, tv_user, tv_time, tv_draw, tv_user_icon;
            RoundAngleImageView2 icon;
            RelativeLayout layout;
        }
    }

    /**
     * 显示加载动画
     */
    public void showProgress() {
        // Guards on null and on the showing state, so repeated calls do nothing.
        if (mProgressView != null && !mProgressView.isShowing()) {
            mProgressView.show();
            mProgressView.mySetVisibility();
        }
    }

    /**
     * 隐藏加载动画
     */
    public void hideProgress() {
        // The same guards make hiding a spinner that is already hidden, or was never created, do
        // nothing.
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }
}
