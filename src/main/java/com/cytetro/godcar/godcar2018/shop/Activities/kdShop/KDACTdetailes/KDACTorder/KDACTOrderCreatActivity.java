/*
 * Confirms and submits an activity order. The caller's Intent supplies the item list, ids, order
 * type and price, and onCreate shows them next to the user's saved nickname and phone. A date
 * picker fills the reservation date field. The submit click checks name, phone and date, then
 * hands every value to the presenter. The presenter reports back through the view interface
 * methods; on success submitOK opens the payment screen with the new order id and price and closes
 * this screen.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.OptionPickerMonth;
import com.cytetro.godcar.godcar2018.my.OptionPickerYear;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.ACTContentAdapter;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay.KDACTOrderPayActivity;
import com.cytetro.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 提交订单
 */
public class KDACTOrderCreatActivity extends MvpActivity<KDACTOrderCreatPresenter> implements KDACTOrderCreatMvpView {
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_time)
    TextView etTime;
    @BindView(R.id.et_order_type)
    TextView etOrderType;
    @BindView(R.id.order_count)
    TextView orderCount;
    @BindView(R.id.btn_creat)
    TextView btnCreat;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.textView45)
    TextView textView45;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.textView456)
    TextView textView456;
    @BindView(R.id.textView4567)
    TextView textView4567;
    @BindView(R.id.textView458)
    TextView textView458;
    /**
     * Renders the serialized "list" extra that onCreate reads.
     */
    private ACTContentAdapter adapter;
    /**
     * Activity id from the "id" extra, 0 when the extra is absent; passed as the first argument of
     * submit.
     */
    private int id = 0;
    private int gruopId = 0;            //团购组 id
    /**
     * Chooses the label shown in etOrderType (1, 2 or 3) and is also forwarded to submit.
     */
    private int orderType;
    private TimePickerView pvTime;
    /**
     * Total in yuan from the "price" extra; it is displayed, submitted and passed on to the
     * payment screen.
     */
    private double price = 0;


    private ArrayList<OptionPickerYear> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<OptionPickerMonth>> options2Items = new
            ArrayList<ArrayList<OptionPickerMonth>>();
    /**
     * The application object, cast in onCreate; its userInfo supplies the prefilled contact fields
     * and the user id sent with submit.
     */
    private AppRequestInfo appRequestInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kdactorder_creat);
        // Binding must come after setContentView so the annotated fields resolve to views in this
        // layout.
        ButterKnife.bind(this);
        appRequestInfo = (AppRequestInfo) getApplicationContext();

        // The list is display-only: disabled, not focusable, and with nested scrolling off so it
        // neither takes focus nor scrolls on its own.
        listview.setEnabled(false);
        listview.setFocusable(false);
        listview.setNestedScrollingEnabled(false);
        listview.setHasFixedSize(true);
        listview.setLayoutManager(new LinearLayoutManager(KDACTOrderCreatActivity.this));
        adapter = new ACTContentAdapter(this);
        listview.setAdapter(adapter);


        tvTitle.setText("确认订单信息");
        // The raw List cast relies on the caller passing a serializable list the adapter accepts;
        // a missing extra hands null to setData.
        adapter.setData((List) getIntent().getSerializableExtra("list"));
        id = getIntent().getIntExtra("id", 0);
        gruopId = getIntent().getIntExtra("gruopId", 0);
        orderType = getIntent().getIntExtra("orderType", 0);
        price = getIntent().getDoubleExtra("price", 0);


        // Prefills from the logged-in user; an empty nickname or backup phone leaves the field
        // blank, and the user can still edit both fields.
        etName.setText((StringUtil.isEmpty(appRequestInfo.userInfo.getNickName()) ? "" : "" + appRequestInfo.userInfo
                .getNickName()));
        etPhone.setText((StringUtil.isEmpty(appRequestInfo.userInfo.getPhoneBackups()) ? "" : "" + appRequestInfo
                .userInfo.getPhoneBackups()));
        // Any value other than 1, 2 or 3, including the default 0, leaves the type label as the
        // layout set it.
        switch (orderType) {
            case 1:
                etOrderType.setText("促销活动");

                break;
            case 2:
                etOrderType.setText("单独购买");
                break;
            case 3:
                etOrderType.setText("团购");
                break;
        }
        // The double is concatenated directly, so 99 shows as ￥99.0 and 12.5 as ￥12.5.
        orderCount.setText("￥" + price + "");


        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker opens on today's date, does not wrap around when scrolled, and can be
        // cancelled.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is written in the yyyy-MM-dd form that the submit branch later
                // reads back from etTime.
                etTime.setText(   getTime(date));
            }
        });

    }

    /**
     * Keeps only the date part with zero-padded month and day, so the fifth of March comes out as
     * yyyy-03-05.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected KDACTOrderCreatPresenter createPresenter() {
        return new KDACTOrderCreatPresenter(this);
    }


    /**
     * ButterKnife routes clicks on the back button, the submit button and the date field to this
     * method.
     */
    @OnClick({R.id.relativeBack, R.id.btn_creat, R.id.et_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.et_time:
                onFocusChange(false, etPhone);
                // The picker's listener writes the selected date back into etTime.
                pvTime.show();
                break;
            case R.id.btn_creat:
                // Checks run in this order: name present, phone present, phone format, date
                // chosen. The first failure shows a toast and returns, so submit only runs when
                // all four checks pass.
                String name = etName.getText().toString().trim();
                if (StringUtil.isEmpty(name)) {
                    showMgs("请填写姓名才可提交订单！");
                    return;
                }

                String phone = etPhone.getText().toString().trim();
                if (StringUtil.isEmpty(phone)) {
                    showMgs("请填写手机才可提交订单！");
                    return;
                }

                // The format check is delegated to StringUtil.getLocationBoolean; a non-empty
                // phone that fails it is rejected here.
                if (!StringUtil.getLocationBoolean(phone)) {
                    showMgs("请填写中正确的手机号码！");
                    return;
                }

                String time = etTime.getText().toString().trim();
                if (StringUtil.isEmpty(time)) {
                    showMgs("请选择预约时间！");
                    return;
                }
                // Hands all values to the presenter, which reports loading, messages and results
                // through the view methods below; the second argument is always 1.
                mvpPresenter.submit(id, 1, appRequestInfo.userInfo.getId(), name, phone, time, orderType, gruopId,
                        price);
                break;
        }
    }


    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMgs(String mgs) {
        toastShow(mgs);
    }

    /**
     * Delegates to the base activity's token-expiry handling.
     */
    @Override
    public void showTokenPast() {
        showToken();
    }

    /**
     * Called by the presenter after a successful submit; the creation time sent is the local clock
     * at this moment, in milliseconds.
     */
    @Override
    public void submitOK(Integer orderId) {
        Intent intent = new Intent(this, KDACTOrderPayActivity.class);
        intent.putExtra("orderId", orderId);    //创建成功的订单id
        intent.putExtra("price", price);    //订单的总价格 单位元
        intent.putExtra("time", System.currentTimeMillis());    //订单的创建时间
        startActivity(intent);
        // Finishing removes the order form from the back stack, so pressing back on the payment
        // screen does not return to a form already submitted.
        finish();
    }

}
