/*
 * Builds the app's account page. It inflates a layout, binds its views, and on each resume reads
 * the login token, user details and car list from the application object to decide which panels to
 * show. A user with no token sees the not-logged-in and no-car panels. A logged-in user sees their
 * name, phone and avatar, plus the default car's logo, picture, type and plate when at least one
 * car is stored. A single click handler maps each tappable view to an activity; ten of the twelve
 * first check the token and call showNotLogin when it is empty.
 */
package com.cytetro.godcar.godcar2018.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.accountbook.AccountBookActivity;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.godcar.godcar2018.my.myOrder.MyOrderActivity;
import com.cytetro.godcar.godcar2018.my.myPurse.MyPurseActivity;
import com.cytetro.godcar.godcar2018.my.mycollect.MyCollectActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.SettingActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.UserInfo.UserInfomationActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.BandUserPhoneActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.HasBandPhoneActivity;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.MyQuizAnswerActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;

/**
 * <p>
 * 我的 页面
 */
public class MyFragment extends MvpFragment<BasePresenter> {
    /**
     * Bundle keys that newInstance uses for its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1 = "";
    private String mParam2 = "";
    Unbinder unbinder;
    /**
     * Fields are initialised before the fragment has an activity, so this value is replaced in
     * onCreateView. The image loading in refreshUserIcon uses this field and should run only after
     * that point.
     */
    private Context context = getActivity();
    /**
     * Starts as an empty CarInfo and is replaced by the application's default car each time
     * refreshDefCarIndo runs.
     */
    private CarInfo defcar = new CarInfo();

    public static Fragment newInstance(String param1, String param2) {
        // Every call returns a new instance, so each host gets its own page.
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        return fragment;
    }
    /**
     * Shared by every branch of onViewClicked. Each click overwrites it before startActivity, so
     * it only ever holds the most recently launched intent.
     */
    private Intent intent;
    @BindView(R.id.userImage)
    ImageView userImage;
    @BindView(R.id.btn_right)
    RelativeLayout btnRight;
    @BindView(R.id.useName)
    TextView useName;
    @BindView(R.id.userPhone)
    TextView userPhone;
    @BindView(R.id.relativeUserInfo)
    RelativeLayout relativeUserInfo;
    @BindView(R.id.itemLayout)
    CardView itemLayout;
    @BindView(R.id.carIcon)
    ImageView carIcon;
    @BindView(R.id.carType)
    TextView carType;
    @BindView(R.id.carNo)
    TextView carNo;
    @BindView(R.id.re_login)
    RelativeLayout reLogin;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.carImage)
    ImageView carImage;
    @BindView(R.id.changeCar)
    RelativeLayout changeCar;
    @BindView(R.id.tv_voi_count)
    TextView tvVoiCount;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.re_hascar)
    RelativeLayout reHascar;
    @BindView(R.id.re_not_login)
    RelativeLayout reNotLogin;
    @BindView(R.id.re_top)
    RelativeLayout reTop;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.center_lay)
    LinearLayout centerLay;
    @BindView(R.id.relativeMyWallet)
    RelativeLayout relativeMyWallet;
    @BindView(R.id.relativeIndent)
    RelativeLayout relativeIndent;
    @BindView(R.id.relativeMyQA)
    RelativeLayout relativeMyQA;
    @BindView(R.id.relativeMyCoupon)
    RelativeLayout relativeMyCoupon;
    @BindView(R.id.relativeMyCollect)
    RelativeLayout relativeMyCollect;
    @BindView(R.id.relativeMyBooks)
    RelativeLayout relativeMyBooks;
    @BindView(R.id.textMyWallet)
    TextView textMyWallet;
    @BindView(R.id.textView44)
    TextView textView44;
    @BindView(R.id.textView45)
    TextView textView45;
    @BindView(R.id.textView56)
    TextView textView56;
    @BindView(R.id.textView445)
    TextView textView445;
    @BindView(R.id.textView451)
    TextView textView451;
    @BindView(R.id.imageMyWallet)
    ImageView imageMyWallet;
    @BindView(R.id.imageView34)
    ImageView imageView34;
    @BindView(R.id.imageView35)
    ImageView imageView35;
    @BindView(R.id.imageView345)
    ImageView imageView345;
    @BindView(R.id.imageView351)
    ImageView imageView351;
    @BindView(R.id.imageView3533)
    ImageView imageView3533;
    @BindView(R.id.icon_right)
    ImageView iconRight;
    @BindView(R.id.btn_go_login)
    TextView btnGoLogin;
    @BindView(R.id.re_nocar)
    RelativeLayout reNocar;
    /**
     * The Application instance cast to AppRequestInfo. It carries the token, userInfo and carInfos
     * that every refresh and click reads, and it is null until onCreateView runs.
     */
    private AppRequestInfo appRequestInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding has to follow inflation because the BindView fields are looked up inside this
        // view. The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        appRequestInfo = (AppRequestInfo) getActivity().getApplication();
        // Replaces the field's initial value now that the fragment has an activity.
        context = getActivity();
        return view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied; this page reads its data directly from the application object.
        return null;
    }

    @Override
    protected int getContentResId() {
        // The same layout that onCreateView inflates itself.
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View container) {
        // Only the avatar is refreshed here; onResume reloads it again for logged-in users.
        refreshUserIcon();
    }

    /**
     * 本地保存了完整地址时直接加载头像，否则用服务器地址拼接用户的图片路径
     */
    private void refreshUserIcon() {
        String icon = PreferenceUtils.getPrefString(getActivity(), "icon", "");
        // Any stored value containing "http" is treated as a complete URL and used directly. The
        // empty default falls through to the path held in userInfo.
        if (icon.contains("http")) {
            LoadImageUtil.loadRoundImage(context, icon, userImage, R.mipmap.ic_usre_image);
            UiUtils.log("用户图像本地:  " + icon);
        } else if (appRequestInfo != null) {
            if (appRequestInfo.userInfo != null) {
                String imgPath = appRequestInfo.userInfo.getImgPath();
                // With no image path the method returns early, so the placeholder or the last
                // loaded avatar stays in place.
                if (StringUtil.isEmpty(imgPath)) {
                    return;
                }
                // The relative path from userInfo is appended to a fixed server prefix. For
                // example, a path "img/a.png" becomes the prefix followed by "img/a.png".
                String iconUrl = "http://192.168.10.122:8080/" + imgPath;
                LoadImageUtil.loadRoundImage(context, iconUrl, userImage, R.mipmap.ic_usre_image);
                UiUtils.log("用户图像imgPath:  " + iconUrl);
            }
        }
    }


    /**
     * 根据登录状态和车辆信息刷新界面
     */
    @Override
    public void onResume() {
        super.onResume();
        UiUtils.log("我的--onResume --");
        // An empty token means logged out. The login panel is hidden, both fallback panels are
        // shown, and no user or car data is read.
        if (StringUtil.isEmpty(appRequestInfo.getToken())) {
            reLogin.setVisibility(View.GONE);
            reNotLogin.setVisibility(View.VISIBLE);
            reHascar.setVisibility(View.INVISIBLE);
            reNocar.setVisibility(View.VISIBLE);
        } else {
            // This branch dereferences userInfo and carInfos without null checks, so both must be
            // set whenever a token is present.
            refreshUserIcon();
            reLogin.setVisibility(View.VISIBLE);
            reNotLogin.setVisibility(View.GONE);
            useName.setText(StringUtil.isEmpty(appRequestInfo.userInfo.getNickName()) ? "" : appRequestInfo.userInfo.getNickName());
            // An empty backup phone shows a prompt to bind a number. Tapping that text leads to
            // the binding flow in onViewClicked.
            userPhone.setText(StringUtil.isEmpty(appRequestInfo.userInfo.getPhoneBackups()) ? "绑定手机号码" : appRequestInfo.userInfo.getPhoneBackups());
            // INVISIBLE, unlike GONE, keeps the hidden car panel's space in the layout.
            if (appRequestInfo.carInfos.size() > 0) {
                reHascar.setVisibility(View.VISIBLE);
                reNocar.setVisibility(View.INVISIBLE);
                refreshDefCarIndo();
            } else {
                reHascar.setVisibility(View.INVISIBLE);
                reNocar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshDefCarIndo() {
        // Reads the default car from the application on every call, so a change made in the car
        // list appears on the next resume.
        defcar = appRequestInfo.getDefCar();
        LoadImageUtil.loadImageDefule(getActivity(), defcar.getLogoUri(), carIcon);
        // Without a picture URL the car image view keeps whatever it showed before.
        if (!StringUtil.isEmpty(defcar.getPic_url())) {
            LoadImageUtil.loadImageDefule(getActivity(), defcar.getPic_url(), carImage);
        }
        carType.setText(StringUtil.isEmpty(defcar.getType()) ? "" : defcar.getType());
        if (!StringUtil.isEmpty(defcar.getPlateNo())) {
            // Inserts a middle dot after the first two characters, so a plate ABC1234 becomes
            // AB·C1234. The plate needs at least two characters for this offset.
            StringBuilder carplate = new StringBuilder(defcar.getPlateNo()).insert(2, "·");
            carNo.setText("" + carplate);
        } else {
            // Shown when the default car has no plate number.
            carNo.setText("未填");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the BindView fields no longer point at live views, so nothing may touch
        // them until the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Twelve view ids share this handler. An id added here needs a matching case below, or its
     * click does nothing.
     */
    @OnClick({R.id.btn_right, R.id.userImage, R.id.userPhone, R.id.changeCar, R.id.relativeMyWallet, R.id.relativeIndent, R.id.relativeMyQA, R.id.relativeMyCoupon, R.id.relativeMyCollect, R.id.btn_go_login, R.id.re_nocar, R.id.relativeMyBooks})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Settings opens without a login check, and so does the login button further down.
            case R.id.btn_right:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.userImage:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    intent = new Intent(getActivity(), UserInfomationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relativeIndent:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.userPhone:
                // This case checks the token with StringUtil rather than TextUtils. The logged-in
                // branch then relies on userInfo being set.
                if (StringUtil.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    // A bound backup phone opens the page for an existing number. Otherwise the
                    // binding page starts, with its action string marking a first bind.
                    if (!StringUtil.isEmpty(appRequestInfo.userInfo.getPhoneBackups())) {
                        intent = new Intent(getActivity(), HasBandPhoneActivity.class);
                    } else {
                        intent = new Intent(getActivity(), BandUserPhoneActivity.class);
                        intent.setAction("首次绑定");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.relativeMyQA:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    intent = new Intent(getActivity(), MyQuizAnswerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relativeMyWallet:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    intent = new Intent(getActivity(), MyPurseActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relativeMyCoupon:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    intent = new Intent(getActivity(), MyCouponActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relativeMyCollect:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    intent = new Intent(getActivity(), MyCollectActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_go_login:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.changeCar:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    // With stored cars the car list opens. With none, the user goes straight to
                    // the brand picker, the same target as the no-car panel below.
                    if (appRequestInfo.carInfos.size() > 0) {
                        intent = new Intent(getActivity(), MyCarInfoListActivity.class);
                        // Both destinations of this case receive an empty data extra.
                        intent.putExtra("data", "");
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), BrandActivity.class);
                        // The value 1 under "type" is passed to BrandActivity in both places that
                        // open it.
                        intent.putExtra("type", 1);
                        intent.putExtra("data", "");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.re_nocar:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    // Reached only from the no-car panel, so a car list check is not needed here.
                    intent = new Intent(getActivity(), BrandActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("data", "");
                    startActivity(intent);
                }
                break;
            case R.id.relativeMyBooks:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                } else {
                    intent = new Intent(getActivity(), AccountBookActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, reporting the event as not handled by this page.
        return false;
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the base teardown; the views were already released in onDestroyView.
        super.onDestroy();
    }
}
