/*
 * Screen for posting a short video with a text caption. The user picks one video, its first frame
 * is uploaded as a thumbnail through the presenter, and on publish the file goes to object storage
 * before the caption, video address and thumbnail address go to publishLocalVideo. State passes
 * through fields: onActivityResult fills mVideoList, thumbPic or notifyList fill forumPics,
 * aliyunUploda sets videoUrl, and sendForum reads all three. A one-shot location lookup at start
 * fills the location label, and upload callbacks are moved to the main thread before they touch
 * the dialog or views.
 */
package com.fenvinex.media.ui.local;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NinePictureAdapter;
import com.fenvinex.media.constants.Constant;
import com.fenvinex.media.contract.LocalPublishContract;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.utils.GifSizeFilter;
import com.fenvinex.media.utils.Glide4Engine;
import com.fenvinex.media.utils.OssService;
import com.daltelor.BaseActivity;
import com.daltelor.util.SPManager;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.picture.MimeType;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.CaptureStrategy;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.Item;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own location listener, grid click listener, presenter view and caption text
 * watcher; the three watcher methods have empty bodies.
 */
public class LocalPublishActivity extends BaseActivity<LocalPublishContract.LocalPublishView, LocalPublishContract.LocalPublishPresenter>
        implements AMapLocationListener, NinePictureAdapter.OnItemClickListener, LocalPublishContract.LocalPublishView, TextWatcher {

    @BindView(R.id.et_intro) EditText etIntro;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.rv_picture) RecyclerView rvPicture;
    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.ll_location) LinearLayout llLocation;
    @BindView(R.id.iv_delete_location) ImageView ivDeleteLocation;
    @BindView(R.id.tv_publish) TextView tvPublish;//发布

    /**
     * Filled as strings from the one-shot location result; only the street is shown.
     */
    private String mAddress, mStreet, mLongitude, mLatitude;
    /**
     * Backing list of the grid adapter: it holds the thumbnail address in video mode, or the list
     * from notifyList in picture mode.
     */
    private List<String> choosePicList = new ArrayList<>();
    private NinePictureAdapter mPicAdapter;

    /**
     * Picked video paths; publish uploads only index 0.
     */
    private List<String> mVideoList = new ArrayList<>();

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private List<Item> selectedItemCollection;

    /**
     * Public address of the uploaded video. It is set when the upload starts and cleared on delete
     * or an image pick, and sendForum refuses to post while it is empty.
     */
    private String videoUrl;
    /**
     * Sent as the pic value; when there are several picture addresses they are joined with commas.
     */
    private String forumPics = "";
    /**
     * True after an image pick, so a later thumbPic result does not replace the grid list.
     */
    private boolean isPicture = false;

    @Override
    protected void initView() {

        initChoosePic();

        initLocation();

        etIntro.addTextChangedListener(this);

        // Recolours characters 3 to 5 of the time label.
        handleGrayText(tvTime, 6);
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for one fix, the most accurate recent one, with a reverse-geocoded address; mock
        // and cached locations are refused, so onLocationChanged gets a fresh result.
        mLocationOption.setOnceLocation(true);//设置单次定位
        mLocationOption.setOnceLocationLatest(true);//获取最近精度最高的一次定位结果
        mLocationOption.setNeedAddress(true);//返回逆地理地址信息
        mLocationOption.setMockEnable(false);
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected LocalPublishContract.LocalPublishPresenter initPresenter() {
        return new LocalPublishContract.LocalPublishPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_local_publish_layout;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    private void initChoosePic() {
        mPicAdapter = new NinePictureAdapter(mContext);
        mPicAdapter.setListener(this);
        mPicAdapter.setList(choosePicList);
        // Three-column grid for the picked media thumbnails.
        rvPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPicture.setAdapter(mPicAdapter);
    }

    private void sendForum() {
        // Guards against publishing with no video: shows a toast and sends nothing.
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(mContext, "请先上传视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // Three keys: content from the caption, video as the uploaded address, and pic as
        // forumPics, which is empty if no thumbnail address has come back yet.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("content", etIntro.getText().toString());
        map.put("video", videoUrl);
        map.put("pic", forumPics);

        presenter.publishLocalVideo(map);
    }

    @OnClick({R.id.iv_back, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_publish:
                // With no stored address and no picked video, sendForum only shows its prompt.
                // Otherwise the first picked video is uploaded, and sendForum runs from the
                // success callback while the loading dialog stays up.
                if (TextUtils.isEmpty(videoUrl) && mVideoList.size() == 0) {
                    sendForum();
                } else {
                    showLoadingDialog();
                    aliyunUploda(mVideoList.get(0));
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                Log.e("位置：", amapLocation.getAddress());
                mAddress = amapLocation.getAddress();
                mStreet = amapLocation.getStreet();
                mLongitude = String.valueOf(amapLocation.getLongitude());
                mLatitude = String.valueOf(amapLocation.getLatitude());
                if (!TextUtils.isEmpty(mStreet)) {
                    tvLocation.setText(mStreet);
                }

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onItemClick(int position, String tag) {
        // The adapter's add cell opens the picker; any other tag is treated as a delete and clears
        // the whole selection.
        if (tag.equals("add")) {
            // When storage read access is missing, asks for storage and camera access with code
            // 100; the picker does not open on this tap, so the user taps add again after
            // granting.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            } else {
                // Picker limited to one video, with no camera capture and portrait only; the size
                // filter and the original-size limit cap what can be chosen, and the result
                // returns to onActivityResult with code 100.
                Matisse.from(LocalPublishActivity.this)
                        .choose(MimeType.ofVideo())
                        .countable(true)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.fenvinex.media.fileprovider"))
                        .maxSelectable(1)
                        .addFilter(new GifSizeFilter(0, 0, 10485760))//10MB
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .showSingleMediaType(true)
                        .forResult(100);

            }
        } else {
            // Clears the video, both addresses and the grid, and greys the publish label to show
            // nothing is ready.
            if (mPicAdapter.getItemCount() != 0) {
                choosePicList.clear();
                mVideoList.clear();
                videoUrl = "";
                forumPics = "";
                mPicAdapter.setList(choosePicList);
                mPicAdapter.notifyDataSetChanged();
                tvPublish.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with code 100 is handled, so a cancelled picker keeps the current
        // selection.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Log.d("XXW","Current "+ Thread.currentThread().getName());
            List<String> mSelected = Matisse.obtainPathResult(data);
            // Only the first path is inspected. A path whose extension is not a video type is
            // treated as an image selection.
            if (isVideoPath(mSelected.get(0))) {
                // A video over 30 seconds is rejected with a toast, and the previous selection
                // stays.
                if (judgeVideoTime(mSelected.get(0))) {
                    mVideoList.clear();

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(mSelected.get(0));

                    isPicture = false;
                    // Takes the picker's result list itself, so mVideoList.get(0) is the chosen
                    // video.
                    mVideoList = mSelected;
                    mPicAdapter.setThumb(retriever.getFrameAtTime());
                    // The frame is extracted again for the upload; the presenter reports the
                    // stored address back through thumbPic.
                    presenter.getUploadBitmap(retriever.getFrameAtTime());
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                    // The orange publish label marks that a video is ready.
                    tvPublish.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    showSuccessToast("只支持发布30秒以内的视频,请重新上传");
                }
            } else {
                // The image branch drops any video and switches to picture mode; the presenter
                // uploads the images and answers through notifyList.
                mVideoList.clear();
                videoUrl = "";
                isPicture = true;
                presenter.addImageMultipartBodyPart(mSelected);
                mPicAdapter.setThumb(null);
            }
        }
    }

    @Override
    public void thumbPic(String result) {
        // The address is kept as the pic value in either mode, but only video mode shows it in the
        // grid.
        forumPics = result;
        Log.d("XXW", "缩略图 : " + result);
        if (!isPicture) {
            choosePicList.clear();
            choosePicList.add(result);
            mPicAdapter.setList(choosePicList);
            mPicAdapter.notifyDataSetChanged();
        }
    }

    public void aliyunUploda(String path) {
        OssService ossService = new OssService(mContext, "YOUR_OSS_ACCESS_KEY_ID",
                "YOUR_OSS_ACCESS_KEY_SECRET", "oss-cn-hangzhou.aliyuncs.com/", Constant.BUCKET);
        // Storage settings come from a model saved under control_version; without it the upload is
        // abandoned with a network-error toast.
        TecentModel tecentModel = (TecentModel) SPManager.getObject(mContext, "control_version");
        if (tecentModel != null) {
            ossService.setModel(tecentModel);
            ossService.initOSSClient();
            String objectName = System.currentTimeMillis() + ".mp4";
            String uploadPath = tecentModel.getOssBucket() + "." + tecentModel.getOssEndpoint();
            videoUrl = "http://" + uploadPath + "/" + objectName;

            ossService.beginupload(mContext, objectName, path);
            ossService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void onProgressCallback(double progress) {
                    Log.d("XXW", "progess : " + progress);
                }
            });
            ossService.setmUploadSuccess(new OssService.UploadSuccess() {
                @Override
                public void onSuccess() {
                    // The callback may run off the main thread, so closing the dialog and posting
                    // run on it; sendForum then finds videoUrl already set.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("XXW","Current "+ Thread.currentThread().getName());

                            dismissLoadingDialog();
                            sendForum();
                        }
                    });


                }

                @Override
                public void onFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showSuccessToast("网络错误,请检查网络");
                        }
                    });
                }
            });
        } else {
            // Closes the dialog opened by onViewClicked, because no callback will arrive on this
            // path.
            dismissLoadingDialog();
            showSuccessToast("网络错误,请检查网络");
        }
    }

    private boolean isVideoPath(String path) {
        // The extension after the last dot is lowercased with Locale.US before lookup: clip.MP4
        // gives mp4, then video/mp4, so the result is true; photo.jpg maps to image/jpeg, so it is
        // false.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US));
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public void notifyList(List<String> list) {
        // Paths are joined with commas and the trailing comma is cut: [a, b] builds "a,b," and
        // then becomes "a,b".
        choosePicList = list;
        forumPics = "";
        for (String s : choosePicList) {
            forumPics = forumPics + s + ",";
        }
        forumPics = forumPics.substring(0, forumPics.length() - 1);
        mPicAdapter.setList(list);
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only after initView; here it is stopped and destroyed along with the
        // screen.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

    }

    public boolean judgeVideoTime(String videoPath) {
        int duration = 0;
        String[] projection = {MediaStore.Video.Media.DURATION};
        // Looks the file up in the media store by exact path, reading only its duration in
        // milliseconds.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + "=?", new String[]{videoPath}, null);
        // The duration is read only when exactly one row matches; otherwise it stays 0 and the
        // check passes.
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            if (cursor.moveToFirst()) {
                do {
                    duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                } while (cursor.moveToNext());
            }
            // Integer division drops the fraction: 30999 ms gives 30 and passes, while 31000 ms
            // gives 31 and fails.
            duration = duration / 1000;           //时长
        }
        if (cursor != null) {
            cursor.close();
        }
        return duration <= 30;
    }

    //将第3个到第num个字符设置为黑色
    public void handleGrayText(TextView textView, int num) {
        final SpannableString spanString = new SpannableString(textView.getText().toString());
        // The end index is exclusive, so with num 6 the characters at indices 3, 4 and 5 turn
        // black; the text must have at least num characters.
        spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)), 3, num, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
    }
}
