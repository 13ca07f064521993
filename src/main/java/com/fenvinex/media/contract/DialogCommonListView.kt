/*
 * Callback the dialog presenter invokes after a pin, exit or dissolve succeeds.
 */
package com.fenvinex.media.contract

import com.daltelor.BaseView

interface DialogCommonListView : BaseView {
    fun onSuccess()
}
