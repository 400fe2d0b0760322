/*
 * Gives screens a shared base. Every onCreate stores the new activity in the static context and
 * builds its own loading dialog. showProgress and hideProgress act only when the dialog's showing
 * state would change, so repeated calls do nothing. showShare passes the five platform ids to
 * showSheet, which builds a full-width dialog whose items close it before handing the click on.
 * shareHtml then sends a web page through ShareSDK.
 */
package com.cytetro.application;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.cytetro.godcar.R;
import com.cytetro.widget.CustomProgressDialog;

/**
 * Base of the older screens: the loading dialog, toasts and the share sheet. context is the
 * activity created last.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Overwritten by every onCreate, so it holds the activity created last, which need not be the
     * one on screen.
     */
    public static Context context;
    /**
     * Built once per activity in onCreate; the null checks in showProgress and hideProgress cover
     * calls made before that.
     */
    private CustomProgressDialog mProgressView;

    /**
     * Ids in the share layout that showSheet wires to the caller's listener; that listener tells
     * the platforms apart by comparing these ids.
     */
    private static final int[] SHARE_ITEMS = {R.id.Wechat_item_onclick, R.id.WechatMoments_item_onclick,
            R.id.QQ_item_onclick, R.id.Qzone_item_onclick, R.id.SinaWeibo_item_onclick};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mProgressView = new CustomProgressDialog(this);
    }

    /** Hides the soft keyboard of the view that has the focus. */
    public void hindKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showProgress() {
        // The isShowing check turns a second call while the dialog is already up into a no-op.
        if (mProgressView != null && !mProgressView.isShowing()) {
            mProgressView.show();
            mProgressView.mySetVisibility();
        }
    }

    public void hideProgress() {
        // Mirrors showProgress: dismissing is skipped when the dialog is not showing, so an
        // unmatched hide does nothing.
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.dismiss();
            mProgressView.mySetGone();
        }
    }

    public void showToast(String msg) {
        // String concatenation turns a null msg into the text "null" rather than throwing.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Delegates to showToast unchanged.
     */
    public void initToast(String msg) {
        showToast(msg);
    }

    /**
     * The share sheet: a click on a platform closes it and hands the view to listener, which tells
     * the platforms apart by view id; cancelDialog only closes it.
     */
    public void showShare(Activity activity, View.OnClickListener listener) {
        showSheet(activity, R.layout.notice_share_dialog, SHARE_ITEMS, listener);
    }

    /** A full-width sheet of the layout; items close it and go to listener, cancelDialog closes it. */
    protected void showSheet(Activity activity, int layout, int[] items, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialogAll);
        View view = LayoutInflater.from(activity).inflate(layout, null);
        // One listener shared by all items. It dismisses the dialog first, so listener.onClick
        // runs with the sheet already closed, and it receives the clicked view so the caller can
        // read its id.
        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        };
        // Every id in items must exist in the inflated layout; findViewById would return null for
        // a missing one and the call would throw.
        for (int id : items) {
            view.findViewById(id).setOnClickListener(itemClick);
        }
        // Any layout passed in must also contain cancelDialog; this button only dismisses and
        // never reaches listener.
        view.findViewById(R.id.cancelDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // After show(), the window width is replaced by the display width, so a 1080-pixel-wide
        // display gives a 1080-pixel-wide sheet.
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Shares a web page to the ShareSDK platform of that name. An activity that is a
     * PlatformActionListener hears the outcome.
     */
    public void shareHtml(String platform, Activity activity, String title, String url, String text) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // A web page share: url fills both titleUrl and url, so the title link and the page link
        // are the same address.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setUrl(url);
        sp.setText(text);
        Platform plat = ShareSDK.getPlatform(platform);
        // When activity does not implement PlatformActionListener, no listener is set here and the
        // outcome is not reported to it.
        if (activity instanceof PlatformActionListener) {
            plat.setPlatformActionListener((PlatformActionListener) activity);
        }
        plat.share(sp);
    }
}
