/*
 * Builds and sends a community post. Picking media in onActivityResult does one of two things. It
 * either starts a picture upload, whose URLs come back in selectPicPath, or takes a video's first
 * frame and uploads it as the cover, which selectVideoImageUrl puts into picList. On publish, a
 * picked video that is not yet uploaded goes first through presenter.aliyunUploda.
 * updateVideoSuccess then records its URL and calls publish; otherwise publish runs at once.
 */
package com.fenvinex.media.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltelor.BaseActivity;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NinePictureAdapter;
import com.fenvinex.media.contract.CommunityPostContract;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.picture.MimeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Posts a dynamic in the community that the "argument" names: a title, a text, and either up to
 * nine pictures or one video with its cover frame. Pictures go up as soon as they are picked; a
 * video goes up through OSS when the post is sent, and the post follows its upload.
 */
public class CommunityPostActivity extends BaseActivity<CommunityPostContract.CommunityPostView, CommunityPostContract.CommunityPostPresenter>
        implements CommunityPostContract.CommunityPostView, NinePictureAdapter.OnItemClickListener {

    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private static final int PICK = 100;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;

    private NinePictureAdapter mPicAdapter;
    /**
     * The uploaded pictures' URLs, or the video's cover URL.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * videoPath set with videoUrl null means a video is picked but not yet uploaded. videoUrl set
     * means the upload is done and publish can send it.
     */
    private String videoPath;
    private String videoUrl;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_community_post;
    }

    @Override
    protected CommunityPostContract.CommunityPostPresenter initPresenter() {
        return new CommunityPostContract.CommunityPostPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("发布动态");
        mPicAdapter = new NinePictureAdapter(mContext);
        mPicAdapter.setListener(this);
        mPicAdapter.setList(picList);
        rvPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPicture.setAdapter(mPicAdapter);
    }

    @Override
    public void onItemClick(int position, String tag) {
        if (tag.equals("add")) {
            Matisse.from(this)
                    .choose(MimeType.ofAll(), false)
                    .maxSelectable(9)
                    .forResult(PICK);
        } else {
            // Any other tile drops what was picked, pictures or video.
            picList.clear();
            videoPath = null;
            videoUrl = null;
            mPicAdapter.setThumb(null);
            mPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancel or an empty selection change nothing.
        if (requestCode != PICK || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> selected = Matisse.obtainPathResult(data);
        if (selected == null || selected.isEmpty()) {
            return;
        }
        picList.clear();
        // Only the first path decides the kind. If it names an .mp4 or .avi file, that one file
        // becomes the video and any other selected paths are dropped.
        if (selected.get(0).contains(".mp4") || selected.get(0).contains(".avi")) {
            videoPath = selected.get(0);
            videoUrl = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frame;
            try {
                // The retriever is released in finally even if reading fails. A failure in release
                // itself is ignored, but one from setDataSource or getFrameAtTime still
                // propagates.
                retriever.setDataSource(videoPath);
                frame = retriever.getFrameAtTime();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            mPicAdapter.setThumb(frame);
            // With no frame, no cover is uploaded, so picList stays empty for a video post.
            if (frame != null) {
                presenter.getUploadBitmap(frame);
            }
        } else {
            videoPath = null;
            videoUrl = null;
            mPicAdapter.setThumb(null);
            presenter.addImageMultipartBodyPart(selected);
        }
        mPicAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_publish)
    public void onPublishClicked() {
        // Only the title is required; the text may be empty.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showWarnToast("请输入标题");
            return;
        }
        // A video that is not yet uploaded goes first, and the post follows in updateVideoSuccess.
        if (videoPath != null && videoUrl == null) {
            presenter.aliyunUploda(videoPath);
        } else {
            publish();
        }
    }

    private void publish() {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", etTitle.getText().toString().trim());
        params.put("content", etContent.getText().toString());
        // URLs are joined by ",,,". For example, ["a.jpg", "b.jpg"] gives "a.jpg,,,b.jpg", and an
        // empty list gives "".
        params.put("pic", TextUtils.join(",,,", picList));
        if (videoUrl != null) {
            params.put("videoUrl", videoUrl);
        }
        presenter.publish(params);
    }

    @Override
    public void selectPicPath(List<String> body) {
        // Uploaded picture URLs replace whatever the list held.
        picList.clear();
        picList.addAll(body);
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectVideoImageUrl(String s) {
        picList.clear();
        picList.add(s);
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateVideoSuccess(String s) {
        // OSS reports from its own thread.
        runOnUiThread(() -> {
            // The video is marked as uploaded before publish runs, so the post carries its URL.
            dismissLoadingDialog();
            videoUrl = s;
            publish();
        });
    }

    @Override
    public void publishSuccess() {
        // Closes the page once the server accepts the post.
        showSuccessToast("发布成功");
        finish();
    }
}
