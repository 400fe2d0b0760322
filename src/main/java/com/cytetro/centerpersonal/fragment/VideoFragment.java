/*
 * Lists the user's saved news items and opens a detail screen chosen by each item's category.
 * onResume calls getData, which posts the user id, replaces informations with the result of
 * JsonParse.Information and, when that result has items, sends NEW_SUCCESS so mHandler builds a
 * new GradAdapter2 over the list and installs the click listener. getInformation sends a delete
 * request for one info id and, on code 0, removes that position from informations and refreshes
 * the adapter. Because informations is reassigned on each load, the adapter and listener are
 * rebuilt each time so they refer to the current list.
 */
package com.cytetro.centerpersonal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.GradAdapter2;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.centerpersonal.baseFragment.BaseFragment;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class VideoFragment extends BaseFragment {

    /**
     * The only message code mHandler handles; getData sends it when the parsed list is not empty.
     */
    private static final int NEW_SUCCESS = 3;
    /**
     * Replaced by a new list on each load; the adapter holds the list it was built with, while the
     * click listener and getInformation read whatever list this field holds when they run.
     */
    private ArrayList<AutobaseInformation> informations=new ArrayList<>();
    private View view;
    private int page;
    private ListView listview;
    private GradAdapter2 grAdapter;
    private AppRequestInfo appRequestInfo;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case NEW_SUCCESS: //资讯
                    grAdapter=new GradAdapter2(getActivity(),informations);
                    listview.setAdapter(grAdapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Categories "1", "2" and any other value open FeedActivity, "3" opens
                            // FeedActivity2 and "4" opens FeedActivity3 with an extra picture
                            // address.
                            String infoId = informations.get(position).getId();
                            String informationCatId = informations.get(position).getInfoCategoryId();
                            if(informationCatId.equals("1")){
                                Intent intent =new Intent(getActivity(),FeedActivity.class);
                                intent.putExtra("id",infoId);
                                startActivity(intent);
                            }else if(informationCatId.equals("2")){
                                Intent intent =new Intent(getActivity(),FeedActivity.class);
                                intent.putExtra("id",infoId);
                                startActivity(intent);
                            }else if(informationCatId.equals("3")){
                                Intent intent =new Intent(getActivity(),FeedActivity2.class);
                                intent.putExtra("id",infoId);
                                startActivity(intent);
                            }else if(informationCatId.equals("4")){
                                Intent intent =new Intent(getActivity(),FeedActivity3.class);
                                intent.putExtra("id",infoId);
                                // The item's top picture path is appended to a fixed server base
                                // to form the full address passed as "topPicurl".
                                intent.putExtra("topPicurl","http://www.carcare.example:8081/manage/"+informations.get(position).getTopPicUrl());
                                startActivity(intent);
                            } else {
                                Intent intent =new Intent(getActivity(),FeedActivity.class);
                                intent.putExtra("id",infoId);
                                startActivity(intent);
                            }
                        }
                    });

                    break;
            }

            // Returning false lets Handler run its own handleMessage as well, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Factory that stores the page number under "page" in the arguments bundle; setArguments then
     * copies it into page.
     */
    public static VideoFragment newInstance(int page){
        VideoFragment fragment=new VideoFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("page",page);
        fragment.setArguments(bundle);
        return fragment;

    }
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // A bundle without a "page" key leaves page at 0.
        page = bundle.getInt("page",0);
    }

    @Override
    public void onResume() {
        // The saved items are requested again on every resume.
        super.onResume();
        UiUtils.log("onResume:");
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in a field, so later calls return the same tree instead of
        // inflating again.
        if (view==null){
            view= LayoutInflater.from(getActivity()).inflate(R.layout.collect_fr_list,null);

        }
        // The application context is cast to AppRequestInfo to read the signed-in user's id for
        // the requests.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }
    private void init() {
        // listview is looked up from the cached view, the same tree onCreateView returned.
        listview=view.findViewById(R.id.list);

    }

    /**
     * 获取收藏资讯[资讯]
     */
    private void getData() {

        // The user id is sent under the key "userId" as a string.
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        UiUtils.log("获取收藏资讯参数："+params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//news/getCollection", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("资讯收藏结果："+response.toString());
                // Parsing happens only for status 200 and a "code" of 0; optInt also returns 0
                // when "code" is missing.
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {

                        // clear() empties the list the current adapter was built on before the
                        // field is pointed at the newly parsed list.
                        informations.clear();
                        informations = JsonParse.Information(response.toString());

                        // A null or empty result sends no message, so the list view keeps the
                        // adapter it already had.
                        if (informations != null && informations.size() > 0) {
                            mHandler.sendEmptyMessage(NEW_SUCCESS);
                        }

                    }
                }
            }
        });

    }



    /**
     * 删除资讯【收藏】
     */
    public void getInformation(String infoId, final int position) {

        // Sends a delete request for one saved item; position is its row in informations, and
        // grAdapter must already have been created by a handled NEW_SUCCESS.
        RequestParams params = new RequestParams();
        params.put("infoId", infoId);
        params.put("userId", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//news/del", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {

                        // Removing the row shifts later items up by one, so the adapter is told to
                        // redraw and keep the rows in line with informations.
                        informations.remove(position);
                        grAdapter.notifyDataSetChanged();
                        show("删除成功!");


                    }


                }


            }
        });

    }
    /**
     * Short toast over the hosting activity, used for the delete confirmation.
     */
    private void show(String str) {

        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();

    }


}
