/*
 * Shows one live broadcast room: it plays a stream with TXLivePlayer, joins an AVIM chat room and
 * lists that room's chat messages in a scrolling barrage list. initView runs setup in order:
 * obtainData reads the intent extras and asks the presenter for room data, joinRoom opens the chat
 * client and joins the room, and initBarrage builds the list adapter. The presenter answers
 * through the view callbacks displayShow, which starts playback, and showpic, which opens the
 * share dialog. Incoming and recalled messages arrive as EventBus events in onEvent. The player
 * and the chat room share the lifetime of the activity: they are paused and resumed with it and
 * released in onDestroy.
 */
package com.fenvinex.media.ui.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationsQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationMemberCountCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessageRecalledCallback;
import com.avos.avoscloud.im.v2.messages.AVIMRecalledMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.BarrageAdapter;
import com.fenvinex.media.contract.LiveRoomContact;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.model.BarrageBean;
import com.fenvinex.media.model.LCIMIMTypeMessageEvent;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.widget.dialog.LiveIntroDialog;
import com.fenvinex.media.widget.dialog.LiveListDialog;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.util.BitmapUtils;
import com.daltelor.util.DateUtil;
import com.daltelor.util.SPManager;
import com.daltelor.util.StorageUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Acts in four roles at once: key listener for the comment box, view for the presenter, content
 * source for the intro dialog, and listener for player events.
 */
public class LiveRoomActivity extends BaseActivity<LiveRoomContact.LiveRoomView, LiveRoomContact.LiveRoomPresenter> implements View.OnKeyListener, LiveRoomContact.LiveRoomView, LiveIntroDialog.LiveCallBack, ITXLivePlayListener {

    @BindView(R.id.tvv_video)
    TXCloudVideoView videoView;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.et_comment)
    EditText etText;
    @BindView(R.id.rv_barrage)
    RecyclerView rvBarrage;
    @BindView(R.id.iv_background)
    ImageView mBackground;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    private BarrageAdapter mBarrageAdapter;
    /**
     * Stays null until displayShow has room data, so tapping the intro button before then does
     * nothing.
     */
    private LiveIntroDialog mDialog;
    private AlertDialog finishDialog;
    private String mClientId;
    private String mRoomId;
    private String mRoomName;
    private String mLiveId;
    /**
     * Set only in displayShow; the intro dialog getters, showpic and onPlayEvent all read it and
     * need it to be non-null.
     */
    private LiveBean mLiveMain;
    private LiveListDialog listDialog;
    /**
     * Stream address from the "live_path" extra; when it is empty, displayShow returns before
     * creating a player.
     */
    private String mPath;
    /**
     * Null until displayShow starts playback, which is why every lifecycle method checks it first.
     */
    private TXLivePlayer mLivePlayer;
    /**
     * Holds every message shown so far; each refresh hands the whole list to the adapter again.
     */
    private List<BarrageBean> mBarrages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set before super.onCreate so the display stays awake for the
        // whole time the stream plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must run first, because joinRoom reads the client and room ids that obtainData fills in.
        obtainData();
        joinRoom();
        initBarrage();
        etText.setOnKeyListener(this);
    }

    private void obtainData() {
        EventBus.getDefault().register(this);
        // The chat client id is the stored user id, or an empty string if none is stored.
        mClientId = SPManager.getString(mContext, "sp_user_id", "");
        mRoomId = getIntent().getStringExtra("live_room");
        mLiveId = getIntent().getStringExtra("live_id");
        mPath = getIntent().getStringExtra("live_path");
        mRoomName = getIntent().getStringExtra("live_push_name");
        presenter.obtainSysMessages(mLiveId, mRoomId);
        presenter.addLiveRecode(mLiveId);
        // Integer.valueOf needs live_id to be a decimal string; a missing or non-numeric extra
        // throws NumberFormatException here.
        listDialog = LiveListDialog.Companion.newInstance(Integer.valueOf(mLiveId));
        ///此处为点击直播列表中的某一直播后的回调
        listDialog.setListener(new Function4<Integer, String, String, String, Unit>() {
            @Override
            public Unit invoke(Integer integer, String s, String s1, String s2) {
                //刷新当前页面
                finish();
                // Picking another room closes this screen and starts a fresh instance, so all
                // setup runs again; the id goes to live_id, the strings to room, path and push
                // name in that order.
                Intent intent = new Intent(mContext, LiveRoomActivity.class);
                intent.putExtra("live_room", s);
                intent.putExtra("live_id", String.valueOf(integer));
                intent.putExtra("live_path", s1);
                intent.putExtra("live_push_name", s2);
                startActivity(intent);
                return null;
            }
        });
    }

    private void initBarrage() {
        mBarrageAdapter = new BarrageAdapter(mContext);
        rvBarrage.setLayoutManager(new LinearLayoutManager(mContext));
        rvBarrage.setAdapter(mBarrageAdapter);
        // Shown by onPlayEvent once the stream stops after its scheduled end; both buttons only
        // dismiss it.
        finishDialog = new AlertDialog();
        finishDialog.setCallBack(new AlertDialog.AlertCallBack() {
            @Override
            public String getDialogTitle() {
                return null;
            }

            @Override
            public String getContent() {
                return "主播已结束直播";
            }

            @Override
            public void onSure() {
                finishDialog.dismiss();
            }

            @Override
            public void onCancel() {
                finishDialog.dismiss();
            }
        });
    }

    private void joinRoom() {
        final AVIMClient tom = AVIMClient.getInstance(mClientId);
        // The open callback ignores its error and tries to join anyway; only a successful join
        // goes on to load the member count.
        tom.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                //调用加入聊天室的方法
                tom.getConversation(mRoomId).join(new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        if (e == null) {
                            Log.d("XXW", "加入成功");
                            queryRoomNumber();
                        }
                    }
                });
            }
        });
    }

    /**
     * Finds chat rooms whose name matches mRoomName, keeps the one whose id equals mRoomId, and
     * shows its member count in tvHot; a null or zero count leaves the old text. Runs after a join
     * and again on every player status report.
     */
    public void queryRoomNumber() {
        AVIMConversationsQuery query = AVIMClient.getInstance(mClientId).getChatRoomQuery();
        query.whereEqualTo("name", mRoomName);
        AVIMConversationQueryCallback callback = new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                if (e == null && list.size() != 0) {
                    for (AVIMConversation mAVIMConversation : list) {
                        String conversationId = mAVIMConversation.getConversationId();
                        if (conversationId.equals(mRoomId)) {
                            mAVIMConversation.getMemberCount(new AVIMConversationMemberCountCallback() {
                                @Override
                                public void done(Integer integer, AVIMException e) {
                                    if (integer != null && integer != 0) {
                                        tvHot.setText(String.valueOf(integer));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        };
        query.findInBackground(callback);
    }

    /**
     * The message carries the avatar, name, text and client id in its attributes so receivers can
     * render it; it is added to the local list before sending, so it appears even if the send
     * fails.
     */
    private void sendMessages(final String msg) {
        final AVIMClient tom = AVIMClient.getInstance(mClientId);
        AVIMConversation room = tom.getConversation(mRoomId);
        AVIMTextMessage message1 = new AVIMTextMessage();
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("avatar", SPManager.getString(mContext, "sp_photo", ""));
        attrs.put("userName", SPManager.getString(mContext, "sp_name", ""));
        attrs.put("content", msg);
        attrs.put("id", tom.getClientId());

        message1.setAttrs(attrs);
        //发送什么内容
        message1.setText(msg);
        refreshList(attrs, message1);
        room.sendMessage(message1, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    Log.d("XXW", "发送成功: " + msg);
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null attribute map means the message is ignored; otherwise one entry is appended and the
     * list scrolls to it, e.g. after the third message it scrolls to position 2.
     */
    private void refreshList(Map<String, Object> attrs, AVIMTextMessage message1) {
        if (attrs != null) {
            BarrageBean bean = new BarrageBean();
            bean.setAvatar((String) attrs.get("avatar"));
            bean.setNickName((String) attrs.get("userName"));
            bean.setContent(message1.getText());
            bean.setId(message1.getMessageId());
            mBarrages.add(bean);
            mBarrageAdapter.setDatas(mBarrages);
            mBarrageAdapter.notifyItemChanged(mBarrages.size());
            if (mBarrages.size() != 0)
                rvBarrage.scrollToPosition(mBarrages.size() - 1);
        }
    }

    private void initDialog() {
        if (mDialog == null) {
            mDialog = new LiveIntroDialog();
            mDialog.setCallBack(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLivePlayer != null)
            mLivePlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null)
            mLivePlayer.pause();
    }

    @Override
    protected LiveRoomContact.LiveRoomPresenter initPresenter() {
        return new LiveRoomContact.LiveRoomPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus before the player and room are released, so no message event
        // arrives while they are being torn down.
        EventBus.getDefault().unregister(this);
        onExitDestroy();
    }

    /**
     * Stops the stream, frees the video view and leaves the chat room; the result of leaving the
     * room is ignored.
     */
    public void onExitDestroy() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        //  调用退出聊天室的方法
        AVIMClient.getInstance(mClientId).getConversation(mRoomId).quit(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        });
    }

    //EventBus接受到消息发布后，经由这个方法接收，并做处理
    public void onEvent(final LCIMIMTypeMessageEvent textEvent) {
        // A text event carries both a conversation and a message, which is cast to
        // AVIMTextMessage, so any other message type throws ClassCastException. A recall event
        // asks the server to recall the message and then removes the local entry, whatever error
        // the callback reports.
        if (null != textEvent.conversation && null != textEvent.mTypeMessage) {
            AVIMTextMessage message = ((AVIMTextMessage) textEvent.mTypeMessage);
            refreshList(message.getAttrs(), message);
        } else if (textEvent.isRecalled && null != textEvent.conversation) {
            textEvent.conversation.recallMessage(textEvent.message, new AVIMMessageRecalledCallback() {
                @Override
                public void done(AVIMRecalledMessage recalledMessage, AVException e) {
                    recallMessage(textEvent.id);
                }
            });
        }
    }

    /**
     * Removes only the first entry whose id matches; the loop stops right after the removal
     * because going on with the loop over a changed list would throw
     * ConcurrentModificationException. Entries with a null id never match.
     */
    public void recallMessage(String id) {
        if (mBarrageAdapter.getDatas().size() == 0)
            return;
        for (BarrageBean bean : mBarrageAdapter.getDatas()) {
            if (bean.getId() != null && bean.getId().equals(id)) {
                List<BarrageBean> list = mBarrageAdapter.getDatas();
                if (list.size() != 0) {
                    list.remove(bean);
                    mBarrageAdapter.setDatas(list);
                }
                break;
            }
        }
    }

    @OnClick({R.id.fl_share, R.id.iv_close, R.id.fl_intro, R.id.tvMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_share:
                screenshot();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.fl_intro:
                if (mDialog != null)
                    mDialog.show(getSupportFragmentManager(), "alert");
                break;
            case R.id.tvMore:
                listDialog.show(getSupportFragmentManager(), "list");
                break;
        }
    }

    /**
     * Only writes a log line; the barrage list is updated for recalls in onEvent instead.
     */
    void onMessageRecalled(AVIMClient client, AVIMConversation conversation, AVIMMessage message) {
        Log.d("XXW", "撤回消息");
    }

    @Override
    public void displayShow(LiveBean s) {
        mLiveMain = s;
        initDialog();
        if (!TextUtils.isEmpty(s.getBlankPic())) {
            Glide.with(mContext).load(s.getBlankPic()).into(mBackground);
            mBackground.setVisibility(View.VISIBLE);
        } else {
            mBackground.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mPath))
            return;
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(videoView);
        mLivePlayer.startPlay(mPath, 1);
        mLivePlayer.setPlayListener(this);
    }

    @Override
    public void showpic(String url) {
        if (TextUtils.isEmpty(mLiveId))
            return;
        LocalShareDialog.newInstance(mRoomId, url + "&id=" + mLiveId, "直播", mLiveMain.getLiveSeedingPic(), mLiveMain.getTitle())
                .show(getSupportFragmentManager(), "ShareDialog");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {// 修改回车键功能
            if (TextUtils.isEmpty(etText.getText().toString())) {
                showSuccessToast("请先输入内容噢~");
                return false;
            }
            presenter.submitMsg(etText.getText().toString(), mRoomId);
            etText.setText("");
            return true;
        }
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_live_room_layout;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    /**
     * This and the next three callbacks feed the intro dialog, which exists only after
     * displayShow, so mLiveMain is set whenever they run.
     */
    @Override
    public String getDialogTitle() {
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

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        switch (i) {
            case 2001:  // 已连接服务器
            case 2002:  // 开始拉流
                mBackground.setVisibility(View.GONE);
                break;
            case -2301:   // 网络断开,直播失败
            case 2006:   // 播放结束
                try {
                    if (System.currentTimeMillis() > DateUtil.format(mLiveMain.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime()) {
                        finishDialog.show(getSupportFragmentManager(), "finish");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        queryRoomNumber();
    }

    /**
     * Measures the view at its current width and at most its current height, lays it out at the
     * origin, draws it, saves a copy to the image cache folder and returns that file's path.
     */
    public String getScreenShotBitmap(View view) {
        //获取部分布局
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap overlay = Bitmap.createBitmap(getViewBitmap(view));
        view.setDrawingCacheEnabled(false);
        File file = BitmapUtils.saveToFile(overlay, StorageUtil.getImageCacheDirectory(mContext));
        return file.getAbsolutePath();
    }

    /**
     * Draws the view onto a new ARGB_8888 bitmap of its current size; a zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap getViewBitmap(View v) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        return screenshot;
    }

    /**
     * Captures the whole window from the drawing cache, writes it as a full-quality PNG named
     * screen.png at the root of external storage, replacing any earlier file, and uploads it
     * through the presenter; if writing fails, the exception is dropped and nothing is uploaded.
     */
    private void screenshot() {
        View dView = getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            final int width = dView.getWidth();
            final int height = dView.getHeight();
            int[] location = new int[2];
            dView.getLocationOnScreen(location);
            Bitmap mBitmap = Bitmap.createBitmap(bmp, location[0], location[1], width, height);
            try {
                // 图片文件路径
                // 注意：当您想要将生成的图片保存到外部存储时，需要申请权限 android.permission.WRITE_EXTERNAL_STORAGE
                String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "screen.png";
                File file = new File(filePath);
                FileOutputStream os;
                os = new FileOutputStream(file);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
                presenter.uploadPics(file);
            } catch (Exception e) {
            }
        }
    }
}
