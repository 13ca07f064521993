/*
 * Shows one vote with its options and vote count, and casts votes. The VoteBean arrives as the
 * launch argument in onParamsParse and supplies the id for every request, so it must be parsed
 * before onStart or any refresh. onRefresh fires the option-list and count requests independently.
 * setSort re-runs it only when the sort value actually changes, and a successful vote runs it
 * again so the view gets updated numbers.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.VoteBean;
import com.fenvinex.media.model.VoteNumBean;
import com.fenvinex.media.model.VoteOptionBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoteDetailContract {

    public interface VoteDetailView extends BaseView {
        void showVoteDetail(VoteBean voteBean);

        void showVoteOptionList(List<VoteOptionBean> list);

        void showVoteNum(VoteNumBean voteNumBean);
    }

    public static class VoteDetailPresenter extends BaseNetPresenter<VoteDetailView> {
        /**
         * Set in onParamsParse and read by every request for its id.
         */
        VoteBean voteBean;
        /**
         * Created in onStart and reused. Each option response replaces its contents, and the view
         * is always handed this same list object.
         */
        List<VoteOptionBean> voteOptionList;
        String sort = "";

        public void setSort(String sort) {
            // Null is treated as empty, so going from no sort to null does nothing. For example,
            // setting "x" after "" triggers a refresh, but setting "x" again does not.
            sort = sort == null ? "" : sort;
            if (sort.equals(this.sort)) {
                return;
            }
            this.sort = sort;
            onRefresh();
        }

        @Override
        public void onStart() {
            voteOptionList = new ArrayList<>();
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            // argument is cast without checks, so it must be non-null and carry a VoteBean in obj.
            voteBean = (VoteBean) argument.obj;
            mView.showVoteDetail(voteBean);
        }

        public void onRefresh() {
            getVoteOptionList();
            getVoteNum();
        }

        public void getVoteOptionList() {
            // Always asks for page 1 with 200 items. The sort parameter is added only when sort is
            // non-empty.
            HashMap<String, String> params = new HashMap<>(3);
            params.put("page", "1");
            params.put("pageSize", "200");
            if (!TextUtils.isEmpty(sort)) {
                params.put("sort", sort);
            }
            doRequest(NetApiFactory.getHttpApi().getVoteOptionList(token, voteBean.getId(), params), new BaseObserver<BaseBean<List<VoteOptionBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<VoteOptionBean>> objBaseBean) {
                    voteOptionList.clear();
                    voteOptionList.addAll(objBaseBean.getData());
                    mView.showVoteOptionList(voteOptionList);
                }
            });
        }

        private void getVoteNum() {
            doRequest(NetApiFactory.getHttpApi().getVoteNum(token, voteBean.getId()), new BaseObserver<BaseBean<VoteNumBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<VoteNumBean> objBaseBean) {
                    mView.showVoteNum(objBaseBean.getData());
                }
            });
        }

        public void option(String optionId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().appVote(token, optionId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean objBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("投票成功");
                    onRefresh();
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    // super handles the failure first; the dialog is dismissed afterwards.
                    super.onFailure(baseBean);
                    mView.dismissLoadingDialog();
                }
            });
        }
    }
}
