/*
 * Collects a star rating, text and optional photos for each item of an order, and submits them all
 * in one request. The page opens with an OrderDetailBean in the "goods" extra, and its items fill
 * the list. Photos are handled per row: onSelectPic records the row, the picker result is saved in
 * listMap and uploaded through the presenter, and uploadImageSuccess writes the joined URLs back
 * onto that row's item. Publishing reads the content, star and pic of each item.
 */
package com.fenvinex.media.ui.personal.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.OrderEvaluateAdapter;
import com.fenvinex.media.contract.OrderEvaluateContract;
import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.model.OrderEvaluateBean;
import com.daltelor.BaseActivity;
import com.daltelor.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

public class OrderEvaluateActivity extends BaseActivity<OrderEvaluateContract.OrderEvaluateView, OrderEvaluateContract.OrderEvaluatePresenter>
        implements OrderEvaluateContract.OrderEvaluateView {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    List<OrderDetailBean.OrderItemInfos> mList = new ArrayList<>();
    OrderEvaluateAdapter orderEvaluateAdapter;
    OrderDetailBean mOrderDetailBean;
    /**
     * Request code that onActivityResult matches to pick up the photo picker's result.
     */
    public static final int PIC_CODE = 999;
    /**
     * pos is set each time a row asks for photos. uploadPos is copied from pos when an upload
     * starts and names the row that uploadImageSuccess updates.
     */
    public int pos;
    private int uploadPos;
    /**
     * Scratch list, cleared and refilled on every photo pick.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Keys are row positions as strings, for example "2". Values are the local photo paths picked
     * for that row, passed back as the preselection when the row opens the picker again.
     */
    @SuppressLint("UseSparseArrays")
    public Map<String, ArrayList<String>> listMap = new HashMap<>();

    @Override
    protected void initView() {
        setPageTitle("评价");
        mOrderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("goods");
        mList.addAll(mOrderDetailBean.getOrderItemInfos());
        setMenuTitleWithColor("发布", Color.parseColor("#FF6103"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one request bean per item. The first item with empty text shows a toast
                // and returns, so nothing is sent. Pics are set only when the item has a non-empty
                // pic string.
                List<OrderEvaluateBean> list = new ArrayList<OrderEvaluateBean>();
                for (int i = 0; i < mList.size(); i++) {
                    OrderEvaluateBean orderEvaluateBean = new OrderEvaluateBean();
                    orderEvaluateBean.setGoodsId(mList.get(i).getGoodsId());
                    if (TextUtils.isEmpty(mList.get(i).getContent())) {
                        CustomToast.showNonIconToast(mContext, "请填写商品评价");
                        return;
                    }
                    orderEvaluateBean.setContent(mList.get(i).getContent());
                    orderEvaluateBean.setStar(mList.get(i).getStar());
                    orderEvaluateBean.setOrderId(mList.get(i).getOrderId());
                    orderEvaluateBean.setOrderItemId(mList.get(i).getId());
                    if (!TextUtils.isEmpty(mList.get(i).getPic()))
                        orderEvaluateBean.setPics(mList.get(i).getPic());
                    list.add(orderEvaluateBean);
                }
                presenter.sendOrderEvaluate(list);
            }
        });
        orderEvaluateAdapter = new OrderEvaluateAdapter(this, new OrderEvaluateAdapter.OnEvaluateClickListener() {
            @Override
            public void onSelectPic(int position) {//选择图片
                // Remembers which item the picker serves. The returned photos are applied to pos,
                // and the upload result to the item that was current when the upload started.
                pos = position;
                // Without read-storage permission this tap only asks for storage and camera
                // permission. The picker opens here only when permission is already held.
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(OrderEvaluateActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            100);
                } else {
                    // Allows up to 9 photos, preview off, camera tile on, with the row's earlier
                    // picks from listMap preselected.
                    PhotoPicker.builder()
                            .setSelected(listMap.get(String.valueOf(pos)))
                            .setPhotoCount(9)
                            .setPreviewEnabled(false)
                            .setShowCamera(true)
                            .start(mActivity, PIC_CODE);
                }
            }
        });
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        rvData.setAdapter(orderEvaluateAdapter);
        orderEvaluateAdapter.setDatas(mList);
    }

    @Override
    protected OrderEvaluateContract.OrderEvaluatePresenter initPresenter() {
        return new OrderEvaluateContract.OrderEvaluatePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results carrying data from the PIC_CODE request are handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_CODE) {
                if (data != null) {
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    picList.clear();
                    picList.addAll(selectedPhotos);
                    // A separate copy is stored so that clearing picList on the next pick does not
                    // change this row's saved selection.
                    listMap.put(String.valueOf(pos), new ArrayList<>(picList));
                    uploadPos = pos;
                    presenter.addImageMultipartBodyPart(picList);
                }
            }
        }
    }

    @Override
    public void uploadImageSuccess(ArrayList<String> picturesListUrl) {
        // Joins the URLs with commas and drops the trailing one, so ["a", "b"] becomes "a,b," and
        // then "a,b".
        String pic = "";
        for (int i = 0; i < picturesListUrl.size(); i++) {
            pic += picturesListUrl.get(i) + ",";
        }
        pic = pic.substring(0, pic.length() - 1);
        orderEvaluateAdapter.getItem(uploadPos).setPic(pic);
        orderEvaluateAdapter.notifyItemChanged(uploadPos);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_order_evaluate;
    }
}
