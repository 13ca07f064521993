/*
 * Renders store comments as a two-level list: each top-level comment is a group row and its
 * replies (getAppraises) are child rows. Group and child views are inflated once and reused
 * through holder objects kept in the view tag. Child rows from the fourth reply on stay hidden
 * while isShink is false. The third reply then shows a "查看N条评论" label; tapping it sets isShink and
 * calls notifyDataSetChanged, so every child is rebound at full size. A shrink label on the last
 * reply clears the flag again. The flag is one field shared by all groups, so expanding or
 * collapsing affects every group at once.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.StoreComment;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.util.List;

@SuppressWarnings("unchecked")
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<StoreComment> mGroupList;
    /**
     * A single adapter-wide flag rather than one per group; true means all replies are shown,
     * false means only the first three are.
     */
    private boolean isShink = false;
    /**
     * Zero by default; once setType makes it 1, group and child content text is drawn in #333333.
     * Nothing in this class sets it back to 0.
     */
    private int type = 0;

    public ExpandableAdapter(Context context, List<StoreComment> groupList) {
        this.mContext = context;
        this.mGroupList = groupList;
    }

    public void setType() {
        type = 1;
    }

    /**
     * Swaps the whole backing list and triggers a rebind; isShink is left unchanged by the swap.
     */
    public void setGroupList(List<StoreComment> groupList) {
        this.mGroupList = groupList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null reply list counts as zero children, so getChild and getChildView are never
        // reached for that group.
        return mGroupList.get(groupPosition).getAppraises() != null ? mGroupList.get(groupPosition).getAppraises().size() : 0;
    }

    @Override
    public StoreComment getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public StoreComment getChild(int groupPosition, int childPosition) {
        // Assumes getAppraises is non-null; this holds because getChildrenCount reports zero
        // children when it is null.
        return mGroupList.get(groupPosition).getAppraises().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // With no recycled view, the row is inflated and its views are looked up once and stored
        // in the tag; a recycled view reuses the stored holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_layout, parent, false);
            holder = new GroupViewHolder();
            holder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            holder.tvTitle = convertView.findViewById(R.id.tv_name);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvStore = convertView.findViewById(R.id.tv_store);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        StoreComment storeComment = mGroupList.get(groupPosition);
        // An empty or null avatar URL falls back to the bundled ic_head drawable.
        if (!TextUtils.isEmpty(storeComment.getHeadPortrait())) {
            GlideHelper.with(mContext, storeComment.getHeadPortrait(), 0).into(holder.ivAvatar);
        } else {
            GlideHelper.with(mContext, R.drawable.ic_head, 0).into(holder.ivAvatar);
        }
        holder.tvContent.setText(storeComment.getContent());
        if (type == 1) {
            holder.tvContent.setTextColor(Color.parseColor("#333333"));
        }
        holder.tvTime.setText(DateUtil.getTimeInterval(storeComment.getCreateTime()));
        // The nickname is set the same way in both branches; only the tv_store badge depends on
        // getIsAuthor being 1.
        if (storeComment.getIsAuthor() == 1) {
            holder.tvTitle.setText(storeComment.getNickName());
            holder.tvStore.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setText(storeComment.getNickName());
            holder.tvStore.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Same holder reuse as in getGroupView, with the count label, shrink label and row
        // container added.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_child_layout, parent, false);
            holder = new ChildViewHolder();
            holder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            holder.tvTitle = convertView.findViewById(R.id.tv_name);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvStore = convertView.findViewById(R.id.tv_store);
            holder.tvMsg = convertView.findViewById(R.id.tv_msg_number);
            holder.tvShrink = convertView.findViewById(R.id.tv_msg_a_shrink);
            holder.clParent = convertView.findViewById(R.id.cl_parent);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Beyond the first three replies, children stay collapsed until expanded
        if (childPosition > 2 && !isShink) {
            holder.tvMsg.setVisibility(View.GONE);
            // The 1x1 size together with GONE stops a hidden reply from taking space. With 6
            // replies and isShink false, indexes 3, 4 and 5 are hidden.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, 1);
            holder.clParent.setLayoutParams(params);
            holder.clParent.setVisibility(View.GONE);
        } else {
            // Full size is restored on every visible bind because this recycled view may have been
            // collapsed by an earlier bind.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.clParent.setLayoutParams(params);
            holder.clParent.setVisibility(View.VISIBLE);
            // The count label appears only on index 2 while collapsed, and only if more than three
            // replies exist. With 5 replies it reads 查看2条评论, since 5 - 3 = 2.
            if (childPosition == 2 && !isShink && mGroupList.get(groupPosition).getAppraises().size() > 3) {
                Log.d("XXW", "childPosition: " + childPosition);
                holder.tvMsg.setVisibility(View.VISIBLE);
                if (mGroupList.get(groupPosition).getAppraises().size() > 3) {
                    holder.tvMsg.setText("查看" + (mGroupList.get(groupPosition).getAppraises().size() - 3) + "条评论");
                }
            } else {
                holder.tvMsg.setVisibility(View.GONE);
            }
            StoreComment storeComment = mGroupList.get(groupPosition).getAppraises().get(childPosition);
            // The shrink label appears only on the last reply, and only when that index is above
            // 3, so a group needs at least 5 replies. With 5 replies it shows at index 4; with 4
            // replies it never shows.
            if (childPosition == (mGroupList.get(groupPosition).getAppraises().size() - 1) && childPosition > 3) {
                holder.tvShrink.setVisibility(View.VISIBLE);
            } else {
                holder.tvShrink.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(storeComment.getHeadPortrait())) {
                Log.d("XXW", "head icon :" + storeComment.getHeadPortrait());
                GlideHelper.with(mContext, storeComment.getHeadPortrait(), 0).into(holder.ivAvatar);
            } else {
                GlideHelper.with(mContext, R.drawable.ic_head, 0).into(holder.ivAvatar);
            }
            holder.tvTitle.setText(storeComment.getNickName());
            if (type == 1) {
                holder.tvContent.setTextColor(Color.parseColor("#333333"));
            }
            // A nonzero grandparent id marks a reply to another reply. The text then becomes "回复"
            // + target nickname + ":" + content, and the nickname part is grayed.
            if (storeComment.getGrandparentId() != 0) {
                holder.tvContent.setText("回复" + storeComment.getAppraiseNickName() + ":" + storeComment.getContent());
                // The end is the nickname length plus 2. For nickname "Ann" in "回复Ann:hi", end is
                // 4 + 1 = 5, so span [2, 5) covers "Ann" and leaves the colon uncolored.
                handleGrayText(holder.tvContent, ((storeComment.getAppraiseNickName() + ":").length() + 1));
            } else {
                holder.tvContent.setText(storeComment.getContent());
            }

            // Both branches set the same time text; only the tv_store badge differs for authors.
            if (storeComment.getIsAuthor() == 1) {
                holder.tvTime.setText(DateUtil.getTimeInterval(storeComment.getCreateTime()));
                holder.tvStore.setVisibility(View.VISIBLE);
            } else {
                holder.tvTime.setText(DateUtil.getTimeInterval(storeComment.getCreateTime()));
                holder.tvStore.setVisibility(View.GONE);
            }
            ChildViewHolder childViewHolder = holder;
            // The listeners are replaced on every bind. Each one flips the shared flag and calls
            // notifyDataSetChanged so that every child row is rebound with the new collapse state.
            holder.tvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShink = true;
                    childViewHolder.tvMsg.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            });
            holder.tvShrink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childViewHolder.tvShrink.setVisibility(View.GONE);
                    // Collapsing again hides indexes 3 and up in every group on the rebind that
                    // follows.
                    isShink = false;
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the views of one group row so that a recycled row skips findViewById.
     */
    public class GroupViewHolder {
        private ImageView ivAvatar;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvStore;
    }

    /**
     * Caches the views of one reply row. clParent is the container that gets shrunk to 1x1 to hide
     * a reply.
     */
    public class ChildViewHolder {
        private ImageView ivAvatar;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvStore;
        private TextView tvMsg;
        private TextView tvShrink;
        private ConstraintLayout clParent;
    }


    /**
     * Rebuilds the TextView's current text as a SpannableString and colors the range from index 2
     * up to, but not including, end. It must be called after setText. Index 2 skips the
     * two-character "回复" prefix.
     */
    public void handleGrayText(TextView view, int end) {
        SpannableString spannable = new SpannableString(view.getText().toString());
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)), 2, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(spannable);
    }
}
