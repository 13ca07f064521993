/*
 * Shows one community post in full: the author header, text, tags, then a video or an image grid,
 * with a comment box and a three-tab pager of comments, likes and shares below it. initView sets
 * up the overflow menu, the pager and the input listeners. The presenter then hands the post to
 * showDynamicdetail, which stores the author id, like state and title later used by the menu, the
 * like toggle and the share dialog, and asks for the viewer's role, which arrives in showType.
 * roleType gates commenting and replying. selectCommentId carries the reply target from the
 * comment tab's callbacks to pushComment until toRefresh or the cancel button clears it.
 */
package com.fenvinex.media.ui.community;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.TagAdapter;
import com.fenvinex.media.contract.CommunityMineDetailContract;
import com.fenvinex.media.model.DynamicDetailBean;
import com.fenvinex.media.model.LocalComment;
import com.fenvinex.media.model.RoBean;
import com.fenvinex.media.ui.local.LocalPhotoActivity;
import com.fenvinex.media.widget.SoftKeyboardUtils;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.fenvinex.media.widget.dialog.ReportDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.daltelor.widget.nine.GlideGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommunityMineDetailActivity
        extends BaseActivity<CommunityMineDetailContract.CommunityMineDetailView, CommunityMineDetailContract.CommunityMineDetailPresenter>
        implements CommunityMineDetailContract.CommunityMineDetailView {

    @BindView(R.id.iv_avatars)
    ImageView ivAvatars;

    @BindView(R.id.tv_names)
    TextView tvNames;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.rl_community)
    RelativeLayout rlCommunity;
    @BindView(R.id.fl_rub)
    FrameLayout flRub;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_remind)
    ImageView ivRemind;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ggl_picture)
    GlideGridLayout gglPicture;
    @BindView(R.id.js_video)
    JzvdStd mVideoView;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_cancel_reply)
    TextView tvCancelReply;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.fl_reply)
    FrameLayout flReply;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.v_view)
    View vView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.abl_layout)
    AppBarLayout ablLayout;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;

    /**
     * Tab labels in pager order; getCount uses this list's size, so it must stay the same length
     * and order as mFragmentList.
     */
    private List<String> titles = new ArrayList<>();//tab名的列表
    private List<Fragment> mFragmentList = new ArrayList<>();

    TagAdapter tagAdapter;
    /**
     * Id of the comment being replied to, passed to pushComment; null until a reply target is
     * picked and "" after cancelling or refreshing.
     */
    private String selectCommentId;
    private String grandid;

    FragmentPagerAdapter fragmentPagerAdapter;
    CommentFragment commentFragment;

    ZanShareFragment zanShareFragment1;
    ZanShareFragment zanShareFragment2;

    /**
     * Local copy of the like state, set from the loaded post and flipped by showZan after each
     * like request.
     */
    boolean iszan = false;
    boolean isself = false;
    String userid = "";
    /**
     * Viewer's role in the post's community; "-1" blocks publishing and replying.
     */
    String roleType = "";

    String title = "";

    String pic="";

    @Override
    protected int initLayoutId() {
        return R.layout.activity_communitymine_detail;
    }


    @Override
    protected void initView() {
        setPageTitle("详情");
        // The overflow menu compares the post's author id with the stored user id: other users get
        // a report dialog for this post id with type 5, the author gets a delete dialog whose
        // confirm callback deletes the post.
        setMenuTextWithDrawable("", R.drawable.ic_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userid is "" until showDynamicdetail runs, so a tap before the post loads is
                // treated as a tap by someone other than the author unless the stored id is also
                // "".
                if (!userid.equals(SPManager.getString(mContext, "sp_user_id", ""))) {
                    SelectDialog selectHeadImageDialog = new SelectDialog();
                    selectHeadImageDialog.setOnSelectHeadClickListener(new SelectDialog.OnSelectHeadClickListener() {
                        @Override
                        public void onReport() {
                            if (getFragmentManager() != null) {
                                ReportDialog.newInstance(getIntent().getStringExtra("id"), 5).show(getSupportFragmentManager(), "ReportDialog");

                            }
                        }

                        @Override
                        public void onQuxiao() {

                        }
                    });
                    if (getFragmentManager() != null) {
                        selectHeadImageDialog.show(getSupportFragmentManager(), "");
                    }

                } else {
                    DeleteDialog selectHeadImageDialog = new DeleteDialog();
                    selectHeadImageDialog.setOnSelectHeadClickListener(new DeleteDialog.OnSelectHeadClickListener() {
                        @Override
                        public void onReport() {
                            presenter.deleteDynamic();
                        }

                        @Override
                        public void onQuxiao() {

                        }
                    });
                    selectHeadImageDialog.show(getSupportFragmentManager(), "");

                }

            }
        });
        initPage();
        tagAdapter = new TagAdapter(mContext);
        rvTag.setAdapter(tagAdapter);
        // A span count of 1 with horizontal orientation lays the tags out in a single row that
        // scrolls sideways.
        rvTag.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // While the input has focus, the like and share icons make way for the publish
                // button; losing focus swaps them back.
                if (b) {
                    ivZan.setVisibility(View.GONE);
                    ivShare.setVisibility(View.GONE);
                    tvPublish.setVisibility(View.VISIBLE);
                } else {
                    ivZan.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.VISIBLE);
                    // Hiding the publish button waits 500 ms after focus leaves, so it stays on
                    // screen for that time.
                    tvPublish.postDelayed(() -> tvPublish.setVisibility(View.GONE), 500);
                }
            }
        });

        ablLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Scrolling the app bar while the keyboard is hidden drops focus from the input,
                // which through the focus listener above brings back the like and share icons.
                if (!SoftKeyboardUtils.isSoftShowing(mActivity)) {
                    etComment.clearFocus();
                }
            }
        });
    }

    @Override
    protected CommunityMineDetailContract.CommunityMineDetailPresenter initPresenter() {
        return new CommunityMineDetailContract.CommunityMineDetailPresenter();
    }


    @OnClick({R.id.tv_cancel_reply, R.id.iv_zan, R.id.iv_share, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_reply:
                // Cancelling a reply empties the target, so the next comment is posted at top
                // level.
                flReply.setVisibility(View.GONE);
                selectCommentId = "";
                break;
            case R.id.iv_zan:
                presenter.zandynamicId();
                break;
            case R.id.iv_share:

                LocalShareDialog.newInstance(getIntent().getStringExtra("id"), title, "本地圈详情").show(getSupportFragmentManager(), "ShareDialog");
                break;
            case R.id.tv_publish:
                String content = etComment.getText().toString();
                // Empty input sends nothing, yet the field is still cleared below in every case.
                if (content.length() != 0) {
                    // Members whose role is "-1" get a warning instead of a request; any other
                    // role, including the initial "", may post.
                    if ("-1".equals(roleType)) {
                        showWarnToast("加入社群才能进行评论");
                    } else {
                        presenter.pushComment(content, selectCommentId);
                    }
                }

                etComment.setText("");
                break;
        }
    }

    private void initPage() {
        titles.add("评论");
        titles.add("赞");
        titles.add("分享");

        // The comment tab reports taps and its total back here; all three fragments load by the
        // post id from the launching intent.
        commentFragment = CommentFragment.newInstance(getIntent().getStringExtra("id"), new CommentFragment.OnListener() {
            @Override
            public void onCommentthree(LocalComment comments, int position) {
                // Tapping a nested reply targets the entry at position inside the tapped comment's
                // appraise list and keeps the outer comment's parent id in grandid.
                if (!"-1".equals(roleType)) {
                    tvReply.setText("正在回复: " + comments.getAppraises().get(position).getNickName());
                    selectCommentId = comments.getAppraises().get(position).getId();
                    grandid = comments.getParentId();
                    flReply.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onComment(LocalComment localComment) {
                if (!"-1".equals(roleType)) {
                    tvReply.setText("正在回复: " + localComment.getNickName());
                    selectCommentId = localComment.getId();
                    flReply.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCommentNumber(int number) {

                // A count of 12 makes the first tab read "评论 12"; notifying the adapter makes the
                // TabLayout linked by setupWithViewPager reread the titles.
                titles.set(0, "评论 " + number);
                fragmentPagerAdapter.notifyDataSetChanged();
            }
        });
        mFragmentList.add(commentFragment);

        // Type 1 builds the likes list and type 2 the shares list, each reporting its count to tab
        // 1 or tab 2.
        zanShareFragment1 = ZanShareFragment.newInstance(1, getIntent().getStringExtra("id"), new ZanShareFragment.OnListener() {
            @Override
            public void onNumber(int number) {
                titles.set(1, "赞 " + number);
                // fragmentPagerAdapter is assigned only after all three fragments are built, so
                // these callbacks rely on the counts arriving after initPage has returned.
                fragmentPagerAdapter.notifyDataSetChanged();
            }
        });
        mFragmentList.add(zanShareFragment1);

        zanShareFragment2 = ZanShareFragment.newInstance(2, getIntent().getStringExtra("id"), new ZanShareFragment.OnListener() {
            @Override
            public void onNumber(int number) {
                titles.set(2, "分享 " + number);
                fragmentPagerAdapter.notifyDataSetChanged();
            }
        });
        mFragmentList.add(zanShareFragment2);


        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }
        };
        viewpager.setAdapter(fragmentPagerAdapter);
        // A limit of 3 with three tabs keeps every page alive, so each fragment loads at once and
        // can report its count before the user opens it.
        viewpager.setOffscreenPageLimit(3);//viewpage的页面个数少的话不用滑动直接全部初始化
        tlTab.setupWithViewPager(viewpager);
    }


    @Override
    public void showDynamicdetail(DynamicDetailBean dynamicDetailBean) {
        GlideHelper.with(mContext, dynamicDetailBean.getUserHead(), 0).into(ivAvatar);
        tvName.setText(dynamicDetailBean.getNickName());
        // createTime is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException here.
        tvTime.setText(DateUtil.format(Long.valueOf(dynamicDetailBean.getCreateTime()), "MM-dd HH:mm:ss") + "更新");
        tvTime.setVisibility(View.VISIBLE);
        tvLocation.setVisibility(View.GONE);
        tvTitle.setText(dynamicDetailBean.getTitle());
        title = dynamicDetailBean.getTitle();


        iszan = dynamicDetailBean.isZan();
        isself = dynamicDetailBean.isSelf();
        userid = dynamicDetailBean.getUserId();
        pic=dynamicDetailBean.getCommunityIcon();


        tvContent.setText(dynamicDetailBean.getContent());
        //是否显示关联社群
        if (getIntent().getStringExtra("isAll") != null) {
            rlCommunity.setVisibility(View.VISIBLE);
            vView.setVisibility(View.VISIBLE);
            tvNames.setText(dynamicDetailBean.getCommunityName());
            tvTimes.setText(dynamicDetailBean.getUserNum() + dynamicDetailBean.getcommunitySuffix());
            GlideHelper.with(mContext, dynamicDetailBean.getCommunityIcon()).into(ivAvatars);
            rlCommunity.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, LocalCommunityInfoActivity.class);
                            intent.putExtra("argument", new BaseArgument(dynamicDetailBean.getCommunityId()));
                            startActivity(intent);

                        }
                    });
        }

        // The viewer's role in this post's community is fetched here and delivered to showType.
        presenter.getMyRole(dynamicDetailBean.getCommunityId());
        //标签
        if (dynamicDetailBean.getTags() != null && dynamicDetailBean.getTags().size() > 0) {
            tagAdapter.setDatas(dynamicDetailBean.getTags());
            rvTag.setVisibility(View.VISIBLE);
        } else {
            rvTag.setVisibility(View.GONE);
        }
        //是否点赞
        if (dynamicDetailBean.isZan()) {
            ivZan.setImageResource(R.drawable.ic_news_details_like_sel);
        } else {
            ivZan.setImageResource(R.drawable.ic_news_details_like);

        }
        // A non-empty video URL takes priority; the image grid is used only when there is no video
        // but the pics string is non-empty.
        if (!TextUtils.isEmpty(dynamicDetailBean.getVideoUrl())) {
            flContent.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.backButton.setVisibility(View.GONE);
            mVideoView.setUp(dynamicDetailBean.getVideoUrl(),
                    "", Jzvd.SCREEN_WINDOW_NORMAL);
            Glide.with(mContext).load(dynamicDetailBean.getPics())
                    .into(mVideoView.thumbImageView);

        } else if (!TextUtils.isEmpty(dynamicDetailBean.getPics())) {
            // The pics string holds URLs joined by ",,,", so "a.jpg,,,b.jpg" yields two entries;
            // Arrays.asList gives a fixed-size list.
            List<String> urllist = Arrays.asList(dynamicDetailBean.getPics().split(",,,"));
            flContent.setVisibility(View.VISIBLE);
            gglPicture.setVisibility(View.VISIBLE);
            gglPicture.setIsShowAll(false);
            gglPicture.setUrlList(urllist);
            gglPicture.setCallBack(new GlideGridLayout.CallBack() {
                @Override
                public void onPictureOnClick(String url) {
                    // Tapping a grid image opens it full screen by its network URL.
                    Intent intent = new Intent(mContext, LocalPhotoActivity.class);
                    intent.putExtra("network_path", url);
                    mContext.startActivity(intent);

                }
            });
        }
    }

    @Override
    public void showZan() {
        // Flips the icon and the local flag without reloading the post, then refreshes the likes
        // and shares tabs so their lists and counts follow.
        if (iszan) {
            ivZan.setImageResource(R.drawable.ic_news_details_like);
            iszan = false;
        } else {
            ivZan.setImageResource(R.drawable.ic_news_details_like_sel);
            iszan = true;
        }
        if (zanShareFragment1 != null) {
            zanShareFragment1.onRefresh();
        }
        if (zanShareFragment2 != null) {
            zanShareFragment2.onRefresh();
        }

    }

    @Override
    public void toRefresh() {
        // After a refresh the reply bar closes and the target resets, so the next comment starts
        // at top level, and the comment tab reloads.
        flReply.setVisibility(View.GONE);
        selectCommentId = "";
        if (commentFragment != null) {
            commentFragment.onRefresh();
        }
    }

    @Override
    public void showType(RoBean bean) {
        // roleType changes only when the role is "-1" or empty; any other role leaves the earlier
        // value, initially "", in place.
        if ("-1".equals(bean.getRoleType()) || TextUtils.isEmpty(bean.getRoleType())) {

            roleType = bean.getRoleType();
        }
    }
    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the back press, for example by
        // leaving full screen, and only otherwise does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the screen is no longer in front.
        Jzvd.releaseAllVideos();
    }
}
