/*
 * Sends the user's feedback text to the server. On success it shows a toast and closes the screen,
 * and on failure it shows the server's message.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;

public class FeedbackContract {
    public interface FeedbackView extends BaseView {

    }

    public static class FeedbackPresenter extends BaseNetPresenter<FeedbackView> {
        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        @Override
        public void onStart() {

        }

        /**
         * The content is sent exactly as given. No empty-text check happens here.
         */
        public void sendFeedback(String content) {

            mView.showLoadingDialog();
            HashMap<String,String> map = new HashMap<>();
            map.put("content", content);

            doRequest(NetApiFactory.getHttpApi().sendFeedBack(token,paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext){
                @Override
                public void onSuccess(BaseBean data) {

                        mView.dismissLoadingDialog();
                        CustomToast.showNonIconToast(mContext, "反馈成功");
                        // Finishing the activity right after the toast returns the user to the
                        // previous screen.
                        mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    // The base onFailure is not called here, so only this dismissal and warning
                    // toast run.
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });

        }
    }
}
