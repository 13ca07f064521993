/*
 * Drives a news detail screen: the article, its comments and hot comments, single comment threads,
 * likes, collects, new comments and task prompts. The presenter gets its news id in onParamsParse,
 * and onStart fires the detail, comment and hot-comment requests together only when that id is
 * non-empty, plus a task lookup when isTask holds. Like and collect responses carry a string "1"
 * or "0" that picks the toast and is then passed to the view. A successful collect or comment can
 * set off a task request, and a posted comment reloads the article and its comments. The four task
 * requests share one handler that chooses between two dialogs.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.NewsCommentInfo;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.HashMap;
import java.util.List;

public class NewsVideoDetailsContract {
    public static class NewsVideoDetailsPresenter extends BaseNetPresenter<NewsVideoDetailsView>{
        /**
         * Empty until onParamsParse sets it; while empty, onStart makes no request at all.
         */
        String newsId = "";
        /**
         * Field initialisers run once when the presenter is built, so the token and user id are
         * read from SPManager then. Later changes to those stored values are not seen by this
         * presenter. An absent value becomes "".
         */
        String token = SPManager.getString(mContext,"sp_token","");
        String userId = SPManager.getString(mContext,"sp_user_id","");

        public NewsVideoDetailsPresenter() {
        }

        @Override
        public void onStart() {
            // onParamsParse has to run before onStart; otherwise newsId is still empty and the
            // screen loads nothing.
            if(!newsId.equals("")){
                getDetailsNews();
                getDetailsNewsComment();
                getDetailsNewsHotComment();
                if (isTask){
                    getNewsDetailById();
                }
            }
        }

        /**
         * Returns the id parsed from the argument, or "" if none was given.
         */
        public String getstr(){
            return newsId;
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            // A null argument leaves newsId as it was, so the empty-id guard in onStart still
            // applies.
            if (argument != null) {
                newsId = argument.argStr;
            }
        }

        public void getDetailsNews(){
            mView.showLoadingDialog();
            // Only the article request shows the loading dialog; the two comment requests started
            // alongside it in onStart run without one.
            doRequest(NetApiFactory.getHttpApi().getNews(newsId,userId), new BaseObserver<BaseBean<NewsInfo>>(mContext) {
                @Override
                public void onSuccess(BaseBean<NewsInfo> bean) {
                    mView.dismissLoadingDialog();
                    mView.showDetailsNews(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    // Base failure handling runs first, then the dialog is dismissed, so the
                    // dialog closes either way.
                    super.onFailure(listBaseBean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void getDetailsNewsComment(){
            // The comment and hot-comment requests take the same arguments against different
            // endpoints. Their failure handlers skip super.onFailure and show only the server
            // message as a warning toast.
            doRequest(NetApiFactory.getHttpApi().getNewsCommentList(newsId,userId,0), new BaseObserver<BaseBean<List<NewsCommentInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsCommentInfo>> bean) {
                    mView.showDetailsNewsCommnet(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.showWarnToast(listBaseBean.getMessage());
                }
            });
        }
        public void getDetailsNewsHotComment(){
            doRequest(NetApiFactory.getHttpApi().getNewsCommentHotList(newsId,userId,0), new BaseObserver<BaseBean<List<NewsCommentInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsCommentInfo>> bean) {
                    mView.showDetailsNewsHotCommnet(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.showWarnToast(listBaseBean.getMessage());
                }
            });
        }

        public void getSingleComment(String commentId){

            // Looks up one comment by its own id and does not use newsId, so it works whatever the
            // screen has loaded.
            doRequest(NetApiFactory.getHttpApi().getSingleCommentList(commentId), new BaseObserver<BaseBean<List<NewsCommentInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsCommentInfo>> bean) {
                    mView.showSingle(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.showWarnToast(listBaseBean.getMessage());
                }
            });
        }

        public void getZan(String dataId ,int position,int type){
            // dataId can name whatever the view asks to like. position and type are not sent to
            // the server; they are handed back unchanged to showZan so the view can find the row
            // to update. "1" and "0" each pick a toast, and any other value shows no toast but
            // still reaches showZan.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getZan(token,dataId), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getData().equals("1")){
                        mView.showSuccessToast("取消点赞");
                    }else if (bean.getData().equals("0")){
                        mView.showSuccessToast("点赞成功");
                    }
                    mView.showZan(bean.getData(),position,type);
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    super.onFailure(listBaseBean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void getCollect(){
            // Collects the screen's own newsId rather than taking a parameter.
            doRequest(NetApiFactory.getHttpApi().getCollect(token,newsId), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    if (bean.getData().equals("1")){
                        mView.showSuccessToast("取消收藏");
                    }else if (bean.getData().equals("0")){
                        mView.showSuccessToast("收藏成功");
                        // The collect task fires only when the response is "0", the
                        // collect-success case; the other value never triggers it.
                        if (isTask){
                            collectTaskTrigger();
                        }
                    }
                    mView.showCollect(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.showWarnToast(listBaseBean.getMessage());
                }
            });
        }

        //添加新闻评论
        public void getAppraiseNews(String newsId,String content,String parentId,String grandparentId){
            // The newsId parameter shadows the field. Empty parentId and grandparentId are left
            // out of the body, which therefore holds two to four entries. A null id is not equal
            // to "" and so still goes into the map.
            mView.showLoadingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("newsId",newsId);
            map.put("content",content);
            if (!"".equals(parentId)){
                map.put("parentId",parentId);
            }
            if (!"".equals(grandparentId)){
                map.put("grandparentId",grandparentId);
            }
            doRequest(NetApiFactory.getHttpApi().getAppraiseNews(token,paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("评论成功");
                    if (isTask){
                        //评论任务
                        appraiseTaskTrigger();
                    }
                    // The qualified name reads the presenter's field, not the parameter. Data is
                    // reloaded only when this screen has its own article, and the hot-comment list
                    // is not refreshed.
                    if (!NewsVideoDetailsPresenter.this.newsId.equals("")){
                        getDetailsNews();
                        getDetailsNewsComment();
                    }
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(listBaseBean.getMessage());
                }
            });
        }

        //通过新闻id获取任务
        public void getNewsDetailById(){
            // Run from onStart when isTask holds. Sends token, newsId and userId, and the reply
            // decides which task dialog to open, if any.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().viewTaskTrigger( token, newsId, userId), new BaseObserver<BaseBean<TaskBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean> bean) {
                    mView.dismissLoadingDialog();
                    // Only the first task's isNew flag matters: "1" opens showNewDialog, and
                    // anything else, null included, opens showTaskDialog. A null or empty task
                    // list opens no dialog.
                    if (bean.getData().getTasks()!=null&&bean.getData().getTasks().size()>0){
                        if(!"1".equals(bean.getData().getTasks().get(0).getIsNew())){
                            mView.showTaskDialog(bean.getData());
                        }else {
                            mView.showNewDialog(bean.getData());
                        }
                    }
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(listBaseBean.getMessage());
                }
            });
        }

        //评论任务触发
        public void appraiseTaskTrigger(){
            // Called after a comment posts successfully when isTask holds. It sends only the token
            // and handles the reply exactly as the view-task lookup does.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().appraiseTaskTrigger( token), new BaseObserver<BaseBean<TaskBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean> bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getData().getTasks()!=null&&bean.getData().getTasks().size()>0){
                        if(!"1".equals(bean.getData().getTasks().get(0).getIsNew())){
                            mView.showTaskDialog(bean.getData());
                        }else {
                            mView.showNewDialog(bean.getData());
                        }
                    }
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(listBaseBean.getMessage());
                }
            });
        }

        //收藏任务触发
        public void collectTaskTrigger(){
            // Reached from getCollect's success branch; the reply is handled with the same
            // first-task rule as the other triggers.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().collectTaskTrigger( token), new BaseObserver<BaseBean<TaskBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean> bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getData().getTasks()!=null&&bean.getData().getTasks().size()>0){
                        if(!"1".equals(bean.getData().getTasks().get(0).getIsNew())){
                            mView.showTaskDialog(bean.getData());
                        }else {
                            mView.showNewDialog(bean.getData());
                        }
                    }
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(listBaseBean.getMessage());
                }
            });
        }
        //分享任务触发
        public void shareTaskTrigger(){
            // Sends only the token, like the comment and collect triggers, and uses the same
            // dialog choice on the first task.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().shareTaskTrigger( token), new BaseObserver<BaseBean<TaskBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean> bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getData().getTasks()!=null&&bean.getData().getTasks().size()>0){
                        if(!"1".equals(bean.getData().getTasks().get(0).getIsNew())){
                            mView.showTaskDialog(bean.getData());
                        }else {
                            mView.showNewDialog(bean.getData());
                        }
                    }

                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(listBaseBean.getMessage());
                }
            });
        }

    }

    /**
     * showZan receives the like state along with the position and type the caller passed to
     * getZan.
     */
    public interface NewsVideoDetailsView extends BaseView {
        void showDetailsNews(NewsInfo newsInfos);

        void showDetailsNewsCommnet(List<NewsCommentInfo> newsCommentInfoList);

        void showDetailsNewsHotCommnet(List<NewsCommentInfo> newsHotCommentInfoList);

        void showSingle(List<NewsCommentInfo> single);

        void showZan(String data, int position,int type);

        void showCollect(String data);

        void showTaskDialog(TaskBean taskBean);

        void showNewDialog(TaskBean taskBean);
    }
}
