/*
 * Bottom-anchored dialog that lists report reasons for one item and submits the one the user taps.
 * initView reads the id and type from the arguments and asks the presenter for the reasons of that
 * type. The presenter answers through showReasonList, which fills the adapter. A tap on a row
 * sends type, id and that row's reason through saveAccusation, and saveAccusationSuccess then
 * closes the dialog; most other SenCommentContract callbacks are empty here.
 */
package com.fenvinex.media.widget.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ReportAdapter;
import com.fenvinex.media.contract.SenCommentContract;
import com.fenvinex.media.model.ReasonBean;
import com.fenvinex.media.model.TaskBean;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.widget.dialog.BaseDialogFragment;

import java.util.List;

public class ReportDialog extends BaseDialogFragment<SenCommentContract.SenCommentContractView, SenCommentContract.SenCommentContractPresenter> implements SenCommentContract.SenCommentContractView {


    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    @BindView(R.id.rl_data)
    RecyclerView rlData;
    /**
     * These defaults hold only until initView copies the arguments in; the row click handler reads
     * whatever initView stored.
     */
    String newsId = "";
    int type = 0;
    ReportAdapter reportAdapter;

    /**
     * The values go into the arguments Bundle so a recreated fragment still has them; initView is
     * their only reader.
     */
    public static ReportDialog newInstance(String newsId, int type) {
        Bundle args = new Bundle();
        args.putString("newsId", newsId);
        args.putInt("type", type);
        ReportDialog fragment = new ReportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_report;
    }

    @Override
    protected void initView() {
        newsId = getArguments().getString("newsId", "");
        type = getArguments().getInt("type", 0);
        // reportAdapter is created after this call, so showReasonList relies on the presenter
        // answering after initView has returned.
        presenter.listAccusationRulesBySort(String.valueOf(type));
        reportAdapter = new ReportAdapter(mContext);
        rlData.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        rlData.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the list last passed to setDatas; type travels as text, e.g.
                // type 2 is sent as "2".
                presenter.saveAccusation(String.valueOf(type), newsId, reportAdapter.getItem(position).getReason());
            }

        });
    }

    @Override
    public void showShare(int shareType, String shareUrl) {

    }

    @Override
    public void saveAccusationSuccess() {
        // A row tap does not close the dialog; it stays open until the presenter reports the save
        // here.
        dismiss();
    }

    @Override
    public void getAppraiseNew() {
    }

    @Override
    protected SenCommentContract.SenCommentContractPresenter initPresenter() {
        return new SenCommentContract.SenCommentContractPresenter();
    }

    @OnClick({R.id.tv_content, R.id.tv_quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Taps on tv_content have no effect; only tv_quxiao closes the dialog from its
            // buttons.
            case R.id.tv_content:
                break;
            case R.id.tv_quxiao:
                dismiss();
                break;
        }
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        // Touching outside does not close this dialog.
        return false;
    }

    @Override
    public void showTaskDialog(TaskBean taskBean) {

    }

    @Override
    public void showNewDialog(TaskBean taskBean) {
        NewNewsDialog newsDialog = new NewNewsDialog();
        // Only the first task's rbAdd and description are shown; an empty task list would throw at
        // get(0).
        newsDialog.setTvBi(taskBean.getTasks().get(0).getRbAdd(), taskBean.getTasks().get(0).getTaskDesc());
        // When the fragment has no manager, for example after being detached, the new dialog is
        // not shown.
        if (getFragmentManager() != null)
            newsDialog.show(getFragmentManager(), "NewNewsDialog");
    }

    @Override
    public void showReasonList(List<ReasonBean> reasonBeans) {
        // A null or empty list leaves the rows already shown in place instead of clearing them.
        if (reasonBeans != null && reasonBeans.size() > 0)
            reportAdapter.setDatas(reasonBeans);
    }
}
