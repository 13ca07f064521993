/*
 * A bound Android service that, once a client passes an interval in minutes and a mode string
 * through its binder, runs a repeating countdown and at each expiry either prepares one of three
 * reward dialogs or requests a reward straight away. Each expiry increments a counter, and the
 * product of the interval and that counter is sent as the scheduledTime query parameter of an
 * asynchronous GET request made with OkHttp. Request results come back through ReqCallBack, posted
 * to the main thread by a Handler so the dialog views can be updated. Dialogs appear only when
 * overlay drawing is permitted and isAppInBackground reports the app in the foreground. onCreate
 * must run before any request, because the request path reads the context it stores.
 */
package com.fenvinex.media.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.widget.CardView;
import com.fenvinex.media.widget.EggView;
import com.daltelor.util.SPManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps at most one countdown active at a time: each getService call cancels the previous timer
 * before starting another, and onDestroy cancels whichever one is current.
 */
public class TimeService extends Service {
    /**
     * The repeating countdown; replaced by every getService call, read inside onFinish to restart
     * itself, and cancelled in onDestroy.
     */
    CountDownTimer timer;
    /**
     * Single binder instance handed to every client that binds.
     */
    private MyBinder mybinder = new MyBinder();
    /**
     * Rebuilt on every call to requestGetByAsyn, so it holds only the client of the most recent
     * request.
     */
    private OkHttpClient mOkHttpClient;//okhttp实例
    /**
     * Reassigned on each request to a Handler on the main looper; the success and failure helpers
     * post through it so ReqCallBack methods run on the UI thread.
     */
    private Handler okHttpHandler;//Handler
    public static final String TAG = "MyService";
    /**
     * Application context stored by onCreate; addHeaders reads the token with it and
     * requestGetByAsyn takes the main looper from it, so it must be set before any request.
     */
    private Context context;

    /**
     * Interval in minutes as a decimal string; parsed with Long.valueOf both for the timer length
     * and again for every scheduledTime value.
     */
    String times;
    /**
     * Mode selector compared with "1", "2", "4" and "5" at each expiry; any other value, including
     * null, makes an expiry do nothing beyond restarting the timer and counting.
     */
    String obtainMethods;

    /**
     * Binder returned to clients; its only method configures and starts the reward cycle, so
     * binding alone starts nothing.
     */
    public class MyBinder extends Binder {
        /**
         * Stores both arguments on the service, cancels any earlier countdown, builds four dialogs
         * and starts a new repeating timer, then returns the service. A non-numeric times makes
         * Long.valueOf throw NumberFormatException when the timer is built, which happens after
         * the old timer is already cancelled, so no timer is left running.
         */
        public TimeService getService(String times, String obtainMethods) {
            TimeService.this.times = times;
            TimeService.this.obtainMethods = obtainMethods;
            Log.e("服务时间", TimeService.this.times);
            // Cancelling first keeps repeated calls from leaving several timers firing at once.
            if (timer != null) {
                timer.cancel();
            }
            // These dialogs are built from the application context, so each one is switched to an
            // overlay window type before it is shown. Each dialog and its inflated view are
            // created once per getService call and reused by every expiry of the timer started
            // below.
            AlertDialog.Builder treasure_dialogBuilder = new AlertDialog.Builder(getApplicationContext());
            final View treasure_view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_treasure, null);
            treasure_dialogBuilder.setView(treasure_view);
            final Dialog treasure_dialog = treasure_dialogBuilder.create();

            AlertDialog.Builder card_dialogBuilder = new AlertDialog.Builder(getApplicationContext());
            final View card_view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_mission_rewards_card, null);
            card_dialogBuilder.setView(card_view);
            final Dialog card_dialog = card_dialogBuilder.create();

            AlertDialog.Builder egg_dialogBuilder = new AlertDialog.Builder(getApplicationContext());
            final View egg_view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_mission_rewards_egg, null);
            egg_dialogBuilder.setView(egg_view);
            final Dialog egg_dialog = egg_dialogBuilder.create();

            AlertDialog.Builder automatic_dialogBuilder = new AlertDialog.Builder(getApplicationContext());
            final View automatic_view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_automatic, null);
            automatic_dialogBuilder.setView(automatic_view);
            // Only this dialog sets cancelable explicitly; the other three keep the builder
            // default.
            automatic_dialogBuilder.setCancelable(true);
            final Dialog automatic_dialog = automatic_dialogBuilder.create();

            // Duration is the interval in milliseconds, e.g. times "5" gives 5 * 60000 = 300000
            // ms; the 1000 ms tick is never used because onTick is empty. start() returns the
            // timer itself, so the field ends up holding this instance.
            timer = new CountDownTimer(Long.valueOf(times) * 60000, 1000) {

                @Override
                public void onTick(long arg0) {
                }

                // Number of completed intervals for this timer; it starts at 0, is never reset,
                // and a new getService call gets a fresh timer with its own count.
                int count = 0;

                @Override
                public void onFinish() {
                    // Restarting first makes the countdown repeat every interval, and because it
                    // comes before everything else in the try, an exception thrown later in this
                    // method still leaves the timer running.
                    try {
                        timer.start();
                        // Click listeners read count when they are clicked, not when they are
                        // attached, so a tap that comes after a later expiry reports the newer
                        // count.
                        count += 1;
                        // Mode "2" uses the treasure layout: the user taps to claim, and the
                        // amount is shown in the same dialog.
                        if ("2".equals(TimeService.this.obtainMethods)) {
                            // The lookups run on every expiry against the same inflated view, so
                            // they return the same widget objects each time.
                            final ImageView iv_close = treasure_view.findViewById(R.id.iv_close);
                            final LinearLayout ll_opened = treasure_view.findViewById(R.id.ll_opened);
                            final ImageView iv_treasure = treasure_view.findViewById(R.id.iv_treasure);
                            final ImageView iv_treasure_open = treasure_view.findViewById(R.id.iv_treasure_open);
                            final TextView tv_card_amount = treasure_view.findViewById(R.id.tv_card_amount);

                            // Shown only on API 23 or later, with overlay drawing allowed, when
                            // not already visible and while the app is in the foreground;
                            // otherwise the dialog stays hidden but the views below are still
                            // reset and given new listeners.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (Settings.canDrawOverlays(getApplicationContext())) {
                                    if (!treasure_dialog.isShowing()) {
                                        if (!isAppInBackground(getApplicationContext())) {
                                            treasure_dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                            treasure_dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_touming);//设置窗口背景透明
                                            treasure_dialog.show();
                                        }
                                    }
                                }
                            }

                            // Resets the chest to its unclaimed state on every expiry, so a dialog
                            // left open from an earlier interval offers a new claim.
                            iv_treasure.setVisibility(View.VISIBLE);//宝箱
                            iv_treasure_open.setVisibility(View.VISIBLE);
                            ll_opened.setVisibility(View.GONE);//红包已领取

                            // setOnClickListener replaces the previous listener, so one handler is
                            // attached however many expiries have passed; the framework also makes
                            // a view clickable when a listener is set, which re-enables the button
                            // after a successful claim.
                            iv_treasure_open.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Disabled while the request is pending so repeated taps
                                    // cannot send duplicate claims.
                                    iv_treasure_open.setClickable(false);
                                    HashMap<String, String> params = new HashMap<>();
                                    // The claimed time is interval times completed intervals, e.g.
                                    // times "5" after the third expiry gives "15".
                                    params.put("scheduledTime", String.valueOf((Long.valueOf(TimeService.this.times) * count)));
                                    requestGetByAsyn("task/user/gainTaskReward", params, new ReqCallBack<String>() {
                                        @Override
                                        public void onReqSuccess(String result) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                int code = jsonObject.getInt("code");
                                                // Only code 200 changes the views; any other code,
                                                // or a JSON error, leaves the button disabled until
                                                // the next expiry attaches a listener again.
                                                switch (code) {
                                                    case 200:
                                                        String resultdata = jsonObject.getString("result");
                                                        Log.e("服务时间", resultdata);
                                                        // The result field holds a JSON string that is
                                                        // parsed a second time to reach the integer rbAdd.
                                                        JSONObject obj = new JSONObject(resultdata);
                                                        int rbAdd = obj.getInt("rbAdd");
                                                        Log.e("服务时间", rbAdd + "");
                                                        // Hides both chest images and shows the claimed
                                                        // panel with the amount followed by a fixed suffix.
                                                        iv_treasure.setVisibility(View.GONE);
                                                        iv_treasure_open.setVisibility(View.GONE);
                                                        ll_opened.setVisibility(View.VISIBLE);
                                                        tv_card_amount.setText(rbAdd + "融币");
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onReqFailed(String errorMsg) {
                                            // Network errors and non-2xx responses re-enable the
                                            // button so the user can try again within the same
                                            // interval.
                                            iv_treasure_open.setClickable(true);
                                        }
                                    });
                                }
                            });
                            iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismissing only hides the dialog; the timer keeps running
                                    // and the next expiry may show it again.
                                    treasure_dialog.dismiss();
                                }
                            });
                        } else if ("4".equals(TimeService.this.obtainMethods)) {
                            final CardView card1 = card_view.findViewById(R.id.card1);
                            final CardView card2 = card_view.findViewById(R.id.card2);
                            final CardView card3 = card_view.findViewById(R.id.card3);
                            final ImageView iv_close = card_view.findViewById(R.id.iv_close);

                            // Same display conditions as the treasure dialog.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (Settings.canDrawOverlays(getApplicationContext())) {
                                    if (!card_dialog.isShowing()) {
                                        if (!isAppInBackground(getApplicationContext())) {
                                            card_dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                            card_dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_touming);//设置窗口背景透明
                                            card_dialog.show();
                                        }
                                    }
                                }
                            }

                            // All three cards are closed and re-enabled on each expiry so a fresh
                            // choice is offered, even in a dialog that is still on screen.
                            card1.close();
                            card2.close();
                            card3.close();
                            card1.setClickable(true);
                            card2.setClickable(true);
                            card3.setClickable(true);
                            // The three card listeners differ only in which card they open; each
                            // disables all three first, so only one claim is sent per interval.
                            card1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    card1.setClickable(false);
                                    card2.setClickable(false);
                                    card3.setClickable(false);
                                    HashMap<String, String> params = new HashMap<>();
                                    // Same scheduledTime as the other modes, read at the moment of
                                    // the tap.
                                    params.put("scheduledTime", String.valueOf((Long.valueOf(TimeService.this.times) * count)));
                                    requestGetByAsyn("task/user/gainTaskReward", params, new ReqCallBack<String>() {
                                        @Override
                                        public void onReqSuccess(String result) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                int code = jsonObject.getInt("code");
                                                switch (code) {
                                                    case 200:
                                                        String resultdata = jsonObject.getString("result");
                                                        Log.e("服务时间", resultdata);
                                                        JSONObject obj = new JSONObject(resultdata);
                                                        int rbAdd = obj.getInt("rbAdd");
                                                        Log.e("服务时间", rbAdd + "");
                                                        // Only the tapped card is opened with the amount;
                                                        // the other two stay disabled until the next expiry
                                                        // re-enables them.
                                                        card1.open();
                                                        card1.setMsg(rbAdd + "");
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onReqFailed(String errorMsg) {
                                            // A failed request re-enables all three cards so any
                                            // one of them can be tried again.
                                            card1.setClickable(true);
                                            card2.setClickable(true);
                                            card3.setClickable(true);
                                        }
                                    });
                                }
                            });
                            // Same flow as the first card, opening the second card on success.
                            card2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    card1.setClickable(false);
                                    card2.setClickable(false);
                                    card3.setClickable(false);
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("scheduledTime", String.valueOf((Long.valueOf(TimeService.this.times) * count)));
                                    requestGetByAsyn("task/user/gainTaskReward", params, new ReqCallBack<String>() {
                                        @Override
                                        public void onReqSuccess(String result) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                int code = jsonObject.getInt("code");
                                                switch (code) {
                                                    case 200:
                                                        String resultdata = jsonObject.getString("result");
                                                        Log.e("服务时间", resultdata);
                                                        JSONObject obj = new JSONObject(resultdata);
                                                        int rbAdd = obj.getInt("rbAdd");
                                                        Log.e("服务时间", rbAdd + "");
                                                        card2.open();
                                                        card2.setMsg(rbAdd + "");
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onReqFailed(String errorMsg) {
                                            card1.setClickable(true);
                                            card2.setClickable(true);
                                            card3.setClickable(true);
                                        }
                                    });
                                }
                            });
                            // Same flow as the first card, opening the third card on success.
                            card3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    card1.setClickable(false);
                                    card2.setClickable(false);
                                    card3.setClickable(false);
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("scheduledTime", String.valueOf((Long.valueOf(TimeService.this.times) * count)));
                                    requestGetByAsyn("task/user/gainTaskReward", params, new ReqCallBack<String>() {
                                        @Override
                                        public void onReqSuccess(String result) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                int code = jsonObject.getInt("code");
                                                switch (code) {
                                                    case 200:
                                                        String resultdata = jsonObject.getString("result");
                                                        Log.e("服务时间", resultdata);
                                                        JSONObject obj = new JSONObject(resultdata);
                                                        int rbAdd = obj.getInt("rbAdd");
                                                        Log.e("服务时间", rbAdd + "");
                                                        card3.open();
                                                        card3.setMsg(rbAdd + "");
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onReqFailed(String errorMsg) {
                                            card1.setClickable(true);
                                            card2.setClickable(true);
                                            card3.setClickable(true);
                                        }
                                    });
                                }
                            });
                            // Hides the card dialog without stopping the timer.
                            iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    card_dialog.dismiss();
                                }
                            });
                        } else if ("5".equals(TimeService.this.obtainMethods)) {
                            final EggView egg1 = egg_view.findViewById(R.id.egg1);
                            final EggView egg2 = egg_view.findViewById(R.id.egg2);
                            final EggView egg3 = egg_view.findViewById(R.id.egg3);
                            final ImageView iv_close = egg_view.findViewById(R.id.iv_close);

                            // Same display conditions as the other dialogs.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (Settings.canDrawOverlays(getApplicationContext())) {
                                    if (!egg_dialog.isShowing()) {
                                        if (!isAppInBackground(getApplicationContext())) {
                                            egg_dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                            egg_dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_touming);//设置窗口背景透明
                                            egg_dialog.show();
                                        }
                                    }
                                }
                            }

                            // Closes and re-enables every egg on each expiry, mirroring the card
                            // reset.
                            egg1.close();
                            egg2.close();
                            egg3.close();
                            egg1.setClickable(true);
                            egg2.setClickable(true);
                            egg3.setClickable(true);
                            // Each egg listener disables all three eggs before requesting, so a
                            // single claim is made per interval.
                            egg1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    egg1.setClickable(false);
                                    egg2.setClickable(false);
                                    egg3.setClickable(false);
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("scheduledTime", String.valueOf((Long.valueOf(TimeService.this.times) * count)));
                                    requestGetByAsyn("task/user/gainTaskReward", params, new ReqCallBack<String>() {
                                        @Override
                                        public void onReqSuccess(String result) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                int code = jsonObject.getInt("code");
                                                switch (code) {
                                                    case 200:
                                                        String resultdata = jsonObject.getString("result");
                                                        Log.e("服务时间", resultdata);
                                                        JSONObject obj = new JSONObject(resultdata);
                                                        int rbAdd = obj.getInt("rbAdd");
                                                        Log.e("服务时间", rbAdd + "");
                                                        // Only the tapped egg opens and shows the amount.
                                                        egg1.open();
                                                        egg1.setMsg(rbAdd + "");
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onReqFailed(String errorMsg) {
                                            // On failure all eggs become tappable again.
                                            egg1.setClickable(true);
                                            egg2.setClickable(true);
                                            egg3.setClickable(true);
                                        }
                                    });
                                }
                            });
                            // Same flow as the first egg, opening the second egg on success.
                            egg2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    egg1.setClickable(false);
                                    egg2.setClickable(false);
                                    egg3.setClickable(false);
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("scheduledTime", String.valueOf((Long.valueOf(TimeService.this.times) * count)));
                                    requestGetByAsyn("task/user/gainTaskReward", params, new ReqCallBack<String>() {
                                        @Override
                                        public void onReqSuccess(String result) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                int code = jsonObject.getInt("code");
                                                switch (code) {
                                                    case 200:
                                                        String resultdata = jsonObject.getString("result");
                                                        Log.e("服务时间", resultdata);
                                                        JSONObject obj = new JSONObject(resultdata);
                                                        int rbAdd = obj.getInt("rbAdd");
                                                        Log.e("服务时间", rbAdd + "");
                                                        egg2.open();
                                                        egg2.setMsg(rbAdd + "");
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onReqFailed(String errorMsg) {
                                            egg1.setClickable(true);
                                            egg2.setClickable(true);
                                            egg3.setClickable(true);
                                        }
                                    });
                                }
                            });
                            // Same flow as the first egg, opening the third egg on success.
                            egg3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    egg1.setClickable(false);
                                    egg2.setClickable(false);
                                    egg3.setClickable(false);
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("scheduledTime", String.valueOf((Long.valueOf(TimeService.this.times) * count)));
                                    requestGetByAsyn("task/user/gainTaskReward", params, new ReqCallBack<String>() {
                                        @Override
                                        public void onReqSuccess(String result) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                int code = jsonObject.getInt("code");
                                                switch (code) {
                                                    case 200:
                                                        String resultdata = jsonObject.getString("result");
                                                        Log.e("服务时间", resultdata);
                                                        JSONObject obj = new JSONObject(resultdata);
                                                        int rbAdd = obj.getInt("rbAdd");
                                                        Log.e("服务时间", rbAdd + "");
                                                        egg3.open();
                                                        egg3.setMsg(rbAdd + "");
                                                        break;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onReqFailed(String errorMsg) {
                                            egg1.setClickable(true);
                                            egg2.setClickable(true);
                                            egg3.setClickable(true);
                                        }
                                    });
                                }
                            });
                            // Hides the egg dialog; the timer keeps running.
                            iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    egg_dialog.dismiss();
                                }
                            });
                        } else if ("1".equals(TimeService.this.obtainMethods)) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("scheduledTime", String.valueOf((Long.valueOf(TimeService.this.times) * count)));
                            requestGetByAsyn("task/user/gainTaskReward", params, new ReqCallBack<String>() {
                                @Override
                                public void onReqSuccess(String result) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int code = jsonObject.getInt("code");
                                        switch (code) {
                                            case 200:
                                                String resultdata = jsonObject.getString("result");
                                                Log.e("服务时间", resultdata);
                                                JSONObject obj = new JSONObject(resultdata);
                                                int rbAdd = obj.getInt("rbAdd");
                                                Log.e("服务时间", rbAdd + "");
                                                // Unlike the other modes, this dialog is filled and
                                                // shown from the success callback, so it appears
                                                // only after a 200 response.
                                                TextView tv_card_amount = automatic_view.findViewById(R.id.tv_card_amount);
                                                tv_card_amount.setText(rbAdd + "融币");

                                                // Same display conditions as the other dialogs,
                                                // checked after the amount is set.
                                                if (Build.VERSION.SDK_INT >= 23) {
                                                    if (Settings.canDrawOverlays(getApplicationContext())) {
                                                        if (!automatic_dialog.isShowing()) {
                                                            if (!isAppInBackground(getApplicationContext())) {
                                                                automatic_dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                                                automatic_dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_touming);//设置窗口背景透明
                                                                automatic_dialog.show();
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A failed claim is dropped; the next expiry sends a new request
                                // with a larger count.
                                @Override
                                public void onReqFailed(String errorMsg) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            // Returns the service so the bound client can call it directly.
            return TimeService.this;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder; the timer starts only when the client calls
        // getService.
        return mybinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("服务时间", "create");
        // Stored here because the request helpers need a context for the token lookup and for the
        // main-thread handler.
        context = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("服务时间", "onStartCommand");
        // Defers to the default Service behaviour; starting the service does not start the timer.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MyService", "onDestroy");
        // Stops further expiries; a timer is present only if getService was called.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Starts a request builder with the Authorization header; the caller must still set the URL
     * before building.
     */
    private Request.Builder addHeaders() {
        // Reads the token saved under the key sp_token and sends it unchanged as the header value.
        String token = SPManager.getString(context, "sp_token", "");
        return new Request.Builder()
                .addHeader("Authorization", token);

    }

    /**
     * Builds a GET URL from actionUrl and the parameters, sends it asynchronously, and routes the
     * outcome to callBack on the main thread. Returns the enqueued Call, or null if building the
     * request threw, in which case callBack is never invoked.
     */
    private <T> Call requestGetByAsyn(String actionUrl, HashMap<String, String> paramsMap, final ReqCallBack<T> callBack) {
        StringBuilder tempParams = new StringBuilder();
        try {
            //处理参数
            int pos = 0;
            // Joins each entry as key=value with & in between; values are URL-encoded as UTF-8 but
            // keys are not, and HashMap iteration decides the order. With the single entry
            // scheduledTime = "15" the query is scheduledTime=15.
            for (String key : paramsMap.keySet()) {
                if (pos > 0) {
                    tempParams.append("&");
                }
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                pos++;
            }

            // The base address comes from the system property media.webapi when it is set,
            // otherwise from a built-in default, and is joined to actionUrl with a slash and to
            // the query with a question mark.
            String requestUrl = String.format("%s/%s?%s", System.getProperty("media.webapi", "http://api.example/webapi/"), actionUrl, tempParams.toString());
            //创建一个Request
            final Request request = addHeaders().url(requestUrl).build();

            // A new client is built for every request with 10-second connect, read and write
            // timeouts.
            mOkHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
            // Set before enqueue because the OkHttp callbacks below run on a worker thread and
            // need this handler to reach the main thread.
            okHttpHandler = new Handler(context.getMainLooper());
            // enqueue sends the request in the background and returns at once, so this method
            // never blocks its caller.
            final Call call = mOkHttpClient.newCall(request);
            //请求加入调度
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Timeouts, connection failures and other I/O errors are reported with a fixed
                    // message, then logged.
                    failedCallBack("访问失败", callBack);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any 2xx status counts as success; the body is read in full as a string and
                    // passed on, cast to T, which is String at every call site.
                    if (response.isSuccessful()) {
                        String string = response.body().string();
                        Log.e(TAG, "response ----->" + string);
                        successCallBack((T) string, callBack);
                    } else {
                        // The body is closed without being read so the connection is released
                        // before the failure is reported.
                        response.body().close();
                        failedCallBack("服务器错误", callBack);
                    }
                }
            });
            return call;
        } catch (Exception e) {
            // Encoding errors or a missing context end up here; the exception is logged and the
            // method falls through to return null.
            Log.e(TAG, e.toString());
        }
        return null;
    }

    //回调
    public interface ReqCallBack<T> {
        //响应成功
        void onReqSuccess(T result);

        //响应失败
        void onReqFailed(String errorMsg);
    }

    //统一处理成功信息
    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        // Posts to the main-thread handler so onReqSuccess may update views; a null callback makes
        // the post do nothing.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqSuccess(result);
                }
            }
        });
    }

    //统一处理失败信息
    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        // Posts the error text to the main thread; a null callback makes the post do nothing.
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });

    }

    /**
     * APP是否处于后台
     *
     * @return true 表示应用处于后台
     */
    public static boolean isAppInBackground(Context context) {
        // Starts as background and becomes foreground only when a match is found, so an empty
        // process list reports background.
        boolean is_background = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Above API 20 it scans the running processes for one of foreground importance whose
        // package list includes this app's package.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            // Any single foreground process that lists this package is enough to clear the flag.
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            is_background = false;
                        }
                    }
                }
            }
        } else {
            // On older versions only the top activity of the most recent task is checked against
            // this package.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                is_background = false;
            }
        }
        return is_background;
    }
}
