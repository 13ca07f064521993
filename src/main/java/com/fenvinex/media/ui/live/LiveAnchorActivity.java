/*
 * Runs the anchor side of a live session. It reads the room id, live id and push name from the
 * intent and creates an IM chat room if no room id was given. It asks the presenter for the live's
 * details, and when displayShow(LiveInfo) brings a push URL it starts an RTMP push with camera
 * preview into videoView. Typed comments are added to the local barrage list and sent to the
 * conversation, while incoming and recalled messages arrive through EventBus onEvent. The pusher's
 * onNetStatus callback shows a reminder when the end time approaches, shows the finish dialog
 * after it, and refreshes the member count. Ending the live stops the pusher, returns the live id
 * and barrage count as the result, and finishes.
 */
package com.fenvinex.media.ui.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMChatRoom;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationsQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationMemberCountCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessageRecalledCallback;
import com.avos.avoscloud.im.v2.messages.AVIMRecalledMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.BarrageAdapter;
import com.fenvinex.media.constants.Constant;
import com.fenvinex.media.contract.LiveMsgContact;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.model.BarrageBean;
import com.fenvinex.media.model.LCIMIMTypeMessageEvent;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.LiveInfo;
import com.fenvinex.media.widget.dialog.LiveIntroDialog;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.util.BitmapUtils;
import com.daltelor.util.DateUtil;
import com.daltelor.util.SPManager;
import com.daltelor.util.StorageUtil;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveAnchorActivity extends BaseActivity<LiveMsgContact.LiveMsgView, LiveMsgContact.LiveMsgPresenter> implements LiveMsgContact.LiveMsgView, LiveIntroDialog.LiveCallBack, ITXLivePushListener {

    @BindView(R.id.tvv_video)
    TXCloudVideoView videoView;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rv_barrage)
    RecyclerView rvBarrage;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    /**
     * Created only in displayShow(LiveInfo) when a push URL is present, so it stays null until
     * then and after a failed lookup.
     */
    private TXLivePusher mLivePusher;
    /**
     * Every barrage row shown so far, in arrival order; refreshList appends to it and hands the
     * whole list to the adapter.
     */
    private List<BarrageBean> mBarrages = new ArrayList<>();
    /**
     * Set by displayShow(LiveBean); until then it is null, which handleFinishLive and onNetStatus
     * check before reading the end time.
     */
    private LiveBean mLiveMain;
    /**
     * mAlertDialog asks for confirmation when closing before the end time; mFinishLive announces
     * that the end time has passed and stops the push on confirm.
     */
    private AlertDialog mAlertDialog, mFinishLive;
    private LiveIntroDialog mDialog;
    private String mLiveId;
    /**
     * IM conversation id of the chat room; if the intent gives none, initChatRoom creates a room
     * and fills this from its callback.
     */
    private String mRoomId;
    private BarrageAdapter mBarrageAdapter;
    private String mRoomName;
    /**
     * Current user id from SharedPreferences, used as the AVIMClient id; "" when no id is stored.
     */
    private String mClientId;
    /**
     * onNetStatus fires repeatedly, so these flags make the reminder and the finish dialog appear
     * at most once each.
     */
    private boolean mRemindShown, mFinishShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //直播时保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView; without it EventBus would keep delivering to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.item_subscribe_live;
    }

    @Override
    protected void initView() {
        // initData must run before initChatRoom, which reads mRoomId, mRoomName and mLiveId. The
        // barrage adapter must exist before any message or recall event touches it.
        EventBus.getDefault().register(this);
        initData();//初始化数据
        initChatRoom(); //初始化聊天功能
        initAlertDialog();
        initBarrage();
        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // onKey fires for both key down and key up, so only ACTION_DOWN is handled to send
                // once per Enter press. Returning true consumes the key, so no newline reaches the
                // field. Empty input returns false and lets the default handling run.
                if (KeyEvent.KEYCODE_ENTER == i && KeyEvent.ACTION_DOWN == keyEvent.getAction()) {
                    if (TextUtils.isEmpty(etComment.getText().toString())) {
                        showSuccessToast("请先输入内容噢~");
                        return false;
                    }
                    sendMessages(etComment.getText().toString());
                    etComment.setText("");
                    return true;
                }
                return false;
            }

        });
    }

    private void initBarrage() {

        // refreshList, recallMessage and setResult all use mBarrageAdapter without a null check,
        // so it has to be built here during initView.
        mBarrageAdapter = new BarrageAdapter(mContext);
        rvBarrage.setLayoutManager(new LinearLayoutManager(mContext));
        rvBarrage.setAdapter(mBarrageAdapter);
    }

    /**
     * Builds both dialogs once. Confirming mAlertDialog dismisses it and stops the push, while
     * cancelling only dismisses. mFinishLive's confirm also stops the push, and its cancel does
     * nothing.
     */
    private void initAlertDialog() {
        mAlertDialog = new AlertDialog();
        mAlertDialog.setCallBack(new AlertDialog.AlertCallBack() {
            @Override
            public void onCancel() {
                mAlertDialog.dismiss();
            }

            @Override
            public void onSure() {
                mAlertDialog.dismiss();
                stopRtmpPublish();
            }

            @Override
            public String getContent() {
                return "未到达直播结束时间,是否确定关闭直播";
            }

            @Override
            public String getDialogTitle() {
                return "";
            }
        });
        mFinishLive = new AlertDialog();
        mFinishLive.setCallBack(new AlertDialog.AlertCallBack() {

            @Override
            public String getContent() {
                return "已到达直播结束时间， 直播已强制关闭。";
            }

            @Override
            public String getDialogTitle() {
                return null;
            }

            @Override
            public void onSure() {
                stopRtmpPublish();
            }

            @Override
            public void onCancel() {

            }
        });
        mFinishLive.setSingleBtn(1);
    }

    /**
     * Extras that are absent stay null; an empty or null live_room makes initChatRoom create a new
     * room.
     */
    private void initData() {
        if (getIntent() != null) {
            mRoomId = getIntent().getStringExtra("live_room");
            mLiveId = getIntent().getStringExtra("live_id");
            mRoomName = getIntent().getStringExtra("live_push_name");
        }

        mClientId = SPManager.getString(mContext, "sp_user_id", "");
    }

    /**
     * Two paths both end in presenter.obtainMainLives. With no room id, a chat room named
     * mRoomName is created with the current user as its only member, and the presenter is called
     * from the success callback. If creation fails or the result is not an AVIMChatRoom, the
     * presenter is never called and the screen gets no live data.
     */
    private void initChatRoom() {
        // 传一个长度大于0的数组给 clientIds ，并且 unique 为 true，即可创建一个自定义 clientId 生命周期的聊天室。

        if (TextUtils.isEmpty(mRoomId)) {
            List<String> clientIds = new ArrayList<>();
            clientIds.add(SPManager.getString(mContext, "sp_user_id", ""));
            AVIMClient.getInstance(SPManager.getString(mContext, "sp_user_id", "")).createChatRoom(clientIds, mRoomName, null, true,
                    new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation avimConversation, AVIMException e) {
                            if (e == null && avimConversation instanceof AVIMChatRoom) {
                                // 直播间创建成功
                                Log.d("XXW", "mRoomId :" + avimConversation.getConversationId());
                                // The room id must be stored before obtainMainLives, because that
                                // call and later sends, queries and shares all use mRoomId.
                                mRoomId = avimConversation.getConversationId();
                                presenter.obtainMainLives(mLiveId, mRoomId);
                            }
                        }
                    });
        } else {
            presenter.obtainMainLives(mLiveId, mRoomId);
        }

    }

    @Override
    protected LiveMsgContact.LiveMsgPresenter initPresenter() {
        return new LiveMsgContact.LiveMsgPresenter();
    }

    @Override
    public void displayShow(LiveInfo info) {
        // Without a non-empty push URL no pusher is made, so there is neither push nor camera
        // preview and mLivePusher stays null.
        if (!TextUtils.isEmpty(info.getPushUrl()) && !TextUtils.isEmpty(info.getPushUrl())) {
            mLivePusher = new TXLivePusher(this);
            TXLivePushConfig livePushConfig = new TXLivePushConfig();
            mLivePusher.setConfig(livePushConfig);
            // Registers this activity so the pusher delivers onPushEvent and onNetStatus, which
            // drive the end-time checks and the member count.
            mLivePusher.setPushListener(this);
            String rtmpUrl = info.getPushUrl();
            mLivePusher.startPusher(rtmpUrl);
            mLivePusher.startCameraPreview(videoView);
        }
        // System messages are requested whether or not the push started.
        presenter.obtainSysMessages(mLiveId, mRoomId);
    }

    @Override
    public void displayShow(LiveBean mLiveMain) {
        this.mLiveMain = mLiveMain;
        // The intro dialog is created only once; fl_intro clicks before this point find mDialog
        // null.
        initDialog();
    }


    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    /**
     * The presenter calls this once the screenshot upload gives a URL. "&id=" plus the live id is
     * appended, so picUrl is expected to already carry a query string, e.g. ".../share?p=1"
     * becomes ".../share?p=1&id=42". Nothing is shown when mLiveId is empty.
     */
    @Override
    public void showpic(String picUrl) {
        if (!TextUtils.isEmpty(mLiveId)){
            LocalShareDialog.newInstance(mRoomId,picUrl + "&id=" + mLiveId, "直播", mLiveMain.getLiveSeedingPic(), mLiveMain.getTitle())
                    .show(getSupportFragmentManager(), "ShareDialog");
        }
    }

    /**
     * Close and finish both go through the end-time check in handleFinishLive. Share saves a
     * screenshot of videoView and hands its path to the presenter, which later answers through
     * showpic.
     */
    @OnClick({R.id.fl_intro, R.id.fl_camera, R.id.iv_close, R.id.fl_finish, R.id.fl_share, R.id.tv_remind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_intro:
                mDialog.show(getSupportFragmentManager(), "intro");
                break;
            case R.id.fl_camera:
                if (mLivePusher != null)
                    mLivePusher.switchCamera();
                break;
            case R.id.iv_close:
            case R.id.fl_finish:
                handleFinishLive();
                break;
            case R.id.tv_remind:
                tvRemind.setVisibility(View.GONE);
                break;
            case R.id.fl_share:
                String path = getScreenShotBitmap(videoView);
                Log.d("dr", "截图地址: " + path);
                presenter.uploadPic(path);
                break;
        }
    }

    /**
     * Compares the parsed end time with now. If the end time is still ahead, even by one
     * millisecond, the confirmation dialog opens; otherwise the push stops at once. With no
     * LiveBean, an empty end time or an unparsable one, the click does nothing.
     */
    private void handleFinishLive() {
        try {
            if (mLiveMain == null || TextUtils.isEmpty(mLiveMain.getEndTime()))
                return;
            long endTime = DateUtil.format(mLiveMain.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis < endTime) {
                mAlertDialog.show(getSupportFragmentManager(), "alert");
            } else {
                stopRtmpPublish();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Overload used by stopRtmpPublish to return the live id and how many barrage rows the adapter
     * holds. With no live id no result is set, so the caller sees the default result.
     */
    public void setResult() {
        if (!TextUtils.isEmpty(mLiveId)) {
            Intent intent = new Intent();
            intent.putExtra("live_id", mLiveId);
            intent.putExtra("live_barrage_size", mBarrageAdapter.getDatas().size());
            setResult(RESULT_OK, intent);
        }
    }

    private void initDialog() {
        if (mDialog == null) {
            mDialog = new LiveIntroDialog();
            mDialog.setCallBack(this);
        }
    }

    /**
     * Central shutdown path shared by the dialogs, the end-time check and back press. It detaches
     * the listener after stopping so no further push callbacks arrive, then sets the result and
     * finishes.
     */
    public void stopRtmpPublish() {
        // 推流尚未开始时没有 pusher
        if (mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            mLivePusher.setPushListener(null);
        }
        setResult();
        finish();
    }


    @Override
    public String getDialogTitle() {
        // These LiveIntroDialog callbacks read from mLiveMain, which displayShow(LiveBean) sets
        // before mDialog exists.
        return mLiveMain.getTitle();
    }

    @Override
    public String getContent() {
        return mLiveMain.getDescription();
    }

    @Override
    public void onClose() {
        mDialog.dismiss();
    }

    @Override
    public String getCover() {
        return mLiveMain.getLiveSeedingPic();
    }

    private void sendMessages(final String msg) {
        // Looks up the room by mRoomId on this user's client; the text message carries avatar,
        // user name and content as attributes so receivers can render the row.
        final AVIMConversation conversation = AVIMClient.getInstance(mClientId).getConversation(mRoomId);
        // 发送普通消息
        final AVIMTextMessage message = new AVIMTextMessage();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("avatar", SPManager.getString(mContext, "sp_photo", ""));
        dataMap.put("userName", SPManager.getString(mContext, "sp_name", ""));
        dataMap.put("content", msg);
        message.setAttrs(dataMap);
        message.setText(msg);
        // The row is added locally before sending, so it appears whether or not the send succeeds;
        // a failed send is only printed.
        refreshList(dataMap, message);
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    Log.i("发送成功", msg);

                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rows come only from messages with attributes; a null map adds nothing. Each call appends one
     * BarrageBean, gives the adapter the full list and scrolls to the newest row.
     */
    private void refreshList(Map<String, Object> dataMap, AVIMTextMessage message) {
        if (dataMap != null) {
            BarrageBean bean = new BarrageBean();
            bean.setAvatar((String) dataMap.get("avatar"));
            bean.setNickName((String) dataMap.get("userName"));
            bean.setContent((message).getText());
            bean.setId(message.getMessageId());
            mBarrages.add(bean);
            mBarrageAdapter.setDatas(mBarrages);
            mBarrageAdapter.notifyItemChanged(mBarrages.size());
            if (mBarrages.size() != 0) {
                rvBarrage.scrollToPosition(mBarrages.size() - 1);
            }
        }
    }

    /**
     * Dispatched by de.greenrobot EventBus through the onEvent method name. A typed message is
     * cast to AVIMTextMessage, so only text messages are expected here. A recalled event recalls
     * the message on its conversation, and the callback removes the row by id whether or not the
     * recall reported an error.
     */
    public void onEvent(final LCIMIMTypeMessageEvent textEvent) {
        if (null != textEvent.conversation && null != textEvent.mTypeMessage) {
            final AVIMTextMessage mTypeMessage = (AVIMTextMessage) textEvent.mTypeMessage;
            refreshList(mTypeMessage.getAttrs(), mTypeMessage);

        } else if (textEvent.isRecalled && textEvent.conversation != null) {
            textEvent.conversation.recallMessage(textEvent.message, new AVIMMessageRecalledCallback() {
                @Override
                public void done(AVIMRecalledMessage recalledMessage, AVException e) {

                    recallMessage(textEvent.id);
                }
            });
        }
    }

    /**
     * Removes only the first barrage row whose id equals the given id; rows with a null id never
     * match, and an empty list returns at once.
     */
    public void recallMessage(String message) {
        if (mBarrageAdapter.getDatas().size() == 0)
            return;
        for (BarrageBean data : mBarrageAdapter.getDatas()) {
            String id = data.getId();

            if (id == null || !id.equals(message)) {
                continue;

            }
            List<BarrageBean> objects = mBarrageAdapter.getDatas();
            if (objects.size() != 0) {
                objects.remove(data);
                mBarrageAdapter.setDatas(objects);
                // Iteration ends right after the removal, so at most one row goes and the loop
                // does not continue over a list it has just changed.
                break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back press skips the end-time confirmation and ends the push directly.
        stopRtmpPublish();
        super.onBackPressed();
    }

    @Override
    public void onPushEvent(int i, Bundle bundle) {
        Log.d("XXW", "live status " + i);
        // 1001 only writes a log. 1102 or 3004 shows a toast and stops and detaches the pusher,
        // but unlike stopRtmpPublish the activity stays open and no result is set.
        if (i == 1001) {
            Log.d("XXW", "开始拉流");

        } else if (i == 1102 || i == 3004) {
            Log.d("XXW", "直播结束");
            showSuccessToast("直播被后台强制结束");
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            mLivePusher.setPushListener(null);
        }

    }

    /**
     * Called repeatedly while pushing. time is the remaining milliseconds until the end time. A
     * positive value of at most Constant.TEN_MINUTES shows the reminder once, and zero or less
     * opens mFinishLive once. The member count refresh runs on every call while mLiveMain is set.
     */
    @Override
    public void onNetStatus(Bundle bundle) {
        if (mLiveMain != null) {
            if (!TextUtils.isEmpty(mLiveMain.getEndTime()))
                try {
                    long endTime = DateUtil.format(mLiveMain.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    long time = endTime - currentTimeMillis;
                    if (!mRemindShown && time > 0 && time <= Constant.TEN_MINUTES) {
                        mRemindShown = true;
                        tvRemind.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            if (!TextUtils.isEmpty(mLiveMain.getEndTime()))
                try {
                    long endTime = DateUtil.format(mLiveMain.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    long time = endTime - currentTimeMillis;
                    if (!mFinishShown && time <= 0) {
                        mFinishShown = true;
                        mFinishLive.show(getSupportFragmentManager(), "finish");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            queryRoomNumber();
        }

    }

    /**
     * Finds chat rooms named mRoomName, keeps only the one whose id equals mRoomId, fetches its
     * member count and writes it to tvCount. Rooms sharing the name under other ids are ignored,
     * and a failed query or count leaves the text unchanged.
     */
    public void queryRoomNumber() {
        AVIMClient imClient = AVIMClient.getInstance(mClientId);

        // 获取 AVIMConversationQuery
        final AVIMConversationsQuery conversationQuery = imClient.getChatRoomQuery();

        // 按聊天室名称查询
        conversationQuery.whereEqualTo("name", mRoomName);

        // 发起查询
        conversationQuery.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                if (e == null && list.size() != 0) {
                    for (AVIMConversation avimConversation : list) {
                        String id = avimConversation.getConversationId();
                        if (id.equals(mRoomId)) {
                            avimConversation.getMemberCount(new AVIMConversationMemberCountCallback() {
                                @Override
                                public void done(Integer integer, AVIMException e) {
                                    if (e == null && integer != null) {
                                        tvCount.setText(String.valueOf(integer));
                                    }
                                }
                            });
                        }
                    }
                }

            }

        });
    }

    /*
     * 截取控件画面并保存，返回文件路径
     */
    public String getScreenShotBitmap(View view) {
        // Remeasures the view with its current width exactly and its height as a maximum, lays it
        // out at the origin, draws it into a copy of a fresh bitmap, and saves that into the image
        // cache directory, returning the file's path.
        view.setDrawingCacheEnabled(true);
        //测量使得view指定大小
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(view.getHeight(),
                        View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(getViewBitmap(view));
        view.setDrawingCacheEnabled(false);
        File file = BitmapUtils.saveToFile(bitmap, StorageUtil.getImageCacheDirectory(mContext));
        return file.getAbsolutePath();

    }

    /**
     * 获取指定View的截图
     */
    public static Bitmap getViewBitmap(View view) {
        // The bitmap matches the view's current size in ARGB_8888; a view with zero width or
        // height makes Bitmap.createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }




}
