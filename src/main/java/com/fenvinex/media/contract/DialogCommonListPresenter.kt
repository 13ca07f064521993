/*
 * Runs pin, exit and dissolve requests for a community from a dialog and tells the
 * DialogCommonListView through onSuccess when one goes through. Each call shows the loading
 * dialog, sends the token with the type as text and dismisses the dialog on either outcome.
 * Failures show the server message after the base onFailure runs.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.net.NetApiFactory
import com.daltelor.BaseArgument
import com.daltelor.net.BaseBean
import com.daltelor.net.BaseNetPresenter
import com.daltelor.net.BaseObserver

class DialogCommonListPresenter : BaseNetPresenter<DialogCommonListView>() {
    override fun onParamsParse(argument: BaseArgument) {
    }

    override fun onStart() {

    }

    fun topCommunity(type: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().topCommunity(token, type.toString()), object : BaseObserver<BaseBean<String>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<String>) {
                mView.dismissLoadingDialog()
                // The data string is parsed as an integer: 1 gives the pinned toast, any other
                // number gives the unpinned toast, and text that is not an integer makes toInt
                // throw.
                if (baseBean.data.toInt() == 1)
                    mView.showSuccessToast("置顶成功")
                else
                    mView.showSuccessToast("取消置顶")
                // Unlike exit and dissolve, onSuccess runs here whatever value was returned.
                mView.onSuccess()
            }

            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                mView.showWarnToast(model?.message)
            }
        })
    }

    fun exitCommunity(type: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().exitCommunity(token, type.toString()), object : BaseObserver<BaseBean<String>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<String>) {
                mView.dismissLoadingDialog()
                // A response that reaches onSuccess with a code other than 200 only dismisses the
                // dialog, with no toast and no call to onSuccess.
                if (baseBean.code == 200) {
                    mView.showSuccessToast("退出成功")
                    mView.onSuccess()
                }
            }

            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                mView.showWarnToast(model?.message)
            }
        })
    }

    fun dissolveCommunity(type: Int) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().dissolveCommunity(token, type.toString()), object : BaseObserver<BaseBean<String>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<String>) {
                mView.dismissLoadingDialog()
                if (baseBean.code == 200) {
                    mView.showSuccessToast("解散成功")
                    mView.onSuccess()
                }
            }

            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                mView.showWarnToast(model?.message)
            }
        })
    }
}
