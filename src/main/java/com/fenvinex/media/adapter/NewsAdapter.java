/*
 * Shows NewsInfo items in a RecyclerView list, choosing a row layout per item from predicates on
 * news type, cover count, video URL, show type and tag name. Every layout delegate passes binding
 * to one convert method. That method fills either an activity card, whose sign-up status comes
 * from the current time against a start and end time, or a news card with title, comment count or
 * time, top badge and cover images. Both kinds then get a selection checkbox. The setters write
 * shared state (tagId, keywords, types, isAllchoose) that is read on each bind, so only the
 * setters that call notifyDataSetChanged take effect on rows already on screen.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.NewsInfo;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SpannableUtils;
import com.daltelor.widget.recyclerview.base.ItemViewDelegate;

import java.text.ParseException;

public class NewsAdapter extends BaseRecyclerAdapter<NewsInfo> {
    /**
     * An empty tagId makes convert show the top badge from isHeadlineTop. Any other value makes it
     * use isTop instead.
     */
    public String tagId = "";
    /**
     * Titles are highlighted with this text only when it is non-empty and spannableUtils has been
     * created, which happens only inside setKeywords.
     */
    private String keywords;
    SpannableUtils spannableUtils;
    /**
     * Controls the checkbox: 0 hides it and 1 shows it. Any other value leaves the checkbox
     * visibility as the recycled row last had it.
     */
    int types;
    OnClickListener onClickListener;
    /**
     * When true, convert ticks every bound row and also writes true into that item's choose flag.
     */
    boolean isAllchoose;

    /**
     * This does not redraw the list, so rows already bound keep their old checkbox visibility
     * until they are bound again.
     */
    public void setTypes(int types) {
        this.types = types;
    }

    /**
     * Registers six layout delegates. Each one tests an item in isForViewType and passes binding
     * to the shared convert, so the layout choice and the binding logic stay separate.
     */
    public NewsAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                // A type-0 item with no cover, or with fewer than three comma-separated covers,
                // uses the plain layout. For example, "a.jpg,b.jpg" splits into 2 parts and gets
                // item_news, while "a,b,c" gets item_news_image.
                if (item.getNewsType() == 0) {
                    if (!TextUtils.isEmpty(item.getCover())) {
                        return item.getCover().split(",").length < 3;
                    } else {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                // Matches any item with a non-empty url, whatever its news type.
                return !TextUtils.isEmpty(item.getUrl());
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news_image;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                if (item.getNewsType() == 0) {
                    if (!TextUtils.isEmpty(item.getCover())) {
                        // Three or more comma-separated covers select the multi-image layout,
                        // which has the iv_cover1 to iv_cover3 slots that convert fills.
                        return item.getCover().split(",").length >= 3;
                    } else {
                        return false;
                    }
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news_video;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                return item.getNewsType() == 1 && !TextUtils.isEmpty(item.getVideoUrl()) && item.getShowType() == 1;
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news_video_small;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                return item.getNewsType() == 1 && !TextUtils.isEmpty(item.getVideoUrl()) && item.getShowType() == 2;
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_activity_layout;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                // Tests the tag name with the null check first, so an item without a tag does not
                // throw here.
                return item.getNewsType() == 0 && item.getTagName() != null && item.getTagName().equals("活动");
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
    }


    /**
     * Also stores the checkbox mode, the select-all flag and the listener, then registers the same
     * family of delegates in a different order.
     */
    public NewsAdapter(Context context, int types, boolean isAllchoose, OnClickListener onClickListener) {
        super(context);
        this.types = types;
        this.isAllchoose = isAllchoose;
        this.onClickListener = onClickListener;
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                if (item.getNewsType() == 0) {
                    if (!TextUtils.isEmpty(item.getCover())) {
                        return item.getCover().split(",").length < 3;
                    } else {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news_image;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                if (item.getNewsType() == 0) {
                    if (!TextUtils.isEmpty(item.getCover())) {
                        return item.getCover().split(",").length >= 3;
                    } else {
                        return false;
                    }
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news_video;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                // Unlike the first constructor, this large-video test ignores showType, so it
                // accepts any type-1 item that has a video URL.
                return item.getNewsType() == 1 && !TextUtils.isEmpty(item.getVideoUrl());
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_activity_layout;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                return item.getNewsType() == 0 && item.getTagName() != null && item.getTagName().equals("活动");
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news_video_small;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                return item.getNewsType() == 1 && !TextUtils.isEmpty(item.getVideoUrl()) && item.getShowType() == 2;
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_news;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                return !TextUtils.isEmpty(item.getUrl());
            }

            @Override
            public void convert(ViewHolder holder, NewsInfo o, int position) {
                NewsAdapter.this.convert(holder, o, position);
            }
        });
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * The highlighter is created once, on the first call, and reused after that. Keywords change
     * only on the next bind, because this method does not redraw the list.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
        if (spannableUtils == null) {
            spannableUtils = new SpannableUtils(mContext);
        }
    }

    //点击全选刷新数据
    public void setAllchoose(boolean isAllchoose) {
        this.isAllchoose= isAllchoose;
        notifyDataSetChanged();
    }

    /**
     * Writes the flag into every loaded item and redraws. It leaves isAllchoose as it is, so while
     * that is true, convert still ticks every row and sets each flag back to true.
     */
    public void setAllSelect(boolean isChoose) {
        for (NewsInfo newsInfo : mDatas) {
            newsInfo.setChoose(isChoose);
        }
        notifyDataSetChanged();
    }
    /**
     * Binds one row in three steps. First it checks the tag name to choose the activity fields or
     * the news fields, then it sets the checkbox from types and the choose flag.
     */
    @Override
    protected void convert(ViewHolder holder, NewsInfo newsInfo, int position) {

        if (newsInfo.getTagName() != null&&newsInfo.getTagName().equals("活动")) {
            holder.setText(R.id.tv_title, newsInfo.getTitle());
            // The cover string is passed to GlideHelper whole, without being split on commas.
            GlideHelper.with(mContext, newsInfo.getCover(), 10).into(((ImageView) holder.getView((R.id.iv_cover))));
            try {
                // Both sign-up times are parsed with the same pattern. If parsing fails, control
                // jumps to the catch, and the online label, status and apply views keep whatever
                // the recycled row showed before.
                long start = DateUtil.format(newsInfo.getSignStart(), "yyyy-MM-dd HH:mm:ss").getTime();
                long end = DateUtil.format(newsInfo.getSignEnd(), "yyyy-MM-dd HH:mm:ss").getTime();
                long now = System.currentTimeMillis();
                // Activity type 1 shows the offline label and a status taken from the sign-up
                // window. Any other type shows the online label and hides both the status view and
                // the apply view.
                if (newsInfo.getActivityType() == 1) {
                    holder.setVisible(R.id.tv_status, View.VISIBLE);
                    holder.setVisible(R.id.tv_apply, View.VISIBLE);

                    holder.setBackgroundRes(R.id.tv_online,R.drawable.ic_oneline_orange);
                    holder.setText(R.id.tv_online, "线下");
                    // The comparisons are strict. With start 1000, end 2000: a now of 1500 gives
                    // the open state, 500 gives not started, and 2500 gives ended. A now of
                    // exactly 1000 or 2000 matches no branch and leaves the previous texts in
                    // place.
                    if (now > start && now < end) {
                        holder.setText(R.id.tv_status, "报名中");
                        holder.setTextColor(R.id.tv_status, getColor(R.color.orange));
                        holder.setTextColor(R.id.tv_apply, getColor(R.color.orange));
                        holder.setBackgroundRes(R.id.tv_apply, R.drawable.bg_meeting_radius_orange);
                        holder.setCompoundDrawables(R.id.tv_apply, R.drawable.ic_people_orange);
                        holder.setText(R.id.tv_apply, newsInfo.getSignedPerson() + "人报名");
                    } else if (now < start) {
                        holder.setText(R.id.tv_status, "活动暂未开始");
                        holder.setTextColor(R.id.tv_status, getColor(R.color.color_orange));
                        holder.setTextColor(R.id.tv_apply, getColor(R.color.gray));
                        holder.setBackgroundRes(R.id.tv_apply, R.drawable.bg_meeting_radius_gray);
                        holder.setCompoundDrawables(R.id.tv_apply, R.drawable.ic_people_gray);
                        holder.setText(R.id.tv_apply, "暂无报名");
                    } else if (now > end) {
                        holder.setText(R.id.tv_status, "活动已结束");
                        holder.setTextColor(R.id.tv_status, getColor(R.color.gray));
                        holder.setTextColor(R.id.tv_apply, getColor(R.color.gray));
                        holder.setBackgroundRes(R.id.tv_apply, R.drawable.bg_meeting_radius_gray);
                        holder.setCompoundDrawables(R.id.tv_apply, R.drawable.ic_people_gray);
                        holder.setText(R.id.tv_apply, newsInfo.getSignedPerson() + "人报名");
                    }
                } else {
                    holder.setBackgroundRes(R.id.tv_online,R.drawable.ic_oneline_blue);
                    holder.setText(R.id.tv_online, "线上");
                    holder.setVisible(R.id.tv_status, View.GONE);
                    holder.setVisible(R.id.tv_apply, View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            // Colours the keyword matches in the title, but only after setKeywords has created the
            // highlighter.
            if (!TextUtils.isEmpty(keywords) && spannableUtils != null) {
                holder.setText(R.id.tv_title, spannableUtils.setKeywordColor(newsInfo.getTitle(), keywords, Color.parseColor("#ED6B2D")));
            } else {
                holder.setText(R.id.tv_title, newsInfo.getTitle());
            }
            holder.setText(R.id.tv_source, newsInfo.getSource());
            // A non-zero comment count replaces the creation time with the count plus a suffix. A
            // count of zero shows the creation time instead.
            if (Integer.valueOf(newsInfo.getAppraiseNum()) != 0) {
                holder.setVisible(R.id.tv_create_time, View.GONE);
                holder.setVisible(R.id.tv_appraiseNum, View.VISIBLE);
                holder.setText(R.id.tv_appraiseNum, newsInfo.getAppraiseNum() + "评论");
            } else {
                holder.setVisible(R.id.tv_appraiseNum, View.GONE);
                holder.setVisible(R.id.tv_create_time, View.VISIBLE);
                holder.setText(R.id.tv_create_time, newsInfo.getCreateTime());
            }
            // The badge is hidden first because row views are recycled. Without this, a row that
            // once showed a top item would keep the badge.
            holder.setVisible(R.id.tv_top, View.GONE);
            if (TextUtils.isEmpty(tagId)) {
                if (newsInfo.getIsHeadlineTop() == 1) {
                    holder.setVisible(R.id.tv_top, View.VISIBLE);
                }
            } else {
                if (newsInfo.getIsTop() == 1) {
                    holder.setVisible(R.id.tv_top, View.VISIBLE);
                }
            }
            if (newsInfo.getNewsType() == 1) {
                // An empty cover becomes a one-element array holding "", so cover[0] always exists
                // and the loader is still called.
                String[] cover = TextUtils.isEmpty(newsInfo.getCover()) ? new String[]{""} : newsInfo.getCover().split(",");
                GlideHelper.with(mContext, cover[0]).into(((ImageView) holder.getView((R.id.iv_cover))));
            } else {
                // The image view is made visible only when the holder finds an iv_image view, but
                // it is hidden without that check when there is no cover.
                ImageView iv = (ImageView) holder.getView(R.id.iv_image);
                if (TextUtils.isEmpty(newsInfo.getCover())) {
                    holder.setVisible(R.id.iv_image, View.GONE);
                } else {
                    if (iv != null) {
                        holder.setVisible(R.id.iv_image, View.VISIBLE);
                    }

                    // One cover loads the whole string. Two covers load the first part only. Three
                    // or more fill the three slots in order, so for "a,b,c,d" the slots get a, b
                    // and c, and d is not shown.
                    String[] cover = newsInfo.getCover().split(",");
                    if (cover.length == 1) {
                        GlideHelper.with(mContext, newsInfo.getCover()).into((ImageView) holder.getView(R.id.iv_image));
                    } else if (cover.length == 2) {
                        GlideHelper.with(mContext, cover[0]).into((ImageView) holder.getView(R.id.iv_image));
                    } else if (cover.length >= 3) {
                        GlideHelper.with(mContext, cover[0]).into((ImageView) holder.getView(R.id.iv_cover1));
                        GlideHelper.with(mContext, cover[1]).into((ImageView) holder.getView(R.id.iv_cover2));
                        GlideHelper.with(mContext, cover[2]).into((ImageView) holder.getView(R.id.iv_cover3));
                    }
                }
            }
        }
        //0隐藏选择框，1显示选择框
        if (types==0){
            holder.setVisible(R.id.cb_choose, View.GONE);
        }else if (types==1){
            holder.setVisible(R.id.cb_choose, View.VISIBLE);
        }
        // While select-all is on, each bound row is ticked and its item is marked chosen. Items
        // stay chosen after select-all is turned off, until setAllSelect(false) or other code
        // clears them.
        if (isAllchoose){
            holder.setChecked(R.id.cb_choose, isAllchoose);
            newsInfo.setChoose(isAllchoose);
        }else {
            holder.setChecked(R.id.cb_choose, newsInfo.getChoose());
        }
        // The box only shows the flag: a tap on it reaches the row, whose click the caller uses to
        // select the item.
        holder.getView(R.id.cb_choose).setClickable(false);
    }

    /**
     * A callback that takes a row position and a selection state. The owner supplies it through
     * the four-argument constructor.
     */
    public interface OnClickListener {
        void choose(int position, boolean isChoose);
    }
}
