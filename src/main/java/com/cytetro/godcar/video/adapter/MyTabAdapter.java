/*
 * Renders TypeLabel names as text rows, orange when the position is marked in the
 * SparseBooleanArray and grey otherwise. setSelectedItem updates that array. A separate
 * Vector<Boolean> is filled by setVector and toggled by changeState, and callers read it through
 * getSelectedVector. The two schemes share lastPosition, so calling one moves the starting point
 * of the other.
 */
package com.cytetro.godcar.video.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.video.bean.TypeLabel;
import com.cytetro.util.UiUtils;

import java.util.List;
import java.util.Vector;

/**
 * 标签 adapter
 */

public class MyTabAdapter extends BaseAdapter {
    private Context context;
    private List<TypeLabel> data;
    //单选、多选 控制
    private boolean isSingle = true;;
    /**
     * Maps positions to selected flags; positions never put read as false.
     */
    private SparseBooleanArray selected;
    /**
     * 默认为单选
     */
    private boolean multiChoose = false;

    /**
     * Per-position flags for changeState; setVector appends to it, so it must be cleared first or
     * the entries accumulate.
     */
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    /**
     * -1 means nothing chosen yet.
     */
    private int lastPosition = -1;
    private LayoutInflater layoutInflater;

    public MyTabAdapter(Context context, List<TypeLabel> data) {
        this.context = context;
        this.data = data;
        this.selected=new SparseBooleanArray();
        multiChoose = false;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int item) {
        return data.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_tab_lable, null);
            vh.text_title = (TextView) convertView.findViewById(R.id.text_bg);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String typename = data.get(position).getTypename();
        vh.text_title.setText(typename+"");
        UiUtils.log(position+"--选中状态："+selected.get(position));
        if(selected.get(position)){
            vh.text_title.setTextColor(context.getResources().getColor(R.color.m_orage));
        }else {
            vh.text_title.setTextColor(context.getResources().getColor(R.color.m_huise));
        }
        return convertView;
    }

    /**
     * Replaces the vector, then appends data.size() flags; e.g. 3 labels with lastPosition 1 on an
     * empty vector gives [false,true,false].
     */
    public void setmImage_bs(Vector<Boolean> mImage_bs) {
        this.mImage_bs = mImage_bs;
        setVector();
    }

    public void setVector(){
        for (int i = 0 ; i <data.size() ; i++){
            if(i == lastPosition){
                getmImage_bs().add(true);
            }else {
                getmImage_bs().add(false);
            }
        }
    }

    public void clear(){
        if (getmImage_bs() != null){
            getmImage_bs().clear();
        }
    }

    /**
     * 切换选中状态
     */
    public void changeState(int position){
        // With an empty vector nothing happens and no redraw occurs; otherwise position must be
        // below the vector size, or Vector throws ArrayIndexOutOfBoundsException.
        if(getmImage_bs().size() > 0){
            if(multiChoose){
                //多选
                Boolean whetherBlack = !getmImage_bs().elementAt(position);
                getmImage_bs().setElementAt(whetherBlack,position);

            }else {
                //单选
                //如果不是第一次点击才执行
                if(lastPosition != -1){
                    //之前的位置设置为否
                    getmImage_bs().setElementAt(false,lastPosition);
                    //当前的位置取反
                    Boolean whetherBlack = !getmImage_bs().elementAt(position);
                    // Re-clicking the current position first clears it and then flips it back to
                    // true, so in single mode it stays selected; e.g. last=1, click 2 gives index
                    // 1 false and index 2 true.
                    getmImage_bs().setElementAt(whetherBlack,position);
                    lastPosition = position;
                }else {
                   //第一次点击，当前的位置取反
                    Boolean whetherBlack = !getmImage_bs().elementAt(position);
                    getmImage_bs().setElementAt(whetherBlack,position);
                    lastPosition = position;
                }

            }

            //刷新数据
            notifyDataSetChanged();
        }

    }

    public Vector<Boolean> getSelectedVector() {
        return getmImage_bs();
    }
    public Vector<Boolean> getmImage_bs() {
        return mImage_bs;
    }
    public void setSelectedItem(int selectedItem, boolean isSelected)
    {
        /**
         * lastPosition不为-1的时候，表示之前已经有选中的项
         */
        if (this.lastPosition != -1){
            // Any earlier choice makes the call single-choice, so the previous position is cleared
            // before the new one is set.
            isSingle = true;
        }else {
            isSingle = false;
        }
        if (isSingle) {
            selected.put(this.lastPosition, false);
        }
        // Example: (2,true) from -1 gives {2:true}; then (0,true) gives {2:false,0:true}. Calling
        // (0,false) leaves nothing selected, yet lastPosition stays 0.
        this.lastPosition = selectedItem;
        selected.put(selectedItem, isSelected);
        notifyDataSetChanged();

    }

    class ViewHolder{
        TextView text_title;
    }
}
