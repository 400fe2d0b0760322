/*
 * Sums byte lengths recursively. A non-directory gives File.length, which is 0 for a missing path.
 * A directory adds up its children and skips any directory that listFiles cannot read.
 */
package com.cytetro.util;

import java.io.File;

/**
 * 文件或文件夹（含子文件夹）的大小
 */
public class FileSizeUtil {

    /**
     * sizeType 为 1 时单位 B，2 为 KB，3 为 MB，4 为 GB（按 1024 进位）；路径不存在时为 0
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long bytes = sizeOf(new File(filePath));
        double size = bytes;
        // Divides by 1024 once for each step above 1. For example, 3,145,728 bytes with sizeType 3
        // gives 3.0, and a sizeType of 1 or less gives plain bytes.
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
