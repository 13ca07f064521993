/*
 * Shows multiple-choice questions with options A to D in one of two modes, switched by isResult.
 * In answer mode the boxes reflect and update each question's selectAnswer, keeping at most one
 * option checked. In result mode the boxes are redrawn to mark the given answer (afterSelect) as
 * right or wrong against rightAnswer, with setRightCheck highlighting the correct option.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fenvinex.media.R;
import com.fenvinex.media.model.SubjectBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class ReplyQuesAdapter extends BaseRecyclerAdapter<SubjectBean.SubjectInfosBean> {

    private boolean isResult;

    public ReplyQuesAdapter(Context context) {
        super(context, R.layout.item_question_layout, new ArrayList<>());
    }

    /**
     * Switches between answer mode and result mode; rows already on screen change only when they
     * are rebound.
     */
    public void isResult(boolean result) {
        isResult = result;
    }

    @Override
    protected void convert(ViewHolder holder, final SubjectBean.SubjectInfosBean data, int positions) {

        final CheckBox ckA = (CheckBox) holder.getView(R.id.ck_a);
        final CheckBox ckB = (CheckBox) holder.getView(R.id.ck_b);
        final CheckBox ckC = (CheckBox) holder.getView(R.id.ck_c);
        final CheckBox ckD = (CheckBox) holder.getView(R.id.ck_d);

        holder.setText(R.id.tv_name_one, data.getAnswerA());
        holder.setText(R.id.tv_name_two, data.getAnswerB());
        holder.setText(R.id.tv_name_three, data.getAnswerC());
        holder.setText(R.id.tv_name_four, data.getAnswerD());
        // Questions are numbered from 1, so position 0 shows "1." before the content.
        holder.setText(R.id.tv_content, (positions + 1) + "." + data.getContent());

        if (isResult) {
            // All four icons are reset first because a recycled row may still carry right or wrong
            // icons from another question.
            ckA.setButtonDrawable(R.drawable.ic_reply_normal);
            ckB.setButtonDrawable(R.drawable.ic_reply_normal);
            ckC.setButtonDrawable(R.drawable.ic_reply_normal);
            ckD.setButtonDrawable(R.drawable.ic_reply_normal);
            // A chosen answer that matches rightAnswer is checked and shown as right. Otherwise
            // the chosen box gets the error icon and setRightCheck marks the correct one; for
            // example, choosing B when the right answer is D puts the error icon on B and the
            // right icon on D.
            if (data.getAfterSelect().equals("A")) {
                if (data.getAfterSelect().equals(data.getRightAnswer())) {
                    ckA.setChecked(true);
                    ckA.setButtonDrawable(R.drawable.ic_reply_right);
                } else {
                    setRightCheck(data.getRightAnswer(), holder);
                    ckA.setButtonDrawable(R.drawable.ic_reply_error);
                }

            } else if (data.getAfterSelect().equals("B")) {
                if (data.getAfterSelect().equals(data.getRightAnswer())) {
                    ckB.setChecked(true);
                    ckB.setButtonDrawable(R.drawable.ic_reply_right);
                } else {
                    setRightCheck(data.getRightAnswer(), holder);
                    ckB.setButtonDrawable(R.drawable.ic_reply_error);
                }

            } else if (data.getAfterSelect().equals("C")) {
                if (data.getAfterSelect().equals(data.getRightAnswer())) {
                    ckC.setChecked(true);
                    ckC.setButtonDrawable(R.drawable.ic_reply_right);
                } else {
                    setRightCheck(data.getRightAnswer(), holder);
                    ckC.setButtonDrawable(R.drawable.ic_reply_error);
                }

            } else {
                if (data.getAfterSelect().equals(data.getRightAnswer())) {
                    ckD.setChecked(true);
                    ckD.setButtonDrawable(R.drawable.ic_reply_right);
                } else {
                    setRightCheck(data.getRightAnswer(), holder);
                    ckD.setButtonDrawable(R.drawable.ic_reply_error);
                }

            }

        } else {
            // Answer mode clears every box first, then checks the one named by selectAnswer; an
            // empty or unknown value leaves all four unchecked.
            ckA.setChecked(false);
            ckB.setChecked(false);
            ckC.setChecked(false);
            ckD.setChecked(false);
            switch (data.getSelectAnswer()) {
                case "A":
                    ckA.setChecked(true);
                    break;
                case "B":
                    ckB.setChecked(true);
                    break;
                case "C":
                    ckC.setChecked(true);
                    break;
                case "D":
                    ckD.setChecked(true);
                    break;
            }
        }
        // Each click handler records its option when the box becomes checked and unchecks the
        // other three, so only one option stays selected. Unchecking clears selectAnswer to an
        // empty string. The same pattern repeats for B, C and D.
        ckA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox ck = (CheckBox) v;
                if (ck.isChecked()) {
                    data.setSelectAnswer("A");
                    ckB.setChecked(false);
                    ckC.setChecked(false);
                    ckD.setChecked(false);
                } else {
                    data.setSelectAnswer("");
                }
            }
        });

        ckB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox ck = (CheckBox) v;
                if (ck.isChecked()) {
                    data.setSelectAnswer("B");
                    ckA.setChecked(false);
                    ckC.setChecked(false);
                    ckD.setChecked(false);
                } else {
                    data.setSelectAnswer("");
                }
            }
        });
        ckC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox ck = (CheckBox) v;
                if (ck.isChecked()) {
                    data.setSelectAnswer("C");
                    ckB.setChecked(false);
                    ckA.setChecked(false);
                    ckD.setChecked(false);
                } else {
                    data.setSelectAnswer("");
                }
            }
        });
        ckD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox ck = (CheckBox) v;
                if (ck.isChecked()) {
                    data.setSelectAnswer("D");
                    ckB.setChecked(false);
                    ckC.setChecked(false);
                    ckA.setChecked(false);
                } else {
                    data.setSelectAnswer("");

                }
            }
        });

    }

    /**
     * Anything other than A, B or C marks D.
     */
    public void setRightCheck(String answer, ViewHolder holder) {
        // Only the icon changes here; the box's checked state is left as it is.
        if (answer.equals("A")) {
            CheckBox vewA = holder.getView(R.id.ck_a);
            vewA.setButtonDrawable(R.drawable.ic_reply_right);

        } else if (answer.equals("B")) {
            CheckBox vewB = holder.getView(R.id.ck_b);
            vewB.setButtonDrawable(R.drawable.ic_reply_right);
        } else if (answer.equals("C")) {
            CheckBox vewC = holder.getView(R.id.ck_c);
            vewC.setButtonDrawable(R.drawable.ic_reply_right);

        } else {
            CheckBox vewD = holder.getView(R.id.ck_d);
            vewD.setButtonDrawable(R.drawable.ic_reply_right);

        }
    }
}
