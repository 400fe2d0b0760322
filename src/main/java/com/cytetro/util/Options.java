/*
 * Builds new options on each call, with no shared instance.
 */
package com.cytetro.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 列表图片的显示设置
 */
public class Options {

    /**
     * 列表项的图片：缓存在内存与磁盘，按控件大小缩放，RGB_565 解码
     */
    public static DisplayImageOptions getListOptions() {
        // EXACTLY scales the decoded image down to the target view size. RGB_565 stores 2 bytes
        // per pixel instead of 4 and drops alpha.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
