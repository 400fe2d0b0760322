/*
 * Shows the user's saved products, news, subjects and videos in four tabs, and lets the user
 * remove entries from each. Tapping a tab switches tabId, and getData then loads that tab's list
 * over HTTP. Loaded results either go to the list view directly (videos) or are passed through
 * mHandler, which builds the adapter and the tap handlers. An edit mode is toggled by function()
 * and shown by the header text "完成", which every item tap checks to choose between opening a
 * detail screen and deleting. Products can be removed one at a time by swiping, or several at once
 * through checkboxes and btnDel; in both cases delData runs on a worker thread and reports back
 * through mHandler.
 */
package com.cytetro.centerpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.CarTastedAdapter3;
import com.mirodor.adapter.GradAdapter2;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.bean.ShopInfo;
import com.cytetro.bean.SubjectCollectionList;
import com.cytetro.bean.bean.Product;
import com.cytetro.centerpersonal.adapter.VideoAdapter;
import com.cytetro.godcar.BannerWebActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.SubjectActivity;
import com.cytetro.godcar.SubjectCommityActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.godcar.newui.ChoiceActivity;
import com.cytetro.godcar.video.VideoInfoActivity;
import com.cytetro.godcar.video.bean.VideoInfo;
import com.cytetro.news.NewDetailedActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.shop.ActivityIndexDetailed;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.SwipeListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is shared across all tabs: one tabId, one edit flag and one collections string
 * serve every tab. Each tab keeps its own data list and adapter, which are built lazily.
 */
public class MyCollectActivity extends BaseActivity {
    /**
     * Message codes posted to mHandler. Its switch handles SHOP_SUCCESS, NEW_SUCCESS,
     * SUBJECT_SUCCESS, DEL_SUCCESS and DEL_FAIL; any other code falls through to returning false.
     */
    private static final int DEL_FAIL = 8;
    private static final int DEL_SUCCESS = 7;
    private static final int NEW_FAIL = 4;
    private static final int NEW_SUCCESS = 3;
    private static final int SHOP_FAIL = 2;
    private static final int SHOP_SUCCESS = 1;
    private static final int SUBJECT_SUCCESS = 9;
    private static final int WARES_FAIL = 6;
    private static final int WARES_SUCCESS = 5;

    private RelativeLayout relativeBack;
    private TextView tvTitle, tvRight;
    /**
     * Swipe-enabled product list. Its right view width sizes the hidden delete button in each row
     * of MyShopInfoAdapter.
     */
    private SwipeListView list;
    private GridView grid,grid2;
    private RelativeLayout relativeWaresInfo,relativeWaresInfo22,relativeWaresInfo33,relativeShopInfo;
    private TextView tvWares,tvWares22,tvWares11,tvShop;
    private LinearLayout linearWares,linearWares22,linearWares11,linearShop;
    private ListView listview;

    /**
     * Video adapter, created on the first successful video load and afterwards only refreshed.
     */
    private VideoAdapter mAdapter;

    private RelativeLayout relativePicMenu;
    private Button btnDel;
    private RelativeLayout relactiveRegistered;
    private RelativeLayout re_swipe;

    private AppRequestInfo appRequestInfo;


    /**
     * Product adapter, created by the SHOP_SUCCESS handler on the first load and reused after
     * that.
     */
    private MyShopInfoAdapter shopInfoAdapter;

    /**
     * The value 4 makes the first onResume load the video tab. Value 1 never occurs, so tab 0's
     * checks and the else branch of the product list click are the only product/news split.
     */
    private int tabId = 4;          //当前Tab  0:商品，2:资讯，3:专题，4:视频
    /**
     * This flag is read and flipped only by function() and the tab and delete handlers. Item taps
     * instead decide edit mode from tvRight's text, so the two must be kept in step.
     */
    private boolean flat = false;                               //编辑模式选项
    /**
     * Sent with both the load request and the remove request for tab 0. It is set back to
     * "product" whenever the product tab is tapped.
     */
    private String collectionType = "product";      //收藏类型
    /**
     * Built either from one swiped row's id or from every row whose status is 2, joined with
     * commas. For ids 12 and 30 the result is "12,30".
     */
    private String collections = "";                                //收藏ID,多个以逗号分隔

    /**
     * Holds the ShopInfo objects parsed on the last product load. The same objects are also
     * referenced by locationShopInfos and by the adapter's shallow clone, so a status change made
     * through any one of these lists shows in all of them.
     */
    private ArrayList<ShopInfo> shopInfos = new ArrayList<ShopInfo>();         //商品集合
    /**
     * Filled with addAll only after a full parse succeeds. It therefore stays empty when parsing
     * throws, and its size is what the product tab checks to decide whether a reload is needed.
     */
    private ArrayList<ShopInfo> locationShopInfos = new ArrayList<ShopInfo>();

    /**
     * Parse buffer for subject rows. Its contents are copied into SubjectCollectionList once the
     * parse completes.
     */
    private ArrayList<SubjectCollectionList> SubjectCollectionLists = new ArrayList<SubjectCollectionList>();     //专题集合
    /**
     * The list actually given to CarTastedAdapter3 and indexed by grid2 taps and by delSubject.
     */
    private ArrayList<SubjectCollectionList> SubjectCollectionList = new ArrayList<SubjectCollectionList>();

    /**
     * Replaced as a whole, and only when a news response parses to at least one item. GradAdapter2
     * is built on this list, and getInformation removes entries from it by position.
     */
    private ArrayList<AutobaseInformation> informations = new ArrayList<AutobaseInformation>();      //行情资讯
    private SimpleDateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
    private GradAdapter2 grAdapter;
    /**
     * Passed to the news, subject and video adapters' setView: "view" in edit mode and "gone"
     * outside it.
     */
    private String views=" ";
    private CarTastedAdapter3 Adapter;//专题
    /**
     * Cleared before each video request and refilled from the response. Video taps and deleteVideo
     * index into it by position, so it must match what the ListView shows.
     */
    private List<VideoInfo> mList=new ArrayList<VideoInfo>();//视频数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // The application object doubles as AppRequestInfo, which supplies the token and the user
        // id for every request.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
    }

    @Override
    protected void onResume() {
        // The current tab reloads every time the screen returns to the foreground.
        // onActivityResult runs just before onResume, so coming back from a result request
        // triggers getData from both.
        super.onResume();
        //更新UI
        getData();
    }

    /**
     * Binds the views and wires the four tab buttons, back, edit and delete to a shared
     * MyOnClickListener. It also sets up item taps for the video list and the product list; the
     * two grids get their tap handlers later, once their data has arrived.
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        list = (SwipeListView) findViewById(R.id.list);
        relativeShopInfo = (RelativeLayout) findViewById(R.id.relativeShopInfo);
        relativeWaresInfo = (RelativeLayout) findViewById(R.id.relativeWaresInfo);
        relativeWaresInfo22 = (RelativeLayout) findViewById(R.id.relativeWaresInfo22);
        relativeWaresInfo33 = (RelativeLayout) findViewById(R.id.relativeWaresInfo33);
        tvShop = (TextView) findViewById(R.id.tvShop);
        tvWares11 = (TextView) findViewById(R.id.tvWares11);
        tvWares22 = (TextView) findViewById(R.id.tvWares22);
        tvWares = (TextView) findViewById(R.id.tvWares);
        linearShop = (LinearLayout) findViewById(R.id.linearShop);
        linearWares = (LinearLayout) findViewById(R.id.linearWares);
        linearWares11 = (LinearLayout) findViewById(R.id.linearWares11);
        linearWares22 = (LinearLayout) findViewById(R.id.linearWares22);
        relativePicMenu = (RelativeLayout) findViewById(R.id.relativePicMenu);
        btnDel = (Button) findViewById(R.id.btnDel);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        re_swipe = (RelativeLayout) findViewById(R.id.re_swipe);
        grid = (GridView) findViewById(R.id.grid);
        grid2 = (GridView) findViewById(R.id.grid2);
        listview = (ListView) findViewById(R.id.list_video);

        // Header starts in view mode. The text "完成" is what item taps treat as edit mode.
        tvTitle.setText("我的收藏");
        tvRight.setText("编辑");
        relativeBack.setOnClickListener(new MyOnClickListener());
        relativeShopInfo.setOnClickListener(new MyOnClickListener());
        relativeWaresInfo.setOnClickListener(new MyOnClickListener());
        relativeWaresInfo22.setOnClickListener(new MyOnClickListener());
        relativeWaresInfo33.setOnClickListener(new MyOnClickListener());
        btnDel.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        //是视频item的点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UiUtils.log("视频item点击：" + position);
                // In edit mode a tap removes that video from the collection. Otherwise it opens
                // the video's detail screen, passing the same id.
                if (tvRight.getText().toString().trim().equals("完成")) {

                    UiUtils.log("删除视频收藏的方法////");
                    deleteVideo(position,mList.get(position).getId());

                } else {
                    UiUtils.log("跳转详情的方法****");
                    startActivity(new Intent().setClass(MyCollectActivity.this, VideoInfoActivity.class).putExtra("id", mList.get(position).getId()));
                }


            }
        });
        // 是商品的点击事件
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //其中l为选中项的ID，i为选中项的位置
                if (tabId == 0) {

                    // The tap position indexes both lists, which hold the same objects in the same
                    // order after a load; only the shopInfos entry is passed on.
                    ShopInfo shopInfo = locationShopInfos.get(i);
                    ShopInfo shopInfo2 = shopInfos.get(i);

                    // Request code 88 makes onActivityResult reload the current tab when the
                    // detail screen closes.
                    Intent intent = new Intent(MyCollectActivity.this, ActivityIndexDetailed.class);
                    intent.putExtra("ShopInfo", shopInfo2);
                    startActivityForResult(intent, 88);


                } else {
                    // Any other tab opens the news detail screen with no extras.
                    Intent intent = new Intent(MyCollectActivity.this, NewDetailedActivity.class);
                    startActivityForResult(intent, 88);

                }
            }
        });


    }

    /**
     * Sends one request per tab, chosen by tabId, and ignores failures apart from logging. Each
     * success handler checks both the HTTP status 200 and a body code of 0 before touching state;
     * any other outcome leaves the previous data in place. Tab 0 and tab 3 finish through
     * mHandler, tab 2 finishes through mHandler only when the parsed list is non-empty, and tab 4
     * updates the ListView directly.
     */
    private void getData() {
        if (tabId == 0) {
            RequestParams params = new RequestParams();
            // The product list is looked up by token, while the other tabs send the numeric user
            // id.
            params.put("token", appRequestInfo.getToken());
            params.put("collectionType", collectionType);
            UiUtils.log(" 商品收藏  参数："+params.toString());
            HttpUtils.post("http://192.168.10.122:9001/si/" + "/user/collections", params,
                   new JsonHttpResponseHandler(){
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            UiUtils.log(" 商品收藏  数据  失败"+statusCode+"    "+errorResponse);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            if (statusCode == 200) {
                                UiUtils.log(" 商品收藏  数据："+response.toString());
                                int code = response.optInt("code");
                                // Both product lists are cleared only after a code-0 reply. A
                                // failed request therefore leaves the old rows showing.
                                if (code == 0) {
                                    shopInfos.clear();
                                    locationShopInfos.clear();
                                    try {
                                        // getString returns the "data" value as JSON text, which
                                        // is then parsed again as an array. A missing key or a
                                        // malformed array throws and ends up in the catch below.
                                        String dateStr = response.getString("data");
                                        JSONArray array = new JSONArray(dateStr);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            ShopInfo shopInfo = new ShopInfo();
                                            //从JSON数据中填充
                                            shopInfo.setId(object.getInt("id"));
                                            shopInfo.setSales(object.getInt("sales"));
                                            shopInfo.setFullname(object.getString("fullname"));
                                            shopInfo.setUri(object.getString("uri"));
                                            shopInfo.setImage(object.getString("image"));
                                            shopInfo.setLogoUri(object.getString("logoUri"));
                                            shopInfo.setPartProductId(object.getInt("id"));
                                            shopInfo.setPrice(object.getInt("price"));
                                            shopInfo.setIs_cooperation(object.getString("is_cooperation"));
                                            shopInfo.setLink_android(object.getString("link_android"));
                                            // Every loaded row is collected by definition. Status
                                            // 0 hides its checkbox until edit mode sets it to 1.
                                            shopInfo.setCollected(1);
                                            shopInfo.setStatus(0);
                                            shopInfos.add(shopInfo);
                                        }
                                        // Copied only after the whole array has parsed. If any
                                        // field is missing, the exception skips both this step and
                                        // the SHOP_SUCCESS message.
                                        locationShopInfos.addAll(shopInfos);
                                        mHandler.sendEmptyMessage(SHOP_SUCCESS);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    });

        } else if(tabId == 2){
           // 获取行情资讯的地址
            RequestParams params = new RequestParams();
            // News, subject and video requests read userInfo from the application, so these tabs
            // need a signed-in user.
            params.put("userId", "" + appRequestInfo.userInfo.getId());

            HttpUtils.post("http://192.168.10.122:9001/si/" + "/news/getCollection", params,
                    new JsonHttpResponseHandler(){
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            if (statusCode == 200) {
                                int code = response.optInt("code");
                                if (code == 0) {
                                    // An empty or null parse result sends no message. The grid
                                    // then keeps whatever adapter and list it already had.
                                    ArrayList<AutobaseInformation> parsed = JsonParse.Information((response.toString()));
                                    if (parsed != null && parsed.size() > 0) {
                                        informations = parsed;

                                        //更新UI
                                        mHandler.sendEmptyMessage(NEW_SUCCESS);

                                    }
                                }

                            }

                        }
                    });
        }else if(tabId == 3){
            //专题的地址
            SubjectCollectionLists.clear();
            // Both subject lists are emptied before the request goes out. If the request fails,
            // the grid's list is left empty until the next successful load, although grid2 is not
            // refreshed in that case.
            SubjectCollectionList.clear();


            RequestParams params = new RequestParams();
            params.put("userid", "" + appRequestInfo.userInfo.getId());

            HttpUtils.post("http://192.168.10.122:9001/si/" + "/car/subjectCollectionList", params,
                    new JsonHttpResponseHandler(){
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            if (statusCode == 200) {
                                UiUtils.log(response.toString());


                                int code = response.optInt("code");
                                if (code == 0) {

                                    try {

                                        // Each element must carry all nine keys. One missing key
                                        // throws JSONException, and then SUBJECT_SUCCESS is never
                                        // sent.
                                        String dateStr = response.getString("data");
                                        JSONArray array = new JSONArray(dateStr);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            SubjectCollectionList subjectInfo = new SubjectCollectionList();
                                            subjectInfo.setCarId(object.getInt("carId"));
                                            subjectInfo.setType(object.getInt("type"));
                                            subjectInfo.setCommodityId(object.getString("commodityId"));
                                            subjectInfo.setCollId(object.getInt("collId"));
                                            subjectInfo.setTitle(object.getString("title"));
                                            subjectInfo.setCoverUrl(object.getString("coverUrl"));
                                            subjectInfo.setWebUrl(object.getString("webUrl"));
                                            subjectInfo.setCreateTime(object.getString("createTime"));
                                            subjectInfo.setInfoId(object.getString("infoId"));
                                            SubjectCollectionLists.add(subjectInfo);
                                        }
                                        // Copied after the loop, so the grid's list is replaced as
                                        // a whole by the new parse.
                                        SubjectCollectionList.addAll(SubjectCollectionLists);

                                        mHandler.sendEmptyMessage(SUBJECT_SUCCESS);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                            }

                        }
                    });
        }else if (tabId == 4){
            // Cleared before the request. A failed load therefore leaves mList empty while the
            // adapter still holds a reference to it.
            mList.clear();
            // 获取视频收藏
            RequestParams params = new RequestParams();
            params.put("userId", "" + appRequestInfo.userInfo.getId());
            UiUtils.log("视频收藏   参数=="+params.toString());
            HttpUtils.post("http://192.168.10.122:9001/si/" + "/video/collectList", params,
                    new JsonHttpResponseHandler(){
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            UiUtils.log("视频收藏   结果=="+response.toString());
                            if (statusCode == 200) {
                                int code = response.optInt("code");
                                if (code == 0) {
                                    mList.addAll(JsonParseHomepage.parseVideoInfomore2(response.toString()));
                                   // The first success creates the adapter and attaches it to the
                                   // ListView. Later successes only notify it, because it is bound
                                   // to the same mList instance.
                                   if (mAdapter==null){
                                      mAdapter=new VideoAdapter(MyCollectActivity.this, mList);
                                      listview.setAdapter(mAdapter);
                                   }else {
                                        mAdapter.notifyDataSetChanged();
                                    }

                                }

                            }

                        }
                    });



        }
    }

    /**
     * Removes one news item from the user's collection, by info id, through /news/del. On code 0
     * it drops the row at position from informations and refreshes grAdapter. The position passed
     * in must still match the grid when the reply arrives.
     */
    public  void getInformation(String id,final int position){

        RequestParams params = new RequestParams();
        params.put("infoId", id);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si/" + "/news/del", params,
                new JsonHttpResponseHandler(){
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (statusCode == 200) {
                            int code = response.optInt("code");
                            if (code == 0) {
                                // Removal by index relies on informations being the list that
                                // GradAdapter2 was built with in the NEW_SUCCESS handler.
                                informations.remove(position);
                                grAdapter.notifyDataSetChanged();
                                show("删除成功!");

                            }

                        }

                    }
                });

    };
    /*
    * 取消收藏的视频
    * */
    public void deleteVideo(final int pos,String id){
        // Un-collects one video by id. On code 0 it removes the entry at pos from mList and
        // refreshes mAdapter, so pos must still index the same video when the reply arrives.
        RequestParams params = new RequestParams();
        params.put("videoId",id );
        params.put("userId", appRequestInfo.userInfo.getId());
        // The opt value is sent as it stands, and the same /video/collect path is used with it.
        params.put("opt","2");

        UiUtils.log("取消视频收藏---"+params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si/" + "/video/collect", params,
                new JsonHttpResponseHandler(){
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (statusCode == 200) {
                            int code = response.optInt("code");
                            if (code == 0){
                                UiUtils.log("取消视频收藏---成功"+response.toString());
                                // mAdapter is non-null here, because the row could only be tapped
                                // after a load had created it.
                                mList.remove(pos);
                                mAdapter.notifyDataSetChanged();
                                show("删除成功!");

                            }

                        }

                    }
                });

    }

    /**
     * Removes one subject from the collection by carId. The row is deleted locally from
     * SubjectCollectionList, the list that Adapter displays, only once the server answers with
     * code 0.
     */
    public void delSubject(String id, final int position) {
        RequestParams params = new RequestParams();
        params.put("carId", id);
        params.put("userid", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si/" + "/car/subjectByDelColl", params,
                new JsonHttpResponseHandler(){
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (statusCode == 200) {
                            int code = response.optInt("code");
                            if (code == 0) {
                                SubjectCollectionList.remove(position);
                                Adapter.notifyDataSetChanged();
                                show("删除成功!");

                            }

                        }

                    }
                });

    }

    /**
     * 提示框
     *
     * @param content
     */
    public void show(String content) {
        // The application context keeps the toast independent of this activity's window.
        Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }


    /**
     * Deletes the products named in collections. It shows a progress dialog, then runs the
     * blocking HttpUtil.postHttp call on a new thread, because network work cannot run on the main
     * thread. The thread never touches views; it only posts DEL_SUCCESS or DEL_FAIL to mHandler,
     * which hides the dialog and reloads the list on success.
     */
    private void delData() {
        DialogUtil.showProgressDialog(this, "正在删除");

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                // collections is read when the thread runs, not when delData is called. A change
                // made to it in between would change what gets sent.
                params.add(new BasicNameValuePair("collections", collections));
                params.add(new BasicNameValuePair("collectionType", collectionType));
                try {
                    String json = HttpUtil.postHttp("http://192.168.10.122:9001/si/" + "/collections/remove", params);
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    // Only code 0 counts as success. A non-zero code, unparseable JSON, or any
                    // exception from the HTTP call all post DEL_FAIL, so the dialog is always
                    // dismissed.
                    if (code == 0) {
                        mHandler.sendEmptyMessage(DEL_SUCCESS);

                    } else {
                        mHandler.sendEmptyMessage(DEL_FAIL);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(DEL_FAIL);
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Same flow as delData, but it sends collections as newsIds to the batch news endpoint, with
     * no collectionType. Its results are reported through the same DEL_SUCCESS and DEL_FAIL codes.
     */
    private void delNewData() {
        DialogUtil.showProgressDialog(this, "正在删除");

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                params.add(new BasicNameValuePair("newsIds", collections));
                try {
                    String json = HttpUtil.postHttp("http://192.168.10.122:9001/si/" + "/news/delNewsColBatch", params);
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    if (code == 0) {
                        mHandler.sendEmptyMessage(DEL_SUCCESS);

                    } else {
                        mHandler.sendEmptyMessage(DEL_FAIL);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(DEL_FAIL);
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Created in a field initializer with no Looper argument, so it is bound to the thread that
     * constructs the activity. This lets worker threads and callbacks hand UI work back to that
     * thread by message code.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case SHOP_SUCCESS:
                    if (shopInfoAdapter == null) {
                        // The right view width from the swipe list fixes the width of each row's
                        // delete area. It is captured only this once, when the adapter is created.
                        shopInfoAdapter = new MyShopInfoAdapter(list.getRightViewWidth());
                        shopInfoAdapter.clearList();
                        shopInfoAdapter.setList(locationShopInfos);
                        list.setAdapter(shopInfoAdapter);

                    } else {
                        // setList takes a shallow clone of locationShopInfos. The adapter then has
                        // its own list, but it shares the ShopInfo objects.
                        shopInfoAdapter.clearList();
                        shopInfoAdapter.setList(locationShopInfos);
                        shopInfoAdapter.notifyDataSetChanged();

                    }
                    break;
                case NEW_SUCCESS:

                    // A fresh adapter and tap handler are built on every news load. Any edit-mode
                    // view flag set on the previous GradAdapter2 is therefore not carried over.
                    grAdapter = new GradAdapter2(getApplicationContext(), informations);
                    grid.setAdapter(grAdapter);

                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The tap position maps to informations. Its id serves both as the
                            // delete key and as the "id" extra for the detail screens.
                            String categoryStr = informations.get(position).getId();


                            String category = tvRight.getText().toString().trim();
                            // In edit mode (header "完成") a tap deletes the item. Otherwise the
                            // item's category picks the screen to open.
                            if (category.equals("完成")) {
                                getInformation(categoryStr, position);

                            } else {
                                String catId = informations.get(position).getInfoCategoryId();

                                // Categories "1" and "2", and any unlisted value, open
                                // FeedActivity. "3" opens FeedActivity2, and "4" opens
                                // FeedActivity3 with a cover image URL built from the item's top
                                // picture path.
                                if (catId.equals("1")) {

                                    Intent intent = new Intent(MyCollectActivity.this, FeedActivity.class);
                                    intent.putExtra("id", categoryStr);
                                    startActivity(intent);

                                } else if (catId.equals("2")) {

                                    Intent intent = new Intent(MyCollectActivity.this, FeedActivity.class);
                                    intent.putExtra("id", categoryStr);
                                    startActivity(intent);


                                } else if (catId.equals("3")) {

                                    Intent intent2 = new Intent(MyCollectActivity.this, FeedActivity2.class);
                                    intent2.putExtra("id", categoryStr);
                                    startActivity(intent2);

                                } else if (catId.equals("4")) {

                                    Intent intent3 = new Intent(MyCollectActivity.this, FeedActivity3.class);
                                    intent3.putExtra("id", categoryStr);
                                    intent3.putExtra("topPicurl", "http://www.example-shop.example:8081/manage/"+informations.get(position).getTopPicUrl());
                                    startActivity(intent3);

                                } else {
                                    //默认start
                                    Intent intent = new Intent(MyCollectActivity.this, FeedActivity.class);
                                    intent.putExtra("id", categoryStr);
                                    startActivity(intent);

                                }
                            }


                        }
                    });
                    break;
                // After a successful delete, the current tab is reloaded from the server rather
                // than edited locally. The rows left in the list are then the ones the server
                // still has.
                case DEL_SUCCESS:
                    DialogUtil.cancelProgressDialog();
                    getData();
                    break;
                case DEL_FAIL:
                    DialogUtil.cancelProgressDialog();
                    break;
                case SUBJECT_SUCCESS:

                    // As with news, a new adapter and tap handler replace the old ones on every
                    // subject load.
                    Adapter = new CarTastedAdapter3(getApplicationContext(), SubjectCollectionList);
                    grid2.setAdapter(Adapter);
                    // 点击事件
                    grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                            // carId is converted to a string. It is used as the delete key and as
                            // the "id" extra for types 1 and 4.
                            String categoryStr = SubjectCollectionList.get(position).getCarId() + "";


                            String category = tvRight.getText().toString().trim();
                            if (category.equals("完成")) {
                                delSubject(categoryStr, position);

                            } else {

                                // This local variable named list hides the SwipeListView field
                                // inside this block.
                                SubjectCollectionList list = SubjectCollectionList.get(position);


                                // Type 1 opens SubjectActivity and type 4 opens ChoiceActivity,
                                // both with the carId and the infoId. Type 2 opens
                                // SubjectCommityActivity with the commodityId. Type 3 opens the
                                // web URL through BannerWebActivity. Any other type does nothing.
                                int catId = list.getType();
                                switch (catId) {
                                    case 1:

                                        Intent intent = new Intent(MyCollectActivity.this, SubjectActivity.class);
                                        intent.putExtra("id", categoryStr);
                                        intent.putExtra("infoId", list.getInfoId());
                                        startActivity(intent);

                                        break;
                                    case 2:

                                        Intent intent2 = new Intent(MyCollectActivity.this, SubjectCommityActivity.class);
                                        intent2.putExtra("id", list.getCommodityId() + "");
                                        startActivity(intent2);


                                        break;
                                    case 3:

                                        String urls = list.getWebUrl();

                                        Intent access = new Intent(MyCollectActivity.this, BannerWebActivity.class);

                                        Bundle bundle = new Bundle();
                                        // BannerWebActivity receives a Product under "part" whose
                                        // only field set here is the uri.
                                        Product product = new Product();
                                        product.setUri(urls);
                                        bundle.putSerializable("part", product);
                                        access.putExtras(bundle);
                                        startActivity(access);


                                        break;
                                    case 4:

                                        Intent intent3 = new Intent(MyCollectActivity.this, ChoiceActivity.class);
                                        intent3.putExtra("id", categoryStr);
                                        intent3.putExtra("infoId", list.getInfoId());
                                        startActivity(intent3);

                                        break;
                                    default:

                                        break;

                                }


                            }


                        }


                    });
                    break;

            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Resets the screen to no selected tab: all four content views are hidden and every tab label
     * and underline gets the unselected colours. Each tab handler calls this first and then
     * highlights its own tab.
     */
    private void clean(){
        re_swipe.setVisibility(View.GONE);
        grid2.setVisibility(View.GONE);
        grid.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);
        tvShop.setTextColor(0xfff8b2a4);
        tvWares22.setTextColor(0xfff8b2a4);
        tvWares.setTextColor(0xfff8b2a4);
        tvWares11.setTextColor(0xfff8b2a4);
        linearShop.setBackgroundColor(0xfff9673e);
        linearWares.setBackgroundColor(0xfff9673e);
        linearWares11.setBackgroundColor(0xfff9673e);
        linearWares22.setBackgroundColor(0xfff9673e);

    }
    /**
     * Row adapter for the product tab. It keeps its own shallow clone of the list it is given, and
     * that field hides the activity's shopInfos inside this class. Each row has a full-width left
     * part and a right part of mRightWidth that the swipe list reveals as a delete button.
     */
    private class MyShopInfoAdapter extends BaseAdapter {
        private ArrayList<ShopInfo> shopInfos;
        private LayoutInflater inflater;
        private int mRightWidth = 0;

        public MyShopInfoAdapter(int mRightWidth) {
            this.mRightWidth = mRightWidth;
        }

        /**
         * A null argument is ignored and leaves the current list. Otherwise the list is replaced
         * by a clone, so later changes to the caller's list order do not reach the adapter until
         * setList is called again.
         */
        public void setList(ArrayList<ShopInfo> data) {
            if (data != null) {
                this.shopInfos = (ArrayList<ShopInfo>) data.clone();
                notifyDataSetChanged();
            }
        }

        /**
         * Empties the adapter's own clone, not the caller's list, and notifies the list view even
         * when there was nothing to clear.
         */
        public void clearList() {
            if (shopInfos != null) {
                shopInfos.clear();
            }
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return shopInfos == null ? 0 : shopInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return shopInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row position doubles as the item id. The product list click handler only uses the
            // position.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A new inflater is fetched for every row. Rows are recycled through ViewHolderMsg
            // stored as the view tag.
            inflater = LayoutInflater.from(MyCollectActivity.this);
            final ViewHolderMsg viewHolderMsg;
            View view;
            if (convertView == null) {
                viewHolderMsg = new ViewHolderMsg();
                view = inflater.inflate(R.layout.item_my_collect_shop, null);
                viewHolderMsg.imgChecked = (ImageView) view.findViewById(R.id.imgChecked);
                viewHolderMsg.imgShopIcon = (ImageView) view.findViewById(R.id.imgShopIcon);
                viewHolderMsg.tvFullname = (TextView) view.findViewById(R.id.tvFullname);
                viewHolderMsg.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                viewHolderMsg.tvSales = (TextView) view.findViewById(R.id.tvSales);
                viewHolderMsg.relativeLeft = (RelativeLayout) view.findViewById(R.id.relativeLeft);
                viewHolderMsg.relativeRight = (RelativeLayout) view.findViewById(R.id.relativeRight);
                viewHolderMsg.logo = (ImageView) view.findViewById(R.id.im);
                view.setTag(viewHolderMsg);
            } else {
                view = convertView;
                viewHolderMsg = (ViewHolderMsg) view.getTag();
            }

            // Layout params are set again on every bind, so recycled rows always get the current
            // right-side width.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolderMsg.relativeLeft.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolderMsg.relativeRight.setLayoutParams(lp2);


            ShopInfo shopInfo = shopInfos.get(position);
            viewHolderMsg.tvFullname.setText(shopInfo.getFullname());
            viewHolderMsg.tvPrice.setText("单价:" + shopInfo.getPrice());
            viewHolderMsg.tvSales.setText("月销量:" + shopInfo.getSales());
            final int id = shopInfo.getId();
            //加载图片
            LoadImageUtil.loadImage(shopInfo.getImage(), viewHolderMsg.imgShopIcon);
            LoadImageUtil.loadImage("http://www.example-shop.example"+"/"+shopInfo.getLogoUri() +"@2x.png", viewHolderMsg.logo);

            // Status 0 hides the checkbox. Status 1 only makes it visible. Status 2 makes it
            // visible and sets the selected image.
            if (shopInfo.getStatus() == 0) {
                viewHolderMsg.imgChecked.setVisibility(View.GONE);
            } else if (shopInfo.getStatus() == 1) {
                viewHolderMsg.imgChecked.setVisibility(View.VISIBLE);
            } else if (shopInfo.getStatus() == 2) {
                viewHolderMsg.imgChecked.setVisibility(View.VISIBLE);
                viewHolderMsg.imgChecked.setImageResource(R.mipmap.carinfolist_select_high);

            }

            // The swipe delete button removes only this row's product. It overwrites collections
            // with the single id and starts delData.
            viewHolderMsg.relativeRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collections = id + "";
                    delData();

                }
            });

            // Toggling between 1 and 2 marks a row for deletion. A row at 1 moves to 2, and
            // anything else moves to 1. The change lands on the shared ShopInfo object, which is
            // how btnDel later sees status 2 in the activity's shopInfos.
            viewHolderMsg.imgChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Here shopInfos is the adapter's own field, not the activity's list.
                    ShopInfo shopInfo = shopInfos.get(position);
                    if (shopInfo.getStatus() == 1) {
                        shopInfo.setStatus(2);

                    } else {
                        shopInfo.setStatus(1);
                    }

                    //更新UI
                    shopInfoAdapter.setList(shopInfos);
                    // Setting the adapter again redraws every row with the new checkbox states.
                    list.setAdapter(shopInfoAdapter);
                    shopInfoAdapter.notifyDataSetChanged();


                }
            });

            return view;
        }
    }

    /**
     * Caches one product row's child views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolderMsg {
        ImageView imgChecked;
        ImageView imgShopIcon;
        TextView tvFullname;
        TextView tvPrice;
        TextView tvSales;
        RelativeLayout relativeLeft;
        RelativeLayout relativeRight;

        public ImageView logo;

    }

    /**
     * A single listener for back, the edit toggle, bulk delete and the four tab buttons,
     * dispatched on the view id.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:
                    finish();

                    break;

                // The header edit button toggles edit mode for the current tab.
                case R.id.relactiveRegistered:

                    function();

                    break;
                // Bulk delete always leaves edit mode and hides the delete menu. It only sends a
                // request on the product tab.
                case R.id.btnDel:
                    tvRight.setText("编辑");
                    relativePicMenu.setVisibility(View.GONE);
                    flat = false;
                    if (tabId == 0) {
                        collections = "";
                        // Reads the activity's shopInfos, whose objects are shared with the
                        // adapter. Rows toggled to status 2 in the adapter are therefore found
                        // here.
                        for (int i = 0; i < shopInfos.size(); i++) {
                            ShopInfo shopInfo = shopInfos.get(i);
                            if (shopInfo.getStatus() == 2) {
                                collections += shopInfo.getId() + ",";

                            }

                        }

                        if (!"".equals(collections)) {
                            // Drops the trailing comma, so "12,30," becomes "12,30" before it is
                            // sent.
                            collections = collections.substring(0, collections.length() - 1);
                            delData();

                        } else {
                            // With nothing selected, each row's status is set back to 0. The
                            // adapter is not notified here.
                            for (int i = 0; i < shopInfos.size(); i++) {
                                ShopInfo shopInfo = shopInfos.get(i);
                                //未选中任何项时，恢复checkbox状态
                                shopInfo.setStatus(0);
                            }
                        }

                    }

                    break;

                case R.id.relativeShopInfo:

                    // flat is set to true before function() is called. When the tab already has
                    // data, function() therefore takes its leave-edit branch, so switching to a
                    // loaded tab always shows it in view mode.
                    flat = true;
                    tabId = 0;
                    clean();
                    re_swipe.setVisibility(View.VISIBLE);
                    tvShop.setTextColor(0xffffffff);
                    linearShop.setBackgroundColor(0xffffffff);
                    // Tab 0 must send "product" as the collection type for both loading and
                    // deleting.
                    collectionType = "product";
                    // Rows already loaded are shown without a new request. Only an empty list
                    // triggers getData.
                    if (locationShopInfos.size() > 0) {
                        function();
                        return;
                    }
                    getData();

                    break;
                // The news tab follows the same pattern. It is cached when informations has any
                // item, and otherwise loaded.
                case R.id.relativeWaresInfo:
                    flat = true;
                    tabId = 2;
                    clean();
                    grid.setVisibility(View.VISIBLE);
                    tvWares.setTextColor(0xffffffff);
                    linearWares.setBackgroundColor(0xffffffff);
                    if (informations.size() > 0) {
                        function();
                        return;
                    }
                    getData();

                    break;

                // The subject tab is cached when SubjectCollectionList is non-empty. Otherwise it
                // is loaded.
                case R.id.relativeWaresInfo22:

                    flat = true;
                    tabId = 3;
                    clean();
                    grid2.setVisibility(View.VISIBLE);
                    tvWares11.setTextColor(0xffffffff);
                    linearWares11.setBackgroundColor(0xffffffff);
                    if (SubjectCollectionList.size() > 0) {
                        function();
                        return;
                    }

                    getData();

                    break;

                // The video tab is cached when mList is non-empty. Otherwise it is loaded. After a
                // fresh load, flat stays true, so the first tap on the edit button only sets the
                // header to "编辑" and flat to false.
                case R.id.relativeWaresInfo33:

                    flat = true;
                    tabId = 4;
                    clean();
                    listview.setVisibility(View.VISIBLE);
                    tvWares22.setTextColor(0xffffffff);
                    linearWares22.setBackgroundColor(0xffffffff);
                    if (mList.size() > 0) {
                        function();
                        return;
                    }

                    getData();

                    break;


                default:
                    break;
            }
        }
    }

    /**
     * Toggles edit mode for the current tab according to flat. Entering edit mode sets the header
     * to "完成". On the product tab it also shows the delete menu and gives every row status 1,
     * which makes the checkboxes visible. Leaving edit mode reverses this.
     */
    private void function() {
        if (!flat) {
            tvRight.setText("完成");
            flat = true;
            // On tab 0 a missing adapter skips only the refresh. The statuses are still changed,
            // so they apply when the adapter is first built.
            if (tabId == 0) {
                relativePicMenu.setVisibility(View.VISIBLE);
                for (int i = 0; i < shopInfos.size(); i++) {
                    ShopInfo shopInfo = shopInfos.get(i);
                    shopInfo.setStatus(1);
                }
                if (shopInfoAdapter != null) {
                    shopInfoAdapter.clearList();
                    shopInfoAdapter.setList(shopInfos);
                    list.setAdapter(shopInfoAdapter);
                    shopInfoAdapter.notifyDataSetChanged();
                }

            } else if(tabId == 2 && grAdapter != null){
                // The grid and list adapters switch their edit controls through setView. A tab
                // whose adapter does not exist yet is left unchanged.
                views = "view";
                grAdapter.setView(views);
                grAdapter.notifyDataSetChanged();
            }else if(tabId == 3 && Adapter != null) {
                views = "view";
                Adapter.setView(views);
                Adapter.notifyDataSetChanged();
            }else if(tabId == 4 && mAdapter != null) {
                views = "view";
                mAdapter.setView(views);
                mAdapter.notifyDataSetChanged();
            }


        } else {
            // Leaving edit mode resets every product row's status to 0. Any checkbox selections
            // made so far are discarded without a delete.
            tvRight.setText("编辑");
            flat = false;
            if (tabId == 0) {
                for (int i = 0; i < shopInfos.size(); i++) {
                    ShopInfo shopInfo = shopInfos.get(i);
                    shopInfo.setStatus(0);
                }
                // Passes the reset list on to the adapter's clone; the adapter is not rebound to
                // the list view here.
                if (shopInfoAdapter != null) {
                    shopInfoAdapter.clearList();
                    shopInfoAdapter.setList(shopInfos);
                }
                relativePicMenu.setVisibility(View.GONE);

            } else if(tabId == 2 && grAdapter != null){
                views = "gone";
                grAdapter.setView(views);
                grAdapter.notifyDataSetChanged();
            }else if(tabId == 3 && Adapter != null) {
                views = "gone";
                Adapter.setView(views);
                Adapter.notifyDataSetChanged();
            }else if(tabId == 4 && mAdapter != null){
                views = "gone";
                mAdapter.setView(views);
                mAdapter.notifyDataSetChanged();

            }
        }

    }


    /**
     * Any result from an activity started for a result, such as the product detail screen with
     * code 88, reloads the current tab whatever the request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getData();

    }

}
