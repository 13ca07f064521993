/*
 * Drives a paged CommunityDynamic list: onStart, onRefresh and onLoadMore all go through
 * obtainMydynamicList, which fetches one page and merges it into list before passing list to the
 * view. A page-1 response replaces list, and later pages append to it.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.CommunityDynamic
import com.fenvinex.media.net.NetApiFactory
import com.daltelor.BaseArgument
import com.daltelor.BaseListView
import com.daltelor.net.BaseBean
import com.daltelor.net.BaseListNetPresenter
import com.daltelor.net.BaseObserver

class CmyAllContract {
    interface CmyAllView : BaseListView<CommunityDynamic>

    class CmyAllPresenter : BaseListNetPresenter<CmyAllView>() {

        /**
         * Tracks the next page: onLoadMore advances it before requesting, and a failed load-more
         * rolls it back.
         */
        var currPage = 1
        var list = ArrayList<CommunityDynamic>()

        override fun onStart() {
            obtainMydynamicList(currPage)
        }

        override fun onRefresh() {
            // A refresh always starts again from the first page
            obtainMydynamicList(1)
        }

        override fun onLoadMore() {
            currPage++
            obtainMydynamicList(currPage)
        }

        fun obtainMydynamicList(page: Int) {
            mView.showLoadingDialog()
            doRequest(
                NetApiFactory.getHttpApi().obtainMydynamicList(
                    token,
                    "-1",
                    page.toString(),
                    pageSize.toString()
                ), object : BaseObserver<BaseBean<List<CommunityDynamic>>>(mContext) {
                    override fun onSuccess(baseBean: BaseBean<List<CommunityDynamic>>) {
                        mView.dismissLoadingDialog()

                        // Page 1 means a fresh start, so earlier results are dropped rather than
                        // appended to.
                        if (page == 1) {
                            list.clear()
                        }
                        if (!baseBean.data.isNullOrEmpty()) {
                            list.addAll(baseBean.data as Collection<CommunityDynamic>)
                        }

                        mView.updateListView(list)
                        mView.stopRefreshOrLoadMore(page == 1, true)
                        // More pages remain only while page is below totalPage; for example, page
                        // 3 of 3 turns load-more off.
                        mView.isLoadMore(page < baseBean.pageUtil.totalPage)
                        currPage = page
                    }

                    override fun onFailure(model: BaseBean<*>?) {
                        super.onFailure(model)
                        mView.dismissLoadingDialog()
                        // Undoes the advance made by onLoadMore so the next load-more retries the
                        // same page; for example, if currPage 2 fails it returns to 1, and the
                        // next attempt asks for 2 again.
                        if (page > 1 && page == currPage) {
                            currPage = page - 1
                        }
                        mView.stopRefreshOrLoadMore(page == 1, false)
                        mView.showWarnToast(model?.message)
                    }
                }
            )
        }

        override fun onParamsParse(argument: BaseArgument) {
        }
    }
}
