/*
 * Builds and immediately shows a full-screen drop-down menu that lists the given names, anchored
 * under the supplied arrow icon. Each row shows a name plus its index as text. Every row shares
 * the caller's click listener, which reads those two texts back to tell which item was picked. A
 * release above the menu block, or any other dismissal, closes the window and resets the arrow to
 * the up icon.
 */
package com.cytetro.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.R;

public class ChannelMenuPopupWindow extends PopupWindow {

    private View mMenuView;
    private ListView list;
    private MyAdapter adapter;
    private String[] strName;
    private ImageView ivMoreColumns;
    private View.OnClickListener itemsOnClick;
    @SuppressWarnings("deprecation")
    public ChannelMenuPopupWindow(Activity context,RelativeLayout layout, ImageView ivMoreColumns,String[] str, View.OnClickListener itemsOnClick) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are ignored; the window size is set
        // explicitly below instead.
        mMenuView = inflater.inflate(R.layout.popup_channel_menu, null);
        this.strName = str;
        this.ivMoreColumns = ivMoreColumns;
        this.itemsOnClick = itemsOnClick;
        list = (ListView) mMenuView.findViewById(R.id.list);
        adapter = new MyAdapter(context);
        list.setAdapter(adapter);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        this.update();
        // Being focusable and outside-touchable lets the window take focus and be dismissed by
        // touches outside it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setTouchable(true);

        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The window is shown from the constructor. The vertical offset is half the gap between
        // the bar's bottom and the icon height, e.g. a bottom of 120 and an icon of 40 give
        // (120-40)/2 = 40 pixels.
        this.showAsDropDown(ivMoreColumns,0,(layout.getBottom()-ivMoreColumns.getHeight())/2);

        // 点击菜单区域以上的位置时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Any release above the top of linearMenu closes the window; returning false lets
                // normal touch handling continue.
                int height = mMenuView.findViewById(R.id.linearMenu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {

                        dismiss();
                    }
                }
                return false;
            }
        });
    }
    @Override
    public void dismiss() {

        super.dismiss();
        // Runs on every dismissal, whether from the touch check, an outside tap or a caller, so
        // the arrow always returns to the up icon.
        ivMoreColumns.setImageResource(R.mipmap.icon_up);
    }

    class ViewHolder{
        TextView tvId,tvName;
        LinearLayout linear;
        RelativeLayout relativeName;
    }
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        public MyAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count follows the array passed to the constructor; a null array would throw
            // here.
            return strName.length;
        }

        @Override
        public Object getItem(int position) {
            return strName[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through convertView, and the holder cached in its tag avoids
            // repeated findViewById calls.
            inflater = LayoutInflater.from(context);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_popup_channel_menu, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvId = (TextView) convertView.findViewById(R.id.tvId);
                holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                holder.relativeName = (RelativeLayout) convertView.findViewById(R.id.relativeName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvName.setText(strName[position]);
            // The row index is stored as visible text so the shared click listener can recover it
            // from the row's second child.
            holder.tvId.setText(position+"");
            holder.linear.setVisibility(View.VISIBLE);

            // Only the last row hides linear, e.g. position 3 of four names. Visibility is reset
            // to VISIBLE just above because a recycled row may still be GONE.
            if((position+1) == strName.length){
                holder.linear.setVisibility(View.GONE);
            }

            // Every row's name area gets the same listener, so the caller tells rows apart only by
            // the texts inside the view it receives.
            holder.relativeName.setOnClickListener(itemsOnClick);

            return convertView;
        }
    }
}
