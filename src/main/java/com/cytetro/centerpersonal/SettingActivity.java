/*
 * Settings screen that wires each row to an action: opening sub-screens, sharing, clearing the
 * image cache, toggling push notifications, checking for a new version, rating in the store and
 * signing out. Most of the state it reads or resets lives on the AppRequestInfo application
 * object: the user, token, car list, share texts and the list of activities to close at logout.
 * One MyOnClickListener class dispatches every click by view id. Slow work runs on a thread or
 * over HTTP, and its result comes back through mHandler or the response callbacks, which close the
 * progress dialog and show the follow-up dialog.
 */
package com.cytetro.centerpersonal;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.CacheCustomDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.ShowCustomDialog;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.godcar.thirdpartylogin.OnekeyShare;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    private RelativeLayout relativeBack, relativeChangePwd, relativeFileSize,
            relativeSuggest, relativeAbout, relativeEvaluate, relativeShare,
            relativeVersion;
    private TextView tvTitle, tvRight, tvFileSize;
    /**
     * Singleton loader whose disk and memory caches delFile clears, so clearing here empties them
     * for every screen that uses it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Button btnSignOut;
    /**
     * Message codes for mHandler; only SUCCESS is acted on, and any other code just closes the
     * progress dialog.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    /**
     * The Application object cast to AppRequestInfo in onCreate; it carries the user, token, car
     * list, share texts and activitiesLogin that other screens share.
     */
    private AppRequestInfo appRequestInfo;

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper
     * and lets the cache-clearing thread pass its result to the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // Closes the progress dialog that delFile opened, whatever the message code.
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:
                    cacheDialog(); // 模仿ios提示框效果
                    break;
            }
            return false;
        }
    });

    private String filePath;
    private TextView tvVersionSize;
    private ImageButton mTogBtn;
    private Boolean boolen, mboolen;
    private SharedPreferences preferences, share;
    private View shareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Has to be set before initView, which reads the cache size from this object.
        appRequestInfo = (AppRequestInfo) getApplicationContext();

        preferences = getSharedPreferences("godCarSetting", Context.MODE_PRIVATE);
        share = getSharedPreferences("tuisong", Context.MODE_PRIVATE);
        // Registers this screen so that sign-out, which finishes every activity in this list,
        // closes it too.
        appRequestInfo.activitiesLogin.add(this);
        filePath = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/cache/";
        shareView = LayoutInflater.from(this).inflate(R.layout.page_customer, null);
        initView();
        // Comes after initView because relativeChangePwd is only found there; the change-password
        // row is hidden when StringUtil.getLocationBoolean returns false for the user's mobile
        // value.
        if (!StringUtil.getLocationBoolean(appRequestInfo.userInfo.getMobile())) {

            relativeChangePwd.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the views, shows the version and cache size, applies the saved push setting and gives
     * every clickable row a MyOnClickListener.
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relativeChangePwd = (RelativeLayout) findViewById(R.id.relativeChangePwd);
        relativeFileSize = (RelativeLayout) findViewById(R.id.relativeFileSize);
        relativeSuggest = (RelativeLayout) findViewById(R.id.relativeSuggest);
        relativeAbout = (RelativeLayout) findViewById(R.id.relativeAbout);
        relativeEvaluate = (RelativeLayout) findViewById(R.id.relativeEvaluate);
        relativeShare = (RelativeLayout) findViewById(R.id.relativeShare);
        relativeVersion = (RelativeLayout) findViewById(R.id.relativeVersion);
        tvVersionSize = (TextView) findViewById(R.id.tvVersionSize);
        tvVersionSize.setText("V" + StringUtil.getVersion(SettingActivity.this));
        mTogBtn = (ImageButton) findViewById(R.id.mTogBtn);
        mTogBtn.setOnClickListener(new MyOnClickListener());
        // Push counts as on when nothing has been saved yet, because the default passed here is
        // true.
        Boolean b = PreferenceUtils.getPrefBoolean(getApplicationContext(), "bTuisong", true);
        if (b) {
            mTogBtn.setBackgroundResource(R.mipmap.ic_setting_push_selec);
            JPushInterface.resumePush(getApplicationContext()); // 恢复推送
        } else {
            mTogBtn.setBackgroundResource(R.mipmap.ic_settin_push_unsel);
            JPushInterface.stopPush(getApplicationContext()); // 停止推送
        }
        // The tag holds the current push state as a Boolean; the click handler reads and flips it,
        // so it must be set before any tap.
        mTogBtn.setTag(b);
        Log.i("fx", "取出boolen==" + b);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvFileSize = (TextView) findViewById(R.id.tvFileSize);
        btnSignOut = (Button) findViewById(R.id.btnSignOut);

        tvTitle.setText("设置");
        tvRight.setVisibility(View.GONE);
        relativeBack.setOnClickListener(new MyOnClickListener());
        relativeChangePwd.setOnClickListener(new MyOnClickListener());
        relativeAbout.setOnClickListener(new MyOnClickListener());
        relativeSuggest.setOnClickListener(new MyOnClickListener());
        btnSignOut.setOnClickListener(new MyOnClickListener());
        relativeFileSize.setOnClickListener(new MyOnClickListener());
        relativeEvaluate.setOnClickListener(new MyOnClickListener());
        relativeShare.setOnClickListener(new MyOnClickListener());

        // 显示缓存文件的大小
        tvFileSize.setText("(当前缓存" + appRequestInfo.getFileSize() + "MB)");
        relativeVersion.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Picks the action by view id and keeps no state, so a new instance for each view behaves the
     * same as a shared one.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeShare:

                    // Opens the share panel; the inner listener maps each platform item to the
                    // platform name given to shareHtmlView, and taps on other items do nothing.
                    showShare(SettingActivity.this, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.QQ_item_onclick:
                                    shareHtmlView("QQ");
                                    break;
                                case R.id.Qzone_item_onclick:
                                    shareHtmlView("QZone");
                                    break;
                                case R.id.SinaWeibo_item_onclick:
                                    shareHtmlView("SinaWeibo");
                                    break;
                                case R.id.WechatMoments_item_onclick:
                                    shareHtmlView("WechatMoments");
                                    break;
                                case R.id.Wechat_item_onclick:
                                    shareHtmlView("Wechat");
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    break;
                case R.id.btnSignOut:// 退出登录
                    // Sign-out order: clear the default preferences, blank the token, empty the
                    // car list, replace the user with an empty UserInfo, finish every registered
                    // activity including this one, blank loginInfo, then open MainActivity.
                    SharedPreferences share = PreferenceManager
                            .getDefaultSharedPreferences(SettingActivity.this);
                    PreferenceUtils.clearPreference(SettingActivity.this, share);
                    appRequestInfo.setToken("");
                    appRequestInfo.carInfos.clear();

                    UserInfo userInfo = new UserInfo();
                    appRequestInfo.userInfo = userInfo;

                    // finish only schedules each activity to close, so the rest of this case still
                    // runs in this activity.
                    for (int i = 0; i < appRequestInfo.activitiesLogin.size(); i++) {
                        appRequestInfo.activitiesLogin.get(i).finish();
                    }

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("loginInfo", "");
                    editor.commit();

                    Intent intent = new Intent(SettingActivity.this,
                            MainActivity.class);
                    intent.putExtra("set", "set");
                    intent.putExtra("set1", "");

                    startActivity(intent);

                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                    break;
                case R.id.relativeEvaluate:
                    // Opens this app's store page through a market details URI built from
                    // getPackageName, and the system picks the store app.
                    String uri = "market://details?id=" + getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(uri));
                    startActivity(i);
                    break;
                case R.id.relativeVersion:
                    checkVersion();
                    break;
                case R.id.relativeBack:
                    finish();
                    break;
                case R.id.relativeChangePwd:
                    startActivity(new Intent(SettingActivity.this,
                            ChangePwdActivity.class));
                    break;
                case R.id.relativeAbout:
                    startActivity(new Intent(SettingActivity.this,
                            AboutActivity.class));
                    break;
                case R.id.relativeSuggest:
                    startActivity(new Intent(SettingActivity.this,
                            SuggestActivity.class));
                    break;
                case R.id.relativeFileSize:
                    delFile();
                    break;
                case R.id.mTogBtn:
                    // Flips the tag: true turns push off and false turns it on, and the icon and
                    // the JPush call follow the new value.
                    if ((Boolean) v.getTag()) {
                        boolen = false;
                        v.setTag(boolen);
                        mTogBtn.setBackgroundResource(R.mipmap.ic_settin_push_unsel);
                        JPushInterface.stopPush(getApplicationContext()); // 停止推送
                    } else {
                        boolen = true;
                        v.setTag(boolen);
                        mTogBtn.setBackgroundResource(R.mipmap.ic_setting_push_selec);
                        JPushInterface.resumePush(getApplicationContext()); // 恢复推送
                    }

                    Log.i("fx", " 存入boolen==" + String.valueOf(boolen));
                    // Saved under the same bTuisong key that initView reads, so the next visit
                    // starts from this value.
                    PreferenceUtils.setPrefBoolean(getApplicationContext(), "bTuisong", boolen);

                    break;
                default:
                    break;
            }
        }

        /**
         * Hands the platform name and the shareTitle, shareUrl and shareContent entries of
         * hashMapShare to shareHtml.
         */
        private void shareHtmlView(String platform) {
            shareHtml(platform, SettingActivity.this,
                    appRequestInfo.hashMapShare.get("shareTitle"),
                    appRequestInfo.hashMapShare.get("shareUrl"),
                    appRequestInfo.hashMapShare.get("shareContent"));
        }

        /**
         * Posts the installed version to the server; a reply closes the progress dialog and then
         * either offers the update or shows a toast.
         */
        private void checkVersion() {
            DialogUtil
                    .showProgressDialog(SettingActivity.this, "");
            RequestParams params = new RequestParams();
            params.put("version", StringUtil.getVersion(SettingActivity.this));
            HttpUtils.post("http://www.carapp.example:8080/si//find/androidversion", params,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable,
                                    errorResponse);
                            // A failed request only closes the progress dialog, with no message to
                            // the user.
                            DialogUtil.cancelProgressDialog();

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            if (statusCode == 200) {
                                int code = response.optInt("code");
                                DialogUtil.cancelProgressDialog();
                                // A code of 0 sends the data string to showVersion, and any other
                                // code shows the already-latest toast. optInt yields 0 when code
                                // is absent, so such a reply also takes this branch; optString
                                // then yields an empty string, which does not end in .apk, so
                                // confirming opens nothing.
                                if (code == 0) {
                                    String url = response.optString("data");
                                    showVersion(url);
                                } else {
                                    showToast("恭喜您，已经是最新版本！");
                                }
                            }
                        }
                    });
        }
    }


    @SuppressLint("SdCardPath")
    private void showShare(boolean silent, String platform, boolean hide) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(appRequestInfo.hashMapShare.get("shareTitle"));
        // titleUrl是标题的网络链接，QQ和QQ空间等使用
        oks.setTitleUrl(appRequestInfo.hashMapShare.get("shareUrl"));
        // text是分享文本，所有平台都需要这个字段
        oks.setText(appRequestInfo.hashMapShare.get("shareContent"));
        // 分享网络图片
        oks.setImageUrl("http://www.carapp.example:8080/data/icon/152@2x-a1.png");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(appRequestInfo.hashMapShare.get("shareUrl"));
        oks.setSiteUrl(appRequestInfo.hashMapShare.get("shareUrl"));

        oks.setSilent(silent);
        oks.setDialogMode();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Same share texts as the overload above, but with a local image file, the site name set to
     * the title, and silent mode always on.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();// 关闭sso授权
        oks.setTitle(appRequestInfo.hashMapShare.get("shareTitle"));// 标题的话
        oks.setTitleUrl(appRequestInfo.hashMapShare.get("shareUrl"));// 跳转链接
        oks.setText(appRequestInfo.hashMapShare.get("shareContent"));// 文本分享
        oks.setImagePath("/sdcard/test.jpg");// 确保SDcard下面存在此张图片
        oks.setUrl(appRequestInfo.hashMapShare.get("shareUrl"));
        oks.setSite(appRequestInfo.hashMapShare.get("shareTitle"));
        oks.setSiteUrl(appRequestInfo.hashMapShare.get("shareUrl"));
        oks.setSilent(true);
        oks.show(this);
    }

    // 清除图片缓存
    private void delFile() {
        // Shown before the thread starts; mHandler closes it once the thread reports back.
        DialogUtil.showProgressDialog(SettingActivity.this, "正在清除，请稍后...");
        // The clearing runs on its own thread so deleting cache files does not block the UI, and
        // because views cannot be touched here the result goes through mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                imageLoader.clearDiscCache();
                imageLoader.clearMemoryCache();
                System.gc();
                // Sent after both caches are cleared; on the main thread it closes the progress
                // dialog and shows cacheDialog.
                mHandler.sendEmptyMessage(SUCCESS);
            }
        }).start();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same name, so Umeng can pair them into
        // one visit of this screen.
        MobclickAgent.onPageStart("设置");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置");
        MobclickAgent.onPause(this);
    }

    /**
     * 提示有新版本，确认后用浏览器打开下载地址
     */
    private void showVersion(final String url) {
        final ShowCustomDialog dialog = new ShowCustomDialog(SettingActivity.this,
                "检测到新版本，是否更新", "是", "否");
        dialog.show();
        dialog.setClicklistener(new ShowCustomDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                UiUtils.log("最新版本下载地址：" + url);
                // Nothing opens unless the address ends in .apk; a null or other address only
                // closes the dialog.
                if (url != null && url.endsWith(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Html.fromHtml turns HTML entities in the server string into plain
                    // characters, so an &amp; in the address becomes &.
                    Uri uri = Uri.parse(Html.fromHtml(url).toString());
                    intent.setData(uri);
                    intent.setPackage("com.google.android.browser");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // An explicit component for the stock browser is tried first, and when the
                    // intent is resolved it takes precedence over the package set above.
                    intent.setComponent(new ComponentName("com.android.browser",
                            "com.android.browser.BrowserActivity"));
                    // When that browser is not installed, the component and package are both
                    // cleared so that any app able to view the address can open it.
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        intent.setComponent(null);
                        intent.setPackage(null);
                    }
                    SettingActivity.this.startActivity(intent);
                }
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 清除缓存成功提示框
     */
    @SuppressWarnings("deprecation")
    private void cacheDialog() {

        final CacheCustomDialog dialog = new CacheCustomDialog(
                SettingActivity.this, "清除缓存成功", "确定");
        dialog.show();
        dialog.setClicklistener(new CacheCustomDialog.ClickCacheListenerInterface() {

            @Override
            public void doConfirm() {
                // Shows 0MB without measuring the cache again, since both caches were just
                // cleared.
                tvFileSize.setText("(当前缓存0MB)");
                dialog.dismiss();
            }
        });

    }

}
