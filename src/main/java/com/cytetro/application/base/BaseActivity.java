/*
 * Extends the older base with prompts for the newer screens. It adds a login prompt, a
 * login-expired prompt that wipes the stored session, a two-item photo sheet built on showSheet,
 * and a delayed keyboard toggle. Both prompts are CustomPromptDialogs that back cannot close, and
 * their click listener is set after show.
 */
package com.cytetro.application.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.util.PreferenceUtils;

/**
 * Base of the 2018 screens: the older base (loading dialog, toasts, sheets) plus the login prompts,
 * the photo source sheet and the keyboard toggle.
 */
public class BaseActivity extends com.cytetro.application.BaseActivity {

    public void toastShow(String str) {
        showToast(str);
    }

    //展示去登录的弹框
    protected void showNotLogin() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        // With cancelling off, back can't close the prompt; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // LoginActivity starts before the dialog is dismissed, and this screen stays in
                // the back stack beneath it.
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Login expired: confirming forgets the stored login, token, cars and user, then opens
     * LoginActivity. The dialog can't be closed any other way.
     */
    protected void showToken() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "你的登录已过期，请重新登录!", "确定", "取消");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Relies on the application object being an AppRequestInfo; any other Application
                // class would make this cast throw.
                AppRequestInfo info = (AppRequestInfo) getApplicationContext();
                // The icon entry is blanked through PreferenceUtils before clearPreference wipes
                // the default shared preferences.
                PreferenceUtils.setPrefString(BaseActivity.this, "icon", "");
                PreferenceUtils.clearPreference(BaseActivity.this, PreferenceManager.getDefaultSharedPreferences(BaseActivity.this));
                info.setToken("");
                info.carInfos.clear();
                AppRequestInfo.userInfo = new UserInfo();
                // godCarSetting is a separate preferences file that the clear above does not
                // touch. Only loginInfo is blanked there, and commit writes it synchronously
                // before LoginActivity starts.
                SharedPreferences.Editor editor = getSharedPreferences("godCarSetting", MODE_PRIVATE).edit();
                editor.putString("loginInfo", "");
                editor.commit();
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
            }
        });
    }

    /**
     * The photo source sheet: chooseGallery or choosePhoto closes it and goes to listener;
     * cancelDialog only closes it.
     */
    public void showChoosePhoto(Activity activity, View.OnClickListener listener) {
        showSheet(activity, R.layout.choose_photo_dialog, new int[]{R.id.chooseGallery, R.id.choosePhoto}, listener);
    }

    /** Shows (focus true) or hides the soft keyboard of edit, 100 ms later. */
    public void onFocusChange(final boolean focus, final EditText edit) {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) edit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (focus) {
                    // Focus is requested first because showSoftInput acts on a view that holds
                    // focus.
                    edit.requestFocus();
                    m.showSoftInput(edit, 0);
                } else {
                    // Hiding uses edit's window token, so it works no matter which view in that
                    // window holds focus.
                    m.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                }
            }
        }, 100);
    }
}
