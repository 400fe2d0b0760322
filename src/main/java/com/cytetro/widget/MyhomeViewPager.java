/*
 * Shows a swipeable strip of the user's cars, one page per entry in the application-wide car list
 * plus a final "add car" page, all built once at construction. The pages sit in dotViewsList and
 * are served to the ViewPager by MyPagerAdapter, while MyPageChangeListener fills in the name,
 * page number and default-badge click for whichever page becomes current. A badge click runs
 * setdefault on a worker thread, whose reply reaches mHandler on the main thread. On a zero code
 * mHandler calls getData, which reloads the list, then recolors the badges and refreshes the
 * adapter. DepthPageTransformer animates the swipe between pages.
 */
package com.cytetro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.centerpersonal.MyCarInfoListActivity;
import com.cytetro.godcar.BrandActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.Options;
import com.cytetro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顶部图片滚动栏
 */
@SuppressWarnings("unused")
public class MyhomeViewPager extends FrameLayout {

    /**
     * Holds one inflated page per car plus one trailing add page, so index i maps to
     * carInfos.get(i) for every i below the list size and the last index is the add page; the
     * adapter, the page listener and the SUCCESS branch all index into it this way.
     */
    private List<View> dotViewsList;
    private DisplayImageOptions options;
    private static final boolean isAutoPlay = true;// 是否自动轮换

    private ViewPager viewPager;
    private MyPagerAdapter adapter;
    /**
     * Application object shared across screens; its carInfos list is read when pages are built and
     * is replaced in place by getData.
     */
    private AppRequestInfo appRequestInfo;
    private Context context;
    /**
     * Message codes for mHandler; SET_FUCCESS carries the server's code string in obj whether or
     * not that code is zero.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int SET_FUCCESS = 3;
    private static final int SET_FAIL = 4;
    private static final int DEL_SUCESS = 5;
    private static final int DEL_FAIL = 6;

    public MyhomeViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyhomeViewPager(Context context) {
        this(context, null);
    }

    public MyhomeViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The cast requires the application class to be AppRequestInfo, otherwise a
        // ClassCastException is thrown during construction.
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        // Must run after appRequestInfo is assigned, because initUI reads carInfos from it.
        initData();
    }

    private void initData() {
        options = Options.getListOptions();

        imageViewsList = new ArrayList<ImageView>();
        dotViewsList = new ArrayList<View>();

        initUI(context);
    }

    /**
     * 初始化Views等UI
     */
    @SuppressLint("InflateParams")
    private void initUI(Context context) {
        // With a null or empty car list nothing is inflated and viewPager and adapter stay null,
        // so the view stays blank.
        if (appRequestInfo.carInfos == null || appRequestInfo.carInfos.size() == 0) {
            return;
        }
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout; the
        // later findViewById(R.id.viewPager) depends on that.
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow2, this,
                true);
        // One extra page for adding a car: with 3 cars num is 4, indexes 0 to 2 show cars and
        // index 3 is the add page.
        int num = appRequestInfo.carInfos.size() + 1;
        Log.v("jlj", "banner 车的数量：" + num);
        for (int i = 0; i < num; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.home_car, null);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.img_car);
            RelativeLayout Re_car = (RelativeLayout) itemView.findViewById(R.id.Re_car);
            RelativeLayout re_carinfo_null = (RelativeLayout) itemView.findViewById(R.id.re_carinfo_null);
            // Only the last index takes this branch, showing the add panel and hiding the car
            // panel of the same layout.
            if (i == appRequestInfo.carInfos.size()) {
                re_carinfo_null.setVisibility(View.VISIBLE);
                Re_car.setVisibility(View.GONE);
            } else {
                // The tag stores the logo path so it can be read back below as path.
                imageView.setTag(appRequestInfo.carInfos.get(i).getLogoUri());
                re_carinfo_null.setVisibility(View.GONE);
                Re_car.setVisibility(View.VISIBLE);
                ImageView imagelogo = (ImageView) itemView.findViewById(R.id.img_logo_fragment);
                // The logo address is built by prefixing the server host to the relative logoUri.
                ImageLoader.getInstance().displayImage("http://www.carapp.example/" + appRequestInfo.carInfos.get(i).getLogoUri(),
                        imagelogo, options);

                final TextView tv_km = (TextView) itemView.findViewById(R.id.tv_km);
                final TextView TV_def = (TextView) itemView.findViewById(R.id.TV_def);
                // 车牌号
                tv_km.setText(appRequestInfo.carInfos.get(i).getPlateNo() + "");
                // 公里数
                TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_time.setText(appRequestInfo.carInfos.get(i).getMileage() + " km");
                // Concatenating with "" turns a null tag into the text "null", so only an empty
                // logoUri yields an empty path and skips the background below.
                String path = imageView.getTag() + "";
                // The badge background marks the default car; the SUCCESS branch of mHandler
                // applies the same drawable mapping after a reload.
                if (appRequestInfo.carInfos.get(i).isDefFlat()) {
                    TV_def.setBackgroundResource(R.drawable.shape_bg_comment4);
                } else {
                    TV_def.setBackgroundResource(R.drawable.shape_bg_comment2);
                }
                Re_car.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 车图片的点击事件
                        Log.v("jlj", "点击车辆图片");

                        // Opens the car list screen tagged with the home-page flag and an empty
                        // data extra.
                        Intent intent = new Intent(context, MyCarInfoListActivity.class);
                        intent.putExtra("flag", "首页");
                        String data = "";
                        intent.putExtra("data", data);
                        context.startActivity(intent);
                    }
                });
                if (!TextUtils.isEmpty(path)) {

                    imageView.setBackgroundResource(R.drawable.home_car);
                }
            }

            re_carinfo_null.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // + 车图片的点击事件
                    Log.v("jlj", "点击+++++++++车辆图片");

                    // Exactly six cars blocks adding with a toast; any other count opens
                    // BrandActivity with type 1.
                    if (appRequestInfo.carInfos.size() == 6) {
                        //最多只能添加六个爱车
                        Toast.makeText(context, "最多只能添加六个爱车", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(context, BrandActivity.class);
                        intent.putExtra("type", 1);
                        String data = "";
                        intent.putExtra("data", data);
                        context.startActivity(intent);
                    }
                }
            });
            // Stored at index i, the position the adapter and page listener later use for this
            // page.
            dotViewsList.add(itemView);
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        // Passing true reverses the drawing order, so the left page is drawn over the page on its
        // right, which the depth effect below relies on.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        MyPageChangeListener pageChangeListener = new MyPageChangeListener();
        // Calling onPageSelected(0) by hand is needed because setting the listener does not report
        // the page already shown.
        viewPager.setOnPageChangeListener(pageChangeListener);
        // 首页不会触发onPageSelected：车名、页码和默认角标的点击在这里设置
        pageChangeListener.onPageSelected(0);

    }

    private void initNULLUI(Context context) {

    }

    /**
     * Written by onPageSelected and SlideShowTask; the plain handler reads it to pick the page to
     * show.
     */
    private int currentItem = 0; // 当前图片的索引号

    // ////////////////////////////////////////////////////////////////////////////////////////
    // 下面是关于ViewPager的相关操作
    private List<ImageView> imageViewsList;

    private static final int TIME_INTERVAL = 5; // 自动轮播的时间间隔

    private static final int IMAGE_COUNT = 5; // 实际轮播的图片数

    /**
     * Reacts to page changes from swipes; isAutoPlay inside it is its own field, set false while
     * the user drags and true while the pager settles.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        // 定义一个布尔值来标识当前是否要自动播放还是有手动操作
        boolean isAutoPlay = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isAutoPlay = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    isAutoPlay = true;
                    break;

            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int pos) {
            // Every page comes from the same layout, so these lookups succeed on the add page as
            // well as on car pages.
            RelativeLayout layout = (RelativeLayout) dotViewsList.get(pos).findViewById(R.id.Re_car);
            RelativeLayout layout1 = (RelativeLayout) dotViewsList.get(pos).findViewById(R.id.re_carinfo_null);
            TextView text_name = (TextView) dotViewsList.get(pos).findViewById(R.id.tv_carName);
            TextView TV_def = (TextView) dotViewsList.get(pos).findViewById(R.id.TV_def);
            TextView tv_num = (TextView) dotViewsList.get(pos).findViewById(R.id.tv_num);
            currentItem = pos;
            // 最后一页是添加爱车页，没有对应的车辆
            String name = pos < appRequestInfo.carInfos.size() ? appRequestInfo.carInfos.get(pos).getType() : "";
            text_name.setText(name + "");
            // The name is hidden only when the list is empty, which after construction can happen
            // only if getData refilled it with no entries.
            if (appRequestInfo.carInfos.size() < 1) {
                text_name.setVisibility(View.GONE);
            } else {
                text_name.setVisibility(View.VISIBLE);
            }
            // Page numbers shown are 1-based: pos 0 displays "1".
            String pageNumber = pos + 1 + "";
            tv_num.setText(pageNumber);

            // The listener is replaced on each selection and captures pos, so a click acts on the
            // car of the page that was last selected.
            TV_def.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 当设置默认车辆显示时，点击无效。
                    if (appRequestInfo.carInfos.get(pos).isDefFlat()) {
                        //爱车已经为默认爱车，不做任何操作
                        Log.v("jlj", "---点击默认角标  片");
                    } else {
                        //设置默认爱车的请求
                        setdefault(appRequestInfo.carInfos.get(pos).getId());
                        Log.v("jlj", pos + "---非默认角标  片");
                    }


                }
            });
        }
    }

    /**
     * Advances currentItem with wraparound, for example from 3 to 0 when there are 4 pages, then
     * posts an empty message so the handler changes the page on the main thread.
     */
    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                currentItem = (currentItem + 1) % dotViewsList.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    /**
     * 填充ViewPager的页面适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * The page is only detached; its view stays in dotViewsList and is re-added when
         * instantiateItem is called again for that position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(dotViewsList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(dotViewsList.get(position));
            return dotViewsList.get(position);
        }

        @Override
        public int getCount() {
            return dotViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No pager state is saved, so restoreState has nothing to apply.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    /**
     * Gives the page leaving to the right a fade-and-shrink effect while the page on the left
     * slides normally.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            // position is the page's offset in page widths from the centre: 0 is fully shown, -1
            // is one page to the left, 1 one page to the right.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets any fade, shift or scale left on the view by an earlier swipe in the
                // (0,1] range.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Created on the constructing thread, normally the main thread, so setCurrentItem runs there
     * even when the message comes from another thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentItem);
        }
    };
    /**
     * Receives the results posted by the setdefault and getData worker threads and applies them on
     * the main thread; returning false lets the Handler's own handleMessage also run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SET_FUCCESS:
                    DialogUtil.cancelProgressDialog();
                    String code = (String) msg.obj;
                    // A code of "0" means the default was set, so the list is reloaded to pick up
                    // the new default flags; any other code is shown as the application's error
                    // text for it; a non-numeric code throws NumberFormatException here.
                    if (Integer.parseInt(code) == 0) {
                        getData();
                    } else {
                        Toast.makeText(context, appRequestInfo.getErrorMsg(code), Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case SUCCESS:
                    // 页面是建好的：默认角标按新的爱车列表重设（最后一页是添加爱车页）
                    for (int i = 0; i < appRequestInfo.carInfos.size() && i < dotViewsList.size() - 1; i++) {
                        dotViewsList.get(i).findViewById(R.id.TV_def).setBackgroundResource(appRequestInfo.carInfos.get(i).isDefFlat()
                                ? R.drawable.shape_bg_comment4 : R.drawable.shape_bg_comment2);
                    }
                    // Makes the pager re-query getCount and page positions after the reload.
                    adapter.notifyDataSetChanged();
                    break;
                // Only closes the progress dialog opened by setdefault; no message is shown.
                case SET_FAIL:
                    DialogUtil.cancelProgressDialog();
                    break;
                case DEL_SUCESS:
                    DialogUtil.cancelProgressDialog();
                case DEL_FAIL:
                    DialogUtil.cancelProgressDialog();
            }
            return false;
        }
    });


    /**
     * 设置默认爱车的请求
     */
    private void setdefault(final int userCarId) {

        // The dialog stays up until mHandler receives SET_FUCCESS or SET_FAIL.
        DialogUtil.showProgressDialog(context, "正在设置默认爱车！！");

        // The blocking form post runs on a worker thread; results come back only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("token", appRequestInfo
                        .getToken()));
                params.add(new BasicNameValuePair("userCarId", String.valueOf(userCarId)));
                try {
                    // formPost returns "status|body"; split takes a regular expression, so the
                    // pipe is escaped, and resultArr[0] is the status while resultArr[1] is the
                    // JSON body.
                    String[] resultArr = HttpUtil.formPost(
                            "http://www.carapp.example:8080/si//user/car/setdefault",
                            params).split("\\|");
                    // 成功
                    if (Integer.parseInt(resultArr[0]) == 0) {
                        try {
                            JSONObject json = new JSONObject(resultArr[1]);
                            String code = json.getString("code");
                            if (Integer.parseInt(code) == 0) {
                                // Both branches send SET_FUCCESS with the code, and mHandler
                                // decides between reloading and showing the error.
                                msg.what = SET_FUCCESS;
                                msg.obj = code;
                                mHandler.sendMessage(msg);
                            } else {
                                msg.what = SET_FUCCESS;
                                msg.obj = code;
                                mHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = SET_FAIL;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        // A non-zero transport status is reported as SET_FAIL with no text.
                        mHandler.sendEmptyMessage(SET_FAIL);
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    msg.what = SET_FAIL;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 获取爱车列表
     */
    private void getData() {
        // Fetches the user's cars on a worker thread and replaces the shared list in place before
        // telling mHandler with SUCCESS.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("token", appRequestInfo
                        .getToken()));
                try {
                    String[] resultArr = HttpUtil.formPost(
                            "http://www.carapp.example:8080/si//user/car/list",
                            params).split("\\|");
                    // 成功
                    if (Integer.parseInt(resultArr[0]) == 0) {
                        try {
                            JSONObject json = new JSONObject(resultArr[1]);
                            String code = json.getString("code");
                            if (Integer.parseInt(code) == 0) {
                                String strData = json.getString("data");
                                JSONArray array = new JSONArray(strData);

                                // The shared list is emptied first, so after a successful parse it
                                // holds only the cars from this response, in server order.
                                appRequestInfo.carInfos.clear();
                                CarInfo carInfo;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    carInfo = new CarInfo();
                                    carInfo.setId(object.getInt("id"));
                                    carInfo.setUserId(object.getInt("userId"));
                                    carInfo.setAutoTypeId(object.getInt("autoTypeId"));
                                    carInfo.setBrandId(object.getInt("brandId"));
                                    carInfo.setBrand(object.getString("brand"));
                                    carInfo.setSeries(object.getString("series"));
                                    carInfo.setType(object.getString("type"));
                                    carInfo.setMileage(object.getString("mileage"));
                                    carInfo.setPurchaseDate(object.getString("purchaseDate"));
                                    carInfo.setPlateNo(object.getString("plateNo"));
                                    carInfo.setChassisNo(object.getString("chassisNo"));
                                    carInfo.setEngineNo(object.getString("engineNo"));
                                    carInfo.setLogoUri(object.getString("logoUri"));
                                    // The server key "default" feeds the flag the badge colors are
                                    // based on.
                                    carInfo.setDefFlat(object.getBoolean("default"));
                                    carInfo.setRoadDate(object.getString("roadDate"));
                                    appRequestInfo.carInfos.add(carInfo);
                                }

                                mHandler.sendEmptyMessage(SUCCESS);
                            } else {
                                // A non-zero server code is sent as FAIL with the application's
                                // error text for that code.
                                msg.what = FAIL;
                                msg.obj = appRequestInfo.getErrorMsg(code);
                                mHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = FAIL;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    msg.what = FAIL;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * Posts a click or add event for an item to the server, together with the user id, OS type
     * "1", app version, a device identifier and local IP from StringUtil, and the banner id as
     * pathid.
     */
    public void addInfo(String type, String id, String bannerId) {
        AppRequestInfo app = (AppRequestInfo) context.getApplicationContext();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        params.put("userid", app.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(context));
        params.put("idfaorimei", StringUtil.getPhoto(context));
        params.put("ipaddr", StringUtil.getLocalIpAddress(context));
        /**
         * pathid 增值的id
         */
        params.put("pathid", bannerId);
        HttpUtils.post("http://www.carapp.example:8080/si//info/clickOrAddInfo", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // The response code is read only when the HTTP status is 200.
                        if (statusCode == 200) {
                            response.optInt("code");
                        }
                    }
                });
    }
}
