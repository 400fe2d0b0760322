/*
 * Shows a letter-indexed list of car brands loaded from a server and hands the chosen brand on to
 * CarsActivity. onCreate reads the launch extras, registers the activity in lists kept by the
 * shared application object, and calls initView. initView wires the views and calls getData.
 * getData posts the token on a worker thread, parses the reply into brands and sends SUCCESS to
 * mHandler, which builds MyAdapter on the main thread. The SideBar uses the adapter's
 * SectionIndexer methods to jump to a letter, and picking a row records the brand in the
 * application's carHashMap.
 */
package com.cytetro.godcar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CarBrand;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.godcar.thirdseven.MyCouponActivity;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.SideBar;
import com.cytetro.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends BaseActivity {


	/**
	 * Message codes sent from getData to mHandler; the handler only acts on SUCCESS.
	 */
	private  static final  int SUCCESS=1;
	private  static final  int FAIL=2;
	private SideBar sideBar;
	private TextView dialog , tvTitle,tvRight;
	private ListView listBrand;
	private ArrayList<CarBrand> brands = new ArrayList<CarBrand>();
	private MyAdapter adapter;
	private RelativeLayout relativeBack;
	private RelativeLayout relactiveRegistered;
	/**
	 * Launch extra passed on unchanged to CarsActivity and compared with "changeMode" when leaving
	 * by the back arrow.
	 */
	private String data;
	private AppRequestInfo appRequestInfo;
	/**
	 * Taken from the "type" extra with default 0; 0 shows the skip text in tvRight, any other
	 * value hides it.
	 */
	private int  type=0;
	/**
	 * Coupon count and value shown by showcarp; both come from launch extras and stay null if
	 * those extras are absent.
	 */
	private  String num="";
	private  String amount="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appRequestInfo = (AppRequestInfo)getApplicationContext();
		appRequestInfo.activitiesLogin.add(this);
		setContentView(R.layout.activity_brand);
		type =getIntent().getIntExtra("type",0);
		data = getIntent().getStringExtra("data");
		num = getIntent().getStringExtra("num");
		amount = getIntent().getStringExtra("amount");

		appRequestInfo.activitys.add(this);
		appRequestInfo.activitys.add(this);
		appRequestInfo.activities.add(this);
		appRequestInfo.activities.add(this);
		initView();
		//统计用户
		if (appRequestInfo.isLogFlat()){
			AddLog();
		}
	}


	/**
	 * Builds a cancelable dialog that shows num and amount. Its button dismisses the dialog and
	 * opens MyCouponActivity, while tapping the background only dismisses it.
	 */
	private void  showcarp(){

		View  view_version=getLayoutInflater().inflate ( R.layout.version_data_dialog2,null );
		final TextView  btn_update= (TextView) view_version.findViewById ( R.id.updata ) ;

		final TextView tv_num =(TextView) view_version.findViewById(R.id.tv_num);

		final TextView tv_amount =(TextView) view_version.findViewById(R.id.tv_amount);

		tv_num.setText(num+"张");
		tv_amount.setText("价值："+amount+"元");

		RelativeLayout re_bg_updata =(RelativeLayout)view_version.findViewById ( R.id.re_bg_updata ) ;
		final Dialog  vdialog= new Dialog(BrandActivity.this,R.style.DialogStyle);
		vdialog.setContentView ( view_version );
		vdialog.setCancelable ( true );
		vdialog.setCanceledOnTouchOutside ( true );
		vdialog.show ();

		btn_update.setOnClickListener  ( new View.OnClickListener () {
			@Override
			public void onClick( View v ) {

				vdialog.dismiss ();
				UiUtils.log ( "           去我的券 ~~~~~~~~~~~~~~~~" );
				Intent intent = new Intent ( BrandActivity.this, MyCouponActivity.class );
				startActivity ( intent );
			}
		} );

		re_bg_updata.setOnClickListener ( new View.OnClickListener () {
			@Override
			public void onClick( View v ) {

				vdialog.dismiss ();
			}
		} );



	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("选择品牌");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择品牌");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// the back key leaves as the back arrow does
		relativeBack.performClick();
	}

	/**
	 * Sends one usage record with a fixed business id through LogTool; onCreate calls it only when
	 * isLogFlat is true.
	 */
	private void AddLog() {
		LogInfo log = new LogInfo();
		log.setBusId("5.1");
		log.setBusName("添加车辆");
		LogTool.AddLog(appRequestInfo,log,BrandActivity.this);
	}

	private void initView() {
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		listBrand = (ListView) findViewById(R.id.listBrand);
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvRight = (TextView)findViewById(R.id.tvRight);

		tvTitle.setText("选择品牌");
		tvRight.setText("跳过");

		if (type==0){
			tvRight.setVisibility(View.VISIBLE);
		}else {
			tvRight.setVisibility(View.GONE);
		}

		relativeBack.setOnClickListener(new MyOnClickListener());
		relactiveRegistered.setOnClickListener(new MyOnClickListener());

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// the adapter only exists once the brand list has loaded
				if (!TextUtils.isEmpty(s)&&adapter!=null&&adapter.getCount()>0) {
					// The first letter is passed as its char code, which getPositionForSection
					// compares with upper-cased first letters, so 'B' (66) finds the first brand
					// whose nameLetter starts with b or B. A result of -1 means no brand has that
					// letter, and the list does not move.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						listBrand.setSelection(position);
					}
				}
			}
		});
		
		listBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes brands directly, because the adapter shows that same list
				// with no extra header rows.
				CarBrand carBrand = brands.get(position);
				Intent intent = new Intent(BrandActivity.this,CarsActivity.class);
				intent.putExtra("data", data);
				intent.putExtra("id", carBrand.getId());
				intent.putExtra("nameChn", carBrand.getNameChn());
				// The brand's logo, name and id go into the shared carHashMap under fixed keys,
				// with the id stored as a string. The back arrow clears the map when data is
				// "changeMode".
				appRequestInfo.carHashMap.put("LogoUri",carBrand.getLogoUri());
				appRequestInfo.carHashMap.put("NameChn",carBrand.getNameChn());
				appRequestInfo.carHashMap.put("BrandId",String.valueOf(carBrand.getId()));
				startActivity(intent);
			}
		});

		getData();

	}
	
	private void getData() {

		// The request runs off the main thread, and results reach the UI only through mHandler
		// messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
					String result = HttpUtil.formPost("http://www.app.example:8080/si//brands/list", params);
					// The reply is expected as status, a pipe, then a body. For example, "0|{...}"
					// yields ss[0]="0" and the JSON in ss[1]. The pipe is escaped because split
					// takes a regex. Any non-zero status sends no message at all.
					String[] ss = result.split("\\|");
					if (Integer.parseInt(ss[0]) == 0) {
						try {
							JSONObject jo = new JSONObject(ss[1]);
							String code = jo.getString("code");
							// The server's code arrives as a string. Any non-zero code is turned
							// into text by getErrorMsg and sent as FAIL.
							if (Integer.parseInt(code) == 0) {
								// Cleared before refilling so that a repeated load does not stack
								// duplicate brands.
								brands.clear();
								String data = jo.getString("data");
								JSONArray ja = new JSONArray(data);
								// Each element must have all five keys. A missing key throws
								// JSONException, which stops the loop and sends FAIL, leaving
								// brands partly filled.
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo2 = ja.getJSONObject(i);
									CarBrand carBrand = new CarBrand();
									carBrand.setId(jo2.getInt("id"));
									carBrand.setNameChn(jo2.getString("nameChn"));
									carBrand.setNameEng(jo2.getString("nameEng"));
									carBrand.setNameLetter(jo2
											.getString("nameLetter"));
									carBrand.setLogoUri(jo2.getString("logoUri"));
									brands.add(carBrand);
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

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity, the main thread. That lets it set the adapter safely. Returning false lets
	 * Handler's own handleMessage run too.
	 */
	private  Handler  mHandler=new Handler (new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {

			if (message.what==SUCCESS){

				// A new adapter is made on each success; until then adapter is null, which the
				// sidebar listener checks for.
				adapter = new MyAdapter();
				listBrand.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			return false;
		}
	});

	/**
	 * One listener class serves both header views and tells them apart by view id.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The skip action opens MainActivity without finishing this screen.
			case R.id.relactiveRegistered:
				Intent intent1 = new Intent(BrandActivity.this,MainActivity.class);
				startActivity(intent1);
				break;
			case R.id.relativeBack:
				//返回的时候清除数据
				if (data.equals("changeMode")){

					appRequestInfo.carHashMap.clear();
				}

				BrandActivity.this.finish();
				break;

			default:
				break;
			}

		}
	}
	
	/**
	 * Reads the activity's brands list directly; a section is the char code of a brand's first
	 * nameLetter character.
	 */
	private class MyAdapter extends BaseAdapter implements SectionIndexer{


		@Override
		public int getCount() {
			return brands.size();
		}

		@Override
		public Object getItem(int position) {
			return brands.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(BrandActivity.this).inflate(R.layout.brand_item, null);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
				holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			CarBrand carBrand = brands.get(position);
			int section = getSectionForPosition(position);
			// A letter header shows only on the first row of its letter. For letters A, A, B, row
			// 1 maps to section 'A', whose first position is 0, so its header is hidden.
			if(position == getPositionForSection(section)){
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(carBrand.getNameLetter());
			}else{
				holder.tvLetter.setVisibility(View.GONE);
			}

			// The logo path is appended to a fixed server prefix, and LoadImageUtil does the
			// fetching and display.
			LoadImageUtil.loadImage("http://www.app.example/"+carBrand.getLogoUri(), holder.imgIcon);
			holder.tvTitle.setText(carBrand.getNameChn());
			return convertView;
		}

		@Override
		public Object[] getSections() {
			// Returns no section array; the side bar finds positions through getPositionForSection
			// instead.
			return null;
		}

		@Override
		public int getSectionForPosition(int position) {
			// For example, a nameLetter of "A" gives 65. An empty nameLetter would throw here.
			return brands.get(position).getNameLetter().charAt(0);
		}

		@Override
		public int getPositionForSection(int section) {
			// A linear scan returns the first matching index, so each letter gets one header only
			// if brands arrive grouped by letter.
			for (int i = 0; i < getCount(); i++) {
				if (brands.get(i).getNameLetter().toUpperCase().charAt(0) == section){
					return i;
				}
			}
			return -1;
		}

		/**
		 * Caches the row's child views in the view tag so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView tvLetter;
			TextView tvTitle;
			ImageView imgIcon;
		}
	}
}
