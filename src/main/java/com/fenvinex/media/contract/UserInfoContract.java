/*
 * Saves edits to the user's profile and caches the accepted values locally. An optional avatar is
 * first sent through uploadImage, which keeps the first returned URL in headFile; setHeadFile can
 * also set it directly. updateUserInfo then posts the profile fields and adds sex and headPortrait
 * only when they carry a value. On success the same values are written to SPManager under sp_ keys
 * and the screen is closed.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;
import android.util.Log;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class UserInfoContract {

    public static class UserInfoPresenter extends BaseNetPresenter<UserInfoView> {
        /**
         * Read once, when the presenter is constructed, using whatever mContext holds at that
         * moment. It hides any inherited token, so this class's requests use this value.
         */
        String token = SPManager.getString(mContext, "sp_token", "");
        String headFile = "";

        /**
         * Lets a caller supply an avatar path without going through uploadImage. An empty value
         * means no headPortrait is sent.
         */
        public void setHeadFile(String headFile) {
            this.headFile = headFile;
        }

        @Override
        public void onStart() {
            Log.d(TAG, "onStart");
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * A sex value of 0 means unset: it is neither sent nor saved. For example, sex 2 sends "2"
         * and stores sp_sex as "2", while sex 0 leaves the stored value unchanged.
         */
        public void updateUserInfo(String nickName, String intro, int sex, String birthday, String vocation) {
            HashMap<String, String> params = new HashMap<>();
            params.put("nickName", nickName);
            params.put("intro", intro);
            if (sex != 0) {
                params.put("sex", String.valueOf(sex));
            }
            params.put("birthday", birthday);
            if (!TextUtils.isEmpty(headFile)) {
                params.put("headPortrait", headFile);
            }
            params.put("vocation", vocation);
            doRequest(NetApiFactory.getHttpApi().updateUserInfo(token, paramsToRequestBody(params)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean objBaseBean) {
                    mView.showSuccessToast("修改成功");
                    // Values are cached only after the server accepts them, and they come from the
                    // method arguments, not from response data.
                    SPManager.saveString(mContext, "sp_name", nickName);
                    SPManager.saveString(mContext, "sp_intro", intro);
                    SPManager.saveString(mContext, "sp_birthday", birthday);
                    SPManager.saveString(mContext, "sp_vocation", vocation);
                    if (sex != 0) {
                        SPManager.saveString(mContext, "sp_sex", String.valueOf(sex));
                    }
                    if(!TextUtils.isEmpty(headFile)){
                        SPManager.saveString(mContext, "sp_photo", headFile);
                    }
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        @Override
        protected void uploadImage(List<MultipartBody.Part> parts) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(parts), new BaseObserver<BaseBean<List<String>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<String>> listBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("上传成功");
                    // Only the first URL is kept. A null or empty list leaves any earlier headFile
                    // in place, even though the success toast has already been shown.
                    if (listBaseBean.getData() != null && !listBaseBean.getData().isEmpty())
                        headFile = listBaseBean.getData().get(0);
                    Log.d(TAG, "onSuccess: " + headFile);
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast("上传失败" + baseBean.getMessage());
                }
            });
        }
    }

    public interface UserInfoView extends BaseView {
    }

    private static final String TAG = "UserInfoContract";
}
