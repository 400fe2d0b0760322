/*
 * Records a business log entry on a server without blocking the caller. AddLog reads the app
 * version on the calling thread, then starts a new thread that builds form pairs from the current
 * user's id and the LogInfo fields, posts them through HttpUtil.postHttp and parses the reply as
 * JSON.
 */
package com.cytetro.util;

import android.content.Context;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.LogInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LogTool {


	/**
	 * 日志记录
	 */
	public static void AddLog(final AppRequestInfo appRequestInfo, final LogInfo logInfo, Context context){
		// Read before the thread starts, so the runnable captures only the resulting string and
		// not the Context.
		String version = StringUtil.getVersion(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<BasicNameValuePair> valuePairs = new ArrayList<>();
				// This runs outside the try block, so AppRequestInfo.userInfo must already be set;
				// if it is null the thread ends with an uncaught exception and nothing is posted.
				String UserId = ""+ AppRequestInfo.userInfo.getId();
				valuePairs.add(new BasicNameValuePair("userId",UserId));
				String busId = logInfo.getBusId();
				valuePairs.add(new BasicNameValuePair("busId", busId));
				String busName = logInfo.getBusName();
				valuePairs.add(new BasicNameValuePair("busName", busName));
				String mobileOsType = 1 + "";      //客户端类型 Android:1
				valuePairs.add(new BasicNameValuePair("mobileOsType", mobileOsType));
				String carTypeId = logInfo.getCarTypeId();
				valuePairs.add(new BasicNameValuePair("carTypeId", carTypeId));
				String partTypeId = logInfo.getPartTypeId();
				valuePairs.add(new BasicNameValuePair("partTypeId", partTypeId));
				String partTypeName = logInfo.getPartTypeName();
				valuePairs.add(new BasicNameValuePair("partTypeName", partTypeName));
				String newsId = logInfo.getNewsId();
				valuePairs.add(new BasicNameValuePair("newsId", newsId));
				String appVersionW = version + "";
				valuePairs.add(new BasicNameValuePair("appVersion", appVersionW));
				// Any network or JSON failure is only printed, and AddLog has already returned, so
				// the caller never learns the outcome.
				try {
					String msg = HttpUtil.postHttp("http://192.168.10.122:9001/si//log/writeLog", valuePairs);
					JSONObject json = new JSONObject(msg);
					int code = json.getInt("code");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
}
