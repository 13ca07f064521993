/*
 * Shows one news article and its comments, and handles liking, sharing and commenting. The
 * presenter calls back into showDetailsNews, showDetailsNewsCommnet, showDetailsNewsHotCommnet,
 * showZan, showCollect and the task-dialog methods, and the activity turns each result into view
 * state. showDetailsNews renders the HTML body in a WebView, or hands a URL-type article to
 * BaseWebViewActivity and finishes. It also fills up to two JZ video players. The two comment
 * lists share the reply state fields huifuType, parentId and grandparentId, which the send button
 * reads. Like results are mirrored between the two lists by comment id.
 */
package com.fenvinex.media.ui.news;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NewsCommentAdapter;
import com.fenvinex.media.contract.NewsVideoDetailsContract;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.model.NewsCommentInfo;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.share.QQShareUtil;
import com.fenvinex.media.share.ShareContentBean;
import com.fenvinex.media.widget.JzCustomVideo;
import com.fenvinex.media.widget.dialog.CommentListDialog;
import com.fenvinex.media.widget.dialog.CopyCommentDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsCardDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsEggDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.fenvinex.media.widget.dialog.NewNewsDialog;
import com.fenvinex.media.widget.dialog.ShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.widget.CustomToast;
import com.tencent.qcloud.uikit.BaseWebViewActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

/**
 * 新闻视频详情
 *
 */
public class NewsDetailsActivity extends BaseActivity<NewsVideoDetailsContract.NewsVideoDetailsView, NewsVideoDetailsContract.NewsVideoDetailsPresenter> implements NewsVideoDetailsContract.NewsVideoDetailsView {


    /**
     * Holds the article body. onDestroy sets it to null, which is why onPause and onResume check
     * for null before using it.
     */
    @BindView(R.id.wv_newsDetails_content)
    WebView wvNewsDetailsContent;
    @BindView(R.id.tv_newsDetails_title)
    TextView tvNewsDetailsTitle;
    @BindView(R.id.tv_newsDetails_time)
    TextView tvNewsDetailsTime;
    @BindView(R.id.tv_newsDetails_source)
    TextView tvNewsDetailsSource;

    @BindView(R.id.tv_newsDetails_appraiseNum)
    TextView tvNewsDetailsAppraiseNum;
    @BindView(R.id.rv_news_details_topComments)
    RecyclerView rvNewsDetailsTopComments;
    @BindView(R.id.rv_news_details_latestComments)
    RecyclerView rvNewsDetailsLatestComments;
    @BindView(R.id.ll_news_details_latestComments)
    LinearLayout llNewsDetailsLatestComments;
    @BindView(R.id.ll_news_details_topComments)
    LinearLayout llNewsDetailsTopComments;
    @BindView(R.id.tv_news_details_noComments)
    TextView tvNewsDetailsNoComments;
    @BindView(R.id.iv_news_details_like)
    ImageView ivNewsDetailsLike;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    /**
     * Banner with the "正在回复" target name. It is shown only when replying to a comment, not when
     * commenting on the article itself, and onHideSoftInput hides it.
     */
    @BindView(R.id.ll_huifu)
    LinearLayout ll_huifu;

    /**
     * flParent, flScreen and flNormal are swapped by CustomWebViewChromeClient: flScreen receives
     * the WebView's fullscreen video view while flNormal holds the regular page.
     */
    @BindView(R.id.fl_parent)
    FrameLayout flParent;
    @BindView(R.id.fl_screen)
    FrameLayout flScreen;
    @BindView(R.id.rl_normal)
    RelativeLayout flNormal;
    /**
     * Backing list of newsCommentAdapter. It is assigned only when showDetailsNewsCommnet gets a
     * non-empty list, so it stays null until then; showZan with type 1 indexes it directly.
     */
    List<NewsCommentInfo> datalist1;
    /**
     * Backing list of hottestnewsCommentAdapter. It is assigned only by a non-empty
     * showDetailsNewsHotCommnet; showZan with type 2 indexes it directly.
     */
    List<NewsCommentInfo> datalist2;
    @BindView(R.id.ed_comment_content)
    EditText edCommentContent;
    @BindView(R.id.tv_comment_cancel_send)
    TextView tvCommentCancelSend;
    @BindView(R.id.tv_huifuName)
    TextView tvHuifuName;
    @BindView(R.id.tv_comment_send)
    TextView tvCommentSend;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_news_details_bottom)
    LinearLayout llNewsDetailsBottom;
    /**
     * The top and bottom players stay in their layout state until showDetailsNews finds a matching
     * video URL and passes the player to loadingTopWithBottom, which makes it visible.
     */
    @BindView(R.id.js_video_top)
    JzCustomVideo jzVideoTop;
    @BindView(R.id.js_video_bottom)
    JzCustomVideo jzVideoBottom;

    /**
     * Query string appended to a video URL to build a cover image URL when the article has no
     * cover of its own.
     */
    private String coverPath = "?x-oss-process=video/snapshot,t_7000,f_jpg";
    /**
     * newsCommentAdapter shows the latest comments and reports likes with type 1;
     * hottestnewsCommentAdapter shows the top comments and uses type 2. showZan uses that type to
     * know which list the position refers to.
     */
    NewsCommentAdapter newsCommentAdapter;
    NewsCommentAdapter hottestnewsCommentAdapter;
    /**
     * Prepended to every article body so images, videos and iframes are capped at the device
     * width, and user zoom is turned off.
     */
    String head = "<head>" +
            "<meta name=\"viewport\" content=\"width=device-width, " +
            "initial-scale=1.0, user-scalable=no\"> " +
            "<style>img{max-width: 100%; width:auto;}</style>" +
            "<style>video{    width: 100%; }" +
            "     iframe{    width: 100%; }</style>" +
            "</head>";
    /**
     * Appended after the body. It records each video's height and top offset once, when the script
     * runs. On every scroll it plays a video whose top lies more than 50 px below the scroll
     * position and whose bottom fits inside the window height, and pauses every other video.
     */
    String js = "<script src=\"https://www.jq22.com/jquery/jquery-1.9.1.js\"></script>" +
            "<script type=\"text/javascript\">\n" +
            "    var videoList = $('video');\n" +
            "    var wHeigt = window.innerHeight;\n" +
            "    for(var i = 0; i < videoList.length; i++){\n" +
            "        var v = videoList[i];\n" +
            "        v.height = $(v).height();\n" +
            "        v.top = $(v).offset().top;\n" +
            "    }\n" +
            "    //sTop加50，是考虑页头的高度，遮档了内容的可视区，这点大家灵活处理\n" +
            "    $(document).on('scroll.blogDetail', function(){\n" +
            "        var sTop = $(document).scrollTop();\n" +
            "        var hasPlay = false;\n" +
            "        for(var i = 0; i < videoList.length; i++){\n" +
            "            var v = videoList[i];\n" +
            "            if(!hasPlay && v.top  > (sTop + 50) && (wHeigt + sTop) > (v.top + v.height)){\n" +
            "                v.play();\n" +
            "            }else{\n" +
            "                v.pause();\n" +
            "            }\n" +
            "        }\n" +
            "    });\n" +
            "</script>";

    String title;
    String content;
    /**
     * Target ids for a reply. The reply callbacks set them, and nothing clears them, so they keep
     * the last target after sending; grandparentId is only read when huifuType is 2.
     */
    String parentId;
    String grandparentId;
    String imgUrl;
    int huifuType = 0;//0是回复资讯，1是回复评论，2是回复回复
    /**
     * Starts at 1 so commenting is allowed until showDetailsNews overwrites it with the article's
     * value.
     */
    int appraiseEnabled = 1;//0内容无法评论

    /**
     * The 200 ms delay lets the keyboard finish closing before the reply banner and comment bar
     * collapse; the comment bar is hidden only if it is currently visible.
     */
    @Override
    public void onHideSoftInput() {
        ll_huifu.postDelayed(() -> {
            ll_huifu.setVisibility(View.GONE);
            if (llComment.getVisibility() == View.VISIBLE) {
                llComment.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Configures the WebView and creates both comment adapters. Their callbacks share the reply
     * state fields, so a reply started from either list goes through the same send path in
     * onViewClicked.
     */
    @Override
    protected void initView() {

        //隐藏滚动条
        wvNewsDetailsContent.setHorizontalScrollBarEnabled(false);
        wvNewsDetailsContent.setVerticalScrollBarEnabled(false);
        wvNewsDetailsContent.setWebChromeClient(new CustomWebViewChromeClient());
        wvNewsDetailsContent.getSettings().setJavaScriptEnabled(true);
        // Allows http resources inside the HTML body; MIXED_CONTENT_ALWAYS_ALLOW only exists from
        // API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            wvNewsDetailsContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        wvNewsDetailsContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // Lets the injected scroll script call play() on videos without a user tap.
        wvNewsDetailsContent.getSettings().setMediaPlaybackRequiresUserGesture(false);
        wvNewsDetailsContent.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小
        wvNewsDetailsContent.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小


        // Callbacks for the latest-comments list. Likes are sent with type 1, so showZan resolves
        // the position against datalist1.
        newsCommentAdapter = new NewsCommentAdapter(this, new NewsCommentAdapter.OnClickListener() {
            @Override
            public void showAll(String commentId) {

                CommentListDialog commentListDialog = CommentListDialog.newInstance(commentId);
                commentListDialog.show(getSupportFragmentManager(), "CommentListDialog");
            }

            @Override
            public void zan(String commentId, int position) {

                presenter.getZan(commentId, position, 1);
            }

            @Override
            public void report(String commentId, String commentContent) {
                CopyCommentDialog copyCommentDialog = CopyCommentDialog.newInstance(commentId, commentContent);
                copyCommentDialog.show(getSupportFragmentManager(), "CopyCommentDialog");
            }


            @Override
            public void huifuMain(String commentId, String name) {

                // Only opens the reply bar when it is hidden, so a second tap while the user is
                // typing does not switch the reply target.
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 1;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(commentId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }

            // huifuOne and huifuTwo behave the same: both record a parent and a grandparent id and
            // use huifuType 2.
            @Override
            public void huifuOne(String parentCommentId, String grandparentCommentId, String name) {
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 2;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(parentCommentId);
                    grandparentId = String.valueOf(grandparentCommentId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }

            @Override
            public void huifuTwo(String parentCommentId, String grandparentCommentId, String name) {
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 2;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(parentCommentId);
                    grandparentId = String.valueOf(grandparentCommentId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }


        });

        // Callbacks for the top-comments list. They match the latest-comments list except that
        // likes carry type 2.
        hottestnewsCommentAdapter = new NewsCommentAdapter(this, new NewsCommentAdapter.OnClickListener() {
            @Override
            public void showAll(String commentId) {
                CommentListDialog commentListDialog = CommentListDialog.newInstance(commentId);
                commentListDialog.show(getSupportFragmentManager(), "CommentListDialog");
            }

            @Override
            public void zan(String commentId, int position) {
                // Type 2 makes showZan treat position as an index into datalist2.
                presenter.getZan(commentId, position, 2);
            }

            @Override
            public void report(String commentId, String commentContent) {
                CopyCommentDialog copyCommentDialog = CopyCommentDialog.newInstance(commentId, commentContent);
                copyCommentDialog.show(getSupportFragmentManager(), "CopyCommentDialog");
            }


            @Override
            public void huifuMain(String commentId, String name) {
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 1;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(commentId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }

            @Override
            public void huifuOne(String parentCommentId, String grandparentCommentId, String name) {


                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 2;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(parentCommentId);
                    grandparentId = String.valueOf(grandparentCommentId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }

            @Override
            public void huifuTwo(String parentCommentId, String grandparentCommentId, String name) {

                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 2;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(parentCommentId);
                    grandparentId = String.valueOf(grandparentCommentId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }


        });


        // Only the top-comments list replies on a plain row tap. The tapped comment becomes the
        // parent, the same as huifuMain with huifuType 1.
        hottestnewsCommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 1;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(hottestnewsCommentAdapter.getItem(position).getId());
                    tvHuifuName.setText("正在回复 " + hottestnewsCommentAdapter.getItem(position).getNickName());
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }

            }
        });


        // Each RecyclerView gets its adapter and a vertical LinearLayoutManager; the lists stay
        // empty until the presenter delivers data.
        rvNewsDetailsTopComments.setAdapter(hottestnewsCommentAdapter);
        rvNewsDetailsLatestComments.setAdapter(newsCommentAdapter);

        rvNewsDetailsLatestComments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNewsDetailsTopComments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected NewsVideoDetailsContract.NewsVideoDetailsPresenter initPresenter() {
        return new NewsVideoDetailsContract.NewsVideoDetailsPresenter();

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_news_details;
    }


    /**
     * A null article shows a "deleted" toast and leaves every view unchanged. Otherwise the title,
     * plain-text content and first cover image are stored for sharing, the header fields are
     * filled, and the HTML body and any videos are loaded.
     */
    @Override
    public void showDetailsNews(NewsInfo newsInfo) {
        if (newsInfo == null) {
            CustomToast.showNonIconToast(mContext, "原文已删除");
            return;
        }
        appraiseEnabled = newsInfo.getAppraiseEnabled();

        // Articles of type 3 with a non-empty URL are not rendered here: the link opens in
        // BaseWebViewActivity and this activity finishes. With an empty URL the article falls
        // through and is rendered as HTML.
        if (newsInfo.getNewsType() == 3 && !TextUtils.isEmpty(newsInfo.getUrl())) {//type=3内容为url
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("link", newsInfo.getUrl());
            startActivity(intent);
            finish();
            return;
        }

        title = newsInfo.getTitle();
        // Tags are stripped from the HTML so the share dialog receives plain text.
        content = Html.fromHtml(newsInfo.getContent()).toString();
        if (!TextUtils.isEmpty(newsInfo.getCover())) {
            // Example: the cover "a.jpg,b.jpg" gives imgUrl "a.jpg", and "a.jpg" alone is used
            // whole. A cover of just "," splits to an empty array, so imgUrl keeps its earlier
            // value.
            String[] s = newsInfo.getCover().split(",");
            if (s.length == 1) {
                imgUrl = newsInfo.getCover();
            } else if (s.length > 1) {
                imgUrl = s[0];
            }
        }

        tvNewsDetailsTitle.setText(newsInfo.getTitle());

        tvNewsDetailsSource.setText(newsInfo.getSource());
        tvNewsDetailsTime.setText(newsInfo.getCreateTime());
        tvNewsDetailsAppraiseNum.setText(newsInfo.getLookNum() + "人阅读");
        // The like icon is selected when getIsSelfCollect() returns 0, the same encoding
        // showCollect uses for a result of "0".
        ivNewsDetailsLike.setSelected(newsInfo.getIsSelfCollect() == 0);
        // Builds the byline from whichever of editor and author are present, with the editor first
        // when both are. If both are empty, the byline view is hidden.
        if (TextUtils.isEmpty(newsInfo.getEditor()) && !TextUtils.isEmpty(newsInfo.getAuthor())) {
            tvAuthor.setText("作者：" + newsInfo.getAuthor());
        } else if (!TextUtils.isEmpty(newsInfo.getEditor()) && TextUtils.isEmpty(newsInfo.getAuthor())) {
            tvAuthor.setText("责任编辑：" + newsInfo.getEditor());
        } else if (!TextUtils.isEmpty(newsInfo.getEditor()) && !TextUtils.isEmpty(newsInfo.getAuthor())) {
            tvAuthor.setText("责任编辑：" + newsInfo.getEditor() + " 作者：" + newsInfo.getAuthor());
        } else {
            tvAuthor.setVisibility(View.GONE);
        }

        // Link taps re-render the article and open the URL in BaseWebViewActivity. Returning true
        // keeps the article in this WebView.
        wvNewsDetailsContent.setWebViewClient(new WebViewClient() {//允许跳转

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Before the link opens in BaseWebViewActivity, the article is loaded again with
                // every div tag removed and without the scroll script.
                wvNewsDetailsContent.loadDataWithBaseURL(null, "<html>" + head + "<body style='margin:0;padding:0;word-wrap:break-word'>" + newsInfo.getContent().replaceAll("<div>", "").replaceAll("</div>", ""), "text/html", "UTF-8", null);

                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("link", url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // After each load, every img element gets max-width 100% and automatic height, in
                // addition to the CSS already in head.
                wvNewsDetailsContent.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++) " +
                        " {" +
                        "var img = objs[i]; " +
                        "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()");
            }
        });
        // The base URL is null, so relative links in the body have no host. The scroll script is
        // placed after the closing body tag so the video elements already exist when it runs.
        wvNewsDetailsContent.loadDataWithBaseURL(null, "<html>" + head + "<body style='margin:0;padding:0;overflow-x: hidden; overflow-y: auto;word-wrap:break-word'>" + newsInfo.getContent() + "</body>" + js + "</html>", "text/html", "UTF-8", null);


        // Top video cover example: with no cover and video URL "v.mp4", the cover becomes "v.mp4"
        // followed by coverPath; with a cover set, the whole cover string is used, commas
        // included.
        if (!TextUtils.isEmpty(newsInfo.getVideoUrl())) {
            String coverUrl = "";
            if (!TextUtils.isEmpty(newsInfo.getCover())) {
                coverUrl = newsInfo.getCover();
            } else {
                coverUrl = newsInfo.getVideoUrl() + coverPath;
            }
            loadingTopWithBottom(jzVideoTop, newsInfo.getVideoUrl(), coverUrl);
        }
        // The bottom player is filled from getVideoUrl2 in the same way. When the article has a
        // cover, the second cover is taken from getCover2; otherwise the snapshot query is
        // appended to the second video URL.
        if (!TextUtils.isEmpty(newsInfo.getVideoUrl2())) {
            String coverUrl = "";
            if (!TextUtils.isEmpty(newsInfo.getCover())) {
                coverUrl = newsInfo.getCover2();
            } else {
                coverUrl = newsInfo.getVideoUrl2() + coverPath;
            }
            loadingTopWithBottom(jzVideoBottom, newsInfo.getVideoUrl2(), coverUrl);

        }


    }

    /**
     * A null or empty list shows the "no comments" text and hides the latest section, but keeps
     * the previous datalist1 and adapter data.
     */
    @Override
    public void showDetailsNewsCommnet(List<NewsCommentInfo> datalist1) {
        if (datalist1 != null && datalist1.size() > 0) {
            this.datalist1 = datalist1;

            newsCommentAdapter.setDatas(this.datalist1);
            tvNewsDetailsNoComments.setVisibility(View.GONE);
            llNewsDetailsLatestComments.setVisibility(View.VISIBLE);
        } else {
            tvNewsDetailsNoComments.setVisibility(View.VISIBLE);
            llNewsDetailsLatestComments.setVisibility(View.GONE);
        }

    }

    /**
     * Applies a like result to the list named by type: 1 for datalist1 and newsCommentAdapter, 2
     * for datalist2 and hottestnewsCommentAdapter. Any entry in the other list with the same
     * comment id is updated to the same values, so a comment that appears in both lists stays in
     * step. Results other than "1" and "0" change no data but still refresh the adapter.
     */
    @Override
    public void showZan(String result, int position, int type) {

        if (type == 1) {
            if ("1".equals(result)) {
                datalist1.get(position).setIsSelfZan(1);
                datalist1.get(position).setNewsAppraiseZanNum(0);
                // The top list may never have been filled, so it is null-checked before the id
                // scan; the other adapter is refreshed once for each matching entry.
                if (datalist2 != null && datalist2.size() > 0) {
                    for (int i = 0; i < datalist2.size(); i++) {

                        if (datalist1.get(position).getId().equals(datalist2.get(i).getId())) {
                            datalist2.get(i).setIsSelfZan(1);
                            datalist2.get(i).setNewsAppraiseZanNum(0);
                            hottestnewsCommentAdapter.notifyDataSetChanged();
                        }
                    }
                }

            } else if ("0".equals(result)) {
                datalist1.get(position).setNewsAppraiseZanNum(1);
                datalist1.get(position).setIsSelfZan(0);

                if (datalist2 != null && datalist2.size() > 0) {
                    for (int i = 0; i < datalist2.size(); i++) {

                        if (datalist1.get(position).getId().equals(datalist2.get(i).getId())) {
                            datalist2.get(i).setIsSelfZan(0);
                            datalist2.get(i).setNewsAppraiseZanNum(1);
                            hottestnewsCommentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            newsCommentAdapter.notifyDataSetChanged();

        } else if (type == 2) {
            if ("1".equals(result)) {
                datalist2.get(position).setNewsAppraiseZanNum(0);
                datalist2.get(position).setIsSelfZan(1);
                for (int i = 0; datalist1 != null && i < datalist1.size(); i++) {
                    if (datalist2.get(position).getId().equals(datalist1.get(i).getId())) {
                        datalist1.get(i).setIsSelfZan(1);
                        datalist1.get(i).setNewsAppraiseZanNum(0);
                        newsCommentAdapter.notifyDataSetChanged();
                    }
                }
            } else if ("0".equals(result)) {
                datalist2.get(position).setNewsAppraiseZanNum(1);
                datalist2.get(position).setIsSelfZan(0);
                for (int i = 0; datalist1 != null && i < datalist1.size(); i++) {
                    if (datalist2.get(position).getId().equals(datalist1.get(i).getId())) {
                        datalist1.get(i).setIsSelfZan(0);
                        datalist1.get(i).setNewsAppraiseZanNum(1);
                        newsCommentAdapter.notifyDataSetChanged();
                    }
                }
            }
            hottestnewsCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The view contract requires this callback, but this screen does nothing with the list.
     */
    @Override
    public void showSingle(List<NewsCommentInfo> list) {

    }

    /**
     * "0" selects the like icon; any other result, null included, clears it.
     */
    @Override
    public void showCollect(String result) {
        if ("0".equals(result)) {
            ivNewsDetailsLike.setSelected(true);


        } else {
            ivNewsDetailsLike.setSelected(false);
        }
    }

    /**
     * Walks the tasks from last to first and shows a reward for each according to its obtain
     * method. Values 4, 5 and 2 open a card, egg or treasure dialog, all with the same fragment
     * tag, and 1 shows a coin toast. Any other value shows nothing.
     */
    @Override
    public void showTaskDialog(TaskBean bean) {

        for (int i = bean.getTasks().size() - 1; i >= 0; i--) {
            if (bean.getTasks().get(i).getObtainMethod() == 4) {
                MissionRewardsCardDialog missionRewardsCardDialog = MissionRewardsCardDialog.newInstance(
                        bean.getTasks().get(i).getUserTaskId());
                missionRewardsCardDialog.show(getSupportFragmentManager(), "MissionRewardsCardDialog");

            } else if (bean.getTasks().get(i).getObtainMethod() == 5) {
                MissionRewardsEggDialog missionRewardsEggDialog = MissionRewardsEggDialog.newInstance(
                        bean.getTasks().get(i).getUserTaskId());
                missionRewardsEggDialog.show(getSupportFragmentManager(), "MissionRewardsCardDialog");

            } else if (bean.getTasks().get(i).getObtainMethod() == 2) {
                MissionRewardsTreasureDialog missionRewardsTreasureDialog = MissionRewardsTreasureDialog.newInstance(
                        bean.getTasks().get(i).getUserTaskId());
                missionRewardsTreasureDialog.show(getSupportFragmentManager(), "MissionRewardsCardDialog");

            } else if (bean.getTasks().get(i).getObtainMethod() == 1) {
                CustomToast.showIconToast(mContext, bean.getTasks().get(i).getRbAdd() + "融币",
                        R.drawable.ic_mission_rewards_egg_currency);
            }
        }
    }

    /**
     * Reads only the first task's coin amount and description, so the presenter must deliver at
     * least one task.
     */
    @Override
    public void showNewDialog(TaskBean bean) {
        NewNewsDialog newNewsDialog = new NewNewsDialog();
        newNewsDialog.setTvBi(bean.getTasks().get(0).getRbAdd(), bean.getTasks().get(0).getTaskDesc());
        newNewsDialog.show(getSupportFragmentManager(), "NewNewsDialog");
    }

    @Override
    public void showDetailsNewsHotCommnet(List<NewsCommentInfo> datalist2) {
        if (datalist2 != null && datalist2.size() > 0) {
            this.datalist2 = datalist2;
            hottestnewsCommentAdapter.setDatas(this.datalist2);

        }

    }

    /**
     * Handles the like, share, comment-entry, send and cancel buttons. Cancel has no case of its
     * own and falls into default.
     */
    @OnClick({R.id.iv_news_details_like, R.id.iv_news_details_share, R.id.tv_news_details_edComment, R.id.tv_comment_send, R.id.tv_comment_cancel_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_news_details_like:

                presenter.getCollect();


                break;
            case R.id.iv_news_details_share:
                // Title, content and imgUrl come from showDetailsNews, so they are null if the
                // user shares before the article has loaded. Both share targets report to
                // iuiListener.
                ShareDialog shareDialog = ShareDialog.newInstance(presenter.getstr(), title, content, imgUrl,
                        new ShareDialog.OnClickListener() {
                            @Override
                            public void qqshare(ShareContentBean base) {
                                QQShareUtil.onClickShare(mActivity, base, iuiListener);
                            }

                            @Override
                            public void qqzone(ShareContentBean base) {
                                QQShareUtil.shareToQQzone(mActivity, base, iuiListener);

                            }
                        });
                shareDialog.show(getSupportFragmentManager(), "ShareDialog");
                break;
            case R.id.tv_news_details_edComment:
                // When the article does not allow comments, a single-button alert explains this
                // and the comment bar is not opened.
                if (appraiseEnabled == 0) {
                    AlertDialog alertDialog = new AlertDialog();
                    alertDialog.setSingleBtn(1);
                    alertDialog.setColor(Color.parseColor("#D13928"));
                    alertDialog.setCallBack(new AlertDialog.AlertCallBack() {
                        @Override
                        public void onSure() {
                            alertDialog.dismiss();
                        }

                        @Override
                        public String getContent() {
                            return "此内容不可以评论";
                        }

                        @Override
                        public String getDialogTitle() {
                            return "提示";
                        }
                    });
                    alertDialog.show(getSupportFragmentManager(), "alertDialog");
                } else {
                    // Commenting on the article sets huifuType 0 and leaves the reply banner
                    // hidden, so no parent ids are sent.
                    if (llComment.getVisibility() == View.GONE) {
                        huifuType = 0;
                        llComment.setVisibility(View.VISIBLE);
                        edCommentContent.requestFocus();
                        openSoftInput(edCommentContent);
                    }
                }

                break;
            case R.id.tv_comment_send:

                // The empty-string arguments mark a top-level comment or a reply without a
                // grandparent. For types 1 and 2, nothing is sent while parentId is null.
                if (huifuType == 0) {//0是回复资讯
                    presenter.getAppraiseNews(presenter.getstr(), edCommentContent.getText().toString(),
                            "", "");
                } else if (huifuType == 1) {//1是回复评论
                    if (parentId != null) {
                        presenter.getAppraiseNews(presenter.getstr(), edCommentContent.getText().toString(),
                                parentId, "");
                    }
                } else if (huifuType == 2) {//2是回复回复
                    if (parentId != null) {
                        presenter.getAppraiseNews(presenter.getstr(), edCommentContent.getText().toString(),
                                parentId, grandparentId);
                    }


                }
                // The input is cleared even when nothing was sent, for example a reply with no
                // parentId.
                edCommentContent.setText("");

                break;
            default:
                break;


        }
    }


    /**
     * Receives QQ share results. Only a completed share, and only when the presenter's isTask flag
     * is set, triggers the share-task call; errors and cancellations are just logged.
     */
    IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.e("tag", "成功");
            if (presenter.isTask) {
                presenter.shareTaskTrigger();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("tag", "取消");
        }

        @Override
        public void onCancel() {
            Log.e("tag", "取消");
        }
    };

    /**
     * The SDK only learns a share's outcome when the activity result is passed on to it. For the
     * listed result codes, the data is also passed to handleResultData with the same listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
            Tencent.handleResultData(data, iuiListener);
        }
    }


    /**
     * The WebView is destroyed before super.onDestroy and the field is set to null, so the
     * lifecycle methods that run later skip it.
     */
    @Override
    protected void onDestroy() {
        if (wvNewsDetailsContent != null) {
            wvNewsDetailsContent.destroy();
            wvNewsDetailsContent = null;
        }
        super.onDestroy();
    }

    /**
     * Handles HTML5 fullscreen video from the WebView. It moves the player view into flScreen,
     * switches to landscape and hides the toolbar, and restores the portrait layout when
     * fullscreen ends.
     */
    private class CustomWebViewChromeClient extends WebChromeClient {

        /**
         * Kept so onHideCustomView can tell the WebView that the fullscreen view was removed; it
         * is null until fullscreen has been entered once.
         */
        private CustomViewCallback myCallback = null;

        /**
         * The normal layout is hidden before the fullscreen view is added, so only the video is
         * visible on the black background.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            flParent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
            toolbar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            flNormal.setVisibility(View.GONE);
            flScreen.setVisibility(View.VISIBLE);
            flScreen.addView(view);
            myCallback = callback;

            super.onShowCustomView(view, callback);
        }

        /**
         * The callback is notified before flScreen is emptied, and the white background and
         * toolbar are restored.
         */
        @Override
        public void onHideCustomView() {
            flParent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            toolbar.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
            }
            flNormal.setVisibility(View.VISIBLE);
            flScreen.removeAllViews();
            flScreen.setVisibility(View.GONE);
            super.onHideCustomView();
        }
    }

    /**
     * Pausing the WebView stops its media and JavaScript timers, and releaseAllVideos stops both
     * JZ players, so nothing keeps playing in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (wvNewsDetailsContent != null) {

            wvNewsDetailsContent.onPause();
        }
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wvNewsDetailsContent != null) {
            wvNewsDetailsContent.onResume();
        }
    }


    /**
     * Jzvd.backPress returns true when a JZ player handles the press itself, and then the activity
     * stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shows the player and sets its source with an empty title. The cover is loaded asynchronously
     * with Glide and put into the player's thumbnail whenever it arrives, so setUp does not wait
     * for it.
     */
    public void loadingTopWithBottom(JzvdStd jzvdStd, String url, String imgUrl) {
        jzvdStd.setVisibility(View.VISIBLE);

        Glide.with(mContext).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                jzvdStd.thumbImageView.setImageBitmap(resource);
            }
        });
        jzvdStd.setUp(url, "", 0);

    }

}
