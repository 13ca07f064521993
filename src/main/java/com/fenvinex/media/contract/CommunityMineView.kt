/*
 * Declares no members beyond those of BaseView.
 */
package com.fenvinex.media.contract

import com.daltelor.BaseView

interface CommunityMineView :BaseView{
}
