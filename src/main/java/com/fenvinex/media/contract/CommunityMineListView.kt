/*
 * List view of CommunityBean entries that can also show a mutable list of CommunityDynamic.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.CommunityBean
import com.fenvinex.media.model.CommunityDynamic
import com.daltelor.BaseListView

interface CommunityMineListView : BaseListView<CommunityBean> {
    fun displayUnMine(list :MutableList<CommunityDynamic>)
}
