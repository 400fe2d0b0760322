/*
 * Binds a list of VideoInfo items to list rows and reuses each inflated row through a ViewHolder
 * kept in the row's tag. The view string, changed through setView, decides on every bind whether
 * the row's delete text is shown: any value other than "gone" shows it. setData only swaps the
 * list reference, so a caller must call notifyDataSetChanged for the rows to redraw.
 */
package com.cytetro.centerpersonal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.video.bean.VideoInfo;
import com.cytetro.util.LoadImageUtil;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    private List<VideoInfo> data;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts as "gone", so the delete text stays hidden until setView passes some other value.
     */
    private  String view="gone";


    public VideoAdapter(Context context,List<VideoInfo> data){
        this.context=context;
        this.data=data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its children looked up; a recycled row brings its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_video_collect, null);
            holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
            holder.text_delete= (TextView) convertView.findViewById(R.id.text_delete);
            holder.text_time= (TextView) convertView.findViewById(R.id.tv_data);
            holder.tv_lable= (TextView) convertView.findViewById(R.id.tv_lable);
            holder.img_icon= (ImageView) convertView.findViewById(R.id.img_ic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        // Visibility is set on every bind because a recycled row keeps the state of the item it
        // showed before.
        if(!view.equals("gone")){
            holder.text_delete.setVisibility(View.VISIBLE);
        }else {
            holder.text_delete.setVisibility(View.GONE);
        }

        String  createDate=data.get(position).getCreation_time();

        // Only a non-empty creation time is written; otherwise the TextView keeps whatever text it
        // already held.
        if(!TextUtils.isEmpty(createDate)){
            holder.text_time.setText(createDate);
        }
        // The string concatenation turns a null title into the text "null" instead of throwing.
        holder.text_title.setText(""+data.get(position).getTitle());
        LoadImageUtil.loadImage(data.get(position).getCover_path(),holder.img_icon);
        // The label is shown only for a non-null, non-empty type name and is hidden otherwise.
        if(data.get(position).getTypename()!=null&& !data.get(position).getTypename().equals("")){
            holder.tv_lable.setText(data.get(position).getTypename());
            holder.tv_lable.setVisibility(View.VISIBLE);
        }else {
            holder.tv_lable.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ViewHolder{
        TextView text_title;
        TextView text_delete;
        TextView text_time;
        TextView tv_lable;
        ImageView img_icon;
    }


    /**
     * getCount and getView read the new list on the next redraw, so call notifyDataSetChanged
     * after this.
     */
    public void setData(List<VideoInfo> data) {
        this.data = data;
    }

    /**
     * The new value applies to rows bound after it; existing rows change only once the list is
     * redrawn.
     */
    public void setView(String views) {
        this.view = views;

    }
}
