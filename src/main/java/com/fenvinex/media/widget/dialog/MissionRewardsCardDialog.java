/*
 * Reward dialog with three cards, one of which the user picks. A tap sends this instance's task id
 * and the tapped CardView to gainTaskReward. The showCard callback then opens a card with the
 * amount through open. Once isOpen is set, it blocks both further requests and further openings.
 * Only iv_close dismisses, since outside taps are ignored.
 */
package com.fenvinex.media.widget.dialog;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.TaskContract;
import com.fenvinex.media.widget.CardView;
import com.fenvinex.media.widget.EggView;
import com.daltelor.widget.dialog.BaseDialogFragment;

public class MissionRewardsCardDialog extends BaseDialogFragment<TaskContract.TaskView, TaskContract.TaskPresenter> implements TaskContract.TaskView {
    @BindView(R.id.card1)
    CardView card1;
    @BindView(R.id.card2)
    CardView card2;
    @BindView(R.id.card3)
    CardView card3;
    /**
     * Set by open on the first reveal and never cleared here, so one instance reveals at most one
     * card.
     */
    private boolean isOpen = false;

    /**
     * Static and set by newInstance. The latest newInstance call applies to every instance, so
     * each instance reads its own id from the arguments, which are also restored after recreation.
     */
    static String userTaskId;

    public static MissionRewardsCardDialog newInstance(String userTask) {
        Bundle bundle = new Bundle();
        userTaskId = userTask;
        bundle.putString("userTaskId", userTask);
        MissionRewardsCardDialog fragment = new MissionRewardsCardDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_mission_rewards_card;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected TaskContract.TaskPresenter initPresenter() {
        return new TaskContract.TaskPresenter();
    }


    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    /**
     * Goes through open, so any call after a card is already open changes nothing.
     */
    @Override
    public void showCard(String amount, CardView cardview) {
        open(cardview, amount);
    }

    /**
     * The egg and treasure callbacks of the shared TaskView contract do nothing in this dialog.
     */
    @Override
    public void showEgg(String amount, EggView eggview) {

    }

    @Override
    public void showTreasure(String amount) {

    }




    @OnClick({R.id.card1, R.id.card2, R.id.card3, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card1:
                // isOpen is only set when showCard arrives. Until then, each quick tap on any card
                // still sends its own request.
                if (isOpen) {
                    return;
                }
                presenter.gainTaskReward(getArguments().getString("userTaskId"),card1);
                break;
            case R.id.card2:
                if (isOpen) {
                    return;
                }
                presenter.gainTaskReward(getArguments().getString("userTaskId"),card2);
                break;
            case R.id.card3:
                if (isOpen) {
                    return;
                }
                presenter.gainTaskReward(getArguments().getString("userTaskId"),card3);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * isOpen is set before cardview.open, so a repeated call returns at the guard. The amount is
     * written after the card opens.
     */
    void open(CardView cardview, String amount) {
        if (isOpen) {
            return;
        }
        isOpen = true;
        cardview.open();
        cardview.setMsg(amount);
    }
}
