/*
 * Loads paged lists for the user's community screen, choosing community entries or dynamic entries
 * by the type read from the argument. onRefresh asks for page 1, and onLoadMore advances currPage
 * and asks for the next page. The private loaders append each page to list or listOther, clear
 * them on page 1 and tell the view whether more pages remain. The public single-argument loaders
 * bypass this paging state and hand one response straight to the view.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.CommunityBean
import com.fenvinex.media.model.CommunityDynamic
import com.fenvinex.media.net.NetApiFactory
import com.daltelor.BaseArgument
import com.daltelor.net.BaseBean
import com.daltelor.net.BaseListNetPresenter
import com.daltelor.net.BaseObserver

class CommunityMineListPresenter : BaseListNetPresenter<CommunityMineListView>() {
    /**
     * Collects community pages across load-more calls, and the same instance is passed to
     * updateListView each time.
     */
    var list = ArrayList<CommunityBean>()
    /**
     * Collects dynamic pages for types 3 to 5, the counterpart of list.
     */
    var listOther = ArrayList<CommunityDynamic>()
    /**
     * This is a 1-based page counter. Page 1's answer resets it, and onLoadMore advances it
     * before requesting.
     */
    var currPage = 1
    /**
     * Stays -1 until onParamsParse runs, and -1 is below 3, so a refresh before then requests the
     * community list with type "-1". Values above 5 make onRefresh and onLoadMore request nothing,
     * though onLoadMore still increments currPage.
     */
    var type = -1
    override fun onParamsParse(argument: BaseArgument) {
        type = argument.argInt
    }

    override fun onStart() {

    }

    override fun onRefresh() {
        // types below 3 are community lists, 3 to 5 are dynamic lists of type 1 to 3
        if (type < 3)
            obtainCommunityList(type.toString(), 1)
        else if(type==3)
            obtainMydynamicList("1", 1)
        else if(type==4)
            obtainMydynamicList("2", 1)
        else if(type==5)
            obtainMydynamicList("3", 1)
    }

    override fun onLoadMore() {
        // Incremented before the request, so with currPage at 2 the request is for page 3, and a
        // failed request for that page rolls it back to 2.
        currPage++
        if (type < 3)
            obtainCommunityList(type.toString(), currPage)
        else if(type==3)
            obtainMydynamicList("1", currPage)
        else if(type==4)
            obtainMydynamicList("2", currPage)
        else if(type==5)
            obtainMydynamicList("3", currPage)
    }

    private fun obtainCommunityList(type: String, currPage: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().obtainMyCommunity(token, type, currPage.toString(), pageSize.toString()),
                object : BaseObserver<BaseBean<List<CommunityBean>>>(mContext) {
                    override fun onSuccess(baseBean: BaseBean<List<CommunityBean>>) {
                        mView.dismissLoadingDialog()
                        // This currPage is the parameter, the page that was requested; the
                        // qualified name reaches the field.
                        if (currPage == 1) {
                            list.clear()
                            this@CommunityMineListPresenter.currPage = 1
                        }
                        if (baseBean.data.isNotEmpty())
                            list.addAll(baseBean.data)
                        mView.updateListView(list)
                        mView.stopRefreshOrLoadMore(currPage == 1, true)
                        // More pages remain only while the requested page is below totalPage: page
                        // 2 of 5 gives true, and page 5 of 5 gives false.
                        mView.isLoadMore(currPage < baseBean.pageUtil.totalPage)
                    }

                    override fun onFailure(model: BaseBean<*>?) {
                        super.onFailure(model)
                        // Rolls back only when a later page failed and the field still equals that
                        // page, so a refresh that reset the field to 1 in the meantime is not
                        // undone.
                        if (currPage > 1 && this@CommunityMineListPresenter.currPage == currPage) this@CommunityMineListPresenter.currPage--
                        mView.stopRefreshOrLoadMore(currPage == 1, false)
                        mView.dismissLoadingDialog()
                        mView.showWarnToast(model?.message)
                    }
                })
    }

    /**
     * Requests the page held in the base class's page field and shows that response alone, without
     * touching list, currPage or the refresh state.
     */
    fun obtainCommunityList(type: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().obtainMyCommunity(token, type.toString(), page.toString(), pageSize.toString()),
                object : BaseObserver<BaseBean<List<CommunityBean>>>(mContext) {
                    override fun onSuccess(baseBean: BaseBean<List<CommunityBean>>) {
                        mView.dismissLoadingDialog()
                        mView.updateListView(baseBean.data)
                    }

                    override fun onFailure(model: BaseBean<*>?) {
                        super.onFailure(model)
                        mView.dismissLoadingDialog()
                        mView.showWarnToast(model?.message)
                    }
                })
    }

    private fun obtainMydynamicList(type: String, currPage: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().obtainMydynamicList(token, type, currPage.toString(), pageSize.toString()),
                object : BaseObserver<BaseBean<List<CommunityDynamic>>>(mContext) {
                    override fun onSuccess(baseBean: BaseBean<List<CommunityDynamic>>) {
                        mView.dismissLoadingDialog()
                        if (currPage == 1) {
                            listOther.clear()
                            this@CommunityMineListPresenter.currPage = 1
                        }
                        if (baseBean.data.isNotEmpty())
                            listOther.addAll(baseBean.data)
                        // Shown through displayUnMine, not updateListView, because the base list
                        // view is typed to CommunityBean.
                        mView.displayUnMine(listOther)
                        mView.stopRefreshOrLoadMore(currPage == 1, true)
                        mView.isLoadMore(currPage < baseBean.pageUtil.totalPage)
                    }

                    override fun onFailure(model: BaseBean<*>?) {
                        super.onFailure(model)
                        if (currPage > 1 && this@CommunityMineListPresenter.currPage == currPage) this@CommunityMineListPresenter.currPage--
                        mView.stopRefreshOrLoadMore(currPage == 1, false)
                        mView.dismissLoadingDialog()
                        mView.showWarnToast(model?.message)
                    }
                })
    }

    fun obtainMydynamicList(type: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().obtainMydynamicList(token, type.toString(), page.toString(), pageSize.toString()),
                object : BaseObserver<BaseBean<List<CommunityDynamic>>>(mContext) {
                    override fun onSuccess(baseBean: BaseBean<List<CommunityDynamic>>) {
                        mView.dismissLoadingDialog()
                        // Copied into a mutable list because displayUnMine takes a MutableList,
                        // and shown alone like the response of the public obtainCommunityList.
                        mView.displayUnMine(baseBean.data.toMutableList())
                    }

                    override fun onFailure(model: BaseBean<*>?) {
                        super.onFailure(model)
                        mView.dismissLoadingDialog()
                        mView.showWarnToast(model?.message)
                    }
                })
    }

}
