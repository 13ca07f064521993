/*
 * A single-field text editor that needs no presenter. The "type" extra picks the page title, which
 * stored value to prefill and which EditText is visible. Save hands the text back as the activity
 * result under a key equal to the type.
 */
package com.fenvinex.media.ui.personal.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

public class EditUserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_intro)
    EditText tvIntro;
    String type = "";

    @Override
    protected void initView() {
        // Expected values are "name", "career" and "intro". Any other value keeps the default
        // title and shows tvContent.
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "name":
                setPageTitle(getString(R.string.nickname));
                // "name" prefills from "sp_name" and "intro" from "sp_intro" only when the stored
                // text is non-empty. "career" never prefills.
                if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_name", ""))) {
                    tvContent.setText(SPManager.getString(mContext, "sp_name", ""));
                }
                break;
            case "career":
                setPageTitle(getString(R.string.career));
                break;
            case "intro":
                setPageTitle(getString(R.string.introduction));
                if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_intro", ""))) {
                    tvIntro.setText(SPManager.getString(mContext, "sp_intro", ""));
                }
                break;
        }
        // Only "intro" uses tvIntro; every other type, including "career", edits through
        // tvContent.
        if (type.equals("intro")) {
            tvIntro.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen only returns a result to its caller, so no presenter is created.
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        Intent intent = new Intent();
        if (type.equals("intro")) {
            // Empty text shows a toast and returns before setResult, so the screen stays open and
            // nothing is sent back.
            if (TextUtils.isEmpty(tvIntro.getText().toString())) {
                CustomToast.showNonIconToast(mContext, "简介内容不能为空");
                return;
            } else {
                intent.putExtra(type, tvIntro.getText().toString());
            }
        } else {
            if (TextUtils.isEmpty(tvContent.getText().toString())) {
                CustomToast.showNonIconToast(mContext, "内容不能为空");
                return;
            } else {
                intent.putExtra(type, tvContent.getText().toString());
            }
        }
        // The caller reads the extra named after the type, for example "name".
        setResult(RESULT_OK, intent);
        // The caller receives RESULT_OK only through this path. Leaving with back never calls
        // setResult, so the caller gets Android's default RESULT_CANCELED.
        finish();
    }
}
