/*
 * Lets the user choose at most three cities for the "illegal" endpoints and save them. The left
 * list shows provinces, the right list shows the chosen province's cities, and the grid shows the
 * names already picked. onCreate starts two requests: getchoosecity loads the user's saved cities
 * into map and list, and getallcity loads the province tree and builds the adapters through
 * setdata. map, from city id to name, is the selection state shared by all three click listeners,
 * and list mirrors its values for the grid. Saving posts map's ids; saving and back both end with
 * result code 8888, and the caller tells them apart by the "result" extra.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.GrideAdapter;
import com.mirodor.adapter.ProvinceAdapter;
import com.mirodor.adapter.RightAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AllCity;
import com.cytetro.bean.Choosecity;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 城市选择页面
 */
@SuppressLint("ShowToast")
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvRight;
    private RightAdapter rightAdapter;
    private ProvinceAdapter provinceAdapter;
    private ListView listview_left, listview_right;
    private RelativeLayout relactiveRegistered, relativeBack;
    private GrideAdapter grideAdapter;
    private GridView gridView;
    /**
     * The current selection, from city id to name; the right-list listener keeps it at three
     * entries or fewer.
     */
    private Map<String, String> map = new HashMap<String, String>();
    private List<AllCity> listallcity = new ArrayList<AllCity>();
    /**
     * The cities of the province last tapped on the left; right-list positions index into it.
     */
    private ArrayList<Choosecity> citys = new ArrayList<Choosecity>();
    private List<Choosecity> mycitys = new ArrayList<Choosecity>();
    /**
     * The grid's names, rebuilt from map's values and passed to GrideAdapter as its data.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private AppRequestInfo appRequestInfo;
    /**
     * Read from the intent; when null or empty, requests fall back to the logged-in user's id.
     */
    private String userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initview();
        userid = getIntent().getStringExtra("userid");
        // Both requests run at once and can finish in either order. If the saved cities come
        // first, setcity only fills map and list, and setdata later builds the adapters over those
        // same objects. If the province tree comes first, setcity calls setdata again to refresh
        // the adapters already built.
        getchoosecity();
        getallcity();
    }

    private void initview() {
        listview_left = (ListView) findViewById(R.id.listview_left);
        listview_right = (ListView) findViewById(R.id.listview_right);
        gridView = (GridView) findViewById(R.id.gridView);
        tvRight = (TextView) findViewById(R.id.tvRight);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered.setOnClickListener(this);
        relativeBack.setOnClickListener(this);

        listview_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Points the right list at the tapped province's cities and replaces citys, so
                // later right-list positions refer to that province; the tapped row is also marked
                // as selected.
                rightAdapter.setData(listallcity.get(position).getResult());
                rightAdapter.notifyDataSetChanged();
                citys = listallcity.get(position).getResult();
                provinceAdapter.setSelectedItem(position);
                provinceAdapter.notifyDataSetChanged();
            }
        });
        listview_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Tapping a selected city removes it; an unselected one is added only while fewer
                // than three are chosen. For example, with three chosen, a fourth tap shows the
                // toast and leaves map unchanged, while tapping one of the three brings the count
                // to two.
                if (map.containsKey(citys.get(position).getId()))
                    map.remove(citys.get(position).getId());
                else {
                    if (map.size() < 3)
                        map.put(citys.get(position).getId(), citys.get(position).getName());
                    else
                        Toast.makeText(getApplicationContext(), "最多只能选择三个城市", Toast.LENGTH_SHORT).show();
                }
                // list is refilled from map's values on every tap, so the grid follows HashMap
                // iteration order, not the order of taps.
                list.clear();
                list.addAll(map.values());
                grideAdapter.setData(list);
                rightAdapter.setSelectw(map);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private String key;

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Finds the id whose name equals the tapped grid name; if two chosen cities share
                // that name, the last one met in iteration is removed.
                String city = grideAdapter.getData().get(position);
                for (String key : map.keySet()) {
                    if (map.get(key).equals(city))
                        this.key = key;
                }
                map.remove(key);
                rightAdapter.setSelectw(map);
                rightAdapter.notifyDataSetChanged();
                grideAdapter.getData().remove(position);
                grideAdapter.notifyDataSetChanged();
            }
        });
    }

    @SuppressLint("ShowToast")
    private void getallcity() {
        // Sent with no parameters; a reply with code 0 is parsed into the province list, and the
        // views are built only when at least one province came back.
        HttpUtils.post("http://192.168.10.122:9001/si//illegal/allcity", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Hides the progress indicator that getchoosecity showed.
                hideProgress();
                Toast.makeText(getBaseContext(), "网络出错，请稍后再试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        listallcity = JsonParseHomepage.parseallcity(response.toString());
                        if (listallcity.size() > 0) {
                            setdata();
                        }
                    } else {
                        Toast.makeText(getBaseContext(), "网络出错，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Copies the server-side selection into map and list; the views are refreshed only if setdata
     * has already created the adapters.
     */
    private void setcity() {
        for (int i = 0; i < mycitys.size(); i++) {
            map.put(mycitys.get(i).getId(), mycitys.get(i).getName());
            list.add(mycitys.get(i).getName());
        }
        if (null != grideAdapter) {
            setdata();
        }
    }

    /**
     * Each adapter is created once, over listallcity, citys or list; later calls only notify.
     * Changes therefore reach the views only through those same objects.
     */
    private void setdata() {
        hideProgress();
        if (null == provinceAdapter) {
            provinceAdapter = new ProvinceAdapter(getBaseContext(), listallcity);
            listview_left.setAdapter(provinceAdapter);
        } else {
            provinceAdapter.notifyDataSetChanged();
        }
        if (null == rightAdapter) {
            rightAdapter = new RightAdapter(getBaseContext(), citys);
            listview_right.setAdapter(rightAdapter);
            // Marks the cities already chosen so they show as selected once a province is opened.
            rightAdapter.setSelectw(map);
        } else {
            rightAdapter.notifyDataSetChanged();
        }
        if (null == grideAdapter) {
            grideAdapter = new GrideAdapter(getBaseContext(), list);
            gridView.setAdapter(grideAdapter);
        } else {
            grideAdapter.notifyDataSetChanged();
        }
    }

    private void getchoosecity() {
        // The progress indicator shown here is hidden by setdata, by a failure or by a reply whose
        // code is not 0.
        showProgress();
        RequestParams params = new RequestParams();
        if (userid != null && !userid.equals("")) {
            params.put("userid", userid);
        } else {
            params.put("userid", AppRequestInfo.userInfo.getId());
        }
        UiUtils.log("选择  城市    ------ 获取违章城市参数 ： " + params.toString());

        HttpUtils.post("http://192.168.10.122:9001/si//illegal/getchoosecity", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("选择  城市    ------ 违章   城市： " + response.toString());
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        mycitys = JsonParseHomepage.parsechoosecity(response.toString());
                        if (mycitys.size() > 0) {
                            setcity();
                        }
                    } else {
                        hideProgress();
                    }
                }
            }
        });
    }

    @SuppressLint("ShowToast")
    public void keep() {
        showProgress();
        RequestParams params = new RequestParams();
        // The key set's text form "[a, b]" loses its brackets, so ids go out separated by a comma
        // and space; for example, ids 12 and 34 become "12, 34", in HashMap order.
        params.put("cityids", map.keySet().toString().replace("[", "").replace("]", ""));
        if (userid != null && !userid.equals("")) {
            params.put("userid", userid);
        } else {
            params.put("userid", AppRequestInfo.userInfo.getId());
        }
        HttpUtils.post("http://192.168.10.122:9001/si//illegal/addusercity", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("result", "保存城市");
                        // The same 8888 code is used by back(), so the caller reads the "result"
                        // extra to learn whether the cities were saved.
                        setResult(8888, intent);
                        SelectCityActivity.this.finish();
                        finish();
                    }
                }
            }
        });
    }

    public void back() {
        Intent intent = new Intent();
        intent.putExtra("result", "未保存城市");
        setResult(8888, intent);
        finish();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                back();
                break;
            case R.id.relactiveRegistered:
                // Saving does nothing while no city is chosen.
                if (list.size() <= 0)
                    return;
                // The save request and the statistics post below run independently; neither waits
                // for the other.
                keep();
                addInfo("20");

                //友盟统计
                MobclickAgent.onEvent(getBaseContext(), "SelectTheCitySaveButtonID");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always ends the screen through back(), so the WebView-style history
        // handling in the base class never runs. Every key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }


    /**
     * Posts a click-statistics record: the given type ("20" for the save button) with user id, OS
     * type "1", app version, device and IP details. The reply is checked but not acted on.
     */
    public void addInfo(String type) {//点击app统计
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(this));
        params.put("idfaorimei", StringUtil.getPhoto(this));
        params.put("ipaddr", StringUtil.getLocalIpAddress(this));
        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {

                    }
                }
            }
        });
    }
}
