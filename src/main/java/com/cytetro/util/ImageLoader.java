/*
 * Decodes a file with BitmapFactory's inSampleSize. The decoder rounds the factor down to a power
 * of two, so 3 decodes at half the width and height.
 */
package com.cytetro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 本地图片的缩略图
 */
public class ImageLoader {

    /**
     * 按 1/sampleSize 的边长解码 path 的图片；不是可读的图片时为 null
     */
    public static Bitmap getImageThumbnail(String path, int sampleSize, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
