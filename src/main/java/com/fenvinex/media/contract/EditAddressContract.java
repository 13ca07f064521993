/*
 * Validates a delivery address form and submits it to the server. The checks run in a fixed order,
 * and the first failing field shows a toast and returns before any request or dialog. When all
 * checks pass, the fields go into a parameter map, which also carries the id when one is given.
 * The view is then told of success, or a warning shows the server's message.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.CheckTool;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;

public class EditAddressContract {
    public interface EditAddressView extends BaseView {

        void onSuccess();
    }

    public static class EditAddressPresenter extends BaseNetPresenter<EditAddressView> {
        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        @Override
        public void onStart() {

        }

        /**
         * The check order is name, phone present, phone format, province, detailed address. With
         * both name and phone empty, only the name toast appears.
         */
        public void saveAndEditAddress(String id, String name, String province, String city, String area, String address, String phone) {
            HashMap<String, String> paramMap = new HashMap<>();

            if (TextUtils.isEmpty(name)) {
                CustomToast.showNonIconToast(mContext, "请填写收货人姓名");
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                CustomToast.showNonIconToast(mContext, "请填写收货人联系电话");
                return;
            }
            // The format check runs only on a non-empty phone number, using CheckTool.isMobileNO.
            if (!CheckTool.isMobileNO(phone)) {
                CustomToast.showNonIconToast(mContext, "请输入正确的手机号");
                return;
            }

            // Only the province is required for the region. City and area are not checked and are
            // sent as given.
            if (TextUtils.isEmpty(province)) {
                CustomToast.showNonIconToast(mContext, "请选择收货人所在地区");
                return;
            }

            if (TextUtils.isEmpty(address)) {
                CustomToast.showNonIconToast(mContext, "请填写收货人详细地址");
                return;
            }
            // id is sent only when non-empty, so one method serves both a new address and an
            // existing one.
            if (!TextUtils.isEmpty(id)) {
                paramMap.put("id", id);
            }
            paramMap.put("recName", name);
            paramMap.put("recProvince", province);
            paramMap.put("recCity", city);
            paramMap.put("recArea", area);
            paramMap.put("recAddress", address);
            paramMap.put("recPhone", phone);

            // The dialog opens only after every check passes, so an early return never leaves it
            // open.
            mView.showLoadingDialog();

            doRequest(NetApiFactory.getHttpApi().updateUserAddress(token, paramsToRequestBody(paramMap)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.onSuccess();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    // The base class's onFailure is not called, so this dialog dismissal and
                    // message toast is the only failure handling.
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }
    }
}
