/*
 * Shows how the coin is gained and how it is used. showCoinExplain, called with a CoinExplainBean,
 * copies its two texts into the two labels. initView only sets the page title, so no request
 * starts from this class.
 */
package com.fenvinex.media.ui.rongbi;

import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.CoinExplainContract;
import com.fenvinex.media.model.CoinExplainBean;
import com.daltelor.BaseActivity;

public class CoinExplainActivity extends BaseActivity<CoinExplainContract.CoinExplainView, CoinExplainContract.CoinExplainPresenter> implements CoinExplainContract.CoinExplainView {

	@BindView(R.id.tv_get_way)
	TextView tvGetWay;
	@BindView(R.id.tv_use_way)
	TextView tvUseWay;

	@Override
	protected void initView() {
		setPageTitle("说明");
	}

	@Override
	protected CoinExplainContract.CoinExplainPresenter initPresenter() {
		return new CoinExplainContract.CoinExplainPresenter();
	}

	@Override
	protected int initLayoutId() {
		return R.layout.activity_coin_explain;
	}

	@Override
	public void showCoinExplain(CoinExplainBean coinExplainbean) {
		tvGetWay.setText(coinExplainbean.getGainMethod());
		tvUseWay.setText(coinExplainbean.getUseMethod());
	}
}
