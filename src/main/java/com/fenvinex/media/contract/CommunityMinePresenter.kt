/*
 * Presenter for CommunityMineView whose setup and start hooks do nothing, so it sends no requests.
 */
package com.fenvinex.media.contract

import com.daltelor.BaseArgument
import com.daltelor.net.BaseNetPresenter

class CommunityMinePresenter :BaseNetPresenter<CommunityMineView>(){
    override fun onParamsParse(argument: BaseArgument) {

    }

    override fun onStart() {

    }
}
