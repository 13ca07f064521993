/*
 * Publishes a video post: the user picks one video, enters a title and a phone number, and
 * submits. Picking opens the Matisse selector. onActivityResult takes a frame from an .mp4 and
 * hands it to the presenter for upload, and thumbPic receives the thumbnail URL and shows a
 * preview. On commit, publishVideo checks the fields and aliyunUploda sends the file to OSS under
 * a time-based name, building its public URL in advance. The title, phone, thumbnail URL and video
 * URL are kept in fields so the upload-success callback can pass all four to
 * presenter.publishVideo.
 */
package com.fenvinex.media.ui.nonstop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.constants.Constant;
import com.fenvinex.media.contract.NonStopPublishContract;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.utils.GifSizeFilter;
import com.fenvinex.media.utils.Glide4Engine;
import com.fenvinex.media.utils.OssService;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.daltelor.BaseActivity;
import com.daltelor.util.PermissionUtil;
import com.daltelor.util.SPManager;
import com.daltelor.util.StringUtils;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.picture.MimeType;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

//发布视频
public class NonStopTvActivity extends BaseActivity<NonStopPublishContract.NonStopTvView, NonStopPublishContract.NonStopTvPresenter> implements NonStopPublishContract.NonStopTvView {

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.js_video)
    JzvdStd mVideoView;
    @BindView(R.id.tv_progress)
    DonutProgress progressBar;

    /**
     * Holds the chosen video path at index 0. Empty means there is no usable video, and that
     * blocks commit.
     */
    private List<String> mVideoList = new ArrayList<>();
    private String mTitle;
    /**
     * Thumbnail URL set by thumbPic and sent as videoPhoto when publishing.
     */
    private String videoPhoto;
    private String phoneNumber;
    /**
     * Set in aliyunUploda before the upload starts, and sent as videoUrl once the upload succeeds.
     */
    private String videoUrl;

    @Override
    protected void initView() {
        setPageTitle("上电视");
        // The bar runs from 0 to 100 and the upload callback's value is cut to an int, so 42.7
        // shows as 42.
        progressBar.setMax(100);
        progressBar.setTextColor(getResources().getColor(R.color.login_button_start));
        progressBar.setFinishedStrokeColor(getResources().getColor(R.color.login_button_start));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_nonstop_tv_layout;
    }

    @Override
    protected NonStopPublishContract.NonStopTvPresenter initPresenter() {
        return new NonStopPublishContract.NonStopTvPresenter();
    }

    @OnClick({R.id.iv_add, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                selectVideo();
                break;
            case R.id.btn_commit:
                publishVideo();
                break;
        }
    }

    //发布
    private void publishVideo() {
        // The checks run in order and stop at the first failure: title, then phone present, then
        // phone format, then a chosen video.
        mTitle = etTitle.getText().toString();
        phoneNumber = etNumber.getText().toString();
        if (TextUtils.isEmpty(mTitle)) {
            showSuccessToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            showSuccessToast("请输入电话号码");
            return;
        }
        if (!StringUtils.isMobileNO(phoneNumber)) {
            showSuccessToast("请输入正确的手机号");
            return;
        }
        if (mVideoList.size() == 0) {
            showSuccessToast("请上传视频");
            return;
        }
        // Only the first entry is uploaded, and the selector allows a single pick.
        aliyunUploda(mVideoList.get(0));
    }

    //选择视频
    public void selectVideo() {
        // The selector opens only when reqPermission returns false for both storage and camera.
        if (!PermissionUtil.reqPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            // Offers videos only, one item at most, and delivers the result to onActivityResult
            // under request code 100.
            Matisse.from(this)
                    .choose(MimeType.ofVideo(), false)
                    .countable(true)
                    .capture(false)
                    .captureStrategy(
                            new CaptureStrategy(true, "com.fenvinex.media.fileprovider"))
                    .maxSelectable(1)
                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                    .gridExpectedSize(
                            getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new Glide4Engine())
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .showSingleMediaType(true)
                    .forResult(100);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the code passed to forResult in selectVideo. Other requests and cancelled
        // picks are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Log.d("XXW", "Current " + Thread.currentThread().getName());
            List<String> mPathList = Matisse.obtainPathResult(data);
            // Only paths containing ".mp4", in any case, are accepted. Other picks are ignored
            // without a message.
            if (mPathList.get(0).toLowerCase(Locale.US).contains(".mp4")) {
                showLoadingDialog();
                // The old list is cleared and then replaced by the selector's own list, so
                // mVideoList holds only the new path.
                mVideoList.clear();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(mPathList.get(0));
                mVideoList = mPathList;
                // getFrameAtTime with no time argument returns a frame chosen by the retriever.
                // The presenter uploads that frame and replies through thumbPic.
                presenter.getUploadBitmap(retriever.getFrameAtTime());
                // A failure while releasing the retriever is only logged.
                try {
                    retriever.release();
                } catch (Exception e) {
                    Log.d("XXW", "release: " + e);
                }
            }
        }
    }

    //视频缩略图上传成功后回调
    @Override
    public void thumbPic(String videoPath) {
        // The loading dialog opened in onActivityResult closes even when the URL is empty. In that
        // case no preview is shown and the chosen video is dropped, so commit asks for one again.
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(videoPath)) {
            videoPhoto = videoPath;
            Log.d("XXW", "videoPath: " + mVideoList.get(0));
            // The add button gives way to the player, with the player's back button hidden and its
            // thumbnail loaded from the uploaded URL.
            ivAdd.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.backButton.setVisibility(View.GONE);
            mVideoView.setUp(mVideoList.get(0), "", 0);
            Glide.with(mContext).load(videoPath).into(mVideoView.thumbImageView);
        } else {
            mVideoList.clear();
        }
    }

    //上传视频
    public void aliyunUploda(final String filePath) {
        final OssService ossService = new OssService(mContext, "YOUR_OSS_ACCESS_KEY_ID",
                "YOUR_OSS_ACCESS_KEY_SECRET", "oss-cn-hangzhou.aliyuncs.com/", Constant.BUCKET);
        // Bucket and endpoint come from a TecentModel saved under control_version. If none is
        // stored the method returns without uploading and shows no progress or message.
        final TecentModel ossVideoConfig = (TecentModel) SPManager.getObject(mContext, "control_version");
        if (ossVideoConfig != null) {
            ossService.setModel(ossVideoConfig);
            ossService.initOSSClient();
            // The object name is the current time in milliseconds plus .mp4, for example
            // 12345.mp4.
            final String bucketObject = System.currentTimeMillis() + ".mp4";
            final String endPoint = ossVideoConfig.getOssBucket() + "." + ossVideoConfig.getOssEndpoint();
            videoUrl = "http://" + endPoint + "/" + bucketObject;
            ossService.beginupload(mContext, bucketObject, filePath);
            progressBar.setVisibility(View.VISIBLE);
            // Each progress and result callback switches to the UI thread with runOnUiThread
            // before it touches any view.
            ossService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void onProgressCallback(final double progress) {
                    Log.d("XXW", "progess : " + progress);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress((int) progress);
                        }
                    });
                }
            });
            ossService.setmUploadSuccess(new OssService.UploadSuccess() {
                @Override
                public void onSuccess() {
                    Log.d("XXW", "Current " + Thread.currentThread().getName());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            // All four values come from fields set in publishVideo, thumbPic and
                            // aliyunUploda, and are read here once the upload ends.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("title", mTitle);
                            map.put("videoPhoto", videoPhoto);
                            map.put("videoUrl", videoUrl);
                            map.put("phone", phoneNumber);
                            presenter.publishVideo(map);
                        }
                    });
                }

                @Override
                public void onFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the fields keep their values, so another commit starts a
                            // fresh upload under a new name.
                            progressBar.setVisibility(View.GONE);
                            dismissLoadingDialog();
                            showSuccessToast("网络错误请重试");
                        }
                    });
                }
            });
        }
    }
}
