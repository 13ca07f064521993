/*
 * Shows one upcoming live broadcast passed in the launching intent and lets the user book or
 * cancel a reminder for it. initView reads the LiveBean extra, fills the cover, time, description
 * and title, and asks the presenter for the latest state, which comes back in displayShow. After a
 * calendar permission check, the commit button either books through the presenter or opens a
 * confirm dialog whose sure-callback cancels. The presenter's advanceSuccess and advanceCancel
 * callbacks flip isAdvance, fetch the state again and add or remove a calendar event.
 */
package com.fenvinex.media.ui.live.advance;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.contract.LiveAdvanceContract;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.utils.CalendarUtil;
import com.daltelor.BaseActivity;
import com.daltelor.util.DateUtil;

import java.text.ParseException;

public class LiveAdvanceActivity extends BaseActivity<LiveAdvanceContract.LiveAdvanceView, LiveAdvanceContract.LiveAdvancePresenter> implements
        LiveAdvanceContract.LiveAdvanceView, AlertDialog.AlertCallBack {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_advance)
    TextView tvAdvance;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Starts false; displayShow, advanceSuccess and advanceCancel change it; it decides whether the
     * button books directly or asks to confirm a cancel.
     */
    private boolean isAdvance;
    private LiveBean mLiveBean;
    private AlertDialog mAlertDialog;

    @Override
    protected void initView() {
        // Reads the intent extra and starts the state fetch; mAlertDialog is created right after,
        // so it exists before any click can reach handleAdvance.
        obtainData();
        mAlertDialog = new AlertDialog();
        // The activity is the dialog's own callback, so onCancel, onSure, getContent and
        // getDialogTitle below supply its text and actions.
        mAlertDialog.setCallBack(this);
    }

    private void obtainData() {
        if (getIntent() != null) {
            // The key "live_advance" matches the extra that LiveAdvanceListActivity.onItemClick
            // puts in with the tapped bean.
            mLiveBean = (LiveBean) getIntent().getSerializableExtra("live_advance");
            // The reply arrives in displayShow, which replaces mLiveBean and sets isAdvance and
            // the button style.
            presenter.obtainSysMessages(String.valueOf(mLiveBean.getId()));
        }
        // Cover, time, description and title come from the intent's bean; displayShow later
        // updates only the booking count and the button.
        Glide.with(mContext).load(mLiveBean.getNoticePic()).into(ivCover);
        tvTime.setText("直播时间:" + mLiveBean.getStartTime());
        tvContent.setText(mLiveBean.getDescription());
        tvTitle.setText(mLiveBean.getTitle());
    }

    @Override
    protected LiveAdvanceContract.LiveAdvancePresenter initPresenter() {
        return new LiveAdvanceContract.LiveAdvancePresenter();
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_live_advance_layout;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    public void advanceSuccess() {
        try {
            isAdvance = true;
            presenter.obtainSysMessages(String.valueOf(mLiveBean.getId()));
            // The start time string is parsed with "yyyy-MM-dd HH:mm:ss" into epoch milliseconds;
            // a non-matching string throws ParseException, so the calendar event is skipped while
            // isAdvance and the refetch have already taken effect.
            CalendarUtil.addCalendarEvent(mContext, DateUtil.format(mLiveBean.getStartTime(),"yyyy-MM-dd HH:mm:ss").getTime(), mLiveBean.getTitle());
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void advanceCancel() {
        isAdvance = false;
        presenter.obtainSysMessages(String.valueOf(mLiveBean.getId()));
        // Unlike advanceSuccess, no time is parsed here, so nothing can throw before the calendar
        // step.
        CalendarUtil.deleteCalendarEvent(mContext);
    }

    @Override
    public void displayShow(LiveBean mLiveBean) {
        // The parameter shadows the field, so this assignment makes later ids come from the
        // freshly fetched bean.
        this.mLiveBean = mLiveBean;
        // A count of zero clears the text.
        if (mLiveBean.getAppointmnetNum() != 0){
            // For example, a count of 12 places the number 12 inside the fixed label.
            tvAdvance.setText("已有" + mLiveBean.getAppointmnetNum() + "人预约");
        } else {
            tvAdvance.setText("");
        }
        // An isNotice of 1 marks the broadcast as booked, giving the gray cancel-style button; any
        // other value, 0 included, gives the white-text booking style.
        isAdvance = mLiveBean.getIsNotice() == 1;
        if (mLiveBean.getIsNotice() == 1) {
            btnCommit.setText("取消预约");
            btnCommit.setBackgroundResource(R.drawable.bg_stroke_radius_gray_24);
            btnCommit.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            btnCommit.setText("我要预约");
            btnCommit.setBackgroundResource(R.drawable.bg_commit_clue);
            btnCommit.setTextColor(getResources().getColor(R.color.white));
        }

    }

    @OnClick({R.id.iv_close, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_commit:
                // Only WRITE_CALENDAR is checked, while READ and WRITE are requested together
                // under code 100; in this branch the click neither books nor cancels.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(LiveAdvanceActivity.this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 100);
                } else {
                    handleAdvance();
                }
                break;
        }
    }

    private void handleAdvance() {
        // When booked, cancelling waits for the user to confirm in the dialog tagged "advance";
        // when not booked, booking is sent at once without a prompt.
        if (isAdvance) {
            mAlertDialog.show(getSupportFragmentManager(), "advance");
        } else {
            presenter.postAdvanceLive(String.valueOf(mLiveBean.getId()));
        }
    }

    @Override
    public void onCancel() {
        mAlertDialog.dismiss();
    }

    @Override
    public void onSure() {
        mAlertDialog.dismiss();
        // The dialog is dismissed before the cancel request; the result comes back through
        // advanceCancel.
        presenter.cancelAdvanceLive(String.valueOf(mLiveBean.getId()));
    }

    @Override
    public String getContent() {
        return "是否确定要取消预约";
    }

    @Override
    public String getDialogTitle() {
        return "";
    }
}
