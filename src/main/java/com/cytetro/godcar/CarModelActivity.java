/*
 * Shows the model types of one car series grouped by model year and records the type the user
 * picks. onCreate reads the seriesId and data extras, and initView prepares the list. initData
 * then fetches on a worker thread, turns the response object's keys into groupList, sorts them
 * with insertSort and builds memberList in the same order before posting SUCCESS. The handler
 * attaches the adapter once and expands every group. Tapping a type writes Type and AutoTypeId
 * into carHashMap, then either finishes the stacked screens or opens MyCarInfoActivity, depending
 * on the data extra.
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
import com.cytetro.bean.CarType;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("all")
public class CarModelActivity extends BaseActivity {
	
	private  static final  int SUCCESS=1;
	private  static final  int FAIL=2;
	private RelativeLayout relativeBack;
	private TextView tvTitle,tvRight;
	private ExpandableListView carModelList;
	/**
	 * The "seriesId" extra, 0 when absent, sent as the seriesId form field.
	 */
	private int seriesId;
	/**
	 * groupList and memberList run in parallel: index i of each refers to the same year key.
	 */
	private ArrayList<String> groupList = new ArrayList<String>();
	private ArrayList<ArrayList<CarType>> memberList;
	private MyAdapter adapter;
	private AppRequestInfo appRequestInfo;
	private String data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appRequestInfo = (AppRequestInfo)getApplicationContext();
		appRequestInfo.activitiesLogin.add(this);
		appRequestInfo.activitys.add(this);
		appRequestInfo.activities.add(this);
		setContentView(R.layout.activity_car_model);
		seriesId = getIntent().getIntExtra("seriesId", 0);
		data = getIntent().getStringExtra("data");
		initView();
		initData();
		
	}
	
	private void initView() {
		// memberList must exist before initData runs, which is why onCreate calls initView first.
		memberList = new ArrayList<ArrayList<CarType>>();
		carModelList = (ExpandableListView) findViewById(R.id.carModelList);
		// A cache color hint of 0 is transparent, and a null group indicator removes the default
		// expand arrow.
		carModelList.setCacheColorHint(0);
		carModelList.setGroupIndicator(null);
		
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvRight = (TextView)findViewById(R.id.tvRight);
		
		tvTitle.setText("选择车型");
		tvRight.setVisibility(View.GONE);
		
		relativeBack.setOnClickListener(new MyOnClickListener());
		
	}
	
	private void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					// Concatenating with "" turns a null token into the text "null" rather than
					// passing null.
					params.add(new BasicNameValuePair("token", ""+appRequestInfo.getToken()));
					params.add(new BasicNameValuePair("seriesId",""+String.valueOf(seriesId)));
					String result = HttpUtil.formPost("http://www.app.example:8080/si//type/list", params);
					String[] ss = result.split("\\|");
					if (Integer.parseInt(ss[0]) == 0) {
						try {
							JSONObject jo = new JSONObject(ss[1]);
							String code = jo.getString("code");
							if (Integer.parseInt(code) == 0) {
								groupList.clear();
								memberList.clear();
								String data = jo.getString("data");
								JSONObject jo2 = new JSONObject(data);
								// JSONObject keys come back in no fixed order, so they are
								// collected first and sorted afterwards.
								Iterator<String> iterator = jo2.keys();    
						        while(iterator.hasNext()){    
						        	String json_key = iterator.next();
						        	groupList.add(json_key);
						        }
						        // Sorting must happen before memberList is built, so that each
						        // child list lands at the same index as its key.
						        insertSort(groupList);
						        for(int i=0;i<groupList.size();i++){
									ArrayList<CarType> cars = new ArrayList<CarType>();
									// Each key maps to an array of types with id, type,
									// autoModelId and typeYearNum fields.
									String json = jo2.getString(groupList.get(i));
									JSONArray ja = new JSONArray(json);
									for (int j=0;j<ja.length();j++){
										JSONObject jo_temp = ja.getJSONObject(j);
										CarType carType = new CarType();
										carType.setId(jo_temp.getInt("id"));
										carType.setType(jo_temp.getString("type"));
										carType.setAutoModelId(jo_temp.getInt("autoModelId"));
										carType.setTypeYearNum(jo_temp.getString("typeYearNum"));
										cars.add(carType);
									}
									memberList.add(cars);
								}
								mHandler.sendEmptyMessage(SUCCESS);
							}else{
								msg.what=FAIL;
								msg.obj=appRequestInfo.getErrorMsg(code);
								mHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							msg.what=FAIL;
							msg.obj=e.getMessage();
							mHandler.sendMessage(msg);
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					msg.what=FAIL;
					msg.obj=e.getMessage();
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	private  Handler mHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {

			if(message.what==SUCCESS){

				// The adapter is created only once; later successes just notify it of the
				// refreshed lists.
				if (adapter == null) {
					adapter = new MyAdapter();
					carModelList.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();

				// Every group is expanded after each load, so all types are visible without
				// tapping a year.
				for(int i=0;i<adapter.getGroupCount();i++){
					carModelList.expandGroup(i);
				}

			}
			return false;
		}
	});
	
	// sorts the year keys in descending numeric order
	private void insertSort(ArrayList<String> groupLists) {
		// Every key must be an integer string, and groupList is rebuilt from the parsed ints. The
		// later lookup in jo2 finds a key only if it was already in plain form, such as 2019.
		int[] array = new int[groupLists.size()];
		for (int i = 0; i < groupLists.size(); i++) {
			array[i] = Integer.parseInt(groupLists.get(i));
		}
        int tmp = 0, j = 0, i = 0;
        int n = array.length;
        // An insertion sort that shifts smaller values right. For example, 2017, 2019, 2018
        // becomes 2019, 2017, 2018 after i=1, then 2019, 2018, 2017 after i=2.
        for (i = 1; i < n; i++) {
            tmp = array[i];
            for (j = i; j > 0 && tmp > array[j - 1]; j--) {
                array[j] = array[j - 1];
            }
            array[j] = tmp;
        }
        groupLists.clear();
        for (int k = 0; k < array.length; k++) {
			groupLists.add(""+array[k]);
		}
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("选择车型");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择车型");
		MobclickAgent.onPause(this);
	}


	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeBack:
				CarModelActivity.this.finish();
				break;
			default:
				break;
			}
			
		}
		
	}
	
	private class MyAdapter extends  BaseExpandableListAdapter{

		private LayoutInflater inflater;

		@Override
		public int getGroupCount() {
			return groupList.size();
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
		public Object getChild(int groupPosition, int childPosition) {
			return memberList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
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

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// The inflater is fetched again on every call, so the field is never needed between
			// calls.
			inflater = LayoutInflater.from(CarModelActivity.this);
			ViewHolder holder = null;
			if (null == convertView){
				convertView=inflater.inflate(R.layout.cars_group_item,null);
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The group title is the part of the first child's type text before "款", with that
			// character added back, so "2019款 1.5T" gives "2019款". When nothing precedes it, the
			// year key is shown instead. Every group needs at least one child.
			String type = memberList.get(groupPosition).get(0).getType();
			String data[] =type.split("款");

			if (data[0]!=null&&!"".equals(data[0])){
				holder.tvName.setText(data[0]+"款");
			}else{
				holder.tvName.setText(groupList.get(groupPosition));
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			inflater = LayoutInflater.from(CarModelActivity.this);
			ViewHolder holder = null;
			if (null == convertView){
				convertView=inflater.inflate(R.layout.cars_member_item,null);
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.relativeName = (RelativeLayout) convertView.findViewById(R.id.relativeName);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			CarType carType = memberList.get(groupPosition).get(childPosition);
			holder.tvName.setText(carType.getType());
			// These values are copied into finals so the listener can capture them; the listener
			// is replaced on every bind, so recycled rows always act on their current child.
			final String tylpe =carType.getType ();
			final int  autoTypeId= carType.getId ();
			holder.relativeName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					UiUtils.log("AutoTypeI-----"+String.valueOf(autoTypeId));
					// The changeMode and 保养检测 branches behave the same way: they store the type
					// and finish every registered activity except the one at index 0.
					if (data.equals("changeMode")){
						UiUtils.log("车型页面-- 标记"+data+"   保存的activity数量："+appRequestInfo.activities.size());

						appRequestInfo.carHashMap.put("Type",tylpe);
						appRequestInfo.carHashMap.put("AutoTypeId",String.valueOf(autoTypeId));
						for (int i=1;i<appRequestInfo.activities.size();i++){
							appRequestInfo.activities.get(i).finish();

							UiUtils.log("-----"+appRequestInfo.activities.get(i).getClass().getName());
						}
					}else if (data.equals("保养检测")){

						appRequestInfo.carHashMap.put("Type",tylpe);
						appRequestInfo.carHashMap.put("AutoTypeId",String.valueOf(autoTypeId));
						for (int i=1;i<appRequestInfo.activities.size();i++){
							appRequestInfo.activities.get(i).finish();

							UiUtils.log("-----"+appRequestInfo.activities.get(i).getClass().getName());
						}

					}else{
						// For any other data value, the next step is MyCarInfoActivity, and the
						// same data extra is passed along.
						UiUtils.log("车型页面-- 非修改mode 标记"+data+"   保存的activity数量："+appRequestInfo.activities.size());
						Intent intent = new Intent(CarModelActivity.this,MyCarInfoActivity.class);
						appRequestInfo.carHashMap.put("Type",tylpe);
						appRequestInfo.carHashMap.put("AutoTypeId",String.valueOf(autoTypeId));
						intent.putExtra("data", data);
						startActivity(intent);
					}

				}
			});



			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are not selectable because clicks are handled by the relativeName listener
			// set in getChildView.
			return false;
		}
	}
	
	/**
	 * Shared by group and child rows; relativeName is set only for child rows.
	 */
	class ViewHolder{
		TextView tvName;
		RelativeLayout relativeName;
	}
}
