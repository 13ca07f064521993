/*
 * Egg version of the task reward dialog, with three EggViews for the user to choose from. A tap
 * sends this instance's task id and the chosen egg to gainTaskeggReward. The showEgg callback then
 * opens an egg and writes the amount on it. isOpen, set on the first opening, stops both later
 * requests and later openings. Only iv_close dismisses.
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

public class MissionRewardsEggDialog extends BaseDialogFragment<TaskContract.TaskView, TaskContract.TaskPresenter> implements TaskContract.TaskView {
    @BindView(R.id.egg1)
    EggView egg1;
    @BindView(R.id.egg2)
    EggView egg2;
    @BindView(R.id.egg3)
    EggView egg3;

    /**
     * False until openEgg runs. After that, every egg tap returns early, and later openEgg calls
     * leave the views alone.
     */
    private boolean isOpen = false;
    /**
     * Static and set by newInstance. The latest call applies to every instance, so each instance
     * reads its own id from the arguments.
     */
    static String userTaskId;

    public static MissionRewardsEggDialog newInstance(String userTask) {
        Bundle bundle = new Bundle();
        userTaskId = userTask;
        bundle.putString("userTaskId", userTask);
        MissionRewardsEggDialog fragment = new MissionRewardsEggDialog();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Part of TaskView, but unused by this dialog.
     */
    @Override
    public void showCard(String amount, CardView cardview) {

    }

    /**
     * Forwards to openEgg, which ignores the call once an egg is open.
     */
    @Override
    public void showEgg(String amount, EggView eggview) {
        openEgg(eggview, amount);
    }

    @Override
    public void showTreasure(String amount) {

    }



    @Override
    protected int initLayoutId() {
        return R.layout.layout_mission_rewards_egg;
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


    @OnClick({R.id.egg1, R.id.egg2, R.id.egg3, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.egg1:
                // Checked on every tap but set only in openEgg. Taps made before the first showEgg
                // each still reach the presenter.
                if (isOpen) {
                    return;
                }
                presenter.gainTaskeggReward(getArguments().getString("userTaskId"), egg1);

                break;
            case R.id.egg2:
                if (isOpen) {
                    return;
                }
                presenter.gainTaskeggReward(getArguments().getString("userTaskId"), egg2);

                break;
            case R.id.egg3:
                if (isOpen) {
                    return;
                }
                presenter.gainTaskeggReward(getArguments().getString("userTaskId"), egg3);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * The flag is set first, then the egg opens and shows amount. A second call stops at the guard
     * and leaves the opened egg as it is.
     */
    void openEgg(EggView eggview, String amount) {
        if (isOpen) {
            return;
        }
        isOpen = true;
        eggview.open();
        eggview.setMsg(amount);
    }
}
