/*
 * Shows the user's wish list in two modes: in browse mode, tapping an item opens its goods detail
 * page; in edit mode, the user can select items, select all and delete. The presenter loads the
 * list on every resume and hands it back through showWishOrderList with a mode flag. Delete sends
 * the adapter's selected ids to the presenter. Edit state is kept in several places that must
 * agree: the isEdit and isAllSelect flags, the adapter's type and selections, and the edit
 * button's text, which onViewClicked reads to decide which way to toggle.
 */
package com.fenvinex.media.ui.personal.wishorder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.WishOrderAdapter;
import com.fenvinex.media.contract.WishOrderContract;
import com.fenvinex.media.model.WishOrderBean;
import com.fenvinex.media.ui.store.GoodsDetailActivity;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.widget.CustomToast;

import java.util.List;

public class WishOrderActivity extends BaseActivity<WishOrderContract.WishOrderView,WishOrderContract.WishOrderPresenter>
        implements WishOrderContract.WishOrderView {


    WishOrderAdapter wishOrderAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.layout_noData)
    LinearLayout layoutNoData;
    @BindView(R.id.cb_choose_all)
    ImageView cbChooseAll;
    @BindView(R.id.tv_choose_all)
    TextView tvChooseAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.parent_check_all)
    LinearLayout parentCheckAll;
    /**
     * Decides what an item tap does: when true the tap toggles the item's selection, when false it
     * opens the detail page. Only the edit button changes it.
     */
    private boolean isEdit;
    private boolean isAllSelect;
    /**
     * Mode asked for on each reload, 0 for browse and 1 for edit. onResume passes it to the
     * presenter, so a reload asks for the mode the user was last in.
     */
    int types = 0; //是否已编辑时反生列表变化

    @Override
    protected void initView() {
        wishOrderAdapter  = new WishOrderAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(wishOrderAdapter);
        wishOrderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (isEdit){
                    // Flips this item's selection and redraws, then recomputes select-all from the
                    // adapter. Unticking one item clears the all box, and ticking the last
                    // unticked item sets it.
                    boolean select = wishOrderAdapter.getItem(position).isSelect();
                    wishOrderAdapter.getItem(position).setSelect(!select);
                    wishOrderAdapter.notifyDataSetChanged();

                    if (wishOrderAdapter.isSelectAll()) {
                        isAllSelect=true;
                        cbChooseAll.setSelected(true);
                    }else {
                        isAllSelect=false;
                        cbChooseAll.setSelected(false);
                    }
                }else {
                    Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                    // The detail page receives the item id wrapped in a BaseArgument under the
                    // "argument" extra.
                    BaseArgument argument = new BaseArgument(wishOrderAdapter.getItem(position).getId());
                    intent.putExtra("argument",argument);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected WishOrderContract.WishOrderPresenter initPresenter() {
        return new WishOrderContract.WishOrderPresenter();
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_wish_order;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public void showWishOrderList(List<WishOrderBean> list, int type) {
        // An empty list hides the list and the select-all bar, and blanks and disables the edit
        // button. A null list falls to the else branch and is passed to the adapter as is.
        if (list!=null&&list.size()==0){
            layoutNoData.setVisibility(View.VISIBLE);
            rvData.setVisibility(View.GONE);
            tvEdit.setText("");
            tvEdit.setEnabled(false);
            parentCheckAll.setVisibility(View.GONE);
        }else {
            layoutNoData.setVisibility(View.GONE);
            rvData.setVisibility(View.VISIBLE);
            wishOrderAdapter.setDatas(list);
            tvEdit.setEnabled(true);
            // Type 0 resets to browse mode and clears every selection. Any other value shows edit
            // mode, keeps the adapter's selections and syncs the select-all box to them.
            if (type==0){
                wishOrderAdapter.setType(0);
                tvEdit.setText("编辑");
                parentCheckAll.setVisibility(View.GONE);
                wishOrderAdapter.setAllSelect(false);
            }else {
                wishOrderAdapter.setType(1);
                tvEdit.setText("完成");
                parentCheckAll.setVisibility(View.VISIBLE);

                if (wishOrderAdapter.isSelectAll()) {
                    isAllSelect=true;
                    cbChooseAll.setSelected(true);
                }else {
                    isAllSelect=false;
                    cbChooseAll.setSelected(false);
                }
            }
        }
    }

    @OnClick({R.id.iv_back,R.id.tv_edit,R.id.cb_choose_all,R.id.tv_choose_all,R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // The button text decides the direction of the toggle, so these strings must match
                // the ones set in showWishOrderList.
                if (tvEdit.getText().toString().equals("编辑")){
                    types = 1;
                    tvEdit.setText("完成");
                    isEdit = true;
                    parentCheckAll.setVisibility(View.VISIBLE);
                    wishOrderAdapter.setType(1);
                    wishOrderAdapter.notifyDataSetChanged();
                }else {
                    types = 0;
                    tvEdit.setText("编辑");
                    isEdit = false;
                    wishOrderAdapter.setType(0);
                    // Leaving edit mode clears all selections so they do not carry into the next
                    // edit session.
                    wishOrderAdapter.setAllSelect(false);
                    isAllSelect=false;
                    cbChooseAll.setSelected(false);
                    parentCheckAll.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_choose_all:
            case R.id.tv_choose_all: //选中所有
                // The box and its label share this branch, and both toggle based on the cached
                // flag rather than on the adapter's current state.
                if (!isAllSelect){
                    wishOrderAdapter.setAllSelect(true);
                    isAllSelect=true;
                    cbChooseAll.setSelected(true);
                }else {
                    wishOrderAdapter.setAllSelect(false);
                    isAllSelect=false;
                    cbChooseAll.setSelected(false);
                }
                break;
            case R.id.tv_delete:
                // TextUtils.isEmpty is true for null or an empty string, meaning nothing is
                // selected, so a toast asks the user to choose first.
                if (TextUtils.isEmpty(wishOrderAdapter.getSelectIds())){
                    CustomToast.showNonIconToast(mContext,"请选择要删除的心愿清单");
                } else {
                    presenter.deleteWishOrder(wishOrderAdapter.getSelectIds());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is reloaded with the current mode
        // each time the screen comes back.
        presenter.getWishOrderList(types);
    }

}
