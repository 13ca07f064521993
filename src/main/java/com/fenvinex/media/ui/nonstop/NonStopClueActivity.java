/*
 * Form for sending a clue for the entry whose id arrives as the nonstop_id extra. The user types
 * the clue, may add a phone number and picks up to nine images, shown in a three-column grid.
 * Images chosen in the Matisse picker come back through onActivityResult and go to the presenter
 * through addImageMultipartBodyPart. They return as paths through notifyList, which refills
 * choosePicList, the list the grid adapter shows. publishClue validates the input and passes the
 * clue, the phone, the comma-joined photo paths and searchId to presenter.updateClue.
 */
package com.fenvinex.media.ui.nonstop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NinePictureAdapter;
import com.fenvinex.media.contract.NonStopPublishContract;
import com.fenvinex.media.utils.GifSizeFilter;
import com.fenvinex.media.utils.Glide4Engine;
import com.daltelor.BaseActivity;
import com.daltelor.util.PermissionUtil;
import com.daltelor.util.StringUtils;
import com.tencent.qcloud.uikit.common.component.picture.Matisse;
import com.tencent.qcloud.uikit.common.component.picture.MimeType;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.CaptureStrategy;
import com.tencent.qcloud.uikit.common.component.picture.internal.entity.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonStopClueActivity extends BaseActivity<NonStopPublishContract.NonStopPublishView, NonStopPublishContract.NonStopPublishPresenter> implements NinePictureAdapter.OnItemClickListener, NonStopPublishContract.NonStopPublishView {

    @BindView(R.id.et_clue)
    EditText etClue;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;

    /**
     * The grid adapter; it is given the choosePicList object itself, so that list is changed in
     * place and the adapter is then told to refresh.
     */
    private NinePictureAdapter mPicAdapter;
    private List<String> choosePicList = new ArrayList<>();
    /**
     * Selection record the picker returns under the extra list; it stays null until the first pick
     * returns.
     */
    private List<Item> selectedItemCollection;
    /**
     * Paths from the latest picker result, used for removal when no selection record is present.
     */
    private List<String> mCarmeList = new ArrayList<>();
    /**
     * Id from the nonstop_id extra; -1 means none was passed, and the id is then left out of the
     * request.
     */
    private int searchId;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_nonstop_clue_layout;
    }

    @Override
    protected NonStopPublishContract.NonStopPublishPresenter initPresenter() {
        return new NonStopPublishContract.NonStopPublishPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("提供线索");

        initChoosePic();
    }

    @OnClick({R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                publishClue();
        }
    }

    private void publishClue() {
        String number = etNumber.getText().toString();
        String clue = etClue.getText().toString();

        // The phone number is optional. It is checked with StringUtils.isMobileNO only when
        // something was typed, and an empty value is still sent as phone.
        if (!TextUtils.isEmpty(number)) {
            if (!StringUtils.isMobileNO(number)) {
                showSuccessToast("请输入正确的手机号");
                return;
            }
        }

        // The clue text is required; an empty field stops the submit with a toast.
        if (TextUtils.isEmpty(clue)) {
            showSuccessToast("请输入线索内容");
            return;
        }

        // Photo paths are joined with commas. For a, b and c the loop builds a,b,c, with a
        // trailing comma, and substring then drops that last comma to give a,b,c. With no photos,
        // img stays empty.
        String img = "";
        if (choosePicList.size() != 0) {
            for (String pic : choosePicList) {
                img += pic + ",";
            }
            img = img.substring(0, img.length() - 1);
        }


        Map<String, Object> params = new HashMap<>();

        // -1 is the default from initChoosePic, so searchId is sent only when the launching intent
        // carried an id.
        if (searchId != -1) {
            params.put("searchId", searchId);
        }
        params.put("phone", number);
        params.put("content", clue);
        params.put("photo", img);

        // The cast holds because params was created as a HashMap.
        presenter.updateClue((HashMap<String, Object>) params);
    }

    private void initChoosePic() {
        if (getIntent() != null) {
            searchId = getIntent().getIntExtra("nonstop_id", -1 );
        }
        mPicAdapter = new NinePictureAdapter(mContext);
        mPicAdapter.setListener(this);
        // The adapter receives choosePicList itself, so later edits to that list appear after
        // notifyDataSetChanged.
        mPicAdapter.setList(choosePicList);
        // Pictures are laid out three per row.
        rvPicture.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPicture.setAdapter(mPicAdapter);

    }

    @Override
    public void onItemClick(int position, String bean) {
        // The adapter reports the add tile with the string add; any other value is the picture at
        // position.
        if (bean.equals("add")) {
            // The picker opens only when PermissionUtil.reqPermission returns false for the
            // storage and camera permissions.
            if (!PermissionUtil.reqPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                // Picker setup covers images only, camera capture through the app's file provider,
                // at most nine choices, a GifSizeFilter, portrait orientation and Glide
                // thumbnails. Request code 100 ties the result to onActivityResult.
                Matisse.from(NonStopClueActivity.this)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.fenvinex.media.fileprovider"))
                        .maxSelectable(9)
                        .addFilter(new GifSizeFilter(320, 320, 5242880))
                        .gridExpectedSize(
                                getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .showSingleMediaType(true)
                        .forResult(100);
            }
        } else {
            // The same position is removed from the picker record (or from mCarmeList when no
            // record came back) and from choosePicList, so position must be valid in both lists;
            // the grid is then refreshed.
            if (selectedItemCollection != null) {
                selectedItemCollection.remove(position);
            } else {
                mCarmeList.remove(position);
            }
            if (choosePicList.contains(choosePicList.get(position))) {
                choosePicList.remove(choosePicList.get(position));
                mPicAdapter.setList(choosePicList);
                mPicAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results for request 100 are handled; a cancelled picker leaves every list
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            selectedItemCollection = data
                    .getParcelableArrayListExtra("list");

            // The grid is not updated here; it changes when the presenter calls notifyList with
            // the processed paths.
            mCarmeList = result;
            presenter.addImageMultipartBodyPart(result);
        }
    }

    @Override
    public void notifyList(List<String> list) {
        // The list is refilled in place and empty paths are dropped, so the adapter holding this
        // list sees the new content. For example, the paths p1, an empty string and p2 leave two
        // pictures.
        choosePicList.clear();
        for (String path : list) {
            if (!TextUtils.isEmpty(path)) {
                choosePicList.add(path);
            }
        }

        mPicAdapter.setList(choosePicList);
        mPicAdapter.notifyDataSetChanged();
    }
}
