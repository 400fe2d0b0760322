/*
 * Shows a list of merchants fetched from an HTTP endpoint and lets the user narrow it by merchant
 * type. onCreate wires the views, then getData posts the current filter and page fields from a
 * background thread, parses the JSON reply into waresInfos and signals mHandler. The handler,
 * running on the main thread, hands a copy of that list to MyNearAdapter, whose getView binds each
 * row and loads logos asynchronously. Choosing an entry in the merchant-type popup updates
 * merchantType and calls getData again, and tapping a row opens ShopDetailedActivity with that
 * row's WaresInfo.
 */
package com.cytetro.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.WaresInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.Options;
import com.cytetro.widget.PullToRefreshListView_Both;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NearShopActivity extends BaseActivity {
    private AppRequestInfo appRequestInfo;
    private PullToRefreshListView_Both list;
    private RelativeLayout relativeBack,relactiveLocation,relativeService,relativeWares;
    /**
     * Filled by getData's worker thread and read on the main thread by the handler and the row
     * click listener; the adapter keeps its own clone, so clearing this list does not empty the
     * visible rows.
     */
    private ArrayList<WaresInfo> waresInfos = new ArrayList<>();
    /**
     * Created lazily on the first SUCCESS message and reused afterwards.
     */
    private MyNearAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast works only when the manifest's application class is AppRequestInfo; otherwise a
        // ClassCastException is thrown here.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        setContentView(R.layout.activity_near_shop);
        // Views must be bound before any fetch result arrives, because the handler calls
        // list.setAdapter.
        initView();
        getData();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveLocation = (RelativeLayout) findViewById(R.id.relactiveLocation);
        relativeService = (RelativeLayout) findViewById(R.id.relativeService);
        relativeWares = (RelativeLayout) findViewById(R.id.relativeWares);
        imgServer = (ImageView) findViewById(R.id.imgServer);
        imgWares = (ImageView) findViewById(R.id.imgWares);
        tvWares = (TextView) findViewById(R.id.tvWares);
        tvServer = (TextView) findViewById(R.id.tvServer);
        list = (PullToRefreshListView_Both) findViewById(R.id.list);
        relativeBack.setOnClickListener(new MyOnClickListener());
        relactiveLocation.setOnClickListener(new MyOnClickListener());
        relativeService.setOnClickListener(new MyOnClickListener());
        relativeWares.setOnClickListener(new MyOnClickListener());
        list.setOnRefreshListener(new HeadListViewRefresh(), new FootListViewRefresh());
        list.setItemsCanFocus(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the list position, so a tap at position 1 reads element 0 of
                // waresInfos.
                WaresInfo info = waresInfos.get(position-1);
                Intent intent = new Intent(NearShopActivity.this,ShopDetailedActivity.class);
                intent.putExtra("WaresInfo",info);
                startActivity(intent);
            }
        });
    }
    
    /**
     * getData reads these fields only when its thread runs, so the filter listeners assign them
     * before calling getData.
     */
    private int page = 0,serviceType = 0,merchantType = 0;
    private void getData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> parameter = new ArrayList<>();
                // Latitude and longitude are sent as empty values.
                parameter.add(new BasicNameValuePair("lat",""));
                parameter.add(new BasicNameValuePair("lon",""));
                parameter.add(new BasicNameValuePair("serviceType",serviceType+""));
                parameter.add(new BasicNameValuePair("merchantType",merchantType+""));
                parameter.add(new BasicNameValuePair("pageNum",page+""));
                try {
                    String postStr = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/getMerchantListInPage",parameter);
                    JSONObject object = new JSONObject(postStr);
                    int code = object.getInt("code");
                    // Cleared before the code check, so a reply with a non-zero code leaves the
                    // list empty.
                    waresInfos.clear();
                    if(code == 0){
                        String data = object.getString("data");
                        JSONArray array = new JSONArray(data);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            WaresInfo info = new WaresInfo();
                            // Each getter throws JSONException when its key is missing or has the
                            // wrong type, which abandons the whole reply in the catch block below.
                            info.setId(object1.getInt("id"));
                            info.setAreaCityId(object1.getInt("areaCityId"));
                            info.setCnName(object1.getString("cnName"));
                            info.setLocationX(object1.getDouble("locationX"));
                            info.setLocationY(object1.getDouble("locationY"));
                            info.setDistance(object1.getDouble("distance"));
                            info.setLogoPath(object1.getString("logoPath"));
                            info.setEnName(object1.getString("enName"));
                            info.setAddr(object1.getString("addr"));
                            info.setGroup(object1.getBoolean("isGroup"));
                            info.setServiceType(object1.getInt("serviceType"));
                            info.setMerchantType(object1.getInt("merchantType"));
                            info.setServiceCount(object1.getInt("serviceCount"));
                            info.setScore(object1.getInt("score"));
                            waresInfos.add(info);
                        }
                    }
                    // Sent for any code that parsed, so a non-zero code still refreshes the screen
                    // with an empty list.
                    mHandler.sendEmptyMessage(SUCCESS);
                } catch (Exception e) {
                    // On any exception only the stack trace is printed and no message is posted,
                    // so the screen is not updated.
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Built during field initialization on the main thread, so its callbacks run there and may
     * touch views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case SUCCESS :
                    if(adapter == null){
                        adapter = new MyNearAdapter();
                    }
                    // Clears the adapter's previous copy first; on the first message the adapter
                    // has no list yet and only notifies.
                    adapter.clearList();
                    // setList clones waresInfos, so the rows shown do not change if the worker
                    // thread mutates the shared list later.
                    adapter.setList(waresInfos);
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                case FAIL :
                    String str = String.valueOf(message.obj);
                    Toast.makeText(NearShopActivity.this,str,Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    private class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.relativeBack :
                    finish();
                    break;
                case R.id.relactiveLocation :
                    break;
                case R.id.relativeService :
                    break;
                case R.id.relativeWares :
                    // A new popup is built on every tap and kept in popupWindowWares because
                    // itemsWaresOnClick needs it to dismiss the menu after a choice.
                    popupWindowWares = new ChannelMenuPopupWindow(NearShopActivity.this, relativeWares, imgWares, new String[]{"服务中心", "3s", "供应商"}, itemsWaresOnClick);
                    popupWindowWares.showAsDropDown(relativeWares);
                    imgWares.setImageResource(R.mipmap.icon_down);
                    break;
            }
        }
    }
    class HeadListViewRefresh implements PullToRefreshListView_Both.OnRefreshListener {

        @Override
        public void onRefresh() {
        }
    }

    class FootListViewRefresh implements
            PullToRefreshListView_Both.OnRefreshListener {

        @Override
        public void onRefresh() {
        }
    }

    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolderWares{
        ImageView imgWaresIcon;
        TextView tvCnName;
        ImageView imgStart;
        TextView tvRange;
        TextView tvAddress;
        TextView tvSales;
        TextView tvFunction;
    }
    /**
     * Display settings shared by every logo load in the adapter.
     */
    private DisplayImageOptions options = Options.getListOptions();
    private class MyNearAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<WaresInfo> waresInfos;
        /**
         * A null argument is ignored and keeps the current rows; otherwise the adapter stores a
         * shallow clone, so later changes to the caller's list do not reach it.
         */
        public void setList(ArrayList<WaresInfo> infos){
            if(infos != null) {
                this.waresInfos = (ArrayList<WaresInfo>) infos.clone();
                notifyDataSetChanged();
            }
        }

        public void clearList() {
            // Clears only the adapter's own clone; before the first setList the field is null and
            // only a notification is sent.
            if (this.waresInfos != null) {
                this.waresInfos.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero until setList has supplied a list.
            return waresInfos == null ? 0 : waresInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return waresInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolderWares holderWares;
            inflater = LayoutInflater.from(NearShopActivity.this);
            if (convertView == null) {
                holderWares = new ViewHolderWares();
                convertView = inflater.inflate(R.layout.collect_wares_item, null);
                holderWares.imgWaresIcon = (ImageView) convertView.findViewById(R.id.imgWaresIcon);
                holderWares.tvCnName = (TextView) convertView.findViewById(R.id.tvCnName);
                holderWares.imgStart = (ImageView) convertView.findViewById(R.id.imgStart);
                holderWares.tvRange = (TextView) convertView.findViewById(R.id.tvRange);
                holderWares.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
                holderWares.tvSales = (TextView) convertView.findViewById(R.id.tvSales);
                holderWares.tvFunction = (TextView) convertView.findViewById(R.id.tvFunction);
                convertView.setTag(holderWares);
            } else {
                holderWares = (ViewHolderWares) convertView.getTag();
            }
            // Looked up in the adapter's clone, which matches the indices counted by getCount.
            WaresInfo info = waresInfos.get(position);

            holderWares.tvFunction.setVisibility(View.GONE);
            holderWares.tvCnName.setText(info.getCnName());
            holderWares.tvAddress.setText(info.getAddr());
            final String logoUrl = "http://www.shop-images.example/" + info.getLogoPath();
            // Tags the ImageView with the URL requested for this row, so a recycled row can detect
            // a stale load.
            holderWares.imgWaresIcon.setTag(logoUrl);
            // loadImage only fetches the bitmap; the listener decides whether to show it.
            ImageLoader.getInstance().loadImage(logoUrl, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // If the row was reused for another merchant before this load finished, the
                    // tag holds the newer URL and the bitmap is dropped.
                    if (logoUrl.equals(holderWares.imgWaresIcon.getTag())) {
                        holderWares.imgWaresIcon.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            // Scores 0 to 5 pick the matching star icon; any other score, such as 7 or -1, shows
            // the zero-star icon.
            if(info.getScore() == 0){
                holderWares.imgStart.setImageResource(R.mipmap.icon_star_0);
            }else if(info.getScore() == 1){
                holderWares.imgStart.setImageResource(R.mipmap.icon_star_1);
            }else if(info.getScore() == 2){
                holderWares.imgStart.setImageResource(R.mipmap.icon_star_2);
            }else if(info.getScore() == 3){
                holderWares.imgStart.setImageResource(R.mipmap.icon_star_3);
            }else if(info.getScore() == 4){
                holderWares.imgStart.setImageResource(R.mipmap.icon_star_4);
            }else if(info.getScore() == 5){
                holderWares.imgStart.setImageResource(R.mipmap.icon_star_5);
            }else {
                holderWares.imgStart.setImageResource(R.mipmap.icon_star_0);
            }

            // Html.fromHtml renders the font tags, so the sale count appears in its own color
            // between two grey labels.
            String sales = "<font color=#aaaaaa>共售</font>" +
                    "<font color=#f76846>"+info.getServiceCount()+"</font>" +
                    "<font color=#aaaaaa>单</font>";
            holderWares.tvSales.setText(Html.fromHtml(sales));

            // The distance is divided by 1000 and printed to two decimals: 1500 becomes 1.50 with
            // the 千米 suffix, while 0 or any negative value becomes 0.00 or below with the 米
            // suffix.
            double rang = info.getDistance()/1000;
            String rangStr;
            if(rang > 0){
                rangStr = String.format("%.2f",rang)+"千米";
            }else {
                rangStr = String.format("%.2f",rang)+"米";
            }
            holderWares.tvRange.setText(rangStr);

            return convertView;
        }
    }

    private ChannelMenuPopupWindow popupWindowService;
    private ChannelMenuPopupWindow popupWindowWares;
    private ImageView imgWares,imgServer;
    private TextView tvServer,tvWares;
    /**
     * Reads the label from the first child and a numeric code from the second child of the tapped
     * menu row; Integer.parseInt throws NumberFormatException if that code is not numeric.
     */
    private View.OnClickListener itemsServiceOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindowService.dismiss();
            RelativeLayout layout = (RelativeLayout) v;
            String name = ((TextView)layout.getChildAt(0)).getText().toString();
            String position = ((TextView)layout.getChildAt(1)).getText().toString();
            tvServer.setText(name);
            // Stored before getData so the worker thread posts the new service type.
            serviceType = Integer.parseInt(position);
            getData();
        }
    };
    /**
     * Same pattern for the merchant-type menu: shows the chosen label in tvWares, stores the
     * parsed code in merchantType and refetches.
     */
    private View.OnClickListener itemsWaresOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindowWares.dismiss();
            RelativeLayout layout = (RelativeLayout) v;
            String name = ((TextView)layout.getChildAt(0)).getText().toString();
            String position = ((TextView)layout.getChildAt(1)).getText().toString();
            tvWares.setText(name);
            merchantType = Integer.parseInt(position);
            getData();
        }
    };

    /**
     * Message codes checked in mHandler.handleMessage; SUCCESS is posted by getData, and FAIL
     * expects a message whose obj holds the text to toast.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
}
