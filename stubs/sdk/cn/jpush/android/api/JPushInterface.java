/*
 * Plain stand-in for cn.jpush.android.api, the JPush Android SDK, which no registry serves here
 * and whose push server can't be had: the registration id is one made on this install and kept,
 * as the push server would hand one out once; no push ever arrives through it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
