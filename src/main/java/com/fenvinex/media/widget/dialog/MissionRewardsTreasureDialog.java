/*
 * Treasure-chest reward dialog. Tapping iv_treasure_open calls gainTaskTreasureReward with the
 * task id from the arguments. The showTreasure callback hides both chest images, shows ll_opened
 * and writes the amount followed by "融币". There is no open-once flag, so each tap sends a request
 * while the open image is still visible.
 */
package com.fenvinex.media.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.TaskContract;
import com.fenvinex.media.widget.CardView;
import com.fenvinex.media.widget.EggView;
import com.daltelor.widget.dialog.BaseDialogFragment;

public class MissionRewardsTreasureDialog extends BaseDialogFragment<TaskContract.TaskView, TaskContract.TaskPresenter> implements TaskContract.TaskView {
    @BindView(R.id.iv_treasure_open)
    ImageView iv_treasure_open;
    @BindView(R.id.iv_treasure)
    ImageView iv_treasure;

    @BindView(R.id.tv_card_amount)
    TextView tv_card_amount;
    @BindView(R.id.ll_opened)
    LinearLayout ll_opened;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * Static and set by newInstance. The latest call applies to every instance, so each instance
     * reads its own id from the arguments.
     */
    static String userTaskId;

    public static MissionRewardsTreasureDialog newInstance(String userTask) {
        Bundle bundle = new Bundle();
        userTaskId = userTask;
        bundle.putString("userTaskId", userTask);
        MissionRewardsTreasureDialog fragment = new MissionRewardsTreasureDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_treasure;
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
     * The card and egg callbacks are unused here.
     */
    @Override
    public void showCard(String amount, CardView cardview) {

    }

    @Override
    public void showEgg(String amount, EggView eggview) {

    }

    /**
     * Hiding iv_treasure_open also removes the only view that requests the reward, so afterwards
     * only iv_close responds. Example: amount "20" displays "20融币".
     */
    @Override
    public void showTreasure(String amount) {
        iv_treasure.setVisibility(View.GONE);
        iv_treasure_open.setVisibility(View.GONE);
        ll_opened.setVisibility(View.VISIBLE);
        tv_card_amount.setText(amount + "融币");
    }

    @OnClick({R.id.iv_treasure_open, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_treasure_open:
                presenter.gainTaskTreasureReward(getArguments().getString("userTaskId"));
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
