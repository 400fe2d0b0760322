/*
 * Fills one topic section's grid with commodity cells: picture, name, price split into whole and
 * fractional parts, and a struck-through original price. Tapping a cell first posts a click record
 * whose answer is not acted on. It then opens CarTestCollectWebActivity with a serialized Product
 * in the extras under "part". When pathid has content the record uses type 27 and that pathid.
 * Otherwise it uses type 28 and sends the commodity's carid in the pathid parameter.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.Commoity3;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.CarTestCollectWebActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

//专题详情下的Item的listView Adapter
public class SubjectitemGradAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<Commoity3> data;
    private Context context;
    private String view;
    /**
     * Set once by the constructor and read at every tap to choose the report type.
     */
    private String pathid;

    public SubjectitemGradAdapter(Context context, List<Commoity3> data,String pathid) {
        this.context = context;
        this.data = data;
        this.pathid = pathid;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_subject2, null);
            holder.img_top = (ImageView) convertView.findViewById(R.id.img_top);
            holder.text_title = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_price_dian = (TextView) convertView.findViewById(R.id.tv_price_dian);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LoadImageUtil.loadImage(data.get(position).getPic_url(), holder.img_top);
        holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.text_title.setText(data.get(position).getName());
        String price = data.get(position).getPrice();
        // The price is split at the decimal point. "129.50" shows as "￥129" and ".50". A price
        // without exactly two parts, such as "129", shows whole and is followed by ".00". A null
        // price throws here.
        String[] ss = price.split("\\.");
        if (ss.length == 2) {
            holder.tv_price.setText("￥" + ss[0]);
            holder.tv_price_dian.setText("." + ss[1]);
        } else {
            holder.tv_price.setText("￥" + price);
            holder.tv_price_dian.setText(".00");
        }
        holder.tv_old_price.setText("￥" + data.get(position).getOriginal());
        // Each bind sets a new listener that captures this position, so a recycled cell opens the
        // item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(pathid)) {
                    // The report is sent before the activity starts and does not wait for the
                    // server's answer.
                    addInfo("27", data.get(position).getId() + "",pathid);
                } else {
                    addInfo("28", data.get(position).getId() + "",data.get(position).getCarid()+"");
                }

                Intent intent = new Intent(context, CarTestCollectWebActivity.class);
                Bundle bundle = new Bundle();
                Product part_full = new Product();
                // "1" sends the Android link to the web screen, and any other value sends the
                // plain url. A null is_cooperation throws.
                if (data.get(position).getIs_cooperation().equals("1")) {
                    part_full.setUri(data.get(position).getLink_android());
                } else {
                    part_full.setUri(data.get(position).getUrl());
                }
                // collected must be a decimal integer string, or Integer.parseInt throws and the
                // screen is not opened.
                part_full.setCollected(Integer.parseInt(data.get(position).getCollected()));      //收藏状态（是否收藏）
                part_full.setPartProductId((long) data.get(position).getId());
                part_full.setFullname(data.get(position).getName());
                bundle.putSerializable("part", part_full);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView img_top;
        TextView text_title;
        TextView tv_price;
        TextView tv_old_price;
        TextView tv_price_dian;
    }

    /**
     * Swaps the list reference without notifyDataSetChanged, so the caller must refresh the grid.
     */
    public void setData(List<Commoity3> data) {
        this.data = data;
    }

    public void setView(String view) {
        this.view = view;
    }

    /**
     * Reads the user id from the static AppRequestInfo.userInfo, which must be set. Along with the
     * item id, type and pathid it sends ostype "1", the app version, the value StringUtil.getPhoto
     * returns (as idfaorimei) and the local IP address.
     */
    private void addInfo(String type, String id,String pathid) {
        AppRequestInfo appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(context));
        params.put("idfaorimei", StringUtil.getPhoto(context));
        params.put("ipaddr", StringUtil.getLocalIpAddress(context));
        params.put("pathid", pathid);
        HttpUtils.post("http://192.168.10.122:9001/si//info" +
                "/clickOrAddInfo", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A 200 answer with code 0 leads to no action, and a failure is only passed to the
                // base handler. The click record never changes what the user sees.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {

                    }
                }
            }
        });
    }

}
