/*
 * Builds the home screen: the login or car panel at the top, the default car's logo, type and
 * plate, an unread-message badge, a hot-activities list, and a grid of service entries that open
 * other screens when tapped. onCreateView binds the views, takes the shared AppRequestInfo from
 * the Application, and marks which cached car is the default using the stored DEFCAR_ID. initView
 * asks HomePresenter for the message count, mobile status, version check, hot activities, car list
 * and card URLs. The presenter answers through the HomeMVPview callbacks, which update the views
 * and also change the car list held on AppRequestInfo. Most taps check for an empty token first
 * and show a not-logged-in prompt instead of opening a screen.
 */
package com.cytetro.godcar.godcar2018.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.godcar.AutoCardnum.AutoHelpActivity;
import com.cytetro.godcar.autoInsurance.AutoInsuranceHomepageActivity;
import com.cytetro.godcar.czb.CzbWebViewActivity;
import com.cytetro.godcar.godcar2018.Public.MyWebViewClient;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.bean.VersionData;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.MyCarInfoActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.login.RegisteredActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.BandUserPhoneActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.OwnerWealActivity;
import com.cytetro.godcar.godcar2018.upkeep.UpkeepLoginActivity;
import com.cytetro.godcar.godcar2018.violation.ViolationActivity;
import com.cytetro.godcar.homepage.bean.CardStatus;
import com.cytetro.godcar.newui.MessagerActivity;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;

import java.util.List;

public class HomeFragment extends MvpFragment<HomePresenter> implements HomeMVPview {

    /**
     * Keys that newInstance uses when it fills its argument bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.re_not_login)
    RelativeLayout reNotLogin;

    @BindView(R.id.carIcon)
    ImageView carIcon;
    @BindView(R.id.carNo)
    TextView carNo;
    @BindView(R.id.changeCar)
    RelativeLayout changeCar;
    @BindView(R.id.re_hascar)
    RelativeLayout reHascar;
    @BindView(R.id.re_top)
    RelativeLayout reTop;
    @BindView(R.id.carType)
    TextView carType;
    @BindView(R.id.nocar)
    TextView nocar;
    @BindView(R.id.ic_add)
    ImageView icAdd;

    @BindView(R.id.re_has_no_car)
    RelativeLayout reHasNoCar;
    @BindView(R.id.li_weizhang)
    LinearLayout liWeizhang;
    @BindView(R.id.li_upkeep)
    LinearLayout liUpkeep;
    @BindView(R.id.li_insurance)
    LinearLayout liInsurance;
    @BindView(R.id.li_assess)
    LinearLayout liAssess;
    @BindView(R.id.li_fuli)
    LinearLayout liFuli;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.btn_right)
    RelativeLayout btnRight;
    @BindView(R.id.recycler_activity)
    HomePageHotActivitiesView recyclerActivity;
    @BindView(R.id.hot_act_title)
    TextView hotActTitle;
    @BindView(R.id.li_carp)
    LinearLayout liCarp;
    @BindView(R.id.center_lay)
    LinearLayout centerLay;
    @BindView(R.id.img_insurance)
    ImageView imgInsurance;
    /**
     * Stays null until setURLs stores the presenter's card list. The li_carNum, li_help and
     * li_carp handlers search it for card ids "3", "2" and "4". When it is null those searches
     * skip their loop and use an empty CardStatus.
     */
    private List<CardStatus> listCardStatus;
    @BindView(R.id.li_)
    LinearLayout li;
    @BindView(R.id.li_toolbar)
    LinearLayout liToolbar;
    @BindView(R.id.li_help)
    LinearLayout liHelp;
    @BindView(R.id.re_login)
    LinearLayout reLogin;
    @BindView(R.id.icon_right)
    ImageView iconRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.li_carNum)
    LinearLayout liCarNum;
    @BindView(R.id.img_assess)
    ImageView imgAssess;
    @BindView(R.id.img_upkeep)
    ImageView imgUpkeep;
    @BindView(R.id.img_fuli)
    ImageView imgFuli;
    @BindView(R.id.img_weizhang)
    ImageView imgWeizhang;
    @BindView(R.id.img_carp)
    ImageView imgCarp;
    @BindView(R.id.img_carNum)
    ImageView imgCarNum;
    @BindView(R.id.img_help)
    ImageView imgHelp;


    /**
     * The Application object, cast in onCreateView. It holds the token, userInfo and carInfos that
     * other screens also read. This fragment rewrites carInfos and the default flags on its
     * entries.
     */
    private AppRequestInfo appRequestInfo;
    /**
     * Set in onCreateView. When it is null, initView skips initDrawable, so every entry keeps the
     * icon from its layout.
     */
    private WelcomeImager welcomeImage;
    //默认车辆
    private CarInfo defcar = new CarInfo();

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new HomeFragment, so each host gets its own page.
     * The argument bundle is built but not attached to the fragment.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return The new HomeFragment.
     */
    public static Fragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        return fragment;
    }

    Unbinder unbinder;

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run before any @BindView field is read, because those fields are empty until
        // binding.
        unbinder = ButterKnife.bind(this, view);

        appRequestInfo = (AppRequestInfo) getActivity().getApplication();
        // A stored id of 0 means no default has been saved, and then every car's flag is cleared.
        // Example: defid 7 with cached car ids 3 and 7 leaves only the car with id 7 flagged true.
        int defid = CacheUtils.getInt(getActivity(), CacheUtils.DEFCAR_ID, 0);
        for (int i = 0; i < appRequestInfo.carInfos.size(); i++) {
            if (defid == 0) {
                appRequestInfo.carInfos.get(i).setDefFlat(false);
            } else {
                if (appRequestInfo.carInfos.get(i).getId() == defid) {
                    appRequestInfo.carInfos.get(i).setDefFlat(true);
                } else {
                    appRequestInfo.carInfos.get(i).setDefFlat(false);
                }
            }
        }

        // Read here so that initView can decide whether to load server icons.
        welcomeImage = appRequestInfo.getWelcomeimage();

        return view;
    }

    @Override
    protected void initView(View view) {
        // Server icon URLs are applied only when the Application supplied a welcome-image record.
        if (welcomeImage!=null)
            initDrawable();

        // The message count and mobile status need a token, so they are requested only when logged
        // in. The other four requests are always sent.
        if (!StringUtil.isEmpty(appRequestInfo.getToken())) {
            mvpPresenter.getMsgCount(appRequestInfo);
            mvpPresenter.getMobileStatus(appRequestInfo);
        }
        // Reads userInfo.getId() even when there is no token, so appRequestInfo.userInfo must be
        // non-null at this point.
        mvpPresenter.CheckVersion(getActivity(), StringUtil.getVersion(getActivity()), appRequestInfo.userInfo.getId());
        mvpPresenter.getHotAct();
        mvpPresenter.getcarList(appRequestInfo);
        mvpPresenter.getURLs();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Exactly one of three panels is shown: the login prompt when there is no token, the
        // add-car panel when logged in with no cars, and the default-car panel when logged in with
        // at least one car.
        if (TextUtils.isEmpty(appRequestInfo.getToken())) {
            reNotLogin.setVisibility(View.VISIBLE);
            reHascar.setVisibility(View.GONE);
            reHasNoCar.setVisibility(View.GONE);
        } else {
            reNotLogin.setVisibility(View.GONE);
            // Inside this branch the token is already non-empty, so only the size of carInfos
            // decides between the two car panels.
            if (TextUtils.isEmpty(appRequestInfo.getToken()) || (appRequestInfo.carInfos.size() <= 0)) {
                reHascar.setVisibility(View.GONE);
                reHasNoCar.setVisibility(View.VISIBLE);
            } else {
                reHascar.setVisibility(View.VISIBLE);
                reHasNoCar.setVisibility(View.GONE);
                // The default car's details are redrawn only when its panel is visible.
                refreshDefCarIndo();
            }
        }
    }

    /**
     * Gets the default car from AppRequestInfo, loads its logo into carIcon and fills the type and
     * plate text. Both onResume and CAR_LIST call it, so it always reflects the current carInfos.
     */
    private void refreshDefCarIndo() {

        defcar = appRequestInfo.getDefCar();
        //刷新车辆信息
        UiUtils.log("默认车辆logo:  " + defcar.getLogoUri());
        LoadImageUtil.loadImageDefule(getActivity(),
                defcar.getLogoUri(),
                carIcon);
        carType.setText(StringUtil.isEmpty(defcar.getType()) ? "" : defcar.getType());
        if (!StringUtil.isEmpty(defcar.getPlateNo())) {
            // Puts a middle dot after the first two characters, for example "AB12345" becomes
            // "AB·12345". The plate must have at least two characters, or insert throws
            // StringIndexOutOfBoundsException.
            StringBuilder sb = new StringBuilder(defcar.getPlateNo()).insert(2, "·");
            carNo.setText("" + sb);
        } else {
            // A fixed "not filled" placeholder shown when there is no plate number.
            carNo.setText("未填");
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    /**
     * Left empty, so presenter requests show no progress indicator on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Shows presenter messages with the base class's toast.
     */
    @Override
    public void showMgs(String mgs) {
        toastShow(mgs);
    }

    /**
     * An expired-token notice from the presenter goes to the base class's showToken prompt.
     */
    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; after this the view fields no longer point at views.
        unbinder.unbind();
    }

    /**
     * Returns false for every key, so this fragment never claims a key event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Each of the eight service icons gets its server URL only when that URL is non-null and
     * non-empty. The bundled mipmap passed alongside is used as the error image if loading fails.
     * An entry whose URL is missing keeps its layout icon.
     */
    private void initDrawable() {
        if (welcomeImage.getUrl50()!=null&&!"".equals(welcomeImage.getUrl50())) {
            LoadImageUtil.loadImagewhitError(getActivity(), welcomeImage.getUrl50(), imgUpkeep, R.mipmap.ic_zhuanshupeijian);
        }

        if (welcomeImage.getUrl51()!=null&&!"".equals(welcomeImage.getUrl51())) {
            LoadImageUtil.loadImagewhitError(getActivity(), welcomeImage.getUrl51(), imgInsurance, R.mipmap.ic_chuxingbaoz);
        }
        if (welcomeImage.getUrl52()!=null&&!"".equals(welcomeImage.getUrl52())) {
            LoadImageUtil.loadImagewhitError(getActivity(), welcomeImage.getUrl52(), imgFuli, R.mipmap.ic_chezhufuli);
        }
        if (welcomeImage.getUrl53()!=null&&!"".equals(welcomeImage.getUrl53())) {
            LoadImageUtil.loadImagewhitError(getActivity(), welcomeImage.getUrl53(), imgWeizhang, R.mipmap.ic_weizhangchaxun);
        }
        if (welcomeImage.getUrl54()!=null&&!"".equals(welcomeImage.getUrl54())) {
            LoadImageUtil.loadImagewhitError(getActivity(), welcomeImage.getUrl54(), imgCarNum, R.mipmap.qichebaojia);
        }
        if (welcomeImage.getUrl55()!=null&&!"".equals(welcomeImage.getUrl55())) {
            LoadImageUtil.loadImagewhitError(getActivity(), welcomeImage.getUrl55(), imgHelp, R.mipmap.ic_qichejiuyuan);
        }
        if (welcomeImage.getUrl56()!=null&&!"".equals(welcomeImage.getUrl56())) {
            LoadImageUtil.loadImagewhitError(getActivity(), welcomeImage.getUrl56(), imgCarp, R.mipmap.ic_youkachongzhi2);
        }
        if (welcomeImage.getUrl65()!=null&&!"".equals(welcomeImage.getUrl65())) {
            LoadImageUtil.loadImagewhitError(getActivity(), welcomeImage.getUrl65(), imgAssess, R.mipmap.ic_qicheguzhi);
        }
    }

    /**
     * One handler serves every listed view and chooses its action by view id. Any listed id
     * without its own case falls through to default.
     */
    @OnClick({R.id.btn_right, 2131297462, R.id.changeCar, R.id.ic_add, R.id.btn_register, R.id.btn_login, R.id.li_weizhang, R.id.li_carp, R.id.li_fuli, R.id.li_help, R.id.li_assess, R.id.li_carNum, R.id.li_insurance, R.id.li_upkeep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                //注册
                startActivity(new Intent(getActivity(), RegisteredActivity.class));
                // Only the registration screen opens with the slide-in animation.
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.btn_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.li_insurance:
                //必保车险
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    // The analytics event is logged only after the login check passes.
                    UmeUtils.ADDLOG(getActivity(), "95", "CarInsurance_Greatgodreallyclick", appRequestInfo.userInfo.getId() + "");
                    startActivity(new Intent(getActivity(), AutoInsuranceHomepageActivity.class));
                }
                break;
            case R.id.li_upkeep:
                //养车
                UmeUtils.ADDLOG(getActivity(), "45", "HomePageProductTUCH", appRequestInfo.userInfo.getId() + "");
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    // With no cars, the user sees a message and goes to BrandActivity with type 1,
                    // the same add-car route that ic_add uses.
                    if (appRequestInfo.carInfos.size() > 0) {
                        startActivity(new Intent(getActivity(), UpkeepLoginActivity.class));
                    } else {
                        showMgs("暂无爱车，请添加爱车后，查看车辆保养检测");
                        Intent intent = new Intent(getActivity(), BrandActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("data", "");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_right:
                //消息
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    // The badge is hidden as soon as the message screen opens; the next
                    // setMsgCount shows it again if the count is not zero.
                    tvToast.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), MessagerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.li_carNum:
                // Starts from an empty CardStatus. The loop keeps the last entry whose card_id is
                // "3", so a later duplicate wins. Any entry with a null card_id would throw here.
                CardStatus carStatus = new CardStatus();
                for (int i = 0; listCardStatus != null && i < listCardStatus.size(); i++) {
                    CardStatus cardStatuss = listCardStatus.get(i);
                    if (cardStatuss.getCard_id().equals("3")) {
                        carStatus = cardStatuss;
                    }
                }
//                车辆估值
                if (!StringUtil.isEmpty(carStatus.getJump_page()) && carStatus.getJump_page().equals("2")) {
                    UmeUtils.ADDLOG(getActivity(), "205", "CarValuation205", appRequestInfo.userInfo.getId() + "");
                    Intent intent = new Intent(getActivity(), WEBActivity.class);
                    intent.putExtra("url", carStatus.getCard_url() + "");
                    startActivity(intent);
                } else if (carStatus.getCard_url() != null) {
                    Uri uri = Uri.parse(carStatus.getCard_url() + "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            case R.id.li_assess:
//                车辆估值
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    UmeUtils.ADDLOG(getActivity(), "198", "OilCardRecharge", appRequestInfo.userInfo.getId() + "");
                    startActivity(new Intent(getActivity(), AutoHelpActivity.class));
                }
                break;
            case R.id.li_fuli:
                //车主福利
                UmeUtils.ADDLOG(getActivity(), "49", "HomePagefuliTUCH", appRequestInfo.userInfo.getId() + "");
                startActivity(new Intent(getActivity(), OwnerWealActivity.class));
                break;
            case R.id.li_help:
                //车辆救援
                CardStatus citroStatus = new CardStatus();
                for (int i = 0; listCardStatus != null && i < listCardStatus.size(); i++) {
                    CardStatus cardStatuss = listCardStatus.get(i);
                    if (cardStatuss.getCard_id().equals("2")) {
                        citroStatus = cardStatuss;
                    }
                }
                // The same routing as li_carNum: jump_page "2" opens WEBActivity, otherwise a
                // non-null URL goes to ACTION_VIEW.
                if (!StringUtil.isEmpty(citroStatus.getJump_page()) && citroStatus.getJump_page().equals("2")) {
                    UmeUtils.ADDLOG(getActivity(), "204", "CarRescue204", appRequestInfo.userInfo.getId() + "");
                    Intent intent = new Intent(getActivity(), WEBActivity.class);
                    intent.putExtra("url", citroStatus.getCard_url() + "");
                    startActivity(intent);
                } else if (citroStatus.getCard_url() != null) {
                    Uri uri = Uri.parse(citroStatus.getCard_url() + "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            case R.id.li_carp:
                //爱车撑腰
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    // A user type of 0 is sent to bind a phone before this entry can be used.
                    if (appRequestInfo.userInfo.getUserType() == 0) {
                        startActivity(new Intent(getActivity(), BandUserPhoneActivity.class));
                    } else {
                        // A stored phone backup is required here. Without one, the token prompt is
                        // shown and the method returns at once.
                        if (appRequestInfo.userInfo.getPhoneBackups() != null && !appRequestInfo.userInfo.getPhoneBackups().equals("")) {
                            CardStatus czbStatus = new CardStatus();
                            for (int i = 0; listCardStatus != null && i < listCardStatus.size(); i++) {
                                CardStatus cardStatuss = listCardStatus.get(i);
                                if (cardStatuss.getCard_id().equals("4")) {
                                    czbStatus = cardStatuss;
                                }
                            }
                            // Only a card 4 with jump_page "2" opens CzbWebViewActivity, and its
                            // URL is the card URL with the phone backup appended to the end. Any
                            // other jump_page leaves the tap with no effect.
                            if (!StringUtil.isEmpty(czbStatus.getJump_page()) && czbStatus.getJump_page().equals("2")) {
                                Intent intent = new Intent(getActivity(), CzbWebViewActivity.class);
                                intent.putExtra("url", czbStatus.getCard_url() + appRequestInfo.userInfo.getPhoneBackups());
                                startActivity(intent);
                            }
                        } else {
                            showToken();
                            return;
                        }
                    }
                }
                break;
            // The braces give each case its own intent variable, so the name can be reused in the
            // next case.
            case R.id.changeCar: {
                Intent intent = new Intent(getActivity(), MyCarInfoListActivity.class);
                intent.putExtra("data", "");
                startActivity(intent);
                break;
            }
            case R.id.ic_add: {
                Intent intent = new Intent(getActivity(), BrandActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("data", "");
                startActivity(intent);
                break;
            }
            case R.id.li_weizhang:
                //违章查询
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    // The violation query needs plate, chassis and engine numbers that are all
                    // non-null and non-empty. Otherwise the user sees a toast and goes to
                    // MyCarInfoActivity in edit mode with the car passed as "CarInfo". That car
                    // may be null.
                    CarInfo defCar = appRequestInfo.getDefCar();
                    if (defCar != null && defCar.getPlateNo() != null && !defCar.getPlateNo().equals("") && defCar.getChassisNo() != null && !defCar.getChassisNo().equals("") && defCar.getEngineNo() != null && !defCar.getEngineNo().equals(""))
                        startActivity(new Intent(getActivity(), ViolationActivity.class));
                    else {
                        toastShow("车辆信息不全，无法查询违章，请完善信息");
                        Intent intent = new Intent(getActivity(), MyCarInfoActivity.class);
                        intent.putExtra("CarInfo", defCar);
                        intent.putExtra("data", "修改车");
                        startActivity(intent);
                    }
                }
                break;
            default:
                // Needs a login, then opens the car list when there are cars and the add-car flow
                // when there are none.
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    if (appRequestInfo.carInfos.size() > 0) {
                        Intent intent = new Intent(getActivity(), MyCarInfoListActivity.class);
                        intent.putExtra("data", "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BrandActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("data", "");
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Shows the title only when the list has items, and passes the id, name and list to the
     * activities view. getList() must be non-null.
     */
    @Override
    public void setHotAct(HomeBannerBean homeActivity) {
        hotActTitle.setText(StringUtil.isEmpty(homeActivity.getName()) ? "" : homeActivity.getName());
        if (homeActivity.getList().size() == 0)
            hotActTitle.setVisibility(View.GONE);
        else
            hotActTitle.setVisibility(View.VISIBLE);
        recyclerActivity.setData(homeActivity.getId(),
                StringUtil.isEmpty(homeActivity.getName()) ? "" : homeActivity.getName(),
                homeActivity.getList());
    }


    /**
     * Replaces the shared carInfos with the server's list. An empty list clears the cache and
     * shows the add-car panel. A non-empty list shows the car panel and redraws the default car
     * from the new contents.
     */
    @Override
    public void CAR_LIST(BaseData<List<CarInfo>> carInfoList) {
        if (carInfoList.getContent().size() == 0) {
            appRequestInfo.carInfos.clear();
            reHasNoCar.setVisibility(View.VISIBLE);
        } else {
            reHasNoCar.setVisibility(View.INVISIBLE);
            reHascar.setVisibility(View.VISIBLE);
            appRequestInfo.carInfos.clear();
            appRequestInfo.carInfos.addAll(carInfoList.getContent());
            refreshDefCarIndo();
        }
    }


    /**
     * The value is unboxed for the comparison, so a null count would throw a NullPointerException.
     * Zero hides the badge, and any other value is shown as its decimal text.
     */
    @Override
    public void setMsgCount(Integer data) {
        if (data == 0) {
            tvToast.setVisibility(View.GONE);
        } else {
            tvToast.setVisibility(View.VISIBLE);
            tvToast.setText(data + "");
        }
    }

    @Override
    public void ShowUpdataVersion(final String url, VersionData version) {
        // Opens the update dialog with the download URL from the version check.
        showDialogData(url, version.getIsReturn());
    }

    @Override
    public void setURLs(List<CardStatus> listCardStatus) {
        // Replaces any earlier list; the click handlers read whatever was stored most recently.
        this.listCardStatus = listCardStatus;
    }

    //版本更新弹窗
    private void showDialogData(final String murl, int isMake) {
        // The dialog holds a WebView showing a fixed remote prompts page, not the version data,
        // plus an update button and a background area that closes the dialog.
        View view = getLayoutInflater().inflate(R.layout.version_data_dialog, null);
        final WebView webView = view.findViewById(R.id.text_context);
        TextView updata = view.findViewById(R.id.updata);
        RelativeLayout updata_bg = view.findViewById(R.id.re_bg_updata);

        WebSettings webSettings = webView.getSettings();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        // JavaScript and DOM storage are turned on for the prompts page. A text zoom of 100 keeps
        // its font size independent of the system font scale.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局方式
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);//设置webview的字体
        // setMixedContentMode only exists from API 21, so it is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //MIXED_CONTENT_COMPATIBILITY_MODE:允许加载Http与https混合的内容,但Https中不能加载Http内容
            //MIXED_CONTENT_ALWAYS_ALLOW：允许加载所有内容
            //MIXED_CONTENT_NEVER_ALLOW：不允许加载不一致的内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl("http://203.0.113.10:8081/appManage/rest/infoController/prompts");
        webView.setWebViewClient(new MyWebViewClient());

        // The dialog can be closed with the back key or by touching outside it, as well as by the
        // two click handlers below.
        final Dialog myDialog = new Dialog(getActivity(), R.style.dialogAll);
        myDialog.setContentView(view);
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();

        // Runs after show(), so the new width is applied to the dialog's live window and it
        // stretches to the display width.
        WindowManager wm = getActivity().getWindowManager();
        Display d = wm.getDefaultDisplay();// 获取屏幕宽、高用
        WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();// 获取对话框
        p.width = d.getWidth();
        myDialog.getWindow().setAttributes(p);
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only URLs ending in ".apk" start a download. Html.fromHtml decodes HTML entities
                // in the URL, such as &amp;, before parsing. The first try targets a specific
                // browser component. If that fails, the component and package are cleared and any
                // browsable handler is tried, and a second failure is ignored.
                if (murl != null && murl.endsWith(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Html.fromHtml(murl).toString()));
                    intent.setPackage("com.google.android.browser");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setComponent(null);
                        intent.setPackage(null);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }
                // Runs on every path, so a tap on the update button always closes the dialog, even
                // when nothing was opened.
                myDialog.dismiss();
            }
        });
        // A tap on the background area closes the dialog without starting a download.
        updata_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }
}
