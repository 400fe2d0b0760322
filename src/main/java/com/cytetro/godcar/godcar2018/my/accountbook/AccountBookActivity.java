/*
 * Shows the user's car-expense ledger for one month or one whole year, and lets them pick another
 * period. onCreate binds the views and calls initViews, which builds the list and a two-level
 * year/month picker. It then asks the presenter for the current month's records. The presenter
 * calls back into getAccountCarList, which sums the amounts into the total label and replaces the
 * adapter's rows. Each picker choice rewrites the time label and requests again, with a date key
 * of year plus two-digit month, or the year alone for a whole year.
 */
package com.cytetro.godcar.godcar2018.my.accountbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.OptionPickerMonth;
import com.cytetro.godcar.godcar2018.my.OptionPickerYear;
import com.cytetro.godcar.godcar2018.my.accountbook.AccountDetail.AccountDetailActivity;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccountBookActivity extends MvpActivity<AccountBookPresenter> implements AccountBookView,AccountCarListAdapter.OnItemClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.re_toooo)
    RelativeLayout reToooo;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.carhsureshow)
    RelativeLayout carhsureshow;
    @BindView(R.id.mian2)
    RelativeLayout mian2;
    /**
     * Set in onCreate by casting the application context, but the user id is read through the
     * static AppRequestInfo.userInfo instead.
     */
    private AppRequestInfo appRequestInfo;

    private OptionsPickerView pvOptions;
    private AccountCarListAdapter adapter;
    /**
     * Years, newest first, from the current year down to 2011.
     */
    private ArrayList<OptionPickerYear> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: each entry is that year's 13 choices, months 1 to 12
     * followed by the whole-year entry.
     */
    private ArrayList<ArrayList<OptionPickerMonth>> options2Items = new ArrayList<>();
    /**
     * Last chosen period. month is zero-padded in onCreate, but after a picker choice it is
     * unpadded or the whole-year text.
     */
    private String year = "";
    private String month = "";

    @Override
    protected AccountBookPresenter createPresenter() {
        return new AccountBookPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_book);
        ButterKnife.bind(this);
        // Requires the application class to be AppRequestInfo, or this cast throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Must come after ButterKnife.bind, because initViews uses the bound views.
        initViews();

        Calendar now = Calendar.getInstance();
        year = "" + now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. For March the padding below makes month
        // "03", and the request key is the four-digit year followed by "03".
        month = "" + (now.get(Calendar.MONTH) + 1);
        if (now.get(Calendar.MONTH) + 1 < 10) {
            month = "0" + (now.get(Calendar.MONTH) + 1);
        }
        time.setText(year + "年 " + month + "月");
        // The first load uses the current month as a six-character key.
        mvpPresenter.getAccountCarList(AppRequestInfo.userInfo.getId(), year + month);

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void initViews() {
        tvTitle.setText("养车账本");
        tvRight.setText("");
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setNestedScrollingEnabled(false);
        adapter = new AccountCarListAdapter(this);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        pvOptions = new OptionsPickerView(this);
        // 选项1：年份，选项2：月份及全年
        for (int i = Calendar.getInstance().get(Calendar.YEAR); i > 2010; i--) {
            options1Items.add(new OptionPickerYear("" + i));
            ArrayList<OptionPickerMonth> options2Items_01 = new ArrayList<>();
            for (int j = 1; j < 13; j++)
                options2Items_01.add(new OptionPickerMonth("" + j));
            options2Items_01.add(new OptionPickerMonth("全年"));
            options2Items.add(options2Items_01);
        }
        // true links the two columns, so the month column shows options2Items for the year chosen
        // in the first column.
        pvOptions.setPicker(options1Items, options2Items, true);
        // 设置标题
        pvOptions.setTitle("");
        //设置是否循环滚动
        pvOptions.setCyclic(true, true, true);
        //设置默认选中项
        pvOptions.setSelectOptions(0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                year = options1Items.get(options1).getYear();
                // option2 indexes the chosen year's list; index 12 is the whole-year entry, which
                // the check below handles.
                month = options2Items.get(options1).get(option2).getMonth();

                // Months below 10 are padded to match the yyyyMM key of onCreate: picking 7 sends
                // the year plus "07". The whole-year entry sends only the four-digit year.
                if (!month.equals("全年")) {
                    if (Integer.parseInt(month) < 10) {
                        time.setText(year + "年 0" + month + "月");
                        mvpPresenter.getAccountCarList(AppRequestInfo.userInfo.getId(), year + "0" + month);
                    } else {
                        time.setText(year + "年 " + month + "月");
                        mvpPresenter.getAccountCarList(AppRequestInfo.userInfo.getId(), year + month);
                    }
                } else {
                    time.setText(year + "年 " + "全年");
                    mvpPresenter.getAccountCarList(AppRequestInfo.userInfo.getId(), year);
                }

            }
        });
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
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    public void onItemClickListener(SpendingOfHistory carInfo) {
        // A record without a plate number does not open the detail screen and only shows a toast.
        if (StringUtil.isEmpty(carInfo.getPlateNo())) {
            showMgs("暂无支出详情，更新车牌号后再试吧~~");
            return;
        }
        Intent intent = new Intent(this, AccountDetailActivity.class);
        // The record is passed as a Serializable extra; SpendingOfHistory implements Serializable.
        intent.putExtra("carInfo", carInfo);
        startActivity(intent);
    }

    /**
     * 获取资金流水列表的监听
     *
     * @param spendingOfHistories
     */
    @Override
    public void getAccountCarList(List<SpendingOfHistory> spendingOfHistories) {
        // The total is the sum of every record's money, so an empty list shows zero. setData with
        // false then replaces the rows rather than appending.
        double total = 0;
        for (SpendingOfHistory bean : spendingOfHistories) {
            total += bean.getMoney();
        }
        money.setText(UiUtils.getDoubleSpannabletext("￥ "+ StringUtil.formatDouble(total)));
        adapter.setData(spendingOfHistories, false);
    }

    /**
     * Both ids are wired to this method by AccountBookActivity_ViewBinding.
     */
    @OnClick({R.id.relativeBack, R.id.time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.time:
                pvOptions.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the picker is open, Back only closes it and the activity stays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pvOptions.isShowing()) {
                pvOptions.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
