/*
 * Shows a fragment with five category tabs above a pull-to-refresh list of services loaded from a
 * server. Tapping a tab or pulling the list down calls getData, which posts the current category
 * from a background thread, parses the JSON reply into the shared serviceInfos list under its
 * lock, and then sends SUCCESS or FAIL to mHandler. The handler runs on the thread that built the
 * fragment. It ends any pull-refresh and copies serviceInfos into MyAllAdapter, which draws each
 * row's name, price range and logo. Tapping a row opens another screen with the chosen
 * ServiceInfo. initView must run before any getData result arrives, because the handler uses list.
 */
package com.cytetro.godcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.ServiceInfo;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceActivity extends Fragment {
    private RelativeLayout relativeAll;
    private RelativeLayout relativeMeiRong;
    private RelativeLayout relativeBaoYang;
    private RelativeLayout relativeWeiHu;
    private RelativeLayout relativeGaiZhuang;
    private TextView tvAll;
    private TextView tvMeiRong;
    private TextView tvBaoYang;
    private TextView tvWeiHu;
    private TextView tvGaiZhuang;
    private LinearLayout linearAll;
    private LinearLayout linearMeiRong;
    private LinearLayout linearBaoYang;
    private LinearLayout linearWeiHu;
    private LinearLayout linearGaiZhuang;

    /**
     * Index of the selected tab, 0 to 4, set by MyOnClickListener. getData sends it as the
     * category, reading it when the worker thread runs rather than when getData is called.
     */
    private int tabId = 0;
    private PullToRefreshListView list;
    /**
     * Set only by the pull-to-refresh listener and cleared by mHandler after onRefreshComplete. A
     * load started from a tab click leaves it false, so the refresh indicator is not touched.
     */
    private boolean mDownRefresh = false;
    /**
     * Shared between the worker thread, which clears and refills it, and mHandler, which copies
     * it. Both sides lock on this object so the copy never sees a half-rebuilt list.
     */
    private ArrayList<ServiceInfo> serviceInfos = new ArrayList<ServiceInfo>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Created lazily on the first SUCCESS and reused for every later load.
     */
    private MyAllAdapter allAdapter;
    private AppRequestInfo appRequestInfo;
    /**
     * Message codes sent from the worker thread in getData and switched on in mHandler.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the application object to be an AppRequestInfo. Any other type throws
        // ClassCastException here, before the view exists.
        appRequestInfo = (AppRequestInfo)getActivity().getApplicationContext();

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_service, container, false);
        // Views and listeners are bound before the first load starts, so the handler finds list
        // ready when the reply arrives.
        initView(view);
        getData();
        return view;
    }

    private void initView(View view) {
        list = (PullToRefreshListView)view.findViewById(R.id.list);
        relativeAll = (RelativeLayout)view.findViewById(R.id.relativeAll);
        relativeMeiRong = (RelativeLayout)view.findViewById(R.id.relativeMeiRong);
        relativeBaoYang = (RelativeLayout)view.findViewById(R.id.relativeBaoYang);
        relativeWeiHu = (RelativeLayout)view.findViewById(R.id.relativeWeiHu);
        relativeGaiZhuang = (RelativeLayout)view.findViewById(R.id.relativeGaiZhuang);
        tvAll = (TextView)view.findViewById(R.id.tvAll);
        tvMeiRong= (TextView)view.findViewById(R.id.tvMeiRong);
        tvBaoYang= (TextView)view.findViewById(R.id.tvBaoYang);
        tvWeiHu= (TextView)view.findViewById(R.id.tvWeiHu);
        tvGaiZhuang= (TextView)view.findViewById(R.id.tvGaiZhuang);
        linearAll = (LinearLayout)view.findViewById(R.id.linearAll);
        linearMeiRong = (LinearLayout)view.findViewById(R.id.linearMeiRong);
        linearBaoYang = (LinearLayout)view.findViewById(R.id.linearBaoYang);
        linearWeiHu = (LinearLayout)view.findViewById(R.id.linearWeiHu);
        linearGaiZhuang = (LinearLayout)view.findViewById(R.id.linearGaiZhuang);

        relativeAll.setOnClickListener(new MyOnClickListener());
        relativeMeiRong.setOnClickListener(new MyOnClickListener());
        relativeBaoYang.setOnClickListener(new MyOnClickListener());
        relativeWeiHu.setOnClickListener(new MyOnClickListener());
        relativeGaiZhuang.setOnClickListener(new MyOnClickListener());
        list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks this load as a pull-refresh, so the handler will close the refresh
                // indicator when the reply or failure comes back.
                mDownRefresh = true;
                getData();
            }


        });
        list.setItemsCanFocus(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(),com.cytetro.service.IndexActivity.class);
                // The position is shifted down by one before indexing serviceInfos, so list
                // position 1 opens the first entry. ServiceInfo must be Serializable or Parcelable
                // for putExtra to accept it.
                intent.putExtra("ServiceInfo",serviceInfos.get(i-1));
                startActivity(intent);
            }
        });
    }
    /**
     * One instance is attached to each of the five tab containers and tells them apart by view id.
     */
    private  class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                // Every case follows the same pattern: set tabId, paint the chosen tab's text and
                // indicator bar in #f76846, set the other texts to black and the other bars to
                // fully transparent (#00000000), then reload. For example, tapping relativeBaoYang
                // sets tabId to 2 and highlights only tvBaoYang and linearBaoYang.
                case R.id.relativeAll:
                    tabId = 0;
                    tvAll.setTextColor(Color.parseColor("#f76846"));
                    linearAll.setBackgroundColor(Color.parseColor("#f76846"));
                    tvMeiRong.setTextColor(Color.parseColor("#000000"));
                    linearMeiRong.setBackgroundColor(Color.parseColor("#00000000"));
                    tvBaoYang.setTextColor(Color.parseColor("#000000"));
                    linearBaoYang.setBackgroundColor(Color.parseColor("#00000000"));
                    tvWeiHu.setTextColor(Color.parseColor("#000000"));
                    linearWeiHu.setBackgroundColor(Color.parseColor("#00000000"));
                    tvGaiZhuang.setTextColor(Color.parseColor("#000000"));
                    linearGaiZhuang.setBackgroundColor(Color.parseColor("#00000000"));

                    getData();
                    break;
                case R.id.relativeMeiRong:
                    tabId = 1;
                    tvAll.setTextColor(Color.parseColor("#000000"));
                    linearAll.setBackgroundColor(Color.parseColor("#00000000"));
                    tvMeiRong.setTextColor(Color.parseColor("#f76846"));
                    linearMeiRong.setBackgroundColor(Color.parseColor("#f76846"));
                    tvBaoYang.setTextColor(Color.parseColor("#000000"));
                    linearBaoYang.setBackgroundColor(Color.parseColor("#00000000"));
                    tvWeiHu.setTextColor(Color.parseColor("#000000"));
                    linearWeiHu.setBackgroundColor(Color.parseColor("#00000000"));
                    tvGaiZhuang.setTextColor(Color.parseColor("#000000"));
                    linearGaiZhuang.setBackgroundColor(Color.parseColor("#00000000"));
                    getData();
                    break;
                case R.id.relativeBaoYang:
                    tabId = 2;
                    tvAll.setTextColor(Color.parseColor("#000000"));
                    linearAll.setBackgroundColor(Color.parseColor("#00000000"));
                    tvMeiRong.setTextColor(Color.parseColor("#000000"));
                    linearMeiRong.setBackgroundColor(Color.parseColor("#00000000"));
                    tvBaoYang.setTextColor(Color.parseColor("#f76846"));
                    linearBaoYang.setBackgroundColor(Color.parseColor("#f76846"));
                    tvWeiHu.setTextColor(Color.parseColor("#000000"));
                    linearWeiHu.setBackgroundColor(Color.parseColor("#00000000"));
                    tvGaiZhuang.setTextColor(Color.parseColor("#000000"));
                    linearGaiZhuang.setBackgroundColor(Color.parseColor("#00000000"));
                    getData();
                    break;
                case R.id.relativeWeiHu:
                    tabId = 3;
                    tvAll.setTextColor(Color.parseColor("#000000"));
                    linearAll.setBackgroundColor(Color.parseColor("#00000000"));
                    tvMeiRong.setTextColor(Color.parseColor("#000000"));
                    linearMeiRong.setBackgroundColor(Color.parseColor("#00000000"));
                    tvBaoYang.setTextColor(Color.parseColor("#000000"));
                    linearBaoYang.setBackgroundColor(Color.parseColor("#00000000"));
                    tvWeiHu.setTextColor(Color.parseColor("#f76846"));
                    linearWeiHu.setBackgroundColor(Color.parseColor("#f76846"));
                    tvGaiZhuang.setTextColor(Color.parseColor("#000000"));
                    linearGaiZhuang.setBackgroundColor(Color.parseColor("#00000000"));
                    getData();
                    break;
                case R.id.relativeGaiZhuang:
                    tabId = 4;
                    tvAll.setTextColor(Color.parseColor("#000000"));
                    linearAll.setBackgroundColor(Color.parseColor("#00000000"));
                    tvMeiRong.setTextColor(Color.parseColor("#000000"));
                    linearMeiRong.setBackgroundColor(Color.parseColor("#00000000"));
                    tvBaoYang.setTextColor(Color.parseColor("#000000"));
                    linearBaoYang.setBackgroundColor(Color.parseColor("#00000000"));
                    tvWeiHu.setTextColor(Color.parseColor("#000000"));
                    linearWeiHu.setBackgroundColor(Color.parseColor("#00000000"));
                    tvGaiZhuang.setTextColor(Color.parseColor("#f76846"));
                    linearGaiZhuang.setBackgroundColor(Color.parseColor("#f76846"));
                    getData();
                    break;
            }
        }
    }
    /**
     * Each call starts a new thread, so rapid taps can run several requests at once. Each one
     * rebuilds serviceInfos and posts its own message.
     */
    private void getData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The city id is a fixed value. Only the category changes between requests.
                params.add(new BasicNameValuePair("cityId", "4403"));
                // Turns the int tab index into request text, so tabId 2 is sent as "2".
                params.add(new BasicNameValuePair("category", tabId+""));
                try {
                    String resultData = HttpUtil.postHttp("http://192.168.10.122:9001/si//service/getServiceTempletListByCategory",params);
                    JSONObject rsdata = new JSONObject(resultData);
                    // A reply whose code is not 0 leaves serviceInfos unchanged. SUCCESS is still
                    // sent below, so the adapter redraws the previous contents.
                    if(rsdata.getInt("code") == 0){
                        // The lock is held for the whole clear-and-refill, so mHandler's copy
                        // under the same lock sees either the old list or the new one, never a
                        // partial list.
                        synchronized (serviceInfos) {
                        serviceInfos.clear();
                        // The data field is read back as JSON text and parsed again into an array,
                        // one object per service.
                        String data = rsdata.getString("data");
                        JSONArray dataArray = new JSONArray(data);
                        for (int i = 0 ;i< dataArray.length();i++){
                            JSONObject  serviceMap = dataArray.getJSONObject(i);
                            ServiceInfo serviceInfo = new ServiceInfo();
                            // getInt and getString throw JSONException when a key is missing. The
                            // loop then stops with the list only partly refilled, and the catch
                            // sends FAIL, so the adapter keeps its earlier copy.
                            serviceInfo.setId(serviceMap.getInt("id"));
                            serviceInfo.setCatId(serviceMap.getString("catId"));
                            serviceInfo.setSubcatId(serviceMap.getString("subcatId"));
                            serviceInfo.setServiceName(serviceMap.getString("serviceName"));
                            serviceInfo.setServiceLogoUri(serviceMap.getString("serviceLogoUri"));
                            serviceInfo.setServicePicUri(serviceMap.getString("servicePicUri"));
                            serviceInfo.setServiceDesc(serviceMap.getString("serviceDesc"));
                            serviceInfo.setServiceUnit(serviceMap.getString("serviceUnit"));
                            serviceInfo.setServiceTimeConsumed(serviceMap.getString("serviceTimeConsumed"));
                            serviceInfo.setServiceShopPrice(serviceMap.getString("serviceShopPrice"));
                            serviceInfo.setServicePlatformPrice(serviceMap.getString("servicePlatformPrice"));
                            serviceInfo.setServiceRemark(serviceMap.getString("serviceRemark"));
                            serviceInfo.setMaxPrice(serviceMap.getString("maxPrice"));
                            serviceInfo.setMinPrice(serviceMap.getString("minPrice"));
                            serviceInfo.setCount(serviceMap.getInt("count"));
                            serviceInfos.add(serviceInfo);
                        }
                        }

                    }
                    // Not reached after any exception. In that case the adapter is not updated,
                    // and FAIL is sent instead.
                    mHandler.sendEmptyMessage(SUCCESS);

                } catch (Exception e) {
                    // Any failure, whether network, JSON or a missing field, ends up here and is
                    // reported only as FAIL.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }
    /* 列表适配器 */
    private class MyAllAdapter extends BaseAdapter {

        /**
         * The adapter's own copy, separate from the fragment's shared list of the same name, so
         * the worker thread can rebuild the shared list while this one is being drawn.
         */
        private ArrayList<ServiceInfo> serviceInfos;

        /**
         * ArrayList.clone makes a shallow copy: later clear or add calls on the fragment's list do
         * not reach the adapter, although the ServiceInfo objects are shared. A null argument is
         * ignored and no redraw is requested.
         */
        public void setList(ArrayList<ServiceInfo> list) {
            if (list != null) {
                this.serviceInfos = (ArrayList<ServiceInfo>) list.clone();
                this.notifyDataSetChanged();
            }
        }
        /**
         * Empties only the adapter's copy. It still requests a redraw when there was no copy yet.
         */
        public void clearList() {
            if (this.serviceInfos != null) {
                serviceInfos.clear();

            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // Returns 0 before the first setList, so the list can be shown empty before any data
            // is loaded.
            return this.serviceInfos == null ? 0 : this.serviceInfos.size();
        }

        @Override
        public Object getItem(int position) {

            return this.serviceInfos
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the code gives no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ViewHolderMsg viewMsg;
            // A fresh inflater is taken from the current activity on each call and stored in the
            // field below.
            inflater = LayoutInflater.from(getActivity());
            // Views are recycled: a new row is inflated and its children cached in a ViewHolderMsg
            // only when convertView is null. Otherwise the cached holder is reused, which avoids
            // findViewById on every scroll.
            if (convertView == null) {
                viewMsg = new ViewHolderMsg();
                convertView = inflater.inflate(
                        R.layout.service_item, null);
                viewMsg.tvTitle = (TextView) convertView
                        .findViewById(R.id.tvTitle);
                viewMsg.tvPrice = (TextView) convertView
                        .findViewById(R.id.tvPrice);
                viewMsg.imgLogoUrl = (ImageView) convertView
                        .findViewById(R.id.imgLogoUrl);
                convertView.setTag(viewMsg);
            } else {
                viewMsg = (ViewHolderMsg) convertView
                        .getTag();
            }
            ServiceInfo service = this.serviceInfos.get(
                    position);

            viewMsg.tvTitle.setText(service.getServiceName());
            // The price row is hidden only when both bounds are empty strings. With min "50" and
            // max "80" it shows "￥50-80". With min "" and max "80" it shows "￥-80".
            if("".equals(service.getMaxPrice())&&"".equals(service.getMinPrice())){
                viewMsg.tvPrice.setVisibility(View.GONE);
            }else {
                // Visibility is set back explicitly because a recycled row may have been hidden
                // for an earlier item.
                viewMsg.tvPrice.setVisibility(View.VISIBLE);
                viewMsg.tvPrice.setText("￥" + service.getMinPrice()+"-"+ service.getMaxPrice());
            }

            imageLoader.displayImage("http://www.images.example/"+service.getServiceLogoUri()+"@3x.png", viewMsg.imgLogoUrl);
            return convertView;
        }

        private LayoutInflater inflater;
    }

    /**
     * Holds a row's three child views in its tag, so getView can reuse them without looking them
     * up again.
     */
    class ViewHolderMsg {

        TextView tvTitle, tvPrice;
        /*子商品类型图标*/
        ImageView imgLogoUrl;
    }
    /**
     * With no Looper given, this Handler binds to the looper of the thread that constructs the
     * fragment. That way the list and the adapter are changed there and not on the worker thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // The indicator is closed only for loads started by a pull, and the flag is
                    // reset so the next tab click does not close it again.
                    if (mDownRefresh) {
                        list.onRefreshComplete();
                        mDownRefresh = false;
                    }
                    // The adapter is created once and kept. Each reply replaces its contents
                    // instead of creating a new adapter.
                    if(allAdapter==null){
                        allAdapter = new MyAllAdapter();
                    }
                    allAdapter.clearList();
                    // This is the same lock the worker holds while rebuilding, so setList clones a
                    // complete list.
                    synchronized (serviceInfos) {
                        allAdapter.setList(serviceInfos);
                    }
                    list.setAdapter(allAdapter);
                    allAdapter.notifyDataSetChanged();
                    break;
                case FAIL:
                    if (mDownRefresh) {
                        // On failure the list keeps its previous rows. Only the refresh indicator
                        // is closed.
                        list.onRefreshComplete();
                        mDownRefresh = false;
                    }
                    break;
                default:
                    break;
            }


            // Returning false lets the Handler's own handleMessage run afterwards as well.
            return false;
        }
    });
}
