/*
 * Shows the detail page for one shop's service listing, taken from the WaresDetail and ServiceInfo
 * extras, and fills a list below it from the server. onCreate reads both extras before initView,
 * and initView fills the shop header and prices from them. The flagServeType then picks one of two
 * fetches: the service's step sequence or a package's sub-services. Each fetch runs on a worker
 * thread, parses the JSON into the activity's shared bean lists and posts a message to mHandler.
 * On the main thread the handler hands a copy of that list to the matching adapter and attaches it
 * to the single list view.
 */
package com.cytetro.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.ServiceInfo;
import com.cytetro.bean.ServicePackage;
import com.cytetro.bean.ServiceSequenceDetail;
import com.cytetro.bean.ServiceSequences;
import com.cytetro.bean.WaresDetail;
import com.cytetro.godcar.R;
import com.cytetro.shop.ShopDetailedActivity;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.MyListView;
import com.cytetro.util.Options;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the listing beans, the fetch URL and the two parsed lists. Worker threads write these
 * fields and the main-thread handler reads them.
 */
public class ServiceDetailedActivity extends BaseActivity {
    private RelativeLayout relativeBack, relativeShop, relativeComment;
    private ImageView imgLogo, imgServiceLogoUri;
    private MyAdapter adapter;
    private MyServicePackageAdapter packageAdapter;
    private TextView tvTitle, tvDesc, tvName, tvDistance, tvServiceName, tvSmallServiceName,
            tvSale, tvPrice, tvMaxPrice, tvNation;
    /**
     * Shared display options for every asynchronous image load made by both adapters.
     */
    private DisplayImageOptions options = Options.getListOptions();
    private MyListView list;
    /**
     * What the worker threads post to mHandler: SUCCESS after a step-sequence fetch and
     * SUCCESS_PACKAGE after a package fetch. Only these two cases are handled.
     */
    private static final int SUCCESS = 0x1;
    private static final int SUCCESS_PACKAGE = 0x3;
    private static final int FAIL = 0x2;
    private static final int FAIL_PACKAGE = 0x4;
    /**
     * Fixed HTML description. Html.fromHtml in initView turns the br tags into line breaks.
     */
    private String strDesc = "1.限5座普通轿车。<br/>2。服务内容包括清洗外观、室内除尘、后备箱除尘、仪表台清洗";
    /**
     * Each fetch clears its list and refills it on a worker thread. The adapters keep their own
     * shallow copies, made in setList.
     */
    private ArrayList<ServiceSequences> serviceSequences = new ArrayList<>();
    private ArrayList<ServicePackage> servicePackages = new ArrayList<>();
    private WaresDetail detail = null;
    private ServiceInfo info = null;
    /**
     * Set in initView before the fetch thread starts, because both workers read this field rather
     * than a parameter.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detailed);
        // 接收参数
        detail = (WaresDetail) getIntent().getSerializableExtra("WaresDetail");
        info = (ServiceInfo) getIntent().getSerializableExtra("ServiceInfo");
        // initView needs detail and info to be assigned. If the WaresDetail extra is absent, the
        // header keeps its layout defaults and no fetch runs.
        initView();
    }

    /***
     * 初始化布局
     **/
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvDesc.setText(Html.fromHtml(strDesc));
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relativeShop = (RelativeLayout) findViewById(R.id.relativeShop);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        tvName = (TextView) findViewById(R.id.tvName);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        imgServiceLogoUri = (ImageView) findViewById(R.id.imgServiceLogoUri);
        tvServiceName = (TextView) findViewById(R.id.tvServiceName);
        tvSmallServiceName = (TextView) findViewById(R.id.tvSmallServiceName);
        tvSale = (TextView) findViewById(R.id.tvSale);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvMaxPrice = (TextView) findViewById(R.id.tvMaxPrice);
        tvNation = (TextView) findViewById(R.id.tvNation);
        list = (MyListView) findViewById(R.id.list);
        // One listener type serves all three clickable areas and tells them apart by view id, so a
        // separate instance per view carries no state.
        relativeBack.setOnClickListener(new MyOnClickListener());
        relativeShop.setOnClickListener(new MyOnClickListener());
        // 评论
        relativeComment = (RelativeLayout) findViewById(R.id.relativeComment);
        relativeComment.setOnClickListener(new MyOnClickListener());

        if (detail != null) {
            tvName.setText(detail.getShopName());
            // The distance is divided by 1000 and always printed with two decimals. For example,
            // 1530 gives 1.53 and the label "1.53KM". A value of zero or less takes the "M" suffix
            // with the same scaled number, so 0 becomes "0.00M".
            double d = detail.getDistance() / 1000.0;
            String distance;
            if (d > 0) {
                distance = String.format("%.2f", d) + "KM";
            } else {
                distance = String.format("%.2f", d) + "M";
            }
            tvDistance.setText(distance);
            // Logo paths are relative, so each one is appended to the host root before loading.
            LoadImageUtil.loadImage("http://www.service-host.example/" + detail.getLogoPath(), imgLogo);
            LoadImageUtil.loadImage("http://www.service-host.example/" + info.getServiceLogoUri(), imgServiceLogoUri);
            tvServiceName.setText(info.getServiceName());
            tvSmallServiceName.setText(detail.getName());
            // tvMaxPrice shows the list price struck through, and tvPrice shows the platform price
            // beside it.
            tvMaxPrice.setText("￥" + detail.getPrice());
            tvPrice.setText("￥" + detail.getPlatPrice());
            tvMaxPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The serve type picks the page title, the list heading, the endpoint and the fetch. A
            // type of "0" loads the step sequence and "1" loads the package items. Any other value
            // leaves the title, the heading and the list unset.
            if ("0".equals(detail.getFlagServeType())) {
                tvTitle.setText("服务详情");
                tvNation.setText("服务流程");
                url = "http://203.0.113.10:9001/si//service/getServiceDetailById";
                getServiceDetail();
            } else if ("1".equals(detail.getFlagServeType())) {
                tvTitle.setText("服务套餐详情");
                tvNation.setText("服务项目列表");
                url = "http://203.0.113.10:9001/si//service/getServicePackageDetailById";
                getServicePackageDetail();
            }
        }
    }

    /***
     * 获取套餐详情
     */
    private void getServicePackageDetail() {
        // The network call and the parsing run off the main thread. The result reaches the UI only
        // through mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The listing id is posted as the single form field "id", converted to a string by
                // concatenation.
                NameValuePair pair = new BasicNameValuePair("id", detail.getId() + "");
                params.add(pair);
                try {
                    String jsonStr = HttpUtil.postHttp(url, params);
                    JSONObject jObject = new JSONObject(jsonStr);
                    int code = jObject.getInt("code");
                    // A code of 0 means success. Any other code posts no message, so the list
                    // keeps whatever it showed before.
                    if (code == 0) {
                        // The list is cleared before parsing. If a later key is missing, org.json
                        // throws, the exception is caught below, and the list is left partly
                        // filled with no message sent.
                        servicePackages.clear();
                        String data = jObject.getString("data");
                        JSONObject object = new JSONObject(data);
                        String subServeList = object.getString("subServeList");
                        // The data object carries subServeList as a JSON array. Each element
                        // becomes one ServicePackage row.
                        JSONArray array = new JSONArray(subServeList);
                        for (int i = 0; i < array.length(); i++) {
                            ServicePackage package1 = new ServicePackage();
                            JSONObject object2 = array.getJSONObject(i);
                            package1.setId(object2.getInt("id"));
                            package1.setDetail(object2.getString("distance"));
                            package1.setLogoPath(object2.getString("logoPath"));
                            package1.setCategory(object2.getString("category"));
                            package1.setCategoryName(object2.getString("categoryName"));
                            package1.setCategorySub(object2.getString("categorySub"));
                            package1.setCategorySubName(object2.getString("categorySubName"));
                            package1.setServeCarType(object2.getString("serveCarType"));
                            package1.setServeType(object2.getString("serveType"));
                            package1.setServeTypeName(object2.getString("serveTypeName"));
                            package1.setMerchantId(object2.getString("merchantId"));
                            package1.setName(object2.getString("name"));
                            package1.setDetail(object2.getString("detail"));
                            package1.setCityId(object2.getString("cityId"));
                            // getInt coerces numeric strings but throws for absent or non-numeric
                            // values. That aborts the whole parse, just as a missing key for
                            // getString does.
                            package1.setPrice(object2.getInt("price"));
                            package1.setPlatPrice(object2.getInt("platPrice"));
                            package1.setFlagServeStatus(object2.getString("flagServeStatus"));
                            package1.setTimeShelves(object2.getString("timeShelves"));
                            package1.setTimeOffShelves(object2.getString("timeOffShelves"));
                            package1.setFlagServeType(object2.getString("flagServeType"));
                            package1.setServeTime(object2.getString("serveTime"));
                            package1.setFlagUp(object2.getString("flagUp"));
                            package1.setFlagGroup(object2.getString("flagGroup"));
                            package1.setPriceGroup(object2.getString("priceGroup"));
                            package1.setFlagAnyBack(object2.getString("flagAnyBack"));
                            package1.setFlagExpiredBack(object2.getString("flagExpiredBack"));
                            package1.setFlagNoReserve(object2.getString("flagNoReserve"));
                            package1.setReserveInfo(object2.getString("reserveInfo"));
                            package1.setUseRule(object2.getString("useRule"));
                            package1.setTimeUseBegin(object2.getString("timeUseBegin"));
                            package1.setTimeUseEnd(object2.getString("timeUseEnd"));
                            package1.setGroupStock(object2.getString("groupStock"));
                            package1.setSellOut(object2.getString("sellOut"));
                            package1.setGroupUseCount(object2.getString("groupUseCount"));
                            package1.setGroupStatus(object2.getString("groupStatus"));
                            package1.setGroupAuditUserId(object2.getString("groupAuditUserId"));
                            package1.setGroupAuditInfo(object2.getString("groupAuditInfo"));
                            package1.setGroupAuditTime(object2.getString("groupAuditTime"));
                            package1.setFlagDelete(object2.getString("flagDelete"));
                            package1.setLocationX(object2.getString("locationX"));
                            package1.setLocationY(object2.getString("locationY"));
                            package1.setScore(object2.getInt("score"));
                            package1.setEvaluationCount(object2.getString("evaluationCount"));
                            package1.setShopName(object2.getString("shopName"));
                            package1.setAddr(object2.getString("addr"));
                            package1.setMerchantType(object2.getString("merchantType"));
                            package1.setCollected(object2.getString("collected"));
                            package1.setShopLogo(object2.getString("shopLogo"));
                            package1.setServeSequences(object2.getString("serveSequences"));
                            package1.setShoppingCartId(object2.getString("shoppingCartId"));
                            package1.setServiceLogoUri(object2.getString("serviceLogoUri"));

                            servicePackages.add(package1);
                        }

                        // Posted only after every element has parsed. The handler then binds
                        // servicePackages to the package adapter.
                        mHandler.sendEmptyMessage(SUCCESS_PACKAGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /****
     * 获取服务详情
     */
    private void getServiceDetail() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                NameValuePair pair = new BasicNameValuePair("id", detail.getId() + "");
                params.add(pair);
                try {
                    String jsonStr = HttpUtil.postHttp(url, params);
                    JSONObject jObject = new JSONObject(jsonStr);
                    int code = jObject.getInt("code");
                    if (code == 0) {
                        // The previous steps are dropped before the new response is parsed into
                        // serviceSequences.
                        serviceSequences.clear();
                        String data = jObject.getString("data");
                        JSONObject object = new JSONObject(data);
                        // The steps arrive as the serveSequences array inside data, one
                        // ServiceSequences per element.
                        String serveSequences = object.getString("serveSequences");
                        JSONArray array = new JSONArray(serveSequences);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object2 = array.getJSONObject(i);
                            ServiceSequences serviceSequences2 = new ServiceSequences();
                            serviceSequences2.setId(object2.getInt("id"));
                            serviceSequences2.setName(object2.getString("name"));
                            serviceSequences2.setDetail(object2.getString("detail"));

                            String imgPath = object2.getString("imgPath");
                            ArrayList<String> listImg = new ArrayList<>();
                            // An empty imgPath string means the step has no images. Otherwise the
                            // string is itself a JSON array of relative image paths.
                            if (!"".equals(imgPath)) {
                                JSONArray array2 = new JSONArray(imgPath);
                                for (int j = 0; j < array2.length(); j++) {
                                    listImg.add(array2.getString(j));
                                }
                            }
                            serviceSequences2.setImgPath(listImg);
                            serviceSequences2.setServeId(object2.getInt("serveId"));
                            serviceSequences2.setOrderId(object2.getInt("orderId"));
                            serviceSequences2.setTemp(object2.getString("temp"));

                            // Each step collects its detail entries and, in parallel, their
                            // flagType values in the same order. The adapter reads flagTypes to
                            // choose which icon pair to show.
                            ArrayList<ServiceSequenceDetail> details = new ArrayList<>();
                            ArrayList<Integer> flagTypeList = new ArrayList<>();
                            String serveSequenceDetails = object2.getString("serveSequenceDetails");
                            JSONArray array3 = new JSONArray(serveSequenceDetails);
                            for (int k = 0; k < array3.length(); k++) {
                                ServiceSequenceDetail detail = new ServiceSequenceDetail();
                                JSONObject object3 = array3.getJSONObject(k);
                                detail.setId(object3.getInt("id"));
                                detail.setSequenceId(object3.getInt("sequenceId"));
                                detail.setFlagType(object3.getInt("flagType"));
                                flagTypeList.add(detail.getFlagType());
                                detail.setDetail(object3.getString("detail"));
                                detail.setTitle(object3.getString("title"));
                                String imgPath2 = object2.getString("imgPath");
                                ArrayList<String> listImg2 = new ArrayList<>();
                                if (!"".equals(imgPath2)) {
                                    JSONArray array4 = new JSONArray(imgPath2);
                                    for (int j = 0; j < array4.length(); j++) {
                                        listImg2.add(array4.getString(j));
                                    }
                                }
                                detail.setImgPath(listImg2);
                                detail.setTemp(object3.getString("temp"));
                                details.add(detail);
                            }
                            serviceSequences2.setDetails(details);
                            serviceSequences2.setFlagTypes(flagTypeList);
                            serviceSequences.add(serviceSequences2);
                        }
                    }
                    // Sent after any response that parses, even when code is non-zero. In that
                    // case the adapter is rebound to the unchanged serviceSequences.
                    mHandler.sendEmptyMessage(SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Created during activity construction, so this handler is bound to the main thread's looper.
     * That lets worker threads post here and have the adapters touched only on the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // The adapter is created lazily and reused. clearList empties its own copy,
                    // and setList then takes a fresh shallow copy of the activity's list.
                    if (adapter == null) {
                        adapter = new MyAdapter();
                    }
                    adapter.clearList();
                    adapter.setList(serviceSequences);
                    // setAdapter is called on every message because both adapters share the one
                    // list view, and whichever fetch ran decides which adapter is attached.
                    list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;

                case SUCCESS_PACKAGE:
                    if (packageAdapter == null) {
                        packageAdapter = new MyServicePackageAdapter();
                    }
                    packageAdapter.clearList();
                    packageAdapter.setList(servicePackages);
                    list.setAdapter(packageAdapter);
                    packageAdapter.notifyDataSetChanged();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and it does
            // nothing here.
            return false;
        }
    });

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:
                    finish();
                    break;

                case R.id.relativeShop:
                    Intent intent = new Intent(ServiceDetailedActivity.this, ShopDetailedActivity.class);
                    // Only the shop name is passed, under the key "title". The shop page receives
                    // no id.
                    intent.putExtra("title", detail.getShopName());
                    startActivity(intent);
                    break;

                case R.id.relativeComment:
                    Intent intentComment = new Intent(ServiceDetailedActivity.this, CommentListActivity.class);
                    startActivity(intentComment);
                    break;
            }
        }

    }

    /**
     * Binds one row per service step: the step's first image, its name and detail, and one flag
     * icon pair.
     */
    private class MyAdapter extends BaseAdapter {
        private ArrayList<ServiceSequences> serviceSequences;
        private LayoutInflater inflater;

        /***
         * 添加数据
         *
         * @param dicLists
         */
        public void setList(ArrayList<ServiceSequences> dicLists) {
            if (dicLists != null) {
                // ArrayList.clone gives a shallow copy. Later clearList calls empty this copy, not
                // the activity's list, though the ServiceSequences objects are shared.
                serviceSequences = (ArrayList<ServiceSequences>) dicLists.clone();
                notifyDataSetChanged();
            }
        }

        /****
         * 清空数据
         */
        public void clearList() {
            // Before the first setList the copy is null, so getCount reports 0.
            if (serviceSequences != null) {
                serviceSequences.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return serviceSequences == null ? 0 : serviceSequences.size();
        }

        @Override
        public Object getItem(int position) {
            return serviceSequences.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderWares holderWares;
            // The inflater is looked up again on every call. The row is inflated only when no
            // recycled view is offered.
            inflater = LayoutInflater.from(ServiceDetailedActivity.this);
            if (convertView == null) {
                holderWares = new ViewHolderWares();
                convertView = inflater.inflate(R.layout.item_service_detail, null);
                holderWares.imgPath = (ImageView) convertView.findViewById(R.id.imgPath);
                holderWares.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holderWares.tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
                holderWares.relativeSequenceDetail = (RelativeLayout) convertView
                        .findViewById(R.id.relativeSequenceDetail);
                holderWares.imgDetailed = (ImageView) convertView.findViewById(R.id.imgDetailed);
                holderWares.tvGY = (TextView) convertView.findViewById(R.id.tvGY);
                holderWares.imgGY = (ImageView) convertView.findViewById(R.id.imgGY);
                holderWares.tvGJ = (TextView) convertView.findViewById(R.id.tvGJ);
                holderWares.imgGJ = (ImageView) convertView.findViewById(R.id.imgGJ);
                holderWares.tvCL = (TextView) convertView.findViewById(R.id.tvCL);
                holderWares.imgCL = (ImageView) convertView.findViewById(R.id.imgCL);
                convertView.setTag(holderWares);
            } else {
                holderWares = (ViewHolderWares) convertView.getTag();
            }

            // Only the first image path of a step is displayed, prefixed with the host root.
            final ServiceSequences SequenceEntity = serviceSequences.get(position);
            if (SequenceEntity.getImgPath().size() > 0) {
                holderWares.imgPath.setVisibility(View.VISIBLE);
                final ViewHolderWares finalHolderWares = holderWares;
                // loadImage does not bind the image to a view. The callback writes the bitmap into
                // the holder captured for this call while the row still shows this step's image.
                final String imgUrl = "http://www.service-host.example/" + SequenceEntity.getImgPath().get(0);
                // The URL is stored as the view's tag so the completion callback can compare it
                // before writing.
                holderWares.imgPath.setTag(imgUrl);
                ImageLoader.getInstance().loadImage(imgUrl, options,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                if (imgUrl.equals(finalHolderWares.imgPath.getTag())) {
                                    finalHolderWares.imgPath.setImageBitmap(loadedImage);
                                }
                            }
                        });
            } else {
                holderWares.imgPath.setVisibility(View.GONE);
            }
            holderWares.tvName.setText(SequenceEntity.getName());
            holderWares.tvDetail.setText(SequenceEntity.getDetail());
            // Parsed steps always get a non-null list, even an empty one, so the detail block and
            // the imgDetailed icon show for every step built by getServiceDetail.
            if (SequenceEntity.getDetails() == null) {
                holderWares.relativeSequenceDetail.setVisibility(View.GONE);
            } else {
                holderWares.relativeSequenceDetail.setVisibility(View.VISIBLE);
                holderWares.imgDetailed.setVisibility(View.VISIBLE);
                // Only one pair is shown. Flag 1 takes precedence over 2, and 2 over 3. With none
                // of them, all three pairs stay hidden.
                holderWares.tvCL.setVisibility(View.GONE);
                holderWares.imgCL.setVisibility(View.GONE);
                holderWares.tvGY.setVisibility(View.GONE);
                holderWares.imgGY.setVisibility(View.GONE);
                holderWares.tvGJ.setVisibility(View.GONE);
                holderWares.imgGJ.setVisibility(View.GONE);
                if (SequenceEntity.getFlagTypes().contains(1)) {
                    holderWares.tvCL.setVisibility(View.VISIBLE);
                    holderWares.imgCL.setVisibility(View.VISIBLE);
                } else if (SequenceEntity.getFlagTypes().contains(2)) {
                    holderWares.tvGY.setVisibility(View.VISIBLE);
                    holderWares.imgGY.setVisibility(View.VISIBLE);
                } else if (SequenceEntity.getFlagTypes().contains(3)) {
                    holderWares.tvGJ.setVisibility(View.VISIBLE);
                    holderWares.imgGJ.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Caches one step row's child views in the row's tag. CL, GY and GJ are the icon pairs shown
     * for flag types 1, 2 and 3.
     */
    class ViewHolderWares {
        RelativeLayout relativeSequenceDetail;
        ImageView imgPath, imgDetailed, imgGY, imgGJ, imgCL;
        TextView tvName, tvDetail, tvGY, tvGJ, tvCL;

    }

    /**
     * Binds one row per package sub-service, showing the shop logo and the item name. It keeps its
     * list with the same copy-on-set and clear-the-copy rules as MyAdapter.
     */
    private class MyServicePackageAdapter extends BaseAdapter {
        private ArrayList<ServicePackage> servicePackages;
        private LayoutInflater inflater;

        /***
         * 添加数据
         *
         * @param dicLists
         */
        public void setList(ArrayList<ServicePackage> dicLists) {
            if (dicLists != null) {
                // Shallow copy, so the activity's servicePackages can be cleared and refilled by
                // the next fetch without emptying the rows on screen.
                servicePackages = (ArrayList<ServicePackage>) dicLists.clone();
                notifyDataSetChanged();
            }
        }

        /****
         * 清空数据
         */
        public void clearList() {
            if (servicePackages != null) {
                servicePackages.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return servicePackages == null ? 0 : servicePackages.size();
        }

        @Override
        public Object getItem(int position) {
            return servicePackages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderServicePackage holderPackage;
            inflater = LayoutInflater.from(ServiceDetailedActivity.this);
            if (convertView == null) {
                holderPackage = new ViewHolderServicePackage();
                convertView = inflater.inflate(R.layout.item_service_package_detail, null);
                holderPackage.imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
                holderPackage.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holderPackage);
            } else {
                holderPackage = (ViewHolderServicePackage) convertView.getTag();
            }

            final ServicePackage packageDetail = servicePackages.get(position);
            final ViewHolderServicePackage finalHolderServicePackage = holderPackage;
            // The logo comes from each item's shopLogo path on the host root. The bitmap is
            // written when loading completes. The start, failure and cancel callbacks do nothing,
            // so the ImageView keeps its earlier image in those cases.
            ImageLoader.getInstance().loadImage("http://www.service-host.example/" + packageDetail.getShopLogo(), options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            finalHolderServicePackage.imgLogo.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
            holderPackage.tvName.setText(packageDetail.getName());
            return convertView;
        }
    }

    /**
     * Caches a package row's logo and name views in the row's tag, so getView looks them up once
     * per inflated row.
     */
    class ViewHolderServicePackage {
        ImageView imgLogo;
        TextView tvName;
    }
}
