/*
 * Bottom sheet for one comment. It takes a news id and the comment text as arguments, shows the
 * text, and lets the user copy the text, report the news id, or close the sheet. It is also the
 * view for a comment presenter. Of that view interface, only the task and new-news callbacks do
 * anything here: they open reward dialogs or toasts from the tasks they receive. newInstance
 * stores the arguments and initView reads them back, so the fields keep their empty defaults until
 * the view is built.
 */
package com.fenvinex.media.widget.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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

public class CopyCommentDialog extends BaseDialogFragment<SenCommentContract.SenCommentContractView,SenCommentContract.SenCommentContractPresenter> implements SenCommentContract.SenCommentContractView {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    /**
     * Both fields belong to this instance and are read from the arguments Bundle; they start as
     * empty strings.
     */
    String newsid="";
    String contents="";
    /**
     * The returned Bundle carries the news id and comment text.
     */
    public  static CopyCommentDialog newInstance(String newsid,String  contents) {
        Bundle bundle = new Bundle();
        bundle.putString("newsid", newsid);
        bundle.putString("contents", contents);
        CopyCommentDialog mDialog = new CopyCommentDialog();
        mDialog.setArguments(bundle);
        return mDialog;
    }
    @Override
    protected int initLayoutId() {
        return R.layout.layout_copy_comment;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initView() {
        // getString with a default returns the empty string when the key is missing or maps to
        // null, so contents is never null when it reaches the TextView.
        if (getArguments() != null) {
            newsid = getArguments().getString("newsid", "");
            contents = getArguments().getString("contents", "");
        }
        tvContent.setText(contents);
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        // A touch outside the sheet does not close it; only the buttons do.
        return false;
    }

    @Override
    protected SenCommentContract.SenCommentContractPresenter initPresenter() {
        // Each call builds a new presenter rather than sharing one.
        return new SenCommentContract.SenCommentContractPresenter();
    }

    @Override
    public void showReasonList(List<ReasonBean> datas) {

    }

    /**
     * Walks the tasks from last to first and picks an action from each task's obtain method. Value
     * 4 opens the card reward dialog, 5 the egg dialog and 2 the treasure dialog, each keyed by
     * the task's user task id. Value 1 shows an icon toast with the task's rbAdd amount. Any other
     * value is skipped. Without a fragment manager nothing happens at all, not even the toast.
     */
    @Override
    public void showTaskDialog(TaskBean taskBean) {
        if (getFragmentManager() != null) {
            for (int i = taskBean.getTasks().size() - 1; i >= 0; i--) {
                if (taskBean.getTasks().get(i).getObtainMethod() == 4) {
                    MissionRewardsCardDialog missionRewardsCardDialog = MissionRewardsCardDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId());
                    missionRewardsCardDialog.show(getFragmentManager(), "MissionRewardsCardDialog");
                } else if (taskBean.getTasks().get(i).getObtainMethod() == 5) {
                    MissionRewardsEggDialog missionRewardsCardDialog = MissionRewardsEggDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId());
                    missionRewardsCardDialog.show(getFragmentManager(), "MissionRewardsCardDialog");
                } else if (taskBean.getTasks().get(i).getObtainMethod() == 2) {
                    MissionRewardsTreasureDialog missionRewardsTreasureDialog = MissionRewardsTreasureDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId());
                    missionRewardsTreasureDialog.show(getFragmentManager(), "MissionRewardsCardDialog");
                } else if (taskBean.getTasks().get(i).getObtainMethod() == 1) {
                    CustomToast.showIconToast(mContext, taskBean.getTasks().get(i).getRbAdd() + "融币", R.drawable.ic_mission_rewards_egg_currency);
                }
            }
        }
    }

    @Override
    public void getAppraiseNew() {

    }

    @Override
    public void showShare(int type, String name) {

    }

    /**
     * Uses only the first task's amount and description. The dialog is built even when no fragment
     * manager exists, but it is only shown when one does.
     */
    @Override
    public void showNewDialog(TaskBean taskBean) {
        NewNewsDialog newNewsDialog = new NewNewsDialog();
        newNewsDialog.setTvBi(taskBean.getTasks().get(0).getRbAdd(), taskBean.getTasks().get(0).getTaskDesc());
        if (getFragmentManager() != null)
            newNewsDialog.show(getFragmentManager(),"NewNewsDialog");
    }

    /**
     * tv_content is bound only so taps on it land in a case that does nothing.
     */
    @OnClick({R.id.tv_content, R.id.tv_copy, R.id.tv_report, R.id.tv_quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_content:
                break;
            // Copies the comment text held in the field, then closes the sheet.
            case R.id.tv_copy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Writes the contents field, which is the text read in initView, not whatever the
                // TextView shows now.
                cm.setText(contents);
                showSuccessToast("复制成功");
               dismiss();
                break;
            case R.id.tv_report:
        // Reports against the news id with type 4.
        if (getFragmentManager() != null)
          ReportDialog.newInstance(newsid,4).show(getFragmentManager(), "ReportDialog");
                break;
            case R.id.tv_quxiao:
                  dismiss();

                break;
        }
    }
}
