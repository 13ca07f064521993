package com.fenvinex.media.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's WeChat API object, created and registered with the app id on first use. Used
 * for WeChat pay and share requests.
 */
public class WXApiHelper {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI wxApi;

    public static IWXAPI getWxApi(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
        return wxApi;
    }
}
