/*
 * Shows the user's coin balance, a daily sign-in button and a two-tab list of tickets (valid and
 * used), with a MoneyFragmentContract presenter doing the requests. sendRequest and onResume ask
 * the presenter for the sign-in status and one ticket list, and the presenter answers through the
 * show* callbacks, which fill the text views and the adapters. The selected tab is kept only as
 * the adapter currently set on rvData. Whether the user has signed in is kept only as the text of
 * tvSignIn, so click handling and refreshes read that state back from these views.
 */
package com.fenvinex.media.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.InvalidTicketsAdapter;
import com.fenvinex.media.adapter.ValidTicketsAdapter;
import com.fenvinex.media.contract.MoneyFragmentContract;
import com.fenvinex.media.dialog.SignInDialog;
import com.fenvinex.media.model.SignInBean;
import com.fenvinex.media.model.SignStatusBean;
import com.fenvinex.media.model.TicketsBean;
import com.fenvinex.media.ui.rongbi.CashCouponActivity;
import com.fenvinex.media.ui.rongbi.CashCouponUseDetailActivity;
import com.fenvinex.media.ui.rongbi.CoinExplainActivity;
import com.fenvinex.media.ui.rongbi.CoinRecordListActivity;
import com.fenvinex.media.ui.rongbi.WebViewActivity;
import com.fenvinex.media.widget.dialog.MissionRewardsCardDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsEggDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

import java.util.List;

public class MoneyFragment extends BaseFragment<MoneyFragmentContract.MoneyFragmentView, MoneyFragmentContract.MoneyFragmentPresenter> implements MoneyFragmentContract.MoneyFragmentView {

    @BindView(R.id.layout_signin)
    RelativeLayout layoutSignin;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_available)
    TextView tvAvailable;
    @BindView(R.id.view_available)
    View viewAvailable;
    @BindView(R.id.layout_available)
    LinearLayout layoutAvailable;
    @BindView(R.id.tv_unavailable)
    TextView tvUnavailable;
    @BindView(R.id.view_unavailable)
    View viewUnavailable;
    @BindView(R.id.layout_unavailable)
    LinearLayout layoutUnavailable;
    @BindView(R.id.layout_num)
    LinearLayout layoutNum;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.tv_money_num)
    TextView tvMoneyNum;
    @BindView(R.id.tv_signIn)
    TextView tvSignIn;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Both adapters are created once in initView and swapped on rvData. onResume tells the open
     * tab apart by comparing rvData's adapter to invalidTicketsAdapter by identity, so replacing
     * either instance later would break that check.
     */
    ValidTicketsAdapter validTicketsAdapter;
    InvalidTicketsAdapter invalidTicketsAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_money;
    }

    @Override
    protected void initView() {

        validTicketsAdapter = new ValidTicketsAdapter(mContext);
        invalidTicketsAdapter = new InvalidTicketsAdapter(mContext);

        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // 设置默认 可使用的馅饼列表
        rvData.setAdapter(validTicketsAdapter);

        // 可使用的馅饼列表 点击item 跳转
        validTicketsAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            Intent intent = new Intent(mContext, CashCouponActivity.class);
            // The coupon screen gets the ticket id wrapped in a BaseArgument under "argument",
            // while the used-ticket detail screen below gets the raw id under "ticketId", so each
            // target reads a different key and type.
            intent.putExtra("argument", new BaseArgument(validTicketsAdapter.getItem(position).getId()));
            startActivity(intent);
        });

        // 已经使用的馅饼列表 点击item 跳转
        invalidTicketsAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            Intent intent = new Intent(mContext, CashCouponUseDetailActivity.class);
            intent.putExtra("ticketId", invalidTicketsAdapter.getItem(position).getId());
            startActivity(intent);
        });

    }

    /**
     * List type 1 is requested first because initView sets validTicketsAdapter as the default
     * adapter, so the data matches the tab shown.
     */
    @Override
    protected void sendRequest() {

        // 获取签到状态
        presenter.getSignStatus();

        // 默认请求可使用的馅饼列表
        presenter.getTicketsList(1);
    }

    /**
     * Status and the ticket list of the selected tab are requested again on every resume.
     */
    @Override
    public void onResume() {

        // 获取签到状态
        presenter.getSignStatus();

        // 获取当前标签的馅饼列表
        presenter.getTicketsList(rvData.getAdapter() == invalidTicketsAdapter ? 2 : 1);

        super.onResume();
    }


    @Override
    protected MoneyFragmentContract.MoneyFragmentPresenter initPresenter() {
        return new MoneyFragmentContract.MoneyFragmentPresenter();
    }

    @Override
    public void showSignStatus(SignStatusBean signStatusBean) {
        // A null bean leaves the balance and the button text unchanged.
        if (signStatusBean != null) {
            tvMoneyNum.setText(String.valueOf(signStatusBean.getRbNumber()));
            // Status 0 sets the exact unsigned text that onViewClicked compares against before
            // sending a sign-in; any other status shows the signed text.
            if (signStatusBean.getSignStatus() == 0) {
                tvSignIn.setText("签到领融币");
            } else {
                tvSignIn.setText("已签到");
            }
        }
    }

    @Override
    public void showSignIn(SignInBean signInBean) {

        // When the sign-in itself grants no coins and the stored "taskStatus" preference is
        // nonzero, rewards come from the task list instead of the sign-in dialog. For example,
        // rbAdd 0 with taskStatus 1 takes the task path, while rbAdd 5 takes the dialog path
        // whatever taskStatus holds.
        if (signInBean.getRbAdd() == 0 && SPManager.getInt(mContext, "taskStatus", 0) != 0) {
            // 去弹出提示框

            if (getFragmentManager() != null && signInBean.getTasks() != null) {
                // Tasks are walked from last to first. Each task with method 4, 5 or 2 opens its
                // own dialog, all under the same tag, so several dialogs can be shown in turn.
                // Method 1 only shows a toast with the coin amount, and other methods do nothing.
                // The balance text is not updated on this path.
                for (int i = signInBean.getTasks().size() - 1; i >= 0; i--) {
                    // 卡牌  4
                    if (signInBean.getTasks().get(i).getObtainMethod() == 4) {
                        MissionRewardsCardDialog.newInstance(signInBean.getTasks().get(i).getUserTaskId()).show(getFragmentManager(), "MissionRewardsCardDialog");
                        // 彩蛋 5
                    } else if (signInBean.getTasks().get(i).getObtainMethod() == 5) {
                        MissionRewardsEggDialog.newInstance(signInBean.getTasks().get(i).getUserTaskId()).show(getFragmentManager(), "MissionRewardsCardDialog");
                        // 宝箱 2
                    } else if (signInBean.getTasks().get(i).getObtainMethod() == 2) {
                        MissionRewardsTreasureDialog.newInstance(signInBean.getTasks().get(i).getUserTaskId()).show(getFragmentManager(), "MissionRewardsCardDialog");
                        // 融币 1
                    } else if (signInBean.getTasks().get(i).getObtainMethod() == 1) {
                        CustomToast.showIconToast(mContext, signInBean.getTasks().get(i).getRbAdd() + "融币", R.drawable.ic_mission_rewards_egg_currency);
                    }
                }
            }
        } else {
            // This dialog goes through the child fragment manager, unlike the task dialogs above.
            SignInDialog.newInstance(signInBean.getRbAdd()).show(getChildFragmentManager(), "");

            tvMoneyNum.setText(String.valueOf(signInBean.getRbNumber()));
        }
        // Set on both paths, so a second tap on the button reaches the already-signed toast
        // instead of another request.
        tvSignIn.setText("已签到");
    }

    @Override
    public void showTicketsNum(int validNum, int invalidNum) {
        // Each count is passed to String.format with a string resource as the format, so these
        // resources must be format strings that take the count as their argument.
        tvAvailable.setText(String.format(getResString(R.string.valid_tickets_num), validNum));
        tvUnavailable.setText(String.format(getResString(R.string.invalid_tickets_num), invalidNum));
    }


    @Override
    public void showValidTickets(List<TicketsBean.ValidTickets> ticketsBeans) {
        // Only a non-null empty list shows the no-data text. A null list goes to the else branch
        // and is handed to the adapter as it is.
        if (ticketsBeans != null && ticketsBeans.size() == 0) {
            rvData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            rvData.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            validTicketsAdapter.setDatas(ticketsBeans);
        }
    }

    @Override
    public void showInvalidTickets(List<TicketsBean.InvalidTickets> ticketsBeans) {
        // Uses the same rvData and tvNoData as the valid list, so whichever list arrives last
        // decides their visibility.
        if (ticketsBeans != null && ticketsBeans.size() == 0) {
            rvData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            rvData.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            invalidTicketsAdapter.setDatas(ticketsBeans);
        }
    }

    @OnClick({R.id.iv_welfare, R.id.layout_available, R.id.layout_unavailable, R.id.tv_money_num, R.id.tv_signIn, R.id.iv_lucky, R.id.tv_description})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_welfare:
                //福利汇总
                Intent intent3 = new Intent(mContext, WebViewActivity.class);
                // Both the welfare summary and the lucky draw open WebViewActivity with type 1.
                // Only the "state" extra, "2" here and "1" below, tells the two pages apart.
                intent3.putExtra("type", 1);
                intent3.putExtra("state", "2");
                startActivity(intent3);
                break;
            case R.id.iv_lucky:
                //幸运抽奖
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                intent2.putExtra("type", 1);
                intent2.putExtra("state", "1");
                startActivity(intent2);
                break;
            case R.id.tv_description:
                //融币说明
                startActivity(new Intent(mContext, CoinExplainActivity.class));
                break;

            case R.id.tv_money_num:
                //融币明细
                startActivity(new Intent(mContext, CoinRecordListActivity.class));
                break;

            case R.id.tv_signIn:
                // 签到领融币
                if (tvSignIn.getText().toString().equals("签到领融币")) {
                    // 签到
                    presenter.signIn();
                } else {
                    CustomToast.showNonIconToast(mContext, "今日已签到");
                }
                break;

            case R.id.layout_available:
                // 可使用的馅饼
                tvAvailable.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvUnavailable.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewAvailable.setVisibility(View.VISIBLE);
                viewUnavailable.setVisibility(View.INVISIBLE);
                rvData.setAdapter(validTicketsAdapter);
                presenter.getTicketsList(1);
                break;

            case R.id.layout_unavailable:
                // 已使用的馅饼
                tvUnavailable.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAvailable.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewAvailable.setVisibility(View.INVISIBLE);
                viewUnavailable.setVisibility(View.VISIBLE);
                rvData.setAdapter(invalidTicketsAdapter);
                presenter.getTicketsList(2);
                break;
        }
    }
}
