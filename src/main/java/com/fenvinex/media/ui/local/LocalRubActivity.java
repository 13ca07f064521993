/*
 * Shows the rubbish-bin list of posts and lets the user restore one post, delete one post for
 * good, or empty the whole bin, each behind its own confirmation dialog. initView builds the
 * action bar, the three dialogs and the list, then asks the presenter for the rubbish list, and
 * displayRubbishList stores it in mList and gives it to the adapter. Row callbacks from the
 * adapter save the tapped index in mSelectPosition before showing a dialog, and each dialog's
 * confirm handler reads that index back to pick the post id it sends to the presenter.
 */
package com.fenvinex.media.ui.local;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LocalAdapter;
import com.fenvinex.media.contract.LocalMineContract;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.model.PostBean;
import com.daltelor.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾箱列表
 */
public class LocalRubActivity extends BaseActivity<LocalMineContract.LocalRubView, LocalMineContract.LocalRubPresenter>
        implements LocalMineContract.LocalRubView, AlertDialog.AlertCallBack, LocalAdapter.LocalCallBack {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private LocalAdapter mAdapter;
    private AlertDialog mDialog;
    private AlertDialog mAllDialog;
    private AlertDialog mRecoverDialog;
    /**
     * Row index of the last delete or restore tap. It is written before either dialog opens and
     * read by that dialog's onSure.
     */
    private int mSelectPosition;
    /**
     * Replaced by the list passed to displayRubbishList. Single deletes remove entries from it
     * before deleteFinish redraws.
     */
    private List<PostBean> mList = new ArrayList<>();

    @Override
    protected void initView() {
        initActionBar();
        initDialog();
        initRecycle();
        // Requested last because the result arrives in displayRubbishList, which needs the
        // mAdapter that initRecycle creates.
        presenter.obtainRubbishList();
    }

    private void initRecycle() {
        mAdapter = new LocalAdapter(mContext);
        mAdapter.setType(200);
        // Sends row delete, restore and share taps back to onDeleteLocal, onRecover and
        // onShareLocal here.
        mAdapter.setCallBack(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
    }

    private void initDialog() {
        //删除对话框
        mDialog = new AlertDialog();
        // The activity itself is the callback for the single-delete dialog; its getDialogTitle,
        // getContent, onCancel and onSure are below.
        mDialog.setCallBack(this);
        //全部删除对话框
        mAllDialog = new AlertDialog();
        mAllDialog.setCallBack(new AlertDialog.AlertCallBack() {
            @Override
            public String getDialogTitle() {
                return getString(R.string.all_remove_title);
            }

            @Override
            public String getContent() {
                return getString(R.string.all_remove);
            }

            @Override
            public void onCancel() {
                mAllDialog.dismiss();
            }

            @Override
            public void onSure() {
                // Emptying is left to the presenter; the list on screen changes only when the
                // presenter calls this view back.
                presenter.deleteAll();
            }
        });

        //恢复对话框
        mRecoverDialog = new AlertDialog();
        mRecoverDialog.setCallBack(new AlertDialog.AlertCallBack() {
            @Override
            public String getDialogTitle() {
                return getString(R.string.sure_restore);
            }

            @Override
            public String getContent() {
                // The restore dialog shows a title and no body text.
                return "";
            }

            @Override
            public void onCancel() {
                mRecoverDialog.dismiss();
            }

            @Override
            public void onSure() {
                // Reads the id from mList at the index saved by onRecover, so mList must stay in
                // step with the adapter rows.
                String id = mList.get(mSelectPosition).getId();
                presenter.requestRecover(id);
            }
        });

    }

    private void initActionBar() {
        setPageTitle("垃圾箱");
        setMenuTitle("一键清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment tag "all" keeps this dialog apart from the "rubbish" and "recover"
                // dialogs.
                mAllDialog.show(getSupportFragmentManager(), "all");
            }
        });
    }

    @Override
    protected LocalMineContract.LocalRubPresenter initPresenter() {
        return new LocalMineContract.LocalRubPresenter();
    }

    @Override
    public void displayRubbishList(List<PostBean> list) {
        // Kept so that later delete and restore actions can find posts by index and by id.
        mList = list;
        mAdapter.setDatas(list);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_rubbish_layout;
    }

    @Override
    public void deleteFinish() {
        // Redraws from mList, from which onSure has already removed the deleted post, so no reload
        // is needed.
        mAdapter.setDatas(mList);
    }

    @Override
    public void onDeleteLocal(int position) {
        mSelectPosition = position;
        mDialog.show(getSupportFragmentManager(), "rubbish");
    }

    @Override
    public void onShareLocal(String url) {
    }

    @Override
    public void onRecover(int position) {
        mSelectPosition = position;
        mRecoverDialog.show(getSupportFragmentManager(), "recover");
    }

    @Override
    public String getDialogTitle() {
        return getString(R.string.sure_delete);
    }

    @Override
    public String getContent() {
        return getString(R.string.all_remove);
    }

    @Override
    public void onCancel() {
        mDialog.dismiss();
    }

    @Override
    public void onSure() {
        mDialog.dismiss();
        // The post is taken from the adapter rows at the saved index. It is then matched by id in
        // mList, so the match works even if the two lists are different objects.
        PostBean bean = mAdapter.getDatas().get(mSelectPosition);
        // Removes entries of mList whose id matches before the presenter call, so deleteFinish can
        // show the shorter list.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(bean.getId())) {
                mList.remove(i);
            }
        }
        //彻底删除
        presenter.deleteMust(bean.getId());
    }
}
