/*
 * Shows the business coupon layout as a fragment; it creates no presenter, and its view setup and
 * request hooks are empty, so the screen holds only what the layout itself defines.
 */
package com.fenvinex.media.ui.personal.business;

import android.os.Bundle;

import com.fenvinex.media.R;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.BasePresenter;

public class BusinessCouponFragment extends BaseFragment {
    public static BusinessCouponFragment newInstance(String code) {
        Bundle args = new Bundle();
        // The code is wrapped in a BaseArgument and stored as a Serializable under the key
        // "argument", so whatever reads it back must use that same key.
        BaseArgument argument = new BaseArgument(code);
        args.putSerializable("argument", argument);
        BusinessCouponFragment fragment = new BusinessCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int initLayoutId() {
        return R.layout.fragment_business_coupon;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void sendRequest() {

    }
}
