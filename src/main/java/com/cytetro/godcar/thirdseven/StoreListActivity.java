/*
 * Shows stores around the user in a pull-to-refresh list, filtered by store type, service type and
 * sort order chosen in three popup windows, and by a city picked on another screen. onResume
 * starts a location client until a position or city is known, and the first location callback
 * fills the coordinates and city label and then loads page 0. Every load goes through getData,
 * which posts the coordinates, the three filter codes and the page counter num, and then replaces
 * or extends the shared data list behind the adapter. Closing any filter popup turns its selection
 * into a code and reloads from page 0, and tapping a row opens store details with the same
 * filters.
 */
package com.cytetro.godcar.thirdseven;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.RimShopAdapter;
import com.mirodor.adapter.ServiceAdapter;
import com.mirodor.adapter.ShopAdapter;
import com.mirodor.adapter.SortAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.RimShop;
import com.cytetro.godcar.R;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so taps on list rows reach onItemClick below, which is registered
 * on the pull-to-refresh list in initview.
 */
public class StoreListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private RelativeLayout relativeBack,relactiveRegistered;
	private TextView tvTitle,tvRight,cityTv,tv_notext,tv_test,
	shopTypeTv,serviceTv,sortTv;
	private TextView shop_choose,service_choose,store_choose;//右侧选择三角符号
	private ListView listView;
	private String currentSort;//排序名字
	private TextView mendian,fuwu;
	private GridView popGridView,servicegview;
	/**
	 * The index of each option equals the code placed in sortCategory and the row index passed to
	 * SortAdapter.setDefSelect, so the order of these labels must not change on its own.
	 */
	private String[] meta3 = {"默认排序", "附近优先", "评分最高"};//排序选项
	private SortAdapter menuAdapter3;//排序adapter
	private String currentcity,currentshopType,currentservice;
    /**
     * The index of each label here is the grid position used as a key in shopmap or servicemap,
     * and that position plus one is the code sent to the server.
     */
    private List<String> shoptypes=new ArrayList<String>();
    private List<String> servicetypes=new ArrayList<String>();
    private Handler myHandler=new Handler();
    /**
     * Holds the grid position as a string mapped to its label, and only selected types are
     * present. An empty map means nothing is picked, which the dismiss listeners turn into the
     * code "4".
     */
    private Map<String,String> shopmap=new HashMap<String,String>();
    private Map<String,String> servicemap=new HashMap<String,String>();
    private ServiceAdapter fuwutypesAdapter;
    private ShopAdapter shoptypesAdapter;
    private ListView popListView; // 下拉选择排序ListView
    private LinearLayout city;//城市
    private LinearLayout shopType;//门店类型
    private LinearLayout  service;//服务类型
    private LinearLayout sort;//排序
	/**
	 * Zero-based page index sent as "page": 0 replaces the list, and each pull-up adds one.
	 */
	private int num=0;
	/**
	 * Last "message" from a successful response, shown as the release label on the next pull.
	 */
	private String lastdata="";
	/**
	 * Stays true until a page with rows arrives, and is set back to true when a city is picked.
	 * While true, an empty result hides the list and shows the empty hint instead of keeping the
	 * old rows.
	 */
	private boolean frist=true;
	private PullToRefreshListView shoplistview;
	/**
	 * data holds every row shown across all loaded pages and is the list the adapter reads, while
	 * listData holds only the most recently parsed page before it is appended.
	 */
	private List<RimShop> data=new ArrayList<RimShop>();
	private List<RimShop> listData=new ArrayList<RimShop>();
	private RimShopAdapter rimShopAdapter;//周边门店
	private String shopCategory="4";//门店类型，未选择时为4
	 private String serviceCategory="4";//服务类型，未选择时为4
	 private  String sortCategory="0";//排序：0默认排序，1附近优先，2评分最高
	/**
	 * Becomes true once a location has produced a load or a city has been picked, and onResume
	 * only starts location while it is false.
	 */
	private Boolean type=false;
	private PopupWindow sortPop;// 排序的弹出框
	 private PopupWindow shopPop;// 门店类型的弹出框
	 private PopupWindow servicePop;// 服务类型的弹出框

	/**
	 * Scroll bookkeeping for the back-to-top button: the last first-visible row, and whether the
	 * user is dragging with a finger.
	 */
	private int lastVisibleItemPosition=0;
	private boolean scrollFlag = false;// 标记是否滑动
	private ImageView cartIv;

	private LocationClient mLocClient;// 定位客户端
	public MyLocationListenner myListener = new MyLocationListenner();//定位的监听函数
	/**
	 * Lets the listener act only on the first callback, since the client reports every 10 seconds
	 * until stopped.
	 */
	private boolean isFirstLoc = true;
	/**
	 * lat and lon hold the chosen city's coordinates as strings and are empty until a city or the
	 * fallback is set. latt and lont hold the located position and are 0.0 before the first fix.
	 */
	private String loc="";
	private String lat="";  //纬度
	private String lon="";  //经度
	private Double latt = 0.0;
	private Double lont = 0.0;
	private String flat="";  //经度
	private String flog="";  //纬度
	private ImageButton toTopBtn;
	private AppRequestInfo appRequestInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_list);
		// The application object supplies the logged-in user's id for the event logs sent on
		// clicks.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		initview();
		initdata();
		// The popups are built once here, and their dismiss listeners and the mendian and fuwu
		// views must exist before the click handler opens or touches them.
		sortPopMenu();
        shopPopMenu();
        servicePopMenu();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Skips locating again on resume once a position or city has been set, so returning from
		// the details or map screen keeps the current results.
		if(!type){
			initLocation();
		}
	}

	//初始化控件
	private void initview() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle.setText("周边门店");
		tvRight.setText("地图");
        //筛选选择
		shop_choose=(TextView) findViewById(R.id.shop_choose);
		service_choose=(TextView) findViewById(R.id.service_choose);
		store_choose=(TextView) findViewById(R.id.store_choose);
        //选项按钮
		city= (LinearLayout) findViewById(R.id.tv_city_list);
		 shopType = (LinearLayout) findViewById(R.id.tv_shop_type_list);
		service= (LinearLayout) findViewById(R.id.tv_service_type_list);
		sort= (LinearLayout) findViewById(R.id.tv_sort_list);
		// 选项名称
			cityTv = (TextView) findViewById(R.id.tv_city);
			shopTypeTv= (TextView) findViewById(R.id.tv_shop_type);
		serviceTv= (TextView) findViewById(R.id.tv_service_type);
		sortTv= (TextView) findViewById(R.id.tv_sort);
    //下部提示
		tv_notext=(TextView) findViewById(R.id.tv_notext);//为网络异常设置
		tv_test=(TextView) findViewById(R.id.tv_test);//提示为空
		shoplistview = (PullToRefreshListView) findViewById(R.id.coupon_listview);
		toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		shoplistview.setMode(PullToRefreshBase.Mode.BOTH);
		shoplistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getUpdataTime();
				// Going back to page 0 makes getData clear data before adding the new rows.
				num=0;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getUpdataTime();
				// Moves to the next page, and onFailure steps num back so a failed pull-up can be
				// retried with the same page.
				num++;
				getData();
			}
		});

		shoplistview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸后滚动：用户用手指在屏幕上触碰并拖动视图
						scrollFlag = true;
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止：视图已经停止滚动时
						scrollFlag = false;
						// The button is hidden once scrolling stops with the first row at the top.
						if (shoplistview.getFirstVisiblePosition() == 0) {  //已滚动到顶部
							toTopBtn.setVisibility(View.GONE);
						}
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING://滑屏：用户在屏幕上拖动视图，且手指从视图上移开时
						scrollFlag = false;
						break;
					default:
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only finger drags change the button: moving toward earlier rows (first visible
				// index drops) shows it, and moving down hides it. An unchanged index returns
				// early without updating lastVisibleItemPosition.
				if (scrollFlag) {
					if (firstVisibleItem > lastVisibleItemPosition) {// 列表向下滚动
						toTopBtn.setVisibility(View.GONE);
					} else if (firstVisibleItem < lastVisibleItemPosition) {// 列表向上滚动
						toTopBtn.setVisibility(View.VISIBLE);
					} else {
						return;
					}
					lastVisibleItemPosition = firstVisibleItem;
				}
			}
		});
		shoplistview.setOnItemClickListener(this);
	relativeBack.setOnClickListener(new MyOnClickListener());//返回按钮
	relactiveRegistered.setOnClickListener(new MyOnClickListener());//地图
	city.setOnClickListener(new MyOnClickListener());//城市选择
	cityTv.setOnClickListener(new MyOnClickListener());
	shopType.setOnClickListener(new MyOnClickListener());//门店类型选择
	service.setOnClickListener(new MyOnClickListener());
	sort.setOnClickListener(new MyOnClickListener());//排序
	toTopBtn.setOnClickListener(new MyOnClickListener());
	}



/*下拉更新*/
	protected void getUpdataTime() {
		// Shows the message saved from the previous successful response as the release hint.
		shoplistview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
	}

	/**
	 * Appends the last parsed page to data. The adapter is created on the first call, and later
	 * calls hand it the same list and ask it to redraw.
	 */
	protected void setviolation() {
			data.addAll(listData);
		if(rimShopAdapter==null){
			rimShopAdapter=new RimShopAdapter(this,data);
			shoplistview.setAdapter(rimShopAdapter);
		}else{
			rimShopAdapter.setdata(data);;
			rimShopAdapter.notifyDataSetChanged();
		}
	}



	//初始化门店 服务 分类
	private void initdata() {
		shoptypes.add("4S店");
		shoptypes.add("快修店");
		shoptypes.add("修理厂");
		servicetypes.add("汽车美容");
		servicetypes.add("汽车维修");
		servicetypes.add("汽车配件");

	}
	//排序弹出列表
	private void sortPopMenu() {
		View contentView = View.inflate(this, R.layout.popwin_supplier_list, null);
		 // Full-screen popup. With an empty background drawable and outside touch enabled,
		 // touching outside closes it.
		 sortPop = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		 sortPop.setOutsideTouchable(true);
		 sortPop.setBackgroundDrawable(new BitmapDrawable());
		 sortPop.setFocusable(true); // 设置此参数获得焦点，否则无法点击
		 sortPop.setAnimationStyle(R.style.popwin_anim_style);
		// 设置弹出框消失事件的监听。
		 sortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs however the popup closes (bottom area, outside touch or back), so every
				// close resets the header look and reloads page 0 even if nothing changed.
				sortTv.setTextColor(Color.parseColor("#5a5959"));
				store_choose.setBackgroundResource(R.drawable.choose_icon_w);

				//根据点击item的返回值
				String sort=sortTv.getText().toString().trim();
                // Turns the shown label back into the server code. A label outside the three
                // options leaves sortCategory as it was.
                if("默认排序".equals(sort)){
					sortCategory="0";
				}else if("附近优先".equals(sort)){
					sortCategory="1";
				}else if("评分最高".equals(sort)){
					sortCategory="2";
				}
				Log.v("jlj", "排序关闭时 选择的值： "+sortCategory);
				num=0;
				 getData();
			}
		});
		 popListView = (ListView) contentView.findViewById(R.id.popwin_supplier_list_lv);
		contentView.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(	new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								sortPop.dismiss();
							}
						});
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Only marks the row and updates the header label, and the request waits until the
				// popup is dismissed.
				menuAdapter3.setDefSelect(pos);
				currentSort = meta3[pos];//根据选中的位置获取到文本内容
				sortTv.setText(currentSort);//设置文本显示效果
			}
		});

	}
	//门店弹出列表
	private void shopPopMenu() {
		View contentView = View.inflate(this, R.layout.popwin_supplier_hovlist, null);
		shopPop = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		shopPop.setOutsideTouchable(true);
		shopPop.setBackgroundDrawable(new BitmapDrawable());
		shopPop.setFocusable(true); // 设置此参数获得焦点，否则无法点击
		shopPop.setAnimationStyle(R.style.popwin_anim_style);
		// 设置弹出框消失事件的监听。
		shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				//恢复值
				shopTypeTv.setTextColor(Color.parseColor("#5a5959"));
				shop_choose.setBackgroundResource(R.drawable.choose_icon_w);
               //设置值提供接口使用
				ArrayList<Integer> keys = new ArrayList<Integer>();
				if(shopmap.size()>0){
					keys.clear();
					Set<Map.Entry<String, String>> set = shopmap.entrySet();
					Iterator it = set.iterator();
					while (it.hasNext()) {
						Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();
						keys.add(Integer.parseInt(entry.getKey())+1);
					}
					shopCategory=keys.toString().replace("[","").replace("]","");
				}else{
					shopCategory="4";
				}
				Log.v("jlj", "门店类型关闭时 选择的值： "+shopCategory);
				num=0;
				getData();
			}
		});
		contentView.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(	new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopPop.dismiss();
			}
		});
		popGridView = (GridView) contentView.findViewById(R.id.gview);
		mendian = (TextView) contentView.findViewById(R.id.mendian);
		mendian.setBackgroundResource(R.drawable.shop_zhong);
		mendian.setOnClickListener(new MyOnClickListener());
		mendian.setTextColor(getResources().getColor(R.color.line));
		popGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

         // Tapping an item toggles its position in shopmap: the first tap selects it and the
         // second removes it.
         if( shopmap.containsKey(pos+"")){

			 shopmap.remove(pos+"");
		    }else {
			    shopmap.put(pos+"", shoptypes.get(pos));
		    }
				// The "all stores" button looks active only while no specific type is selected.
				switch (shopmap.size()){

					case 0:
						mendian.setBackgroundResource(R.drawable.shop_zhong);
						mendian.setTextColor(getResources().getColor(R.color.white));
						break;
					default:
						mendian.setBackgroundResource(R.drawable.shop_wei);
						mendian.setTextColor(getResources().getColor(R.color.line));
						break;
				}

				Log.v("jlj", "点击item后 map中存的： "+shopmap.toString());
				// shoptypesAdapter is created when the popup is opened from the header, so it is
				// already set before any grid item can be tapped.
				shoptypesAdapter.setSelectw(shopmap);
			}
		});

	}
    //服务类型弹出列表
	private void servicePopMenu() {
		View contentView = View.inflate(this, R.layout.popwin_supplier, null);
		servicePop = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		servicePop.setOutsideTouchable(true);
		servicePop.setBackgroundDrawable(new BitmapDrawable());
		servicePop.setFocusable(true); // 设置此参数获得焦点，否则无法点击
		servicePop.setAnimationStyle(R.style.popwin_anim_style);
		// 设置弹出框消失事件的监听。
		servicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				serviceTv.setTextColor(Color.parseColor("#5a5959"));
				service_choose.setBackgroundResource(R.drawable.choose_icon_w);
				// Builds serviceCategory the same way as shopCategory: selected positions plus
				// one, comma-joined, or "4" when nothing is selected.
				ArrayList<Integer> keys = new ArrayList<Integer>();
				//设置服务类别提供接口使用
				if(servicemap.size()>0){
					keys.clear();
					Set<Map.Entry<String, String>> set = servicemap.entrySet();
					Iterator it = set.iterator();
					while (it.hasNext()) {
						Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();
						keys.add(Integer.parseInt(entry.getKey())+1);
					}
					serviceCategory=keys.toString().replace("[","").replace("]","");
				}else{
					serviceCategory="4";
				}
				Log.v("jlj", "服务类型关闭时 选择的值： "+serviceCategory);
				num=0;
				getData();
			}
		});
		contentView.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(	new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				servicePop.dismiss();
			}
		});

		servicegview = (GridView) contentView.findViewById(R.id.servicegview);
		fuwu = (TextView) contentView.findViewById(R.id.service);

		// Starts in the active style because servicemap is empty at this point.
		fuwu.setBackgroundResource(R.drawable.shop_zhong);
		fuwu.setOnClickListener(new MyOnClickListener());
		fuwu.setTextColor(getResources().getColor(R.color.white));
		servicegview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

				// Toggles the tapped service position in servicemap, mirroring the store-type
				// grid.
				if( servicemap.containsKey(pos+"")){
					servicemap.remove(pos+"");
				}else {
					servicemap.put(pos+"", servicetypes.get(pos));
				}
				// The "all services" button is active only while servicemap is empty.
				switch (servicemap.size()){

					case 0:
						fuwu.setBackgroundResource(R.drawable.shop_zhong);
						fuwu.setTextColor(getResources().getColor(R.color.white));
						break;
					default:
						fuwu.setBackgroundResource(R.drawable.shop_wei);
						fuwu.setTextColor(getResources().getColor(R.color.line));
						break;
				}

				Log.v("jlj", "点击item后 map中存的： "+servicemap.toString());
				fuwutypesAdapter.setSelectw(servicemap);

			}
		});

	}
	//周边店铺数据
	private void getData() {
      // The progress indicator shown here is hidden by the response handlers, except on a success
      // call whose status code is not 200.
      showProgress();
		RequestParams params=new RequestParams();
		// lat1 and lng1 are always the located position (0.0 before any fix). lat2 and lng2 use
		// the chosen city's strings when set and fall back to the same located values otherwise.
		params.put("lat1",latt);
		params.put("lng1",lont);
		params.put("lat2", !"".equals(lat) ? lat : latt);
		params.put("lng2", !"".equals(lon) ? lon : lont);
		params.put("shopCategory",shopCategory);
		params.put("serviceCategory",serviceCategory);
		params.put("orderBy",sortCategory);
        // num selects which page the server returns, and 0 means the first.
        params.put("page",num);
		Log.v("jlj", "周边门店 传入的参数"+params.toString());
		HttpUtils.post("http://www.shopservice.example:8080/si//shop/surroundingShop",params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				hideProgress();
				shoplistview.onRefreshComplete();
				// Undoes the pull-up increment so the page that failed is requested again next
				// time.
				if (num > 0) {
					num--;
				}
				shoplistview.setVisibility(View.GONE);
				tv_notext.setText("网络异常，请重试...");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.v("jlj", " response=" + response);
				if (statusCode==200){
					int code=response.optInt("code");
					// A code of 0 in the body means success, and any other code shows the body's
					// message as a toast.
					if(code==0){
						hideProgress();
						// A first-page load replaces the list, and later pages are appended to it
						// by setviolation.
						if(num==0){
							data.clear();
						}

						listData = com.cytetro.parse.JsonParse.RimList(response.toString());
						Log.v("jlj", "listData集合=="+listData.size()+"----------data集合=="+data.size());
						lastdata=response.optString("message");
						// A page with rows clears the first-load state, shows the list and appends
						// the rows.
						if(listData!=null && listData.size()>0){
							frist=false;
							shoplistview.setVisibility(View.VISIBLE);
							tv_test.setVisibility(View.GONE);
							setviolation();
							Log.v("jlj", "11111有数据"+num);
							shoplistview.onRefreshComplete();//重置下拉上拉
						}else {
							// No rows before any data has arrived shows the empty hint. After data
							// has arrived, the list stays as it is and only the refresh spinner is
							// reset.
							if(frist){
								Toast.makeText(getBaseContext(), "没有门店信息！",Toast.LENGTH_LONG).show();
								shoplistview.setVisibility(View.GONE);
								tv_test.setVisibility(View.VISIBLE);
							}else{
								shoplistview.setVisibility(View.VISIBLE);
								tv_test.setVisibility(View.GONE);
								setviolation();
								shoplistview.onRefreshComplete();//重置下拉上拉
							}
						}
					}else{
						hideProgress();
						Toast.makeText(getBaseContext(), response.optString("message"),Toast.LENGTH_LONG).show();
						shoplistview.onRefreshComplete();//重置下拉上拉
					}
				}
			}});
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		// Logs the tap with the current user's id before navigating.
		UmeUtils.ADDUserIdLOG(this, "81", "AroundStroreListItemSelect", appRequestInfo.userInfo.getId()+"");
				turnto(position);
	}
	private void turnto(int position) {
		Intent intent = new Intent(this, com.cytetro.godcar.thirdseven.StoreDetailsActivity.class);
		// Subtracts one from the position to step past the header row the pull-to-refresh list
		// adds at position 0, so position 1 maps to data index 0.
		Log.v("jlj", "shopid"+data.get(position - 1).getId());
		intent.putExtra("shopid",data.get(position - 1).getId()); //商铺的id
		intent.putExtra("dis",data.get(position - 1).getDistance()); // 距离
		intent.putExtra("dwlng", latt.toString());   // 定位经纬度
		intent.putExtra("dwlat", lont.toString());  // 定位经纬度
		// Sends the chosen city's coordinates when set, else the located ones, together with the
		// current filters and page.
		intent.putExtra("cslat", !"".equals(lat) && lat != null  ? lat : latt);  // 城市纬度
		intent.putExtra("cslng", !"".equals(lon) && lon != null  ? lon : lont);  //  城市经度
		intent.putExtra("shopCategory",shopCategory);  // 门店类型
		intent.putExtra("serviceCategory",serviceCategory);  // 服务类型
		intent.putExtra("orderBy",sortCategory); // 排序
		intent.putExtra("page",num);
		startActivityForResult(intent, 23);
	};


	//定位
	private void initLocation() {
		// The progress indicator is hidden in the listener once a usable result arrives.
		showProgress();
		// A new client is created and the listener registered on each call. Any earlier started
		// client is stopped first, so onDestroy only needs to stop the client stored last.
		if(mLocClient != null && mLocClient.isStarted()){
			mLocClient.stop();
		}
		mLocClient = new com.baidu.location.LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
		option.setLocationMode(com.baidu.location.LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 设置坐标类型 返回的定位结果是百度经纬度
		// The client keeps reporting every 10 seconds, and the listener stops it after its first
		// handled callback.
		option.setScanSpan(10000);// 设置发起定位请求的间隔时间为10000ms
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
		option.setIgnoreKillProcess(true);
		mLocClient.setLocOption(option);

		Log.v("jlj", "开始定位！！！" + loc);
		cityTv.setText("定位中");
		// Results arrive asynchronously in myListener.onReceiveLocation.
		mLocClient.start();
	}
	//百度定位的监听类
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();

			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				if (location.getAddrStr() != null) {  /*有地址名称以后，截取“省”与“市”之间的城市名*/
					hideProgress();
					// The city name is the text between the last "省" and the first "市" after it. For
					// example, "陕西省西安市雁塔区" gives "西安". With no "省", lastIndexOf returns -1 and the
					// cut starts at index 0. Without "市" after any "省", the SDK's city field is used.
					int sub1 = location.getAddrStr().lastIndexOf("省");
					int sub2 = location.getAddrStr().indexOf("市", sub1 + 1);
					loc = sub2 > sub1 ? location.getAddrStr().substring(sub1 + 1, sub2) : location.getCity();
					// If no city name can be cut out, nothing is loaded, type stays false and the
					// client is not stopped here.
					if (loc != null && !loc.equals("")) {
						type=true;
						// Stores the fix as the located coordinates used for lat1 and lng1, and as
						// strings for the city picker.
						latt = location.getLatitude();
						lont = location.getLongitude();
						flog=Double.toString(latt);
						flat = Double.toString(lont);
						cityTv.setText(loc + "市");
						num=0;
						getData();
						mLocClient.stop(); //定位完成后停止定位
					}
				} else {
					// Without an address, a fixed city label and coordinates fill both the city
					// strings and the located values, so both coordinate pairs in the request
					// match.
					hideProgress();
					cityTv.setText("西安市");
					lon="108.953098";
					lat="34.2778";
					latt=34.2778;
					lont=108.953098;
					flog=lat;
					flat=lon;
					num=0;
					getData();
					mLocClient.stop(); //定位失败后停止定位

				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位请求
		if(mLocClient != null  && mLocClient.isStarted()){
			mLocClient.stop();
		}
		super.onDestroy();
	}

	/*
	 处理各种点击事件
     */
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeBack:
				// Gathers the selected store-type labels only for the log line, then closes the
				// screen.
				List<String> illegalIds=new ArrayList<String>();
				for (Map.Entry<String, String> entry : shopmap.entrySet()) {

					Log.i("fx", "key= " + entry.getKey() + " and value= "
							+ entry.getValue());
					illegalIds.add(entry.getValue());
				}

				Log.i("fx", illegalIds.toString().replace("[", "").replace("]", "")+"<122-");
				finish();
				break;
            case R.id.service:
				// The "all services" button clears every selection, and the new code is sent when
				// the popup is dismissed.
				servicemap.clear();
                fuwu.setBackgroundResource(R.drawable.shop_zhong);
				fuwu.setTextColor(getResources().getColor(R.color.white));
				fuwutypesAdapter.setSelectw(servicemap);
				break;
				case R.id.mendian:
                    // The "all stores" button clears shopmap, and the dismiss listener then sends
                    // "4".
                    shopmap.clear();
					mendian.setBackgroundResource(R.drawable.shop_zhong);
					mendian.setTextColor(getResources().getColor(R.color.white));
					shoptypesAdapter.setSelectw(shopmap);
					break;

				case  R.id.relactiveRegistered:
					UmeUtils.ADDUserIdLOG(StoreListActivity.this, "82", "AroundStroreMapSelect",appRequestInfo.userInfo.getId()+"");
					Log.v("jlj", "拿到的参数值===="+shopCategory+"----serviceCategory=="+serviceCategory + "sortCategory=="+sortCategory);
					Intent intent=new Intent(StoreListActivity.this, MapActivity.class);
					// Opens the map with the same city coordinates and filter codes that the list
					// uses.
					intent.putExtra("cslat", !"".equals(lat) && lat != null  ? lat : latt);  // 城市纬度
					intent.putExtra("cslng", !"".equals(lon) && lon != null  ? lon : lont);  //  城市经度
					intent.putExtra("shopCategory",shopCategory);  // 店铺类型
					intent.putExtra("serviceCategory",serviceCategory);  // 服务类型
					intent.putExtra("orderBy",sortCategory); // 排序
					startActivity(intent);
					break;
			case R.id.toTopBtn:
				shoplistview.setSelection(0);
				toTopBtn.setVisibility(View.GONE);
				break;
				case R.id.tv_city:
				case R.id.tv_city_list:
					// Stops any running location updates before the user picks a city by hand.
					if (mLocClient != null && mLocClient.isStarted()) {
						mLocClient.stop(); //关闭定位
					}
					// Resetting frist makes an empty result for the new city show the empty hint
					// instead of the old rows.
					frist=true;
					UmeUtils.ADDUserIdLOG(StoreListActivity.this, "83", "AroundStroreScreenSelect",appRequestInfo.userInfo.getId()+"");
					Intent intent1=new Intent();
					intent1.setClass(StoreListActivity.this,StoreSelectCityActivity.class);
					intent1.putExtra("cityTv", cityTv.getText().toString());
					intent1.putExtra("flat", flat);
					intent1.putExtra("flog", flog);
					// Request code 16 is matched in onActivityResult together with result code 23.
					startActivityForResult(intent1,16);
					break;
				case R.id.tv_shop_type_list:
					UmeUtils.ADDUserIdLOG(StoreListActivity.this, "83", "AroundStroreScreenSelect",appRequestInfo.userInfo.getId()+"");
					// The adapter is rebuilt on each open and given the current shopmap, so the
					// grid shows what is already selected.
					shoptypesAdapter = new ShopAdapter(StoreListActivity.this, shoptypes);
					mendian.setText("所有门店");
					shopTypeTv.setTextColor(Color.parseColor("#f9673e"));
					shop_choose.setBackgroundResource(R.drawable.choose_icon_z);
					shoptypesAdapter.setSelectw(shopmap);
					popGridView.setAdapter(shoptypesAdapter);
					// Shows the popup just below the store-type header item.
					shopPop.showAsDropDown(shopType,0,2);
					if(shopmap.size()==0){
						mendian.setBackgroundResource(R.drawable.shop_zhong);
						mendian.setTextColor(getResources().getColor(R.color.white));
					}else {
						mendian.setBackgroundResource(R.drawable.shop_wei);
						mendian.setTextColor(getResources().getColor(R.color.line));
					}
					break;
				case R.id.tv_service_type_list:
					UmeUtils.ADDUserIdLOG(StoreListActivity.this, "83", "AroundStroreScreenSelect",appRequestInfo.userInfo.getId()+"");
					// Rebuilds the service adapter with the current servicemap so earlier choices
					// stay marked.
					fuwutypesAdapter=new ServiceAdapter(StoreListActivity.this,servicetypes);
					serviceTv.setTextColor(Color.parseColor("#f9673e"));
					service_choose.setBackgroundResource(R.drawable.choose_icon_z);
					fuwutypesAdapter.setSelectw(servicemap);
					servicegview.setAdapter(fuwutypesAdapter);
					servicePop.showAsDropDown(service,0,2);
					if(servicemap.size()==0){
						fuwu.setBackgroundResource(R.drawable.shop_zhong);
						fuwu.setTextColor(getResources().getColor(R.color.white));
					}else {
						fuwu.setBackgroundResource(R.drawable.shop_wei);
						fuwu.setTextColor(getResources().getColor(R.color.line));
					}

					break;
				case R.id.tv_sort_list:
					UmeUtils.ADDUserIdLOG(StoreListActivity.this, "83", "AroundStroreScreenSelect",appRequestInfo.userInfo.getId()+"");
					menuAdapter3 = new SortAdapter(StoreListActivity.this, meta3);
					sortTv.setTextColor(Color.parseColor("#f9673e"));
					store_choose.setBackgroundResource(R.drawable.choose_icon_z);
					popListView.setAdapter(menuAdapter3);
					// Marks the row that matches the label currently shown, so reopening the popup
					// shows the active order.
					String tex=sortTv.getText().toString().trim();
					if("默认排序".equals(tex)){
						menuAdapter3.setDefSelect(0);
					}
					else if("附近优先".equals(tex)){
						menuAdapter3.setDefSelect(1);
					}
					else if("评分最高".equals(tex)){
						menuAdapter3.setDefSelect(2);
					}
					sortPop.showAsDropDown(sort,0,2);
					break;

			
			}

		}
	}
//选择城市返回后，按所选城市的经纬度重新加载数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	Log.i("fengxue", "frgment"+data);
	// A city picked on the selection screen comes back here. Its coordinates, received as strings,
	// become lat and lon, which getData sends as lat2 and lng2, and the list reloads from page 0.
	if (requestCode == 16 && resultCode == 23) {
		type=true;
		String sd = data.getStringExtra("cityname");
		Log.v("jlj", "选择城市名字cityname==");
		flat = data.getStringExtra("citylng");
		flog = data.getStringExtra("citylat");
		lon=flat;
		lat=flog;
		Log.v("jlj", "选择城市返回的数值lon==" + lon + "---lat"+lat);
		cityTv.setText(sd);
		num=0;
		getData();
	}

		// Only sets type, so onResume does not start locating again after this screen returns.
		if (requestCode == 26 && resultCode == 43) {
			type=true;
		}


	}

}
