package com.daltelor.net;

import com.daltelor.BaseView;

/**
 * Presenter of a paged list: the screen's pull to refresh and load more call these.
 */
public abstract class BaseListNetPresenter<T extends BaseView> extends BaseNetPresenter<T> {

    public abstract void onRefresh();

    public abstract void onLoadMore();
}
