/*
 * Shares a ShareContentBean to QQ or to Qzone through the Tencent SDK. Each method fills a Bundle
 * of share parameters and passes the caller's IUiListener for the result. QQ sharing reuses one
 * static Tencent instance, while Qzone sharing builds a fresh instance with its own app id on each
 * call.
 */
package com.fenvinex.media.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvinex.media.R;
import com.fenvinex.media.model.TecentModel;
import com.daltelor.util.SPManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQShareUtil {
    public static String mAppid="YOUR_QQ_APP_ID"; //通过申请的app
    public Context context;

    Bitmap thumbBmp = context == null ? null : BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo);
    public static Tencent mTencent;

    public static void onClickShare(Activity context, ShareContentBean bean, IUiListener listener) {
        // A QQ app id cached under "control_version" overrides the default. Only the first call's
        // id reaches the SDK, because mTencent is created once and then reused.
        TecentModel tecentModel = (TecentModel) SPManager.getObject(context, "control_version");
        if (tecentModel != null && !TextUtils.isEmpty(tecentModel.getQqAppId())) {
            mAppid=tecentModel.getQqAppId();
        }
        if (mTencent == null) {
            mTencent = mTencent.createInstance(mAppid,context);
        }
        Bundle params = new Bundle();      //分享时需要传递参数来控制分享内容和形式
        params.putInt("req_type", 1);
        params.putString("title", bean.title);
        params.putString("summary", bean.content);
        params.putString("targetUrl", bean.url);

        String imgUrl = bean.imgurl;
        // An empty image URL falls back to a fixed default image, so imageUrl is always set.
        if (!TextUtils.isEmpty(imgUrl)) {
        params.putString("imageUrl", imgUrl);
        } else {
            params.putString("imageUrl", "https://media.example/static/1548214730745_500*500.jpg");
        }
        params.putString("imageLocalUrl", imgUrl);
        mTencent.shareToQQ(context, params, listener);
    }

    public static void shareToQQzone(Activity activity, ShareContentBean bean, IUiListener listener) {

        try {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", bean.title);
            // Qzone gets the app name as summary rather than bean.content, and takes images as a
            // list with one entry.
            params.putString("summary", activity.getResources().getString(R.string.app_name));
            params.putString("targetUrl", bean.url);
            ArrayList<String> imgUrl = new ArrayList<>();

            String newImgUrl = "https://media.example/static/1548214730745_500*500.jpg";
            if (!TextUtils.isEmpty(bean.imgurl)) {
                imgUrl.add(bean.imgurl);
            } else {
                imgUrl.add(newImgUrl);
            }
            params.putStringArrayList("imageUrl", imgUrl);

            params.putInt("cflag", 1);
            String qzoneAppId = "YOUR_QZONE_APP_ID";

            Tencent mTencent = Tencent.createInstance(qzoneAppId, activity);
            mTencent.shareToQzone(activity, params, listener);

        } catch (Exception e){
            // Any failure while building or sending the share is dropped without calling the
            // listener.
            return;
        }
    }

}
