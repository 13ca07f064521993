/*
 * Android screen for editing an attendance configuration. It loads the current configuration
 * through the presenter, edits it with pickers and child screens, and sends it back through
 * presenter.saveWorkSetting. initView asks for the details, and the presenter then calls
 * showWorkSettingViewInfo to fill the fields. Child screens report back through onActivityResult,
 * keyed by the request codes SETTING_PLACE, SETTING_TIME and 291. The supervisor list is shared
 * with the grid adapter, whose add and remove callbacks arrive in onItemClickListener.
 */
package com.fenvinex.media.ui.personal.work;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.SupervisionAdapter;
import com.fenvinex.media.contract.WorkSettingContract;
import com.fenvinex.media.model.LocationInfo;
import com.fenvinex.media.model.SupervisionBean;
import com.fenvinex.media.model.WorkSettingBean;
import com.daltelor.BaseActivity;
import com.daltelor.widget.CustomToast;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkSettingActivity extends BaseActivity<WorkSettingContract.WorkSettingView, WorkSettingContract.WorkSettingPresenter> implements WorkSettingContract.WorkSettingView, SupervisionAdapter.ImageOnClick {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * the place and working-day results apart.
     */
    public static final int SETTING_PLACE = 888;
    public static final int SETTING_TIME = 999;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_place_range)
    TextView tvPlaceRange;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_refresh_time)
    TextView tvRefreshTime;
    @BindView(R.id.tv_save)
    Button tvSave;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    /**
     * Radius choices for the picker; the chosen string is later parsed with Integer.parseInt on
     * save, so every entry must be a plain integer.
     */
    private List<String> mList = Arrays.asList("100", "150", "200", "250", "300", "400", "500");
    /**
     * Weekday flags, each 1 or 0, sent to saveWorkSetting; they are set from the loaded
     * configuration or from the working-day result.
     */
    private int monday = 0;
    private int tuesday = 0;
    private int wednesday = 0;
    private int thursday = 0;
    private int friday = 0;
    private int saturday = 0;
    private int sunday = 0;
    /**
     * Coordinates come from the place result or the loaded configuration and stay 0.0 if neither
     * has set them.
     */
    private double longitude;
    private double latitude;
    String placeName;
    String address;
    /**
     * Configuration id taken from the loaded bean; it stays null until showWorkSettingViewInfo
     * receives a non-null bean.
     */
    String id;
    SupervisionAdapter supervisionAdapter;
    /**
     * Rebuilt on each save as the supervisor ids joined by commas.
     */
    String supervisorIds="";
    /**
     * The adapter works on this list object; add and remove change it and then call setList, and
     * loading may replace it with the bean's list.
     */
    private ArrayList<SupervisionBean> supervisorList=new ArrayList<>();

    @Override
    protected void initView() {
        setPageTitle("考勤设置");
        supervisionAdapter=new SupervisionAdapter(supervisorList,mContext,100);
        rvData.setLayoutManager(new GridLayoutManager(mContext,4));
        rvData.setAdapter(supervisionAdapter);
        supervisionAdapter.setOnItemClickListener(this);
        // Starts the load; the result comes back through showWorkSettingViewInfo.
        presenter.getWorkSettingDetail();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_work_setting;
    }

    @Override
    protected WorkSettingContract.WorkSettingPresenter initPresenter() {
        return new WorkSettingContract.WorkSettingPresenter();
    }
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.layout_place, R.id.tv_refresh_time, R.id.tv_place_range, R.id.tv_time, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                selectTime(tvStartTime);
                break;
            case R.id.tv_end_time:
                selectTime(tvEndTime);
                break;
            case R.id.layout_place:
                Intent intent = new Intent(mContext, WorkSettingPlaceActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, SETTING_PLACE);
                break;
            case R.id.tv_refresh_time:
                selectTime(tvRefreshTime);
                break;
            case R.id.tv_place_range:
                OptionsPickerView pw = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the index into mList, so the label receives the same string
                        // the picker showed.
                        String tx = mList.get(options1);
                        tvPlaceRange.setText(tx);
                    }
                }).build();
                pw.setPicker(mList);
                pw.show();
                break;
            case R.id.tv_time:
                Intent timeIntent = new Intent(mContext, WorkSettingTimeActivity.class);
                // The current label text is passed on so the working-day screen can start from it.
                timeIntent.putExtra("time", tvTime.getText().toString());
                startActivityForResult(timeIntent, SETTING_TIME);
                break;
            case R.id.tv_save:
                // Builds the id string, e.g. ids "a" and "b" give "a,b," and the substring trims
                // it to "a,b"; an empty list gives "".
                if (supervisorList.size()==0){
                    supervisorIds="";
                }else {
                    supervisorIds="";
                    for (int i=0;i<supervisorList.size();i++){
                        supervisorIds=supervisorIds+supervisorList.get(i).getId()+",";
                    }
                    supervisorIds=supervisorIds.substring(0,supervisorIds.length()-1);
                }
                // The range label must hold an integer here, from the picker or from the loaded
                // maxRange, or parseInt throws.
                presenter.saveWorkSetting(id,tvStartTime.getText().toString(), tvEndTime.getText().toString(), address, placeName, tvTime.getText().toString(), longitude, latitude, Integer.parseInt(tvPlaceRange.getText().toString()), monday, tuesday, wednesday, thursday, friday, saturday, sunday, tvRefreshTime.getText().toString(),supervisorIds);
                break;
        }
    }
    public void selectTime(final TextView view) {
        try {
            // The same HH:mm format turns the picked date into label text and parses existing
            // label text back into the picker.
            final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            TimePickerView pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    view.setText(sdf.format(date));
                }
            }).setType(new boolean[]{false, false, false, true, true, false}).build();
            // Preselects the label's current time, e.g. "08:30" sets the picker to 08:30; a parse
            // failure jumps to the catch, so the picker is not shown.
            if (!TextUtils.isEmpty(view.getText().toString())) {
                Date date = sdf.parse(view.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                pvTime.setDate(calendar);
            }
            pvTime.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SETTING_TIME) {
                String time = data.getStringExtra("time");
                // Each weekday flag follows the result: 1 when its character is in it, else 0.
                monday = time.contains("一") ? 1 : 0;
                tuesday = time.contains("二") ? 1 : 0;
                wednesday = time.contains("三") ? 1 : 0;
                thursday = time.contains("四") ? 1 : 0;
                friday = time.contains("五") ? 1 : 0;
                saturday = time.contains("六") ? 1 : 0;
                sunday = time.contains("日") ? 1 : 0;
                // A non-empty result loses its final character and gains the 每周 prefix before
                // display.
                if (!TextUtils.isEmpty(time)) {
                    tvTime.setText("每周" + time.substring(0, time.length() - 1));
                } else {
                    // An empty result clears the label and shows the hint, and the flags above are
                    // all 0.
                    tvTime.setText("");
                    tvTime.setHint("请设置");
                }
            } else if (requestCode == SETTING_PLACE) {
                LocationInfo point = data.getParcelableExtra("info");
                // A missing info extra leaves the previous place, address and coordinates
                // untouched.
                if (point != null) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvPlace.setText(point.getTitle());
                    tvAddress.setText(point.getSnippet());
                    address = point.getSnippet();
                    placeName = point.getTitle();
                    longitude = point.getLatLonPoint().getLongitude();
                    latitude = point.getLatLonPoint().getLatitude();
                }
            }else if (requestCode == 291) {
                SupervisionBean info= (SupervisionBean) data.getSerializableExtra("info");
                if (supervisorList.size()>0){
                    for (int i=0;i<supervisorList.size();i++){
                        // Supervisors are compared by id; a duplicate shows a toast and returns
                        // before anything is added.
                        if (supervisorList.get(i).getId().equals(info.getId())){
                            CustomToast.showNonIconToast(mContext,"请勿添加重复监管人员");
                            return;
                        }
                    }
                }
                supervisorList.add(info);
                supervisionAdapter.setList(supervisorList);
            }
        }
    }

    @Override
    public void showWorkSettingViewInfo(WorkSettingBean bean) {
        if (bean!=null){
            id=bean.getId();
            // substring(0,5) keeps the first five characters, e.g. "09:00:00" becomes "09:00"; the
            // server value must be at least five characters long.
            tvStartTime.setText(bean.getClockInTime().substring(0,5));
            tvEndTime.setText(bean.getClockOutTime().substring(0,5));
            if (!TextUtils.isEmpty(bean.getRefreshTime())){
                tvRefreshTime.setText(bean.getRefreshTime().substring(0,5));
            }
            // Coordinates are copied even when the bean has no address, so a save without a new
            // place sends these values.
            longitude=bean.getLongitude();
            latitude=bean.getLatitude();
            // The flags are only raised to 1 here and never reset to 0; after a load they can
            // change only through the working-day result.
            if (bean.getMonday()==1){
                monday=1;
            }
            if (bean.getTuesday()==1){
                tuesday=1;
            }
            if (bean.getWednesday()==1){
                wednesday=1;
            }
            if (bean.getThursday()==1){
                thursday=1;
            }
            if (bean.getFriday()==1){
                friday=1;
            }
            if (bean.getSaturday()==1){
                saturday=1;
            }
            if (bean.getSunday()==1){
                sunday=1;
            }
            // The label shows the server's day string as is, while the flags come from the
            // separate per-day fields.
            tvTime.setText(bean.getDayStr());
            // Without an address the place fields keep their layout defaults, and address and
            // placeName stay null for saving.
            if (!TextUtils.isEmpty(bean.getAddress())){
                tvAddress.setVisibility(View.VISIBLE);
                address=bean.getAddress();
                placeName=bean.getPlaceName();
                tvPlace.setText(bean.getPlaceName());
                tvAddress.setText(bean.getAddress());
            }
            // This value is what parseInt reads on save unless the radius picker changes it.
            tvPlaceRange.setText(String.valueOf(bean.getMaxRange()));
               // An empty or missing supervisor list keeps the current list object rather than
               // replacing it.
               if (bean.getSupervisorList()!=null && bean.getSupervisorList().size()!=0){
                   supervisorList=bean.getSupervisorList();
                   supervisionAdapter.setList(supervisorList);
               }

        }
    }

    @Override
    public void onItemClickListener(int position, String type) {
        // "add" opens supervisor selection under code 291; any other type removes the supervisor
        // at position and refreshes the grid.
        if (type.equals("add")){
            Intent intent = new Intent(mContext, SettingReviewerActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent,291);
        }else {
            // remove(Object) deletes the first element equal to the one at position, not
            // necessarily that index.
            supervisorList.remove(supervisorList.get(position));
            supervisionAdapter.setList(supervisorList);
        }
    }
}
