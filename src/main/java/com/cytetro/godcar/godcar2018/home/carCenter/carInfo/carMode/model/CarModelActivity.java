/*
 * Shows the car types of one series as an expandable list grouped by integer keys, and records the
 * picked type for the rest of the app. onCreate reads the series id and a mode string from the
 * intent, registers the activity in the application's two activity lists and asks the presenter
 * for data. setSERIES then parses a JSON reply into groupList and the parallel memberList that
 * MyAdapter reads. Tapping a type writes its name and id into the shared carHashMap, then either
 * finishes tracked activities or opens MyCarInfoActivity, depending on the mode string.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.model;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.bean.CarType;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.MyCarInfoActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.cars.CarsMvpView;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.cars.CarsPresenter;
import com.cytetro.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型选择
 */
@SuppressLint("all")
public class CarModelActivity extends MvpActivity<CarsPresenter> implements CarsMvpView{

    private static final int SUCCESS = 1;
    private static final int FAIL = 2;

    private ExpandableListView carModelList;

    private RelativeLayout relativeBack;
    private TextView tvTitle,tvRight;
    private AppRequestInfo appRequestInfo;
    /**
     * Mode string from the intent's "data" extra; the child click compares it with "changeMode"
     * and "保养检测", and otherwise passes it on to MyCarInfoActivity.
     */
    private String data;

    /**
     * Series id from the intent, 0 when the extra is absent; it is sent to getTYPES together with
     * the application object.
     */
    private int seriesId;

    //组成的list
    private ArrayList<String> groupList = new ArrayList<>();
    //对应的List
    private ArrayList<ArrayList<CarType>> memberList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Added to both lists held by the application; a child click later finishes the entries of
        // activities from index 1 onward, so the position this screen takes there matters.
        appRequestInfo.activitys.add(this);
        appRequestInfo.activities.add(this);
        setContentView(R.layout.activity_car_model);
        seriesId = getIntent().getIntExtra("seriesId", 0);
        data = getIntent().getStringExtra("data");

        initView();
        // Requested after initView so that carModelList exists before any reply fills it.
        mvpPresenter.getTYPES(appRequestInfo, seriesId);
    }

    @Override
    protected CarsPresenter createPresenter() {
        return new CarsPresenter(this);
    }

    private void initView() {
        carModelList = (ExpandableListView) findViewById(R.id.carModelList);
        // A cache color hint of 0 (transparent) keeps the list from painting a solid background
        // while it scrolls.
        carModelList.setCacheColorHint(0);
        //去掉系统自带的分组指示图标
        carModelList.setGroupIndicator(null);

        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);

        tvTitle.setText("选择车型");
        tvRight.setVisibility(View.GONE);

        relativeBack.setOnClickListener(new MyOnClickListener());
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    public void setSERIES(String json) {
        // A JSONException is only printed, so a reply that fails after the clears leaves the lists
        // partly filled.
        try {
            JSONObject object = new JSONObject(json);
            // code is read as a string and parsed as an int; only 0 counts as success, and any
            // other value shows a toast and keeps the old list.
            int code = Integer.parseInt(object.getString("code"));
            if (code == 0){
                groupList.clear();
                memberList.clear();
                JSONObject jsonObject = object.getJSONObject("data");
                // The keys of the data object become the group labels, and each one must parse as
                // an int for insertSort.
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    groupList.add(key);
                }
                // Sorting before memberList is filled keeps the two lists aligned: index i of
                // memberList always holds the types under key i of groupList.
                insertSort(groupList);
                for (int i=0;i<groupList.size();i++) {
                    ArrayList<CarType> list = new ArrayList<>();
                    // This local data is the JSON array text for one group; inside the loop it
                    // shadows the mode field of the same name.
                    String data = jsonObject.getString(groupList.get(i));
                    JSONArray array = new JSONArray(data);
                    for (int j=0;j<array.length();j++){
                        JSONObject object1 = array.getJSONObject(j);
                        CarType type = new CarType();
                        // Each element needs id, type, autoModelId and typeYearNum, or
                        // getInt/getString throws and the catch ends parsing.
                        type.setId(object1.getInt("id"));
                        type.setType(object1.getString("type"));
                        type.setAutoModelId(object1.getInt("autoModelId"));
                        type.setTypeYearNum(object1.getString("typeYearNum"));
                        list.add(type);
                    }

                    memberList.add(list);
                }

                // The adapter is created once and then reused, so later replies only refresh it;
                // every group is then expanded so that all types show without taps.
                if (adapter == null){
                    adapter = new MyAdapter();
                    carModelList.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                for(int i=0;i<adapter.getGroupCount();i++){
                    carModelList.expandGroup(i);
                }
            }else {
                showMgs("获取数据失败，稍后重试~");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接插入排序
     *
     * @param a 待排序数组
     */
    private void insertSort(ArrayList<String> a) {
        //将String 转换成int 数组
        int[] b = new int[a.size()];
        for (int i = 0; i < a.size(); i++){
            b[i] = Integer.parseInt(a.get(i));
        }
        // Shifting happens while tmp is greater than its left neighbour, so the order is
        // descending: keys 2016, 2018, 2017 become 2018, 2016, 2017 after i=1 and 2018, 2017, 2016
        // after i=2.
        for (int i = 1, len = b.length; i < len; ++i) {
            int tmp = b[i];
            // j为有序区的末端,tmp为待插入的元素
            // 从右到左扫描有序区,如果取出的元素<tmp,该元素后移；否则,将tmp插在该元素的后面

            int j;
            // The scan stops on equal values, so duplicates keep their relative order.
            for (j = i; j > 0 && tmp > b[j - 1]; --j) {
                b[j] = b[j - 1];
            }
            b[j] = tmp;
        }
        // The list is refilled in place, so the caller's groupList reference sees the sorted keys.
        a.clear();
        //将排好序的int 数组重新转成 ArrayList<String>
        for (int i = 0; i < b.length; i++){
            a.add(b[i]+"");
        }
    }

    /**
     * Null until the first successful reply; setSERIES checks this to decide whether to attach a
     * new adapter.
     */
    private MyAdapter adapter;
    /**
     * Reads groupList and memberList directly rather than copies of them, so every change to those
     * lists needs a notifyDataSetChanged call, as setSERIES makes.
     */
    private class MyAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return memberList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, and hasStableIds returns false, so the list does not track
            // rows by id across refreshes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(CarModelActivity.this);
            ViewHolder holder;
            // Rows are recycled through a ViewHolder kept in the view tag, but a new listener is
            // set on every bind so that it captures the current row's type.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cars_member_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.relativeName = (RelativeLayout) convertView.findViewById(R.id.relativeName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            final CarType type = memberList.get(groupPosition).get(childPosition);

            holder.tvName.setText(type.getType());
            final String tylpe = type.getType();
            final int autoTypeId = type.getId();
            holder.relativeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both named modes store Type and AutoTypeId, then call finish on each tracked
                    // activity from index 1 onward, leaving the one at index 0.
                    if (data.equals("changeMode")) {
                        appRequestInfo.carHashMap.put("Type", tylpe);
                        appRequestInfo.carHashMap.put("AutoTypeId", String.valueOf(autoTypeId));
                        for (int i = 1; i < appRequestInfo.activities.size(); i++) {
                            appRequestInfo.activities.get(i).finish();
                            UiUtils.log("-----"+appRequestInfo.activities.get(i).getClass().getName());
                        }
                    }else if (data.equals("保养检测")){
                        appRequestInfo.carHashMap.put("Type", tylpe);
                        appRequestInfo.carHashMap.put("AutoTypeId", String.valueOf(autoTypeId));
                        for (int i = 1; i < appRequestInfo.activities.size(); i++) {
                            appRequestInfo.activities.get(i).finish();
                            UiUtils.log("-----"+appRequestInfo.activities.get(i).getClass().getName());
                        }
                    }else {

                        // Any other mode keeps this screen open, stores the selection the same way
                        // and passes the mode on to MyCarInfoActivity.
                        Intent intent = new Intent(CarModelActivity.this, MyCarInfoActivity.class);
                        appRequestInfo.carHashMap.put("Type", tylpe);
                        appRequestInfo.carHashMap.put("AutoTypeId", String.valueOf(autoTypeId));
                        intent.putExtra("data", data);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
        @Override
        public int getChildrenCount(int groupPosition) {
            return memberList.get(groupPosition).size();
        }
        @Override
        public Object getGroup(int groupPosition) {

            return groupList.get(groupPosition);
        }
        @Override
        public int getGroupCount() {
            return groupList.size();
        }
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(CarModelActivity.this);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cars_group_item, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The header comes from the group's first type, not from the key: "2018款 1.5T" splits
            // to "2018" and shows "2018款", and a type without 款 shows in full with 款 added.
            CarType carType = memberList.get(groupPosition).get(0);
            String m = carType.getType();
            String[] str_array =  m.split("款");
            // A type that starts with 款 gives an empty first part, and then the group key itself
            // is shown.
            if(str_array[0] != null && !"".equals(str_array[0])){
                holder.tvName.setText(str_array[0] + "款");
            }else{
                holder.tvName.setText(groupList.get(groupPosition));
            }
            return convertView;
        }
        @Override
        public boolean hasStableIds() {
            return false;
        }
        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            // Children are not selectable; taps are caught by the listener on relativeName
            // instead.
            return false;
        }
    }

    /**
     * Shared by group and child rows; group rows only fill tvName, so relativeName stays null for
     * them.
     */
    class ViewHolder{
        TextView tvName;
        RelativeLayout relativeName;
    }

    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.relativeBack:
                    // The back button closes only this activity and leaves the tracked lists
                    // unchanged.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one passed to onPageEnd, so Umeng can pair the start and end.
        MobclickAgent.onPageStart("选择车型"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择车型");
        MobclickAgent.onPause(this);
    }
}
