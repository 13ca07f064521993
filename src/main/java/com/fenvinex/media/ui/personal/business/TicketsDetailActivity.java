/*
 * Shows one ticket's details. initView reads the "type" and "id" extras and asks the presenter for
 * the ticket, and showTicketDetails fills the bound views from the returned bean. The intent's
 * type chooses unused or used styling. The bean's ticket type and duration type choose the wording
 * of the amount row and the validity row.
 */
package com.fenvinex.media.ui.personal.business;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.BusinessTicketDetailBean;
import com.fenvinex.media.contract.TicketsDetailContract;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;

public class TicketsDetailActivity extends BaseActivity<TicketsDetailContract.TicketsDetailView, TicketsDetailContract.TicketsDetailPresenter> implements TicketsDetailContract.TicketsDetailView {
    @Override
    protected int initLayoutId() {
        return R.layout.activity_tickets_detail;
    }

    @Override
    protected void initView() {
        setPageTitle("查看详情");
        // type has to be set before the request returns, because showTicketDetails reads it. A
        // missing extra gives 0, which falls into the used-style branch.
        type = getIntent().getIntExtra("type", 0);
        String id = getIntent().getStringExtra("id");
        // The id is passed to the presenter unchecked, even when the extra is missing.
        presenter.getTicketDetails(id);
    }

    @Override
    protected TicketsDetailContract.TicketsDetailPresenter initPresenter() {
        return new TicketsDetailContract.TicketsDetailPresenter();
    }
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_used)
    ImageView ivUsed;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title2_content)
    TextView tvTitle2Content;
    @BindView(R.id.tv_win_time)
    TextView tvWinTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_coupon_type)
    TextView tvCouponType;
    @BindView(R.id.layout_title_info)
    LinearLayout layoutTitleInfo;
    /**
     * Set once from the intent; only the value 1 gets unused styling.
     */
    int type = 0;
    @Override
    public void showTicketDetails(BusinessTicketDetailBean ticketDetailBean) {
        // A null bean leaves every view as the layout defined it.
        if(ticketDetailBean==null){
            return;
        }

        // The avatar is loaded only when there is a non-empty URL; otherwise ivHead keeps its
        // layout image.
        if(!TextUtils.isEmpty(ticketDetailBean.getHeadPortrait())){
            GlideHelper.with(mContext,ticketDetailBean.getHeadPortrait(),0).into(ivHead);
        }

        tvName.setText(ticketDetailBean.getNickName());
        if(type==1){//未使用
           tvUseTime.setText("暂未使用");
            tvCode.setTextColor(Color.parseColor("#FF6103"));
            ivUsed.setVisibility(View.GONE);
        }else{//已使用
            tvUseTime.setText(ticketDetailBean.getUsedTime());
            tvCode.setTextColor(Color.parseColor("#333333"));
            ivUsed.setVisibility(View.VISIBLE);
        }

        // The ticket number is appended directly after the label text, with no separator.
        tvCode.setText("券码"+ticketDetailBean.getTicketNo());
        if(ticketDetailBean.getTicketType()==1){ //代金券

            // The price feeds both rows. For example, a price of 50 gives "50元店铺红包" as the title
            // and "￥50" as the amount.
            tvTitle1.setText(ticketDetailBean.getTicketPrice()+"元店铺红包");
            tvTitle2.setText("·抵扣金额");
            tvTitle2Content.setText("￥"+ticketDetailBean.getTicketPrice());
            tvCouponType.setText("代金券");
        }else{//兑换券
             tvTitle1.setText(ticketDetailBean.getTicketName());
            tvTitle2.setText("·奖品名称");
            tvTitle2Content.setText(ticketDetailBean.getPrizeName());
            tvCouponType.setText("兑换券");

        }
        tvWinTime.setText(ticketDetailBean.getCreateTime());
        // Duration type 1 shows a day count from the win, so 7 reads "中奖即日起7天内有效". Any other value
        // shows the begin and end times joined by a hyphen.
        if(ticketDetailBean.getDurationType()==1){
            tvTime.setText("中奖即日起"+ticketDetailBean.getFixedDays()+"天内有效");
        }else{
            tvTime.setText(ticketDetailBean.getBeginTime()+"-"+ticketDetailBean.getEndTime());
        }
        tvRule.setText(ticketDetailBean.getRule());
    }
}
