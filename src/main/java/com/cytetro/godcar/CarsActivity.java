/*
 * Fetches the car series of one brand from the server and shows them as a two-level expandable
 * list, with group names as headers and series as rows. onCreate reads the brand id and a
 * pass-through data string from the intent, builds the views, then starts a background request.
 * The worker thread parses the response into groupList and memberList and posts SUCCESS to
 * mHandler. On the main thread, mHandler attaches the adapter and expands every group. Tapping a
 * series opens CarModelActivity with that series id, and stores the group and series names in the
 * application's carHashMap.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CarSeries;
import com.cytetro.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择车系页面
 */
@SuppressLint("all")
public class CarsActivity extends BaseActivity{
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ExpandableListView carsList;        //车系列表框
    /**
     * Parallel to memberList: entry i names the group whose series are memberList.get(i). Both
     * lists are filled in the same loop, so their sizes match.
     */
    private ArrayList<String> groupList;        //一级列表文字
    private ArrayList<ArrayList<CarSeries>> memberList;     //二级列表数据
    private MyAdapter adapter;                  //适配器
    private AppRequestInfo appRequestInfo;
    /**
     * Defaults to 0 when the intent carries no "id" extra, and is sent to the server as brandId.
     */
    private int id;                             //品牌ID
    private String nameChn;                     //品牌中文名
    /**
     * Forwarded unchanged to CarModelActivity. The local variable named data inside getData
     * shadows this field, so parsing never overwrites it.
     */
    private String data;                        //传给车型页面的数据
    private static final int SUCCESS = 1;       //成功
    private static final int FAIL = 2;          //失败

    /**
     * The lists exist from construction, so the adapter never reads null before the first response
     * arrives.
     */
    public CarsActivity() {
        groupList = new ArrayList<>();
        memberList = new ArrayList<ArrayList<CarSeries>>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast holds only if the application class is AppRequestInfo; otherwise it throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) this.getApplicationContext();
        appRequestInfo.activitiesLogin.add(this);
        setContentView(R.layout.activity_cars);

        id = getIntent().getIntExtra("id",0);
        nameChn = getIntent().getStringExtra("nameChn");
        data = getIntent().getStringExtra("data");
        appRequestInfo.activitys.add(this);
        appRequestInfo.activities.add(this);
        // initView must run before getData, because the SUCCESS handler uses carsList.
        initView();
        getData();
    }

    /**
     * 初始化组件
     */
    private void initView(){
        carsList = (ExpandableListView) findViewById(R.id.carsList);
        carsList.setCacheColorHint(0);                  //滚动缓存背景色设为透明
        // Passing null removes the default expand/collapse arrow from group headers.
        carsList.setGroupIndicator(null);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);

        tvTitle.setText("选择车系");
        tvRight.setVisibility(View.GONE);

        relativeBack.setOnClickListener(new MyOnClickListener());
    }

    /**
     * 联网获取数据
     */
    private void getData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created before the try block so that both failure paths can fill in and send the
                // same Message.
                Message message = new Message();
                try{
                    String url = "http://www.server.example:8080/si//series/list";
                    List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
                    pairs.add(new BasicNameValuePair("token",appRequestInfo.getToken()));
                    pairs.add(new BasicNameValuePair("brandId",String.valueOf(id)));
                    String result = HttpUtil.postHttp(url,pairs);

                    // The response is expected to hold a "code" string and a "data" object that
                    // maps each group name to an array of series objects.
                    JSONObject jsonObject = new JSONObject(result);
                    String ret = jsonObject.getString("code");
                    // A non-numeric code makes parseInt throw. That exception is caught below and
                    // reported as FAIL.
                    if (Integer.parseInt(ret) == 0){
                        // The lists are cleared before refilling, so a repeated request does not
                        // append duplicate groups.
                        groupList.clear();
                        memberList.clear();
                        Iterator<String> iterator;
                        String data = jsonObject.getString("data");
                        jsonObject = new JSONObject(data);
                        // Groups appear in whatever order keys() yields.
                        iterator = jsonObject.keys();
                        while (iterator.hasNext()){
                            String key = iterator.next();
                            groupList.add(key);                                                     /*把分组名设置到一级列表*/
                            data = jsonObject.getString(key);
                            // Each group value is read as a string and parsed again as an array.
                            // For example, key "A" holding two series gives groupList ["A"] and
                            // memberList [[s1, s2]].
                            JSONArray jsonArray = new JSONArray(data);
                            CarSeries carSeries;
                            ArrayList<CarSeries> characters = new ArrayList<CarSeries>();          /*创建二级列表的集合*/
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject seriesObject = jsonArray.getJSONObject(i);
                                carSeries = new CarSeries();
                                // If any of these fields is missing, getInt or getString throws,
                                // and the catch block sends FAIL.
                                carSeries.setAutoManuId(seriesObject.getInt("autoManuId"));
                                carSeries.setId(seriesObject.getInt("id"));
                                carSeries.setNameAbbrChn(seriesObject.getString("nameAbbrChn"));
                                carSeries.setNameAbbrEng(seriesObject.getString("nameAbbrEng"));
                                carSeries.setNameChn(seriesObject.getString("nameChn"));
                                carSeries.setNameEng(seriesObject.getString("nameEng"));
                                characters.add(carSeries);
                            }
                            // Added once per key, after its inner loop, which keeps memberList
                            // index-aligned with groupList.
                            memberList.add(characters);
                        }
                        mHandler.sendEmptyMessage(SUCCESS);
                    }else{
                        message.what = FAIL;
                        // Carries the error text that getErrorMsg returns for the server's code.
                        message.obj = appRequestInfo.getErrorMsg(ret);
                        mHandler.sendMessage(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    message.what = FAIL;
                    // The exception's message, which may be null.
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Built without an explicit Looper, so it is bound to the thread that constructs the activity.
     * Its callback runs there, which lets it touch the views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == SUCCESS)
            {
                // The adapter is created on the first success and reused afterwards. Later
                // successes only refresh it.
                if (adapter==null){
                    adapter = new MyAdapter();
                    carsList.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // Every group is expanded, so all series are visible without tapping a header.
                for (int i=0;i<adapter.getGroupCount();i++ ){
                    carsList.expandGroup(i);
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * The adapter reads groupList and memberList directly. It keeps no copy, so
     * notifyDataSetChanged shows whatever the lists hold at that moment.
     */
    private class MyAdapter extends BaseExpandableListAdapter{
        private LayoutInflater inflater;
        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Indexes memberList with a group position, which relies on memberList having as many
            // entries as groupList.
            return memberList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return memberList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions. Since hasStableIds returns false, the list does not rely on
            // them across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * 设置一级列表内容
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            inflater = LayoutInflater.from(CarsActivity.this);
            // ViewHolder pattern: the row layout is inflated and its child views are looked up
            // only when the row is new. Recycled rows reuse the holder stored in the tag.
            if (convertView == null){
                convertView = inflater.inflate(R.layout.cars_group_item,null);
                viewHolder = new ViewHolder();
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(groupList.get(groupPosition));
            return convertView;
        }

        /**
         * 设置二级列表内容
         */
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            inflater = LayoutInflater.from(CarsActivity.this);
            if (convertView == null){
                convertView = inflater.inflate(R.layout.cars_member_item,null);
                viewHolder = new ViewHolder();
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                viewHolder.relativeName = (RelativeLayout) convertView.findViewById(R.id.relativeName);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CarSeries carSeries = memberList.get(groupPosition).get(childPosition);
            viewHolder.tvName.setText(carSeries.getNameChn());
            // Captured as finals for the listener below. Because a new listener is set on every
            // bind, a recycled row always opens the series it currently shows.
            final int seriesId = carSeries.getId();
            final String nameChn = carSeries.getNameChn();
            viewHolder.relativeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CarsActivity.this,CarModelActivity.class);
                    intent.putExtra("seriesId",seriesId);
                    intent.putExtra("data",data);
                    // The group name is stored under "SeriesName" and the series name under
                    // "SeriesNameChn" before the next page starts.
                    appRequestInfo.carHashMap.put("SeriesName",groupList.get(groupPosition));
                    appRequestInfo.carHashMap.put("SeriesNameChn",nameChn);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable through the list itself. Taps are handled instead by the
            // relativeName listener set in getChildView.
            return false;
        }
    }

    /**
     * relativeName is filled only for series rows and stays null in group headers.
     */
    class ViewHolder{
        TextView tvName;
        RelativeLayout relativeName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause, so the two calls pair
        // up.
        MobclickAgent.onPageStart("选择车系");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择车系");
        MobclickAgent.onPause(this);
    }

    private class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only relativeBack uses this listener, and clicking it closes the activity.
            switch (v.getId()){
                case R.id.relativeBack:
                    finish();
                    break;
            }
        }
    }
}
