/*
 * Shows one post in one of two modes, chosen by the "nonstop_detail_my" extra. With 100, a single
 * clue passed as a ClueBean parcelable is shown, and the title, read count and clue entry are
 * hidden. In any other case the post is looked up by "nonstop_id": the presenter is asked for the
 * detail, the read count and the clues, and a share button is added. Results come back through
 * nonStopDetail and displayClues. Post pictures fill rvList from a comma-separated photo string,
 * and clues fill rvData. mNonStop is set only by nonStopDetail, and the phone and clue-list clicks
 * do nothing until it is set.
 */
package com.fenvinex.media.ui.nonstop;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ClueAdapter;
import com.fenvinex.media.adapter.NonStopDetailAdapter;
import com.fenvinex.media.contract.NonStopContract;
import com.fenvinex.media.model.ClueBean;
import com.fenvinex.media.model.NonStopBean;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonStopDetailActivity
        extends BaseActivity<NonStopContract.NonStopDetailView, NonStopContract.NonStopDetailPresenter>
        implements NonStopContract.NonStopDetailView {

    /**
     * -1 when the extra is absent; even then it is still passed to the presenter requests and the
     * share dialog.
     */
    private int mNonStopId;
    private NonStopDetailAdapter mAdapter;
    private ClueAdapter clueAdapter;
    /**
     * Remains null in clue mode and until the detail arrives; onViewClicked relies on this to
     * ignore taps.
     */
    private NonStopBean mNonStop;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_clue_num)
    TextView tvClueNum;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_clue)
    TextView tvClue;
    @BindView(R.id.layout_clue)
    LinearLayout layoutClue;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_nonstop_detail_layout;
    }

    @Override
    protected void initView() {
        // The adapters must exist first, because clue mode fills mAdapter straight away inside
        // obtainTitleWithData.
        initRecycle();
        obtainTitleWithData();
    }

    private void initRecycle() {
        mAdapter = new NonStopDetailAdapter(mContext, new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        clueAdapter = new ClueAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(clueAdapter);
    }

    private void obtainTitleWithData() {
        if (getIntent() != null) {
            // 100 selects single-clue mode; any other value, including the -1 default, loads a
            // post by id.
            int type = getIntent().getIntExtra("nonstop_detail_my", -1);
            //查看相应线索记录信息详情
            if (type == 100) {
                tvClue.setVisibility(View.GONE);
                tvReadCount.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                setPageTitle("具体线索");
                // The clue comes complete in the intent, so no presenter request is made in this
                // mode.
                ClueBean bean = getIntent().getParcelableExtra("nonstop_data");
                if (bean != null) {
                    handleClueData(bean);
                }
            } else {
                mNonStopId = getIntent().getIntExtra("nonstop_id", -1);
                // The share button opens LocalShareDialog with the post id as a string and a fixed
                // label.
                setMenuDrawable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalShareDialog
                                .newInstance(String.valueOf(mNonStopId), "寻人寻物")
                                .show(getSupportFragmentManager(), "ShareDialog");
                    }
                }, R.drawable.ic_share_circle);
                // Three independent requests; the code does not depend on the order in which their
                // callbacks arrive.
                presenter.obtainNonStopDetail(mNonStopId);
                presenter.obtainReadNum(mNonStopId);
                presenter.obtainClues(String.valueOf(mNonStopId));
            }
        }
    }

    private void handleClueData(ClueBean bean) {
        tvNickname.setText(bean.getNickName());
        GlideHelper.with(mContext, bean.getHeadPortrait(), 0).into(ivAvatar);
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            tvTime.setText(DateUtil.getTimeInterval(bean.getCreateTime()));
        }
        // The phone number is wrapped in a font tag so Html.fromHtml draws it in orange after the
        // label.
        tvNumber.setText(Html.fromHtml("联系方式: <font color='#FF6103'>" + bean.getPhone() + "</font>"));
        tvContent.setText(bean.getContent());
        //上传图片
        if (!TextUtils.isEmpty(bean.getPhoto())) {
            // "a.jpg,b.jpg" splits into two entries, and these become the picture list for rvList.
            String[] pics = bean.getPhoto().split(",");
            List<String> datas = Arrays.asList(pics);
            if (datas != null) {
                mAdapter.setDatas(datas);
            }
        }
    }

    @Override
    protected NonStopContract.NonStopDetailPresenter initPresenter() {
        return new NonStopContract.NonStopDetailPresenter();
    }

    @OnClick({R.id.tv_number, R.id.tv_clue})
    public void onViewClicked(View view) {
        // 详情未加载（如查看线索时）没有可用数据
        if (mNonStop == null) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_number:
                // The dialer opens only when PermissionUtil.reqPermission returns false for
                // CALL_PHONE; ACTION_DIAL only pre-fills the number and does not place the call.
                if (!PermissionUtil.reqPermission(this, Manifest.permission.CALL_PHONE)) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNonStop.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.tv_clue:
                intent = new Intent(this, NonStopClueActivity.class);
                // The clue list is opened with the id taken from the loaded post, not with
                // mNonStopId.
                intent.putExtra("nonstop_id", mNonStop.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void nonStopDetail(NonStopBean datas) {
        if (datas != null) {
            // Storing the post here is what enables the phone and clue taps.
            mNonStop = datas;
            tvTitle.setText(datas.getTitle());
            tvNickname.setText(datas.getNickName());
            if (!TextUtils.isEmpty(datas.getCreateTime())) {
                tvTime.setText(DateUtil.getTimeInterval(datas.getCreateTime()));
            }
            tvNumber.setText(Html.fromHtml("联系方式: <font color='#FF6103'>" + datas.getPhone() + "</font>"));
            tvContent.setText(datas.getContent());
            //上传图片
            if (!TextUtils.isEmpty(datas.getPhoto())) {
                String[] pics = datas.getPhoto().split(",");
                List<String> list = Arrays.asList(pics);
                if (list != null) {
                    mAdapter.setDatas(list);
                }
            }
            GlideHelper.with(mContext, datas.getHeadPortrait(), 0).into(ivAvatar);
            // A zero read count leaves the view with whatever text the layout gave it.
            if (datas.getReadNum() != 0) {
                tvReadCount.setText(datas.getReadNum() + "人阅读");
            }
        }
    }

    @Override
    public void displayClues(List<ClueBean> datas) {
        // A non-empty list shows the total, for example 3 clues gives "共3条线索". An empty list hides
        // the whole clue section.
        if (datas.size() != 0) {
            clueAdapter.setDatas(datas);
            tvClueNum.setText(String.valueOf("共" + clueAdapter.getDatas().size() + "条线索"));
        } else {
            layoutClue.setVisibility(View.GONE);
        }
    }
}
