/*
 * Runs the attendance punch screen: it tracks the device position, checks whether it is inside the
 * work site's allowed range, and sends punch requests through the presenter. Location permission
 * is requested first; once granted, the location client delivers a fix every 5 seconds. Each fix
 * updates the coordinates, the address and the range text. On every resume the stored user type
 * picks a path. Type 1 loads the organisation list, auto-selects a single organisation or offers a
 * picker, then loads that organisation's status. Type 0 loads the user's own status. The status
 * reply decides which confirmation dialogs appear before or after a punch.
 */
package com.fenvinex.media.ui.personal.work;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.fenvinex.media.R;
import com.fenvinex.media.contract.WorkContract;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.dialog.PunchSuccessDialog;
import com.fenvinex.media.dialog.WorkTipDialog;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.model.WorkOrgBean;
import com.fenvinex.media.model.WorkStatusBean;
import com.fenvinex.media.widget.ClockView;
import com.fenvinex.media.widget.dialog.MissionRewardsCardDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsEggDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the callback for both the yes/no alert dialog and the
 * reason-entry dialog, so dialog answers arrive back here as method calls.
 */
public class WorkActivity extends
        BaseActivity<WorkContract.WorkView, WorkContract.WorkPresenter> implements WorkContract.WorkView, AlertDialog.AlertCallBack, ReasonDialog.ReasonCallBack {


    @BindView(R.id.clockView)
    ClockView clockView;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_names)
    TextView tvNames;
    @BindView(R.id.layout_reviews)
    LinearLayout layoutReviews;
    @BindView(R.id.layout_review)
    LinearLayout layoutReview;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.tv_examine_man)
    TextView tv_examine_man;
    @BindView(R.id.layout_back)
    RelativeLayout layoutBack;
    @BindView(R.id.layout_operating)
    RelativeLayout layoutOperating;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.tv_place_status)
    TextView tvPlaceStatus;
    @BindView(R.id.layout_clock)
    RelativeLayout layoutClock;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.iv_start_time_status)
    ImageView ivStartTimeStatus;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_end_time_status)
    ImageView ivEndTimeStatus;
    @BindView(R.id.bt)
    TextView bt;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    int type = 1;//1是外勤打卡提醒，2是早退打卡提醒，3是非正常打卡提醒

    private String title = "";
    private String content = "";

    /**
     * Created lazily in initMap so that a second call after the permission result reuses the same
     * client and options.
     */
    public AMapLocationClientOption mLocationOption;
    public AMapLocationClient mLocationClient;
    /**
     * targetLatlang is the work site from the latest status and currentLatLng is the last
     * successful fix; the range check compares the two.
     */
    private LatLng targetLatlang, currentLatLng;
    private double longitude, latitude;
    private String address;
    /**
     * Kept only when more than one organisation is returned. selectOrg maps a picked name back to
     * an organisation through this list.
     */
    List<WorkOrgBean> workOrgBeansList;
    /**
     * Names shown in the organisation picker, in the same order as workOrgBeansList; while it is
     * empty, selectOrg shows a toast instead of the picker.
     */
    List<String> mList = new ArrayList<>();
    /**
     * Copied from each status reply and sent with every punch; it stays 0 until the first status
     * arrives.
     */
    private int workFlag;
    /**
     * Null until the first status reply; the location listener skips the range check while it is
     * null.
     */
    private WorkStatusBean workBean;

    WorkTipDialog workTipDialog;
    private AlertDialog dialog;
    private ReasonDialog reasonDialog;
    /**
     * Set by showNoPunch; a value of 1 blocks the type 1 punch button.
     */
    private int noPunchType;
    private int user;//1，非考勤管理员  2，考勤管理员
    private String orgId;
    private String OrgName;
    private Integer clockOutState;

    @Override
    protected void initView() {
        // Location setup is chained behind the permission check, so no fix (and no address) exists
        // until permission is granted.
        requestPermission();
    }

    @Override
    protected void onResume() {
        // Read again on every resume, so returning from screens opened here, such as the reviewer
        // settings, reloads the organisation list or the status. Values other than 0 or 1 fetch
        // nothing.
        userType = SPManager.getInt(mContext, "sp_work_type", 0);
        if (userType == 1) {
            presenter.getListWorkOrgs();
            tv_examine_man.setText("所属单位");
            tvNames.setText("选择组织");
            tvOrgName.setVisibility(View.VISIBLE);
        } else if (userType == 0) {
            tv_examine_man.setText("审核人");
            tvNames.setText("添加");
            presenter.getUserWorkStatus();
        }
        super.onResume();
    }

    int userType;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client; this is needed because startLocation keeps delivering
        // fixes every 5 seconds.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    private void initMap() {
        // Both objects are built only once. The listener is attached only when the options are
        // first created, while setLocationOption and startLocation run on every call.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(mContext);

        }
        if (mLocationOption == null) {
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(5000);
            //设置是否开启WIFI增强功能
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
        }
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();


    }

    private void requestPermission() {

        // Only coarse location is checked; if it is already granted, location starts at once,
        // otherwise the result arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Request code 100 must match the check in onRequestPermissionsResult, or location
            // never starts after the user grants access.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);

        } else {
            initMap();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result leaves location off, so address stays empty and the punch
        // button only shows the location-failed toast.
        if (requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initMap();
        }
    }


    @Override
    protected WorkContract.WorkPresenter initPresenter() {
        return new WorkContract.WorkPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }


    @OnClick({R.id.layout_back, R.id.bt, R.id.layout_review, R.id.tv_org_name, R.id.tv_statistics, R.id.layout_reviews, R.id.tv_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bt:
                // The address is filled only by a successful fix, so an empty address means no
                // usable position yet.
                if (TextUtils.isEmpty(address)) {
                    showWarnToast("定位失败");
                    return;
                }
                // While the presenter's notSet flag is true, the punch is refused with the
                // reviewer-not-set toast.
                if (presenter.notSet) {
                    showWarnToast("未设置审核人！");
                    return;
                }
                if (userType == 1) {
                    if (TextUtils.isEmpty(orgId)) {
                        CustomToast.showNonIconToast(mContext, "请先选择打卡单位");
                    } else {
                        // showNoPunch may have marked the selected organisation as having no punch
                        // schedule; value 1 stops the request here.
                        if (noPunchType == 1) {
                            CustomToast.showNonIconToast(mContext, "该部门暂未设置考勤打卡时间");
                            return;
                        }
                        // The range text shown on screen doubles as the in-range flag. The
                        // listener and showWorkStatus write the out-of-range text, and every punch
                        // path compares against that exact string, so changing it breaks these
                        // checks.
                        if ("未进入考勤范围".equals(tvPlaceStatus.getText().toString())) {
                            isOut = 1;
                            workTipDialog = WorkTipDialog.newInstance("外勤打卡提醒", "现在未在考勤范围，是否确定外勤打卡？", 1);
                            // The out-of-range flag is 1, and an empty reason becomes the
                            // placeholder text. Source "bt" lets showWorkStatus show its follow-up
                            // prompts after this request.
                            workTipDialog.setOnWorkTipClickListener(reason -> presenter.punchWork(orgId, longitude, latitude, address, workFlag,
                                    1, TextUtils.isEmpty(reason) ? "暂无" : reason, "bt"));
                            workTipDialog.show(getFragmentManager(), "");
                        } else {
                            isOut = 0;
                            // Inside the range the out flag is 0 (written as 0x000) and the reason
                            // is empty.
                            presenter.punchWork(orgId, longitude, latitude, address, workFlag, 0x000, "", "bt");
                        }

                    }
                } else {
                    // For type 0 users, being out of range starts the dialog chain with type 1:
                    // alert, then reason dialog, then the punch in onSure(String).
                    if ("未进入考勤范围".equals(tvPlaceStatus.getText().toString())) {
                        type = 1;
                        showDialog();
                    } else {
                        // This branch runs only when the text is not the out-of-range text, so the
                        // ternary gives 0 here.
                        presenter.userPunchWork(longitude, latitude, address, workFlag, "未进入考勤范围".equals(tvPlaceStatus.getText().toString()) ? 1 : 0, "", "bt");

                    }

                }

                break;


            case R.id.layout_back:
                finish();
                break;

            case R.id.layout_review:
                // For type 1 users the review row acts as the organisation picker; for others it
                // opens the reviewer settings with type 0.
                if (userType == 1) {
                    selectOrg();
                } else {
                    Intent intent = new Intent(mContext, SettingReviewerActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
                break;

            case R.id.layout_reviews: {
                Intent intent = new Intent(mContext, SettingReviewerActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            }
            case R.id.tv_explain:
                startActivity(new Intent(mContext, OperationInstructionsActivity.class));
                break;
            case R.id.tv_org_name:
                selectOrg();
                break;
            case R.id.tv_statistics: {
                // Type 1 users need a selected organisation before statistics; type 0 users go
                // straight on with a null orgId.
                if (userType == 1 && TextUtils.isEmpty(orgId)) {
                    CustomToast.showNonIconToast(mContext, "请先选择打卡单位");
                    return;
                }
                // user is 1 when the selected organisation reports isWorker 0 (see disMiss). Those
                // users get the personal screen, with orgId and userType packed into a
                // BaseArgument.
                if (userType == 1 && user == 1) {
                    Intent intent = new Intent(mContext, WorkPersonalActivity.class);
                    BaseArgument argument = new BaseArgument(orgId);
                    argument.argInt = userType;
                    intent.putExtra("argument", argument);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(mContext, WorkStatisticsActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("orgId", orgId);
                startActivity(intent);
                break;
            }

        }

    }


    public void selectOrg() {
        // An empty mList covers two cases: no organisation reply yet, or a reply with one
        // organisation or none, since mList is filled only for two or more.
        if (mList.size() == 0) {
            CustomToast.showNonIconToast(mContext, "暂无单位选择");
            return;
        }
        // The picker has one level, so only options1, the index into mList, is used.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mList.get(options1);
                // The picked name is matched by name, not by index; if two organisations share a
                // name, the first match in the list wins.
                for (int i = 0; i < workOrgBeansList.size(); i++) {
                    if (workOrgBeansList.get(i).getName().equals(mList.get(options1))) {
                        orgId = workOrgBeansList.get(i).getId();
                        if (workOrgBeansList.get(i).getIsWorker() == 0) {
                            disMiss(0);
                        } else {
                            disMiss(1);
                        }
                        tvOrgName.setText(tx);
                        // After a pick the name text stays enabled and gets the arrow drawable, so
                        // the user can pick again; a single auto-selected organisation gets
                        // neither.
                        layoutReview.setVisibility(View.INVISIBLE);
                        tvOrgName.setEnabled(true);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.base_next);
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvOrgName.setCompoundDrawablePadding(10);
                        tvOrgName.setCompoundDrawables(null, null, drawable, null);
                        // The status request carries isWorker, and the result comes back through
                        // showWorkStatus.
                        presenter.getWorkStatus(orgId, workOrgBeansList.get(i).getIsWorker());
                        break;

                    }
                }

            }
        }).build();

        pvOptions.setPicker(mList);//一级选择器
        pvOptions.show();
    }


    /**
     * 异步获取定位结果
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Called on the client's 5-second interval with each new fix.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success; on error the last good coordinates and address are
                // kept and only a log line is written.
                if (amapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    longitude = amapLocation.getLongitude();
                    latitude = amapLocation.getLatitude();
                    address = amapLocation.getAddress();
                    // 考勤点信息尚未返回时无法判断范围
                    if (workBean != null) {
                        // targetLatlang is set together with workBean in showWorkStatus, so it is
                        // non-null here. Distance is in metres from AMapUtils and is compared with
                        // the site's maxRange; for example, 120 against a range of 100 gives the
                        // out-of-range text.
                        if (AMapUtils.calculateLineDistance(currentLatLng, targetLatlang) > workBean.getMaxRange()) {
                            tvPlaceStatus.setText("未进入考勤范围");
                        } else {
                            tvPlaceStatus.setText("已经进入考勤范围");
                        }
                    }

                } else {
                    //ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    @Override
    public void showWorkStatus(WorkStatusBean bean, String source, int flag) {
        // Both a plain status load and a punch reply arrive here. source is "bt" only for punches
        // from the button, and flag 1 lets a reply trigger the success or warning dialogs.
        workBean = bean;
        targetLatlang = new LatLng(workBean.getLatitude(), workBean.getLongitude());
        // Same range rule as the location listener, run at once so the text is right before the
        // next fix arrives.
        if (AMapUtils.calculateLineDistance(currentLatLng, targetLatlang) > workBean.getMaxRange()) {
            tvPlaceStatus.setText("未进入考勤范围");
        } else {
            tvPlaceStatus.setText("已经进入考勤范围");
        }
        bt.setClickable(true);
        // Type 0 users see either the add-reviewer row, when the examiner has no head image, or
        // the reviewer's picture and name. Type 1 users see the organisation name instead.
        if (userType == 0) {
            if (TextUtils.isEmpty(workBean.getExaminerHead())) {
                layoutReview.setVisibility(View.VISIBLE);
                layoutReviews.setVisibility(View.GONE);
            } else {
                layoutReview.setVisibility(View.INVISIBLE);
                layoutReviews.setVisibility(View.VISIBLE);
                GlideHelper.with(mContext, workBean.getExaminerHead(), 0).into(ivHead);
                tvName.setText(workBean.getExaminerName());
            }
        } else {
            layoutReviews.setVisibility(View.GONE);
            layoutReview.setVisibility(View.INVISIBLE);
            tvOrgName.setText(workBean.getInstitutionName());
        }
        clockOutState = bean.getClockOutState();
        // Status 1 after a punch shows success. Status 2 is an abnormal punch (type 3) and status
        // 3 is early leave (type 2). The warnings appear only for button punches, so re-sent
        // requests with source "" do not prompt again.
        switch (bean.getWorkStatus()) {
            case 1:
                if (flag == 1) {
                    showSuccessDialog();   //打卡成功
                }
                break;
            case 2:
                if (flag == 1) {
                    type = 3;
                    if ("bt".equals(source)) {
                        if (userType == 1) {
                            workTipDialog = WorkTipDialog.newInstance("异常打卡提醒", "现在属于异常打卡，是否确定打卡？", 1);
                            // Re-sends the punch with isOut from the original button press and a
                            // reason. The lambda reads workFlag when the user confirms, after the
                            // update below has run.
                            workTipDialog.setOnWorkTipClickListener(reason -> presenter.punchWork(orgId, longitude, latitude, address, workFlag,
                                    isOut, TextUtils.isEmpty(reason) ? "暂无" : reason, ""));
                            workTipDialog.show(getFragmentManager(), "");

                        } else if (userType == 0) {
                            showDialog();
                        }
                    }
                }
                break;
            case 3:
                if (flag == 1) {
                    type = 2;
                    if ("bt".equals(source)) {
                        if (userType == 1) {
                            // For type 1 early leave, the tip dialog has empty texts, mode 0 and
                            // no click listener, so it sends nothing.
                            workTipDialog = WorkTipDialog.newInstance("", "", 0);
                            workTipDialog.show(getFragmentManager(), "");

                        } else if (userType == 0) {
                            showDialog();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Updated after the switch, so later punches, including those from dialogs opened above,
        // use the flag from this reply.
        workFlag = workBean.getWorkFlag();
        bt.setText("打卡键");
        // Reward dialogs appear only when the presenter's isTask flag is true and the reply
        // contains tasks.
        if (presenter.isTask) {
            if (bean.getTasks() != null && !bean.getTasks().isEmpty()) {
                showTaskDialog(bean.getTasks());
            }
        }

    }

    /**
     * 单位选择没班打卡
     */
    @Override
    public void showNoPunch(int dayType) {
        // Stores the day type from the presenter; the punch button checks it against 1 before
        // sending.
        noPunchType = dayType;

    }


    /**
     * 0 非考勤管理员  其他，考勤管理员
     *
     * @param type 是否考勤管理员
     */
    public void disMiss(int type) {
        // isWorker 0 maps to user 1 and hides the clock and range text; any other value maps to
        // user 2 and shows them.
        if (type == 0) {
            user = 1;
            layoutClock.setVisibility(View.INVISIBLE);
            tvPlaceStatus.setVisibility(View.GONE);
        } else {
            user = 2;
            layoutClock.setVisibility(View.VISIBLE);
            tvPlaceStatus.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showWorkOrgList(List<WorkOrgBean> workOrgBeansList) {
        // A null or empty list changes nothing, so mList stays as it was and selectOrg keeps
        // showing the no-organisation toast.
        if (workOrgBeansList != null && workOrgBeansList.size() > 0) {
            // With one organisation, it is selected at once and its name cannot be tapped, because
            // the text is disabled and the arrow drawable is removed.
            if (workOrgBeansList.size() == 1) {
                orgId = workOrgBeansList.get(0).getId();
                layoutReview.setVisibility(View.INVISIBLE);
                tvOrgName.setText(workOrgBeansList.get(0).getName());
                tvOrgName.setEnabled(false);
                tvOrgName.setCompoundDrawables(null, null, null, null);
                if (workOrgBeansList.get(0).getIsWorker() == 0) {
                    disMiss(0);
                } else {
                    disMiss(1);
                }
                presenter.getWorkStatus(orgId, workOrgBeansList.get(0).getIsWorker());
            } else {
                // With several, the list is kept and mList is rebuilt from the names; nothing is
                // selected until the user picks one.
                this.workOrgBeansList = workOrgBeansList;
                mList.clear();
                for (int i = 0; i < workOrgBeansList.size(); i++) {

                    mList.add(workOrgBeansList.get(i).getName());
                }
            }
        }
    }

    public void showTaskDialog(List<TaskBean.TasksBean> tasks) {
        // Only the first task is used. Obtain method 4, 5 or 2 opens the card, egg or treasure
        // dialog; 1 shows a toast with the rbAdd amount; other values show nothing.
        if (tasks.get(0).getObtainMethod() == 4) {
            MissionRewardsCardDialog.newInstance(tasks.get(0).getUserTaskId()).show(getSupportFragmentManager(), "MissionRewardsCardDialog");
        } else if (tasks.get(0).getObtainMethod() == 5) {
            MissionRewardsEggDialog.newInstance(tasks.get(0).getUserTaskId()).show(getSupportFragmentManager(), "MissionRewardsCardDialog");
        } else if (tasks.get(0).getObtainMethod() == 2) {
            MissionRewardsTreasureDialog.newInstance(tasks.get(0).getUserTaskId()).show(getSupportFragmentManager(), "MissionRewardsCardDialog");
        } else if (tasks.get(0).getObtainMethod() == 1) {
            CustomToast.showIconToast(mContext, tasks.get(0).getRbAdd() + "融币", R.drawable.ic_mission_rewards_egg_currency);
        }

    }

    public void showDialog() {

        // title and content are not passed to the dialog directly; it reads them back through
        // getDialogTitle and getContent.
        if (type == 1) {
            title = "外勤打卡提醒";
            content = "现在未在考勤范围，是否确定外勤打卡？";
        } else if (type == 2) {
            title = "早退打卡提醒";
            content = "现在未到下班时间，是否确定下班打卡？";
        } else if (type == 3) {
            title = "非正常打卡提醒";
            content = "现在属于非正常打卡，是否填写申请理由？";
        }

        // A new dialog is made on each call and kept in the field, so onSure and onCancel dismiss
        // the one currently showing.
        dialog = new AlertDialog();
        dialog.setCallBack(this);
        dialog.setColor(ContextCompat.getColor(mContext, R.color.clocked_blue));
        dialog.show(this.getSupportFragmentManager(), "dialog");
    }

    /**
     * The typed reason comes back through onSure(String), which sends the punch.
     */
    public void showReasonDialog() {
        reasonDialog = ReasonDialog.newInstance("1");
        reasonDialog.setCallBack(this);
        reasonDialog.show(this.getSupportFragmentManager(), "reasondialog");
    }

    @Override
    public String getDialogTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void onCancel() {
        // Cancel sends a punch only for type 3, with the placeholder reason. Cancelling the
        // out-of-range or early-leave prompt sends nothing.
        dialog.dismiss();
        if (type == 3) {
            if (userType == 1) {
                presenter.punchWork(orgId, longitude, latitude, address, workFlag,
                        "未进入考勤范围".equals(tvPlaceStatus.getText().toString()) ? 1 : 0, "暂无", "");
            } else {
                presenter.userPunchWork(longitude, latitude, address, workFlag, "未进入考勤范围".equals(tvPlaceStatus.getText().toString()) ? 1 : 0, "暂无", "");

            }
        }
    }

    @Override
    public void onSure() {
        dialog.dismiss();
        // Confirming early leave (type 2) switches to type 3 and shows the abnormal prompt, so the
        // chain runs: early leave, then abnormal, then reason.
        if (type == 2) {
            type = 3;
            showDialog();
        } else {
            // For type 1 or 3, a yes opens the reason dialog instead of punching at once.
            showReasonDialog();
        }
    }

    public void showSuccessDialog() {
        PunchSuccessDialog dialog = new PunchSuccessDialog();
        dialog.show(this.getSupportFragmentManager(), "");
    }

    @Override
    public void onSure(String content) {
        // The out flag is worked out again from the current range text, so a fix that arrived
        // while the dialog was open can change it.
        if (userType == 1) {
            presenter.punchWork(orgId, longitude, latitude, address, workFlag, "未进入考勤范围".equals(tvPlaceStatus.getText().toString()) ? 1 : 0, content, "");
        } else {
            presenter.userPunchWork(longitude, latitude, address, workFlag, "未进入考勤范围".equals(tvPlaceStatus.getText().toString()) ? 1 : 0, content, "");
        }
    }

    @Override
    public String getCancel() {
        // Button labels for the alert dialog, read through the callback.
        return "否";
    }

    @Override
    public String getSure() {
        return "是";
    }

    /**
     * Set only by the type 1 button path (1 out of range, 0 inside) and reused when the
     * abnormal-punch tip dialog re-sends the request.
     */
    int isOut;
}
