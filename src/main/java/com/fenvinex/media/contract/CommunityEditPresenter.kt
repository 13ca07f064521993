/*
 * Manages a community's edit screen: it reads the community id, type and name from the launch
 * arguments, loads the members on start, and can dissolve the community. Members arrive with the
 * total row count so the view can show it alongside the loaded page.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.CommunityMember
import com.fenvinex.media.net.NetApiFactory
import com.daltelor.BaseArgument
import com.daltelor.net.BaseBean
import com.daltelor.net.BaseNetPresenter
import com.daltelor.net.BaseObserver

class CommunityEditPresenter : BaseNetPresenter<CommunityEditView>() {

    var id = -1
    var type = -1
    var name = ""
    override fun onParamsParse(argument: BaseArgument) {
        // id is what onStart passes to obtainMembers.
        id = argument.argInt
        type = argument.argInt1
        name = argument.argStr
    }

    override fun onStart() {
        obtainMembers(id)
    }

    /**
     * The parameter is sent as a string along with the inherited page and pageSize.
     */
    fun obtainMembers(type: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi()
            .obtainMembers(token, type.toString(), page, pageSize),
            object : BaseObserver<BaseBean<List<CommunityMember>>>(mContext){
                override fun onSuccess(baseBean: BaseBean<List<CommunityMember>>) {
                    mView.dismissLoadingDialog()
                    mView.displayMembers(baseBean.data as List<CommunityMember>,
                        baseBean.pageUtil.totalRow)
                }

                override fun onFailure(model: BaseBean<*>?) {
                    super.onFailure(model)
                    mView.dismissLoadingDialog()
                    mView.showSuccessToast(model?.message)
                }
            })
    }

    fun dissolveCommunity(type: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi()
            .dissolveCommunity(token, type.toString()), object : BaseObserver<BaseBean<String>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<String>) {
                mView.dismissLoadingDialog()
                // Only code 200 confirms the dissolve; then a success toast is shown and mContext
                // is finished. Any other code only dismisses the dialog.
                if (baseBean.code == 200) {
                    mView.showSuccessToast("解散成功")
                    mContext.finish()
                }
            }

            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                mView.showSuccessToast(model?.message)
            }

        })
    }
}
