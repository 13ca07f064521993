/*
 * Presenters and views for the user's own posts and for the trash list. LocalMinePresenter pages
 * through the user's posts, adds each page to one list that it pushes to the view, and can move a
 * post to the trash. LocalRubPresenter loads the trash list, deletes single items for good,
 * empties the trash, or asks for an item to be recovered. Both read the saved token in onStart.
 * Every request goes through doRequest with a BaseObserver whose onSuccess dismisses the loading
 * dialog before it touches the view.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地个人发布
 *
 */

public class LocalMineContract {
    public interface LocalMinelView extends BaseListView<PostBean> {


        /**
         * Called after deletePost's request succeeds with a non-null message, so the screen can
         * react to the removed post.
         */
        void deleteFinish();


    }

    public static class LocalMinePresenter extends BaseListNetPresenter<LocalMinelView> {

        /**
         * Rows collected across pages. The list is created on the first response and emptied when
         * page 1 returns, and the same instance is passed to updateListView each time.
         */
        private List<PostBean> dataList;
        /**
         * Last page that loaded successfully. It is only updated in onSuccess, so after a failed
         * load-more the next onLoadMore asks for the same page again. Example: after pages 1 and 2
         * load, currPage is 2 and the next load requests page 3.
         */
        public int currPage;

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            // The token is read before the first refresh because every request below sends it; a
            // missing value becomes an empty string.
            token = SPManager.getString(mContext, "sp_token", "");
            onRefresh();
        }

        @Override
        public void onRefresh() {
            obtainPublishList(1);
        }

        @Override
        public void onLoadMore() {
            obtainPublishList(currPage + 1);
        }


        //个人空间发布的列表数据
        public void obtainPublishList(final int page) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainPublishList(token, page), new BaseObserver<BaseBean<List<PostBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<PostBean>> bean) {
                    mView.dismissLoadingDialog();
                    if (mView == null) return;
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // Page 1 means a refresh, so old rows are dropped before the new ones are
                    // added; later pages only append.
                    if (page == 1) dataList.clear();
                    //防止后台返回数据null引起的空指针异常
                    if (bean.getData() != null) {
                        dataList.addAll(bean.getData());
                    }
                    mView.updateListView(dataList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // Load-more stays on only while page is below totalPage. With totalPage 3,
                    // pages 1 and 2 keep it on and page 3 turns it off.
                    mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
                    currPage = page;

                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                    // Tells the view whether a refresh (page 1) or a load-more ended, with false
                    // marking failure; currPage keeps its old value.
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }


        /*本地个人空间中的删除数据*/
        public void deletePost(String id) {
            mView.showLoadingDialog();
            // Sends the post id with a fixed third argument that names the trash bin.
            doRequest(NetApiFactory.getHttpApi().deletePost(token, id, "垃圾箱"), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // Success is judged only by a non-null message; only then does the toast show
                    // and deleteFinish run.
                    if (bean.getMessage() != null) {
                        mView.showSuccessToast("删除成功");
                        mView.deleteFinish();
                    }
                }
            });
        }

    }

    /*垃圾列表界面*/
    public interface LocalRubView extends BaseView {

        /**
         * Receives the trash list exactly as returned; it is not called when the response data is
         * null.
         */
        void displayRubbishList(List<PostBean> list);


        void deleteFinish();

    }

    //垃圾列表
    public static class LocalRubPresenter extends BaseNetPresenter<LocalRubView> {

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            // Only stores the token. The trash list loads when obtainRubbishList is called, not on
            // start.
            token = SPManager.getString(mContext, "sp_token", "");


        }


        //垃圾列表数据
        public void obtainRubbishList() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainRubbishList(token), new BaseObserver<BaseBean<List<PostBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<PostBean>> bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getData() != null) {
                        mView.displayRubbishList(bean.getData());
                    }

                }
            });
        }


        //彻底删除操作
        public void deleteMust(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteMust(token, id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // Permanent deletion checks for non-null data rather than a message before it
                    // calls deleteFinish, and it shows no toast.
                    if (bean.getData() != null) {
                        mView.deleteFinish();
                    }

                }
            });
        }

        //清空
        public void deleteAll() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteAll(token), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getMessage() != null) {
                        mView.showSuccessToast("删除成功");
                        // Emptying the trash closes the screen instead of reloading the list.
                        mContext.finish();
                    }

                }
            });
        }


        //申请恢复
        public void requestRecover(String id) {
            mView.showLoadingDialog();
            // Posts the id with a fixed reason text. On a non-null message a toast confirms the
            // request and the screen closes.
            doRequest(NetApiFactory.getHttpApi().requestRecover(token, id, "恢复理由"), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getMessage() != null) {
                        mView.showSuccessToast("申请成功");
                        mContext.finish();
                    }

                }
            });
        }


    }


}
