/*
 * A publish form for a person search (type 0) or an item search (type 1). The intent's "type"
 * extra sets the page title and input hints. A three-column picture grid lets the user add images
 * through the Matisse picker or delete them. The commit button checks the title, the phone, the
 * content and that at least one picture is present, then hands a field map to the presenter's
 * publishPeopleWithThing. Paths picked in the picker go to the presenter, and the list shown in
 * the grid is replaced only through notifyList or a delete, so choosePicList is the single list
 * that both the grid and the commit step read.
 */
package com.fenvinex.media.ui.nonstop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.SingleAdapter;
import com.fenvinex.media.contract.NonStopPublishContract;
import com.fenvinex.media.utils.GifSizeFilter;
import com.fenvinex.media.utils.Glide4Engine;
import com.daltelor.BaseActivity;
import com.daltelor.util.PermissionUtil;
import com.daltelor.util.StringUtils;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.picture.MimeType;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe ：寻人寻物
 */
public class NonStopCommonActivity
        extends BaseActivity<NonStopPublishContract.NonStopPublishView, NonStopPublishContract.NonStopPublishPresenter>
        implements NonStopPublishContract.NonStopPublishView, SingleAdapter.OnItemClickListener {

    /**
     * Value of the "type" extra, -1 when it is absent; with -1 no title or hints are set, and an
     * empty-content error uses the item wording because only 0 selects the person wording.
     */
    private int type;
    /**
     * The same list instance is handed to the adapter and read at commit time, so it is changed in
     * place and the adapter is then told to refresh.
     */
    private List<String> choosePicList = new ArrayList<>();
    private SingleAdapter mPicAdapter;

    @BindView(R.id.view_default)
    View viewDefault;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_thing_people)
    EditText etCommon;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_nonstop_thing_people_layout;
    }

    @Override
    protected void initView() {
        initTitle();
        initChoosePic();
    }

    private void initChoosePic() {
        mPicAdapter = new SingleAdapter(mContext);
        mPicAdapter.setListener(this);
        // Starts the grid on the shared, initially empty list; later refreshes reuse this same
        // instance.
        mPicAdapter.setList(choosePicList);

        // Pictures are laid out three per row.
        rvPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPicture.setAdapter(mPicAdapter);
    }

    private void initTitle() {
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 0:
                setPageTitle("寻人");
                etTitle.setHint(getString(R.string.nonstop_people_title));
                etCommon.setHint(getString(R.string.nonstop_people_content));
                break;
            case 1:
                setPageTitle("寻物");
                etTitle.setHint(getString(R.string.nonstop_thing_title));
                etCommon.setHint(getString(R.string.nonstop_thing_content));
                break;
        }
    }

    @Override
    protected NonStopPublishContract.NonStopPublishPresenter initPresenter() {
        return new NonStopPublishContract.NonStopPublishPresenter();
    }

    @OnClick({R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The checks run in order: title, non-empty phone, phone format through
                // StringUtils.isMobileNO, content, then pictures. The first failure shows its
                // message and returns, so nothing is sent.
                String title = etTitle.getText().toString();
                String content = etCommon.getText().toString();
                String phone = etNumber.getText().toString();
                String photo = "";
                if (TextUtils.isEmpty(title)) {
                    showSuccessToast("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showSuccessToast("请输入电话号码");
                    return;
                }
                if (!StringUtils.isMobileNO(phone)) {
                    showSuccessToast("请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    if (type == 0) {
                        showSuccessToast("请输入寻人内容");
                    } else {
                        showSuccessToast("请输入寻物内容");
                    }
                    return;
                } else {
                    // The paths are joined with commas and the trailing comma is cut off. For
                    // example, ["a.jpg","b.jpg"] builds "a.jpg,b.jpg," and then becomes
                    // "a.jpg,b.jpg".
                    if (choosePicList.size() != 0) {
                        for (String path : choosePicList) {
                            photo += path + ",";
                        }
                        photo = photo.substring(0, photo.length() - 1);
                    }

                    // photo stays "" when no picture was chosen, so a post cannot be sent without
                    // at least one image.
                    if (TextUtils.isEmpty(photo)) {
                        showSuccessToast("请上传图片");
                        return;
                    }

                    // The presenter receives five keys; "type" is stored as an Integer and the
                    // other four as Strings.
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("type", type);
                    maps.put("title", title);
                    maps.put("phone", phone);
                    maps.put("content", content);
                    maps.put("photo", photo);
                    presenter.publishPeopleWithThing(maps);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the forResult(100) used when the picker is opened; the chosen paths go
        // to the presenter rather than straight into the grid.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<String> pickPaths = Matisse.obtainPathResult(data);
            presenter.addImageMultipartBodyPart(pickPaths);
        }
    }

    @Override
    public void notifyList(List<String> datas) {
        // The old contents are dropped and only non-empty paths are kept, so blank entries in
        // datas never reach the grid or the commit string.
        choosePicList.clear();
        for (String path : datas) {
            if (!TextUtils.isEmpty(path)) {
                choosePicList.add(path);
            }
        }
        mPicAdapter.setList(choosePicList);
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, String flag) {
        //点击添加
        if (flag.equals("add")) {
            // The picker opens only when PermissionUtil.reqPermission returns false for storage
            // read and camera.
            if (!PermissionUtil.reqPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                    .CAMERA)) {
                // Images only, numbered selection, up to four, camera capture stored through the
                // "com.fenvinex.media.fileprovider" authority, a GifSizeFilter built with 320, 320
                // and 5 * 1024 * 1024 = 5,242,880, portrait only, original-size option with limit
                // 10, and the result delivered to onActivityResult under code 100.
                Matisse.from(this)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.fenvinex.media.fileprovider"))
                        .maxSelectable(4)
                        .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .showSingleMediaType(true)
                        .forResult(100);
            }
        } else if (flag.equals("delete")) {
            // The empty check keeps remove from running on an empty list; after removal the grid
            // is refreshed from the same list.
            if (choosePicList.size() != 0) {
                choosePicList.remove(position);
            }
            mPicAdapter.setList(choosePicList);
            mPicAdapter.notifyDataSetChanged();
        }
    }
}
