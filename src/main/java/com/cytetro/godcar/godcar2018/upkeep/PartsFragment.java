/*
 * Shows the maintenance part categories that match the user's default car in a grid, and opens a
 * product list when a category is tapped. Each onResume logs an analytics event keyed by how the
 * user arrived, reloads the default car from the application object and rebinds the views in
 * initView. It then calls getData, which posts the car's autoTypeId on a background thread. The
 * parsed categories return through mHandler on the main thread, which refills the fragment's list
 * and the adapter's copy and mirrors the list into appRequestInfo.shopTypes.
 */
package com.cytetro.godcar.godcar2018.upkeep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.ShopType;
import com.cytetro.godcar.ShopingListActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.shop.ShopSearchActivity;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/*
* 保养——配件选择
*
* */
public class PartsFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    /**
     * SUCCESS and FAIL are the Message.what codes that handleMessage switches on.
     */
    private final static int SUCCESS = 1;
    private final static int FAIL = 2;
    private GridView grid;
    private ShopType shopType;
    private RelativeLayout relativeAdd;
    private RelativeLayout re_car_mode;
    private TextView tvCarName;
    private ImageView imgLogo;
    private AppRequestInfo appRequestInfo;
    /**
     * The grid click listener looks items up by position in this list, and handleMessage replaces
     * its contents together with the adapter's copy, so the two stay aligned.
     */
    private ArrayList<ShopType> types = new ArrayList<ShopType>();
    private MyShopTypedapter typedapter;
    /**
     * Null means the user has no default car: getData then sends autoTypeId "0" and initView
     * leaves the car header as the layout defines it.
     */
    private CarInfo carInfo = null;
    private String data;
    private String dataFlag = "";
    /**
     * Root view from onCreateView; initView finds every child view inside it, so initView only
     * works after onCreateView has run, which is true by the time onResume is called.
     */
    private View view = null;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is kept as the Context for intents, toasts and image loading, including from
        // the adapter; onCreateView also reads the application object from it.
        this.activity = activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_parts, container, false);
        // The application context is cast to AppRequestInfo, which supplies the token, the default
        // car, the car list and the shared category lists used below.
        appRequestInfo = (AppRequestInfo) activity.getApplicationContext();
        return view;
    }
    @Override
    public void onStop() {
        super.onStop();
        System.gc();
    }
    @Override
    public void onResume() {
        super.onResume();
        UiUtils.log("mes===" + appRequestInfo.getTuch());
        // Each of the four entry labels maps to its own analytics event id, and any other value
        // logs nothing; getTuch must not return null here, because equals is called on its result.
        if (appRequestInfo.getTuch().equals("首页无车新增车")) {
            UmeUtils.ADDLOG(activity, "60", "HnewcarBPROCOUNT", "" + AppRequestInfo.userInfo.getId());
        } else if (appRequestInfo.getTuch().equals("首页有车")) {
            UmeUtils.ADDLOG(getActivity(), "62", "HoldcarBPROCOUNT", "" + AppRequestInfo.userInfo.getId());
        } else if (appRequestInfo.getTuch().equals("导航有车")) {
            UmeUtils.ADDLOG(getActivity(), "69", "DoldcarProductNUM", "" + AppRequestInfo.userInfo.getId());
        } else if (appRequestInfo.getTuch().equals("导航无车新增车")) {
            UmeUtils.ADDLOG(getActivity(), "67", "DnewcarProductNUM", "" + AppRequestInfo.userInfo.getId());
        }
        CrashReport.setUserSceneTag(activity.getBaseContext(), 18442);
        // The default car is reread on every resume, so a car added or switched in
        // MyCarInfoListActivity is picked up when the user comes back, and initView and getData
        // then use it.
        carInfo = appRequestInfo.getDefCar();
        initView();
        // The category list is fetched again on every resume, so match counts follow the current
        // default car.
        getData();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgTip:
                startActivity(new Intent(activity, ShopSearchActivity.class));
                break;
            case R.id.relativeAdd:
                // Both car-header targets need a non-null, non-empty token; without one the user
                // is sent to LoginActivity. The two entries differ only in the "data" extra they
                // pass.
                if (appRequestInfo.getToken() != null && !"".equals(appRequestInfo.getToken())) {
                    // 车型列表
                    Intent intent = new Intent(activity, MyCarInfoListActivity.class);
                    intent.putExtra("data", "first");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.re_car_mode:
                if (appRequestInfo.getToken() != null && !"".equals(appRequestInfo.getToken())) {
                    Intent intent = new Intent(activity, MyCarInfoListActivity.class);
                    intent.putExtra("data", "");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
        }
    }
    // 初始化View
    private void initView() {
        // initView runs on every resume, so these lookups and listener registrations repeat each
        // time the fragment becomes visible.
        grid = (GridView) view.findViewById(R.id.grid);
        relativeAdd = (RelativeLayout) view.findViewById(R.id.relativeAdd);
        re_car_mode = (RelativeLayout) view.findViewById(R.id.re_car_mode);
        tvCarName = (TextView) view.findViewById(R.id.tvCarName);
        imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
        grid.setFocusable(false);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                shopType = types.get(position);
                // Categories with zero matches still appear in the grid, but tapping one does
                // nothing.
                if (shopType.getMatchCount() > 0) {
                    // The shared hashMapTypes map is emptied before the product list opens, and
                    // the tapped ShopType travels as an intent extra.
                    appRequestInfo.hashMapTypes.clear();
                    Intent intent = new Intent(activity, ShopingListActivity.class);
                    intent.putExtra("title", shopType.getNameChn());
                    intent.putExtra("ShopType", shopType);
                    startActivity(intent);
                }
            }
        });
        relativeAdd.setOnClickListener(this);
        re_car_mode.setOnClickListener(this);
        // The header is filled only when the user has at least one car and a default car is set;
        // for example, with an empty carInfos list, the name and logo keep their layout defaults.
        if (appRequestInfo.carInfos.size() > 0) {
            if (carInfo != null) {
                tvCarName.setText(carInfo.getType() + "");
                LoadImageUtil.loadImageDefule(activity, carInfo.getLogoUri(), imgLogo);
            }
        }
    }
    /**
     * The Handler is built without a Looper, so it uses the looper of the thread that creates the
     * fragment, which is the main thread; the grid and the shared list are therefore updated off
     * the worker thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // The adapter is created once, on the first successful load, and reused on
                    // every later refresh.
                    if (typedapter == null) {
                        typedapter = new MyShopTypedapter();
                    }
                    // Order of steps: clear the adapter's old copy, refill types from the worker's
                    // list, then hand types to setList, which clones it, so the adapter and the
                    // click listener see the same items at the same positions.
                    typedapter.clearList();
                    types.clear();
                    types.addAll((ArrayList<ShopType>) msg.obj);
                    typedapter.setList(types);
                    grid.setAdapter(typedapter);
                    typedapter.notifyDataSetChanged();
                    // The latest categories are copied into the application-wide list so other
                    // screens can read them.
                    appRequestInfo.shopTypes.clear();
                    appRequestInfo.shopTypes.addAll(types);
                    break;
                case FAIL:
                    // String.valueOf turns a null obj into the text "null" instead of throwing.
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // unless overridden.
            return false;
        }
    });
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

                // With no default car, the request asks for autoTypeId "0".
                if (carInfo == null) {
                    params.add(new BasicNameValuePair("autoTypeId", "0"));
                } else {
                    params.add(new BasicNameValuePair("autoTypeId", String.valueOf(carInfo.getAutoTypeId())));
                }
                try {
                    // A blocking POST on the worker thread; its response body is parsed as one
                    // JSON object.
                    String data = HttpUtil.postHttp("http://203.0.113.10:9001/si//part/getPartMatchCountByAutoTypeId", params);
                    JSONObject jsonObject = new JSONObject(data);
                    // Only code 0 produces a SUCCESS message. A different code, or any exception
                    // from the network, the parsing or a missing key, posts nothing, so the grid
                    // keeps its previous contents and the error is only printed.
                    if (jsonObject.getInt("code") == 0) {
                        ArrayList<ShopType> newTypes = new ArrayList<ShopType>();
                        data = jsonObject.getString("data");
                        JSONArray array = new JSONArray(data);
                        for (int i = 0, length = array.length(); i < length; i++) {
                            jsonObject = array.getJSONObject(i);
                            // getInt throws if flagShow is missing, which aborts the whole list;
                            // rows with any value other than 1 are skipped.
                            int flagShow = jsonObject.getInt("flagShow");
                            if (flagShow == 1) {    //是否显示该类型套餐 0隐藏 1显示
                                ShopType shopType = new ShopType();
                                shopType.setAutoTypeId(jsonObject.getInt("autoTypeId"));
                                shopType.setPartTypeId(jsonObject.getString("partTypeId"));
                                shopType.setNameChn(jsonObject.getString("nameChn"));
                                shopType.setMatchCount(jsonObject.getInt("matchCount"));
                                shopType.setImageUrl(jsonObject.getString("imageUrl"));
                                shopType.setFlagShow(flagShow);
                                newTypes.add(shopType);
                            }
                        }
                        // obtainMessage attaches the new list as obj and sends it to mHandler,
                        // handing the data over to the main thread.
                        mHandler.obtainMessage(SUCCESS, newTypes).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Grid adapter that keeps its own list instead of pointing at the fragment's list.
     */
    private class MyShopTypedapter extends BaseAdapter {
        private ArrayList<ShopType> types;
        private LayoutInflater inflater;
        public void setList(ArrayList<ShopType> types) {
            if (types != null) {
                // ArrayList.clone is shallow: the adapter holds a separate list, but the ShopType
                // objects are shared with the fragment's list.
                this.types = (ArrayList<ShopType>) types.clone();
                notifyDataSetChanged();
            }
        }
        public void clearList() {
            // Only the adapter's clone is emptied; because setList cloned the caller's list, the
            // caller's list is left alone.
            if (types != null) {
                types.clear();
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return types == null ? 0 : types.size();
        }
        @Override
        public Object getItem(int position) {
            return types.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(activity);
            ViewHolder viewHolder = null;
            // Recycled row views reuse the child views cached in their tag, so findViewById runs
            // only when a row is inflated for the first time.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_shop, null);
                viewHolder.tvMatchCount = (TextView) convertView.findViewById(R.id.tvMatchCount);
                viewHolder.relativeMatchCount = (RelativeLayout) convertView.findViewById(R.id.relativeMatchCount);
                viewHolder.imageDrawable = (ImageView) convertView.findViewById(R.id.imageDrawable);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ShopType shopType = types.get(position);
            // The match-count badge is hidden for categories with zero matches.
            if (shopType.getMatchCount() == 0) {
                viewHolder.relativeMatchCount.setVisibility(View.GONE);
            } else {
                viewHolder.relativeMatchCount.setVisibility(View.VISIBLE);
            }
            int count = shopType.getMatchCount();
            // The displayed count is capped: 1500 matches shows "999", while 42 shows "42".
            if (count > 999) {
                viewHolder.tvMatchCount.setText("999");
            } else {
                viewHolder.tvMatchCount.setText("" + count);
            }
            if (shopType.getMatchCount() > 0) {
                LoadImageUtil.loadImageDefule(activity, "http://www.shop.example/" + shopType.getImageUrl() + "_high@3x.png", viewHolder.imageDrawable);
            } else {
                LoadImageUtil.loadImageDefule(activity, "http://www.shop.example/" + shopType.getImageUrl() + "@3x.png", viewHolder.imageDrawable);
            }
            return convertView;
        }
    }
    /**
     * Holds a grid row's three child views, stored as the row's tag.
     */
    class ViewHolder {
        TextView tvMatchCount;
        RelativeLayout relativeMatchCount;
        ImageView imageDrawable;
    }
}
