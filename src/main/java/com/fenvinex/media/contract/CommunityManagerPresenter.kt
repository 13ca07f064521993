/*
 * Sends community member-management requests and reports their outcome to a CommunityManagerView.
 * Each public method shows the loading dialog, makes one API call with the token and the type
 * turned into text, and dismisses the dialog on both success and failure. The list hooks are
 * empty, so nothing is fetched until obtainAllMembers is called. The three changing calls show a
 * fixed success toast and then finish mContext, while every failure first calls the base onFailure
 * and then shows the server message.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.Communit
import com.fenvinex.media.net.NetApiFactory
import com.daltelor.BaseArgument
import com.daltelor.net.BaseBean
import com.daltelor.net.BaseListNetPresenter
import com.daltelor.net.BaseObserver

class CommunityManagerPresenter : BaseListNetPresenter<CommunityManagerView>() {
    override fun onParamsParse(argument: BaseArgument) {
    }

    override fun onStart() {

    }

    override fun onRefresh() {

    }

    override fun onLoadMore() {

    }

    /**
     * Passes the whole Communit from the response to showMemberData rather than filling the list
     * view.
     */
    fun obtainAllMembers(type: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().obtainAllMembers(token,type.toString()), object : BaseObserver<BaseBean<Communit>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<Communit>) {
                mView.dismissLoadingDialog()
                mView.showMemberData(baseBean.data)
            }

            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                // model may be null, and then the toast receives a null message.
                mView.showWarnToast(model?.message)
            }
        })
    }

    fun deleteMembers(type:Int,userId:String) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().deleteMembers(token,type.toString(),userId), object : BaseObserver<BaseBean<*>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<*>) {
                mView.dismissLoadingDialog()
                mView.showSuccessToast( "删除成功")
                // The delete, set-admin and transfer calls all finish mContext after success, so
                // this presenter never reloads the member list after a change.
                mContext.finish()
            }

            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                mView.showWarnToast(model?.message)
            }
        })
    }

    fun setAdmins(type:Int,userId:String) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().setAdmins(token,type.toString(),userId), object : BaseObserver<BaseBean<*>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<*>) {
                mView.dismissLoadingDialog()
                mView.showSuccessToast( "设置管理员成功")
                mContext.finish()
            }

            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                mView.showWarnToast(model?.message)
            }
        })
    }

    fun transferOwner(type:Int,userId:Int) {
        mView.showLoadingDialog()
        // userId arrives as an Int here, unlike the String taken by deleteMembers and setAdmins,
        // and is turned into text for the request.
        doRequest(NetApiFactory.getHttpApi().transferOwner(token,type.toString(),userId.toString()), object : BaseObserver<BaseBean<*>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<*>) {
                mView.dismissLoadingDialog()
                mView.showSuccessToast("转让群主成功")
                mContext.finish()
            }

            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                mView.showWarnToast(model?.message)
            }
        })
    }
}
