/*
 * Receives search results: showSearch for CommunityDynamic items and showSearchCmy for
 * CommunityBean communities.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.CommunityBean
import com.fenvinex.media.model.CommunityDynamic
import com.daltelor.BaseView

interface CmySearchAllView : BaseView {
    fun showSearch(list : List<CommunityDynamic>)
    fun showSearchCmy(list: List<CommunityBean>)
}
