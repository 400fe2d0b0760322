/*
 * Base for the app's fragments, giving them a shared lifecycle and common dialogs. A subclass
 * supplies a layout id and an initView hook: the layout is inflated and bound with ButterKnife in
 * onCreateView, then initView runs once the activity is created. RxJava subscriptions registered
 * through addSubscription are all unsubscribed in onDestroy. It also offers a loading dialog built
 * in onCreate, a login prompt, and an expired-session prompt that wipes stored login data before
 * opening the login screen.
 */
package com.cytetro.application.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.widget.CustomProgressDialog;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class  BaseFragment extends Fragment{

    private Dialog shareDialog;
    private CountTimer countTimer;
    private CompositeSubscription mCompositeSubscription;
    private CustomProgressDialog mProgressView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the host activity's status bar whenever a fragment is created, so every subclass
        // gets the same color.
        StatusBarUtil.setColor2(getActivity(), getResources().getColor(R.color.m_d9));
        mProgressView = new CustomProgressDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        // A result of zero or below means the subclass has no layout of its own, and the default
        // fragment view is used instead.
        if (getContentResId() > 0){
            rootView = inflater.inflate(getContentResId(),container,false);
        }else{
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        // Binding happens before initView runs, so fields injected by ButterKnife are already set
        // when subclasses set up their views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The composite is not recreated afterwards, and RxJava's CompositeSubscription
        // unsubscribes anything added to it after this point right away.
        onUnsubscribe();

    }
    public void onUnsubscribe() {
        if (mCompositeSubscription!=null){
            mCompositeSubscription.unsubscribe();
        }
    }

    public void toastShow(String str){
        // Concatenating with an empty string turns a null argument into the text null instead of
        // passing null on.
        Toast.makeText(getActivity(), "" + str, Toast.LENGTH_SHORT).show();
    }


    public void addSubscription(Subscription s) {
        // Created lazily on the first subscription, so a fragment that never subscribes has
        // nothing to release in onDestroy.
        if (mCompositeSubscription == null) {
            mCompositeSubscription=new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }


    protected abstract int getContentResId();

    protected abstract void initView(View root);

    //展示去登录的弹框
    protected void showNotLogin(){
        final CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        // The user has to pick a button; a back press does not close the prompt.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                final Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }



    /**
     * Countdown whose ticks do nothing; only the end matters, when it closes shareDialog and
     * cancels countTimer, so both fields must be assigned before a timer is started.
     */
    class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            shareDialog.dismiss();
            countTimer.cancel();
        }
    }
    protected void showToken(){
        final CustomPromptDialog dialog = new CustomPromptDialog(getActivity(), "温馨提示", "你的登录已过期，请重新登录!", "确定", "取消");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // The cast assumes the application object is an AppRequestInfo.
                AppRequestInfo info = (AppRequestInfo) getActivity().getApplicationContext();
                SharedPreferences settings = getActivity().getSharedPreferences("godCarSetting", Context.MODE_PRIVATE);
                // Logout clears state in several places: the icon preference, the default shared
                // preferences, the token, the cached car list, the static user info and the saved
                // loginInfo string, so nothing of the old session is left.
                PreferenceUtils.setPrefString(getActivity(), "icon", "");
                SharedPreferences customSharedPreference = PreferenceManager.getDefaultSharedPreferences(getActivity());
                PreferenceUtils.clearPreference(getActivity(), customSharedPreference);
                info.setToken("");
                info.carInfos.clear();
                AppRequestInfo.userInfo = new UserInfo();
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("loginInfo", "");
                // commit writes synchronously, so the cleared login info is stored before the
                // login screen starts.
                editor.commit();
                Intent intent = new Intent(getActivity(), LoginActivity.class);//跳到登录界面重新登录
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
            }
        });
    }

    //加载的loading
    public void showProgress() {
        // Checking isShowing keeps repeated calls from showing the dialog twice.
        if (mProgressView != null && !mProgressView.isShowing()) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = mProgressView.getWindow().getAttributes();  //获取对话框当前的参数值
            // Stretches the dialog to the full display width before it is shown.
            p.width = display.getWidth(); //宽度设置为屏幕
            mProgressView.getWindow().setAttributes(p);
            mProgressView.show();
            mProgressView.mySetVisibility();
        }
    }

    public void hideProgress() {
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }
    /**
     * Fragments get no key callbacks from the framework, so this runs only when other code
     * forwards key events to the fragment.
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);
}
