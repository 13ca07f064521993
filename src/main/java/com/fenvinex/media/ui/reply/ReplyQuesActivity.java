/*
 * Runs a two-stage quiz screen for one video: it first collects the user's base details through an
 * editable list, then shows the questions and grades the chosen answers. initView sets up the
 * dialogs and both lists, then asks the presenter for the input fields. The presenter reports back
 * through displayReply, starReply, displaySubject, displayResult and showTaskDialog. The back
 * button and the back key share isReply to decide whether leaving needs confirmation, and
 * inputCache keeps typed text for input rows whose views have been recycled.
 */
package com.fenvinex.media.ui.reply;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ReplyBaseAdapter;
import com.fenvinex.media.adapter.ReplyQuesAdapter;
import com.fenvinex.media.contract.ReplyMsgContract;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.model.BaseMessage;
import com.fenvinex.media.model.SubjectBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.widget.dialog.MissionRewardsCardDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsEggDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.CheckTool;
import com.daltelor.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:回答问题
 */

public class ReplyQuesActivity extends BaseActivity<ReplyMsgContract.ReplyMsgView, ReplyMsgContract.ReplyMsgPresenter>
    implements ReplyMsgContract.ReplyMsgView {
  @BindView(R.id.rv_question)
  RecyclerView rvQuestion;
  @BindView(R.id.rv_input)
  RecyclerView rvInput;
  @BindView(R.id.cl_question)
  LinearLayout clQuestion;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_reply)
  Button btnReply;
  @BindView(R.id.cl_reply)
  ConstraintLayout clReply;
  @BindView(R.id.ll_reply)
  LinearLayout llReply;
  @BindView(R.id.fl_grad)
  LinearLayout flGrad;
  @BindView(R.id.tv_grade)
  TextView tvGrade;
  @BindView(R.id.tv_answer)
  TextView tvAnswer;
  private AlertDialog mFinishDialog;
  /**
   * Counts of right and wrong answers, reset to zero at the start of every grading pass.
   */
  private int rightAnswer;
  private int wrongAnswer;
  private List<BaseMessage> messageList = new ArrayList<>();
  private ReplyQuesAdapter mAdapter;
  private ReplyBaseAdapter mBaseAdapter;
  private SubjectBean mSubjectBean;
  private AlertDialog mSureDialog;
  /**
   * Set when validation in handleData stops on an empty field or a bad phone number; it is only
   * written inside the loop, so with no input rows it keeps its previous value.
   */
  private boolean isInput;
  /**
   * True once questions have loaded and until grading succeeds; while true, leaving asks for
   * confirmation.
   */
  private boolean isReply;
  private String videoId;
  /**
   * Text typed into input rows, keyed by adapter position and captured when a row's view detaches,
   * so it survives view recycling.
   */
  private HashMap<Integer, String> inputCache = new HashMap<>();

  @Override
  protected void initView() {
    // Adapters are created before obtainData so the presenter's callbacks find them set.
    initDialog();
    initRecycleView();
    obtainData();
  }

  private void obtainData() {
    if (getIntent() != null) {
      // A missing extra yields the default -1, so videoId becomes "-1"; the same id is used to
      // fetch the questions and to submit them.
      videoId = String.valueOf(getIntent().getIntExtra("replay_id", -1));
      presenter.obtainBaseMessage(videoId);
    }
  }

  private void initRecycleView() {
    mAdapter = new ReplyQuesAdapter(this);
    rvQuestion.setLayoutManager(new LinearLayoutManager(mContext));
    rvQuestion.setAdapter(mAdapter);
    mBaseAdapter = new ReplyBaseAdapter(this);
    rvInput.setLayoutManager(new LinearLayoutManager(mContext));
    rvInput.setAdapter(mBaseAdapter);
    rvInput.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
      @Override
      public void onChildViewAttachedToWindow(View view) {
      }

      @Override
      public void onChildViewDetachedFromWindow(View view) {
        // A detached row may already be gone from the adapter, in which case the position is
        // NO_POSITION and nothing is saved.
        int position = rvInput.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
          EditText editText = ((ViewHolder) rvInput.getChildViewHolder(view)).getView(R.id.et_type);
          // Saving here is what lets handleData read rows that scrolled off screen, since
          // findViewHolderForAdapterPosition returns null for them.
          inputCache.put(position, editText.getText().toString());
        }
      }
    });
  }

  private void initDialog() {
    tvTitle.setText("回答问题");
    mFinishDialog = new AlertDialog();
    mFinishDialog.setCallBack(new AlertDialog.AlertCallBack() {
      @Override
      public void onCancel() {
        mFinishDialog.dismiss();
      }

      @Override
      public void onSure() {
        finish();
      }

      @Override
      public String getContent() {
        return "回答还未提交，现在退出将不会 保存记录,是否确定退出?";
      }

      @Override
      public String getDialogTitle() {
        return "";
      }
    });
    mSureDialog = new AlertDialog();
    mSureDialog.setCallBack(new AlertDialog.AlertCallBack() {
      @Override
      public void onCancel() {
        mSureDialog.dismiss();
      }

      @Override
      public void onSure() {
        // Grading runs before the dismiss; if an answer is missing, handleGrade only shows a toast
        // and the dialog still closes.
        handleGrade();
        mSureDialog.dismiss();
      }

      @Override
      public String getContent() {
        return "是否确定提交回答";
      }

      @Override
      public String getDialogTitle() {
        return "";
      }
    });
  }

  public void handleGrade() {
    boolean isCommit = false;
    rightAnswer = 0;
    wrongAnswer = 0;
    // The first unanswered question aborts with a toast and leaves isCommit false, even if earlier
    // items were already counted; an empty list also leaves it false, so nothing is submitted.
    for (SubjectBean.SubjectInfosBean datas : mAdapter.getDatas()) {
      if (TextUtils.isEmpty(datas.getSelectAnswer())) {
        isCommit = false;
        showSuccessToast("请填写完成");
        break;
      } else {
        if (datas.getRightAnswer().equals(datas.getSelectAnswer())) {
          rightAnswer += 1;
        } else {
          wrongAnswer += 1;
        }
        // Copies the chosen answer into afterSelect on the item, recording what was graded.
        datas.setAfterSelect(datas.getSelectAnswer());
        isCommit = true;
      }
    }
    if (isCommit) {
      // Score is points per item times right answers: for example, 10 points with 7 right gives
      // "70", and with 3 wrong the summary shows 7 right and 3 wrong.
      String grade = String.valueOf(mSubjectBean.getScoreByItem() * rightAnswer);
      String answerInfo = "正确" + rightAnswer + "题，错误" + wrongAnswer + " 题";

      flGrad.setVisibility(View.VISIBLE);
      tvGrade.setText(grade);
      tvAnswer.setText(answerInfo);
      btnReply.setVisibility(View.GONE);
      // Clearing isReply lets back exit without the confirmation dialog once answers are
      // submitted.
      isReply = false;
      HashMap<String, Object> rightMap = new HashMap<>();
      rightMap.put("videoExamId", videoId);
      rightMap.put("score", Integer.valueOf(grade));
      rightMap.put("rightNum", rightAnswer);
      rightMap.put("missNum", wrongAnswer);
      presenter.submitSubject(rightMap, videoId);
    }

  }


  @Override
  protected ReplyMsgContract.ReplyMsgPresenter initPresenter() {
    return new ReplyMsgContract.ReplyMsgPresenter();
  }

  @Override
  protected int initLayoutId() {
    return R.layout.activity_reply_question_layout;
  }


  @Override
  public boolean needToolbarTitle() {
    return false;
  }


  @OnClick({R.id.iv_back, R.id.btn_reply, R.id.btn_commit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        // Before questions load and after grading, back exits directly; in between, it asks before
        // discarding the answers.
        if (isReply) {
          mFinishDialog.show(getSupportFragmentManager(), "finish");
        } else {
          finish();
        }
        break;
      case R.id.btn_commit:
        handleData();
        break;
      case R.id.btn_reply:
        mSureDialog.show(getSupportFragmentManager(), "commit");
        break;
    }
  }

  private void handleData() {
    RecyclerView.LayoutManager layoutManager = rvInput.getLayoutManager();
    messageList.clear();

    for (int i = 0; i < mBaseAdapter.getDatas().size(); i++) {
      RecyclerView.ViewHolder holder = rvInput.findViewHolderForAdapterPosition(i);
      // An off-screen row falls back to its cached text, or to an empty string if it never
      // detached; a row that is laid out uses its live EditText instead.
      String content = inputCache.containsKey(i) ? inputCache.get(i) : "";
      if (holder != null) {
        EditText editText = ((ViewHolder) holder).getView(R.id.et_type);
        content = editText.getText().toString();
      }

      String settingName = mBaseAdapter.getDatas().get(i).getName();
      String settingId = String.valueOf(mBaseAdapter.getDatas().get(i).getId());
      Log.d("XXW", "content " + content + "---settingName---" + settingName + "---settingId---" + settingId);
      // The first empty field stops the loop, drops everything collected so far and blocks
      // submission.
      if (TextUtils.isEmpty(content)) {
        isInput = true;
        showSuccessToast("请完善信息");
        messageList.clear();

        break;
      } else {
        BaseMessage baseMessage = new BaseMessage();

        baseMessage.setSettingId(settingId);
        baseMessage.setSettingName(settingName);
        baseMessage.setContent(content);
        messageList.add(baseMessage);
        isInput = false;
      }
      // The phone check runs after the entry has been added, and setting isInput is what keeps the
      // partial list from being sent.
      if (settingName.equals("手机号") && !CheckTool.isMobileNO(content)) {
        showSuccessToast("请填写正确的手机号");
        isInput = true;
        break;
      }
    }
    // Only a pass where every field is filled and the phone number is valid reaches the presenter.
    if (!isInput) {

      presenter.putBaseMessage(messageList);
    }
  }

  @Override
  public void displayReply(List<BaseMessage> messages) {
    // An empty reply leaves the current fields and cache as they are; new fields reset the cache,
    // because its positions refer to the old list.
    if (messages.size() != 0) {
      inputCache.clear();
      mBaseAdapter.setDatas(messages);
    }
  }

  @Override
  public void starReply() {
    // Switches from the input panel to the question panel and fetches the questions for the same
    // video id.
    clQuestion.setVisibility(View.GONE);
    llReply.setVisibility(View.VISIBLE);
    presenter.obtainSubject(videoId);
  }

  @Override
  public void displaySubject(SubjectBean subjectBean) {
    mSubjectBean = subjectBean;
    // The bean is stored even without questions, since grading reads scoreByItem from it; isReply
    // turns on only when questions exist.
    if (subjectBean.getSubjectInfos() != null) {
      isReply = true;
      mAdapter.setDatas(subjectBean.getSubjectInfos());
    }
  }

  @Override
  public void displayResult() {
    // Puts the question adapter into result mode and redraws every row.
    mAdapter.isResult(true);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void showTaskDialog(TaskBean bean) {
    // Walks the tasks from last to first. obtainMethod 4, 5 and 2 open the card, egg or treasure
    // reward dialog for that user task, 1 shows a toast with the added amount, and any other value
    // is ignored.
    for (int i = bean.getTasks().size()-1; i >= 0; i--) {
      if (bean.getTasks().get(i).getObtainMethod() == 4) {
        MissionRewardsCardDialog
            .newInstance(bean.getTasks().get(i).getUserTaskId())
            .show(getSupportFragmentManager(), "ReplyDialog");
      }else if (bean.getTasks().get(i).getObtainMethod() == 5) {
        MissionRewardsEggDialog
            .newInstance(bean.getTasks().get(i).getUserTaskId())
            .show(getSupportFragmentManager(), "ReplyDialog");
      }else if (bean.getTasks().get(i).getObtainMethod() == 2) {
        MissionRewardsTreasureDialog
            .newInstance(bean.getTasks().get(i).getUserTaskId())
            .show(getSupportFragmentManager(), "ReplyDialog");
      }else if (bean.getTasks().get(i).getObtainMethod() == 1) {
        CustomToast.showIconToast(mContext,bean.getTasks().get(i).getRbAdd()
            + "融币", R.drawable.ic_mission_rewards_egg_currency);
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (isReply) {
      // Mirrors the iv_back branch of onViewClicked, so both ways out follow the same confirmation
      // rule.
      mFinishDialog.show(getSupportFragmentManager(), "finish");
    } else {
      super.onBackPressed();
    }
  }
}
