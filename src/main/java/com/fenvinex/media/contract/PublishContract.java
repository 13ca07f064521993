/*
 * Backs the publishing screen for four item kinds, sent as itemType 1 to 4, plus image uploads
 * whose returned URLs go back to the view. Each publish method checks its required fields in a
 * fixed order, showing a toast and returning at the first failure, then builds a JSONObject, posts
 * it to publishItem and on success shows a toast and finishes the activity. onStart must run
 * before publishing because it loads the token these requests carry. Only onError is overridden on
 * the publish and upload observers, so other failure paths keep BaseObserver's handling.
 */
package com.fenvinex.media.contract;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.BitmapUtils;
import com.daltelor.util.CheckTool;
import com.daltelor.util.SPManager;
import com.daltelor.util.StorageUtil;
import com.daltelor.widget.CustomToast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishContract {
    public interface PublishView extends BaseView{
        void thumbPic(String info);//封面图片

        void notifyList(List<String> info);
    }

    public static class PublishPresenter extends BaseNetPresenter<PublishView>{

        /**
         * This private field hides any inherited token of the same name, so requests here send the
         * value loaded in onStart, and null before it runs.
         */
        private String token;

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            // Reads the stored token under sp_token, falling back to an empty string when none is
            // saved.
            token = SPManager.getString(mContext,"sp_token","");
        }

        /**
         * Saves the bitmap to the image cache directory, writes a compressed copy into the app
         * cache directory and uploads that copy as a single attach part; no loading dialog is
         * shown for this upload.
         */
        public void getUploadBitmap(Bitmap bitmap) {
            List<MultipartBody.Part> partList = new ArrayList<>();
            String path = BitmapUtils.saveToFile(bitmap,StorageUtil.getImageCacheDirectory(mContext)).getAbsolutePath();
            if (TextUtils.isEmpty(path)) return;
            File file = new File(path);
            // The copy's name is the original name prefixed with menu, e.g. abc.jpg becomes
            // menuabc.jpg.
            File newFile = new File(mContext.getApplication().getCacheDir(), "menu"
                    .concat(file.getName()));
            BitmapUtils.compressImage(file,newFile);
            // Every upload is labelled image/jpg whatever format the bitmap was saved in.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), newFile);
            MultipartBody.Part part = MultipartBody.Part.createFormData("attach", newFile.getName(), requestFile);
            partList.add(part);

            doRequest(NetApiFactory.getHttpApi().upload(partList), new BaseObserver<BaseBean<List<String>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    // Only the first returned URL is used as the cover; a null or empty list or a
                    // blank first entry means thumbPic is never called.
                    if(data.getData()!=null && !data.getData().isEmpty() && !TextUtils.isEmpty(data.getData().get(0))) mView.thumbPic(data.getData().get(0));
                }
            });
        }

        //上传图片
        @Override
        public void uploadImage(List<MultipartBody.Part> params) {
            // Uploads caller-built parts and passes every returned URL to notifyList; a null list
            // leaves the view unchanged apart from the dismissed dialog.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(params), new BaseObserver<BaseBean<List<String>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData()!=null) mView.notifyList(data.getData());
                }

                @Override
                public void onError(Throwable t) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(t.getMessage());
                }
            });
        }

        /**
         * Publishes a promotion, itemType 1: price, both activity dates, their order, at least one
         * time slot, promotion text and a valid phone are checked in that order, while title and
         * detail go through unchecked.
         */
        public void publishPromotion(String id, String title, String detail, String contactNum,String orderPrice
                ,String startTime,String endTime,int workdayHoliday,int isRest,String workDayStartTime
                ,String workDayEndTime,String restStartTime,String restEndTime,String advertisingDesign
                ,JSONArray newsPicListArr,JSONObject otherInfo) {
            if (TextUtils.isEmpty(orderPrice)) {
                CustomToast.showNonIconToast(mContext,"请填写本地圈专属价格");
                return;
            }
            if (TextUtils.isEmpty(startTime)) {
                CustomToast.showNonIconToast(mContext,"请选择本活动有效开始时间");
                return;
            }
            if (TextUtils.isEmpty(endTime)) {
                CustomToast.showNonIconToast(mContext,"请选择本活动有效结束时间");
                return;
            }
            // compareTime is true only when the start date is later than the end, so a same-day
            // range passes.
            if (compareTime(startTime,endTime)) {
                CustomToast.showNonIconToast(mContext,"结束时间不能早于开始时间");
                return;
            }
            // Rejects the case where both flags are 0; any other combination passes, and only a
            // flag equal to 1 adds its start and end times below.
            if (workdayHoliday==0&&isRest==0) {
                CustomToast.showNonIconToast(mContext,"请选择闲时指定");
                return;
            }
            if (TextUtils.isEmpty(advertisingDesign)) {
                CustomToast.showNonIconToast(mContext,"请填写促销力度");
                return;
            }
            if (!CheckTool.isMobileNO(contactNum)) {
                CustomToast.showNonIconToast(mContext,"请填写正确预约电话");
                return;
            }


            org.json.JSONObject requestData = new org.json.JSONObject();
            try {
                if (!TextUtils.isEmpty(id)) requestData.put("id", id);
                requestData.put("itemType",1);
                requestData.put("itemName",title);
                requestData.put("content",detail);
                requestData.put("actStartTime", startTime);
                requestData.put("actEndTime", endTime);
                // workdayHoliday is sent as isEveryDay with the workDay times, and isRest as
                // isWorkDay with the rest times; keys and parameters pair up exactly as written
                // here.
                requestData.put("isEveryDay" , workdayHoliday);
                requestData.put("isWorkDay", isRest);
                if (workdayHoliday==1) {
                    // Seconds are appended to each slot time, so 09:30 is sent as 09:30:00.
                    requestData.put("everyDayStart" , workDayStartTime+":00");
                    requestData.put("everyDayEnd" , workDayEndTime+":00");
                }
                if (isRest==1){
                    requestData.put("workDayStart" , restStartTime+":00");
                    requestData.put("workDayEnd" , restEndTime+":00");
                }
                requestData.put("specialPrice" , orderPrice);
                // The picture array and extra-info object are nested as given, without any checks.
                requestData.put("itemPicList",newsPicListArr);
                requestData.put("otherInfoObj", otherInfo);
                requestData.put("telephone", contactNum);
                requestData.put("saleInfo", advertisingDesign);

                // The dialog is shown only after the JSON is built, so a JSONException leaves no
                // dialog open and sends nothing.
                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().publishItem(token,paramsToRequestBodyObject(requestData)), new BaseObserver<BaseBean>(mContext) {

                    @Override
                    public void onSuccess(BaseBean data) {
                        mView.dismissLoadingDialog();
                        mView.showSuccessToast("发布成功");
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.dismissLoadingDialog();
                        mView.showWarnToast(t.getMessage());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Publishes a new product, itemType 2: launch time, new price and phone are required,
         * while the special price is sent only when given.
         */
        public void publishNewProducts(String id, String title, String detail, String contactNum
                ,String newsUpTime,String newGoodsPrice,String orderPrice
                ,JSONArray newsPicListArr,JSONObject otherInfo) {
            if (TextUtils.isEmpty(newsUpTime)) {
                CustomToast.showNonIconToast(mContext,"请选择新品上市时间");
                return;
            }
            if (TextUtils.isEmpty(newGoodsPrice)) {
                CustomToast.showNonIconToast(mContext,"请填写新品价");
                return;
            }
            if (!CheckTool.isMobileNO(contactNum)) {
                CustomToast.showNonIconToast(mContext,"请填写正确预约电话");
                return;
            }

            org.json.JSONObject requestData = new org.json.JSONObject();
            try {
                if (!TextUtils.isEmpty(id)) requestData.put("id", id);
                requestData.put("itemType",2);
                requestData.put("itemName",title);
                requestData.put("content",detail);
                requestData.put("newTime", newsUpTime);
                requestData.put("newPrice" , newGoodsPrice);
                requestData.put("itemPicList",newsPicListArr);
                requestData.put("otherInfoObj", otherInfo);
                if (!TextUtils.isEmpty(orderPrice)) requestData.put("specialPrice" , orderPrice);
                requestData.put("telephone", contactNum);

                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().publishItem(token,paramsToRequestBodyObject(requestData)), new BaseObserver<BaseBean>(mContext) {

                    @Override
                    public void onSuccess(BaseBean data) {
                        mView.dismissLoadingDialog();
                        mView.showSuccessToast("发布成功");
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.dismissLoadingDialog();
                        mView.showWarnToast(t.getMessage());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Publishes an invite-to-experience item, itemType 3: the activity window is required and
         * ordered, and the usage window is optional but must be given whole.
         */
        public void publishInviteExperience(String id, String title, String detail, String contactNum
                ,String actStartTime,String actEndTime,String useStartTime,String useEndTime
                ,String limitNum,JSONArray newsPicListArr,JSONObject otherInfo) {
            if (TextUtils.isEmpty(actStartTime)) {
                CustomToast.showNonIconToast(mContext,"请选择活动开始时间");
                return;
            }
            if (TextUtils.isEmpty(actEndTime)) {
                CustomToast.showNonIconToast(mContext,"请选择活动结束时间");
                return;
            }
            if (compareTime(actStartTime,actEndTime)) {
                CustomToast.showNonIconToast(mContext,"活动结束时间不能早于活动开始时间");
                return;
            }
            // These two checks require both use times or neither; e.g. an end with no start is
            // rejected, and with neither the keys are left out below.
            if (TextUtils.isEmpty(useStartTime) && !TextUtils.isEmpty(useEndTime)) {
                CustomToast.showNonIconToast(mContext,"请选择使用开始时间");
                return;
            }
            if (!TextUtils.isEmpty(useStartTime) && TextUtils.isEmpty(useEndTime)) {
                CustomToast.showNonIconToast(mContext,"请选择使用结束时间");
                return;
            }
            // Order is checked only when both use times are present.
            if (!TextUtils.isEmpty(useStartTime) && !TextUtils.isEmpty(useEndTime) && compareTime(useStartTime,useEndTime)) {
                CustomToast.showNonIconToast(mContext,"使用结束时间不能早于使用开始时间");
                return;
            }
            if (!CheckTool.isMobileNO(contactNum)) {
                CustomToast.showNonIconToast(mContext,"请填写正确预约电话");
                return;
            }

            org.json.JSONObject requestData = new org.json.JSONObject();
            try {
                if (!TextUtils.isEmpty(id)) requestData.put("id", id);
                requestData.put("itemType",3);
                requestData.put("itemName",title);
                requestData.put("content",detail);
                requestData.put("actStartTime", actStartTime);
                requestData.put("actEndTime", actEndTime);
                if (!TextUtils.isEmpty(useStartTime) && !TextUtils.isEmpty(useEndTime)) {
                    requestData.put("useStartTime" , useStartTime);
                    requestData.put("useEndTime" , useEndTime);
                }
                requestData.put("itemPicList",newsPicListArr);
                requestData.put("otherInfoObj", otherInfo);
                requestData.put("telephone", contactNum);
                // limitNum stays a string in the JSON and is sent only when non-empty.
                if (!TextUtils.isEmpty(limitNum)) requestData.put("limitNum",limitNum);

                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().publishItem(token,paramsToRequestBodyObject(requestData)), new BaseObserver<BaseBean>(mContext) {

                    @Override
                    public void onSuccess(BaseBean data) {
                        mView.dismissLoadingDialog();
                        mView.showSuccessToast("发布成功");
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.dismissLoadingDialog();
                        mView.showWarnToast(t.getMessage());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Publishes any other item, itemType 4, with no validation at all; the phone is not
         * format-checked and is sent only when non-empty.
         */
        public void publishOther(String id, String title, String detail, String contactNum,JSONArray newsPicListArr,JSONObject otherInfo) {
            org.json.JSONObject requestData = new org.json.JSONObject();
            try {
                if (!TextUtils.isEmpty(id)) requestData.put("id", id);
                requestData.put("itemType",4);
                requestData.put("itemName",title);
                requestData.put("content",detail);
                requestData.put("itemPicList",newsPicListArr);
                requestData.put("otherInfoObj", otherInfo);
                if (!TextUtils.isEmpty(contactNum)) requestData.put("telephone", contactNum);

                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().publishItem(token,paramsToRequestBodyObject(requestData)), new BaseObserver<BaseBean>(mContext) {

                    @Override
                    public void onSuccess(BaseBean data) {
                        mView.dismissLoadingDialog();
                        mView.showSuccessToast("发布成功");
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.dismissLoadingDialog();
                        mView.showWarnToast(t.getMessage());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Parses both values as yyyy-MM-dd and returns true only when start is strictly later than
         * end. DateFormat.parse(String) need not consume the whole text, so a trailing time of day
         * is ignored and values are compared by date.
         */
        private boolean compareTime(String start, String end) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt1 = null;
            Date dt2 = null;
            try {
                dt1 = sdf.parse(start);
                dt2 = sdf.parse(end);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable start or end yields false, so the callers' ordering check lets the
                // input through.
                return false;
            }
            // Equal dates fall through to false, matching the same-day case that callers accept.
            if (dt1.getTime() > dt2.getTime()) {
                return true;
            } else if (dt1.getTime() < dt2.getTime()) {
                return false;
            } else {
                return false;
            }

        }
    }
}
