/*
 * Lets the user choose one of six promotion kinds, fill in that kind's fields and return the
 * result as text to the calling activity. A tap on a kind's image or its row goes to setCheckBox,
 * which leaves only that image selected and records the kind in currSelType. The save button calls
 * toTextString, which formats only the selected kind's fields. A non-empty result goes back as the
 * "promotion" extra with RESULT_OK, then the screen finishes; an empty result shows a warning
 * toast and the screen stays open. No presenter is used.
 */
package com.fenvinex.media.ui.local;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

public class LocalPublishPromotionActivity extends BaseActivity {
    @BindView(R.id.ivType1)
    ImageView ivType1;
    @BindView(R.id.edType11)
    EditText edType11;
    @BindView(R.id.llType1)
    LinearLayout llType1;
    @BindView(R.id.ivType2)
    ImageView ivType2;
    @BindView(R.id.edType21)
    EditText edType21;
    @BindView(R.id.edType22)
    EditText edType22;
    @BindView(R.id.llType2)
    LinearLayout llType2;
    @BindView(R.id.ivType3)
    ImageView ivType3;
    @BindView(R.id.edType31)
    EditText edType31;
    @BindView(R.id.edType32)
    EditText edType32;
    @BindView(R.id.edType33)
    EditText edType33;
    @BindView(R.id.edType34)
    EditText edType34;
    @BindView(R.id.edType35)
    EditText edType35;
    @BindView(R.id.edType36)
    EditText edType36;
    @BindView(R.id.llType3)
    LinearLayout llType3;
    @BindView(R.id.ivType4)
    ImageView ivType4;
    @BindView(R.id.edType41)
    EditText edType41;
    @BindView(R.id.edType42)
    EditText edType42;
    @BindView(R.id.llType4)
    LinearLayout llType4;
    @BindView(R.id.ivType5)
    ImageView ivType5;
    @BindView(R.id.edType51)
    EditText edType51;
    @BindView(R.id.edType52)
    EditText edType52;
    @BindView(R.id.llType5)
    LinearLayout llType5;
    @BindView(R.id.edType61)
    EditText edType61;
    @BindView(R.id.ivType6)
    ImageView ivType6;
    @BindView(R.id.llType6)
    LinearLayout llType6;
    @BindView(R.id.bt_save)
    Button btSave;
    /**
     * Selected kind, 1 to 6; it stays 0 until the user taps a choice, and toTextString returns ""
     * in that state.
     */
    int currSelType;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_local_publish_promotion;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setPageTitle("促销力度");
    }

    /**
     * Each kind's image and row map to the same case, so a tap anywhere on the row selects that
     * kind.
     */
    @OnClick({R.id.ivType1, R.id.llType1, R.id.ivType2, R.id.llType2, R.id.ivType3, R.id.llType3,
            R.id.ivType4, R.id.llType4, R.id.ivType5, R.id.llType5, R.id.ivType6,R.id.llType6, R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivType1:
            case R.id.llType1:
                setCheckBox(ivType1, 1);
                break;
            case R.id.ivType2:
            case R.id.llType2:
                setCheckBox(ivType2, 2);
                break;
            case R.id.ivType3:
            case R.id.llType3:
                setCheckBox(ivType3, 3);
                break;
            case R.id.ivType4:
            case R.id.llType4:
                setCheckBox(ivType4, 4);
                break;
            case R.id.ivType5:
            case R.id.llType5:
                setCheckBox(ivType5, 5);
                break;
            case R.id.ivType6:
            case R.id.llType6:
                setCheckBox(ivType6, 6);
                break;
            case R.id.bt_save:
                // 保存数据，设置界面上显示文本
                String temp = toTextString();
                // An empty string means either that no kind is selected or that a field of the
                // selected kind is blank.
                if (TextUtils.isEmpty(temp)) {
                    showWarnToast("请填写完整的信息");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("promotion", temp);
                    // The caller reads the text from the "promotion" extra of the result intent.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 把复选框选中的数据转换成文本
     */
    String toTextString() {
        String temp = "";
        // Only the selected kind's fields are read; text typed under other kinds is ignored.
        // Example: kind 2 with 3 and 1 entered gives "买3 送1".
        switch (currSelType) {
            case 1:
                // isEditTextEmpty returns true only when every field passed to it has text, so
                // formatting runs only for a complete entry.
                if (isEditTextEmpty(edType11)) {
                    temp = String.format("%s折", edType11.getText().toString());
                }
                break;
            case 2:
                if (isEditTextEmpty(edType21, edType22)) {
                    temp = String.format("买%s 送%s", edType21.getText(), edType22.getText());
                }
                break;
            case 3:
                if (isEditTextEmpty(edType31, edType32, edType33, edType34, edType35, edType36)) {
                    // Joins three count and discount pairs, and each pair, including the last,
                    // ends with the separator.
                    temp = String.format("%s件%s折、%s件%s折、%s件%s折、", edType31.getText(), edType32.getText(),
                            edType33.getText(), edType34.getText(), edType35.getText(), edType36.getText());
                }
                break;
            case 4:
                if (isEditTextEmpty(edType41, edType42)) {
                    temp = String.format("充%s元送%s元", edType41.getText(), edType42.getText());
                }
                break;
            case 5:
                if (isEditTextEmpty(edType51, edType52)) {
                    temp = String.format("充%s元送%s元，以此类推", edType51.getText(), edType52.getText());
                }
                break;
            case 6:
                if (isEditTextEmpty(edType61)) {
                    // Kind 6 returns the typed text as it is, with no surrounding format.
                    temp = edType61.getText().toString();
                }
                break;
        }
        return temp;
    }

    /**
     * 判断编辑文本框有没内容
     */
    boolean isEditTextEmpty(EditText... editTexts) {
        // Returns false at the first field with no text; called with no fields it returns true.
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(editText.getText().toString())) return false;
        }
        return true;
    }

    void setCheckBox(ImageView checkBox, int index) {
        // Clears all six images first so that exactly one stays selected after the call.
        ivType1.setSelected(false);
        ivType2.setSelected(false);
        ivType3.setSelected(false);
        ivType4.setSelected(false);
        ivType5.setSelected(false);
        ivType6.setSelected(false);
        // Records the kind that toTextString will later switch on.
        currSelType = index;
        checkBox.setSelected(true);
    }
}
