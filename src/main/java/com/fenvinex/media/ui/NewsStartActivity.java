/*
 * Hosts a single fragment in fl_main, chosen from the launching intent's extras, and sets a
 * matching page title. If both "newstag" and "type" are present, it opens a NewsFragment built
 * from them. If only "type" is present, it opens ReplaySubjectFragment for "2" or ReplyFragment
 * for "3". No presenter is used.
 */
package com.fenvinex.media.ui;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.NewsTagInfo;
import com.fenvinex.media.ui.news.NewsFragment;
import com.fenvinex.media.ui.reply.ReplaySubjectFragment;
import com.fenvinex.media.ui.reply.ReplyFragment;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

/**
 * 非首页的新闻分类界面
 */
public class NewsStartActivity extends BaseActivity {


    @BindView(R.id.fl_main)
    FrameLayout flMain;



    NewsTagInfo newsTagInfo;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_newstart_fragment;
    }

    @Override
    protected void initView() {

        // When the activity is recreated, the fragment manager has already restored the fragment
        // in fl_main, so adding is skipped to avoid a second copy on top of it. The title is still
        // set on every pass.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.fl_main) != null;
        if (getIntent() != null) {
            newsTagInfo = new NewsTagInfo();
            // Both extras must be non-null here: "type" becomes the tag id, and "newstag" is used
            // both as the tag name and as the page title.
            if (getIntent().getStringExtra("newstag") != null && getIntent().getStringExtra("type") != null) {
                newsTagInfo.setId(getIntent().getStringExtra("type"));
                newsTagInfo.setTagName(getIntent().getStringExtra("newstag"));
                setPageTitle(getIntent().getStringExtra("newstag"));
                if (!restored) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_main, NewsFragment.newInstance(newsTagInfo)).commit();
                }

            }
            // Without "newstag", a type of "2" or "3" picks a quiz fragment. Any other type, or
            // having "newstag" without "type", leaves fl_main empty and sets no title here.
            if (getIntent().getStringExtra("newstag") == null && getIntent().getStringExtra("type") != null) {
                if (getIntent().getStringExtra("type").equals("2")) {
                    setPageTitle("专项答题");
                    if (!restored) {
                        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, new ReplaySubjectFragment()).commit();
                    }

                }
                if (getIntent().getStringExtra("type").equals("3")) {
                    setPageTitle("视频答题");
                    if (!restored) {
                        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, new ReplyFragment()).commit();
                    }
                }
            }


        }


    }


    @Override
    protected BasePresenter initPresenter() {
        // Returns null because this activity makes no requests of its own and only hosts
        // fragments.
        return null;
    }


}
