package com.fenvinex.media.contract

import com.fenvinex.media.model.CommunityDynamic
import com.daltelor.BaseView

interface CmySearchView : BaseView {
    /**
     * Receives one page of results for the given sort.
     */
    fun showSearch(list : List<CommunityDynamic>)
}
