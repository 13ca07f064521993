/*
 * Shows a single block of intro text passed in through the fragment arguments; it has no presenter
 * and sends no requests.
 */
package com.fenvinex.media.ui.live.back;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BaseFragment;
import com.daltelor.BasePresenter;

public class LiveIntroFragment extends BaseFragment {
    private final static String TAG = "LiveIntroFragment";

    @BindView(R.id.tv_content)
    TextView tvContent;

    public static LiveIntroFragment getIntance(String content) {
        LiveIntroFragment fragment = new LiveIntroFragment();

        Bundle bundle = new Bundle();
        // TAG doubles as the argument key that initView reads back, so both sides must use the
        // same key.
        bundle.putString(TAG, content);
        fragment.setArguments(bundle);

        return fragment;

    }


    @Override
    protected void initView() {
        // Arguments exist only when the fragment was created through getIntance.
        String content = getArguments().getString(TAG);
        tvContent.setText(content);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_live_intro;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void sendRequest() {

    }
}
