/*
 * Collects a feedback submission made of required text, an optional phone number, and either up to
 * four pictures or one video picked with Matisse, then sends it to the presenter as JSON. Picks
 * come back in onActivityResult and go to the presenter, while the view callbacks selectPicPath
 * and selectVideoPath fill mSelectList, the same list object the grid adapter shows, and set
 * selectType. On submit, a chosen video is first uploaded through OssService and its remote URL
 * replaces the list before submit builds the JSON; in every other case submit runs at once.
 * mSelectList, selectType and mVideoPath are shared by all these paths, so a change to one path
 * must be checked against the others.
 */
package com.fenvinex.media.ui.personal.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NinePictureAdapter;
import com.fenvinex.media.constants.Constant;
import com.fenvinex.media.contract.GovernFeedBackContract;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.ui.local.LocalPhotoActivity;
import com.fenvinex.media.utils.GifSizeFilter;
import com.fenvinex.media.utils.Glide4Engine;
import com.fenvinex.media.utils.OssService;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.CheckTool;
import com.daltelor.util.DateUtil;
import com.daltelor.util.SPManager;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.picture.MimeType;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详细建议反馈
 */
public class FeedBackDetailActivity extends BaseActivity<GovernFeedBackContract.DetailFeedBackView, GovernFeedBackContract.DetailFeedBackPresenter> implements MultiItemTypeAdapter.OnItemClickListener,
        GovernFeedBackContract.DetailFeedBackView {

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_res)
    TextView tvRes;
    @BindView(R.id.rv_res)
    RecyclerView rvRes;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Grid adapter for the picked items; it is handed mSelectList itself, so edits to that list
     * show up after a notify.
     */
    private NinePictureAdapter mAdapter;
    /**
     * Holds local paths of picked pictures or the video preview, or the single remote video URL
     * once an upload has started; submit sends its contents as "pic".
     */
    private List<String> mSelectList = new ArrayList<>();
    /**
     * 0 means nothing picked, 1 means pictures and 2 means a video; only 1 enables the preview on
     * tap, and only 2 can trigger an upload on submit.
     */
    private int selectType;
    /**
     * Stays null unless the launching intent carries a non-empty "feedback_id" extra.
     */
    private String mFeedBackId;
    /**
     * Local path of the chosen video, set only after the duration check passes and cleared when
     * the list becomes empty.
     */
    private String mVideoPath;

    @Override
    protected void initView() {
        setPageTitle("建议反馈");
        handleUi();
        selectPicWithVideo();
        // The empty check keeps mFeedBackId null rather than "" when the extra is blank.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("feedback_id"))) {
            mFeedBackId = getIntent().getStringExtra("feedback_id");
        }
    }

    private void selectPicWithVideo() {
        mAdapter = new NinePictureAdapter(mContext);
        mAdapter.setList(mSelectList);
        mAdapter.setType(1);
        mAdapter.setListener(new NinePictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String path) {
                // The adapter reports the add tile with the path "add"; any other path is a real
                // entry and tapping it removes that entry.
                if (path.equals("add")) {
                    // Without storage permission, storage and camera are requested with code 100,
                    // and onRequestPermissionsResult opens the same picker once storage is
                    // granted.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FeedBackDetailActivity.this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);

                    } else {
                        // Results return to onActivityResult under request code 100; the picker
                        // allows at most four items.
                        Matisse.from(FeedBackDetailActivity.this)
                                .choose(MimeType.ofAll())
                                .countable(true)
                                .capture(false)//拍照
                                .captureStrategy(
                                        new CaptureStrategy(true, "com.fenvinex.media.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                                .maxSelectable(4)
                                .addFilter(new GifSizeFilter(0, 0, 10485760))
                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new Glide4Engine())    // for glide-V4
                                .originalEnable(true)//是否有原图功能
                                .maxOriginalSize(10)//选择原图后的最大大小
                                .forResult(100);//启动的请求
                    }
                } else {
                    // When the last entry is removed, selectType and mVideoPath are reset, so a
                    // later submit cannot upload a video that is no longer shown.
                    if (mAdapter.getItemCount() != 0) {
                        mSelectList.remove(position);
                        if (mSelectList.isEmpty()) {
                            selectType = 0;
                            mVideoPath = null;
                        }
                        mAdapter.setList(mSelectList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Three columns, so a full pick of four items takes two rows.
        rvRes.setLayoutManager(new GridLayoutManager(mContext, 3));

        rvRes.setAdapter(mAdapter);
    }

    /**
     * Colours the three label views, passing each one's full text length so the last four
     * characters are the ones greyed.
     */
    private void handleUi() {
        handleGrayTextFirst(tvText, tvText.getText().toString().length());
        handleGrayTextFirst(tvNumber, tvNumber.getText().toString().length());
        handleGrayTextFirst(tvRes, tvRes.getText().toString().length());
    }

    @Override
    protected GovernFeedBackContract.DetailFeedBackPresenter initPresenter() {
        return new GovernFeedBackContract.DetailFeedBackPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_feedback_detail_layout;
    }

    /**
     * 处理text 第一个字和最后四个字的颜色
     */

    public void handleGrayTextFirst(TextView textView, int length) {
        // Needs at least four characters, and length must not exceed the text length, or setSpan
        // throws; for a 10-character label the first character turns red (0 to 1) and characters 6
        // to 10 turn grey.
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_red)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_gray)), length - 4, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Only picture mode opens a preview, passing the tapped path as "network_path"; in video
        // or empty mode a tap does nothing here.
        switch (selectType) {
            case 1:
                Intent imageBrowerIntent = new Intent(mContext, LocalPhotoActivity.class);
                imageBrowerIntent.putExtra("network_path", mSelectList.get(position));
                startActivity(imageBrowerIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {

            Log.d("XXW", "Current " + Thread.currentThread().getName());
            // Paths of the items the user picked, in selection order.
            List<String> mSelected = Matisse.obtainPathResult(data);
            // The mode is decided by the first path alone; for example, an image followed by a
            // .mp4 file goes down the picture branch with both paths.
            if (mSelected.get(0).contains(".mp4") || mSelected.get(0).contains(".avi")) {
                // A video as the first pick must be the only pick; any extra item rejects the
                // whole selection.
                if (mSelected.size() > 1) {
                    showSuccessToast("只能选择一个视频");
                } else {
                    // The duration check lives in DateUtil; mVideoPath is only recorded when it
                    // passes.
                    if (DateUtil.judgeVideoTime(mSelected.get(0), mContext)) {
                        mVideoPath = mSelected.get(0);
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        Bitmap bitmap;
                        // Grabs a representative frame to use as the preview, and releases the
                        // retriever in finally so it is freed even when setDataSource throws and
                        // the exception propagates.
                        try {
                            media.setDataSource(mSelected.get(0));
                            bitmap = media.getFrameAtTime();
                        } finally {
                            try {
                                media.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The frame goes to the presenter; the grid is only updated when
                        // selectVideoPath is called.
                        presenter.getUploadBitmap(bitmap);
                    } else {
                        showSuccessToast("只支持发布30秒以内的视频,请重新上传");
                    }
                }
            } else {
                // The whole picture list goes to the presenter; the grid is updated through
                // selectPicPath.
                presenter.addImageMultipartBodyPart(mSelected);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // Only the first result, storage, is checked; a denied camera permission does not stop
            // the picker from opening.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Matisse.from(this)
                        .choose(MimeType.ofAll())
                        .countable(true)
                        .capture(false)//拍照
                        .captureStrategy(
                                new CaptureStrategy(true, "com.fenvinex.media.fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                        .maxSelectable(4)
                        .addFilter(new GifSizeFilter(0, 0, 10485760))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())    // for glide-V4
                        .originalEnable(true)//是否有原图功能
                        .maxOriginalSize(10)//选择原图后的最大大小
                        .forResult(100);//启动的请求
            } else {
                showSuccessToast("拒绝权限,部分功能无法正常使用噢");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void selectVideoPath(String localPath) {
        // A video replaces whatever was picked before, leaving a single entry for the preview
        // path.
        selectType = 2;
        mSelectList.clear();
        mSelectList.add(localPath);
        mAdapter.setList(mSelectList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectPicPath(List<String> mSelected) {
        // A new picture pick replaces the previous list instead of appending to it.
        selectType = 1;
        mSelectList.clear();
        mSelectList.addAll(mSelected);
        mAdapter.setList(mSelectList);
        mAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                handleSubmitData();
                break;
        }
    }

    /**
     * 提交数据
     */

    public void handleSubmitData() {
        // Text is the only required field.
        if (TextUtils.isEmpty(etText.getText().toString())) {
            showSuccessToast("请输入文字");
            return;
        }
        // The phone number is optional, but if it is filled in it must pass CheckTool.isMobileNO;
        // both branches then make the same upload-or-submit choice.
        if (!TextUtils.isEmpty(etNumber.getText().toString())) {
            if (CheckTool.isMobileNO(etNumber.getText().toString())) {
                // The upload runs only in video mode with a recorded path; otherwise the list is
                // sent as it stands.
                if (selectType == 2) {
                    if (!TextUtils.isEmpty(mVideoPath)) {
                        aliyunUploda(mVideoPath);
                    } else {
                        submit();
                    }
                } else {
                    submit();
                }
            } else {
                showSuccessToast("请填写正确的手机号");
            }
        } else {
            if (selectType == 2) {
                if (!TextUtils.isEmpty(mVideoPath)) {
                    aliyunUploda(mVideoPath);
                } else {
                    submit();
                }
            } else {
                submit();
            }
        }

    }


    /**
     * 开始提交
     */

    public void submit() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is put as null, so orgId is left out when no
            // feedback id arrived.
            jsonObject.put("orgId", mFeedBackId);
            jsonObject.put("content", etText.getText().toString());
            jsonObject.put("phone", etNumber.getText().toString());
            jsonObject.put("pic", new JSONArray(mSelectList));
            Log.d("XXW", "update  " + jsonObject.toString());
            presenter.addFeed(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 开始上传视频
     */

    public void aliyunUploda(String filePath) {

        // A new OssService is built for each upload, using the bucket in Constant.BUCKET.
        OssService ossService = new OssService(mContext, "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", "oss-cn-hangzhou.aliyuncs.com/", Constant.BUCKET);
        // Upload settings are read from preferences under "control_version"; if none are stored,
        // the method does nothing and the user gets no message.
        TecentModel tecentModel = (TecentModel) SPManager.getObject(mContext, "control_version");
        if (tecentModel != null) {
            ossService.setModel(tecentModel);
            ossService.initOSSClient();
            // The remote name is the current time in milliseconds plus ".mp4", so two uploads in
            // the same millisecond would share a name.
            String fileName = System.currentTimeMillis() + ".mp4";
            String picPath = tecentModel.getOssBucket() + "." + tecentModel.getOssEndpoint();

            String fileUrl = "http://" + picPath + "/" + fileName;
            // The list is switched to the remote URL before the upload finishes, so the later
            // submit sends the URL and not the local path.
            mSelectList.clear();
            mSelectList.add(fileUrl);
            ossService.beginupload(mContext, fileName, filePath);
            ossService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void onProgressCallback(double progess) {
                    Log.d("XXW", "progess : " + progess);
                }
            });
            ossService.setmUploadSuccess(new OssService.UploadSuccess() {
                @Override
                public void onSuccess() {
                    // runOnUiThread makes sure the dialog and submit, which read the EditTexts,
                    // run on the main thread.
                    FeedBackDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("XXW", "Current " + Thread.currentThread().getName());
                            dismissLoadingDialog();
                            submit();
                        }
                    });


                }

                @Override
                public void onFailed() {
                    // On failure the list keeps the remote URL and selectType stays 2, so
                    // submitting again starts a new upload of mVideoPath.
                    FeedBackDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showSuccessToast("网络错误,请检查网络");
                        }
                    });
                }
            });

        }

    }
}
