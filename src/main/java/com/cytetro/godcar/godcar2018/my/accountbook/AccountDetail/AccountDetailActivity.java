/*
 * Shows one car's spending for a chosen month or a whole year as a pie chart plus a total.
 * onCreate reads the car passed in the intent under "carInfo", fills the header, sets up the chart
 * and the year/month picker, then asks the presenter for the current month. The presenter answers
 * through setAccount, which rebuilds the chart via setData, and each confirmed pick in the picker
 * repeats that request. The year and month fields hold the current selection and are reused when
 * opening the detail list. Count keeps the last total so the centre text can be restored when a
 * slice is deselected.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.AccountDetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.OptionPickerMonth;
import com.cytetro.godcar.godcar2018.my.OptionPickerYear;
import com.cytetro.godcar.godcar2018.my.accountbook.SpendingOfHistory;
import com.cytetro.godcar.godcar2018.my.accountbook.accountdetaillist.AccountDetailListActivity;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder.MyAllWelfOrderActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *  账单明细
 */

public class AccountDetailActivity extends MvpActivity<AccountDetailPresenter> implements AccountDetailMvpView,OnChartValueSelectedListener{

    @BindView(R.id.shopIamge)
    ImageView shopIamge;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.head_top)
    RelativeLayout headTop;
    @BindView(R.id.btn_all_order)
    TextView btnAllOrder;
    @BindView(R.id.carImage)
    ImageView carImage;
    @BindView(R.id.carNo)
    TextView carNo;
    @BindView(R.id.re)
    RelativeLayout re;
    @BindView(R.id.carIcon)
    ImageView carIcon;
    @BindView(R.id.carType)
    TextView carType;
    @BindView(R.id.re_hascar)
    RelativeLayout reHascar;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.c_time)
    TextView cTime;
    @BindView(R.id.money_count)
    TextView moneyCount;
    @BindView(R.id.accountDetail)
    TextView accountDetail;
    @BindView(R.id.pieChart)
    PieChart chart;
    /**
     * Required: onCreate dereferences it at once, so the starting intent must carry a
     * SpendingOfHistory under "carInfo".
     */
    private SpendingOfHistory carInfo;
    private OptionsPickerView pvOptions;
    /**
     * Parallel lists for the two picker wheels: options2Items.get(i) holds the month choices
     * belonging to the year at options1Items.get(i).
     */
    private ArrayList<OptionPickerYear> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<OptionPickerMonth>> options2Items = new ArrayList<>();
    private Typeface tf;
    /**
     * Current selection. month is a number string, zero-padded when set in onCreate and unpadded
     * when set by the picker, or "全年" for a whole year.
     */
    private String year="",month="";
    /**
     * Total price from the latest setData call, reused by onNothingSelected.
     */
    private float Count=0f;

    @Override
    protected AccountDetailPresenter createPresenter() {
        return new AccountDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        ButterKnife.bind(this);

        carInfo= (SpendingOfHistory) getIntent().getSerializableExtra("carInfo");
        tvTitle.setText("账单明细");
        LoadImageUtil.loadImagewhitError(this,carInfo.getPic_url(),carImage,R.mipmap.car_defa);
        LoadImageUtil.loadImagewhitError(this,carInfo.getLogoUri(),carIcon,R.mipmap.car_defa);
        carType.setText(carInfo.getType());
        carNo.setText(carInfo.getPlateNo());

        // initChart must run before any data arrives, because it loads the typeface tf that
        // setData applies.
        initChart();
        initPicker();

        // Builds the request key from today: months below 10 get a leading zero, so March becomes
        // "03" and the key is the four-digit year followed by 03.
        Calendar calendar = Calendar.getInstance();
        year=calendar.get(Calendar.YEAR)+"";
        month=(calendar.get(Calendar.MONTH)+1)+"";
        if(calendar.get(Calendar.MONTH)+1<10){
            month="0"+(calendar.get(Calendar.MONTH)+1);
        }
        cTime.setText(year+"年 "+month+"月");
        mvpPresenter.getAccount(carInfo.getPlateNo(),year+month);
    }

    private void initPicker() {
        pvOptions = new OptionsPickerView(this);

        // Years run from the current year down to 2011, with the current year at index 0.
        for(int j=Calendar.getInstance().get(Calendar.YEAR);j>2010;j--){
            options1Items.add(new OptionPickerYear(j+""));
            ArrayList<OptionPickerMonth> options2Items_01=new ArrayList<>();

            // Every year gets the same 13 choices: "1" to "12" unpadded, then "全年" at index 12,
            // meaning the whole year.
            for(int i=1;i<=12;i++){
                options2Items_01.add(new OptionPickerMonth(""+i));
            }
            options2Items_01.add(new OptionPickerMonth("全年"));
            options2Items.add(options2Items_01);
        }

        // The default selection set below is index 0 on both wheels, which is the current year
        // with month "1", even though onCreate shows and loads the current month.
        pvOptions.setPicker(options1Items, options2Items, true);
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
                year=options1Items.get(options1).getYear();
                // The month list is looked up under the same year index, since each year owns its
                // own list.
                month=options2Items.get(options1).get(option2).getMonth();
                // One-digit months are padded back to two digits for both the label and the
                // request, so picking "7" sends year+"07", while "全年" sends only the four-digit
                // year.
                if(!month.equals("全年")){
                    if(Integer.parseInt(month)<10){
                        cTime.setText(year+"年 "+"0"+month+"月");
                        mvpPresenter.getAccount(carInfo.getPlateNo(),year+"0"+month);
                    }else{
                        cTime.setText(year+"年 "+month+"月");
                        mvpPresenter.getAccount(carInfo.getPlateNo(),year+month);
                    }
                }else{
                    cTime.setText(year+"年 "+"全年");
                    mvpPresenter.getAccount(carInfo.getPlateNo(),year);
                }
            }
        });
    }

    /**
     * Sets up a donut-style chart whose slice values show as percentages; the centre text is
     * filled in later by setData and onNothingSelected.
     */
    private void initChart() {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);
        chart.setDragDecelerationFrictionCoef(0.95f);

        // Kept in a field because setData applies it to the slice value labels.
        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        chart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        // This second call replaces the offsets set above, so 20 left and right is what takes
        // effect.
        chart.setExtraOffsets(20, 0, 20, 0);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(58f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        // Selection callbacks come back to this activity, and only onNothingSelected acts on them.
        chart.setOnChartValueSelectedListener(this);
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is positioned but then switched off entirely.
        l.setEnabled(false);

    }

    /**
     * Rebuilds the chart from one response: each bean becomes a slice sized by getPercent and
     * labelled by getTitle, while getPrice values are summed into Count. An empty list leaves
     * Count at 0, which gives an empty chart with "暂无数据" in the centre and a zero total below.
     */
    private void setData(List<AccountDetailBean> bean) {
        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
        Count=0f;
        for (int i = 0; i < bean.size(); i++) {
            Count+=bean.get(i).getPrice();
            yVals1.add(new PieEntry(bean.get(i).getPercent(), bean.get(i).getTitle()));
        }
        // With two beans priced 30 and 20, Count is 50 and the centre shows ￥ followed by the
        // formatted 50.
        if(Count>0){
            chart.setCenterText(UiUtils.getDoubleSpannabletext("￥"+ StringUtil.formatDouble(Count)));
        }else{
            chart.setCenterText("暂无数据");
        }

        // Unlike the centre text, the total label is written even when Count is 0.
        moneyCount.setText(UiUtils.getDoubleSpannabletext("￥"+ StringUtil.formatDouble(Count)));

        PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");
        dataSet.setSliceSpace(10f);
        dataSet.setSelectionShift(3f);

        // One colour serves every slice, so slices are told apart by the slice spacing and the
        // outside labels.
        dataSet.setColor(0xFF6F89B8);

        dataSet.setValueLinePart1OffsetPercentage(60.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.8f);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // PercentFormatter adds a percent sign to values that setUsePercentValues has already
        // turned into shares of the slice sum.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(0xFF7A7A7A);
        data.setValueTypeface(tf);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // Redraws with the new data; highlights were cleared first so no slice from the previous
        // period stays selected.
        chart.invalidate();
    }

    /**
     * The four BaseView callbacks below map presenter events onto helpers of the base activity.
     */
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

    /**
     * Called by the presenter only when the response code is 0.
     */
    @Override
    public void setAccount(List<AccountDetailBean> list) {
        setData(list);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * Puts back the total that a slice selection may have replaced, using the same rule as
     * setData.
     */
    @Override
    public void onNothingSelected() {
        if(Count>0){
            chart.setCenterText(UiUtils.getDoubleSpannabletext("￥"+ StringUtil.formatDouble(Count)));
        }else{
            chart.setCenterText("暂无数据");
        }
    }

    @OnClick({R.id.relativeBack, R.id.btn_all_order,R.id.c_time,R.id.accountDetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.btn_all_order:
                UiUtils.log("全部订单");
                startActivity(new Intent(this,MyAllWelfOrderActivity.class));
                break;
            // Opens the period picker; a confirmed choice reloads the chart.
            case R.id.c_time:
                pvOptions.show();
                break;
            // Passes on the car and the selected period. Parsing to int and re-padding works
            // whether month came padded from onCreate ("03") or unpadded from the picker ("3"),
            // since both give year+"03", while "全年" passes only the year.
            case R.id.accountDetail:
                Intent intent=new Intent(this,AccountDetailListActivity.class);
                intent.putExtra("carInfo",carInfo);
                if(!month.equals("全年")){
                    int moth=Integer.parseInt(month);
                    if(moth<10){
                        intent.putExtra("time",year+"0"+moth);
                    }else{
                        intent.putExtra("time",year+month);
                    }
                }else{
                    intent.putExtra("time",year);
                }
                startActivity(intent);
                break;
        }
    }
}
