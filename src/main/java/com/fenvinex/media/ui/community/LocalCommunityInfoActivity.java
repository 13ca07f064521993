/*
 * Shows one community's header, join state and paged list of posts, acting as the view for
 * LocalCommunityInfoContract. The presenter pushes data in through showCommunityInfo,
 * updateListView, isLoadMore and stopRefreshOrLoadMore, and the activity calls back into it for
 * refresh, load-more, join, exit, dissolve and pin actions. showCommunityInfo stores needApply,
 * headUrl and roleType, which the later click handlers read, so those handlers act on the last
 * info received. The role also decides the bottom menu labels, and onMenuItemClick dispatches on
 * those exact strings, so a label changed in one place must change in the other. The intro is cut
 * to two lines with a trailing icon once layout shows it needs more.
 */
package com.fenvinex.media.ui.community;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.CommunityAdapter;
import com.fenvinex.media.contract.LocalCommunityInfoContract;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.dialog.NonStopDeleteDialog;
import com.fenvinex.media.model.CommunityDynamic;
import com.fenvinex.media.model.CommunityInfoBean;
import com.fenvinex.media.model.bean.CommunityDaoApi;
import com.fenvinex.media.ui.community.manager.CmyEditActivity;
import com.fenvinex.media.ui.community.manager.CmyMangerActivity;
import com.fenvinex.media.widget.BottomMenuDialog;
import com.fenvinex.media.widget.dialog.CommunityCodeDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.StringUtils;
import com.daltelor.widget.CenterAlignImageSpan;

import java.util.ArrayList;
import java.util.List;

public class LocalCommunityInfoActivity
        extends BaseActivity<LocalCommunityInfoContract.LocalCommunityInfoView, LocalCommunityInfoContract.LocalCommunityPresenter>
        implements LocalCommunityInfoContract.LocalCommunityInfoView, BottomMenuDialog.OnMenuItemClickListener,
        BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.ivCommunityHead)
    ImageView ivCommunityHead;
    @BindView(R.id.tvCommunityTitle)
    TextView tvCommunityTitle;
    @BindView(R.id.ivCommunityCode)
    ImageView ivCommunityCode;
    @BindView(R.id.tvCommunityPeopleNum)
    TextView tvCommunityPeopleNum;
    @BindView(R.id.tvJoin)
    TextView tvJoin;
    @BindView(R.id.tvCommunityIntro)
    TextView tvCommunityIntro;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rvDynamicData)
    RecyclerView rvDynamicData;
    @BindView(R.id.ibPost)
    ImageButton ibPost;
    @BindView(R.id.tvAllTitle)
    TextView tvAllTitle;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    CommunityAdapter communityAdapter;
    BottomMenuDialog bottomMenuDialog;
    /**
     * Menu labels for the toolbar's more button; rebuilt from scratch on every showCommunityInfo
     * call.
     */
    List<String> bottomMenuList;
    /**
     * Raw intro without the label prefix, passed whole to CommunityInfoIntroActivity when the
     * folded intro is tapped.
     */
    String communityIntro;
    /**
     * 1 means joining needs a written reason; any other value joins directly.
     */
    private int needApply;
    private String headUrl;
    /**
     * Role from the last info: -1 not joined, 0 member, 1 administrator, 2 owner, as the branches
     * in showCommunityInfo treat them.
     */
    private int roleType;
    /**
     * Kept so a later showCommunityInfo call can remove the previous listener instead of stacking
     * another one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener introLayoutListener;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_local_community_info;
    }

    @Override
    protected void initView() {
        tvAllTitle.getPaint().setFakeBoldText(true);
        bottomMenuList = new ArrayList<>();
        bottomMenuDialog = new BottomMenuDialog()
                .setOnMenuItemClickListener(this)
                .setShowDel(false)
                .setTitle("你可以对社群进行以下操作");
        // 设置标题
        setPageTitle("");
        // 下拉刷新
        swipeRefresh.setOnRefreshListener(() -> {
            // A pull-down reloads through the presenter; the spinner is stopped later in
            // stopRefreshOrLoadMore.
            presenter.onRefresh();
        });
        communityAdapter = new CommunityAdapter(mActivity);
        rvDynamicData.setAdapter(communityAdapter);
        communityAdapter.setOnItemClickListener((view, holder, position) -> {
            // Taps open the detail screen for the item at that adapter position.
            jumpActivity(position);
        });
        rvDynamicData.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected LocalCommunityInfoContract.LocalCommunityPresenter initPresenter() {
        return new LocalCommunityInfoContract.LocalCommunityPresenter();
    }

    @OnClick({R.id.tvCommunityPeopleNum, R.id.tvJoin, R.id.tvSearch, R.id.ibPost, R.id.ivCommunityCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCommunityPeopleNum:
                // A role above 0 (administrator or owner) is sent as community_type 0, everyone
                // else as -1; the community id is sent as an Integer.
                Intent intent = new Intent(mContext, CmyMangerActivity.class);
                //roleType>0为管理员
                intent.putExtra("community_type", roleType > 0 ? 0 : -1);
                intent.putExtra("community_name", Integer.valueOf(presenter.getCommunityId()));
                startActivity(intent);
                break;
            case R.id.tvJoin:
                // needApply 1 asks for a reason first, and the dialog's callback dismisses itself
                // and sends the typed text with the join request; any other value joins without a
                // reason.
                if (needApply == 1) {
                    NonStopDeleteDialog nonStopDeleteDialog = new NonStopDeleteDialog();
                    nonStopDeleteDialog.setCallBack(content -> {
                        nonStopDeleteDialog.dismiss();
                        presenter.joinCommunity(content);
                    });
                    nonStopDeleteDialog.setColor(Color.parseColor("#E32316"));
                    nonStopDeleteDialog.setMessage("");
                    nonStopDeleteDialog.setTitle("请填写申请理由");
                    nonStopDeleteDialog.setNullMessage("申请理由不能为空");
                    nonStopDeleteDialog.show(getSupportFragmentManager(), "dialog");
                } else {
                    presenter.joinCommunity();
                }
                break;
            case R.id.ibPost:
                Intent intentPost = new Intent(mContext, CommunityPostActivity.class);
                intentPost.putExtra("argument", new BaseArgument(presenter.getCommunityId()));
                startActivity(intentPost);
                break;
            case R.id.tvSearch:
                Intent intentSearch = new Intent(mContext, CmySearchActivity.class);
                intentSearch.putExtra("argument", new BaseArgument(presenter.getCommunityId()));
                startActivity(intentSearch);
                break;
            case R.id.ivCommunityCode:
                // The code dialog uses the title shown on screen and headUrl, both set by
                // showCommunityInfo, so before info arrives headUrl is still null.
                CommunityCodeDialog dialog = CommunityCodeDialog.newInstance(tvCommunityTitle.getText().toString(),
                        headUrl, presenter.getCommunityId());
                dialog.show(getSupportFragmentManager(), "CommunityCodeDialog");
                break;
        }
    }

    @Override
    public void showCommunityInfo(CommunityInfoBean communityInfoBean) {
        // Each call resets what an earlier call built: the menu list is cleared and the old intro
        // listener removed before new ones are made.
        setPageTitle(communityInfoBean.getName());
        // Passes the id and last message time on to CommunityDaoApi before any view is updated.
        CommunityDaoApi.updateCommunity(communityInfoBean.getId(), communityInfoBean.getLastMsgTime());
        communityIntro = communityInfoBean.getIntro();
        needApply = communityInfoBean.getNeedApply();
        GlideHelper.with(mContext, communityInfoBean.getIcon(), 4).into(ivCommunityHead);
        tvCommunityTitle.setText(communityInfoBean.getName());
        tvCommunityTitle.getPaint().setFakeBoldText(true);
        tvCommunityPeopleNum.setVisibility(View.VISIBLE);
        // Member count and suffix joined by one space, e.g. count 120 and suffix X give "120 X".
        tvCommunityPeopleNum.setText(String.format("%s %s", communityInfoBean.getUserNum(), communityInfoBean.getSuffix()));
        headUrl = communityInfoBean.getIcon();
        // Cleared before the role branch refills it, so repeated calls don't duplicate entries.
        bottomMenuList.clear();
        roleType = communityInfoBean.getRoleType();
        // 未加入社群时不显示菜单
        if (communityInfoBean.getRoleType() == -1) {
            // -1 means not joined: posting is hidden, the join button is active with a tinted add
            // icon, and the toolbar menu is removed.
            ibPost.setVisibility(View.GONE);
            tvJoin.setEnabled(true);
            tvJoin.setText("加入");
            Drawable drawable = getResources().getDrawable(R.drawable.ic_organiza_add, getTheme());
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon has zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable.setTint(Color.parseColor("#FFE32316"));
            tvJoin.setCompoundDrawables(drawable, null, null, null);
            setMenuDrawable(null, 0);
        } else {
            // The sheet opens only when the list has entries; the list is read at tap time, so it
            // reflects the last info.
            setMenuTextWithDrawable("", R.drawable.ic_toolbar_more, view1 -> {
                if (bottomMenuList.size() > 0) {
                    bottomMenuDialog.setMenus(bottomMenuList).show(getSupportFragmentManager(), "BottomMenuDialog");
                }
            });
            ibPost.setVisibility(View.VISIBLE);
            tvJoin.setText("已加入");
            tvJoin.setEnabled(false);
            tvJoin.setCompoundDrawables(null, null, null, null);
            // 配置置顶
            String topMenuText = communityInfoBean.getIsTop() == 1 ? "取消置顶" : "置顶社群";
            // The pin entry is the only item at this point; edit entries are later inserted at
            // index 0 ahead of it. E.g. owner with isTop 1 ends as edit, unpin, dissolve.
            bottomMenuList.add(topMenuText);
            // 控制管理按钮
            switch (communityInfoBean.getRoleType()) {
                // Any other role adds nothing beyond the pin entry.
                case 0:
                    // 社群成员显示
                    bottomMenuList.add("退出社群");
                    break;
                case 1:
                    // 管理员都有修改权限，没有解散社群权限
                    bottomMenuList.add(0, "编辑");
                    break;
                case 2:
                    // 群主可以编辑并且解散社群
                    bottomMenuList.add(0, "编辑");
                    bottomMenuList.add("解散社群");
                    break;
            }
        }
        // The first 5 characters, the intro label prefix, are colored white; the intro text
        // follows.
        SpannableString spanString = StringUtils.changeColor(String.format("小组简介：%s", communityInfoBean.getIntro()),
                ContextCompat.getColor(mActivity, R.color.white), 0, 5);
        tvCommunityIntro.setText(spanString);
        // Removing the previous listener keeps a second call from folding the text twice.
        if (introLayoutListener != null) {
            tvCommunityIntro.getViewTreeObserver().removeOnGlobalLayoutListener(introLayoutListener);
        }
        introLayoutListener = new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only text that wraps past two lines is folded, after which the listener removes
                // itself; shorter text leaves it registered and it checks again on later layouts.
                if (tvCommunityIntro.getLineCount() > 2) {
                    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this;
                    tvCommunityIntro.setOnClickListener(view -> {
                        Intent intent = new Intent(mContext, CommunityInfoIntroActivity.class);
                        intent.putExtra("intro", communityIntro);
                        startActivity(intent);
                    });
                    // foldIntro measures with the view's current width, so it runs only here,
                    // after layout has given the view a size.
                    foldIntro();
                    tvCommunityIntro.setLines(2);
                    tvCommunityIntro.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }
        };
        tvCommunityIntro.getViewTreeObserver().addOnGlobalLayoutListener(introLayoutListener);
    }

    @Override
    public void joinCommunitySuccess() {
        // Shown after a join request succeeds; the single button only dismisses the review notice.
        AlertDialog alertDialog = new AlertDialog();
        alertDialog.setCallBack(new AlertDialog.AlertCallBack() {
            @Override
            public void onSure() {
                alertDialog.dismiss();
            }

            @Override
            public String getContent() {
                return "请等待管理员审核";
            }

            @Override
            public String getDialogTitle() {
                return "提示";
            }
        });
        alertDialog.setSingleBtn(1);
        alertDialog.setColor(Color.parseColor("#FFE32316"));
        alertDialog.show(getSupportFragmentManager(), "alertDialog");
    }

    /**
     * Rebuilds the intro to fit two lines with a trailing icon: the usable width is two line
     * widths minus two icon widths, the text is ellipsized to it, and "  #" is appended so the
     * final "#" can be swapped for the icon span. E.g. width 1000, padding 20 each side, icon 40
     * gives (1000-40)*2-80 = 1840 px. Nothing changes if the drawable is missing.
     */
    void foldIntro() {
        // The text already starts with the prefix, but toString drops its color span, so the
        // prefix is recolored below.
        String content = tvCommunityIntro.getText().toString();
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.ic_store_pink_next);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            int paddingStart = tvCommunityIntro.getPaddingLeft();
            int paddingEnd = tvCommunityIntro.getPaddingRight();
            CharSequence ellipsizeText = TextUtils.ellipsize(content, tvCommunityIntro.getPaint(),
                    (tvCommunityIntro.getWidth() - paddingStart - paddingEnd) * 2 - imageSpan.getDrawable()
                            .getIntrinsicWidth() * 2, TextUtils.TruncateAt.END) + "  #";
            SpannableString spannableString = StringUtils.changeColor(ellipsizeText,
                    ContextCompat.getColor(mActivity, R.color.white), 0, 5);
            // The span covers only the last character, the "#", replacing it with the icon.
            spannableString = StringUtils.setImageSpan(spannableString, imageSpan, ellipsizeText.length() - 1,
                    ellipsizeText.length());
            tvCommunityIntro.setText(spannableString);
        }
    }

    @Override
    public void onMenuItemClick(String menu, int position) {
        switch (menu) {
            case "编辑":
                Intent intent = new Intent(mContext, CmyEditActivity.class);
                BaseArgument baseArgument = new BaseArgument();
                // The edit screen gets the id as argInt, the role as argInt1 and the shown title
                // as argStr.
                baseArgument.argInt = Integer.valueOf(presenter.getCommunityId());
                baseArgument.argInt1 = roleType;
                baseArgument.argStr = tvCommunityTitle.getText().toString();
                intent.putExtra("argument", baseArgument);
                startActivity(intent);
                break;
            case "退出社群":
                AlertDialog alertDialog = new AlertDialog();
                // The exit request goes to the presenter only on confirm; cancel just closes the
                // dialog.
                alertDialog.setCallBack(new AlertDialog.AlertCallBack() {
                    @Override
                    public void onCancel() {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        alertDialog.dismiss();
                        presenter.exitCommunity();
                    }

                    @Override
                    public String getContent() {
                        return "确认退出社群？";
                    }

                    @Override
                    public String getDialogTitle() {
                        return "提示";
                    }
                });
                alertDialog.setColor(Color.parseColor("#FFE32316"));
                alertDialog.show(getSupportFragmentManager(), "AlertDialog");
                break;
            case "解散社群":
                AlertDialog dissolveAlertDialog = new AlertDialog();
                // Same confirm pattern as exit: dissolving happens only from onSure.
                dissolveAlertDialog.setCallBack(new AlertDialog.AlertCallBack() {
                    @Override
                    public void onCancel() {
                        dissolveAlertDialog.dismiss();
                    }

                    @Override
                    public void onSure() {
                        dissolveAlertDialog.dismiss();
                        presenter.dissolveCommunity();
                    }

                    @Override
                    public String getContent() {
                        return "确认解散社群？";
                    }

                    @Override
                    public String getDialogTitle() {
                        return "提示";
                    }
                });
                dissolveAlertDialog.setColor(Color.parseColor("#FFE32316"));
                dissolveAlertDialog.show(getSupportFragmentManager(), "dissolveAlertDialog");
                break;
            case "置顶社群":
            case "取消置顶":
                // Both pin labels map to the same presenter call; the new label appears after the
                // next showCommunityInfo.
                presenter.topCommunity();
                break;
        }
    }

    @Override
    public void updateListView(List<CommunityDynamic> dynamicList) {
        communityAdapter.setDatas(dynamicList);
        // An empty list shows the no-data text instead.
        tvNoData.setVisibility(dynamicList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean enableRefresh, boolean enableLoadMore) {
        // The refresh spinner is stopped only when enableRefresh is true.
        if (enableRefresh) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // When more pages exist the adapter gets this activity as load-more listener and a footer
        // layout; otherwise both are cleared with null and 0.
        if (isLoadMore) {
            communityAdapter.setOnLoadMoreListener(this);
            communityAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            communityAdapter.setOnLoadMoreListener(null);
            communityAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter through OnLoadMoreListener; paging is left to the presenter.
        presenter.onLoadMore();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from another screen so edits, posts or membership changes made there
        // show up.
        presenter.onRefresh();
    }

    void jumpActivity(int position) {
        Intent intent = new Intent(mContext, CommunityMineDetailActivity.class);
        // The item id is sent twice, inside a BaseArgument and as the plain "id" extra.
        intent.putExtra("argument", new BaseArgument(communityAdapter.getItem(position).getId()));
        intent.putExtra("id", communityAdapter.getItem(position).getId());
        startActivity(intent);
    }
}
