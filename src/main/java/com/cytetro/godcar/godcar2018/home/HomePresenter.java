/*
 * Presenter for the home screen: each public method issues API calls through apiStores, registers
 * a Subscriber with addSubscription, and hands results or error text to the attached HomeMVPview.
 * Most handlers treat a response code of 0 as success and show the server message otherwise.
 * CheckVersion starts two independent requests: one leads to VersionHint and a one-time update
 * prompt, the other may open a coupon dialog built here. User-dependent calls read the static
 * AppRequestInfo.userInfo, and getMobileStatus writes its user type back there.
 */
package com.cytetro.godcar.godcar2018.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.bean.VersionData;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.my.myCoupon.MyCouponActivity;
import com.cytetro.godcar.homepage.bean.CardStatus;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.UiUtils;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Subscriber;

public class HomePresenter extends BasePresenter<HomeMVPview> {

    /**
     * Preference key that records that the update prompt has already been shown.
     */
    public static final String is_show_updatversion = "showUpdaVersion";

    public HomePresenter(HomeMVPview homeMVPview) {
        super();
        // The view is attached at construction, so mvpView is usable by every call below.
        attachView(homeMVPview);
    }

    public void getHotAct() {
        addSubscription(apiStores.getHomeBanner(), new Subscriber<BaseData<HomeBannerBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());

            }

            @Override
            public void onNext(BaseData<HomeBannerBean> s) {
                // With code 0, an empty list is only logged and the view is not updated; a
                // non-empty content object goes to setHotAct.
                if (s.getCode() == 0) {
                    if (s.getContent().getList().size() == 0) {
                        UiUtils.log("没有活动");
                        return;
                    } else
                        mvpView.setHotAct(s.getContent());
                } else {
                    mvpView.showMgs(s.getMsg());
                }

            }
        });

    }

    public void getcarList(AppRequestInfo appRequestInfo) {
        mvpView.showLoading();
        // A user id of 0 skips the request, and the loading indicator is hidden immediately so it
        // does not stay up.
        if (AppRequestInfo.userInfo.getId() == 0) {
            mvpView.hideLoading();
            return;
        }
        // The token comes from the passed instance while the user id comes from the static
        // userInfo.
        addSubscription(apiStores.CAR_LIST(AppRequestInfo.userInfo.getId(), appRequestInfo.getToken()), new Subscriber<BaseData<List<CarInfo>>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Every error is treated as an expired token and reported through showTokenPast.
                UiUtils.log("token 过期：" + e.getMessage());
                mvpView.hideLoading();
                mvpView.showTokenPast();

            }

            @Override
            public void onNext(BaseData<List<CarInfo>> listBaseData) {
                mvpView.hideLoading();
                // Any non-null response is passed to the view whatever its code; only a null body
                // counts as an expired token.
                if (listBaseData != null) {
                    mvpView.CAR_LIST(listBaseData);
                    UiUtils.log("token 过期：" + listBaseData.toString());

                } else {
                    mvpView.showTokenPast();
                }
            }
        });
    }

    /*
        未读消息数量
     */
    public void getMsgCount(AppRequestInfo appRequestInfo) {
        mvpView.showLoading();
        // Errors only hide the loading indicator, and the count is set only when the code is 0.
        addSubscription(apiStores.getMessageCount(AppRequestInfo.userInfo.getId()), new Subscriber<BaseData<Integer>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();
            }

            @Override
            public void onNext(BaseData<Integer> integerBaseData) {
                mvpView.hideLoading();
                if (integerBaseData.getCode() == 0) {
                    mvpView.setMsgCount(integerBaseData.getContent());
                }
            }
        });

    }

    /*
    判断版本是否要更新
     */
    public void CheckVersion(final Context context, final String versionCode, final int type) {
        // The two requests in this method run independently; a failure in one does not stop the
        // other.
        addSubscription(apiStores.CheckVersion(versionCode), new Subscriber<BaseData<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());

            }

            @Override
            public void onNext(BaseData<String> baseData) {
                if (baseData.getCode() == 0) {
                    // The response content is passed on as the url for the update prompt.
                    VersionHint(context, versionCode, baseData.getContent());
                }
            }
        });

        // Read as a raw body and parsed here with org.json rather than mapped to BaseData.
        addSubscription(apiStores.give(versionCode, type), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() consumes the body, so it is read once and parsed from the resulting
                    // text.
                    String str = responseBody.string();
                    JSONObject jsonObject =new JSONObject(str);
                    UiUtils.log("获取版本更新优惠券结果："+jsonObject.toString());
                    // optInt returns 0 when "code" is missing, so such a body counts as success; a
                    // missing "num" or "amount" then makes getString throw, which the catch below
                    // only logs.
                    int code = jsonObject.optInt("code");
                    if(code == 0){
                        showcarp(context,jsonObject.getString("num"),jsonObject.getString("amount"));
                    }
                } catch (Exception e) {
                    UiUtils.logd(  "获取版本更新优惠券 错误：" + e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    /*
    提示版本是否要更新
     */
    private void VersionHint(final Context context, final String versionCode, final String url) {
        // The second argument is always 1 here.
        addSubscription(apiStores.VersionHint(versionCode, 1), new Subscriber<BaseData<VersionData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());
            }

            @Override
            public void onNext(BaseData<VersionData> baseData) {
                if (baseData.getCode() == 0) {
                    // The flag is set before the prompt is shown, so once it is true later
                    // successful checks skip the prompt.
                    boolean show = CacheUtils.getBoolean(context, is_show_updatversion, false);
                    if (!show) {
                        CacheUtils.putBoolean(context, is_show_updatversion, true);
                        mvpView.ShowUpdataVersion(url, baseData.getContent());
                    }
                }
            }
        });
    }

    /**
     * The third argument carries the amount read from the "amount" field.
     */
    private void showcarp(final Context context, String num, String gameId) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.version_data_dialog2, null);
        //确定按钮
        TextView updata = (TextView) inflate.findViewById(R.id.updata);
        //取消掉背景
        RelativeLayout bgView = (RelativeLayout) inflate.findViewById(R.id.re_bg_updata);
        TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
        TextView tv_amount = (TextView) inflate.findViewById(R.id.tv_amount);

        // The count is suffixed with 张 and the amount wrapped as "价值：…元" in the dialog.
        tv_num.setText(num+"张");
        tv_amount.setText("价值："+gameId+"元");


        // Cancelable by back press and by touching outside the content area.
        final Dialog dialog = new Dialog(context, R.style.dialogAll);
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        //按钮跳转到我的优惠券
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens the user's coupon list.
                dialog.dismiss();
                Intent intent =new Intent(context, MyCouponActivity.class);
                context.startActivity(intent);
            }
        });
        //背景取消隐藏
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background layer only closes the dialog.
                dialog.dismiss();
            }
        });
    }

    /*
     判断该手机是否绑定.
    */
    public void getMobileStatus(AppRequestInfo appRequestInfo) {
        addSubscription(apiStores.getMobileStatus(AppRequestInfo.userInfo.getId()), new Subscriber<BaseData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.showMgs(e.getMessage());

            }

            @Override
            public void onNext(BaseData baseData) {
                UiUtils.log("验证手机号是否绑定：" + baseData.toString());
                // Code 0 sets user type 0; any other code sets 1. On a network error the type is
                // left unchanged.
                if (baseData.getCode() == 0) {
                    appRequestInfo.userInfo.setUserType(0);
                } else {
                    appRequestInfo.userInfo.setUserType(1);
                }
            }
        });

    }

        /*
    获取卡片状态列表.
   */
        public void getURLs() {
            addSubscription(apiStores.getURLS(), new Subscriber<BaseData<List<CardStatus>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mvpView.showMgs(e.getMessage());

                }

                @Override
                public void onNext(BaseData<List<CardStatus>> baseData) {
                    if (baseData.getCode() == 0) {
                        // A successful response with null or empty content leaves the view
                        // untouched.
                        if (baseData.getContent() != null && baseData.getContent().size() > 0) {
                            mvpView.setURLs(baseData.getContent());
                        }
                    } else {
                        mvpView.showMgs(baseData.getMsg());
                    }
                }
            });

    }
}
