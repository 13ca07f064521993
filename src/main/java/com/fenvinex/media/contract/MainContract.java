/*
 * Drives the app's main screen. On start, the presenter fires five independent startup requests:
 * the task-mode flag, the latest version, the splash advertisement, a report of the installed
 * version, and the web paths. It caches their results in shared preferences. It also offers
 * on-demand calls for chat login, the push id, the user signature, chat SDK settings and the work
 * type. Most requests read the login token from the "sp_token" preference just before sending and
 * pass results to the view interface. Callbacks that open a loading dialog close it on both
 * success and failure.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;
import android.util.Log;

import com.fenvinex.media.imlogin.PojoLoginManager;
import com.fenvinex.media.model.Advertise;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.model.VersionBean;
import com.fenvinex.media.model.WebPath;
import com.fenvinex.media.model.currentTasksBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.DeviceUtil;
import com.daltelor.util.NumberUtils;
import com.daltelor.util.SPManager;
import com.daltelor.util.StringUtils;
import com.daltelor.widget.CustomToast;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.HashMap;

public class MainContract {

    /**
     * Callbacks the presenter uses to push server results into the screen. Loading dialogs and
     * toasts come from the inherited BaseView.
     */
    public interface MainView extends BaseView {
        void initTecent(TecentModel model);

        void handleSignInfo(String info);

        void startSer(String method, String time);

        void showDialog(String txt);

        void showUpdateDialog(String versionCode, boolean isForce);
    }

    public static class MainPresenter extends BaseNetPresenter<MainView> {
        /**
         * Singleton login manager, fetched once in the constructor and used by login, register and
         * imLoginForDev.
         */
        PojoLoginManager mManager;

        public MainPresenter(){
            this.mManager= PojoLoginManager.getInstance();
        }

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        /**
         * The five requests are issued one after another, and none reads another's result.
         */
        @Override
        public void onStart() {
            getVersionControl();
            getLastVersion();
            getAdvertise();
            updateVersion();
            getWebPath();
        }

        /**
         * The outcome is only written to the debug log; the view is never told whether the chat
         * login worked.
         */
        public void login(String userName,String userPassword){
            mManager.login(userName, userPassword, new PojoLoginManager.LoginCallback() {
                @Override
                public void onSuccess(String acc) {
                    Log.d("XXW","im登录成功 "+acc);
                }

                @Override
                public void onFail(String acc, int code, String msg) {
                    Log.d("XXW","im登录失败 "+code);
                }
            });
        }

        /**
         * A successful registration immediately logs in with the same credentials, so one call
         * creates the account and signs in. A failure shows a long toast with the server message.
         */
        public void register(String userName,String userPassword){
            mManager.register(userName, userPassword, new PojoLoginManager.LoginCallback() {
                @Override
                public void onSuccess(String acc) {
                    login(userName, userPassword);
                }

                @Override
                public void onFail(String acc, int code, String msg) {
                    UIUtils.toastLongMessage("注册失败："+msg);
                }
            });
        }

        /**
         * Works like login but goes through the manager's developer entry point and passes
         * showBlock along. Results are only logged.
         */
        public void imLoginForDev(String userName,String userPassword,boolean showBlock){
            mManager.imloginForDev(userName, userPassword,showBlock, new PojoLoginManager.LoginCallback() {
                @Override
                public void onSuccess(String acc) {
                    Log.d("XXW","im登录成功 "+acc);
                }

                @Override
                public void onFail(String acc, int code, String msg) {
                    Log.d("XXW","im登录失败 "+code);
                }
            });
        }

        /**
         * Does nothing unless a non-empty token is stored. On success, the server's obtain method
         * and scheduled time go to the view's startSer; failures are ignored.
         */
        public void currentTasks() {
            if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
                // the request uses the presenter's token field
                doRequest(NetApiFactory.getHttpApi().currentTasks(token), new BaseObserver<BaseBean<currentTasksBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseBean<currentTasksBean> result) {
                        mView.startSer(result.getData().getObtainMethod(), result.getData().getScheduledTime());
                    }

                    @Override
                    protected void onFailure(BaseBean result) {

                    }
                });
            }
        }

        /**
         * Sends the stored token and the task code. The view shows a dialog with the returned text
         * unless the server answers exactly "0", in which case no dialog appears.
         */
        public void currentTask(String taskCode) {
            final String token = SPManager.getString(mContext, "sp_token", "");

            doRequest(NetApiFactory.getHttpApi().getRegisterReward(token, taskCode), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> result) {
                    if (!"0".equals(result.getData())){
                        mView.showDialog(result.getData());
                    }

                }

                @Override
                protected void onFailure(BaseBean result) {

                }
            });


        }


        /**
         * Public, and also run from onStart. Sends the installed version name and caches the
         * server's task status.
         */
        public void getVersionControl() {
            try {
                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().getVersionControl(DeviceUtil.getVersionName(mContext), 1), new BaseObserver<BaseBean<VersionBean>>(mContext) {

                    @Override
                    public void onSuccess(BaseBean<VersionBean> result) {
                        mView.dismissLoadingDialog();
                        // A taskStatus of 1 sets both the inherited isTask field and the "sp_task"
                        // preference to true. Any other value sets only the preference to false
                        // and leaves isTask as it was.
                        if (result.getData().getTaskStatus() == 1) {
                            isTask = true;
                            SPManager.saveBoolean(mContext, "sp_task", isTask);
                        } else {
                            SPManager.saveBoolean(mContext, "sp_task", false);
                        }
                        // The raw status is stored under "taskStatus" on every success, not only
                        // when it is 1.
                        SPManager.saveInt(mContext, "taskStatus", result.getData().getTaskStatus());
                    }

                    @Override
                    protected void onFailure(BaseBean result) {
                        super.onFailure(result);
                        mView.dismissLoadingDialog();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        /**
         * Registers the given push id for the stored token. Success is ignored; failures show the
         * server message as a toast.
         */
        public void updateJPush(final String jpushid) {
            final String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().updateJPush(token, jpushid), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean result) {

                }

                @Override
                protected void onFailure(BaseBean result) {
                    CustomToast.showNonIconToast(mContext, result.getMessage());
                }
            });
        }


        /**
         * An empty or null signature is dropped, so handleSignInfo only receives non-empty text.
         */
        public void getUserSign() {
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().getUserSign(token), new BaseObserver<BaseBean<String>>(mContext) {

                @Override
                public void onSuccess(BaseBean<String> result) {
                    if (!TextUtils.isEmpty(result.getData())) {
                       mView.handleSignInfo(result.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean result) {
                    CustomToast.showNonIconToast(mContext, result.getMessage());
                }
            });
        }


        /**
         * Fetches the chat SDK settings for the stored token.
         */
        public void obtainTecent() {
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().obtainTecent(token), new BaseObserver<BaseBean<TecentModel>>(mContext) {

                @Override
                public void onSuccess(BaseBean<TecentModel> result) {
                    // Without an SDK app id nothing is saved and the view is not initialised.
                    // Otherwise the OSS endpoint and bucket are cached first, so they are already
                    // in preferences when initTecent runs.
                    if (!TextUtils.isEmpty(result.getData().getSdkAppId())) {
                        SPManager.saveString(mContext, "oss_end_point", result.getData().getOssEndpoint());
                        SPManager.saveString(mContext, "oss_bucket", result.getData().getOssBucket());
                        mView.initTecent(result.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean result) {
                    CustomToast.showNonIconToast(mContext, result.getMessage());
                }
            });
        }

        /**
         * Stores organisation membership as "sp_work_type": data equal to "1" saves 1, and any
         * other value saves 0.
         */
        public void getWorkType() {
            mView.showLoadingDialog();
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().getIsBelongOrg(token), new BaseObserver<BaseBean>(mContext) {

                @Override
                public void onSuccess(BaseBean result) {
                    mView.dismissLoadingDialog();
                    if (result.getData().equals("1")) {
                        SPManager.saveInt(mContext, "sp_work_type", 1);
                    } else {
                        SPManager.saveInt(mContext, "sp_work_type", 0);

                    }
                }

                @Override
                protected void onFailure(BaseBean result) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, result.getMessage());
                }
            });
        }

        // 版本更新
        private void getLastVersion () {

            // Compares versions by stripping the dots and comparing the digits as integers. For
            // example, installed "1.2.3" becomes 123 and server "1.3.0" becomes 130; since 130 >
            // 123, the update dialog is shown, forced only when forceUpdate is 1. An equal or
            // lower server version shows nothing.
            doRequest(NetApiFactory.getHttpApi().getLastVersion(DeviceUtil.getVersionName(mContext), 1), new BaseObserver<BaseBean<VersionBean>>(mContext) {

                @Override
                public void onSuccess(BaseBean<VersionBean> result) {
                    String version = result.getData().getVersion();
                    int forceUpdate = result.getData().getForceUpdate();

                    int ts =
                            NumberUtils.strToInteger(DeviceUtil.getVersionName(mContext).replace(".", ""));
                    if (NumberUtils.strToInteger(version.replace(".", "")) > ts) {
                        mView.showUpdateDialog(version, forceUpdate == 1 ? true : false);
                    }
                }
            });

        }


        // 获取开机启动页
        private void getAdvertise() {
            // Caches a non-null advertisement under "advertise". A null payload leaves any earlier
            // cached one in place.
            doRequest(NetApiFactory.getHttpApi().getAdvertise(), new BaseObserver<BaseBean<Advertise>>(mContext) {

                @Override
                public void onSuccess(BaseBean<Advertise> result) {
                    if (result.getData() != null) {
                        SPManager.saveObject(mContext, "advertise", result.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean result) {
                    super.onFailure(result);

                }
            });

        }

        /**
         * Reports the installed version code with a fixed platform type of "Android" as a form
         * body. The response is ignored.
         */
        private void updateVersion() {
            String token = SPManager.getString(mContext, "sp_token", "");
            HashMap<String, String> map = new HashMap<>();
            map.put("version", StringUtils.getVeCode(mContext));
            map.put("modelType", "Android");
            doRequest(NetApiFactory.getHttpApi().updateVersion(token,paramsToRequestBody(map)), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> result) {

                }
            });

        }


        /**
         * Saves whatever the server returns under "sp_web_path", replacing the previous value.
         */
        private void getWebPath() {
            doRequest(NetApiFactory.getHttpApi().getWebPath(), new BaseObserver<BaseBean<WebPath>>(mContext) {
                @Override
                public void onSuccess(BaseBean<WebPath> result) {
                    SPManager.saveObject(mContext, "sp_web_path", result.getData());
                }
            });

        }
    }
}
