/*
 * Collects a meeting registration. The form has the extra questions parsed from a JSON intent
 * extra, plus a name and a phone number. Pressing commit first asks the presenter for the
 * meeting's details. displayDetailInfo then either reports that the meeting is full or runs
 * handleApply, which checks the fields in order and sends an ApplyModel to the presenter. On
 * success, showSuccess shows a dialog for three seconds and then closes the screen. These steps
 * share the isInput flag, which marks that a check failed.
 */
package com.fenvinex.media.ui.meeting;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.MeetingAdapter;
import com.fenvinex.media.contract.MeetingApplyContract;
import com.fenvinex.media.dialog.ApplyDialog;
import com.fenvinex.media.model.ApplyModel;
import com.fenvinex.media.model.MeetingModel;
import com.fenvinex.media.model.NewsInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.CheckTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration form for a meeting
 */
public class MeetingApplyActivity extends BaseActivity<MeetingApplyContract.MeetingApplyView, MeetingApplyContract.MeetingApplyPresenter> implements MeetingApplyContract.MeetingApplyView {

    @BindView(R.id.rv_apply)
    RecyclerView rvApply;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.et_number)
    EditText etNumber;
    private MeetingAdapter mAdapter;
    /**
     * Questions parsed with Gson from the "meeting_apply_info" extra. They stay null when the
     * extra is missing or empty, and then initView attaches no adapter and no layout manager.
     */
    private List<MeetingModel> mList;
    private String applyId;
    private ApplyDialog mDialog;
    /**
     * Answers kept in row order and rebuilt on each handleApply call; this same list object is
     * handed to the ApplyModel.
     */
    private List<String> mListContent=new ArrayList<>();
    /**
     * True once a check has failed; it is reset at each commit and by later checks that pass.
     */
    boolean isInput=false;
    private String name;
    private String phone;
    /**
     * Created on the UI thread, so the delayed close posted in showSuccess runs there; onDestroy
     * empties its queue.
     */
    private Handler mHandler=new Handler();

    @Override
    protected void initView() {
        setPageTitle("活动报名");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("meeting_apply_info"))){
            mList=new Gson().fromJson(getIntent().getStringExtra("meeting_apply_info"), new TypeToken<List<MeetingModel>>(){}.getType());
        }

        if(!TextUtils.isEmpty(getIntent().getStringExtra("meeting_apply_id"))){
            applyId=getIntent().getStringExtra("meeting_apply_id");
        }

        if(mList!=null){
            mAdapter=new MeetingAdapter(mContext,mList);
            rvApply.setLayoutManager(new LinearLayoutManager(mContext));
            rvApply.setAdapter(mAdapter);
        }

        mDialog=new ApplyDialog();

        // Both labels must hold at least one character, since handleGrayText spans the range 0 to
        // 1 and setSpan throws IndexOutOfBoundsException on shorter text.
        handleGrayText(tvName);
        handleGrayText(tvNumber);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_metting_apply_layout;
    }

    @Override
    protected MeetingApplyContract.MeetingApplyPresenter initPresenter() {
        return new MeetingApplyContract.MeetingApplyPresenter();
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Remaining places are checked first; the form is validated in displayDetailInfo
                isInput=false;
                presenter.getCoinRecordsList(applyId);
                break;
        }
    }

    /**
     * Reads one answer per attached row view. Child i is paired with data item i: the list sits in
     * a scroll view, so every row is attached from position 0 in data order.
     */
    public void handleApply() {
        // Cleared so that a retry after a failed attempt does not carry answers from the earlier
        // pass.
        mListContent.clear();
        RecyclerView.LayoutManager layoutManager=rvApply.getLayoutManager();

        // With no layout manager attached (initView attaches one only when mList is non-null), the
        // row loop is skipped and only the name and phone are checked.
        if(layoutManager!=null){
            for(int i=0;i<layoutManager.getChildCount();i++){
                View view=layoutManager.getChildAt(i);
                RecyclerView.ViewHolder Holder=rvApply.getChildViewHolder(view);
                EditText editText=((ViewHolder)Holder).getView(R.id.et_name);
                String name=mAdapter.getDatas().get(i).getName();
                int type=mAdapter.getDatas().get(i).getType();

                // The first empty row stops the loop with a message, so later rows are neither
                // checked nor collected.
                if(TextUtils.isEmpty(editText.getText().toString())){
                    isInput=true;
                    showSuccessToast("请完善信息");
                    break;
                } else if(name.equals("身份证")&&type==2){
                    if(!CheckTool.validateCard(editText.getText().toString())){
                        showSuccessToast("请填写正确的身份证");
                        isInput=true;
                        break;
                    }
                }

                mListContent.add(editText.getText().toString());
            }
        }

        if(isInput){
            return;
        }

        // The name is reached only after every attached row has passed.
        if(TextUtils.isEmpty(etName.getText().toString())){
            showSuccessToast("请填写姓名");
            isInput=true;
            return;
        } else {
            isInput=false;
            name=etName.getText().toString();
        }

        if(TextUtils.isEmpty(etNumber.getText().toString())){
            showSuccessToast("请填写联系电话");
            return;
        } else {
            String phoneNumber=etNumber.getText().toString();
            // A non-empty number that fails CheckTool.isMobileNO sets isInput, so the final block
            // sends nothing.
            if(!CheckTool.isMobileNO(phoneNumber)){
                showSuccessToast("请填写正确的手机号");
                isInput=true;
            } else {
                isInput=false;
                phone=phoneNumber;
            }
        }

        if(!isInput){
            ApplyModel model=new ApplyModel();
            // applyId must be a decimal integer string here; a null or non-numeric id makes
            // Integer.valueOf throw NumberFormatException.
            model.setNewsId(Integer.valueOf(applyId));
            model.setUserName(name);
            model.setPhone(phone);
            model.setList(mListContent);

            // This overload takes the built ApplyModel. The String overload called in
            // onViewClicked is the one whose result reaches displayDetailInfo.
            presenter.getCoinRecordsList(model);
        }
    }

    /**
     * Replaces the label's text with a SpannableString whose first character is orange. With
     * SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would also take the colour.
     */
    public void handleGrayText(TextView tvModify) {
        SpannableString spannableString = new SpannableString(tvModify.getText().toString());
        ForegroundColorSpan colorSpan2= new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange));
        spannableString.setSpan(colorSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvModify.setText(spannableString);
    }

    @Override
    public void showSuccess() {
        mDialog.show(getSupportFragmentManager(),"fragment");
        // After 3000 ms the dialog is closed with dismissAllowingStateLoss, which does not throw
        // if the activity state was saved in the meantime, and the activity finishes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismissAllowingStateLoss();
                finish();
            }
        },3000);
    }

    @Override
    public void displayDetailInfo(NewsInfo detailInfo) {
        // Example: 49 signed of 50 places goes on to handleApply, while 50 of 50 shows the full
        // message and submits nothing.
        if(detailInfo.getSignedPerson()<detailInfo.getSignPerson()){
            handleApply();
        } else {
            showSuccessToast("活动报名名额已满，请关注融媒体中心的更多消息");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending close, so it cannot touch the dialog or finish an activity that is
        // already destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
