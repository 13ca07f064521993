/*
 * Lists the topic quizzes and opens each one, or its analysis, in ReplyWebViewActivity. The list
 * is requested again on every onResume, so it refreshes after returning from a quiz. Click URLs
 * are built from the WebPath object read from preferences in initView, plus the stored token. The
 * adapter reports clicks back through the CallBack methods.
 */
package com.fenvinex.media.ui.reply;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ReplySubjectAdapter;
import com.fenvinex.media.contract.ReplyContract;
import com.fenvinex.media.model.ReplySubject;
import com.fenvinex.media.model.WebPath;
import com.daltelor.BaseFragment;
import com.daltelor.util.SPManager;

import java.util.List;

/**
 * 专题答题 Fragment
 */

public class ReplaySubjectFragment extends BaseFragment<ReplyContract.ReplySubjectView, ReplyContract.ReplySubjectPresenter>
        implements ReplyContract.ReplySubjectView, ReplySubjectAdapter.CallBack {

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;

    /**
     * Owns the displayed ReplySubject list. Both click handlers index into getDatas() with the
     * adapter position.
     */
    private ReplySubjectAdapter mSubjectAdapter;

    /**
     * Loaded once in initView from the "sp_web_path" preference and used as the base of both quiz
     * URLs.
     */
    WebPath webPath;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_reply_subject_layout;
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    protected void initView() {

        mSubjectAdapter = new ReplySubjectAdapter(mContext);
        mSubjectAdapter.setCallBack(this);
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_divider_subject));
        rvSubject.addItemDecoration(dividerItemDecoration);
        rvSubject.setAdapter(mSubjectAdapter);

        // Read before onResume triggers the first load, so it is in place by the time any list
        // item can be clicked.
        webPath = (WebPath) SPManager.getObject(mContext, "sp_web_path");


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, which is why sendRequest stays empty.
        presenter.obtainVideos();

    }

    @Override
    protected ReplyContract.ReplySubjectPresenter initPresenter() {
        return new ReplyContract.ReplySubjectPresenter();
    }

    @Override
    public void displaySubject(List<ReplySubject> replySubjects) {
        // On an empty result only the empty view is shown. The adapter is not given the empty
        // list.
        if (replySubjects.size() != 0) {
            flEmpty.setVisibility(View.GONE);
            mSubjectAdapter.setDatas(replySubjects);
        } else {
            flEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onIntentClick(int position) {
        ReplySubject subject = mSubjectAdapter.getDatas().get(position);

        Intent intent = new Intent(getActivity(), ReplyWebViewActivity.class);
        // Statuses -1, 0 and 1 all build the same answer URL: the answer page with ?id=<subject
        // id>&token=<stored token>. For any other status no "replay_url" extra is added, and only
        // "replay_url_id" is sent.
        if (subject.getStatus() == -1) {
            intent.putExtra("replay_url", webPath.getSpecialAnswer() + "?id=" + subject.getId() + "&token=" + SPManager.getString(mContext, "sp_token", ""));
        } else if (subject.getStatus() == 0) {
            intent.putExtra("replay_url", webPath.getSpecialAnswer() + "?id=" + subject.getId() + "&token=" + SPManager.getString(mContext, "sp_token", ""));
        } else if (subject.getStatus() == 1) {
            intent.putExtra("replay_url", webPath.getSpecialAnswer() + "?id=" + subject.getId() + "&token=" + SPManager.getString(mContext, "sp_token", ""));
        }
        intent.putExtra("replay_url_id", subject.getId());
        startActivity(intent);

    }

    @Override
    public void onParseClick(int position) {
        ReplySubject subject = mSubjectAdapter.getDatas().get(position);

        Intent intent = new Intent(getActivity(), ReplyWebViewActivity.class);
        // The analysis page is keyed by the record id rather than the subject id. The
        // "replay_url_parse" extra marks the launch as an analysis view.
        intent.putExtra("replay_url", webPath.getSpecialAnalysis() + "?recordId=" + subject.getRecordId() + "&token=" + SPManager.getString(mContext, "sp_token", ""));
        intent.putExtra("replay_url_parse", "parse");
        startActivity(intent);
    }
}
