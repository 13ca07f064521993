package com.fenvinex.media.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvinex.media.R;
import com.fenvinex.media.wxapi.WXApiHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shares a web page card to a WeChat chat or to Moments. The transaction (e.g. "wx_share") tags
 * the request so the WeChat response can be matched to it.
 */
public class WXShareUtil {

    /** Edge of the thumbnail in px; WeChat refuses thumbnails over 32 KB. */
    private static final int THUMB_SIZE = 120;

    public static void shareToWX(Activity activity, ShareContentBean bean, String transaction) {
        share(activity, bean, transaction, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToWXCircle(Activity activity, ShareContentBean bean, String transaction) {
        share(activity, bean, transaction, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * The card links to bean.url with bean.title and bean.content. As for Sina, the thumbnail is
     * always the app logo; bean.imgurl is not used.
     */
    private static void share(Activity activity, ShareContentBean bean, String transaction, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(bean.url));
        message.title = bean.title;
        message.description = bean.content;
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_logo);
        message.setThumbImage(Bitmap.createScaledBitmap(logo, THUMB_SIZE, THUMB_SIZE, true));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = message;
        req.scene = scene;
        WXApiHelper.getWxApi(activity).sendReq(req);
    }
}
