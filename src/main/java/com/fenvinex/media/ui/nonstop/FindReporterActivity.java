/*
 * Collects and sends a tip. Picking media runs onActivityResult, which hands the files to the
 * presenter for upload; a video's first frame is uploaded too. Results return in selectVideoPath,
 * for the cover URL, and selectPicPath, for file URLs. selectPicPath fills choosePicList, the list
 * the grid adapter shows. The video flag is set at each pick and tells selectPicPath and the
 * submit click whether the list holds one video URL or picture URLs. nonStopBroadCast fills the
 * hotline text.
 */
package com.fenvinex.media.ui.nonstop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NinePictureAdapter;
import com.fenvinex.media.contract.FindReporterContract;
import com.fenvinex.media.model.BroadCastBean;
import com.fenvinex.media.utils.GifSizeFilter;
import com.fenvinex.media.utils.Glide4Engine;
import com.daltelor.BaseActivity;
import com.daltelor.util.PermissionUtil;
import com.daltelor.util.StringUtils;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.picture.MimeType;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sends a tip to the reporters: its text, a contact phone and up to 9 pictures or one video, and
 * shows the broadcaster's hotline.
 */
public class FindReporterActivity extends BaseActivity<FindReporterContract.FindReporterView, FindReporterContract.FindReporterPresenter>
        implements FindReporterContract.FindReporterView, NinePictureAdapter.OnItemClickListener {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.tv_hotline)
    TextView tvHotline;

    private NinePictureAdapter mPicAdapter;
    /**
     * The uploaded URLs shown in the grid: picture URLs, or the single video URL.
     */
    private List<String> choosePicList = new ArrayList<>();
    /**
     * A chosen video's cover (uploaded from its first frame) and, once uploaded, its URL.
     */
    private String videoPhoto;
    private String videoUrl;
    /**
     * True when the latest pick was a video.
     */
    private boolean video;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_find_reporter;
    }

    @Override
    protected FindReporterContract.FindReporterPresenter initPresenter() {
        return new FindReporterContract.FindReporterPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("我要爆料");
        mPicAdapter = new NinePictureAdapter(mContext);
        mPicAdapter.setListener(this);
        mPicAdapter.setList(choosePicList);
        rvPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPicture.setAdapter(mPicAdapter);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        String title = etTitle.getText().toString();
        String phone = etNumber.getText().toString();
        // The text must not be empty and the phone must pass StringUtils.isMobileNO; either
        // failure stops the send.
        if (TextUtils.isEmpty(title)) {
            showSuccessToast("请输入爆料内容");
            return;
        }
        if (!StringUtils.isMobileNO(phone)) {
            showSuccessToast("请输入正确的手机号");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("phone", phone);
        // A video sends its cover and video URLs. Pictures go comma-joined under the same
        // videoPhoto key, so ["p1", "p2"] gives "p1,p2".
        if (video) {
            params.put("videoPhoto", videoPhoto);
            params.put("videoUrl", videoUrl);
        } else {
            params.put("videoPhoto", TextUtils.join(",", choosePicList));
        }
        presenter.publishVideo(params);
    }

    @Override
    public void onItemClick(int position, String bean) {
        if (bean.equals("add")) {
            // The picker opens only when reqPermission returns false.
            if (!PermissionUtil.reqPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                Matisse.from(this)
                        .choose(MimeType.ofAll(), false)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.fenvinex.media.fileprovider"))
                        .maxSelectable(9)
                        .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .forResult(100);
            }
        } else {
            // Removing a tile drops that URL. Once the list is empty, the video state is cleared
            // too.
            choosePicList.remove(position);
            if (choosePicList.isEmpty()) {
                video = false;
                videoPhoto = null;
                videoUrl = null;
            }
            mPicAdapter.setList(choosePicList);
            mPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            // A video goes alone, with its first frame as the cover.
            video = !paths.isEmpty() && paths.get(0).contains(".mp4");
            if (video) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(paths.get(0));
                    // The cover frame is uploaded now, and its URL comes back in selectVideoPath.
                    presenter.getUploadBitmap(retriever.getFrameAtTime());
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                // Keeps just the video file, so it is uploaded alone.
                paths = paths.subList(0, 1);
            }
            presenter.addImageMultipartBodyPart(paths);
        }
    }

    @Override
    public void selectPicPath(List<String> body) {
        // A video upload replaces the whole grid and records the first URL as videoUrl. After a
        // video, a picture upload first removes the video URL and clears its fields. Picture URLs
        // are then appended, not replaced, and empty ones are skipped. For example, a grid of
        // ["v"] from a video, followed by pictures p1 and p2, becomes ["p1", "p2"].
        if (video) {
            choosePicList.clear();
            videoUrl = body.get(0);
        } else if (videoUrl != null) {
            choosePicList.remove(videoUrl);
            videoUrl = null;
            videoPhoto = null;
        }
        for (String path : body) {
            if (!TextUtils.isEmpty(path)) {
                choosePicList.add(path);
            }
        }
        mPicAdapter.setList(choosePicList);
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectVideoPath(String s) {
        // The cover URL from the frame upload; submit sends it as videoPhoto.
        videoPhoto = s;
    }

    @Override
    public void nonStopBroadCast(BroadCastBean data) {
        // Without a phone in the data, the hotline keeps its layout text.
        if (data != null && !TextUtils.isEmpty(data.getPhone())) {
            tvHotline.setText("爆料热线：" + data.getPhone());
        }
    }
}
