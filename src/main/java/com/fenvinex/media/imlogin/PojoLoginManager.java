package com.fenvinex.media.imlogin;

import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

/**
 * The main screen's IM login. A login opens the user's client on the IM server (here the
 * in-process message hub of stubs/sdk), with the user sig as its password; the hub keeps no
 * accounts, so a register only needs a user name.
 */
public class PojoLoginManager {

    /** The outcome of a login or register, with the account it was for. */
    public interface LoginCallback {
        void onSuccess(String acc);

        void onFail(String acc, int code, String msg);
    }

    private static PojoLoginManager instance;

    public static synchronized PojoLoginManager getInstance() {
        if (instance == null) {
            instance = new PojoLoginManager();
        }
        return instance;
    }

    public void login(final String userName, String userPassword, final LoginCallback callback) {
        if (TextUtils.isEmpty(userName)) {
            callback.onFail(userName, -1, "用户名为空");
            return;
        }
        AVIMClient.getInstance(userName).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    callback.onSuccess(userName);
                } else {
                    callback.onFail(userName, -1, e.getMessage());
                }
            }
        });
    }

    public void register(String userName, String userPassword, LoginCallback callback) {
        if (TextUtils.isEmpty(userName)) {
            callback.onFail(userName, -1, "用户名为空");
        } else {
            callback.onSuccess(userName);
        }
    }

    /** The development login: the same login; showBlock (a waiting dialog) has nothing to wait for here. */
    public void imloginForDev(String userName, String userPassword, boolean showBlock, LoginCallback callback) {
        login(userName, userPassword, callback);
    }
}
