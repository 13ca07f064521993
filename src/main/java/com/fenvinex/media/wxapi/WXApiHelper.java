package com.fenvinex.media.wxapi;

import android.content.Context;

import com.fenvinex.media.MediaApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands out the app's WeChat API object: the one MediaApplication.initWeChat made, or else one
 * created and registered with the app id on first use. Used for WeChat pay and share requests.
 */
public class WXApiHelper {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI wxApi;

    public static IWXAPI getWxApi(Context context) {
        if (wxApi == null && MediaApplication.getWxChat() != null) {
            return MediaApplication.getWxChat();
        }
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            wxApi.registerApp(APP_ID);
        }
        return wxApi;
    }
}
