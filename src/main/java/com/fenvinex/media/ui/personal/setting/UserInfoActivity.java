/*
 * Shows profile values read from SPManager under keys such as sp_name, sp_sex and sp_birthday, and
 * lets the user change them. Name and intro edits go to EditUserInfoActivity through
 * startActivityForResult and come back in onActivityResult. Sex, birthday and career are chosen in
 * picker dialogs that write straight into their TextViews. The head image goes through
 * SelectHeadDialog and PhotoPicker, and its path is handed to the presenter as soon as it returns.
 * The save button reads the current TextView texts plus sexType and passes them to
 * presenter.updateUserInfo, so the TextViews are the state shared between the pickers and the
 * save.
 */
package com.fenvinex.media.ui.personal.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.UserInfoContract;
import com.fenvinex.media.dialog.SelectHeadDialog;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.iwf.photopicker.PhotoPicker;

public class UserInfoActivity extends BaseActivity<UserInfoContract.UserInfoView, UserInfoContract.UserInfoPresenter> implements UserInfoContract.UserInfoView {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.layout_intro)
    LinearLayout layoutIntro;
    @BindView(R.id.layout_sex)
    LinearLayout layoutSex;
    @BindView(R.id.layout_birthday)
    LinearLayout layoutBirthday;
    @BindView(R.id.layout_career)
    LinearLayout layoutCareer;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_career)
    TextView tvCareer;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Labels for the sex picker. Index 0 leads to sexType 1 and index 1 to sexType 2 in the picker
     * callback.
     */
    private ArrayList<String> sexList = new ArrayList<>();
    /**
     * Filled by setCareer in initView. The career picker shows these entries and writes the chosen
     * entry's text into tvCareer.
     */
    private ArrayList<String> careerList = new ArrayList<>();
    /**
     * A one-element list reused for each head image upload, since
     * presenter.addImageMultipartBodyPart takes a list.
     */
    private ArrayList<String> headPath = new ArrayList<>();

    /**
     * Set to 1 or 2 only by the sex picker callback. initView fills tvSex from sp_sex without
     * changing this field.
     */
    int sexType = 0;
    String headPicPath;

    @Override
    protected void initView() {
        setPageTitle(getString(R.string.user_info));
        // setCareer has to run before the career picker opens, because the picker reads careerList
        // as it is at that moment.
        setCareer();
        sexList.add("男");
        sexList.add("女");
        GlideHelper.with(mContext, SPManager.getString(mContext, "sp_photo", ""), 0).into(ivHead);
        tvName.setText(SPManager.getString(mContext, "sp_name", ""));
        tvIntro.setText(SPManager.getString(mContext, "sp_intro", ""));

        // sp_sex holds codes. "1" shows the first label and "2" the second; any other non-empty
        // value leaves tvSex as the layout set it.
        if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_sex", ""))) {
            if (SPManager.getString(mContext, "sp_sex", "").equals("1")) {
                tvSex.setText("男");
            } else if (SPManager.getString(mContext, "sp_sex", "").equals("2")) {
                tvSex.setText("女");
            }
        }
        if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_birthday", ""))) {
            // Keeps the first ten characters, e.g. "1990-05-01 00:00:00" becomes "1990-05-01",
            // which is the yyyy-MM-dd form the birthday picker parses back.
            tvAge.setText(SPManager.getString(mContext, "sp_birthday", "").substring(0, 10));
        }
        tvCareer.setText(SPManager.getString(mContext, "sp_vocation", ""));

    }

    @Override
    protected UserInfoContract.UserInfoPresenter initPresenter() {
        return new UserInfoContract.UserInfoPresenter();
    }

    /**
     * Every click builds the same EditUserInfoActivity intent, but only the name and intro cases
     * start it. The "type" extra names the field, and the request code picks the branch in
     * onActivityResult.
     */
    @OnClick({R.id.tv_head, R.id.layout_name, R.id.layout_intro, R.id.layout_sex, R.id.layout_birthday, R.id.layout_career, R.id.tv_save})
    public void onViewClicked(View view) {
        Intent intent = new Intent(mContext, EditUserInfoActivity.class);
        switch (view.getId()) {
            case R.id.tv_head:
                // Both album and camera ask PhotoPicker for one photo cropped to a 1:1 ratio,
                // started from mActivity. onDefault does nothing.
                SelectHeadDialog dialog = new SelectHeadDialog();
                dialog.setOnSelectHeadClickListener(new SelectHeadDialog.OnSelectHeadClickListener() {
                    @Override
                    public void onAlbum() {
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setPreviewEnabled(false)
                                .setCrop(true)
                                .setCropXY(1, 1)
                                .setShowCamera(false)
                                .start(mActivity);
                    }

                    @Override
                    public void onPhotograph() {
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setPreviewEnabled(false)
                                .setCrop(true)
                                .setCropXY(1, 1)
                                .setOpenCamera(true)
                                .start(mActivity);
                    }

                    @Override
                    public void onDefault() {

                    }
                });
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.layout_name:
                intent.putExtra("type", "name");
                startActivityForResult(intent, 291);
                break;
            case R.id.layout_intro:
                intent.putExtra("type", "intro");
                startActivityForResult(intent, 564);
                break;
            case R.id.layout_sex:
                OptionsPickerView optionPickerView2 = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes sexList. The label is then read back from tvSex to set
                        // sexType, so any text other than the first label gives 2.
                        tvSex.setText(sexList.get(options1));
                        if (tvSex.getText().toString().equals("男")) {
                            sexType = 1;
                        } else {
                            sexType = 2;
                        }
                    }
                })
                        .build();

                optionPickerView2.setPicker(sexList);
                optionPickerView2.show();
                break;
            case R.id.layout_birthday:
                //设置日期时间选择器
                try {
                    //设置时间范围
                    Calendar startDate1 = Calendar.getInstance();
                    // Month 0 is January in Calendar, so the range runs from 1 January 1900 up to
                    // the current moment, and no future date can be picked.
                    startDate1.set(1900, 0, 1);
                    //设置格式
                    final SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd");
                    TimePickerView timePickerView1 = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            tvAge.setText(sd1.format(date));
                        }

                    }).setRangDate(startDate1, Calendar.getInstance())
                            .build();
                    //获取当前时间
                    Calendar selectedDate = Calendar.getInstance();
                    //默认当前时间
                    if (!TextUtils.isEmpty(tvAge.getText().toString())) {
                        // For example, "1990-05-01" preselects 1 May 1990. Text that doesn't parse
                        // throws ParseException, which skips setDate and show, so no picker
                        // appears.
                        selectedDate.setTime(sd1.parse(tvAge.getText().toString()));
                    }
                    timePickerView1.setDate(selectedDate);
                    timePickerView1.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_career:
                OptionsPickerView optionPickerView1 = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvCareer.setText(careerList.get(options1));
                    }
                }).build();

                optionPickerView1.setPicker(careerList);
                optionPickerView1.show();
                break;
            case R.id.tv_save:
                // Sends the texts on screen, not the stored preferences. The head image is not
                // part of this call because it is uploaded as soon as it is picked.
                presenter.updateUserInfo(tvName.getText().toString(), tvIntro.getText().toString(), sexType,
                        tvAge.getText().toString(), tvCareer.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the fields keep their earlier text.
        if (resultCode == RESULT_OK) {
            // The image path comes back under the key "CAMEAR_PATH", spelled as is. headPath is
            // cleared first, so only the latest picked image is sent.
            if (requestCode == 101) {
                headPicPath = data.getStringExtra("CAMEAR_PATH");
                GlideHelper.with(mContext, headPicPath, 0).into(ivHead);
                headPath.clear();
                headPath.add(headPicPath);
                presenter.addImageMultipartBodyPart(headPath);
            } else if (requestCode == 291) {
                // Each edited value comes back under the same key as the "type" extra that was
                // sent.
                tvName.setText(data.getStringExtra("name"));
            } else if (requestCode == 564) {
                tvIntro.setText(data.getStringExtra("intro"));
            } else if (requestCode == 837) {
                tvCareer.setText(data.getStringExtra("career"));
            }
        }
    }


    /**
     * The order here is the picker order. options1 indexes this list, but save sends the chosen
     * text, not its index.
     */
    private void setCareer() {
        careerList.add("技术");
        careerList.add("运营");
        careerList.add("销售");
        careerList.add("人事/财务/行政");
        careerList.add("高级管理");
        careerList.add("设计");
        careerList.add("市场");
        careerList.add("金融");
        careerList.add("传媒");
        careerList.add("教育培训");
        careerList.add("产品");
        careerList.add("房地产/建筑");
        careerList.add("采购/贸易");
        careerList.add("酒店/餐饮/零售");
        careerList.add("供应链/物流");
        careerList.add("医疗健康");
        careerList.add("生产制造");
        careerList.add("咨询/翻译/法律");
        careerList.add("汽车");
        careerList.add("旅游");
        careerList.add("其他");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_user_info;
    }


}
