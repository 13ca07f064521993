/*
 * Shows a community's members along with their total count.
 */
package com.fenvinex.media.contract

import com.fenvinex.media.model.CommunityMember
import com.daltelor.BaseView

interface CommunityEditView : BaseView {
    fun displayMembers(list: List<CommunityMember>, total: Int)
}
