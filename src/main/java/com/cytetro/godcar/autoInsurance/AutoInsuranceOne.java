/*
 * Shows the insurance landing page as a support fragment: onCreateView only inflates the layout,
 * and each onResume looks up the views again and routes their clicks to onClick. The button opens
 * the car-info screen, the gift image and gift banner open ProblemActivity with problem "4", the
 * protocol row opens it with "5", and the check row sets the agreement box. The activity stored in
 * onAttach supplies the application object and the logging context.
 */
package com.cytetro.godcar.autoInsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.ProblemActivity;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;

/**
 * Function:大神车险
 */
public class AutoInsuranceOne extends Fragment implements View.OnClickListener{
    /**
     * Kept from onCreateView so that initView can search it on each resume.
     */
    private View view;
    private TextView btnNowGo;
    private Button tv_aggree;
    private ImageView img_btn_liwu;
    private RelativeLayout tv_layout;
    private RelativeLayout protocol;
    private RelativeLayout re_check;
    private LinearLayout lipinbanner;
    private LinearLayout tv_aggree_lay;
    private CheckBox check_agree;
    /**
     * Stored in onAttach and used afterwards for the application context and the analytics log
     * call.
     */
    private Activity activity;
    private AppRequestInfo appRequestInfo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.auto_insurance_one, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the lookups, listeners and visibility settings in initView are
        // redone each time the fragment returns to the front.
        appRequestInfo=(AppRequestInfo)activity.getApplicationContext();
        initView();
    }

    /**
     * Starts false and is only read in onClick, for the log line and to choose the check state.
     */
    private boolean type=false;
    private void initView() {
        btnNowGo=(TextView)view.findViewById(R.id.btn_now_go);
        tv_aggree=(Button) view.findViewById(R.id.tv_aggree);
        tv_layout=(RelativeLayout)view.findViewById(R.id.tv_layout);
        protocol=(RelativeLayout)view.findViewById(R.id.tv_protocol);
        // Resets the agree button's background image on every resume, whatever it showed before.
        tv_aggree.setBackgroundResource(R.mipmap.ic_weigouxuan);

        img_btn_liwu=(ImageView)view.findViewById(R.id.img_btn_liwu);
        lipinbanner=(LinearLayout)view.findViewById(R.id.lipinbanner);
        tv_aggree_lay=(LinearLayout)view.findViewById(R.id.tv_aggree_lay);
        check_agree=(CheckBox)view.findViewById(R.id.check_agree);
        re_check=(RelativeLayout)view.findViewById(R.id.re_check);
        re_check.setOnClickListener(this);
        // Hidden again on each resume, so showing it elsewhere lasts only until the next resume.
        tv_aggree_lay.setVisibility(View.GONE);
        img_btn_liwu.setOnClickListener(this);
        lipinbanner.setOnClickListener(this);
        btnNowGo.setOnClickListener(this);
        tv_layout.setOnClickListener(this);
        protocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.btn_now_go://立即投保
                UiUtils.log("点击-------------------立即投保时 --- "+type);
                // Reads the static AppRequestInfo.userInfo, which must be set or this tap throws.
                UmeUtils.ADDLOG(activity,"96","CarInsurance_ImmediatelyInsure",""+AppRequestInfo.userInfo.getId());
                intent.setClass(getContext(),AutoUserCarInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.img_btn_liwu://礼物
                UiUtils.log("点击-------------------礼物 --- ");
                intent.setClass(getContext(), ProblemActivity.class);
                // The gift image and the gift banner run identical steps, so both lead to the same
                // page with problem "4".
                intent.putExtra("problem","4");
                startActivity(intent);
                break;
            case R.id.lipinbanner://礼物
                UiUtils.log("点击-------------------礼物 --- ");
                intent.setClass(getContext(), ProblemActivity.class);
                intent.putExtra("problem","4");
                startActivity(intent);
                break;
            case R.id.re_check:
                UiUtils.log("点击-------------------是否   同意--- ");
                // The new state comes from type rather than from check_agree's current state; with
                // type false, as initialised, every tap checks the box.
                if (!type){
                    check_agree.setChecked(true);
                }else {
                    check_agree.setChecked(false);
                }
                break;
            case R.id.tv_protocol:
                // The protocol row uses the same ProblemActivity, told apart only by the "5"
                // extra.
                intent.setClass(getContext(), ProblemActivity.class);
                intent.putExtra("problem","5");
                startActivity(intent);
                break;
        }
    }
}
