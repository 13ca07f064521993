/*
 * Bottom menu dialog with community shortcuts: my communities, browse posts, scan a code and
 * create a community. init inflates the layout itself, sets its width to the screen width, anchors
 * it at the bottom on a transparent background and wires each item to onClick. Every tap, the
 * close icon included, ends by dismissing the dialog after starting any activity.
 */
package com.fenvinex.media.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenvinex.media.R;
import com.fenvinex.media.ui.community.CommunityAllActivity;
import com.fenvinex.media.ui.community.CommunityInfoEditActivity;
import com.fenvinex.media.ui.community.CommunityMineActivity;
import com.daltelor.widget.dialog.BaseDialog;

import zxinglibrary.android.CaptureActivity;

public class LocalCommunityMainPostDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Used to start the activities; the scan entry also casts it to Activity.
     */
    Context mContext;
    public LocalCommunityMainPostDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int initLayoutId() {
        return R.layout.layout_local_community_post;
    }

    @Override
    protected void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(initLayoutId(), null);
        // Width is the screen width in pixels; height wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(inflate, layoutParams);
        // A touch outside does not close the menu.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.transparent);
        initView(inflate);
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.icClose).setOnClickListener(this);
        view.findViewById(R.id.tvMyCommunity).setOnClickListener(this);
        view.findViewById(R.id.tvCommunityPost).setOnClickListener(this);
        view.findViewById(R.id.tvCommunityCapture).setOnClickListener(this);
        view.findViewById(R.id.tvCommunityCreate).setOnClickListener(this);
    }

    @Override
    public void beforeShow() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvMyCommunity: {
                //我的社区
                mContext.startActivity(new Intent(mContext, CommunityMineActivity.class));
            }
            break;
            case R.id.tvCommunityPost:{
                //去看发布
                mContext.startActivity(new Intent(mContext, CommunityAllActivity.class));
            }
            break;
            case R.id.tvCommunityCapture:{
                //去扫描
                Intent intent = new Intent(mContext, CaptureActivity.class);
                intent.putExtra("type",1);
                ((Activity) mContext).startActivityForResult(intent, 291);

            }
            break;
            case R.id.tvCommunityCreate:
                mContext.startActivity(new Intent(mContext, CommunityInfoEditActivity.class));
                break;
            default:
                break;
        }

        // Runs after every branch. The close icon has no case of its own, so a tap on it only
        // dismisses.
        dismiss();
    }
}
