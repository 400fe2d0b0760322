/*
 * Loads image data fully into memory. File reading goes through SCHttpUtil.Inputstream2byte, which
 * also closes the stream.
 */
package com.cytetro.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * 证件扫描用：图片文件、Bitmap 转字节
 */
public class SCFileUtil {

    /**
     * 文件的全部字节；读不到时为 null
     */
    public static byte[] getByteFromPath(String path) {
        try {
            // A missing file makes the FileInputStream constructor throw, and the catch turns that
            // into null.
            return SCHttpUtil.Inputstream2byte(new FileInputStream(path));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 以 JPEG（质量 100）压缩后的字节
     */
    public static byte[] getByteFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
