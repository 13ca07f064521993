/*
 * Stand-in for com.hyphenate.chat, the Easemob customer-service client, which no registry serves
 * here: accounts and the session are kept in the process. Registering a name already registered
 * reports error 203 (user exists); any name logs in (there is no auth server); logout ends the
 * session. Results arrive on the main thread.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashSet;
import java.util.Set;

public class ChatClient {

    /** The SDK's code for registering a user name that already exists. */
    private static final int USER_ALREADY_EXIST = 203;

    private static final ChatClient INSTANCE = new ChatClient();

    private final Set<String> users = new HashSet<>();
    private volatile String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void register(String userName, String password, final Callback callback) {
        final boolean added;
        synchronized (users) {
            added = users.add(userName);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (added) {
                    callback.onSuccess();
                } else {
                    callback.onError(USER_ALREADY_EXIST, "user already exist");
                }
            }
        });
    }

    public void login(String userName, String password, final Callback callback) {
        currentUser = userName;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void logout(boolean unbindToken, final Callback callback) {
        currentUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
