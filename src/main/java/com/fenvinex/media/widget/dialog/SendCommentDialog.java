/*
 * Bottom dialog for writing a comment on one item. On creation it focuses the text field and opens
 * the keyboard. The send button passes the id argument and the typed text to the presenter's
 * getAppraiseNews. The presenter replies through getAppraiseNew, which closes the dialog, and
 * through showTaskDialog or showNewDialog to present rewards. The static ids is written by
 * newInstance but not read anywhere in this class.
 */
package com.fenvinex.media.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.SenCommentContract;
import com.fenvinex.media.model.ReasonBean;
import com.fenvinex.media.model.TaskBean;
import com.daltelor.widget.CustomToast;
import com.daltelor.widget.dialog.BaseDialogFragment;

import java.util.List;

public class SendCommentDialog extends BaseDialogFragment<SenCommentContract.SenCommentContractView, SenCommentContract.SenCommentContractPresenter> implements SenCommentContract.SenCommentContractView {


    @BindView(R.id.tv_comment_cancel_send)
    TextView tvCommentCancelSend;
    @BindView(R.id.tv_comment_send)
    TextView tvCommentSend;
    @BindView(R.id.ed_comment_content)
    EditText edCommentContent;
    /**
     * Being static, the value is shared by every instance, and each newInstance call overwrites
     * it.
     */
    static String ids = "";

    /**
     * The send button reads the Bundle argument, which outlives a recreated process; ids does not.
     */
    public static SendCommentDialog newInstance(String id) {
        ids = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        SendCommentDialog fragment = new SendCommentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_send_comment;
    }

    @Override
    protected void initView() {
        // Focus must be set before openSoftInput so the keyboard targets the comment field.
        edCommentContent.requestFocus();
        openSoftInput(edCommentContent);
    }

    @Override
    public void getAppraiseNew() {
        // After a send tap the dialog stays open until the presenter calls this.
        dismiss();
    }

    @Override
    protected SenCommentContract.SenCommentContractPresenter initPresenter() {
        return new SenCommentContract.SenCommentContractPresenter();
    }

    @OnClick({R.id.tv_comment_cancel_send, R.id.tv_comment_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_cancel_send:
                dismiss();
                break;
            case R.id.tv_comment_send:
                // The text is sent exactly as typed, an empty string included; no trimming or
                // length check happens here.
                presenter.getAppraiseNews(getArguments().getString("id"), edCommentContent.getText().toString());
                break;
        }
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        // Unlike the report and share dialogs, touching outside cancels this one, and the typed
        // text goes with it.
        return true;
    }

    @Override
    public void showTaskDialog(TaskBean taskBean) {
        // Without a fragment manager nothing is shown, not even the toast. Tasks are walked from
        // last to first, so the first task's dialog is added last.
        if (getFragmentManager() != null)
            for (int i = taskBean.getTasks().size() - 1; i >= 0; i--) {
                // obtainMethod picks the reward display: 4 card dialog, 5 egg dialog, 2 treasure
                // dialog, 1 a toast with the rbAdd amount, and any other value shows nothing. For
                // tasks [method 1, method 4], the card dialog is shown first and then the toast.
                if (taskBean.getTasks().get(i).getObtainMethod() == 4) {
                    MissionRewardsCardDialog missionRewards = MissionRewardsCardDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId());
                    missionRewards.show(getFragmentManager(), "MissionRewardsCardDialog");
                } else if (taskBean.getTasks().get(i).getObtainMethod() == 5) {
                    MissionRewardsEggDialog missionRewards = MissionRewardsEggDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId());
                    // All three reward dialogs use the same tag, so a lookup by that tag finds
                    // only one of them.
                    missionRewards.show(getFragmentManager(), "MissionRewardsCardDialog");
                }else if (taskBean.getTasks().get(i).getObtainMethod() == 2) {
                    MissionRewardsTreasureDialog missionRewards = MissionRewardsTreasureDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId());
                    missionRewards.show(getFragmentManager(), "MissionRewardsCardDialog");
                } else if (taskBean.getTasks().get(i).getObtainMethod() == 1) {
                    CustomToast.showIconToast(mContext, taskBean.getTasks().get(i).getRbAdd() + "融币", R.drawable.ic_mission_rewards_egg_currency);
                }
            }
    }

    @Override
    public void showNewDialog(TaskBean taskBean) {
        NewNewsDialog newsDialog = new NewNewsDialog();
        // As elsewhere, only the first task is shown, and an empty list would throw at get(0).
        newsDialog.setTvBi(taskBean.getTasks().get(0).getRbAdd(), taskBean.getTasks().get(0).getTaskDesc());
        if (getFragmentManager() != null)
            newsDialog.show(getFragmentManager(), "NewNewsDialog");
    }

    @Override
    public void showShare(int shareType, String shareUrl) {

    }

    @Override
    public void showReasonList(List<ReasonBean> reasonBeans) {

    }
}
