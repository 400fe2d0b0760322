/*
 * Builds the XML body for a recognition request and answers every send with the not-recognised
 * code. Also holds the stream-to-bytes helper that SCFileUtil and ImageUtil use.
 */
package com.cytetro.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 行驶证扫描（云端识别）的请求。识别服务不在本项目里重建：send 一律答 "-2"（未识别），
 * 调用方据此提示重新选图或扫描。
 */
public class SCHttpUtil {

    /**
     * 未识别时的应答
     */
    private static final String NOT_RECOGNISED = "-2";

    /**
     * 识别请求的 XML：接口名与图片扩展名
     */
    public static String getSendXML(String apiName, String ext) {
        // For example, apiName "scan" and ext "jpg" give <action>scan</action><ext>jpg</ext>, with
        // no enclosing root element.
        return "<action>" + apiName + "</action><ext>" + ext + "</ext>";
    }

    public static String send(String xml, byte[] image) {
        return NOT_RECOGNISED;
    }

    /**
     * 读完并关闭流；读失败时为已读到的部分
     */
    public static byte[] Inputstream2byte(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[4096];
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closed in finally whether reading finished or failed, so callers must not use
                // the stream afterwards.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }
}
