/*
 * Lists the user's label tags and switches a tag's status. onStart loads the list, and
 * setTagStatus reloads it after the server answers, whether the change worked or not, so the view
 * always shows the server's copy rather than a local edit. Neither request shows a loading dialog.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LabelTagBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

public class LabelContract {
    public static class LabelPresenter extends BaseNetPresenter<LabelView> {

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        @Override
        public void onStart() {
            listTags();
        }

        void listTags() {
            doRequest(NetApiFactory.getHttpApi().listTags(token),
                    new BaseObserver<BaseBean<List<LabelTagBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<LabelTagBean>> bean) {
                            mView.showLabelTags(bean.getData());
                        }
                    });
        }

        public void setTagStatus(String tagId, int status) {
            doRequest(NetApiFactory.getHttpApi().setTagStatus(token, tagId, status),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            // Reloading replaces the view's whole list with the server's copy,
                            // including the changed status.
                            listTags();
                        }
                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            // Base failure handling runs first, then the reload puts the server's
                            // current values back in the view.
                            super.onFailure(baseBean);
                            listTags();
                        }
                    });
        }
    }

    public interface LabelView extends BaseView {

        void showLabelTags(List<LabelTagBean> data);

    }
}
