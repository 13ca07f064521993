/*
 * Presenter that asks the server for share content for many kinds of item and hands it to the view
 * together with the chosen platform mode. Most share methods follow the same path: show the
 * loading dialog and call the matching API with the token and the item id. On success they dismiss
 * the dialog and call showShare with the unchanged plantFormMode and the returned string; on
 * failure they dismiss the dialog and show the server message as a warning. doShares also chains
 * doSharesSuss after a success. shareTaskTrigger fetches a task bean for a dialog instead of share
 * content.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class LocalShareContract {
    public interface LocalShareView extends BaseView {
        /**
         * plantFormMode comes straight from the caller without change, and path is the data string
         * of the share response.
         */
        void showShare(int plantFormMode, String path);

        /**
         * Shown by shareTaskTrigger only when the bean has a non-empty task list.
         */
        void showTaskDialog(TaskBean data);
    }

    public static class LocalSharePresenter extends BaseNetPresenter<LocalShareView> {


        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * Nothing is read here; every request below sends the token field inherited from the base
         * presenter.
         */
        @Override
        public void onStart() {

        }


        public void doOperateShare(String id, int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().doOperateShares(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    // bean.getData() goes to showShare without a null check, together with the
                    // mode the caller passed.
                    mView.showShare(plantFormMode, bean.getData());
                }

                // The onFailure overrides in this class do not call super.onFailure; dismissing
                // the dialog and showing the warning toast is all of their handling.
                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        public void doShares(String id, int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().doShares(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());
                    // After the share content arrives, a second request, doSharesSuss, is sent for
                    // the same id. It shows its own loading dialog, so a second dialog cycle
                    // follows this one.
                    doSharesSuss(id);


                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /**
         * Follow-up request made by doShares. A successful response is ignored apart from closing
         * the dialog, and a failure only shows a warning.
         */
        public void doSharesSuss(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().doSharesSuss(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();

                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /**
         * Same flow as doOperateShare, calling the doGovernShare endpoint for the id.
         */
        public void doGovernShare(String id, int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().doGovernShare(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /**
         * Same flow as doOperateShare, calling the shareSynchroDetail endpoint for the id.
         */
        public void shareSynchroDetail(String id, int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().shareSynchroDetail(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /**
         * The final on plantFormMode does not change behaviour, because the effectively final
         * parameters in the other methods are captured by the anonymous observer in the same way.
         */
        public void sharePlayback(String id, final int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().sharePlayback(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());

                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /**
         * Same flow as sharePlayback, calling the sharePlaybackVideo endpoint for the id.
         */
        public void sharePlaybackVideo(String id, final int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().sharePlaybackVideo(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());

                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /**
         * Same flow as doOperateShare, calling the doOperateShareGoods endpoint for the id.
         */
        public void doOperateShareGoods(String id, final int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().doOperateShareGoods(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }


        /**
         * Same flow as doOperateShare, calling the shareSearchDetail endpoint for the id.
         */
        public void shareSearchDetail(String id, final int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().shareSearchDetail(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }


        /**
         * The id argument is not sent: shareLs is called with the token only, so every call makes
         * the same request whatever id is given, and only plantFormMode differs.
         */
        public void shareLs(String id, final int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().shareLs(token), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }


        /**
         * Same flow as doOperateShare, calling the shareForumItem endpoint for the id.
         */
        public void shareForumItem(String id, final int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().shareForumItem(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }


        /**
         * Same flow as doOperateShare, but the API method it calls is shareVote.
         */
        public void shareShareVote(String id, final int plantFormMode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().shareVote(token, id), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    mView.showShare(plantFormMode, bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }


        /**
         * Takes no id or mode. On success the task dialog is shown only when the data and its task
         * list are non-null and the list has at least one entry; otherwise the view gets nothing
         * beyond the dialog being dismissed.
         */
        public void shareTaskTrigger() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().shareTaskTrigger(token), new BaseObserver<BaseBean<TaskBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean> bean) {
                    mView.dismissLoadingDialog();

                    if (bean.getData() != null && bean.getData().getTasks() != null && bean.getData().getTasks().size() > 0) {
                        mView.showTaskDialog(bean.getData());
                    }


                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }


    }

}
