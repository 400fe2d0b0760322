/*
 * Runs the settings screen. It reads session state from the application object (token, user info,
 * cars) to fill the user rows. It keeps the push switch and JPush in line with a saved preference.
 * It clears the image cache on a worker thread and reports back through a handler that shows
 * CacheCustomDialog. onCreate asks the presenter for a version check, and its answer arrives in
 * checkVersion. That answer sets the flag and download address that the version row later uses to
 * choose between a toast and the update dialog. Logging out clears preferences and the in-memory
 * session, then closes the screen.
 */
package com.cytetro.godcar.godcar2018.my.mysetting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.bean.UserInfo;
import com.cytetro.centerpersonal.AboutActivity;
import com.cytetro.centerpersonal.ChangePwdActivity;
import com.cytetro.centerpersonal.SuggestActivity;
import com.cytetro.godcar.godcar2018.Public.MyWebViewClient;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.mysetting.UserInfo.UserInfomationActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.BandUserPhoneActivity;
import com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps.HasBandPhoneActivity;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设置  主页面
 */

public class SettingActivity extends MvpActivity<SettingPresenter> implements SettingView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.userInforImag)
    ImageView userInforImag;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.userInformation)
    RelativeLayout userInformation;
    @BindView(R.id.userPasImag)
    ImageView userPasImag;
    @BindView(R.id.pas)

    TextView pas;
    @BindView(R.id.userPas)
    RelativeLayout userPas;
    @BindView(R.id.cashAppImag)
    ImageView cashAppImag;
    @BindView(R.id.cashApp)
    TextView cashApp;
    @BindView(R.id.cashAppLayout)
    RelativeLayout cashAppLayout;
    @BindView(R.id.pingFen)
    RelativeLayout pingFen;
    @BindView(R.id.aboutApp)
    RelativeLayout aboutApp;
    @BindView(R.id.backLogin)
    TextView backLogin;
    @BindView(R.id.shopIamge)
    ImageView shopIamge;
    @BindView(R.id.subject)
    RelativeLayout subject;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.head_top)
    RelativeLayout headTop;
    @BindView(R.id.appVesion)
    TextView appVesion;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.userPhoneImag)
    ImageView userPhoneImag;
    @BindView(R.id.userPhone)
    RelativeLayout userPhone;
    @BindView(R.id.informationShow)
    CheckBox informationShow;
    /**
     * Private preferences file whose loginInfo entry is blanked on logout.
     */
    private SharedPreferences preferences;
    private SharedPreferences share;
    private Intent intent;
    private boolean isDefault = true;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Message codes handled by mHandler; the cache-clearing thread sends SUCCESS.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    /**
     * Set only by checkVersion, so until the presenter answers, a tap on the version row reports
     * that the app is already up to date.
     */
    private boolean version = false;  //是否要更新版本
    private String vesionUpdataAddress = "";  //版本更新的地址
    /**
     * Filled in onResume and read by the bind-phone click to pick which activity to open.
     */
    private String phoneNum = "";  //绑定的手机号
    //版本更新需要的权限
    private int RC_CAMERA_PERM = 10002;//读写设置权限回调常量
    String[] perms = {Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_PHONE_STATE};
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);
        tvTitle.setText("设置");
        // The application object must be an AppRequestInfo, because every session value this
        // screen shows or clears is read from it.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        preferences = getSharedPreferences("godCarSetting", Activity.MODE_PRIVATE);
        share = getSharedPreferences("tuisong", MODE_PRIVATE);
        // The cache size is read once here; onResume does not refresh it, and after a clear only
        // the handler updates this label.
        cashApp.setText("当前缓存" + appRequestInfo.getFileSize() + "MB");
        // The result comes back later through checkVersion, not as a return value.
        mvpPresenter.CheckVersion(this, StringUtil.getVersion(this),appRequestInfo.userInfo.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The password row is hidden when the account has a mobile number for which
        // StringUtil.getLocationBoolean returns false. Nothing here makes it visible again, so it
        // stays hidden while this activity lives.
        if(!StringUtil.isEmpty(appRequestInfo.userInfo.getMobile()) && !StringUtil.getLocationBoolean(appRequestInfo.userInfo.getMobile())) {
            userPas.setVisibility(View.GONE);
        }
        // The default of true means push counts as on until the user turns it off. Applying the
        // saved state to JPush on every resume keeps the push service matched to the preference.
        if (PreferenceUtils.getPrefBoolean(getApplicationContext(), "bTuisong", true)){
            informationShow.setChecked(true);
            JPushInterface.resumePush(getApplicationContext());
        }else {
            informationShow.setChecked(false);
            JPushInterface.stopPush(getApplicationContext());
        }
        // Attached after the setChecked calls above, so on the first resume those calls cannot
        // trigger a preference write. Each resume replaces the listener with a new one that does
        // the same thing.
        informationShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                    PreferenceUtils.setPrefBoolean(getApplicationContext(), "bTuisong", true);
                }else {
                    JPushInterface.stopPush(getApplicationContext());
                    PreferenceUtils.setPrefBoolean(getApplicationContext(), "bTuisong", false);
                }
            }
        });
        // Login state depends only on whether the token is empty.
        if (StringUtil.isEmpty(appRequestInfo.getToken())) {
            userName.setText("未登陆");
            phone.setText("无");
        } else {
            String nickName = appRequestInfo.userInfo.getNickName();
            userName.setText(StringUtil.isEmpty(nickName) ? "" : nickName);
            // When logged out this value is not reset. The bind-phone click checks the token
            // first, so a leftover value is never used.
            phoneNum = appRequestInfo.userInfo.getPhoneBackups();
            if (!StringUtil.isEmpty(appRequestInfo.userInfo.getPhoneBackups())) {
                phone.setText(phoneNum);
            } else {
                phone.setText("无");
            }
        }
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    /**
     * Rows that need an account check the token first, show the not-logged-in prompt and return
     * without starting anything.
     */
    @OnClick({R.id.relativeBack, R.id.userInformation, R.id.userPhone, R.id.userPas, R.id.subject,
            R.id.aboutApp, R.id.backLogin, R.id.pingFen, R.id.appVesionLayout, R.id.cashAppLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:  //返回
                finish();
                break;
            case R.id.userInformation:   //个人信息
                if (StringUtil.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                    return;
                }
                intent = new Intent(this, UserInfomationActivity.class);
                startActivity(intent);
                break;
            case R.id.userPhone:  //绑定手机号
                if (StringUtil.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                    return;
                }
                // A bound number opens the screen that shows it. Otherwise the bind screen opens
                // with an action string that marks this as a first binding.
                if (!StringUtil.isEmpty(phoneNum)) {
                    intent = new Intent(this, HasBandPhoneActivity.class);
                } else {
                    intent = new Intent(this, BandUserPhoneActivity.class);
                    intent.setAction("首次绑定");
                }
                startActivity(intent);
                break;
            case R.id.userPas:   //修改密码
                if  (StringUtil.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                    return;
                }
                intent = new Intent(this, ChangePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.cashAppLayout:   //清除缓存
                delFile();
                break;
            case R.id.pingFen: {   //给个评分
                // Builds a market URI from this app's own package name so the store opens on this
                // app's page.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            }
            case R.id.aboutApp:  //关于大神
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            // Logging out clears the icon preference, the default shared preferences, the token,
            // the car list, the user object and the saved loginInfo. commit() writes
            // synchronously, so the blank login entry is stored before finish() runs.
            case R.id.backLogin:   //退出登陆
                PreferenceUtils.setPrefString(this, "icon", "");
                PreferenceUtils.clearPreference(this, PreferenceManager.getDefaultSharedPreferences(this));
                appRequestInfo.setToken("");
                appRequestInfo.carInfos.clear();
                UserInfo userInfo = new UserInfo();
                appRequestInfo.userInfo = userInfo;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("loginInfo", "");
                editor.commit();
                finish();
                break;
            case R.id.appVesionLayout:
                // The update dialog opens only if checkVersion reported a newer version;
                // vesionUpdataAddress is then the address it delivered.
                if (version) {
                    showDialogData(vesionUpdataAddress);
                } else {
                    toastShow("已经是最新版本");
                }
                break;
            case R.id.subject: //意见反馈
                if  (StringUtil.isEmpty(appRequestInfo.getToken())) {
                    showNotLogin();
                    return;
                }
                intent = new Intent(this, SuggestActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a progress dialog on the UI thread, then clears the disk and memory image caches on a
     * new thread because removing cache files is file I/O. Views must not be touched from that
     * thread, so the result goes back to the UI through mHandler.
     */
    private void delFile() {  //删除缓存
        DialogUtil.showProgressDialog(this, "正在清除，请稍后...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                imageLoader.clearDiscCache();   //清除磁盘中的图片缓存
                imageLoader.clearMemoryCache();
                System.gc();
                mHandler.sendEmptyMessage(SUCCESS);
            }
        }).start();
    }

    /**
     * Built while the activity is constructed, so it is bound to that thread's looper and
     * handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress dialog is dismissed before the switch, so it closes whatever the
            // message code is.
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:
                    final CacheCustomDialog dialog = new CacheCustomDialog(SettingActivity.this,"清除缓存成功","确定");
                    dialog.show();
                    // The listener is set after show(), which still works because
                    // CacheCustomDialog reads it only when the confirm row is tapped.
                    dialog.setClicklistener(new CacheCustomDialog.ClickCacheListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // The label is set to zero directly instead of asking appRequestInfo
                            // for the size again.
                            cashApp.setText("(当前缓存0MB)");
                            dialog.dismiss();
                        }
                    });
                    break;
                case FAIL:
                    break;
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });

    /**
     * 判断是否要更新版本
     *
     * @param baseData
     */
    @Override
    public void checkVersion(BaseData<String> baseData) {

        // A code of 0 means an update exists, and the content then carries the download address
        // that the update button uses.
        if (baseData.getCode() == 0) {
            version = true;
            appVesion.setText("检查到新版本");
            vesionUpdataAddress = baseData.getContent();

        } else {
            version = false;
            // Any other code shows the installed version with a v prefix and clears the flag.
            appVesion.setText("v"  + StringUtil.getVersion(this));
        }
    }

    /**
     * Builds the update dialog around a WebView that loads a fixed notes page. The update button
     * opens murl in a browser only when it names an .apk file, and the background row just closes
     * the dialog. The window width is set after show(), stretching the dialog to the full display
     * width while the height keeps the layout value.
     */
    private void showDialogData(final String murl) {
        View view = getLayoutInflater().inflate(R.layout.version_data_dialog, null);
        final WebView webView = (WebView) view.findViewById(R.id.text_context);
        TextView updata = (TextView) view.findViewById(R.id.updata);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.re_bg_updata);
        WebSettings settings = webView.getSettings();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        settings.setBuiltInZoomControls(true); //支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);//开启DOM存储
        settings.setTextZoom(100);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl("http://203.0.113.10:8081/dsycManage/rest/basedxjiayouinfoController/prompts");
        webView.setWebViewClient(new MyWebViewClient());

        final Dialog vdialog = new Dialog(SettingActivity.this, R.style.dialogAll);
        vdialog.setContentView(view);
        vdialog.setCancelable(true);
        vdialog.setCanceledOnTouchOutside(true);
        vdialog.show();
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = vdialog.getWindow()
                .getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();
        vdialog.getWindow().setAttributes(p);
        //更新软件
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a null or non-.apk address the tap only dismisses the dialog.
                if (murl != null && murl.endsWith(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Html.fromHtml decodes HTML entities in the address before parsing, so
                    // "a.apk?x=1&amp;y=2" becomes "a.apk?x=1&y=2".
                    intent.setData(Uri.parse(Html.fromHtml(murl).toString())); //跳转浏览器
                    intent.setPackage("com.google.android.browser"); // 直接指向谷歌浏览器
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // setComponent takes priority over setPackage. If that component cannot be
                    // resolved, both are cleared so any browsable activity able to view the URI
                    // can handle it.
                    intent.setComponent(new ComponentName("com.android.browser",
                            "com.android.browser.BrowserActivity"));
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        intent.setComponent(null);
                        intent.setPackage(null);
                    }
                    startActivity(intent);
                }
                vdialog.dismiss();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vdialog.dismiss();
            }
        });
    }

    @Override
    public void showMgs(String mgs) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to toastShow.
        toastShow("" + mgs);
    }

    /**
     * Left empty: this screen shows no loading indicator for presenter calls.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Left empty: this screen takes no action when the presenter reports an expired token.
     */
    @Override
    public void showTokenPast() {
    }

    //实现版本更新需要的回调
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A granted permission is only logged; no follow-up action is taken.
        UiUtils.log("成功获取了权限:" + perms.toString());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        UiUtils.log("获取权限失败:" + perms.toString());
        // Only a permanent denial opens the settings dialog; its result comes back through
        // onActivityResult with AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            UiUtils.log("点击  权限弹窗上 \"不再询问\"按钮后 要求进入设置页面，开启权限");
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UiUtils.log("设置返回后，判断权限的获取情况");
        // The toast appears on any return from the settings screen, whether or not the permissions
        // were granted there.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(this, "请在设置中手动设置大神养车相关权限！", Toast.LENGTH_LONG).show();
        }
    }
}
