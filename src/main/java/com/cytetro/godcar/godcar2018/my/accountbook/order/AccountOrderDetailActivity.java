/*
 * Shows the detail of one bookkeeping order. The car header comes from the launching intent, and
 * the order itself is loaded by the presenter. In onCreate, the views are bound first, then the
 * two non-scrolling lists get their adapters, then the intent extras are read, and only then is
 * the request sent. setAccountDetail later fills in the order number, time, total, both item lists
 * and their per-list subtotals.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.accountbook.SpendingOfHistory;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.TimeUtil;

/**
 * 记账订单类型
 */
public class AccountOrderDetailActivity extends MvpActivity<AccountOrderDetailPresenter> implements
        AccountOrderDetailMvpView {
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
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.carNo)
    TextView carNo;
    @BindView(R.id.center_lay)
    RelativeLayout centerLay;
    @BindView(R.id.carIcon)
    ImageView carIcon;
    @BindView(R.id.carType)
    TextView carType;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.orderNum)
    TextView orderNum;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.workeList)
    RecyclerView workeList;
    @BindView(R.id.workAllMoney)
    TextView workAllMoney;
    @BindView(R.id.partsList)
    RecyclerView partsList;
    @BindView(R.id.partsAllMoney)
    TextView partsAllMoney;
    @BindView(R.id.allMoney)
    TextView allMoney;
    /**
     * Order id taken from the "id" intent extra. It falls back to 0 when the extra is absent and
     * is passed unchanged to the presenter.
     */
    private int id;
    /**
     * Car summary passed in as a Serializable "carInfo" extra. onCreate reads it without a check,
     * so callers must supply it.
     */
    private SpendingOfHistory carInfo;
    /**
     * The parts list and the work list each get their own instance of the same adapter class, so
     * their contents are set independently.
     */
    private KDOrderProductAdapter partadapter;
    private KDOrderProductAdapter workeadapter;

    @Override
    protected AccountOrderDetailPresenter createPresenter() {
        return new AccountOrderDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_order_detail);
        // Binding must come before any view access; until this call every @BindView field is still
        // null.
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        // Adapters are created here, before the request is sent, so that setAccountDetail always
        // finds them ready when the response arrives.
        initView();
        id = getIntent().getIntExtra("id", 0);
        carInfo = (SpendingOfHistory) getIntent().getSerializableExtra("carInfo");
        LoadImageUtil.loadImagewhitError(this, carInfo.getPic_url(), image, R.mipmap.car_defa);
        LoadImageUtil.loadImagewhitError(this, carInfo.getLogoUri(), carIcon, R.mipmap.car_defa);
        carType.setText(carInfo.getType());
        carNo.setText(carInfo.getPlateNo());
        shopName.setText(getIntent().getStringExtra("shopName"));
        // The response is delivered asynchronously to setAccountDetail, or to showMgs on failure.
        mvpPresenter.getAccountDaetail(id);
    }

    /**
     * Both RecyclerViews are made inert and non-scrolling, so they lay out every row inside the
     * enclosing page instead of scrolling on their own.
     */
    private void initView() {
        workeList.setEnabled(false);
        workeList.setFocusable(false);
        workeList.setNestedScrollingEnabled(false);
        workeList.setHasFixedSize(true);
        // Returning false from canScrollVertically stops the list handling vertical drags, which
        // leaves scrolling to the outer layout.
        workeList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        workeList.setNestedScrollingEnabled(false);
        partsList.setNestedScrollingEnabled(false);
        partsList.setEnabled(false);
        partsList.setFocusable(false);
        partsList.setNestedScrollingEnabled(false);
        partsList.setHasFixedSize(true);
        partsList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        workeadapter = new KDOrderProductAdapter(this);
        partadapter = new KDOrderProductAdapter(this);
        workeList.setAdapter(workeadapter);
        partsList.setAdapter(partadapter);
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
    public void setAccountDetail(KDOrderDetail mod) {
        orderNum.setText("订单号：" + mod.getOrderCode());
        orderTime.setText(TimeUtil.getTime2(mod.getPayTime()));
        allMoney.setText("￥" + mod.getOrderPrice());
        workeadapter.setList(mod.getServiceList());
        partadapter.setList(mod.getGoodsList());
        // Each sum is a double, and string concatenation prints it in Java's default form, so
        // whole amounts keep a ".0".
        double workallMoney = 0;
        double partallMoney = 0;
        for (int i = 0; i < mod.getServiceList().size(); i++) {
            workallMoney += mod.getServiceList().get(i).getPayPrice();
        }
        workAllMoney.setText("￥" + workallMoney);
        for (int i = 0; i < mod.getGoodsList().size(); i++) {
            partallMoney += mod.getGoodsList().get(i).getPayPrice();
        }
        partsAllMoney.setText("￥" + partallMoney);

    }


    /**
     * The back area in the title bar closes this screen.
     */
    @OnClick(R.id.relativeBack)
    public void onViewClicked() {
        finish();
    }
}
