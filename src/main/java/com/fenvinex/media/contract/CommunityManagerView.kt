/*
 * Member-management view: a CommunityMember list plus one call that receives a whole Communit.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.Communit
import com.fenvinex.media.model.CommunityMember
import com.daltelor.BaseListView

interface CommunityManagerView : BaseListView<CommunityMember> {
    fun showMemberData(community :Communit)
}
