/*
 * Shows red-packet entries (RedPacket) with a name, an amount and three actions per row. The
 * roll-out and withdrawal taps do no work themselves. Each one posts the row's RedPacket to the
 * Handler the owner passed in, using what codes 10 and 20, so the owner handles them. The usage
 * tap opens ProblemActivity with the extra "problem" set to "3". Row views are reused through a
 * holder kept in the view tag.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.RedPacket;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.ProblemActivity;

import java.util.List;

/**
 * 红包列表数据
 */
public class RedPacketAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<RedPacket> data;
    private Handler handler;
    /**
     * The handler must be non-null; its handleMessage receives what 10 or 20 with the RedPacket as
     * obj.
     */
    public RedPacketAdapter(Context context, List<RedPacket> data,Handler handler) {
        this.context = context;
        this.data = data;
        this.handler = handler;
    }
        @Override
        public int getCount() {
            // A null list gives zero rows; getItem and getView still need a non-null list.
            return data == null ? 0 : data.size();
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
            final ViewHodle hodle;
            View view;
            // Child views are looked up only when a row is first inflated, then read from the tag
            // on reuse.
            if (convertView == null) {
                hodle = new ViewHodle();
                layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.mypause_item, null);
                hodle.listIcon = (TextView) view.findViewById(R.id.list_icon);
                hodle.list_title = (TextView) view.findViewById(R.id.list_title);
                hodle.listMoney = (TextView) view.findViewById(R.id.list_money);
                hodle.rollOut = (TextView) view.findViewById(R.id.rollOut);
                hodle.withdrawal = (TextView) view.findViewById(R.id.withdrawal);
                hodle.redPacketUse = (TextView) view.findViewById(R.id.redPacketUse);
                view.setTag(hodle);
            } else {
                view = convertView;
                hodle = (ViewHodle) view.getTag();
            }

            // Final so each listener below sends the entry bound now; the listeners are set again
            // on every bind, so a recycled row never sends an earlier row's packet.
            final RedPacket redPacket = data.get(position);
            hodle.list_title.setText("" + redPacket.getName());
            // The amount is joined to "元" by concatenation; for example, an amount of 12.5 shows
            // as "12.5元".
            hodle.listMoney.setText(redPacket.getMoney() + "元");
            hodle.rollOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // obtainMessage takes a Message from the pool with what set to 10 and obj set
                    // to the packet; sendMessage queues it on the handler's looper.
                    handler.sendMessage(handler.obtainMessage(10,redPacket));
                }
            });
            hodle.withdrawal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 20 marks a withdrawal, so the owner tells it apart from roll-out (10).
                    handler.sendMessage(handler.obtainMessage(20,redPacket));
                }
            });
            hodle.redPacketUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,ProblemActivity.class);
                    intent.putExtra("problem","3");
                    context.startActivity(intent);
                }
            });
            return view;
        }

        private class ViewHodle {
            private TextView list_title;
            private TextView listIcon;
            private TextView listMoney;
            private TextView rollOut;
            private TextView withdrawal;
            private TextView redPacketUse;
        }
}
