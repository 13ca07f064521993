package com.daltelor;

import java.util.List;

/**
 * A screen that shows a paged list: the presenter hands it the whole list so far, ends the
 * refresh or load-more gesture and says whether more pages remain.
 */
public interface BaseListView<T> extends BaseView {

    void updateListView(List<T> list);

    void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadAll);

    void isLoadMore(boolean isLoadMore);
}
