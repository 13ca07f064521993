/*
 * Shares a ShareContentBean to Weibo as a webpage message. getWebpageObj maps the bean's title,
 * text and link onto a WebpageObject, and shareToSina wraps it in a request sent through the
 * caller's IWeiboShareAPI.
 */
package com.fenvinex.media.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvinex.media.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;

public class SinaShareUtil {
    public static String SINA_APP_ID = "YOUR_SINA_APP_ID";

    public static void shareToSina(Activity activity, IWeiboShareAPI mWeiboShareAPI,ShareContentBean bean) {
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = getWebpageObj(activity,bean);
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The bean id becomes the transaction string, so a bean built without an id sends "0".
        request.transaction =  String.valueOf(bean.id);
        request.message = weiboMessage;
        mWeiboShareAPI.sendRequest(activity, request);
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private static WebpageObject getWebpageObj(Activity context, ShareContentBean bean) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = bean.title;
        mediaObject.description = bean.content;
        // The thumbnail is the app logo, decoded on each call; bean.imgurl is not used for Weibo.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo);
        mediaObject.setThumbImage(bmp);
        mediaObject.actionUrl = bean.url;
        mediaObject.defaultText = bean.title;
        return mediaObject;
    }
}
