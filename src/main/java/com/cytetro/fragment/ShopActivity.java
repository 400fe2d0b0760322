/*
 * Shows a grid of part categories for the user's default car. onResume reads the default car from
 * the application object and builds the views. It then starts a background request keyed by the
 * car's autoTypeId. The worker thread keeps only entries flagged for display and posts them as
 * SUCCESS to mHandler. On the UI thread the handler copies them into types, into the adapter's own
 * clone and into the application's shopTypes. Tapping a category with at least one match opens the
 * product list, and every touch event is routed through the ResideMenu.
 */
package com.cytetro.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.ShopType;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.ShopingListActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.shop.ShopSearchActivity;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.residemenu.ResideMenu;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgUserinfo;
    private TextView tvTitle;
    private TextView btnRight;
    private ResideMenu resideMenu;
    private GridView grid;
    private AppRequestInfo appRequestInfo;
    private MyShopTypedapter typedapter;
    /**
     * The activity's list of categories currently shown. The grid click handler indexes it by
     * position, which lines up with the adapter's clone because both are refilled in the same
     * SUCCESS step.
     */
    private ArrayList<ShopType> types = new ArrayList<>();
    private String data;
    private ShopType shopType;
    private RelativeLayout relativeAdd;
    private RelativeLayout re_car_mode;
    private TextView tvCarName;
    private ImageView imgLogo;
    private ImageView imgTip;
    /**
     * The default car. It is read again in onCreate, onResume and onActivityResult, and the
     * request thread reads it to choose autoTypeId.
     */
    private CarInfo carInfo = null;
    private String dataFlag = "";
    /**
     * Message codes for mHandler: SUCCESS carries an ArrayList of ShopType, and FAIL carries an
     * object whose string form is shown in a toast.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // The application context is cast to AppRequestInfo, which holds the shared token, car
        // list, default car and shop type lists used throughout this screen.
        appRequestInfo = (AppRequestInfo)getApplicationContext();

        carInfo = appRequestInfo.getDefCar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on result code 9999 with an intent. The fixed result text closes the screen,
        // and any other result rereads the default car.
        if(data != null && resultCode == 9999){
            if (data.getStringExtra("result").equals("不开始专属配件")){
               finish();
            }else{
                appRequestInfo = (AppRequestInfo)getApplicationContext();
                carInfo = appRequestInfo.getDefCar();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    @Override
    public void onResume(){
        super.onResume();
        CrashReport.setUserSceneTag(getBaseContext(), 18442);
        MobclickAgent.onPageStart("专属配件");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(ShopActivity.this, "Exclusive_accessoriesID");
        // Reread before getData so that the request uses a default car chosen on another screen,
        // such as the car list opened from this one.
        carInfo = appRequestInfo.getDefCar();

        // Called on every resume, so views are looked up and listeners set again each time. Only
        // the ResideMenu is guarded against being recreated.
        initView();
        getData();

        // A null or empty token counts as logged out. The car area is made visible in every
        // branch, and the tip icon is shown when logged out or when the user has no cars.
        if (appRequestInfo.getToken() == null || "".equals(appRequestInfo.getToken())){
            re_car_mode.setVisibility(View.VISIBLE);
            imgTip.setVisibility(View.VISIBLE);
        }else{
            if (appRequestInfo.carInfos.size() > 0){
                re_car_mode.setVisibility(View.VISIBLE);
            }else{
                re_car_mode.setVisibility(View.VISIBLE);
                imgTip.setVisibility(View.VISIBLE);
            }

        }
        // Name and logo are set only when the car list is non-empty and a default car exists. The
        // logo URL is the fixed image host prefix followed by the car's logo path.
        if (appRequestInfo.carInfos.size() > 0 && carInfo != null) {
            tvCarName.setText("" + carInfo.getType());
            LoadImageUtil.loadImage("http://www.carparts.example/" + carInfo.getLogoUri(), imgLogo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专属配件");
        MobclickAgent.onPause(ShopActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Back icon closes the screen and the tip opens search. Both car areas open the car list
        // when logged in, passing "data" as "" for the mode row and "first" for the add row;
        // otherwise they open login.
        switch (view.getId()){
            case R.id.img_icon:
                finish();
                break;
            case R.id.imgTip:
                Intent i = new Intent(this, ShopSearchActivity.class);
                startActivity(i);
                break;
            case R.id.re_car_mode:
                if (appRequestInfo.getToken() != null && !"".equals(appRequestInfo.getToken())) {
                    Intent intent = new Intent(this, MyCarInfoListActivity.class);
                    intent.putExtra("data", "");
                    startActivity(intent);
                }else{

                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                }
                break;

            case R.id.relativeAdd:
                if (appRequestInfo.getToken() != null && !"".equals(appRequestInfo.getToken())) {
                    Intent intent = new Intent(this, MyCarInfoListActivity.class);
                    intent.putExtra("data", "first");
                    startActivity(intent);
                }else{

                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                }
                break;
        }

    }
    private void show(){
        // Non-cancelable login prompt. Confirm starts LoginActivity and both buttons dismiss the
        // dialog; the listener is attached right after show().
        final CustomPromptDialog dialog = new CustomPromptDialog(ShopActivity.this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

                    final Intent intent = new Intent(ShopActivity.this, LoginActivity.class);
                    startActivity(intent);

                dialog.dismiss();
            }
            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        // Created only once per activity instance because initView runs on every resume and the
        // menu attaches itself to the activity.
        if (resideMenu == null) {
            resideMenu = new ResideMenu(this);
            resideMenu.setBackgroundColor(Color.parseColor("#f0f0f0"));
            resideMenu.attachToActivity(this);
            resideMenu.setMenuListener(null);
            resideMenu.setScaleValue(0.6f);
        }

        imgUserinfo = (ImageView)findViewById(R.id.img_icon);
        imgUserinfo.setOnClickListener(this);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        btnRight = (TextView)findViewById(R.id.tvRight);
        btnRight.setVisibility(View.GONE);
        tvTitle.setText("专属配件");

        grid = (GridView)findViewById(R.id.grid);
        grid.setFocusable(false);
        relativeAdd = (RelativeLayout)findViewById(R.id.relativeAdd);
        re_car_mode = (RelativeLayout)findViewById(R.id.re_car_mode);
        imgTip = (ImageView)findViewById(R.id.imgTip);

        tvCarName = (TextView)findViewById(R.id.tvCarName);
        imgLogo = (ImageView)findViewById(R.id.imgLogo);

        // Logs and reports the tapped category with the current user's id. Only categories with
        // matchCount above 0 open the list, after clearing the shared hashMapTypes map, with the
        // Chinese name as title and the ShopType as an extra.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UiUtils.log("type=="+types.get(i).getPartTypeId());
                shopType = types.get(i);
                UmeUtils.ADDLOGhaveid(ShopActivity.this, "51", "BPROtouchID", types.get(i).getPartTypeId(), "", "" + AppRequestInfo.userInfo.getId());
                if (shopType.getMatchCount() > 0){
                    appRequestInfo.hashMapTypes.clear();
                    Intent intent = new Intent(ShopActivity.this, ShopingListActivity.class);
                    intent.putExtra("title", shopType.getNameChn());
                    intent.putExtra("ShopType", shopType);
                    startActivity(intent);
                }
            }
        });
        relativeAdd.setOnClickListener(this);
        re_car_mode.setOnClickListener(this);
        imgTip.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is handed to the ResideMenu, whose return value is used as-is. The menu
        // exists by then because initView runs in onResume.
        return resideMenu.dispatchTouchEvent(ev);
    }

    /**
     * Holds a clone of the list, so clearing the activity's list does not
     * change the cells until setList runs. The clone is shallow, so ShopType objects are shared.
     */
    private class MyShopTypedapter extends BaseAdapter {
        /**
         * The adapter's own clone of the list; it stays null until the first setList, so getCount
         * reports 0.
         */
        private ArrayList<ShopType> types;
        private LayoutInflater inflater;
        public void setList(ArrayList<ShopType> types) {
            // A null argument leaves the current cells unchanged.
            if (types == null)
                return;
            this.types = (ArrayList<ShopType>) types.clone();
            notifyDataSetChanged();
        }
        public void clearList()
        {
            if ( types != null)
            {
                types.clear();
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return types == null ? 0 : types.size();
        }

        @Override
        public Object getItem(int i) {
            return types.get(i) ;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated only when no recycled view is given, and its holder is stored
            // in the tag for reuse.
            inflater = LayoutInflater.from(ShopActivity.this);
            final ViewHolder holder ;
            View v ;
            if (view == null){
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.item_shop, null);
                holder.tvMatchCount = (TextView)v.findViewById(R.id.tvMatchCount);
                holder.relativeMatchCount = (RelativeLayout) v.findViewById(R.id.relativeMatchCount);
                holder.imageDrawable = (ImageView)v.findViewById(R.id.imageDrawable);
                v.setTag(holder);
            }else{
                v = view;
                holder = (ViewHolder)view.getTag();
            }

            ShopType type = types.get(i);
            if (type.getMatchCount() == 0){
                holder.relativeMatchCount.setVisibility(View.GONE);
            }else{
                // recycled views may still have the badge hidden
                holder.relativeMatchCount.setVisibility(View.VISIBLE);
            }
            // The badge text is capped: 1500 shows "999", and 42 shows "42".
            int count = type.getMatchCount();
            if (count > 999){
                holder.tvMatchCount.setText("999");
            }else{
                holder.tvMatchCount.setText(""+count);
            }

            if (type.getMatchCount() > 0){
                LoadImageUtil.jiugonggeImage("http://www.carparts.example/" + type.getImageUrl() + "_high@3x.png", holder.imageDrawable);
            }else{
                LoadImageUtil.jiugonggeImage("http://www.carparts.example/" + type.getImageUrl() + "@3x.png", holder.imageDrawable);
            }
            return v;
        }
    }
    /**
     * Caches a cell's child views so getView skips findViewById on recycled cells.
     */
    class ViewHolder{
        RelativeLayout relativeMatchCount;
        ImageView imageDrawable;
        TextView tvMatchCount;
    }

    /**
     * Built during activity construction on the main thread, so its callback runs there and may
     * touch the views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case SUCCESS:
                    // The adapter is created lazily on the first successful load and reused
                    // afterwards.
                    if (typedapter == null){
                        typedapter = new MyShopTypedapter();
                    }
                    // types is refilled in place, keeping the same list object. The adapter is
                    // then cleared and given a fresh clone of it.
                    types.clear();
                    types.addAll((ArrayList<ShopType>) msg.obj);
                    typedapter.clearList();
                    typedapter.setList(types);
                    grid.setAdapter(typedapter);
                    typedapter.notifyDataSetChanged();

                    // The application object keeps its own copy of the displayed categories.
                    appRequestInfo.shopTypes.clear();
                    appRequestInfo.shopTypes.addAll(types);

                    break;
                case FAIL:
                    String err = String.valueOf(msg.obj);
                    Toast.makeText(ShopActivity.this, err, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which this Handler
            // does not override.
            return false;
        }
    });

    private void getData(){
        // Each call starts a new thread for a blocking POST. Only code 0 posts a message, so other
        // codes and any exception leave the grid with its previous content.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> pairs = new ArrayList<>();

                // With no default car the request sends autoTypeId "0".
                if (carInfo == null){
                    pairs.add(new BasicNameValuePair("autoTypeId", "0"));
                }else{
                    pairs.add(new BasicNameValuePair("autoTypeId", String.valueOf(carInfo.getAutoTypeId())));
                }
                Log.d("shop", "专属配件参数====="+pairs.toString());
                try {
                    String resultData = HttpUtil.postHttp("http://192.168.10.122:9001/si//part/getPartMatchCountByAutoTypeId", pairs);
                    JSONObject obj = new JSONObject(resultData);
                    int code = obj.getInt("code");
                    if (code == 0){
                        // A new list is built only after code 0 is received. It is filled before
                        // SUCCESS is posted and copied into types on the UI thread.
                        final ArrayList<ShopType> newTypes = new ArrayList<>();

                        String data = obj.getString("data");
                        JSONArray array = new JSONArray(data);
                        // Only entries with flagShow 1 are kept, in server order; flags 1, 0, 1
                        // yield two categories.
                        for (int i=0; i<array.length(); i++){
                            JSONObject object = array.getJSONObject(i);
                            int flagShow = object.getInt("flagShow");
                            if (flagShow==1){
                                ShopType shopType = new ShopType();
                                shopType.setAutoTypeId(object.getInt("autoTypeId"));
                                shopType.setPartTypeId(object.getString("partTypeId"));
                                shopType.setNameChn(object.getString("nameChn"));
                                shopType.setMatchCount(object.getInt("matchCount"));
                                shopType.setImageUrl(object.getString("imageUrl"));
                                shopType.setFlagShow(flagShow);
                                newTypes.add(shopType);
                            }
                        }
                        // Queues the list onto the main thread's message loop for mHandler.
                        mHandler.obtainMessage(SUCCESS, newTypes).sendToTarget();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
}
