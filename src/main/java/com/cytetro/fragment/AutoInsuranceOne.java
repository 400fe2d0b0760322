package com.cytetro.fragment;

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
import com.cytetro.godcar.autoInsurance.AutoUserCarInfoActivity;
import com.cytetro.godcar.newui.ProblemActivity;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;

/**
 * One click listener serves every tappable view, and the view id picks the branch.
 */
public class AutoInsuranceOne extends Fragment implements View.OnClickListener {
    private Activity activity;
    private View view;
    private TextView btnNowGo;
    private Button tv_aggree;
    private RelativeLayout tv_layout;
    private ImageView img_btn_liwu;
    private LinearLayout lipinbanner;
    private LinearLayout tv_aggree_lay;
    private CheckBox check_agree;


    /**
     * Read by the re_check branch: false leads to checking the box, true to unchecking it.
     */
    private boolean type=false;  //同意选中





    private RelativeLayout protocol;
    private AppRequestInfo appRequestInfo;




    private RelativeLayout re_check;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.auto_insurance_one, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the application class to be AppRequestInfo.
        appRequestInfo = (AppRequestInfo) activity.getApplicationContext();
        // Runs on every resume, finding the views again and registering this fragment as their
        // listener, which replaces the earlier registration.
        initView();
    }

    private void initView() {
        btnNowGo = (TextView) view.findViewById(R.id.btn_now_go);

        tv_aggree=(Button)view.findViewById(R.id.tv_aggree);
        tv_layout=(RelativeLayout) view.findViewById(R.id.tv_layout);
        protocol=(RelativeLayout)view.findViewById(R.id.tv_protocol);

        // Resets the agree button's background each time the views are bound.
        tv_aggree.setBackgroundResource(R.mipmap.ic_weigouxuan);


        //礼物
        img_btn_liwu=(ImageView) view.findViewById(R.id.img_btn_liwu);
        lipinbanner=(LinearLayout)view.findViewById(R.id.lipinbanner);

        //同意
        tv_aggree_lay=(LinearLayout) view.findViewById(R.id.tv_aggree_lay);
        check_agree=(CheckBox)view.findViewById(R.id.check_agree);



        re_check=(RelativeLayout) view.findViewById(R.id.re_check);
        re_check.setOnClickListener(this);



        // The agreement row is hidden on every bind, whatever its state in the layout.
        tv_aggree_lay.setVisibility(View.GONE);

        //礼物的点击
        img_btn_liwu.setOnClickListener(this);
        lipinbanner.setOnClickListener(this);
        btnNowGo.setOnClickListener(this);
        tv_layout.setOnClickListener(this);

        protocol.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // One Intent is made per click, and each branch sets its own target class; the re_check
        // branch never starts it.
        Intent intent= new Intent();
        switch (view.getId()) {
            // The gift image and the gift banner lead to the same screen with problem "4"; the
            // protocol row uses "5".
            case R.id.img_btn_liwu:
                UiUtils.log("点击-------------------礼物 --- ");
                intent.setClass(getContext(), ProblemActivity.class);
                intent.putExtra("problem", "4");

                startActivity(intent);


                break;


            case R.id.lipinbanner:
                UiUtils.log("点击-------------------礼物 --- ");
                intent.setClass(getContext(), ProblemActivity.class);
                intent.putExtra("problem", "4");

                startActivity(intent);


                break;




            case R.id.tv_protocol:  //用户协议

                intent.setClass(getContext(), ProblemActivity.class);
                intent.putExtra("problem", "5");

                startActivity(intent);

                break;


            case R.id.re_check:

                UiUtils.log("点击-------------------是否   同意--- ");
                // Only the checkbox changes here; type keeps its value, so repeated taps take the
                // same branch.
                if(!type){  //是否选中
                    check_agree.setChecked(true);
                }else {
                    check_agree.setChecked(false);
                }



                break;
            case R.id.btn_now_go:
                UiUtils.log("点击-------------------立即投保时 --- "+type);

                // 投保打点统计
                UmeUtils.ADDLOG(activity, "96", "CarInsurance_ImmediatelyInsure","" + appRequestInfo.userInfo.getId());

                // Navigation does not check the agreement box, so the next screen opens whatever
                // its state.
                intent.setClass(getContext(), AutoUserCarInfoActivity.class);
                startActivity(intent);




                break;

        }
    }


}
