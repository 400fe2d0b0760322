/*
 * Shows a pull-to-refresh, paged list of shop activities near a point, sorted by one of two orders
 * that the radio buttons choose. On each resume it checks the location permission and GPS. It then
 * either starts a location fix or reuses the point stored on the application object, and asks the
 * presenter for the list and for the areas near that point. The presenter answers through setData,
 * setMoreData, setCitys and setAreas. Picking a city or area in the picker changes only the query
 * point and reloads. The fix, the order and the cached city lists stay in this fragment's fields
 * across these calls.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.location.BDLocation;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.LocationHelper.LoactionHelper;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.mycollect.activity.MyCollectActivityAdapter;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTdetailesActivity;
import com.cytetro.godcar.godcar2018.shop.OpenGPSCustomDialog;
import com.cytetro.godcar.godcar2018.shop.details.ShopActBean;
import com.cytetro.godcar.godcar2018.utils.GpsUtil;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class KDActivitiesFragment extends MvpFragment<KDactivitiesPresenter> implements CompoundButton.OnCheckedChangeListener, KDactivitiesMvpView, OnLoadMoreListener, OnRefreshListener, MyCollectActivityAdapter.OnItemClickListener {


    /**
     * Cache name for the full city list with coordinates, written by setCitys and read in
     * initView.
     */
    private static final String DataCache = "Data_Cache_File_NAME_CiTYS";
    /**
     * Cache name for the recently picked cities, which are shown as hot cities in the picker.
     */
    private static final String checkedcityCACHE = "Data_Cache_File_NAME_CHECKCiTYS";

    @BindView(R.id.change_city)
    TextView changeCity;
    @BindView(R.id.text123)
    TextView text123;
    @BindView(R.id.radio_hot)
    RadioButton radioHot;
    @BindView(R.id.radio_location)
    RadioButton radioLocation;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.swipe_target)
    RecyclerView listview;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    MyCollectActivityAdapter actAdapter;
    Unbinder unbinder;
    @BindView(R.id.iempty_image)
    ImageView iemptyImage;
    @BindView(R.id.iempty_title)
    TextView iemptyTitle;
    @BindView(R.id.iempty_lay)
    RelativeLayout iemptyLay;
    /**
     * 1 when the hot radio is checked, 2 when the location radio is checked. It is sent with every
     * list request.
     */
    private int orderBy = 1;
    /**
     * lat1/lng1 are the point the list is queried for, and city or area picks move them. lat2/lng2
     * change only with a location fix or a newer stored point. Both pairs start at these defaults
     * until one arrives.
     */
    private double lat1 = 34.2778;
    private double lng1 = 108.953098;
    private double lat2 = 34.2778;
    private double lng2 = 108.953098;
    /**
     * Groups of cities, each giving names and lat/lng strings, used to turn a picked city name
     * into a query point.
     */
    private List<MCityBean> citys = new ArrayList<>();
    /**
     * At most four entries after a pick, newest first.
     */
    private ArrayList<HotCity> checkedcitys = new ArrayList<>();
    private OpenGPSCustomDialog openGPSCustomDialog;
    private AppRequestInfo appRequestInfo;
    //权限的数组，new 一个对象，把要申请的权限放进去
    private String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
    //请求码随便，比如请求码就写个常量，返回时就知道这个权限申请的是哪个
    private int RC_CALL_PHONE = 10004;

    /**
     * Areas near the current located point, filled by setAreas. Their names become the area
     * choices in the picker.
     */
    private ArrayList<Area> areas = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kdactivities, container, false);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The application object must be an AppRequestInfo. It holds the located lat/lng and city
        // name that onResume reads back.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        return view;
    }

    @Override
    protected void initView(View view) {
        // Both radios share onCheckedChanged, which works out from the button's ID which one was
        // picked.
        radioHot.setOnCheckedChangeListener(this);
        radioLocation.setOnCheckedChangeListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        actAdapter = new MyCollectActivityAdapter(getActivity());
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listview.setAdapter(actAdapter);
        actAdapter.setOnItemClickListener(this);
        //GPS没打开提示
        openGPSCustomDialog = new OpenGPSCustomDialog(getActivity());
        openGPSCustomDialog.setClicklistener(new OpenGPSCustomDialog.ClickCacheListenerInterface() {
            @Override
            public void doConfirm() {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 887 is matched in onActivityResult to locate again once the user
                // returns from the location settings.
                startActivityForResult(intent, 887);
                openGPSCustomDialog.dismiss();
            }
        });
        // 加载网络数据前，读取列表数据的缓存,加载缓存
        citys = CacheUtils.loadListCache(getActivity(), DataCache);
        checkedcitys = CacheUtils.loadListCache(getActivity(), checkedcityCACHE);
        // The city list is fetched only when the cache is empty. setCitys then saves the result,
        // so later views read it from the cache.
        if (citys.size() == 0) mvpPresenter.getCitys("");
    }


    @Override
    public void onResume() {
        super.onResume();
        // These checks run again on every resume, so coming back from the permission prompt or
        // from settings tries again.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            //GPS是否打开
            if (GpsUtil.isOPen(getActivity())) {
                // A latitude of 0 is treated as "not located yet". Otherwise the stored point is
                // taken up and the data loaded when it is not the located point in use already, so
                // coming back from a detail keeps a picked city or area.
                if (appRequestInfo.getLat() == 0) {
                    getLoaction();
                } else if (lat2 != appRequestInfo.getLat() || lng2 != appRequestInfo.getLng()) {
                    changeCity.setText("" + appRequestInfo.getCityName());
                    lat1 = appRequestInfo.getLat();
                    lng1 = appRequestInfo.getLng();
                    lat2 = lat1;
                    lng2 = lng1;
                    mvpPresenter.getData(lng1, lat1, lng2, lat2, orderBy);
                    mvpPresenter.getAreas(lng1,lat1);
                }
            } else {
                // The isShowing check keeps repeated resumes from showing the dialog again while
                // it is already up.
                if (!openGPSCustomDialog.isShowing()) {
                    openGPSCustomDialog.show();
                }
            }
        } else {
            UiUtils.log("没有定位权限-------------");
            //下面这个方法就是把权限请求框拉出来的方法
            //第二个参数是刚才定义权限的数组
            //第三个参数是刚才定义的请求码
            EasyPermissions.requestPermissions(getActivity(), "你同意权限后，才可查看福利活动", RC_CALL_PHONE, perms);
        }
    }

    @Override
    protected KDactivitiesPresenter createPresenter() {
        return new KDactivitiesPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops the location callback set in getLoaction, whose body writes to the views that were
        // just unbound.
        LoactionHelper.setBack(null);
    }

    @OnClick(R.id.change_city)
    public void onViewClicked() {
        // Built from the last setAreas result, so it is empty until the presenter has answered
        // getAreas.
        List<String> list = new ArrayList<>();
        for (Area area:areas){
            list.add(area.getAreaName());
        }
        CityPicker.from(this)//activity或者fragment
                .enableAnimation(true)
                .setLocatedCity(StringUtil.isEmpty(appRequestInfo.getCityName()) ? null : new LocatedCity(appRequestInfo.getCityName(), "", ""))
                .setHotCities(checkedcitys)
                .setAreas(list)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        changeCity.setText("" + data.getName());
                        boolean isHot = false;
                        for (MCityBean mp : citys) {
                            for (MCity mCity : mp.getResult()) {
                                // Names match if either one contains the other, so "深圳" matches
                                // "深圳市". The loop keeps going, so the last matching city in the
                                // list sets lat1/lng1.
                                if (mCity.getName().contains(data.getName()) || data.getName().contains(mCity.getName())) {
                                    lat1 = Double.parseDouble(mCity.getLat());
                                    lng1 = Double.parseDouble(mCity.getLng());
                                    isHot = true;
                                }
                            }
                        }
                        if (isHot) {
                            UiUtils.log("选择" + data.getName() + "  lat1=" + lat1 + "   lng1=" + lng1);
                            // Only the query point changes. lat2/lng2 stay at the located point.
                            mvpPresenter.getData(lng1, lat1, lng2, lat2, orderBy);
                        } else {
                            toastShow("暂无此城市数据");
                            iemptyLay.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                        //保存常用城市最新的四个
                        boolean isSave = false;
                        for (HotCity hotCity : checkedcitys) {
                            // Uses the same two-way containment rule, so a city already among the
                            // recents is not added again. A new one goes to the front.
                            if (hotCity.getName().contains(data.getName()) || data.getName().contains(hotCity.getName())) {
                                isSave = true;
                            }
                        }
                        if (!isSave)
                            checkedcitys.add(0, new HotCity(data.getName(), "", ""));

                        // A pick adds at most one entry, so the size here is at most five. With
                        // five entries, the oldest at index 4 is dropped.
                        if (checkedcitys.size() > 4) {
                            ArrayList<HotCity> hotCities = new ArrayList<>();
                            hotCities.add(checkedcitys.get(0));
                            hotCities.add(checkedcitys.get(1));
                            hotCities.add(checkedcitys.get(2));
                            hotCities.add(checkedcitys.get(3));
                            checkedcitys = hotCities;
                        }
                        // Saved after every pick, even when the list did not change.
                        CacheUtils.saveListCache(getActivity(), checkedcitys, checkedcityCACHE);
                    }

                    @Override
                    public void onAreaPick(String name) {
                        for (Area area:areas){
                            // If no area name matches, lat1/lng1 keep their previous value.
                            if (area.getAreaName().equals(name)){
                                lng1=Double.parseDouble(area.getLng());
                                lat1=Double.parseDouble(area.getLat());
                            }
                        }
                        changeCity.setText(appRequestInfo.getCityName()+" "+name);
                        // Any name containing "全市" resets the query to the stored located point
                        // and shows the plain city name.
                        if (name.contains("全市")){
                            lng1=appRequestInfo.getLng();
                            lat1=appRequestInfo.getLat();
                            changeCity.setText(appRequestInfo.getCityName());
                        }
                        mvpPresenter.getData(lng1,lat1,lng2,lat2,orderBy);
                    }

                    @Override
                    public void onLocate() {
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }


    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
        // A failed pull or load-more ends only here, so the list can be pulled again and swiping
        // up can ask for that page again.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showMgs(String mgs) {
        toastShow(mgs);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // This fires for both the button being unchecked and the one being checked. Only the
        // checked one acts: it reloads the list in its order.
        if (b) {
            if (compoundButton.getId() == R.id.radio_hot) {
                radioHot.setTextColor(getActivity().getResources().getColor(R.color.m_fc5252));
                radioLocation.setTextColor(getActivity().getResources().getColor(R.color.m_525050));
                orderBy = 1;
            } else {
                radioHot.setTextColor(getActivity().getResources().getColor(R.color.m_525050));
                radioLocation.setTextColor(getActivity().getResources().getColor(R.color.m_fc5252));
                orderBy = 2;
            }
            // Reloads the first page from the current query point in the new order.
            mvpPresenter.getData(lng1, lat1, lng2, lat2, orderBy);
        }

    }

    @Override
    public void setData(List<ShopActBean> list) {
        DialogUtil.cancelProgressDialog();
        // Ends the pull-to-refresh spinner here as well as in hideLoading.
        swipeToLoadLayout.setRefreshing(false);
        // An empty result hides the list and shows the empty layout.
        if (list.size() > 0) {
            // Passes false here and true in setMoreData, which is how the adapter is told a first
            // page from a further page.
            actAdapter.setData(list, false);
            iemptyLay.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        } else {
            iemptyLay.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMoreData(List<ShopActBean> list) {
        swipeToLoadLayout.setLoadingMore(false);
        actAdapter.setData(list, true);
    }

    @Override
    public void setCitys(ArrayList<MCityBean> citys) {
        //保存数据到缓存
        CacheUtils.saveListCache(getActivity(), citys, DataCache);
        this.citys = citys;
    }

    @Override
    public void setAreas(ArrayList<Area> areas) {
        this.areas=areas;
    }

    @Override
    public void onLoadMore() {
        // Uses the same point and order as the list on screen, so the next page continues it.
        mvpPresenter.getMoreData(lng1, lat1, lng2, lat2, orderBy);
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getData(lng1, lat1, lng2, lat2, orderBy);
    }

    @Override
    public void onItemClickListener(ShopActBean bean) {
        UiUtils.log("点击活动：" + bean.toString());
        Intent intent = new Intent();
        intent.setClass(getActivity(), KDACTdetailesActivity.class);
        // Only the activity's id goes to the detail screen.
        intent.putExtra("id", bean.getId());
        startActivity(intent);
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_kdactivities;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so the key is never consumed here.
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so the app locates again whether or not GPS was turned
        // on.
        if (requestCode == 887) {
            //从GPS设置返回后重新定位
            getLoaction();
        }
    }

    private void getLoaction() {

        // The callback is registered before the fix is requested, so the result has somewhere to
        // go.
        LoactionHelper.setBack(new LoactionHelper.LoactionCallBack() {
            @Override
            public void backLoaction(BDLocation location) {
                // A fix resets both pairs to the located point, replacing any picked city or area.
                lat1 = location.getLatitude();
                lng1 = location.getLongitude();
                lat2 = lat1;
                lng2 = lng1;

                String str = location.getAddrStr();
                // Takes the text between the last "省" and the first "市" after it. For "广东省深圳市南山区"
                // this gives "深圳". Without "省", start is -1 and the text is taken from index 0.
                // Without "市" after any "省", the SDK's city field is used instead.
                int start = str.lastIndexOf("省");
                int end = str.indexOf("市", start + 1);
                str = end > start ? str.substring(start + 1, end) : location.getCity();
                changeCity.setText("" + str);
                // Stored so that the next onResume finds a non-zero latitude equal to lat2 and
                // skips reloading.
                appRequestInfo.setLat(lat1);
                appRequestInfo.setLng(lng1);
                appRequestInfo.setCityName(str);

                mvpPresenter.getData(lng1, lat1, lng2, lat2, orderBy);
                mvpPresenter.getAreas(lng1,lat1);

                // Passes the located city, province and city code on to the picker.
                CityPicker.from(KDActivitiesFragment.this)
                        .locateComplete(new LocatedCity(location.getCity(), location.getProvince(), location.getCityCode()), 132);
            }
        });
        // Starts the location request. Its result arrives in the callback registered above.
        LoactionHelper.getLoaction(getActivity());
    }
}
