/*
 * Shows one product. The presenter fills the page through showGoodsDetail and showGoodsComment,
 * and showGoodsCollection reports wish-list changes. showGoodsDetail caches the product's id,
 * cover, name, price, coin amount, spec id and type in fields. The click handler later passes
 * those fields to the spec dialog or to PlaceOrderActivity, so actions taken before the details
 * arrive send nulls and zeros. Three title markers track which section (goods, evaluate, detail)
 * is in view, both while scrolling and when a title tab is tapped.
 */
package com.fenvinex.media.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GoodsCommentPicAdapter;
import com.fenvinex.media.contract.GoodsDetailContract;
import com.fenvinex.media.model.GoodsCommentBean;
import com.fenvinex.media.model.GoodsDetailBean;
import com.fenvinex.media.widget.dialog.GoodsSpecDialog;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.widget.CustomToast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Holds the product fields between the presenter's callback and the user's clicks. It also keeps
 * the three section markers in step with the scroll position.
 */
public class GoodsDetailActivity extends BaseActivity<GoodsDetailContract.GoodsDetailView
        , GoodsDetailContract.GoodsDetailPresenter> implements GoodsDetailContract.GoodsDetailView {
    @BindView(R.id.cb_goods)
    ConvenientBanner banner;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_specifications)
    TextView tvGoodsSpecifications;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_originalPrice)
    TextView tvGoodsOriginalPrice;
    @BindView(R.id.tv_goods_soldNum)
    TextView tvGoodsSoldNum;
    @BindView(R.id.tv_goods_freight)
    TextView tvGoodsFreight;
    @BindView(R.id.tv_goods_place)
    TextView tvGoodsPlace;
    @BindView(R.id.tv_goods_deduction)
    TextView tvGoodsDeduction;
    @BindView(R.id.layout_goods_comment)
    LinearLayout layoutGoodsComment;
    @BindView(R.id.tv_no_goodsComment)
    TextView tvNoGoodsComment;
    @BindView(R.id.tv_goods_moreComment)
    TextView tvGoodsMoreComment;
    @BindView(R.id.tv_addShoppingCar)
    TextView tvAddShoppingCar;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.iv_title_evaluate)
    View ivTitleEvaluate;
    @BindView(R.id.iv_title_goods)
    View ivTitleGoods;
    @BindView(R.id.iv_title_detail)
    View ivTitleDetail;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.layout_detail)
    LinearLayout layoutDetail;
    @BindView(R.id.layout_evaluate)
    LinearLayout layoutEvaluate;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.iv_comment_head)
    ImageView ivCommentHead;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.wv_intro)
    WebView webView;

    @BindView(R.id.layout_collection)
    LinearLayout layoutCollection;
    @BindView(R.id.layout_goods_specifications)
    LinearLayout layoutGoodsSpecifications;
    /**
     * Holds at most three pictures from the first comment, shown in a three-column grid.
     */
    GoodsCommentPicAdapter goodsCommentPicAdapter;
    GoodsSpecDialog goodsSpecDialog;
    String goodsId;
    String goodsCover;
    String goodsName;
    double goodsPrice;
    int goodsCoin;
    /**
     * Prepended to the product HTML so the page fits the device width and no image grows wider
     * than the WebView.
     */
    String head = "<head><meta name=\"viewport\" content=\"width=device-width, " +
            "initial-scale=1.0, user-scalable=no\"> <style>" +
            "img{max-width: 100%; width:auto; height:auto;}" +
            "</style></head>";
    /**
     * Only filled when the first comment has more than three pictures. It is appended to rather
     * than replaced.
     */
    private List<String> commentPicList = new ArrayList<>();
    String newsId = "";
    String attrsId;
    /**
     * Set by showGoodsDetail. It picks whether buying opens the spec dialog or goes straight to
     * ordering, and whether add-to-cart is enabled.
     */
    int goodsType = 0;// 0 实体商品（需要物流） 1 虚拟商品（无需物流）

    @Override
    protected int initLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * All markers are hidden first and then only the goods marker is shown, matching the page's
     * start at the top. newsId comes from the launching intent and is passed on with every
     * purchase.
     */
    @Override
    protected void initView() {
        initTitleView();
        ivTitleGoods.setVisibility(View.VISIBLE);
        newsId = getIntent().getStringExtra("newsId");
        goodsCommentPicAdapter = new GoodsCommentPicAdapter(mContext);
        rvData.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvData.setAdapter(goodsCommentPicAdapter);
        nestedScrollView.setOnScrollChangeListener(
                (NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
                    // Section tops are compared to the scroll offset. With the evaluate section at
                    // 800 and detail at 1600, scrollY 1000 shows the evaluate marker, 1700 shows
                    // detail, and 300 shows goods.
                    if (scrollY >= layoutEvaluate.getTop() && scrollY < layoutDetail.getTop()) {
                        //布局2的top，就是滚到了他所在布局的位置
                        ivTitleDetail.setVisibility(View.GONE);
                        ivTitleGoods.setVisibility(View.GONE);
                        ivTitleEvaluate.setVisibility(View.VISIBLE);
                    } else if (scrollY >= layoutDetail.getTop()) {
                        ivTitleGoods.setVisibility(View.GONE);
                        ivTitleEvaluate.setVisibility(View.GONE);
                        ivTitleDetail.setVisibility(View.VISIBLE);
                    } else {
                        ivTitleEvaluate.setVisibility(View.GONE);
                        ivTitleDetail.setVisibility(View.GONE);
                        ivTitleGoods.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected GoodsDetailContract.GoodsDetailPresenter initPresenter() {
        return new GoodsDetailContract.GoodsDetailPresenter();
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @OnClick({R.id.iv_return, R.id.iv_share, R.id.tv_buy
            , R.id.tv_addShoppingCar, R.id.layout_collection, R.id.tv_goods_moreComment
            , R.id.tv_title_goods, R.id.tv_title_detail, R.id.tv_title_evaluate
            , R.id.layout_goods_specifications})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;

            // The share dialog takes its id from the presenter rather than the cached goodsId
            // field.
            case R.id.iv_share:
                LocalShareDialog.newInstance(presenter.getGoodid(), tvGoodsName.getText().toString(), "商品")
                        .show(getSupportFragmentManager(), "ShareDialog");
                break;

            // The spec dialog opens with first argument 2 here, 1 for buy and 0 for the spec row,
            // so each entry point starts the dialog in its own mode.
            case R.id.tv_addShoppingCar:
                goodsSpecDialog = GoodsSpecDialog.
                        newInstance(2, goodsId, goodsCover,
                                goodsName, goodsPrice, newsId, goodsCoin);
                goodsSpecDialog.show(getSupportFragmentManager(), "");
                break;

            case R.id.tv_buy:
                if (goodsType == 0) {
                    //立即购买
                    goodsSpecDialog = GoodsSpecDialog.
                            newInstance(1, goodsId, goodsCover, goodsName
                                    , goodsPrice, newsId, goodsCoin);
                    goodsSpecDialog.show(getSupportFragmentManager(), "");
                } else {
                    Intent intent = new Intent(mContext, PlaceOrderActivity.class);
                    intent.putExtra("goodsType", 1);
                    intent.putExtra("newsId", newsId);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("goodsPrice", goodsPrice);
                    intent.putExtra("goodsCoin", goodsCoin);
                    intent.putExtra("goodsCover", goodsCover);
                    intent.putExtra("goodsName", goodsName);
                    intent.putExtra("specId", attrsId);
                    startActivity(intent);
                }
                break;
            // 点击收藏
            case R.id.layout_collection:
                presenter.saveOrUpdateWish();
                break;
            // 点击全部评价
            case R.id.tv_goods_moreComment:
                // The comment page receives the product id wrapped in a BaseArgument under the
                // "argument" key.
                Intent intent = new Intent(mContext, GoodsCommentActivity.class);
                intent.putExtra("argument", new BaseArgument(goodsId));
                startActivity(intent);
                break;
            // 点击商品
            case R.id.tv_title_goods:
                nestedScrollView.scrollTo(0, 0);
                ivTitleEvaluate.setVisibility(View.GONE);
                ivTitleDetail.setVisibility(View.GONE);
                ivTitleGoods.setVisibility(View.VISIBLE);
                break;
            // 点击详情
            case R.id.tv_title_detail:
                // Tapping a tab scrolls to the section top and sets the marker directly. The
                // scroll listener then finds the same range and keeps that marker.
                nestedScrollView.scrollTo(0, layoutDetail.getTop());
                ivTitleGoods.setVisibility(View.GONE);
                ivTitleEvaluate.setVisibility(View.GONE);
                ivTitleDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_title_evaluate:
                nestedScrollView.scrollTo(0, layoutEvaluate.getTop());
                ivTitleDetail.setVisibility(View.GONE);
                ivTitleGoods.setVisibility(View.GONE);
                ivTitleEvaluate.setVisibility(View.VISIBLE);
                break;

            case R.id.layout_goods_specifications:
                goodsSpecDialog = GoodsSpecDialog.
                        newInstance(0, goodsId, goodsCover,
                                goodsName, goodsPrice, newsId, goodsCoin);
                goodsSpecDialog.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    private void initTitleView() {
        ivTitleGoods.setVisibility(View.GONE);
        ivTitleDetail.setVisibility(View.GONE);
        ivTitleEvaluate.setVisibility(View.GONE);
    }

    /**
     * A type other than 0 or 1 runs neither branch, so the place text and cart button keep their
     * layout defaults. Type 1 disables add-to-cart and hides the spec row.
     */
    @Override
    public void showGoodsDetail(GoodsDetailBean goodsDetailBean) {
        goodsType = goodsDetailBean.getGoodsType();
        // 如果是实体商品
        if (goodsType == 0) {
            tvAddShoppingCar.setBackground(getDrawable(R.drawable.shape_goods_add_car_able));
            //商品产地
            tvGoodsPlace.setText(String.format(getString(R.string.goods_place)
                    , goodsDetailBean.getShipProvince()
                    , goodsDetailBean.getShipCity()));
        }
        //如果是虚拟商品
        else if (goodsType == 1) {
            layoutGoodsSpecifications.setVisibility(View.GONE);
            tvAddShoppingCar.setBackgroundColor(Color.parseColor("#52999999"));
            tvAddShoppingCar.setEnabled(false);
            tvGoodsPlace.setText("虚拟商品");
        }
        //可抵扣金币
        if (goodsDetailBean.getCoins() > 0) {
            tvGoodsDeduction.setVisibility(View.VISIBLE);
            goodsCoin = goodsDetailBean.getCoins();
            tvGoodsDeduction.setText(String.format(getString(R.string.goods_coin)
                    , goodsCoin));
        }
        goodsId = goodsDetailBean.getId();
        goodsCover = goodsDetailBean.getCover();
        goodsName = goodsDetailBean.getName();
        goodsPrice = goodsDetailBean.getNowPrice();
        attrsId = goodsDetailBean.getAttrsId();
        // Pictures arrive as one comma-separated string, so "a.jpg,b.jpg" becomes two banner
        // pages. An empty string leaves the banner unset.
        if (!TextUtils.isEmpty(goodsDetailBean.getPics())) {
            initBanner(Arrays.asList(goodsDetailBean.getPics().split(",")));
        }
        //商品名称
        tvGoodsName.setText(goodsDetailBean.getName());
        //商品价格
        tvGoodsPrice.setText(String.format(getString(R.string.goods_price)
                , goodsDetailBean.getNowPrice()));
        // The old price is shown struck through only when it exists and differs from the current
        // price. An old price of 99.0 against 79.0 shows, and 79.0 against 79.0 hides it.
        if (goodsDetailBean.getOldPrice() != null
                && goodsDetailBean.getOldPrice().doubleValue() != goodsDetailBean.getNowPrice()) {
            //原价
            tvGoodsOriginalPrice.setText(String.format(getString(R.string.goods_old_price)
                    , goodsDetailBean.getOldPrice()));
            tvGoodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvGoodsOriginalPrice.getPaint().setAntiAlias(true);//抗锯齿
        } else {
            tvGoodsOriginalPrice.setVisibility(View.GONE);
        }
        //销量
        tvGoodsSoldNum.setText(String.format(getString(R.string.goods_sell_num)
                , goodsDetailBean.getSaleNum()));
        //是否收藏过
        if (goodsDetailBean.getIsWish() == 1) {
            ivCollection.setSelected(true);
        }
        // Links in the description load inside this WebView. Returning true stops the system from
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });
        //商品详情
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        if (!TextUtils.isEmpty(goodsDetailBean.getIntro())) {
            // Anchor tags are removed case-insensitively, but their text is kept, so <A
            // href="x">buy</A> becomes "buy". Only the exact lowercase <div> and </div> are
            // removed. The HTML is loaded as-is with a UTF-8 encoding and no base URL.
            webView.loadDataWithBaseURL(null, "<html>" + head + "<body style='margin:0;padding:0;word-wrap:break-word'>" +
                            goodsDetailBean.getIntro().
                                    replaceAll("(?i)<(\\s*\\/\\s*)?a(\\s[^>]*)?>", "").
                                    replaceAll("<div>", "").
                                    replaceAll("</div>", "")
                            + "</body></html>",
                    "text/html", "UTF-8", null);

        }
    }

    /**
     * Only the first comment in the list is shown. countComment is the total used for the label
     * and for hiding the view-all link.
     */
    @Override
    public void showGoodsComment(List<GoodsCommentBean> commentBeanList, int countComment) {
        //评论数量为0，不显示查看全部评价
        if (countComment == 0) {
            tvGoodsMoreComment.setVisibility(View.GONE);
        }
        tvCommentNum.setText(String.format(getString(R.string.goods_comment_num), countComment));
        if (commentBeanList.size() == 0) {
            layoutGoodsComment.setVisibility(View.GONE);
            tvNoGoodsComment.setVisibility(View.VISIBLE);
        } else {
            GlideHelper.with(mContext, commentBeanList.get(0).getHeadPortrait()
                    , 0).into(ivCommentHead);
            tvCommentName.setText(commentBeanList.get(0).getNickName());
            // The time must match "yyyy-MM-dd HH:mm:ss". On a ParseException the stack trace is
            // printed and the time label keeps its earlier text.
            try {
                Date date = DateUtil.format(commentBeanList.get(0).getCreateTime()
                        , "yyyy-MM-dd HH:mm:ss");
                tvCommentTime.setText(String.format(getString(R.string.time_interval), DateUtil
                        .calculateTimeBySec(date.getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvCommentContent.setText(commentBeanList.get(0).getContent());
            if (!TextUtils.isEmpty(commentBeanList.get(0).getPics())) {
                String[] picArr = commentBeanList.get(0).getPics().split(",");
                // At most three pictures are shown. Five pictures are cut to the first three,
                // copied into commentPicList.
                if (Arrays.asList(picArr).size() <= 3) {
                    goodsCommentPicAdapter.setDatas(Arrays.asList(picArr));
                } else {
                    for (int i = 0; i < 3; i++) {
                        commentPicList.add(Arrays.asList(picArr).get(i));
                    }
                    goodsCommentPicAdapter.setDatas(commentPicList);
                }
            }
        }
    }

    @Override
    public void showGoodsCollection(String msg) {
        // The presenter reports "1" for added and "0" for removed. Any other message changes
        // nothing.
        if (msg.equals("1")) {
            CustomToast.showNonIconToast(mContext, "已加入心愿清单");
            ivCollection.setSelected(true);
        } else if (msg.equals("0")) {
            CustomToast.showNonIconToast(mContext, "已移除心愿清单");
            ivCollection.setSelected(false);
        }
    }

    /**
     * The banner turns every 3000 ms and centers its indicator only when there is more than one
     * picture. A single picture stays still.
     */
    private void initBanner(List<String> stringList) {
        if (stringList.size() > 1) {
            banner.startTurning(3000)
                    // 设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        }
        // 设置普通指示器
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public HomeBannerHolderView createHolder() {
                return new HomeBannerHolderView();
            }
        }, stringList)
                .setPointViewVisible(true)   //设置指示器是否可见
                .setPageIndicator(new int[]{R.drawable.bg_round_white, R.drawable.bg_round_red});
    }

    /**
     * A new holder is made for each banner page. createView must run before UpdateUI, because
     * UpdateUI loads the URL into the ImageView that createView built.
     */
    public class HomeBannerHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            GlideHelper.with(context, data).into(imageView);
        }
    }
}
