/*
 * A side popup for choosing a shop type from five exclusive marks, a two-way text option and a
 * separate toggle, which reports the choice to the caller's Handler when submitted. The
 * constructor inflates the layout, attaches one shared click listener to every control, highlights
 * the mark that matches the shangjia string passed in, and dims the host activity. The clicks
 * change three fields: shangjia, ziying and isOwn. Submit packs them into a Message and closes the
 * popup. Cancel clears them but leaves the popup open.
 */
package com.cytetro.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.ShopInfoType;
import com.cytetro.bean.ShopType;
import com.cytetro.godcar.R;

import dev.dworks.libs.astickyheader.SectionedGridAdapter;

import java.util.ArrayList;

/**
 * Takes the host Activity, a Handler that receives the submitted choice, a listener that is stored
 * but never attached here, and the shop type to preselect.
 */
public class PublishSelectPicPopupWindow extends PopupWindow {

    private View mMenuView;
    private Button btnSubmit, btnCancle;//头部控件
    private String shangjia = "";
    private ArrayList<String> groupList = new ArrayList<String>();
    private ArrayList<ArrayList<ShopInfoType>> memberList = new ArrayList<ArrayList<ShopInfoType>>();
    private ArrayList<ShopInfoType> types = new ArrayList<ShopInfoType>();
    private ArrayList<SectionedGridAdapter.Section> sections = new ArrayList<SectionedGridAdapter.Section>();
    private String title = "";
    private Activity context;
    private ArrayList<Integer> groupIndex = new ArrayList<Integer>();
    private int count = 0;
    private MyclinckLisner mylesenter = new MyclinckLisner();
    private ShopType shopType;
    private Handler handler;
    private TextView tv_proprietary, tv_not_proprietary;
    private ImageView imgChecked, imgChecked2, imgChecked3, imgChecked4, imgChecked5, imgChecked6;
    private View.OnClickListener screeningLisnter;
    private boolean isOwn = false;
    /**
     * This value, isOwn and shangjia are the three pieces of state sent on submit. Each new
     * instance starts with ziying 0 and isOwn false, so only shangjia carries over from the
     * caller.
     */
    private int ziying = 0;// 自营 1，非自营 2，未选 0
    private AppRequestInfo appRequestInfo;

    @SuppressWarnings("deprecation")
    public PublishSelectPicPopupWindow(final Activity context, Handler handler, View.OnClickListener screeningLisnter, String shangjia) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.shangjia = shangjia;
        this.screeningLisnter = screeningLisnter;

        // The application object must be an AppRequestInfo, or this cast throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) context.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout's own root params are not applied and the popup
        // size comes from setWidth and setHeight below.
        mMenuView = inflater.inflate(R.layout.activity_shop_type, null);
        btnSubmit = (Button) mMenuView.findViewById(R.id.btnSubmit);
        btnCancle = (Button) mMenuView.findViewById(R.id.btnCancle);
        tv_proprietary = (TextView) mMenuView.findViewById(R.id.tv_proprietary);
        tv_not_proprietary = (TextView) mMenuView.findViewById(R.id.tv_not_proprietary);
        imgChecked = (ImageView) mMenuView.findViewById(R.id.imgChecked);
        imgChecked2 = (ImageView) mMenuView.findViewById(R.id.imgChecked2);
        imgChecked3 = (ImageView) mMenuView.findViewById(R.id.imgChecked3);
        imgChecked4 = (ImageView) mMenuView.findViewById(R.id.imgChecked4);
        imgChecked5 = (ImageView) mMenuView.findViewById(R.id.imgChecked5);
        imgChecked6 = (ImageView) mMenuView.findViewById(R.id.imgChecked6);
        // One MyclinckLisner instance handles every control, and onClick tells them apart by view
        // id.
        btnSubmit.setOnClickListener(mylesenter);
        btnCancle.setOnClickListener(mylesenter);
        tv_proprietary.setOnClickListener(mylesenter);
        tv_not_proprietary.setOnClickListener(mylesenter);
        imgChecked.setOnClickListener(mylesenter);
        imgChecked2.setOnClickListener(mylesenter);
        imgChecked3.setOnClickListener(mylesenter);
        imgChecked4.setOnClickListener(mylesenter);
        imgChecked5.setOnClickListener(mylesenter);
        imgChecked6.setOnClickListener(mylesenter);
        // shangjia must be non-null, because equals is called on it. A value that matches none of
        // the five strings leaves every mark unhighlighted, and imgChecked6 is never preselected.
        if (shangjia.equals("\u5a34\u6ece\u515b\u7ed7\ufffd")) {
            imgChecked.setImageResource(R.drawable.carinfolist_select_high);
        } else if (shangjia.equals("\u5a62\u579b\u665d\u704f\ufffd")) {
            imgChecked2.setImageResource(R.drawable.carinfolist_select_high);
        } else if (shangjia.equals("\u5a34\u6ec4\u5cb8\u9239\u5825\u67c5\u951f\ufffd")) {
            imgChecked3.setImageResource(R.drawable.carinfolist_select_high);
        } else if (shangjia.equals("\u5a11\u64c4\u62f7\u95b8\u6b0f\u5632\u7ee8\ufffd")) {
            imgChecked4.setImageResource(R.drawable.carinfolist_select_high);
        } else if (shangjia.equals("\u6fde\uff46\u00ea\u9424\ufffd")) {
            imgChecked5.setImageResource(R.drawable.carinfolist_select_high);
        }
        //获取全局变量
        appRequestInfo = ((AppRequestInfo) context.getApplicationContext());
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(800);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //设置半透明
        backgroundAlpha(context, 0.5f);//0.0-1.0
        //添加pop窗口关闭事件
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whether it comes from submit or any
                // other path.
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // lp.alpha sets the opacity of the whole activity window, not only a backdrop. The changed
        // params take effect only when they are passed back through setAttributes. FLAG_DIM_BEHIND
        // is added on every call and never cleared, including when the alpha is restored to 1.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Unhighlights only the five exclusive shop-type marks. The text options and the imgChecked6
     * toggle are independent selections, so they keep their state.
     */
    private void resetData() {
        imgChecked.setImageResource(R.drawable.carinfolist_select_normal);
        imgChecked2.setImageResource(R.drawable.carinfolist_select_normal);
        imgChecked3.setImageResource(R.drawable.carinfolist_select_normal);
        imgChecked4.setImageResource(R.drawable.carinfolist_select_normal);
        imgChecked5.setImageResource(R.drawable.carinfolist_select_normal);
    }

    /**
     * Visual counterpart of cancel. It returns both text options and all six marks, including the
     * toggle, to their unselected images. The fields are cleared by the caller, not here.
     */
    private void reset() {
        tv_proprietary.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_shearch0), null, null, null);
        tv_not_proprietary.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_shearch0), null, null, null);
        imgChecked.setImageResource(R.drawable.carinfolist_select_normal);
        imgChecked2.setImageResource(R.drawable.carinfolist_select_normal);
        imgChecked3.setImageResource(R.drawable.carinfolist_select_normal);
        imgChecked4.setImageResource(R.drawable.carinfolist_select_normal);
        imgChecked5.setImageResource(R.drawable.carinfolist_select_normal);
        imgChecked6.setImageResource(R.drawable.carinfolist_select_normal);
    }

    /**
     * A single shared listener. Every case changes the fields and the matching images together, so
     * what is shown and what submit sends stay in step.
     */
    private class MyclinckLisner implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSubmit:
                    // obj carries shangjia, arg1 encodes isOwn (1 or 0) and arg2 the text option
                    // (1 自营, 2 非自营, 0 none). The message is sent before dismiss(), so the
                    // handler gets it even though the dismiss listener then runs.
                    Message msg = new Message();
                    msg.obj = shangjia;
                    msg.arg2 = ziying;
                    if (isOwn == true) {
                        msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    handler.sendMessage(msg);
                    dismiss();
                    break;
                // The popup stays open after cancel. A following submit would send an empty
                // shangjia, arg1 0 and arg2 0 unless the user picks again.
                case R.id.btnCancle:
                    // Writes a verbose log entry under the tag "jlj" when cancel is tapped.
                    Log.v("jlj", "\u95bb\u612e\u61d3\u9364\ufffd//\u95c1\u63d2\u79f6\u9424\ufffd//\u95c1\u63d2\u79f6\u9424\ufffd//\u95c1\u63d2\u79f6\u9424\ufffd//\u95c1\u63d2\u79f6\u9424\ufffd//\u95c1\u63d2\u79f6\u9424\ufffd---");
                    shangjia = "";
                    isOwn = false;
                    ziying = 0;
                    reset();
                    break;
                // The two text options are mutually exclusive. Tapping one sets its icon and
                // resets the other's, and tapping the selected one again keeps it selected. Only
                // cancel returns ziying to 0.
                case R.id.tv_proprietary:
                    ziying = 1;
                    tv_not_proprietary.setCompoundDrawablesWithIntrinsicBounds(context
                            .getResources().getDrawable(R.drawable.ic_shearch0), null, null, null);
                    tv_proprietary.setCompoundDrawablesWithIntrinsicBounds(context
                            .getResources().getDrawable(R.drawable.ic_shearch1), null, null, null);
                    break;
                case R.id.tv_not_proprietary:
                    ziying = 2;
                    tv_proprietary.setCompoundDrawablesWithIntrinsicBounds(context
                            .getResources().getDrawable(R.drawable.ic_shearch0), null, null, null);
                    tv_not_proprietary.setCompoundDrawablesWithIntrinsicBounds(context
                            .getResources().getDrawable(R.drawable.ic_shearch1), null, null, null);
                    break;
                // The tapped mark keeps its shop type in shangjia, the value that the constructor
                // preselects it for. resetData() runs first so only that mark stays highlighted.
                case R.id.imgChecked:
                    shangjia = "\u5a34\u6ece\u515b\u7ed7\ufffd";
                    resetData();
                    imgChecked.setImageResource(R.drawable.carinfolist_select_high);
                    break;
                case R.id.imgChecked2:
                    shangjia = "\u5a62\u579b\u665d\u704f\ufffd";
                    resetData();
                    imgChecked2.setImageResource(R.drawable.carinfolist_select_high);
                    break;
                case R.id.imgChecked3:
                    shangjia = "\u5a34\u6ec4\u5cb8\u9239\u5825\u67c5\u951f\ufffd";
                    resetData();
                    imgChecked3.setImageResource(R.drawable.carinfolist_select_high);
                    break;
                case R.id.imgChecked4:
                    shangjia = "\u5a11\u64c4\u62f7\u95b8\u6b0f\u5632\u7ee8\ufffd";
                    resetData();
                    imgChecked4.setImageResource(R.drawable.carinfolist_select_high);
                    break;
                case R.id.imgChecked5:
                    shangjia = "\u6fde\uff46\u00ea\u9424\ufffd";
                    resetData();
                    imgChecked5.setImageResource(R.drawable.carinfolist_select_high);
                    break;
                case R.id.imgChecked6:
                    // The toggle does nothing while the application has no default car, either
                    // null or an empty string, so isOwn cannot become true then and submit sends
                    // arg1 0.
                    if (appRequestInfo.getDefCar() == null || "".equals(appRequestInfo.getDefCar())) {
                        return;
                    }
                    // Flips on each tap. The first tap sets isOwn true and the high image, and a
                    // second tap sets it back to false and the normal image.
                    if (isOwn == true) {
                        imgChecked6.setImageResource(R.drawable.carinfolist_select_normal);
                        isOwn = false;
                    } else {
                        imgChecked6.setImageResource(R.drawable.carinfolist_select_high);
                        isOwn = true;
                    }

                    break;
            }

        }
    }
}
