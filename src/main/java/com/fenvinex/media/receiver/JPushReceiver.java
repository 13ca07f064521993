/*
 * Handles broadcasts from the JPush SDK by matching the action string. Registration and custom
 * messages are only logged, and received notifications have their fields logged. An opened
 * notification launches a screen. Opening is gated on the "sp_token" value in SPManager: with a
 * token, openNotification reads the notification's JSON extras and maps msgType and contentType to
 * an activity; without one, MainActivity is started instead. Each launch adds
 * FLAG_ACTIVITY_NEW_TASK because the context handed to a receiver is not an activity.
 */
package com.fenvinex.media.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvinex.media.MainActivity;
import com.fenvinex.media.model.WebPath;
import com.fenvinex.media.ui.live.LiveRoomActivity;
import com.fenvinex.media.ui.login.LoginActivity;
import com.fenvinex.media.ui.meeting.MeetingActivity;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.news.NewsVideoDetailsActivity;
import com.fenvinex.media.ui.nonstop.NonStopDetailActivity;
import com.fenvinex.media.ui.personal.message.MessageActivity;
import com.fenvinex.media.ui.personal.work.WorkActivity;
import com.fenvinex.media.ui.reply.ReplyDetailActivity;
import com.fenvinex.media.ui.reply.ReplyWebViewActivity;
import com.fenvinex.media.ui.rongbi.WebViewActivity;
import com.fenvinex.media.ui.service.GovernServiceDetailActivity;
import com.fenvinex.media.ui.store.GoodsDetailActivity;
import com.daltelor.BaseArgument;
import com.daltelor.util.LogUtil;
import com.daltelor.util.SPManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtil.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundle);
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Actions are compared with the constant first, so a null action falls through to the
        // final logging branch instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtil.d(TAG, "JPush 用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.d(TAG, "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.d(TAG, "用户点击打开了通知");
            // Only a click on a notification reaches a detail screen, and only when a login token
            // is stored; an empty or missing token, read with "" as default, sends the user to
            // MainActivity and the payload is dropped.
            if (!TextUtils.isEmpty(SPManager.getString(context, "sp_token", ""))) {
                openNotification(context, bundle);
            } else {
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        } else {
            LogUtil.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 接收通知
     */
    private void receivingNotification(Context context, Bundle bundle) {
        // Reads and logs the notification's title, alert text and extras JSON string; nothing else
        // is done with them.
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        LogUtil.e(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        LogUtil.e(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtil.e(TAG, "extras : " + extras);
    }

    /**
     * 打开通知
     */
    private void openNotification(Context context, Bundle bundle) {
        String extrasStr = bundle.getString("cn.jpush.android.EXTRA");
        // The cached WebPath supplies the base URL for contentType 0; when it is null that case
        // opens nothing.
        WebPath webPath = (WebPath) SPManager.getObject(context, "sp_web_path");
        try {
            // Parses the extras JSON; msgType and the fields below are read with getString and
            // Integer.valueOf, so each must be present and hold digits. A missing key or malformed
            // JSON raises JSONException, which the handler at the end catches and prints, so
            // nothing opens.
            JSONObject jsonObject = new JSONObject(extrasStr);
            int msgType = Integer.valueOf(jsonObject.getString("msgType"));
            // Repeats the token check; when the token is empty the login screen is opened instead
            // of any content.
            if (TextUtils.isEmpty(SPManager.getString(context, "sp_token", ""))) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // msgType 0 routes by contentType and contentId; 100 opens WorkActivity and any
                // other value opens MessageActivity.
                if (msgType == 0) {
                    int contentType = Integer.valueOf(jsonObject.getString("contentType"));
                    int contentId = Integer.valueOf(jsonObject.getString("contentId"));
                    JSONObject object = null;
                    // contentName is read for every msgType 0 message, so a payload without it
                    // throws here even when contentType does not use it. Only text containing "{"
                    // is parsed as a JSON object, which the live case uses; plain text such as "1"
                    // leaves object null.
                    if (!TextUtils.isEmpty(jsonObject.getString("contentName"))) {
                        if (jsonObject.getString("contentName").contains("{")) {  // 判断返回值是否为json
                            object = new JSONObject(jsonObject.getString("contentName"));
                        }
                    }
                    // A contentType outside 0 to 7 matches no case and nothing is opened.
                    switch (contentType) {
                        case 0:
                            if (webPath != null) {
                                Intent intent = new Intent(context, ReplyWebViewActivity.class);
                                intent.putExtra("replay_url_id", String.valueOf(contentId));
                                // Builds the page URL from the WebPath special-answer address; for
                                // contentId 42 it is that address followed by "?id=42&token=" and
                                // the stored token.
                                intent.putExtra("replay_url", webPath.getSpecialAnswer() + "?id=" + String.valueOf(contentId) + "&token=" + SPManager.getString(context, "sp_token", ""));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            break;
                        case 1: {
                            // 新闻
                            int type = 0;
                            try {
                                // Here contentName carries a plain number that picks the screen:
                                // "1" opens video details and "2" the meeting screen. Anything
                                // else, including text that fails to parse and so leaves type at
                                // 0, opens news details.
                                type = Integer.valueOf(jsonObject.getString("contentName"));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            Intent intent;
                            if (type == 1) {
                                intent = new Intent(context, NewsVideoDetailsActivity.class);
                            } else if (type == 2) {
                                intent = new Intent(context, MeetingActivity.class);
                            } else {
                                intent = new Intent(context, NewsDetailsActivity.class);
                            }
                            intent.putExtra("argument", new BaseArgument(String.valueOf(contentId)));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        }
                        case 2: {
                            //商城
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            intent.putExtra("argument", new BaseArgument(String.valueOf(contentId)));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        }
                        case 3:
                            //直播
                            if (object != null) {
                                Intent intent1 = new Intent(context, LiveRoomActivity.class);
                                intent1.putExtra("live_room", object.getString("roomId"));
                                intent1.putExtra("live_push_name", object.getString("liveSeedingNo"));
                                intent1.putExtra("live_path", object.getString("liveSeedingUrl"));
                                intent1.putExtra("live_id", String.valueOf(contentId));
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                            }
                            break;
                        case 4:
                            //专家问答详情
                            Intent intent1 = new Intent(context, ReplyDetailActivity.class);
                            // contentId goes in as an int extra named "type", not a String, so the
                            // target must read it with getIntExtra.
                            intent1.putExtra("type", contentId);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                            break;
                        case 5:
                            // 政务详情
                            Intent intent2 = new Intent(context, GovernServiceDetailActivity.class);
                            intent2.putExtra("GOVERN_ID", String.valueOf(contentId));
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                            break;
                        case 6:
                            //网页
                            Intent intent6 = new Intent(context, WebViewActivity.class);
                            intent6.putExtra("type", 1);
                            intent6.putExtra("id", String.valueOf(contentId));
                            intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent6);
                            break;
                        case 7:
                            Intent intent7 = new Intent(context, NonStopDetailActivity.class);
                            // Also passed as an int.
                            intent7.putExtra("nonstop_id", contentId);
                            intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent7);
                            break;
                    }
                } else {
                    // Any non-zero msgType other than 100 opens the message list with a
                    // "notice_msg" marker extra.
                    if (msgType == 100) {
                        Intent intent = new Intent(context, WorkActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {    // 其他消息
                        Intent intent = new Intent(context, MessageActivity.class);
                        intent.putExtra("notice_msg", "notice_msg");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (JSONException e) {
            // Parsing and key errors end the method here with only a stack trace; the user sees no
            // screen.
            e.printStackTrace();
        }
    }


}
