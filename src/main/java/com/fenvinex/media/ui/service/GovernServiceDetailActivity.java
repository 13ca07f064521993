/*
 * Detail screen for one government service: it plays the service's video, shows its title, intro,
 * phone and address, centres a map on the user's location, and lists and posts comments. The
 * service arrives either as a parcelable extra or as an id that the presenter resolves into
 * displayData. Both paths end in handleData filling the views. Until one of them sets mGovern,
 * onViewClicked ignores every click. Comments reload on each onResume once mGovern is set. Taps on
 * comments, reported through the adapter callbacks, set commentRank and the parent ids, which the
 * next publish sends and then resets.
 */
package com.fenvinex.media.ui.service;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GovernServiceCommentAdapter;
import com.fenvinex.media.contract.GovernServiceDetailContract;
import com.fenvinex.media.model.GovernListBean;
import com.fenvinex.media.model.StoreComment;
import com.fenvinex.media.widget.JzCustomVideo;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.util.MapUtils;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

/**
 * 政务服务详情
 */

public class GovernServiceDetailActivity extends BaseActivity<GovernServiceDetailContract.GovernServiceDetailView, GovernServiceDetailContract.GovernServiceDetailPresenter> implements GovernServiceDetailContract.GovernServiceDetailView, GovernServiceCommentAdapter.CallBack {

    @BindView(R.id.jz_video)
    JzCustomVideo jzCustomVideo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.mv_map)
    MapView mvMap;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_navigation)
    TextView tvNavigation;
    private AMap aMap;
    /**
     * The service being shown; it stays null until an intent extra or displayData supplies it.
     */
    private GovernListBean mGovern;
    private GovernServiceCommentAdapter mAdapter;
    private String mParentId;
    private String mGrandparentId;
    /**
     * Reply depth for the next published comment: 1 is a top-level comment, 2 a reply to a
     * comment, 3 a reply to a reply. mParentId and mGrandparentId hold the ids that depths 2 and 3
     * send.
     */
    private int commentRank = 1;

    @Override
    protected void initView() {
        mAdapter = new GovernServiceCommentAdapter(mContext);
        mAdapter.setCallBack(this);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setAdapter(mAdapter);
        ivShare.setVisibility(View.VISIBLE);
        // handleIntent loads the service and also requests the coarse location permission that the
        // map's location display relies on.
        handleIntent();
        initMap();
    }

    private void handleIntent() {
        // Extras are checked in a fixed order. First comes govern_detail, the single result from
        // the category screen. Next comes govern_list_detail, a pick from the list screen. Last
        // comes the GOVERN_ID string.
        if (getIntent().getParcelableExtra("govern_detail") != null) {
            mGovern = getIntent().getParcelableExtra("govern_detail");
            handleData();
        } else if (getIntent().getParcelableExtra("govern_list_detail") != null) {
            mGovern = getIntent().getParcelableExtra("govern_list_detail");
            handleData();
        } else {
            String governId = getIntent().getStringExtra("GOVERN_ID");
            if (!TextUtils.isEmpty(governId)) {
                // With only an id, the data arrives later through displayData. An empty or missing
                // id loads nothing.
                presenter.obtainGovernDetail(governId);
            }
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The permission is requested whether or not the data loaded. 100 is the request code
            // returned to the permission result callback.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mvMap.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // 60 * 1000 gives 60000 ms between location fixes.
        myLocationStyle.interval(60 * 1000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Each location fix recentres the camera on the user at zoom 16 with no tilt or
                // rotation, so the map follows the user rather than the service address.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 16, 0, 0)));
            }
        });
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，比例尺默认显示
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, for example to leave fullscreen, the
        // activity stays open.
        if (cn.jzvd.Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the activity lifecycle forwarded to it by hand. This and the following
        // overrides pass on create, resume, pause, save and destroy.
        mvMap.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvMap.onResume();
        if (mGovern != null) {
            // Refreshes comments each time the screen returns to the foreground. While the service
            // is still loading by id, displayData requests the comments instead.
            presenter.obtainCommentList(mGovern.getId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        cn.jzvd.Jzvd.releaseAllVideos();
        mvMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Before super, which unbinds the views and so clears mvMap.
        mvMap.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_govern_detail_layout;
    }

    @Override
    protected GovernServiceDetailContract.GovernServiceDetailPresenter initPresenter() {
        return new GovernServiceDetailContract.GovernServiceDetailPresenter();
    }

    @OnClick({R.id.tv_publish, R.id.tv_title, R.id.cl_detail, R.id.tv_intro,R.id.tv_navigation, R.id.tv_right, R.id.iv_share})
    public void onViewClicked(View view) {
        // Every action needs the loaded service, so clicks that arrive before it are dropped.
        if (mGovern == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                break;
            case R.id.cl_detail:
                Intent intent = new Intent(mContext, GovernInfoActivity.class);
                intent.putExtra("describe", mGovern.getDescription());
                startActivity(intent);
                break;
            case R.id.tv_navigation:
                intentGdMap();
                break;
            case R.id.iv_share:
                // Passes the service id and the section label to the share dialog.
                LocalShareDialog.newInstance(mGovern.getId(), "政务服务").show(getSupportFragmentManager(), "ShareDialog");
                break;
            case R.id.tv_publish:
                String comment = etComment.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    // An empty comment only shows a toast and keeps the current reply target.
                    showSuccessToast("评论内容不能为空");
                } else {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("govServId", mGovern.getId());
                    param.put("content", comment);
                    // Example: after tapping a top-level comment with id 42, commentRank is 2 and
                    // the request carries govServId, content and parentId 42; mGrandparentId is
                    // "0" then but is not sent. After tapping a reply with id 57, commentRank is
                    // 3, and parentId is that reply's own parentId while grandparentId is 57.
                    if (commentRank == 2) {
                        param.put("parentId", mParentId);
                    } else if (commentRank == 3) {
                        param.put("parentId", mParentId);
                        param.put("grandparentId", mGrandparentId);
                    }
                    presenter.pushGovernComment(param);
                    // The input and reply target are cleared right after sending, without waiting
                    // for the presenter's result. The next comment is therefore top-level unless
                    // another comment is tapped.
                    etComment.setText("");
                    commentRank = 1;
                    mParentId = null;
                    mGrandparentId = null;
                    etComment.setHint("写评论");
                }
                break;
        }
    }

    private void intentGdMap() {
        // Checks whether the AMap app package is installed before building a navigation intent for
        // it.
        boolean isInstall = MapUtils.isAvilible(mContext, "com.autonavi.minimap");
        if (isInstall) {
            //调起高德地图
            try {
                // Parses an app-specific URI that carries the service address and coordinates into
                // an intent. A URISyntaxException is only printed.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=全项城" + "&sname=" + mGovern.getAddress() + "&poiname=地点名称&lat=" + mGovern.getLatitude() + "&lon=" + mGovern.getLongitude() + "&dev=0");
                mContext.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            // Without the app, this opens the app's store page.
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no market app on this phone
            }
        }
    }

    @Override
    public void displayComment(List<StoreComment> list) {
        // An empty list only shows the empty hint. The adapter is updated only when there are
        // comments.
        if (list.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            mAdapter.setDatas(list);
        }
    }

    @Override
    public void displayData(GovernListBean bean) {
        // Reached when the screen was opened by id. Setting mGovern enables later clicks and
        // onResume refreshes, then comments are requested and the views filled.
        mGovern = bean;
        presenter.obtainCommentList(mGovern.getId());
        handleData();
    }

    private void handleData() {
        setPageTitle(mGovern.getName());
        // The player gets the video url with an empty title. Its fullscreen button is hidden, and
        // Glide loads the cover picture into its thumbnail.
        jzCustomVideo.setUp(mGovern.getVideoUrl(), "", 0);
        jzCustomVideo.fullscreenButton.setVisibility(View.GONE);
        Glide.with(mContext).load(mGovern.getVideoPic()).into(jzCustomVideo.thumbImageView);
        tvTitle.setText(mGovern.getVideoTitle());
        tvIntro.setText(mGovern.getSubtitle());
        tvPhone.setText("电话: " + mGovern.getPhoneNo());
        tvNavigation.setText(mGovern.getAddress());
    }

    @Override
    public void onGroupClick(int position) {
        StoreComment c = mAdapter.getDatas().get(position);
        // Makes the next publish a reply to this top-level comment, and the hint shows whose
        // comment it answers.
        commentRank = 2;
        mParentId = c.getId();
        mGrandparentId = "0";
        etComment.setHint("回复: " + c.getNickName());
    }

    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        // Replies are read from the group's appraises list, so childPosition indexes within that
        // group only.
        StoreComment c = mAdapter.getDatas().get(groupPosition).getAppraises().get(childPosition);
        commentRank = 3;
        mParentId = c.getParentId();
        mGrandparentId = c.getId();
        etComment.setHint("回复: " + c.getNickName());
    }

    /**
     * Opens the comment thread, passing the comment at this position and the service id.
     */
    @Override
    public void handleCommentDetail(int position) {
        Intent intent = new Intent(mContext, GovernCommentActivity.class);
        intent.putExtra("comment_detail", mAdapter.getItem(position));
        intent.putExtra("comment_detail_frouid", mGovern.getId());
        mContext.startActivity(intent);
    }

    @Override
    public void onStarClick(String governId) {
        // Empty ids are ignored; the presenter handles the star request.
        if (!TextUtils.isEmpty(governId)) {
            presenter.governStarClick(governId);
        }
    }
}
