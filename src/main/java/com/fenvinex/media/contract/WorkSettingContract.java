/*
 * Loads and saves attendance settings: clock-in and clock-out times, a refresh time, a location
 * with an allowed range, and per-weekday flags. getWorkSettingDetail fetches the current settings
 * and hands them to the view. saveWorkSetting validates its inputs in order, stopping at the first
 * failure with a toast, then posts everything as one request body and closes the screen on
 * success. The time checks rely on isEffectiveDate to test whether the refresh time falls inside
 * the working span.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.WorkSettingBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WorkSettingContract {

    public interface WorkSettingView extends BaseView {
        void showWorkSettingViewInfo(WorkSettingBean info);
    }

    public static class WorkSettingPresenter extends BaseNetPresenter<WorkSettingView> {

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {

        }

        /**
         * Shows a loading dialog that both callbacks dismiss; the data goes to the view as
         * received.
         */
        public void getWorkSettingDetail() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getDetailByExaminerId(token),
                    new BaseObserver<BaseBean<WorkSettingBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<WorkSettingBean> bean) {
                            mView.dismissLoadingDialog();
                            mView.showWorkSettingViewInfo(bean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, bean.getMessage());
                        }
                    });
        }

        /**
         * Times are expected as HH:mm strings to match the parser below; the weekday flags and
         * coordinates are sent unchanged.
         */
        public void saveWorkSetting(String id, String clockInTime, String clockOutTime, String address, String placeName, String dayStr,
                                    double longitude, double latitude, int maxRange, int monday, int tuesday,
                                    int wednesday, int thursday, int friday, int saturday, int sunday, String refreshTime, String supervisorIds) {
            if (TextUtils.isEmpty(clockInTime)) {
                CustomToast.showNonIconToast(mContext, "请选择上班时间");
                return;
            }
            if (TextUtils.isEmpty(clockOutTime)) {
                CustomToast.showNonIconToast(mContext, "请选择下班时间");
                return;
            }
            if (TextUtils.isEmpty(refreshTime)) {
                CustomToast.showNonIconToast(mContext, "请选择刷新时间");
                return;
            }
            Date d1 = null;
            Date d2 = null;
            Date d3 = null;
            // All three times parse onto the same day, so comparing their millis compares time of
            // day only.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            try {
                d1 = df.parse(clockInTime);
                d2 = df.parse(clockOutTime);
                d3 = df.parse(refreshTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Clock-out before clock-in means the shift crosses midnight, and the refresh time
            // must then lie between clock-out and clock-in: with in 22:00 and out 06:00, refresh
            // 12:00 passes, 03:00 fails as earlier than 06:00, and 23:00 fails as later than
            // 22:00.
            if (d2.getTime() < d1.getTime()) {
                if (d3.getTime() < d2.getTime()) {
                    CustomToast.showNonIconToast(mContext, "刷新时间在上班时间之前 下班时间之后");
                    return;
                } else {
                    if (d3.getTime() > d1.getTime()) {
                        CustomToast.showNonIconToast(mContext, "刷新时间在上班时间之前 下班时间之后");
                        return;
                    }
                }
            } else {
                //正常时间段
                if (isEffectiveDate(d3, d1, d2)) {
                    // For a same-day shift the refresh time must fall outside the span with both
                    // ends counted as inside: with in 09:00 and out 18:00, 12:00 and 09:00 are
                    // rejected while 08:00 and 19:00 pass.
                    CustomToast.showNonIconToast(mContext, "刷新时间在上班时间之前 下班时间之后");
                    return;
                }
            }
            if (TextUtils.isEmpty(address)) {
                CustomToast.showNonIconToast(mContext, "请选择公司地址");
                return;
            }
            if (TextUtils.isEmpty(String.valueOf(maxRange))) {
                CustomToast.showNonIconToast(mContext, "请选择有效范围");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // id is only sent when non-empty, so a blank id leaves the key out rather than sending
            // an empty value.
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            // Appends seconds so HH:mm becomes HH:mm:ss, e.g. 09:00 becomes 09:00:00; refreshTime
            // gets the same treatment below.
            params.put("clockInTime", clockInTime + ":00");
            params.put("clockOutTime", clockOutTime + ":00");

            params.put("address", address);
            params.put("placeName", placeName);
            params.put("dayStr", dayStr);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("maxRange", maxRange);
            params.put("monday", monday);
            params.put("tuesday", tuesday);
            params.put("wednesday", wednesday);
            params.put("thursday", thursday);
            params.put("friday", friday);
            params.put("saturday", saturday);
            params.put("sunday", sunday);
            params.put("refreshTime", refreshTime + ":00");
            params.put("supervisorIds", supervisorIds);
            mView.showLoadingDialog();
            // The map is turned into a request body by the inherited paramsToRequestBodyObject
            // before posting.
            doRequest(NetApiFactory.getHttpApi().saveOrUpdateWorkSetting(token, paramsToRequestBodyObject(params)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, "设置成功");
                            // Closes the hosting screen once the save succeeds; on failure the
                            // screen stays open with the server message shown.
                            mContext.finish();
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, bean.getMessage());
                        }
                    });
        }

    }

    /**
     * Returns true when nowTime equals either bound or lies strictly between them; the equality
     * test is needed because Calendar after and before are strict. When start is later than end,
     * no time passes both strict tests, so only the equality case returns true.
     */
    private static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }
}
