// Stand-in for the WeChat SDK's IWXAPI (not served; WeChat pay is a service that is not rebuilt): the
// link to the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(PayReq request);
}
