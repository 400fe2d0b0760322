/*
 * Loads the current user's collected news items from the server and shows them in a grid.
 * getCollection posts the user id, and a successful reply is parsed into informations, which
 * setData binds to the grid. setData also wires item taps, which either open FeedActivity with the
 * tapped item's id or call getInformation. getInformation posts a removal and then drops the row
 * from the same list.
 */
package com.cytetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.GradAdapter2;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class InfoFragment extends Fragment {
    private GradAdapter2 gradAdapter;
    /**
     * Filled only by a successful getCollection reply; grid positions index into this list for
     * both taps and removal.
     */
    private List<AutobaseInformation> informations;
    private GridView gridView;
    private AppRequestInfo appRequestInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application object holds the logged-in user, whose id is sent as userId by both
        // requests below.
        appRequestInfo= (AppRequestInfo) getActivity().getApplicationContext();
        getArguments();
        View view=inflater.inflate(R.layout.fragement_info,container,false);
        gridView= (GridView) view.findViewById(R.id.listView);
        // The request is started only after gridView is assigned, because its success path calls
        // setData, which uses gridView.
        getCollection();
        return view;
    }
    //查询收藏
    public void getCollection(){
        RequestParams params=new RequestParams();
        params.put("userId",appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//news/getCollection",params,new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A reply is used only with HTTP 200 and a code of 0; optInt yields 0 when "code"
                // is absent, so a reply without that field also passes.
                if(statusCode==200){
                    if(response.optInt("code")==0){
                        informations = JsonParse.Information(response.toString());
                        // A null or empty parse result leaves the grid without an adapter, so
                        // nothing is shown.
                        if(informations!=null&&informations.size()>0){
                            setData();
                        }
                    }

                }
            }
        });
    }

    /**
     * Each call builds a fresh adapter over the current informations list and replaces the grid's
     * click listener.
     */
    private void setData() {
        gradAdapter= new GradAdapter2(getActivity(),informations);
        gridView.setAdapter(gradAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Despite its name, status holds the tapped item's id, which is sent either as
                // infoId or as the "id" extra.
                String status=informations.get(position).getId();
                if("".equals("完成")){
                    getInformation(status,position);
                }else{
                    Intent intent=new Intent(getActivity(), FeedActivity.class);
                    intent.putExtra("id",status);
                    startActivity(intent);
                }
            }
        });
    }

    //取消收藏
    public void getInformation(String id,final int position){
        // The caller passes position as the row to drop on success, so it must still index the
        // same item when the reply arrives.
        RequestParams params=new RequestParams();
        params.put("infoId",id);
        params.put("userId",appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//news/del",params,new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if(statusCode==200){
                    if(response.optInt("code")==0){
                        // The row is removed before notifyDataSetChanged, so the grid redraws
                        // without it.
                        informations.remove(position);
                        gradAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }
}
