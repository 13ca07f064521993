/*
 * Shows the signed-in user's personal page: the name and avatar cached in SPManager, counters and
 * an unread badge from the presenter, and entries that appear only for certain roles, such as
 * promotion, business and ticket write-off. Clicks on the bound rows go through one switch that
 * mostly starts other activities, and a few of those clicks depend on state the presenter
 * delivered earlier. Each start asks the presenter for statistics and for coin and identity data.
 * The answers come back through the PersonalView callbacks, which store mStatisBean, isHaveLisence
 * and storeId for later clicks. Ticket write-off runs as a chain: a camera permission check, a
 * scanner launched with request code 291, the result handled in onActivityResult, a presenter
 * call, and finally a result dialog that can reopen the scanner.
 */
package com.fenvinex.media.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.MainActivity;
import com.fenvinex.media.R;
import com.fenvinex.media.contract.PersonalContract;
import com.fenvinex.media.dialog.TipSettingDialog;
import com.fenvinex.media.model.SignStatusBean;
import com.fenvinex.media.model.StatisticsBean;
import com.fenvinex.media.model.StoreBean;
import com.fenvinex.media.ui.community.CommunityMineActivity;
import com.fenvinex.media.ui.live.advance.SubscribeActivity;
import com.fenvinex.media.ui.local.LocalPublishFnsActivity;
import com.fenvinex.media.ui.news.CollectListActivity;
import com.fenvinex.media.ui.news.CommentListActivity;
import com.fenvinex.media.ui.nonstop.NonStopMyActivity;
import com.fenvinex.media.ui.personal.AboutUsActivity;
import com.fenvinex.media.ui.personal.authentication.AuthenticationActivity;
import com.fenvinex.media.ui.personal.business.BusinessActivity;
import com.fenvinex.media.ui.personal.comment.CommentActivity;
import com.fenvinex.media.ui.personal.invite.InviteActivity;
import com.fenvinex.media.ui.personal.invoiceLottery.InvoiceLotteryActivity;
import com.fenvinex.media.ui.personal.label.LabelActivity;
import com.fenvinex.media.ui.personal.message.MessageActivity;
import com.fenvinex.media.ui.personal.order.OrderListActivity;
import com.fenvinex.media.ui.personal.promotion.PromotionActivity;
import com.fenvinex.media.ui.personal.setting.FeedbackActivity;
import com.fenvinex.media.ui.personal.setting.SettingActivity;
import com.fenvinex.media.ui.personal.setting.UserInfoActivity;
import com.fenvinex.media.ui.personal.shoppingcar.ShoppingCarActivity;
import com.fenvinex.media.ui.personal.wishorder.WishOrderActivity;
import com.fenvinex.media.ui.personal.work.WorkActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.util.ClickUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;

import zxinglibrary.android.CaptureActivity;
import zxinglibrary.bean.ZxingConfig;

public class PersonalFragment extends BaseFragment<PersonalContract.PersonalView, PersonalContract.PersonalPresenter>
        implements PersonalContract.PersonalView {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.layout_userInfo)
    RelativeLayout layoutUserInfo;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.layout_setting)
    LinearLayout layoutSetting;
    @BindView(R.id.layout_business)
    LinearLayout layoutBusiness;
    @BindView(R.id.layout_about_us)
    LinearLayout layoutAboutUs;
    @BindView(R.id.layout_invite)
    LinearLayout layoutInvite;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.layout_collection)
    LinearLayout layoutCollection;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.layout_browse)
    LinearLayout layoutBrowse;
    @BindView(R.id.layout_authentication)
    LinearLayout layoutAuthentication;
    @BindView(R.id.tv_business_certification)
    TextView tvBusinessCertification;
    @BindView(R.id.tv_promotion_certification)
    TextView tvPromotionCertification;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.layout_promotion)
    LinearLayout layoutPromotion;
    @BindView(R.id.tv_write_off)
    TextView tvWriteOff;

    /**
     * Holds the last statistics delivered to showStatisticsNum and is null until the first one
     * arrives; the message click reads unread counts from it.
     */
    private StatisticsBean mStatisBean;

    /**
     * Only showBusinessInfo sets this. It stays false until then, so tapping the business row
     * shows TipSettingDialog type 2 instead of opening BusinessActivity.
     */
    boolean isHaveLisence;
    /**
     * Taken from the last StoreBean that had a non-empty business license; an empty license leaves
     * the previous value in place.
     */
    String storeId;

    @Override
    protected void initView() {
        // The avatar and name come from the SPManager cache, not from the presenter; onStart
        // repeats both steps so newer cached values appear.
        GlideHelper.with(mContext, SPManager.getString(mContext, "sp_photo", ""), 0).into(ivHead);
        tvName.setText(SPManager.getString(mContext, "sp_name", ""));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void sendRequest() {
        // Asks only for statistics here; onStart also requests the coin number and identity.
        presenter.getStatisticsNum();
    }

    @Override
    protected PersonalContract.PersonalPresenter initPresenter() {
        return new PersonalContract.PersonalPresenter();
    }


    @OnClick({R.id.iv_head, R.id.layout_userInfo, R.id.layout_setting, R.id.layout_label, R.id.layout_business, R.id.layout_about_us, R.id.layout_invite, R.id.layout_message, R.id.layout_collection, R.id.layout_comment, R.id.layout_browse, R.id.layout_authentication, R.id.layout_feedBack, R.id.layout_order, R.id.layout_release, R.id.layout_collect, R.id.layout_promotion, R.id.layout_arrive,
            R.id.layout_appointment, R.id.layout_community, R.id.layout_work, R.id.tv_money, R.id.layout_lottery, R.id.layout_customerService, R.id.layout_store_car, R.id.tv_write_off})
    public void onViewClicked(View view) {
        // Each bound id maps to a single action; iv_head is in the click list, so it takes the
        // click but does nothing.
        switch (view.getId()) {
            case R.id.iv_head:
                break;
            case R.id.layout_userInfo:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
            case R.id.layout_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.layout_label:
                startActivity(new Intent(mContext, LabelActivity.class));
                break;
            case R.id.layout_business:
                // isHaveLisence reflects the most recent showBusinessInfo call and is false if
                // none has happened yet.
                if (isHaveLisence) {
                    startActivity(new Intent(mContext, BusinessActivity.class));
                } else {
                    TipSettingDialog.newInstance(2).show(getFragmentManager(), "");
                }
                break;
            case R.id.layout_about_us:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.layout_invite:
                startActivity(new Intent(mContext, InviteActivity.class));
                break;
            case R.id.layout_collection:
                startActivity(new Intent(mContext, CollectListActivity.class));
                break;
            case R.id.layout_comment:
                startActivity(new Intent(mContext, CommentActivity.class));
                break;
            case R.id.layout_browse:
                Intent intent = new Intent(mContext, CommentListActivity.class);
                // Browse history reuses CommentListActivity and tells it apart by the BaseArgument
                // value 2 passed under the key "argument".
                intent.putExtra("argument", new BaseArgument(2));
                startActivity(intent);
                break;
            case R.id.layout_authentication:
                startActivity(new Intent(mContext, AuthenticationActivity.class));
                break;
            case R.id.layout_feedBack:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.layout_message:
                Intent msgIntent = new Intent(mContext, MessageActivity.class);
                // statistics may not have arrived yet
                if (mStatisBean != null) {
                    // Logistics and system unread counts go under separate keys, system_logi and
                    // system_msg; without statistics the intent carries neither.
                    msgIntent.putExtra("system_logi", mStatisBean.getUnreadLogistics());
                    msgIntent.putExtra("system_msg", mStatisBean.getUnreadSystem());
                }
                startActivity(msgIntent);
                break;
            case R.id.layout_order:
                startActivity(new Intent(mContext, OrderListActivity.class));
                break;
            case R.id.layout_release:
                startActivity(new Intent(mContext, LocalPublishFnsActivity.class));
                break;
            case R.id.layout_collect:
                startActivity(new Intent(mContext, WishOrderActivity.class));
                break;
            case R.id.layout_promotion:
                startActivity(new Intent(mContext, PromotionActivity.class));
                break;
            case R.id.layout_arrive:
                startActivity(new Intent(mContext, NonStopMyActivity.class));
                break;
            case R.id.layout_appointment:
                // Starts SubscribeActivity only when ClickUtil.isFastClick returns true; any other
                // tap is dropped.
                if (ClickUtil.isFastClick()) {
                    startActivity(new Intent(mContext, SubscribeActivity.class));
                }
                break;
            case R.id.layout_community:
                startActivity(new Intent(mContext, CommunityMineActivity.class));
                break;
            case R.id.layout_work:
                startActivity(new Intent(mContext, WorkActivity.class));
                break;
            case R.id.tv_money:
                // The cast requires the host activity to be MainActivity, and the null check
                // covers a fragment that is no longer attached.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.goMoneyFragment();
                }
                break;
            case R.id.layout_lottery:
                startActivity(new Intent(mContext, InvoiceLotteryActivity.class));
                break;
            case R.id.layout_customerService:
                // ACTION_DIAL only puts the number in the dialer and the user places the call, so
                // no call permission is requested.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "00000000000");
                phoneIntent.setData(data);
                startActivity(phoneIntent);
                break;
            case R.id.layout_store_car:
                startActivity(new Intent(mContext, ShoppingCarActivity.class));
                break;
            case R.id.tv_write_off:
                // Uses the same entry point as the result dialogs in showWriteOffTicket, so the
                // permission check runs again on every tap.
                gotoWriteOffTicket();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs on every start, coming back from another screen reloads the counts and
        // role flags.
        presenter.getStatisticsNum();
        presenter.getCoinNumAndIdentity();
        GlideHelper.with(mContext, SPManager.getString(mContext, "sp_photo", ""), 0).into(ivHead);
        // Reapplies the cached name and avatar so values saved to SPManager after initView are
        // shown.
        tvName.setText(SPManager.getString(mContext, "sp_name", ""));
    }


    @Override
    public void showStatisticsNum(StatisticsBean statisticsBean) {
        tvCollection.setText(String.valueOf(statisticsBean.getCollectNum()));
        tvComment.setText(String.valueOf(statisticsBean.getAppraiseNum()));
        tvBrowse.setText(String.valueOf(statisticsBean.getHistoryNum()));
        tvRelease.setText(String.valueOf(statisticsBean.getForumNum()));

        // The badge is hidden at 0, shows the number from 1 to 98, and shows "99+" from 99 up; for
        // example, 98 shows "98" while 99 and 150 both show "99+".
        if (statisticsBean.getUnreadMsgNum() != 0) {
            tvMsgCount.setVisibility(View.VISIBLE);
            if (statisticsBean.getUnreadMsgNum() < 99)
                tvMsgCount.setText(String.valueOf(statisticsBean.getUnreadMsgNum()));
            else
                tvMsgCount.setText("99+");

        } else
            tvMsgCount.setVisibility(View.GONE);
        // Stored after the views are updated so the message click can pass its unread counts.
        mStatisBean = statisticsBean;
    }


    @Override
    public void showCoinNumAndIdentity(SignStatusBean bean) {
        // Returns early when the bound view is null, which also skips the promotion and business
        // views below.
        if (tvMoney == null)
            return;

        // The text is the prefix label followed by the raw rbNumber value.
        tvMoney.setText("融币" + bean.getRbNumber());

        /*推广员显示认证入口*/
        if (bean.getSalesStatus() == 1) {
            // This method only makes these entries visible and never hides them, so a later
            // response with a status other than 1 leaves them as they were.
            layoutPromotion.setVisibility(View.VISIBLE);
        }
        /*商家认证显示认证入口*/
        if (bean.getShopStatus() == 1) {
            layoutBusiness.setVisibility(View.VISIBLE);
            // A shop status of 1 also shows the write-off button, which leads to
            // gotoWriteOffTicket.
            tvWriteOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBusinessInfo(StoreBean StoreBean) {
        // TextUtils.isEmpty treats null and "" the same, so both clear the flag;
        // tvBusinessCertification is only ever shown here, never hidden.
        if (TextUtils.isEmpty(StoreBean.getBusinessLicense())) {
            isHaveLisence = false;
        } else {
            isHaveLisence = true;
            tvBusinessCertification.setVisibility(View.VISIBLE);
            storeId = StoreBean.getId();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                Log.d(TAG, "onActivityResult: "+content);
                // The decoded text goes to the presenter unchanged, and the outcome comes back
                // through showWriteOffTicket.
                presenter.writeOffTicket(content);
            }
        }
    }

    public void gotoWriteOffTicket() {
        // Without camera permission this only requests it, with code 100, and returns. Nothing in
        // this class reacts to the permission result, so the user has to tap write-off again to
        // open the scanner.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            /*ZxingConfig是配置类*/
            ZxingConfig config = new ZxingConfig();
            config.setShowbottomLayout(false);//底部布局（包括闪光灯和相册）
            config.setShowAlbum(false);//不显示从相册选择图片
            // The scanner reads its settings from the extra named zxingConfig.
            intent.putExtra("zxingConfig", config);
            startActivityForResult(intent, 291);
        }
    }

    @Override
    public void showWriteOffTicket(int status) {
        // Status 1 selects dialog type 3 and any other value selects type 4; both listeners call
        // gotoWriteOffTicket, so either dialog can start another scan.
        if (status == 1) {
            TipSettingDialog dialog = TipSettingDialog.newInstance(3);
            dialog.setOnClickListener(new TipSettingDialog.OnClickListener() {
                @Override
                public void toWriteOffTicket() {
                    gotoWriteOffTicket();
                }
            });
            dialog.show(getFragmentManager(), "");
        } else {
            TipSettingDialog dialog = TipSettingDialog.newInstance(4);
            dialog.setOnClickListener(new TipSettingDialog.OnClickListener() {
                @Override
                public void toWriteOffTicket() {
                    gotoWriteOffTicket();
                }
            });
            dialog.show(getFragmentManager(), "");
        }
    }

    public void registerHuanXin() {
        // The stored phone serves as both username and password; if no phone is stored, both are
        // empty strings.
        String phone = SPManager.getString(mContext, "sp_phone", "");
        ChatClient.getInstance().register(phone, phone, new Callback() {
            @Override
            public void onSuccess() {
                // The credentials are saved before calling loginHx because loginHx reads them back
                // from SPManager.
                SPManager.saveString(mContext, "sp_hx_name", phone);
                SPManager.saveString(mContext, "sp_hx_pwd", phone);
                loginHx();
            }

            @Override
            public void onError(int i, String s) {
                // Error code 203 is the only error that still goes on to login. Nothing is saved
                // on that path, so loginHx uses whatever sp_hx_name and sp_hx_pwd already hold;
                // every other error is ignored.
                if (i == 203) {
                    loginHx();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void loginHx() {
        // An existing session skips login and opens the helpdesk chat directly; both branches
        // build the same chat intent.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            startActivity(new IntentBuilder(mContext)
                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                    .setTitleName("我的客服")
                    .build());

        } else {
            // Logs in with the saved credentials. On failure it only logs the code and message,
            // and no screen opens.
            ChatClient.getInstance().login(SPManager.getString(mContext, "sp_hx_name", ""), SPManager.getString(mContext, "sp_hx_pwd", ""), new Callback() {
                @Override
                public void onSuccess() {
                    Intent intent = new IntentBuilder(mContext)
                            .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                            .setTitleName("我的客服")
                            .build();
                    startActivity(intent);
                }

                @Override
                public void onError(int i, String s) {
                    // The log line joins the error code and message with no separator.
                    Log.e("环信", i + s);
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });
        }
    }
}
