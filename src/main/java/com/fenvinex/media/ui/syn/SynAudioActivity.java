/*
 * Plays an audio stream for one item received in the "sys_bean" intent extra and shows that item's
 * comment list. initView reads the bean, then initData fills the title, listener count and cover
 * and wires the comment adapter and text watcher, then initMedia starts a TXLivePlayer on the
 * bean's stream. Play and pause buttons drive the player and record mUserPaused, which onResume
 * checks, while onPause always pauses. Comments, paging and starring go to the presenter, which
 * sends lists back through updateListView; leaving the screen returns the presenter's synchroId as
 * "sys_id".
 */
package com.fenvinex.media.ui.syn;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.SynCommentAdapter;
import com.fenvinex.media.contract.SysVideoContract;
import com.fenvinex.media.model.SynCommentBean;
import com.fenvinex.media.model.SysBean;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.widget.ImageViewLayout;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

public class SynAudioActivity  extends BaseActivity<SysVideoContract.SysVideoView, SysVideoContract.SysVideoPresenter>
        implements SysVideoContract.SysVideoView,TextWatcher, BaseRecyclerAdapter.OnLoadMoreListener , SynCommentAdapter.StarCallBack {

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.ll_newDetailsVideo_bottom)
    LinearLayout llNewDetailsVideoBottom;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.iv_newDetailsVideo_share)
    ImageView ivNewDetailsVideoShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Holds the last text handed to the presenter; it is written only by handleComment.
     */
    private String mCommentContent;

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_sys_audio_layout;
    }

    /**
     * Created in initData; updateListView and the load-more callback both depend on it existing.
     */
    SynCommentAdapter synCommentAdapter;
    /**
     * The bean must be read before initData and initMedia run, because both read its fields;
     * without the extra, mSysBean stays unset.
     */
    @Override
    protected void initView() {

        if (getIntent().getSerializableExtra("sys_bean")!=null){
            mSysBean= (SysBean)getIntent().getSerializableExtra("sys_bean");
        }
        initData();
        initMedia();



    }

    private  void  initData(){

        // The count label is written only for a nonzero count, so zero keeps the layout's default
        // text; a count of 12 gives "12" followed by the listening suffix.
        if (mSysBean.getWatchNum()!=0){
            tvCount.setText(String.valueOf(mSysBean.getWatchNum())+"人正在收听");
        }
        tvTitle.setText(mSysBean.getName());
        // Glide loads the cover image from the bean's picture URL into ivCover asynchronously.
        Glide.with(mContext).load(mSysBean.getTvPic()).into(ivCover);
        synCommentAdapter = new SynCommentAdapter(mContext);
        synCommentAdapter.setCallBack(this);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rvComment.setAdapter(synCommentAdapter);
        // This listener is registered once; isLoadMore is empty in this screen, so it is never
        // detached later.
        synCommentAdapter.setOnLoadMoreListener(this);
        // The watcher swaps the share icon and the publish button as the comment field empties or
        // fills.
        etComment.addTextChangedListener(this);
    }

    /**
     * Created in initMedia; onResume, onPause and onDestroy each check it for null before using
     * it.
     */
    private TXLivePlayer txVodPlayer;

    private void initMedia () {
        txVodPlayer = new TXLivePlayer(this);
        // The player is attached to its view before startPlay so playback has a target.
        txVodPlayer.setPlayerView(tvvVideo);
        txVodPlayer.startPlay(mSysBean.getDataStream(), 3);
    }


    /**
     * The item being played, copied from the intent in initView.
     */
    private SysBean mSysBean;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tvv_video)
    TXCloudVideoView tvvVideo;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ivl_cover)
    ImageViewLayout ivlCover;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_pause)
    ImageView ivPause;

    private MediaPlayer mediaPlayer;
    /**
     * True after the pause button and false after the play button; onResume resumes playback only
     * while it is false.
     */
    private boolean mUserPaused;
    @OnClick({R.id.iv_back,R.id.iv_play,R.id.iv_newDetailsVideo_share,R.id.iv_pause,R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent=new Intent();
                // synchroId is turned into a string because the list screens read the result with
                // getStringExtra under request code 200.
                intent.putExtra("sys_id",String.valueOf(presenter.synchroId));
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.iv_play:
                ivPlay.setVisibility(View.GONE);
                ivPause.setVisibility(View.VISIBLE);
                mUserPaused = false;
                txVodPlayer.resume();
                break;
            case R.id.iv_pause:
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                mUserPaused = true;
                txVodPlayer.pause();
                break;
            case R.id.tv_publish:
                handleComment();
                break;
            case R.id.iv_newDetailsVideo_share:

                LocalShareDialog shareDialog=LocalShareDialog.newInstance(String.valueOf(mSysBean.getId()),"同步");
                shareDialog.show(getSupportFragmentManager(),"ShareDialog");
                break;
            default:
                break;
        }
    }


    /**
     * Clearing the field afterwards fires onTextChanged with length 0, which hides the publish
     * button and shows share again.
     */
    private void handleComment() {
        mCommentContent = etComment.getText().toString();
        presenter.addSynchroComment(mCommentContent);
        etComment.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause made by the user is kept across leaving and returning; only system pauses are
        // undone here.
        if (txVodPlayer != null && !mUserPaused) {
            txVodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses without touching mUserPaused, so onResume can tell a user pause from a lifecycle
        // pause.
        if (txVodPlayer != null)
            txVodPlayer.pause();
    }

    @Override
    protected SysVideoContract.SysVideoPresenter initPresenter() {
        return new SysVideoContract.SysVideoPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (txVodPlayer != null) {
            // The player is stopped before its view is destroyed.
            txVodPlayer.stopPlay(true);
        }
        if (tvvVideo != null) {
            tvvVideo.onDestroy();
        }
    }

    @Override
    public void updateListView(List<SynCommentBean> list) {
        if (tvEmpty != null) {
            if (list != null && list.size() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
        }
        synCommentAdapter.setDatas(list);
    }

    /**
     * No swipe refresh exists on this screen, so there is nothing to stop.
     */
    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean hasMore) {

    }

    @Override
    public void isLoadMore(boolean oper) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An empty field shows share and hides publish; any text does the reverse.
        if (charSequence.toString().length() == 0) {
            ivNewDetailsVideoShare.setVisibility(View.VISIBLE);
            tvPublish.setVisibility(View.GONE);
        } else {
            tvPublish.setVisibility(View.VISIBLE);
            ivNewDetailsVideoShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void onStarCallBack(String contentId, int type) {

        // Star requests with an empty content id are dropped before they reach the presenter.
        if (!TextUtils.isEmpty(contentId)){
            presenter.sysStar(contentId,type);
        }
    }



    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("sys_id",String.valueOf(presenter.synchroId));
        setResult(RESULT_OK,intent);
        finish();
    }
}
