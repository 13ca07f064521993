/*
 * Collects and submits one of four kinds of post, chosen by the "publishType" extra, either as a
 * new post or pre-filled for editing from a LocalVideo extra, with pictures or a single video.
 * initView reads the extras, wires the picture grid and shows the matching form. Media picks flow
 * through setPic to the presenter, whose thumbPic and notifyList callbacks update choosePicList
 * and forumPics, while sub-screens return leisure times, explanation lines and promotion strength
 * through onActivityResult. A publish tap runs isSelectPicOrVideo, then setPicToJson builds
 * itemPicList (uploading the video first when needed), and publish validates the text and calls
 * the presenter method for the current type. The flags isPicture, isDisplay and isDelete carry the
 * media state between these steps.
 */
package com.fenvinex.media.ui.local;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NinePictureAdapter;
import com.fenvinex.media.constants.Constant;
import com.fenvinex.media.contract.PublishContract;
import com.fenvinex.media.model.LocalVideo;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.utils.GifSizeFilter;
import com.fenvinex.media.utils.Glide4Engine;
import com.fenvinex.media.utils.OssService;
import com.daltelor.BaseActivity;
import com.daltelor.util.DateUtil;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.picture.MimeType;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.CaptureStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠发布
 */
public class PublishActivity extends BaseActivity<PublishContract.PublishView, PublishContract.PublishPresenter>
        implements PublishContract.PublishView, NinePictureAdapter.OnItemClickListener {

    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.tv_tipTime)
    TextView tvTipTime;
    @BindView(R.id.promotion_startTime)
    TextView promotionStartTime;
    @BindView(R.id.promotion_endTime)
    TextView promotionEndTime;
    @BindView(R.id.promotion_phone)
    EditText promotionPhone;
    @BindView(R.id.promotion_local_price)
    EditText promotionLocalPrice;
    @BindView(R.id.promotion_leisureTime)
    TextView promotionLeisureTime;
    @BindView(R.id.promotion_explain)
    TextView promotionExplain;
    @BindView(R.id.promotion_intensity)
    TextView promotionIntensity;
    @BindView(R.id.newProducts_phone)
    EditText newProductsPhone;
    @BindView(R.id.newProducts_time)
    TextView newProductsTime;
    @BindView(R.id.newProducts_price)
    EditText newProductsPrice;
    @BindView(R.id.newProducts_local_price)
    EditText newProductsLocalPrice;
    @BindView(R.id.newProducts_explain)
    TextView newProductsExplain;
    @BindView(R.id.inviteExperience_phone)
    EditText inviteExperiencePhone;
    @BindView(R.id.inviteExperience_startTime)
    TextView inviteExperienceStartTime;
    @BindView(R.id.inviteExperience_endTime)
    TextView inviteExperienceEndTime;
    @BindView(R.id.inviteExperience_use_startTime)
    TextView inviteExperienceUseStartTime;
    @BindView(R.id.inviteExperience_use_endTime)
    TextView inviteExperienceUseEndTime;
    @BindView(R.id.inviteExperience_peopleNum)
    EditText inviteExperiencePeopleNum;
    @BindView(R.id.inviteExperience_explain)
    TextView inviteExperienceExplain;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.other_phone)
    EditText otherPhone;
    @BindView(R.id.other_explain)
    TextView otherExplain;
    @BindView(R.id.promotion_publish)
    Button promotionPublish;
    @BindView(R.id.newProducts_publish)
    Button newProductsPublish;
    @BindView(R.id.inviteExperience_publish)
    Button inviteExperiencePublish;
    @BindView(R.id.other_publish)
    Button otherPublish;
    /**
     * These four containers are looked up in initLayoutView rather than bound, and only the one
     * matching publishType 1 to 4 is made visible; any other type leaves them as the layout
     * declares them.
     */
    LinearLayout layoutPublishPromotion;
    LinearLayout layoutPublishNewProducts;
    LinearLayout layoutPublishInviteExperience;
    LinearLayout layoutPublishOther;
    private NinePictureAdapter mPicAdapter;
    /**
     * Request codes for the sub-screens opened in onViewClicked; onActivityResult routes on them,
     * and the media chooser uses the literal 100, so none of these may equal 100.
     */
    public static final int LEISURETIME = 0x123;
    public static final int EXPLAIN = 0x234;
    public static final int INTENSITY = 0x345;
    /**
     * Server id of the post being edited; only displayBaseInfo sets it, so it stays null for a new
     * post and is passed as is to every presenter publish call.
     */
    String id;
    int publishType;//1促销 2新品 3邀请体验 4其他
    /**
     * Paths shown in the picture grid; in video mode it holds the single cover entry. notifyList
     * replaces the list object itself, which is why the adapter is handed the list again after
     * each change.
     */
    private List<String> choosePicList = new ArrayList<>();
    /**
     * Holds the picked video path at index 0; setPicToJson uploads that entry whenever the video
     * has to be sent again.
     */
    private List<String> mVideoList = new ArrayList<>();
    /**
     * True when the grid holds pictures, false when it holds a video cover; it decides how
     * setPicToJson builds itemPicList and whether thumbPic may replace the grid contents.
     */
    boolean isPicture;
    /**
     * Cover image of a video post, from thumbPic or from the edited post; it is cleared when
     * notifyList delivers pictures or the video tile is removed, and an empty value together with
     * an empty grid blocks publishing.
     */
    private String forumPics = "";
    /**
     * Free text of the first explanation line, sent under "text" in otherInfoObj.
     */
    String text;
    /**
     * Media entries sent with the post, rebuilt from scratch on every publish tap; each entry has
     * "pic" and "video" keys, with "video" empty for pictures.
     */
    JSONArray itemPicList;
    /**
     * Flags and text of the explanation lines, built by setExplain or displayBaseInfo; publish
     * refuses to submit while it is still null.
     */
    JSONObject otherInfoObj;
    /**
     * Remote address of the video: taken from the edited post, emptied when pictures are chosen,
     * and set by aliyunUploda before its upload starts.
     */
    String videoUrl;
    /**
     * isEveryDay and isWorkDay are 0/1 flags for the two leisure-time ranges of a promotion; isM,
     * isA and isB are 0/1 flags marking which explanation lines are present.
     */
    int isEveryDay, isWorkDay, isM, isA, isB;
    /**
     * Leisure-time bounds as shown in the form, the three explanation strings and the promotion
     * strength text returned by the sub-screens.
     */
    String tvDayStartTime, tvDayEndTime,
            tvWorkDayStartTime, tvWorkDayEndTime, explain1, explain2, explain3, intensity;
    LocalVideo localVideo;
    /**
     * isDelete is set when the loaded video's tile is removed or another video is picked.
     * isDisplay is set when the edited post already has a video. Together they decide whether to
     * upload again.
     */
    boolean isDelete = false;
    boolean isDisplay = false;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initView() {
        // The default 0 matches no case in initLayoutView or publish, so without the extra no form
        // is shown and publish calls no presenter method.
        publishType = getIntent().getIntExtra("publishType", 0);
        // Present only when editing an existing post; null means a blank form.
        localVideo = (LocalVideo) getIntent().getSerializableExtra("publishInfo");
        handleGrayText(tvTipTime, 14);
        // Must run before initLayoutView, because the display methods that initLayoutView calls
        // fill choosePicList and call mPicAdapter, which would still be null otherwise.
        initChoosePic();
        initLayoutView();
    }

    private void initLayoutView() {
        layoutPublishPromotion = findViewById(R.id.layout_publish_promotion);
        layoutPublishNewProducts = findViewById(R.id.layout_publish_new_products);
        layoutPublishInviteExperience = findViewById(R.id.layout_publish_invite_experience);
        layoutPublishOther = findViewById(R.id.layout_publish_other);
        // Each case sets the title, shows its container, adds decimal input limits to its price
        // fields where it has any, sets the name hint and, when editing, copies the stored values
        // into the form.
        switch (publishType) {
            case 1:
                setPageTitle(getString(R.string.publish_promotion));
                layoutPublishPromotion.setVisibility(View.VISIBLE);
                setEditTextInput(promotionLocalPrice);
                etName.setHint("促销发布");
                if (localVideo != null) {
                    displayPromotion(localVideo);
                }
                break;
            case 2:
                setPageTitle(getString(R.string.publish_new_products));
                layoutPublishNewProducts.setVisibility(View.VISIBLE);
                setEditTextInput(newProductsPrice);
                setEditTextInput(newProductsLocalPrice);
                etName.setHint("新品发布");
                if (localVideo != null) {
                    displayNewProducts(localVideo);
                }
                break;
            case 3:
                setPageTitle(getString(R.string.publish_invite_experience));
                layoutPublishInviteExperience.setVisibility(View.VISIBLE);
                etName.setHint("项目名称");
                if (localVideo != null) {
                    displayInviteExperience(localVideo);
                }
                break;
            case 4:
                setPageTitle(getString(R.string.publish_other));
                layoutPublishOther.setVisibility(View.VISIBLE);
                etName.setHint("标题");
                if (localVideo != null) {
                    displayOther(localVideo);
                }
                break;
        }
    }

    private void initChoosePic() {
        // The adapter shares the choosePicList object and reports tile taps back through
        // onItemClick; the grid shows three tiles per row.
        mPicAdapter = new NinePictureAdapter(mContext);
        mPicAdapter.setListener(this);
        mPicAdapter.setList(choosePicList);
        rvPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPicture.setAdapter(mPicAdapter);
    }

    private void setEditTextInput(EditText editText) {
        // Keeps a price field to a plain decimal with at most two fraction digits. Each correction
        // calls setText, which fires this watcher again, and that second pass finds the corrected
        // text valid and leaves it unchanged.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Extra fraction digits are cut: for "12.345" the dot is at index 2 and 6 - 1 - 2
                // = 3 digits follow, so the text becomes its first 2 + 2 + 1 = 5 characters,
                // "12.34", with the cursor moved to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor is placed after the dot at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" passes untouched.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected PublishContract.PublishPresenter initPresenter() {
        return new PublishContract.PublishPresenter();
    }

    @Override
    public void thumbPic(String thumb) {
        forumPics = thumb;
        if (!isPicture) {
            choosePicList.clear();
            choosePicList.add(thumb);
            mPicAdapter.setList(choosePicList);
            mPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyList(List<String> list) {
        choosePicList = list;
        forumPics = "";
        mPicAdapter.setList(choosePicList);
        mPicAdapter.notifyDataSetChanged();
    }

    /**
     * Date fields open a date picker, leisure time and explanations open LeisureTimeActivity with
     * type 1 or 2, promotion strength opens its own screen, and each publish button starts the
     * media check.
     */
    @OnClick({R.id.promotion_startTime, R.id.promotion_endTime, R.id.newProducts_time, R.id.inviteExperience_startTime, R.id.inviteExperience_endTime, R.id.inviteExperience_use_startTime, R.id.inviteExperience_use_endTime, R.id.promotion_leisureTime, R.id.promotion_explain, R.id.newProducts_explain, R.id.inviteExperience_explain, R.id.other_explain, R.id.promotion_publish, R.id.newProducts_publish, R.id.inviteExperience_publish, R.id.other_publish, R.id.promotion_intensity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.promotion_startTime:
                selectTime(promotionStartTime);
                break;
            case R.id.promotion_endTime:
                selectTime(promotionEndTime);
                break;
            case R.id.promotion_leisureTime:
                Intent time = new Intent(mContext, LeisureTimeActivity.class);
                time.putExtra("type", 1);
                startActivityForResult(time, LEISURETIME);
                break;
            case R.id.promotion_explain:
            case R.id.newProducts_explain:
            case R.id.inviteExperience_explain:
            case R.id.other_explain:
                // All four explanation fields share one request code; setExplain then writes the
                // result into the field of the current publishType.
                Intent explain = new Intent(mContext, LeisureTimeActivity.class);
                explain.putExtra("type", 2);
                startActivityForResult(explain, EXPLAIN);
                break;
            case R.id.newProducts_time:
                selectTime(newProductsTime);
                break;
            case R.id.inviteExperience_startTime:
                selectTime(inviteExperienceStartTime);
                break;
            case R.id.inviteExperience_endTime:
                selectTime(inviteExperienceEndTime);
                break;
            case R.id.inviteExperience_use_startTime:
                selectTime(inviteExperienceUseStartTime);
                break;
            case R.id.inviteExperience_use_endTime:
                selectTime(inviteExperienceUseEndTime);
                break;
            case R.id.promotion_publish:
            case R.id.newProducts_publish:
            case R.id.inviteExperience_publish:
                isSelectPicOrVideo();
                break;
            case R.id.other_publish:
                otherPublish.setEnabled(true);
                isSelectPicOrVideo();
                break;
            case R.id.promotion_intensity:
                Intent intent = new Intent(mContext, LocalPublishPromotionActivity.class);
                startActivityForResult(intent, INTENSITY);
                break;
        }
    }

    private void isSelectPicOrVideo() {
        // An empty grid is accepted only while a video cover is held in forumPics; otherwise a
        // toast asks for a picture or video and nothing is sent.
        if (choosePicList.size() <= 0 && TextUtils.isEmpty(forumPics)) {
            CustomToast.showNonIconToast(mContext, "请先选择图片或视频");
        } else {
            setPicToJson();
        }
    }

    private void setPicToJson() {
        // Three outcomes: pictures are wrapped one entry each and published at once; an edited
        // post whose video was kept reuses forumPics and videoUrl without uploading; every other
        // video case uploads the first path of mVideoList and publishes from the upload callback.
        itemPicList = new JSONArray();
        if (isPicture) {
            for (int i = 0; i < choosePicList.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    // Each picture becomes {"pic": path, "video": ""}, so picking two pictures
                    // gives a two-entry array.
                    object.put("pic", choosePicList.get(i));
                    object.put("video", "");
                    itemPicList.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            publish();
        } else {
            //如果是编辑状态，没有删除视频且视频存在就不需要重新上传
            if (isDisplay && !isDelete) {
                JSONObject object = new JSONObject();
                try {
                    object.put("pic", forumPics);
                    object.put("video", videoUrl);
                    itemPicList.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                publish();
            } else {
                // The entry for this case is only added in the upload success callback, so
                // itemPicList stays empty until the upload finishes.
                aliyunUploda(mVideoList.get(0));
            }
        }
    }

    @Override
    public void onItemClick(int pos, String type) {
        if (type.equals("add")) {
            // Without read permission, storage and camera access are requested under code 100 and
            // the chooser is not opened on this tap, so the user has to tap again.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PublishActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            } else {
                // The chooser returns up to four items of a single media type, passes 10 * 1024 *
                // 1024 = 10485760 as the size argument of GifSizeFilter, and answers under request
                // code 100.
                Matisse.from(PublishActivity.this)
                        .choose(MimeType.ofAll())
                        .countable(true)
                        .capture(false)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.fenvinex.media.fileprovider"))
                        .maxSelectable(4)
                        .addFilter(new GifSizeFilter(0, 0, 10 * 1024 * 1024))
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
            if (mPicAdapter.getItemCount() != 0) {
                choosePicList.remove(pos);
                mPicAdapter.setList(choosePicList);
                mPicAdapter.notifyDataSetChanged();
            }
            // Removing the tile in video mode marks the video as changed and drops its cover, so a
            // later publish either uploads a newly picked video or is stopped by
            // isSelectPicOrVideo.
            if (!isPicture) {
                isDelete = true;
                forumPics = "";
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens change nothing; code 100 is the media chooser result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LEISURETIME:
                    setPromotionLeisureTime(data);
                    break;
                case EXPLAIN:
                    setExplain(data);
                    break;
                case INTENSITY:
                    setIntensity(data);
                    break;
                case 100:
                    setPic(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void setIntensity(Intent data) {
        // The returned "promotion" text is kept and shown; publish reads the shown text, not this
        // field.
        intensity = data.getStringExtra("promotion");
        promotionIntensity.setText(intensity);
    }

    private void setPic(Intent data) {
        // Only the first path decides the kind: one containing ".mp4" or ".avi" makes this a video
        // pick, anything else a picture pick, so ["a.jpg", "b.jpg"] goes whole to
        // presenter.addImageMultipartBodyPart.
        List<String> pics = Matisse.obtainPathResult(data);
        if (pics.get(0).contains(".mp4") || pics.get(0).contains(".avi")) {
            // More than one video is rejected with a warning and leaves the current media state
            // unchanged.
            if (pics.size() > 1) {
                showWarnToast("只能选择发布一条视频");
            } else {
                // A video failing DateUtil.judgeVideoTime is rejected with a warning and leaves
                // the current state unchanged.
                if (DateUtil.judgeVideoTime(pics.get(0), mContext)) {
                    mVideoList.clear();
                    // A frame from getFrameAtTime serves as the grid thumbnail and is handed to
                    // presenter.getUploadBitmap; isDelete is set so setPicToJson uploads this
                    // video even when the edited post already had one.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(pics.get(0));
                    isPicture = false;
                    isDelete = true;
                    mVideoList = pics;
                    mPicAdapter.setThumb(media.getFrameAtTime());
                    presenter.getUploadBitmap(media.getFrameAtTime());
                    try {
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showWarnToast("只支持发布30秒以内的视频,请重新上传");
                }
            }
        } else {
            // Switching to pictures forgets any video, so setPicToJson later wraps only pictures;
            // the adapter thumbnail is cleared and the presenter receives the new paths.
            mVideoList.clear();
            videoUrl = "";
            isPicture = true;
            presenter.addImageMultipartBodyPart(pics);
            mPicAdapter.setThumb(null);
        }
    }

    private void setExplain(Intent data) {
        explain1 = data.getStringExtra("explain1");
        explain2 = data.getStringExtra("explain2");
        explain3 = data.getStringExtra("explain3");
        String lastExplain1 = "";
        String lastExplain2 = "";
        String lastExplain3 = "";
        String explain = "";
        // Each non-empty line is shown followed by a newline and empty lines are skipped.
        if (TextUtils.isEmpty(explain1)) {
            lastExplain1 = "";
        } else {
            lastExplain1 = explain1 + "\n";
        }
        if (TextUtils.isEmpty(explain2)) {
            lastExplain2 = "";
        } else {
            lastExplain2 = explain2 + "\n";
        }
        if (TextUtils.isEmpty(explain3)) {
            lastExplain3 = "";
        } else {
            lastExplain3 = explain3 + "\n";
        }
        // Each flag is 1 when its line is non-empty, and only the first line's text is stored: for
        // "A", "" and "C" the field shows "A\nC\n" and otherInfoObj becomes {isM:1, text:"A",
        // isA:0, isB:1}.
        isM = TextUtils.isEmpty(explain1) ? 0 : 1;
        isA = TextUtils.isEmpty(explain2) ? 0 : 1;
        isB = TextUtils.isEmpty(explain3) ? 0 : 1;
        text = TextUtils.isEmpty(explain1) ? "" : explain1;
        explain = lastExplain1 + lastExplain2 + lastExplain3;
        otherInfoObj = new JSONObject();
        try {
            otherInfoObj.put("isM", isM);
            otherInfoObj.put("text", text);
            otherInfoObj.put("isA", isA);
            otherInfoObj.put("isB", isB);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The composed text goes only into the explanation field of the current publishType.
        switch (publishType) {
            case 1:
                promotionExplain.setText(explain);
                break;
            case 2:
                newProductsExplain.setText(explain);
                break;
            case 3:
                inviteExperienceExplain.setText(explain);
                break;
            case 4:
                otherExplain.setText(explain);
                break;
        }
    }

    private void setPromotionLeisureTime(Intent data) {
        tvDayStartTime = data.getStringExtra("tvDayStartTime");
        tvDayEndTime = data.getStringExtra("tvDayEndTime");
        tvWorkDayStartTime = data.getStringExtra("tvWorkDayStartTime");
        tvWorkDayEndTime = data.getStringExtra("tvWorkDayEndTime");
        // An empty everyday start means workday only, even when both starts are empty; otherwise
        // an empty workday start means everyday only; reaching the third branch means both starts
        // are set, giving both flags 1 and a two-line text.
        if (TextUtils.isEmpty(tvDayStartTime)) {
            isEveryDay = 0;
            isWorkDay = 1;
            promotionLeisureTime.setText("工作日，" + tvWorkDayStartTime + "—" + tvWorkDayEndTime);
        } else if (TextUtils.isEmpty(tvWorkDayStartTime)) {
            isEveryDay = 1;
            isWorkDay = 0;
            promotionLeisureTime.setText("每天，" + tvDayStartTime + "—" + tvDayEndTime);
        } else if (!TextUtils.isEmpty(tvDayStartTime) && !TextUtils.isEmpty(tvWorkDayStartTime)) {
            isEveryDay = 1;
            isWorkDay = 1;
            promotionLeisureTime.setText("每天，" + tvDayStartTime + "—" + tvDayEndTime + "\n工作日，" + tvWorkDayStartTime + "—" + tvWorkDayEndTime);
        }
    }

    /**
     * 阿里云上传
     *
     * @param filePath
     */
    public void aliyunUploda(String filePath) {
        // Uploads the picked video and publishes only after the upload succeeds. When no
        // TecentModel is stored under "control_version", nothing is uploaded, published or shown.
        OssService ossService = new OssService(mContext, "YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET", "oss-cn-hangzhou.aliyuncs.com/", Constant.BUCKET);
        TecentModel model = (TecentModel) SPManager.getObject(mContext, "control_version");
        if (model != null) {
            ossService.setModel(model);
            ossService.initOSSClient();
            // The object name is the current time in milliseconds plus ".mp4", so each upload gets
            // a fresh name ending in .mp4 whatever the source extension.
            String objectName = System.currentTimeMillis() + ".mp4";
            String yuming = model.getOssBucket() + "." + model.getOssEndpoint();
            // Built from the stored bucket and endpoint before the upload starts, so the post
            // carries this computed address rather than one reported by the upload.
            videoUrl = "http://" + yuming + "/" + objectName;
            ossService.beginupload(mContext, objectName, filePath);
            ossService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void onProgressCallback(double process) {
                }
            });
            // Both callbacks switch to the UI thread with runOnUiThread before touching the
            // dialog, itemPicList or views.
            ossService.setmUploadSuccess(new OssService.UploadSuccess() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // The entry pairs the cover with videoUrl; publish then validates the
                            // text fields, and if that validation fails the next tap rebuilds
                            // itemPicList and uploads the video again.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("pic", forumPics);
                                object.put("video", videoUrl);
                                itemPicList.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            publish();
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
        }
    }

    private void publish() {
        // Checks run in order name, intro, then otherInfoObj; the first failure shows one toast
        // and stops. Phone, price, date and count fields are passed as plain text without checks
        // here.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            switch (publishType) {
                case 1:
                    CustomToast.showNonIconToast(mContext, "请输入促销名称");
                    break;
                case 2:
                    CustomToast.showNonIconToast(mContext, "请输入新品名称");
                    break;
                case 3:
                    CustomToast.showNonIconToast(mContext, "请输入项目名称");
                    break;
                case 4:
                    CustomToast.showNonIconToast(mContext, "请输入标题");
                    break;
            }
        } else if (TextUtils.isEmpty(etIntro.getText().toString())) {
            CustomToast.showNonIconToast(mContext, "请输入文本内容");
        } else if (otherInfoObj == null) {
            CustomToast.showNonIconToast(mContext, "请填写其他说明");
        } else {
            // Each type calls its own presenter method; all of them receive id, name, intro,
            // itemPicList and otherInfoObj.
            switch (publishType) {
                case 1:
                    presenter.publishPromotion(id, etName.getText().toString(), etIntro.getText().toString(), promotionPhone.getText().toString(), promotionLocalPrice.getText().toString()
                            , promotionStartTime.getText().toString(), promotionEndTime.getText().toString(), isEveryDay, isWorkDay, tvDayStartTime, tvDayEndTime
                            , tvWorkDayStartTime, tvWorkDayEndTime, promotionIntensity.getText().toString(), itemPicList, otherInfoObj);
                    break;
                case 2:
                    presenter.publishNewProducts(id, etName.getText().toString(), etIntro.getText().toString(), newProductsPhone.getText().toString(), newProductsTime.getText().toString(), newProductsPrice.getText().toString()
                            , newProductsLocalPrice.getText().toString(), itemPicList, otherInfoObj);
                    break;
                case 3:
                    presenter.publishInviteExperience(id, etName.getText().toString(), etIntro.getText().toString(), inviteExperiencePhone.getText().toString(), inviteExperienceStartTime.getText().toString()
                            , inviteExperienceEndTime.getText().toString(), inviteExperienceUseStartTime.getText().toString()
                            , inviteExperienceUseEndTime.getText().toString(), inviteExperiencePeopleNum.getText().toString(), itemPicList, otherInfoObj);
                    break;
                case 4:
                    presenter.publishOther(id, etName.getText().toString(), etIntro.getText().toString(), otherPhone.getText().toString(), itemPicList, otherInfoObj);
                    break;
            }
        }
    }

    private void displayPromotion(LocalVideo item) {
        displayBaseInfo(item);
        promotionLocalPrice.setText(String.valueOf(item.getSpecialPrice()));
        promotionStartTime.setText(item.getActStartTime());
        promotionEndTime.setText(item.getActEndTime());
        // The flags arrive as strings, so a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        isEveryDay = Integer.parseInt(item.getIsEveryDay());
        isWorkDay = Integer.parseInt(item.getIsWorkDay());
        if (isEveryDay == 1 && isWorkDay == 0) {
            // Only the first five characters are kept, so a stored "09:30:00" shows as "09:30";
            // when both flags are 0 the leisure field stays empty.
            tvDayStartTime = item.getEveryDayStart().substring(0, 5);
            tvDayEndTime = item.getEveryDayEnd().substring(0, 5);
            promotionLeisureTime.setText("每天，" + tvDayStartTime + "—" + tvDayEndTime);
        }
        if (isEveryDay == 0 && isWorkDay == 1) {
            tvWorkDayStartTime = item.getWorkDayStart().substring(0, 5);
            tvWorkDayEndTime = item.getWorkDayEnd().substring(0, 5);
            promotionLeisureTime.setText("工作日，" + tvWorkDayStartTime + "—" + tvWorkDayEndTime);
        }
        if (isEveryDay == 1 && isWorkDay == 1) {
            tvDayStartTime = item.getEveryDayStart().substring(0, 5);
            tvDayEndTime = item.getEveryDayEnd().substring(0, 5);
            tvWorkDayStartTime = item.getWorkDayStart().substring(0, 5);
            tvWorkDayEndTime = item.getWorkDayEnd().substring(0, 5);
            promotionLeisureTime.setText("每天，" + tvDayStartTime + "—" + tvDayEndTime + "\n工作日，" + tvWorkDayStartTime + "—" + tvWorkDayEndTime);
        }
        promotionIntensity.setText(item.getSaleInfo());
    }

    private void displayNewProducts(LocalVideo item) {
        displayBaseInfo(item);
        newProductsTime.setText(item.getNewTime());
        newProductsPrice.setText(item.getNewPrice());
        // A special price of 0 leaves the field empty instead of showing "0".
        if (item.getSpecialPrice() != 0) {
            newProductsLocalPrice.setText(String.valueOf(item.getSpecialPrice()));
        }
    }

    private void displayInviteExperience(LocalVideo item) {
        displayBaseInfo(item);
        inviteExperienceStartTime.setText(item.getActStartTime());
        inviteExperienceEndTime.setText(item.getActEndTime());
        // The use period is filled only when a use start exists, and its end is taken together
        // with it.
        if (!TextUtils.isEmpty(item.getUseStartTime())) {
            inviteExperienceUseStartTime.setText(item.getUseStartTime());
            inviteExperienceUseEndTime.setText(item.getUseEndTime());
        }
        if (!TextUtils.isEmpty(item.getLimitNum())) {
            inviteExperiencePeopleNum.setText(item.getLimitNum());
        }
    }

    private void displayOther(LocalVideo item) {
        displayBaseInfo(item);
    }

    private void displayBaseInfo(LocalVideo item) {
        // Sets id, which turns the later publish into an update of this post.
        id = item.getFourmId();
        etName.setText(item.getItemName());
        etIntro.setText(item.getContent());
        // Only the first item is checked: if it carries a video, the post is a video post and only
        // its cover enters the grid, and isDisplay lets setPicToJson reuse videoUrl; otherwise
        // every item's picture is added. The list must hold at least one item.
        if (!TextUtils.isEmpty(item.getItemPicList().get(0).getVideo())) {
            forumPics = item.getItemPicList().get(0).getPic();
            videoUrl = item.getItemPicList().get(0).getVideo();
            choosePicList.add(item.getItemPicList().get(0).getPic());
            isDisplay = true;
            isPicture = false;
        } else {
            for (int i = 0; i < item.getItemPicList().size(); i++) {
                choosePicList.add(item.getItemPicList().get(i).getPic());
            }
            isPicture = true;
        }
        mPicAdapter.setList(choosePicList);
        mPicAdapter.notifyDataSetChanged();
        isM = item.getOtherInfoObj().getIsM();
        isA = item.getOtherInfoObj().getIsA();
        isB = item.getOtherInfoObj().getIsB();
        text = item.getOtherInfoObj().getText();
        String explain = "";
        String explain1 = "";
        String explain2 = "";
        String explain3 = "";
        // Only the first line's text is stored; lines two and three come back as fixed sentences
        // chosen by their flags, so isM 1, isA 0, isB 1 with text "A" shows "A" followed by the
        // third fixed sentence.
        if (isM == 0) {
            explain1 = "";
        } else {
            explain1 = text + "\n";
        }
        if (isA == 0) {
            explain2 = "";
        } else {
            explain2 = "本活动不与店内其他优惠同时共享" + "\n";
        }
        if (isB == 0) {
            explain3 = "";
        } else {
            explain3 = "本活动最终解释权在法律允许范围内归本店所有" + "\n";
        }
        // Rebuilt from the stored flags so an edited post can be published without reopening the
        // explanation screen.
        otherInfoObj = new JSONObject();
        try {
            otherInfoObj.put("isM", isM);
            otherInfoObj.put("text", text);
            otherInfoObj.put("isA", isA);
            otherInfoObj.put("isB", isB);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        explain = explain1 + explain2 + explain3;
        switch (publishType) {
            case 1:
                promotionExplain.setText(explain);
                promotionPhone.setText(item.getTelephone());
                break;
            case 2:
                newProductsExplain.setText(explain);
                newProductsPhone.setText(item.getTelephone());
                break;
            case 3:
                inviteExperienceExplain.setText(explain);
                inviteExperiencePhone.setText(item.getTelephone());
                break;
            case 4:
                otherExplain.setText(explain);
                // The other-type phone field is left untouched when the stored phone is empty.
                if (!TextUtils.isEmpty(item.getTelephone())) {
                    otherPhone.setText(item.getTelephone());
                }
                break;
        }
    }

    /**
     * 点击选择时间
     */
    public void selectTime(TextView tv) {
        // The picker writes the chosen date as yyyy-MM-dd; when the field already holds a date the
        // picker starts there, and unparseable text throws ParseException before show, so no
        // picker appears.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            TimePickerView pvTime = new TimePickerBuilder(mActivity, (date, v) -> {// 选中事件回调
                tv.setText(sdf.format(date));
            }).build();

            if (!TextUtils.isEmpty(tv.getText().toString())) {
                String data = tv.getText().toString();
                Date date1 = sdf.parse(data);
                Calendar c = Calendar.getInstance();
                c.setTime(date1);
                pvTime.setDate(c);
            }
            pvTime.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文字从第11位到toIndex（不含）设为黑色
     */
    public void handleGrayText(TextView textView, int toIndex) {
        // Colours characters from index 11 up to toIndex, exclusive; with toIndex 14 that is
        // indexes 11 to 13. The text must be at least toIndex characters long or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString ss = new SpannableString(textView.getText().toString());
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)),
                11, toIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(ss);
    }
}
