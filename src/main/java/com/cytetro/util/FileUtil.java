/*
 * Makes single-line Base64 either from a re-encoded Bitmap or from a file's raw bytes read through
 * SCFileUtil.
 */
package com.cytetro.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 上传图片用的 Base64 编码
 */
public class FileUtil {

    /**
     * 按 JPEG、给定质量压缩后的 Base64（不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP leaves out the line breaks that the default flags insert every 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 图片文件原样的 Base64（不换行）；读不到时为空串
     */
    public static String bitmapToBase64(String path) {
        byte[] bytes = SCFileUtil.getByteFromPath(path);
        // An unreadable file gives an empty string, never null.
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
