/*
 * Shows a map of nearby stores and presents with bottom sheets for a store's details and posts, a
 * present's details, and a grid of all posts. Setup waits for coarse location permission. Once it
 * is granted, the map, sheets and adapters are built and the presenter is asked for the post list.
 * Each location fix re-centers the camera and requests nearby stores and presents. The presenter
 * answers through the LocalView display callbacks, which rebuild markers and fill the lists and
 * sheets. Marker tags, together with the list index kept in each marker's period or display level,
 * link a clicked marker back to its entry in the last list received.
 */
package com.fenvinex.media.ui.local;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LocalAdapter;
import com.fenvinex.media.adapter.LocalStoreAdapter;
import com.fenvinex.media.adapter.LocalVideoAdapter;
import com.fenvinex.media.contract.LocalContract;
import com.fenvinex.media.dialog.PublishTypeDialog;
import com.fenvinex.media.model.LocalMain;
import com.fenvinex.media.model.LocalStore;
import com.fenvinex.media.model.LocalStoreInfo;
import com.fenvinex.media.model.LocalStoreVideo;
import com.fenvinex.media.model.LocalVideo;
import com.fenvinex.media.model.PresentBean;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.fenvinex.media.widget.dialog.LocalStateDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.BitmapUtils;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.daltelor.util.ScreenUtil;
import com.daltelor.widget.MarqueeView;
import com.daltelor.widget.nine.GlideGridLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's view and as the listener for location fixes, list item clicks, the
 * banner's finish event, and the edit, update and delete actions raised by the store post adapter.
 */
public class LocalMapActivity extends BaseActivity<LocalContract.LocalView, LocalContract.LocalPresenter> implements AMap.OnMyLocationChangeListener
        , LocalContract.LocalView, MultiItemTypeAdapter.OnItemClickListener, LocalAdapter.LocalCallBack, MarqueeView.CallBack, LocalVideoAdapter.EditCallBack {
    @BindView(R.id.mv_map)
    MapView mapView;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.rv_store)
    RecyclerView rvStore;
    /**
     * Store detail sheet; its BottomSheetBehavior is taken from this view in initBottomSheet.
     */
    @BindView(R.id.cl_store)
    NestedScrollView clStoreLayout;
    @BindView(R.id.tv_video_count)
    TextView tvVideoCount;
    @BindView(R.id.tv_banner)
    MarqueeView tvBanner;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideoLayout;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ggl_picture)
    GlideGridLayout gglPicture;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rv_photos_store)
    RecyclerView rvPhotoStore;
    @BindView(R.id.tv_content_store)
    TextView tvIntroStore;
    @BindView(R.id.tv_description_store)
    TextView tvContentStore;
    @BindView(R.id.tv_name_store)
    TextView tvTitleStore;
    @BindView(R.id.tv_location_store)
    TextView tvLocationStore;
    @BindView(R.id.tv_update)
    TextView tvUpdateVideo;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_video_intro)
    TextView tvVideoIntro;
    @BindView(R.id.tv_intro_name)
    TextView tvStoreIntro;
    @BindView(R.id.iv_avatar_store)
    ImageView ivAvatarStore;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_delete)
    ImageView ivDeleteStore;
    /**
     * Present detail sheet, shown only after a present marker is clicked.
     */
    @BindView(R.id.fl_present_bottomSheet)
    ConstraintLayout flPresentBottomSheet;
    @BindView(R.id.iv_remind)
    ImageView ivRemind;
    @BindView(R.id.iv_lottery_avatar)
    ImageView ivLotteryAvatar;
    @BindView(R.id.tv_lottery_title)
    TextView tvLotteryTitle;
    @BindView(R.id.tv_lottery_content)
    TextView tvLotteryContent;
    @BindView(R.id.tv_lottery_time)
    TextView tvLotteryTime;
    /**
     * Clicking this cover opens the video page for mDetailStoreId.
     */
    @BindView(R.id.fl_cover)
    FrameLayout flCoverVideo;
    @BindView(R.id.js_video)
    JzvdStd jsVideo;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    /**
     * Same adapter class as mStoreDetailAdapter but with a different type value; it backs the
     * all-posts grid shown when no store is open.
     */
    private LocalVideoAdapter mVideoAdapter;
    /**
     * Backs the selected store's post grid; onEditStore positions index into its data.
     */
    private LocalVideoAdapter mStoreDetailAdapter;
    /**
     * Horizontal strip of the store's photo URLs.
     */
    private LocalStoreAdapter mStoreAdapter;
    private AMap aMap;
    /**
     * Forum id of the latest store video that has a cover picture; nothing else in this class
     * reads it.
     */
    private String forumId;
    /**
     * Behavior of the store sheet; each store marker click and each store id returned from the
     * post detail page collapses it.
     */
    private BottomSheetBehavior mBehavior;
    private LocalStateDialog mDialog;
    /**
     * 0 selects the hidden icon in setStatus; any other value selects the online icon.
     */
    private int mStatus;
    /**
     * Shared by all marker icon loads: each Glide callback writes it and then calls its listener,
     * which reads it at once. Both steps run on the main thread, so another load cannot overwrite
     * it in between.
     */
    private BitmapDescriptor bitmapDescriptor;

    /**
     * Stores from the latest displayLocalStore; a store marker's display level is an index into
     * this list.
     */
    private List<LocalStore> mLocalBeans;
    /**
     * Identity of the latest store response; icon callbacks that belong to an older response
     * compare against it and drop their marker.
     */
    private LocalMain mLocalMain;
    /**
     * Presents from the latest displayPresentInfo; a present marker's period is an index into this
     * list.
     */
    private List<PresentBean> mBeanList;
    private BottomSheetBehavior mPresentBehavior;
    /**
     * Set to true by a successful claim and reset to false each time a present marker is opened,
     * so the commit button sends one claim per opened present.
     */
    private boolean isGetPresent = false;
    private PresentBean mPresentBean;
    /**
     * Period of the last clicked present marker; obtainPresentFinish removes the on-screen present
     * marker that has this period.
     */
    private int currentMarkerIndex;
    /**
     * Store id used by the cover click; it is replaced only when a store video arrives with a
     * non-empty store id.
     */
    private String mDetailStoreId;
    private LocalMain.ScrollBar mScrollBar;
    /**
     * Copy of the response's isShop flag; 1 adds the publish menu and, for the post's own user,
     * shows the delete and update controls.
     */
    private int isShop;
    /**
     * Store markers now on the map, kept so that a new response can remove them before it adds its
     * own.
     */
    private final List<Marker> mStoreMarkers = new ArrayList<>();
    /**
     * Present markers now on the map, kept for the same reason as the store markers.
     */
    private final List<Marker> mPresentMarkers = new ArrayList<>();
    /**
     * Posts the delayed banner refresh from onFinish; onDestroy clears it.
     */
    private final Handler mBannerHandler = new Handler();

    public int getStatus() {
        return mStatus;
    }

  /**
   * A non-zero status shows the online icon above tvStatus and zero shows the hidden icon;
   * setBounds is needed because setCompoundDrawables draws nothing for a drawable without bounds.
   */
  public void setStatus(int status) {
    mStatus = status;
    Drawable top;
    if (status != 0) {
      top = getResources().getDrawable(R.drawable.ic_online_local);
      top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumWidth());
      tvStatus.setCompoundDrawables(null, top, null, null);
    } else {
      top = getResources().getDrawable(R.drawable.ic_hide_local);
      top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumWidth());
      tvStatus.setCompoundDrawables(null, top, null, null);
    }
  }

    /**
     * Requests coarse location with request code 100; when it is already granted, the same three
     * setup calls as in a granted onRequestPermissionsResult run here. Either way the map and
     * sheets are built only after permission.
     */
    private void requestPermission() {
        setPageTitle("本地圈");
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        } else {
            initBottomSheet();
            initMap();
            presenter.getLocalVideoList();
        }
    }

    /**
     * Called only when the store response has isShop equal to 1; adds a publish menu entry that
     * opens the publish-type dialog.
     */
    private void initActionBar() {
        setMenuTextWithDrawable("发布", R.drawable.ic_organiza_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishTypeDialog dialog = new PublishTypeDialog();
                dialog.show(getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * Builds both post grids, the store photo strip, both sheet behaviors and the state dialog;
     * the display callbacks use these, so this must run before any presenter result arrives.
     */
    private void initBottomSheet() {
        mVideoAdapter = new LocalVideoAdapter(this);
        mVideoAdapter.setType(100);
        rvVideo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvVideo.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                // The extra key is spelled "fourmId" as the detail page reads it; the result comes
                // back with code 500 and is handled in onActivityResult.
                intent.putExtra("fourmId", mVideoAdapter.getItem(position).getFourmId());
                startActivityForResult(intent, 500);

            }
        });

        mStoreDetailAdapter = new LocalVideoAdapter(this);
        mStoreDetailAdapter.setType(200);
        mStoreDetailAdapter.setOnItemClickListener(this);
        mStoreDetailAdapter.setCallBack(this);
        rvStore.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvStore.setAdapter(mStoreDetailAdapter);
        // This listener replaces the one set with this just above. Like the all-posts grid, it
        // opens post detail with code 500, so a store id returned from there opens that store's
        // sheet.
        mStoreDetailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra("fourmId", mStoreDetailAdapter.getItem(position).getFourmId());
                startActivityForResult(intent, 500);
            }
        });


        // Both behaviors are taken from their layouts once here; marker clicks and activity
        // results later change only their state and the layouts' visibility.
        mBehavior = BottomSheetBehavior.from(clStoreLayout);
        mPresentBehavior = BottomSheetBehavior.from(flPresentBottomSheet);


        mStoreAdapter = new LocalStoreAdapter(mContext);
        rvPhotoStore.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvPhotoStore.setAdapter(mStoreAdapter);
        mStoreAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tapped photo opens the photo page with that photo's URL.
                Intent intent = new Intent(mContext, LocalPhotoActivity.class);
                intent.putExtra("network_path", mStoreAdapter.getItem(position));
                startActivity(intent);
            }
        });

        mDialog = new LocalStateDialog();
    }


    /**
     * Requests location with a 60000 ms (60 s) interval and routes each fix to onMyLocationChange.
     * It also hides the zoom controls and the my-location button, and attaches the single click
     * listener used for both marker kinds.
     */
    private void initMap() {
        // The AMap is fetched once and reused if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.interval(60000);
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        locationStyle.showMyLocation(true);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_online_local));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setMyLocationStyle(locationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(markerClickListener);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_local_layout;
    }

    @Override
    protected LocalContract.LocalPresenter initPresenter() {
        return new LocalContract.LocalPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView gets the saved state in onCreate; onResume, onPause, onDestroy and
        // onSaveInstanceState forward to it in the same way.
        mapView.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops any playing video when the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending banner refresh before the map is destroyed, so it cannot run against a
        // finished activity.
        mBannerHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // All setup goes through the permission check.
        requestPermission();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Each fix moves the camera to the fix at zoom 16 with no tilt or bearing. It then asks
        // for stores and presents around it, passing longitude first and latitude second.
        Log.d("XXW", "Location" + location.getLongitude() + "===" + location.getLatitude());
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 16f, 0, 0)
        ));
        presenter.obtainStores(location.getLongitude(), location.getLatitude());
        presenter.refreshPresentCircle(location.getLongitude(), location.getLatitude());
        // A store_id extra opens that store's sheet directly. The extra is removed once handled,
        // so later location updates do not reopen the sheet.
        if (getIntent() != null && getIntent().getStringExtra("store_id") != null) {
            String storeId = getIntent().getStringExtra("store_id");
            getIntent().removeExtra("store_id");
            presenter.obtainStoreDetail(storeId);
            presenter.listForumByStore(storeId);
            clStoreLayout.setVisibility(View.VISIBLE);
            clVideoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.iv_store_close, R.id.btn_switch, R.id.fl_cover, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_switch:
                if (mDialog == null) {
                    mDialog = new LocalStateDialog();
                }
                mDialog.show(getSupportFragmentManager(), "local");
                return;
            case R.id.iv_store_close:
                break;
            case R.id.fl_cover:
                intentVideoDetail(mDetailStoreId);
                return;
            case R.id.btn_commit:
                // The claim sends the presenter's stored coordinates and the ticket id of the
                // present chosen in the marker click; obtainPresentFinish then marks it as
                // claimed.
                if (!isGetPresent) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("longitude", presenter.mLongitude);
                    param.put("latitude", presenter.mLatitude);
                    param.put("ticketId", mPresentBean.getId());
                    presenter.obtainLocalPresent(param);
                } else {
                    showSuccessToast("已领取礼包");
                }
                break;
            default:
                return;
        }
        clStoreLayout.setVisibility(View.GONE);
        clVideoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayLocalStore(final LocalMain localStoreList) {
        for (Marker marker : mStoreMarkers) {
            marker.remove();
        }
        mStoreMarkers.clear();
        mLocalBeans = localStoreList.getList();
        mLocalMain = localStoreList;
        for (int i = 0; i < mLocalBeans.size(); i++) {
            LocalStore store = localStoreList.getList().get(i);
            LatLng latLng = new LatLng(store.getLatitude(), store.getLongitude());
            final MarkerOptions options = new MarkerOptions();
            // Index i goes into both period and display level; the click handler reads the display
            // level, so the third store (i = 2) fetches mLocalBeans.get(2).
            options.position(latLng).setFlat(false).period(i).displayLevel(i).draggable(false);
            customizeMarkerIcon(store, new OnMarkerIconLoadListener() {
                @Override
                public void markerIconLoadingFinished(View view) {
                    // A newer response has replaced mLocalMain since this icon started loading, so
                    // this marker would belong to an old list and is skipped.
                    if (mLocalMain != localStoreList) {
                        return;
                    }
                    options.icon(bitmapDescriptor);
                    Marker marker = aMap.addMarker(options);
                    // This tag marks a store marker for the click listener; present markers use
                    // the other tag.
                    marker.setObject("用户");
                    mStoreMarkers.add(marker);
                }
            });
        }
        isShop = localStoreList.getIsShop();
        if (localStoreList.getIsShop() == 1) {
            initActionBar();
        }
    }

    @Override
    public void settingScroll(LocalMain.ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        if (!TextUtils.isEmpty(scrollBar.getContent())) {
            tvBanner.setContent(scrollBar.getContent());
            tvBanner.setCallBack(this);
            tvBanner.setVisibility(View.VISIBLE);
        } else {
            tvBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayVideos(List<LocalVideo> localVideos) {
        if (localVideos.size() != 0) {
            mVideoAdapter.setDatas(localVideos);
            tvVideoCount.setText("全部动态(" + localVideos.size() + ")");
        }
    }

    @Override
    public void displayPresentInfo(List<PresentBean> beanList) {
        mBeanList = beanList;
        for (Marker marker : mPresentMarkers) {
            marker.remove();
        }
        mPresentMarkers.clear();
        for (int i = 0; i < beanList.size(); i++) {
            PresentBean presentBean = beanList.get(i);
            LatLng latLng = new LatLng(presentBean.getLatitude(), presentBean.getLongitude());
            final MarkerOptions options = new MarkerOptions();
            options.position(latLng).setFlat(false).period(i).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_present)).draggable(false);
            Marker marker = aMap.addMarker(options);
            marker.setObject("礼物");
            mPresentMarkers.add(marker);
        }

    }

    @Override
    public void obtainPresentFinish() {
        isGetPresent = true;
        btnCommit.setBackgroundResource(R.drawable.bg_commit_clue_select);
        btnCommit.setText("已领取");
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (Marker mapScreenMarker : mapScreenMarkers) {
            if (mapScreenMarker.getObject() != null && mapScreenMarker.getObject().equals("礼物")) {
                if (mapScreenMarker.getPeriod() == currentMarkerIndex) {
                    mapScreenMarker.remove();
                    break;
                }

            }
            mapView.invalidate();
        }

    }

    @Override
    public void displayStoreInfo(LocalStoreInfo storeInfo, String distance) {
        if (TextUtils.isEmpty(storeInfo.getIcon())) {
            GlideHelper.with(mContext, R.drawable.ic_present_avatar, 1).into(ivAvatarStore);
        } else {
            GlideHelper.with(mContext, storeInfo.getIcon(), 1).into(ivAvatarStore);
        }
        // Store pictures arrive as one comma-separated string; "a.jpg,b.jpg" gives two strip
        // entries.
        List<String> imgList = Arrays.asList(storeInfo.getStorePic().split(","));
        if (imgList.size() != 0) {
            mStoreAdapter.setDatas(imgList);
        }
        tvTitleStore.setText(storeInfo.getStoreName());
        tvIntroStore.setText(storeInfo.getDescription());
        if (TextUtils.isEmpty(distance)) {
            tvLocationStore.setText(storeInfo.getAddress());
        } else {
            // Distance is appended in metres; address X with distance "350" shows "X| 350米".
            tvLocationStore.setText(storeInfo.getAddress() + "| " + distance + "米");
        }
        if (!TextUtils.isEmpty(storeInfo.getHotline())) {
            // Hotline "123" gives "店铺介绍(热线:123)", 12 characters long, so the gray span covers
            // indexes 5 to 12, which is "热线:123)".
            String text = "店铺介绍(热线:" + storeInfo.getHotline() + ")";
            tvStoreIntro.setText(text);
            handleGrayText(tvStoreIntro, text.length());
        } else {
            tvStoreIntro.setText("店铺介绍");
        }

    }

    @Override
    public void displayStoreListInfo(List<LocalVideo> localVideo) {
        if (localVideo.size() != 0) {
            mStoreDetailAdapter.setDatas(localVideo);
        }
    }

    @Override
    public void displayStoreVideo(LocalStoreVideo storeVideo) {
        String userId = SPManager.getString(mContext, "sp_user_id", "");
        if (userId.equals(storeVideo.getUserId()) && isShop == 1) {
            ivDeleteStore.setVisibility(View.VISIBLE);
            tvUpdateVideo.setVisibility(View.VISIBLE);
        } else {
            ivDeleteStore.setVisibility(View.GONE);
            tvUpdateVideo.setVisibility(View.GONE);
        }
        // Without a cover picture the video block is hidden, and forumId keeps its old value.
        if (TextUtils.isEmpty(storeVideo.getPic())) {
            flCoverVideo.setVisibility(View.GONE);
            tvContentStore.setVisibility(View.GONE);
            tvUpdateTime.setVisibility(View.GONE);
            tvVideoIntro.setVisibility(View.GONE);
        } else {
            tvContentStore.setVisibility(View.VISIBLE);
            tvVideoIntro.setVisibility(View.VISIBLE);
            flCoverVideo.setVisibility(View.VISIBLE);
            tvUpdateTime.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(storeVideo.getPic()).into(ivPlay);
            tvUpdateTime.setText(DateUtil.format(storeVideo.getModifyTime(), "yyyy-MM-dd HH:mm:ss"));
            tvContentStore.setText(storeVideo.getContent());
            forumId = storeVideo.getFourmId();
        }
        if (!TextUtils.isEmpty(storeVideo.getStoreId())) {
            mDetailStoreId = storeVideo.getStoreId();
        }

    }

    // Present markers carry the tag "礼物", store markers carry "用户"
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker.getObject().equals("礼物")) {
                btnCommit.setBackgroundResource(R.drawable.bg_commit_clue);
                currentMarkerIndex = marker.getPeriod();
                PresentBean bean;
                // With a single present, index 0 is used whatever the marker's period.
                if (mBeanList.size() == 1) {
                    bean = mBeanList.get(0);
                } else {
                    bean = mBeanList.get(marker.getPeriod());
                }
                if (bean != null) {
                    // Opening a present resets the claim state and the button text before the
                    // sheet is filled.
                    isGetPresent = false;
                    btnCommit.setText("立即领取");
                    mPresentBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    clStoreLayout.setVisibility(View.GONE);
                    flPresentBottomSheet.setVisibility(View.VISIBLE);
                    ivRemind.setVisibility(View.GONE);
                    mPresentBean = bean;
                    // The creation time is parsed last, so a createTime that fails to parse only
                    // leaves the time text empty.
                    try {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_present_avatar);
                        ivAvatar.setImageDrawable(drawable);
                        tvName.setText("惊喜礼包");
                        tvContent.setText(bean.getRule());
                        tvLotteryTitle.setText(bean.getStoreName());
                        tvLotteryContent.setText(bean.getPrizeName());
                        // Each '-' in the begin and end times becomes '.', and the two results are
                        // joined with '-'.
                        tvLotteryTime.setText(bean.getBeginTime().replace("-", ".") + "-" + bean.getEndTime().replace("-", "."));
                        // Present pictures are comma-separated and shown in the grid with spacing
                        // 30, without showing all of them.
                        List<String> picList = Arrays.asList(bean.getPics().split(","));
                        flContent.setVisibility(View.VISIBLE);
                        gglPicture.setVisibility(View.VISIBLE);
                        gglPicture.setIsShowAll(false);
                        gglPicture.setSpacing(30);
                        gglPicture.setUrlList(picList);
                        tvLocation.setVisibility(View.GONE);
                        Glide.with(mContext).load(mPresentBean.getStoreIcon()).into(ivLotteryAvatar);
                        // The creation time is parsed and shown as elapsed time with a "前" suffix.
                        tvTime.setText(DateUtil.calculateTimeBySec(DateUtil.format(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime()) + "前");
                    } catch (ParseException e) {
                        tvTime.setText("");
                        e.printStackTrace();
                    }
                }
            } else {
                Log.d("XXW", "marker.getPeriod()  " + marker.getDisplayLevel());
                // Store branch: collapses the store sheet, shows the reminder icon, and hides the
                // post grid and present sheet.
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                ivRemind.setVisibility(View.VISIBLE);
                clVideoLayout.setVisibility(View.GONE);
                flPresentBottomSheet.setVisibility(View.GONE);
                clStoreLayout.setVisibility(View.VISIBLE);
                if (marker.getPeriod() >= 0) {
                    // A single store uses index 0. Otherwise the display level gives the store's
                    // index i from when its marker was added, and that store's forum list, detail
                    // and videos are requested.
                    if (mLocalBeans.size() == 1) {
                        LocalStore store = mLocalBeans.get(0);
                        presenter.listForumByStore(store.getStoreId());
                        presenter.obtainStoreDetail(store.getStoreId());
                        presenter.obtainVideosDetail(store.getStoreId());
                    } else {
                        LocalStore store = mLocalBeans.get(marker.getDisplayLevel());
                        presenter.listForumByStore(store.getStoreId());
                        presenter.obtainStoreDetail(store.getStoreId());
                        presenter.obtainVideosDetail(store.getStoreId());
                    }
                }
            }
            // Returning false leaves the click unconsumed, so the map's default marker handling
            // still runs.
            return false;
        }
    };


    /**
     * Fires when a marker's icon view has been rendered; at that point bitmapDescriptor holds that
     * view's bitmap.
     */
    public interface OnMarkerIconLoadListener {
        void markerIconLoadingFinished(View target);
    }

    // Colors the text from index 5 (after the "店铺介绍" prefix) up to length
    public void handleGrayText(TextView textView, int length) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        // setSpan throws if the range is out of bounds, so length must be between 5 and the text's
        // length.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.personal_bank1)), 5, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        LocalVideo video = mVideoAdapter.getDatas().get(position);
        if (video != null && !TextUtils.isEmpty(video.getStoreId())) {
            intentVideoDetail(video.getStoreId());
        }
    }

    /**
     * Passes the store id as argStr of a BaseArgument with request code 100; the returned store id
     * is handled in onActivityResult.
     */
    public void intentVideoDetail(String storeId) {
        Intent intent = new Intent(this, LocalVideoActivity.class);
        BaseArgument argument = new BaseArgument();
        argument.argStr = storeId;
        intent.putExtra("argument", argument);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onShareLocal(String id) {
        LocalShareDialog
                .newInstance(id, "捡便宜")
                .show(getSupportFragmentManager(), "ShareDialog");
    }

    @Override
    public void onDeleteLocal(int position) {

    }

    @Override
    public void onRecover(int position) {

    }

    /**
     * Builds the marker view off screen, with a blue marker background and a 30 dp round avatar,
     * then loads the store icon or the default head with disk caching turned off.
     */
    private void customizeMarkerIcon(LocalStore store, final OnMarkerIconLoadListener listener) {
        final View markerView = LayoutInflater.from(this).inflate(R.layout.marker_layout, null);
        FrameLayout flMarker = markerView.findViewById(R.id.fl_marker);
        final CircleImageView icon = markerView.findViewById(R.id.iv_avatar);
        flMarker.setBackground(getResources().getDrawable(R.drawable.ic_blue_marker));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        params.width = ScreenUtil.dip2px(mContext, 30);
        params.height = ScreenUtil.dip2px(mContext, 30);
        icon.setLayoutParams(params);
        Glide.with(this).load(TextUtils.isEmpty(store.getIcon()) ? R.drawable.ic_head : store.getIcon())
                .asBitmap()
                .thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        icon.setImageBitmap(resource);
                        // The view is drawn to a bitmap only after the avatar is set, so the
                        // marker image includes it.
                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtils.convertViewToBitmap(markerView));
                        listener.markerIconLoadingFinished(markerView);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                String storeId = data.getStringExtra("storeId");
                Log.d("XXW", "storeId : " + storeId);
                if (!TextUtils.isEmpty(storeId)) {
                    clVideoLayout.setVisibility(View.GONE);
                    clStoreLayout.setVisibility(View.VISIBLE);
                    presenter.obtainStoreDetail(storeId);
                }
            }
            if (requestCode == 500) {
                String storeId = data.getStringExtra("storeId");
                Log.d("XXW", "storeId : " + storeId);
                if (!TextUtils.isEmpty(storeId)) {
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    ivRemind.setVisibility(View.VISIBLE);
                    clVideoLayout.setVisibility(View.GONE);
                    flPresentBottomSheet.setVisibility(View.GONE);
                    clStoreLayout.setVisibility(View.VISIBLE);
                    presenter.listForumByStore(storeId);
                    presenter.obtainStoreDetail(storeId);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        if (mScrollBar != null) {
            try {
                long startTime = DateUtil.format(mScrollBar.getStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                long endTime = DateUtil.format(mScrollBar.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime) {
                    long delay;
                    if (mScrollBar.getTimeType() == 1) {
                        // Time type 1 counts hours, so an interval of 2 gives 2*60*60*1000 =
                        // 7200000 ms. Type 2 counts minutes, so 5 gives 300000 ms. Any other type
                        // counts seconds.
                        delay = mScrollBar.getTimeInterval() * 60 * 60 * 1000;
                    } else if (mScrollBar.getTimeType() == 2) {
                        delay = mScrollBar.getTimeInterval() * 60 * 1000;
                    } else {
                        delay = mScrollBar.getTimeInterval() * 1000;
                    }
                    mBannerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against the view being gone when the delayed refresh runs.
                            if (tvBanner != null) {
                                tvBanner.setContent(mScrollBar.getContent());
                            }
                        }
                    }, delay);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since a single permission was requested. On denial a
        // toast is shown and nothing is set up, so the map and lists stay uninitialized.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initBottomSheet();
                initMap();
                presenter.getLocalVideoList();
            } else {
                showSuccessToast("拒绝权限,部分功能无法正常使用噢");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onEditStore(String storeId, int position) {
        Intent intent = new Intent(this, PublishActivity.class);
        LocalVideo video = mStoreDetailAdapter.getDatas().get(position);
        intent.putExtra("publishType", video.getItemType());
        intent.putExtra("publishInfo", video);
        startActivity(intent);
    }

    @Override
    public void onUpdateStore(String storeId) {
        if (!TextUtils.isEmpty(storeId)) {
            presenter.againRefreshVideo(storeId);
        }
    }

    @Override
    public void onDeleteStore(String storeId, String forumId) {
        if (!TextUtils.isEmpty(storeId) && !TextUtils.isEmpty(forumId)) {
            presenter.deleteStoreVideo(storeId, forumId);
        }
    }
}
