/*
 * Keeps a view's layout height equal to the height of the window's visible display frame.
 * assistActivity registers a global-layout listener that measures the frame on each layout pass
 * and requests a relayout only when the height changed. A static helper separately reports whether
 * the device shows a navigation bar.
 */
package com.cytetro.godcar.godcar2018.hodler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

public class AndroidWorkaround {
	
	//获取视图树, 对layout监听
    private View mChildOfContent;
    /**
     * Starts at 0, so the first non-zero measurement is always applied.
     */
    private int  usableHeightPrevious;
	
	ViewGroup.LayoutParams frameLayoutParams;

	/**
	 * The instance is not kept; the listener registered on the view tree holds it.
	 */
	public static void assistActivity(View content) {
		new AndroidWorkaround(content);
	}
    
    private AndroidWorkaround(View view) {
        mChildOfContent = view;
        mChildOfContent.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                possiblyResizeChildOfContent();
                            }
                        });
        // 获取mChildOfContent的View的布局参数
        frameLayoutParams = mChildOfContent
                .getLayoutParams();
    }
	
	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// Comparing with the last height stops requestLayout from re-triggering the same resize on
		// every pass.
		if (usableHeightNow != usableHeightPrevious) {
			// 布局高度设为可见区域高度
			frameLayoutParams.height = usableHeightNow;
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
	
	public static boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false; 
	    Resources rs = context.getResources(); 
	    // An id of 0 means the framework resource is absent, and the result stays false.
	    int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
	    if (id > 0) { 
	        hasNavigationBar = rs.getBoolean(id); 
	    } 
	    // 系统属性 qemu.hw.mainkeys 可覆盖上面的配置
	    try { 
	        // SystemProperties is reached by reflection; any exception keeps the resource-based
	        // answer.
	        Class systemPropertiesClass = Class.forName("android.os.SystemProperties"); 
	        Method m = systemPropertiesClass.getMethod("get", String.class); 
	        String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys"); 
	        if ("1".equals(navBarOverride)) { 
	            hasNavigationBar = false; 
	        } else if ("0".equals(navBarOverride)) { 
	            hasNavigationBar = true; 
	        } 
	    } catch (Exception e) {
	    }
	    
		return hasNavigationBar;
	}

	
	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// For example, top 72 and bottom 1920 give 1848.
		return (r.bottom - r.top);
	}

}
