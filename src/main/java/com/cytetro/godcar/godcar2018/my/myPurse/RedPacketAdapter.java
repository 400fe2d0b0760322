/*
 * List adapter for red packets, where each row shows a name, an amount and three actions. The
 * transfer-out and withdraw taps do nothing themselves: each sends a Message to the Handler
 * supplied by the owning screen, with what set to 10 or 20 and the row's RedPacket as obj, and
 * that screen decides what happens. The usage-rules tap opens ProblemActivity directly. The list
 * is held by reference and is never copied.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.newui.ProblemActivity;

import java.util.List;

public class RedPacketAdapter extends BaseAdapter{
	
	private Context context;
	private List<RedPacket> data;
	private LayoutInflater layoutInflater;
	private Handler handler;

	public RedPacketAdapter(Context context, List<RedPacket> data,
							Handler handler) {
		super();
		this.context = context;
		this.data = data;
		this.handler=handler;
	}

	public int getCount() {
		// A null list is reported as zero rows.
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHodle viewHodle = null;
		// A new row is inflated only when there is no recycled view; its six TextViews are cached
		// in ViewHodle and stored in the view's tag.
		if (convertView == null) {
			viewHodle = new ViewHodle();
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.mypause_item, null);
			
			viewHodle.listIcon = (TextView) view.findViewById(R.id.list_icon);
			viewHodle.list_title = (TextView) view.findViewById(R.id.list_title);
			viewHodle.listMoney = (TextView) view.findViewById(R.id.list_money);
			viewHodle.rollOut = (TextView) view.findViewById(R.id.rollOut);
			viewHodle.withdrawal = (TextView) view.findViewById(R.id.withdrawal);
			viewHodle.redPacketUse = (TextView) view.findViewById(R.id.redPacketUse);
			
			view.setTag(viewHodle);
		} else {
			view = convertView;
			viewHodle = (ViewHodle) view.getTag();
		}
		
		// The packet is final so the click listeners below can capture it. The listeners are set
		// again on every bind, so a recycled row always acts on its current packet.
		final RedPacket redPacket = data.get(position);
		// With a null name, the "" + prefix shows the text "null".
		viewHodle.list_title.setText("" + redPacket.getName());
		viewHodle.listMoney.setText(redPacket.getMoney() + "元");

		viewHodle.rollOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sends what 10 with this row's packet; the handler owner tells this apart from
				// the withdraw tap only by the what value.
				handler.sendMessage(handler.obtainMessage(10,redPacket));
			}
		});
		viewHodle.withdrawal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){

				// Sends what 20 with the same packet object.
				handler.sendMessage(handler.obtainMessage(20,redPacket));
			}
		});
		viewHodle.redPacketUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts the rules page with the adapter's context and extra problem "3", the same
				// values MyPurseWithdrawalActivity uses.
				Intent intent = new Intent(context,ProblemActivity.class);
				intent.putExtra("problem","3");
				context.startActivity(intent);
			}
		});
		return view;
	}

	private class ViewHodle {
		private TextView listIcon;
		private TextView list_title;
		private TextView listMoney;
		private TextView withdrawal;// 提现
		private TextView redPacketUse;// 使用规则
		private TextView rollOut;// 转出
	}

}
