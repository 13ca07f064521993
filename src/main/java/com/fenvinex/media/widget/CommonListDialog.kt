/*
 * Shows a full-screen menu of actions on one community, identified by orderId, and sets its row
 * labels from type and isTop. The caller assigns listener, orderId, selectName, type and isTop on
 * the instance from newInstance before the view is built, because initView reads them only once.
 * Taps on the pin row and the leave or dissolve row go to the presenter, while the edit row opens
 * CmyEditActivity and closes. onSuccess from the view contract runs listener and then dismisses.
 */
package com.fenvinex.media.widget

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.fenvinex.media.R
import com.fenvinex.media.contract.DialogCommonListPresenter
import com.fenvinex.media.contract.DialogCommonListView
import com.fenvinex.media.ui.community.manager.CmyEditActivity
import com.daltelor.BaseArgument
import com.daltelor.widget.dialog.BaseDialogFragment
import java.io.Serializable

class CommonListDialog : BaseDialogFragment<DialogCommonListView, DialogCommonListPresenter>(),
    DialogCommonListView {

    /**
     * Must be assigned before onSuccess runs, or the lateinit access throws.
     */
    lateinit var listener: () -> Unit

    var orderId = 0

    /**
     * Read only when the edit row is tapped, and throws there if it was never assigned.
     */
    lateinit var selectName: String

    /**
     * Type 2 gets the dissolve label and action, and 1 and 0 get the exit ones; any other value,
     * such as the default -1, keeps the layout's labels and makes the disband row do nothing.
     */
    var type = -1
    var isTop = -1

    override fun initView() {
        if (type == 2) {
            view!!.findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvDisband).text = "解散社群"
        } else if (type == 1) {
            view!!.findViewById<TextView>(R.id.tvDisband).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvDisband).text = "退出社群"
        } else if (type == 0) {
            view!!.findViewById<TextView>(R.id.tvEdit).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvDisband).text = "退出社群"
        }
        // Only 1 picks the unpin label; -1, 0 and any other value show the pin label.
        if (isTop == 1) {
            view!!.findViewById<TextView>(R.id.tvTop).text = "取消置顶"
        } else {
            view!!.findViewById<TextView>(R.id.tvTop).text = "置顶社群"
        }
        view!!.findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            val intent = Intent(activity, CmyEditActivity::class.java)
            var argument = BaseArgument()
            argument.argInt = orderId
            argument.argInt1 = type
            argument.argStr = selectName
            intent.putExtra("argument", argument as Serializable)
            startActivity(intent)
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.tvTop).setOnClickListener {
            presenter.topCommunity(orderId)
        }

        view!!.findViewById<TextView>(R.id.tvDisband).setOnClickListener {
            if (type == 2) {
                presenter.dissolveCommunity(orderId)
            } else if (type == 1 || type == 0) {
                presenter.exitCommunity(orderId)
            }
        }
        view!!.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun initPresenter(): DialogCommonListPresenter = DialogCommonListPresenter()

    override fun initLayoutId(): Int = R.layout.item_dialog_list_layout

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onSuccess() {
        listener.invoke()
        dismiss()
    }

    companion object {
        fun newInstance(): CommonListDialog {
            return CommonListDialog()
        }
    }
}
