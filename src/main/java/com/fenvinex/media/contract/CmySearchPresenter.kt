/*
 * Loads CommunityDynamic search results on demand and passes them to the view's showSearch;
 * onStart and onParamsParse do nothing, so a request runs only when obtainMydynamicList is called.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.CommunityDynamic
import com.fenvinex.media.net.NetApiFactory
import com.daltelor.BaseArgument
import com.daltelor.net.BaseBean
import com.daltelor.net.BaseNetPresenter
import com.daltelor.net.BaseObserver

class CmySearchPresenter : BaseNetPresenter<CmySearchView>() {
    override fun onParamsParse(argument: BaseArgument) {

    }

    override fun onStart() {

    }

    /**
     * sort goes in the second slot with "-1" after it, the reverse of CmyAllContract's order; on
     * failure the dialog is dismissed and the server message shown after the base handling.
     */
    fun obtainMydynamicList(sort: String) {
        mView.showLoadingDialog()
        doRequest(NetApiFactory.getHttpApi().obtainMydynamicList(token, sort,"-1",
            page.toString(), pageSize.toString()), object : BaseObserver<BaseBean<List<CommunityDynamic>>>(mContext) {
            override fun onSuccess(baseBean: BaseBean<List<CommunityDynamic>>) {
                mView.dismissLoadingDialog()
                mView.showSearch(baseBean.data as List<CommunityDynamic>)
            }

            override fun onFailure(model: BaseBean<*>?) {
                super.onFailure(model)
                mView.dismissLoadingDialog()
                mView.showSuccessToast(model?.message)
            }
        })
    }

}
