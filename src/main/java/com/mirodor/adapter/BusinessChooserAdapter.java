/*
 * Shows Coverage records on the risk analysis screen, each row with a name, an insured amount, a
 * premium and a mianpei marker. The marker appears for a top-level coverage (riskParen "0") when
 * another record in the list names its riskId as parent; the title is then given a fixed width.
 * Child views are looked up again on every getView call and kept in shared fields instead of a
 * ViewHolder.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.bean.Coverage;
import com.cytetro.godcar.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;

/*
 * 风险分析界面
 */
public class BusinessChooserAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	private ArrayList<Coverage> data = new ArrayList<Coverage>();

	private Context context;

	/**
	 * Overwritten on every getView call and meaningful only during that call.
	 */
	private TextView title;
	private TextView mianPei;
	private TextView limit_money;
	private TextView premium_money;

	public BusinessChooserAdapter(Context context, ArrayList<Coverage> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {

		return data == null ? 0 : data.size();

	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);

	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		if (arg1 == null) {
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arg1 = layoutInflater.inflate(
					R.layout.carinfo_choose_item_activity, null);

		}
		// 每次从当前行的视图取控件，避免复用时改到别的行
		title = (TextView) arg1.findViewById(cn.smssdk.gui.R.id.tv_title);
		mianPei = (TextView) arg1.findViewById(R.id.mianpei);
		limit_money = (TextView) arg1.findViewById(R.id.limit_money);
		premium_money = (TextView) arg1.findViewById(R.id.premium_money);
		// Scans every record. For a top-level row it stops at the first record whose riskParen
		// equals this riskId, showing the marker with a title width of 198 px. Otherwise each pass
		// hides the marker and uses WRAP_CONTENT. For example, riskId "7" with a child whose
		// riskParen is "7" shows the marker. A top-level row needs a non-null riskId, or the
		// comparison throws.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(arg0).getRiskParen()!=null&&data.get(arg0).getRiskParen().equals("0")) {
				if (data.get(arg0).getRiskId().equals(data.get(i).getRiskParen())) {
					mianPei.setVisibility(View.VISIBLE);
					LayoutParams parents = title.getLayoutParams();
					parents.width = 198;
					parents.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					title.setLayoutParams(parents);
					break;
				} else {
					mianPei.setVisibility(View.GONE);
					LayoutParams parents = title.getLayoutParams();
					parents.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
					parents.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					title.setLayoutParams(parents);
				}
			} else {
				mianPei.setVisibility(View.GONE);
				LayoutParams parents = title.getLayoutParams();
				parents.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				parents.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				title.setLayoutParams(parents);
			}

		}

		if (data.get(arg0).getCoverageName() != null
				&& !data.get(arg0).getCoverageName().equals("")) {
			title.setText("" + data.get(arg0).getCoverageName());
		} else {
			title.setText("保险类型");
		}
		
		// Amounts other than null and "Y" are parsed as double. Values below 10000 show the raw
		// text. Larger values are divided into 万, so "150000" shows "￥15.0万". Text that fails to
		// parse leaves 0.0, so the raw text is shown.
		if(data.get(arg0).getInsuredAmount()!=null&&!data.get(arg0).getInsuredAmount().equals("Y")) {
			premium_money.setVisibility(View.VISIBLE);
			Double d = 0.0;
			try {
				d = Double.parseDouble(data.get(arg0).getInsuredAmount());
			} catch (NumberFormatException e) {				
				e.fillInStackTrace();
			}
			if (d<10000){
				premium_money.setText("￥"+ data.get(arg0).getInsuredAmount());
			} else {
				premium_money.setText("￥"+ d/10000+"万");
			}
		} else {
			premium_money.setVisibility(View.INVISIBLE);
		}

		// When isEmpty reports the premium empty this field shows "￥0.00"; otherwise it shows the
		// raw premium prefixed with ￥.
		if (StringUtils.isEmpty(data.get(arg0).getInsuredPremium())) {
			limit_money.setText("￥0.00");
		} else {
			limit_money.setText("￥"+data.get(arg0).getInsuredPremium());
		}

		return arg1;
	}

}
