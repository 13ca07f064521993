package com.fenvinex.media.ui.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.model.GroupMember;
import com.daltelor.util.PermissionUtil;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.common.BaseFragment;

public class ChatActivity extends BaseActivity {

    BaseFragment mCurrentFragment = null;

    String[] permission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    @Override
    public boolean needToolbarTitle() {
            return false;
    }

    @Override
    protected void initView() {

        if (!PermissionUtil.reqPermission(this, permission)) {
            Bundle bundle = getIntent().getExtras();
            boolean isGroup = bundle.getBoolean("IS_GROUP");
            if(isGroup){
                mCurrentFragment = new GroupChatFragment();
            }
            if (mCurrentFragment != null) {
                mCurrentFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.empty_view, mCurrentFragment).commitAllowingStateLoss();
            }
        }

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    public static void startGroupChat(Context context, String identify, String groupNotice){
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", true);
        intent.putExtra("INTENT_DATA", identify);
        if (!TextUtils.isEmpty(groupNotice))intent.putExtra("group_notice", groupNotice);
        context.startActivity(intent);
    }

    public static void startGroupChat(Context context, String identify, String groupNotice , GroupMember groupMember){
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", true);
        intent.putExtra("INTENT_DATA", identify);
        Bundle bundle=new Bundle();
        bundle.putSerializable("group_list",groupMember);
        intent.putExtra("group_list",bundle);
        if (!TextUtils.isEmpty(groupNotice))intent.putExtra("group_notice", groupNotice);
        context.startActivity(intent);
    }

    public static void startGroupChat(Context context, String identify, String groupNotice , GroupMember groupMember ,int groupType){
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", true);
        intent.putExtra("INTENT_DATA", identify);
        Bundle bundle=new Bundle();
        bundle.putSerializable("group_list",groupMember);
        intent.putExtra("group_list",bundle);
        if (!TextUtils.isEmpty(groupNotice))intent.putExtra("group_notice", groupNotice);
        intent.putExtra("group_type", groupType);
        context.startActivity(intent);
    }

    public static void startGroupChat(Context context, String identify, String groupNotice , int groupType){
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("IS_GROUP", true);
        intent.putExtra("INTENT_DATA", identify);
        if (!TextUtils.isEmpty(groupNotice))intent.putExtra("group_notice", groupNotice);
        intent.putExtra("group_type", groupType);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        if(mCurrentFragment instanceof GroupChatFragment){
            GroupChatManager.getInstance().destroyGroupChat();
        }
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100){
            Bundle bundle = getIntent().getExtras();
            boolean isGroup = bundle.getBoolean("IS_GROUP");
            if(isGroup){
                mCurrentFragment = new GroupChatFragment();
            }
            if (mCurrentFragment != null) {
                mCurrentFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.empty_view, mCurrentFragment).commitAllowingStateLoss();
            }
        }
    }
}
