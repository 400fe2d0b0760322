/*
 * Screen that lists the car series of one manufacturer as an expandable list, grouped under
 * headings taken from the server response. onCreate reads the manufacturer id and other extras
 * from the intent, builds the views and asks CarsPresenter for the series. The presenter calls
 * back setSERIES with the raw JSON, which is parsed into groupList and memberList, and MyAdapter
 * reads those lists by position. Tapping a series opens CarModelActivity with that series id and
 * the forwarded data extra, and records the chosen names in the application's shared carHashMap.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.cars;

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
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.model.CarModelActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("all")
public class CarsActivity extends MvpActivity<CarsPresenter> implements CarsMvpView {

    /**
     * These lists run in parallel: memberList.get(i) holds the series under heading
     * groupList.get(i), so setSERIES clears and fills them together.
     */
    private ArrayList<String> groupList = new ArrayList<>();
    private ArrayList<ArrayList<CarSeries>> memberList = new ArrayList<>();

    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private CarsActivity.MyAdapter adapter;
    private ExpandableListView carsList;
    /**
     * data comes from the intent and is only passed on unchanged to CarModelActivity.
     */
    private String nameChn, data;
    private int id;
    private AppRequestInfo appRequestInfo;
    private RelativeLayout relativeBack;
    private TextView tvTitle, tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be an AppRequestInfo, which supplies the token, the activity
        // lists and the carHashMap used here.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        setContentView(R.layout.activity_cars);
        // Manufacturer id used for the series request; it defaults to 0 when the extra is missing.
        id = getIntent().getIntExtra("id", 0);
        nameChn = getIntent().getStringExtra("nameChn");
        data = getIntent().getStringExtra("data");
        appRequestInfo.activitys.add(this);
        appRequestInfo.activities.add(this);
        initView();
        // The request is sent after initView because the response handler uses carsList to set the
        // adapter and expand the groups.
        mvpPresenter.getSERIES(appRequestInfo, id);
    }

    @Override
    protected CarsPresenter createPresenter() {
        return new CarsPresenter(this);
    }

    private void initView() {
        carsList = (ExpandableListView) findViewById(R.id.carsList);
        // Gives the list a transparent cache colour hint and removes the default group arrow
        // indicator.
        carsList.setCacheColorHint(0);
        carsList.setGroupIndicator(null);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("选择车系");
        tvRight.setVisibility(View.GONE);
        relativeBack.setOnClickListener(new MyOnClickListener());
    }

    @Override
    public void setSERIES(String json) {
        try {
            JSONObject jsonpObject = new JSONObject(json);
            // Only code 0 counts as success; any other value shows a retry toast and leaves the
            // current lists as they are.
            int i = Integer.parseInt(jsonpObject.getString("code"));
            if (i == 0) {
                // Clearing first makes a repeated response replace the list contents instead of
                // appending to them.
                groupList.clear();
                memberList.clear();
                // data is itself a JSON object that maps each heading to an array of series:
                // {"A":[s1,s2],"B":[s3]} gives groupList [A, B] and memberList [[s1, s2], [s3]],
                // in the order the keys iterate.
                JSONObject jsonObject = new JSONObject(jsonpObject.getString("data"));
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String groupName = (String) iterator.next();
                    groupList.add(groupName);
                    JSONArray jsonArray = new JSONArray(jsonObject.getString(groupName));
                    ArrayList<CarSeries> carSeries = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject object = jsonArray.getJSONObject(j);
                        CarSeries series = new CarSeries();
                        // getInt and getString throw JSONException when a key is missing, which
                        // ends parsing in the catch below with the lists partly filled and the
                        // adapter not notified.
                        series.setAutoManuId(object.getInt("autoManuId"));
                        series.setId(object.getInt("id"));
                        series.setNameAbbrChn(object.getString("nameAbbrChn"));
                        series.setNameAbbrEng(object.getString("nameAbbrEng"));
                        series.setNameChn(object.getString("nameChn"));
                        series.setNameEng(object.getString("nameEng"));
                        carSeries.add(series);
                    }
                    memberList.add(carSeries);
                }
                // The adapter is created on the first successful response and reused afterwards;
                // notifyDataSetChanged then redraws from the refilled lists.
                if (adapter == null) {
                    adapter = new MyAdapter();
                    carsList.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // Every group is expanded so all series show without tapping a heading.
                for (int groupIndex = 0; groupIndex < adapter.getGroupCount(); groupIndex++) {
                    carsList.expandGroup(groupIndex);
                }
            } else {
                showMgs("获取数据失败，稍后重试~");
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; no message is shown to the user.
            e.printStackTrace();
        }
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

    /**
     * Both row types reuse this holder; group rows fill only tvName, so relativeName stays null
     * there.
     */
    class ViewHolder {
        TextView tvName;
        RelativeLayout relativeName;
    }

    /**
     * Reads groupList and memberList directly, so group and child positions are indexes into those
     * lists.
     */
    private class MyAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            //返回指定组中指定位置的子选项数据
            return memberList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            //获取指定子选项的ID 即子选项在组内的位置
            return childPosition;
        }

        @Override
        public View getChildView(int gposition, final int cposition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            inflater = LayoutInflater.from(CarsActivity.this);
            final ViewHolder gholder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cars_member_item, null);
                gholder = new ViewHolder();

                gholder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                gholder.relativeName = (RelativeLayout) convertView.findViewById(R.id.relativeName);

                convertView.setTag(gholder);
            } else {
                // Recycled rows keep their holder in the view tag, which avoids repeated
                // findViewById calls.
                gholder = (ViewHolder) convertView.getTag();
            }
            CarSeries carSeries = memberList.get(gposition).get(cposition);

            gholder.tvName.setText(carSeries.getNameChn());

            // The values are copied into finals so the listener opens the series this row shows
            // now; because rows are recycled, the listener is replaced on every bind.
            final int seriesId = carSeries.getId();
            final String nameChn = carSeries.getNameChn();
            // Clicks are handled on the row's relativeName view rather than through the list,
            // since isChildSelectable returns false.
            gholder.relativeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CarsActivity.this, CarModelActivity.class);
                    intent.putExtra("seriesId", seriesId);
                    intent.putExtra("data", data);
                    // The heading is looked up in groupList at click time and stored under
                    // SeriesName, next to the series' Chinese name under SeriesNameChn.
                    appRequestInfo.carHashMap.put("SeriesName", groupList.get(gposition));
                    appRequestInfo.carHashMap.put("SeriesNameChn", nameChn);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            //获取当前子选项的数据大小
            return memberList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            //返回指定的组数据
            return groupList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            //获得总组数
            return groupList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            //返回指定的组ID
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            inflater = LayoutInflater.from(CarsActivity.this);
            ViewHolder gholder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cars_group_item, null);
                gholder = new ViewHolder();

                gholder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(gholder);
            } else {
                gholder = (ViewHolder) convertView.getTag();
            }
            gholder.tvName.setText(groupList.get(groupPosition));
            //返回带有TextView的视图以显示组名
            return convertView; //返回当前组显示的View视图
        }

        @Override
        public boolean hasStableIds() {
            //返回基础数据是否更改 也就是当BaseExpandableListAdapter基础数据更改时
            //是否还要重新刷新ExpandableListView显示/false 每次都重新刷新ExpandableListView内容
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            //子选项是否可以获得焦点设置为true则子选项可选点击
            return false;
        }

    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the back area is wired to this listener, and tapping it closes the screen.
            if (v.getId() == R.id.relativeBack) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the start and
        // end calls pair up for this page.
        MobclickAgent.onPageStart("选择车系"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择车系");
        MobclickAgent.onPause(this);
    }
}
