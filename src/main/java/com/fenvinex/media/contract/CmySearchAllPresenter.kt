/*
 * Runs one-off search requests for community content and hands each result straight to the view
 * without keeping it. onParamsParse fills type and id from the launch arguments, and onStart loads
 * nothing, so the view must call one of the three request methods. Each one shows the loading
 * dialog and issues one request with the inherited page and pageSize. On success it passes the
 * data to showSearch or showSearchCmy; on failure it dismisses the dialog and shows the server
 * message.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.CommunityBean
import com.fenvinex.media.model.CommunityDynamic
import com.fenvinex.media.net.NetApiFactory
import com.daltelor.BaseArgument
import com.daltelor.net.BaseBean
import com.daltelor.net.BaseNetPresenter
import com.daltelor.net.BaseObserver

class CmySearchAllPresenter : BaseNetPresenter<CmySearchAllView>() {
    var type = -1
    var id = ""
    override fun onParamsParse(argument: BaseArgument) {
        // -1 means no int argument was given, so the default stays.
        if(argument.argInt!= -1){
            type = argument.argInt
        }
        // A null string argument leaves id empty.
        if(argument.argStr != null){
            id = argument.argStr
        }
    }
    override fun onStart() {

    }
    fun obtainMydynamicList(sort: String) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().obtainMydynamicList(token, sort,"-1",
            page.toString(), pageSize.toString()), object : BaseObserver<BaseBean<List<CommunityDynamic>>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<List<CommunityDynamic>>) {
                mView.dismissLoadingDialog()
                mView.showSearch(baseBean.data as List<CommunityDynamic>)
            }

            override fun onFailure(model: BaseBean<*>?) {
                mView.dismissLoadingDialog()
                mView.showSuccessToast(model?.message)
            }
        })
    }
    /**
     * Unlike obtainMydynamicList, this sends id before sort in a six-argument call.
     */
    fun obtainDynamicList(sort: String) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().obtainMydynamicList(token, id.toString(),
            sort,"-1", page.toString(), pageSize.toString()), object : BaseObserver<BaseBean<List<CommunityDynamic>>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<List<CommunityDynamic>>) {
                mView.dismissLoadingDialog()
                mView.showSearch(baseBean.data as List<CommunityDynamic>)
            }

            override fun onFailure(model: BaseBean<*>?) {
                mView.dismissLoadingDialog()
                mView.showSuccessToast(model?.message)
            }
        })
    }
    fun listAllCommunity(sort: String) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().listAllCommunity(token, sort,
             page, pageSize), object : BaseObserver<BaseBean<List<CommunityBean>>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<List<CommunityBean>>) {
                mView.dismissLoadingDialog()
                mView.showSearchCmy(baseBean.data as List<CommunityBean>)
            }

            // Only this method also runs the base observer's failure handling before its own.
            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                mView.showSuccessToast(model?.message)
            }
        })
    }

}
