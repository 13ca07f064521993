package com.fenvinex.media.ui.chat;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.MessageRecipientContract;
import com.fenvinex.media.model.MessageRecipientBean;
import com.daltelor.BaseActivity;
import com.daltelor.util.DateUtil;
import com.daltelor.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageRecipientListActivity extends BaseActivity<MessageRecipientContract.MessageRecipientView, MessageRecipientContract.MessageRecipientPresenter> implements MessageRecipientContract.MessageRecipientView {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.xTabLayout)
    XTabLayout xTabLayout;

    private List<String> mTitleList=new ArrayList<>();
    private List<Fragment> mFragmentList=new ArrayList<>();
    public List<MessageRecipientBean.DataBean> readList=new ArrayList<>();
    public List<MessageRecipientBean.DataBean> unReadList=new ArrayList<>();
    @Override
    protected void initView() {
        setPageTitle("消息接收人列表");
        String groupId = getIntent().getStringExtra("groupId");
        long msgTime = getIntent().getLongExtra("msgTime", 0);
        String msgTimeDate= DateUtil.format(msgTime,"yyyy-MM-dd HH:mm:ss");
        presenter.getMsgReadInfo(groupId,msgTimeDate);


    }

    // Tab 0 shows unread recipients, tab 1 read recipients
    private void initFragment() {
        mFragmentList.add(MessageRecipientListFragment.newInstance(0));
        mFragmentList.add(MessageRecipientListFragment.newInstance(1));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_recipient_list;
    }

    @Override
    protected MessageRecipientContract.MessageRecipientPresenter initPresenter() {
        return new MessageRecipientContract.MessageRecipientPresenter();
    }

    @Override
    public void showMsgReadInfo(MessageRecipientBean messageRecipientBean) {
        mTitleList.add(String.format(getString(R.string.un_read_num),messageRecipientBean.getUnReadList().size()));
        mTitleList.add(String.format(getString(R.string.read_num),messageRecipientBean.getReadList().size()));

        readList=messageRecipientBean.getReadList();
        unReadList=messageRecipientBean.getUnReadList();
        initFragment();
        MessagePager categoryPager = new MessagePager(getSupportFragmentManager(), mTitleList);
        categoryPager.setFragmentList(mFragmentList);
        viewPager.setAdapter(categoryPager);
        xTabLayout.setupWithViewPager(viewPager);
    }

    public class MessagePager extends FragmentPagerAdapter {
        private List<String> mTitleList;
        private List<Fragment> mFragmentList;

        private MessagePager(FragmentManager fm, List<String> mTitleList) {
            super(fm);
            this.mTitleList = mTitleList;
        }

        private void setFragmentList(List<Fragment> fragmentList) {
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mTitleList.size() != 0 ? mTitleList.size() : 1;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

    }
}
