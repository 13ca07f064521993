/*
 * Shows five tab fragments in one container and starts the main screen's requests. initView hooks
 * up the tab buttons, shows tab 0 and fires four presenter calls. Their answers come back through
 * the MainView methods below; for example initTecent leads to getUserSign, then handleSignInfo,
 * then login. The tabs array, the current index and the method/time pair are state shared between
 * these methods. startSer must store method and time before it binds TimeService, because the
 * connection reads them once the service connects, and onDestroy unbinds only when method was set.
 */
package com.fenvinex.media;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.daltelor.BaseActivity;
import com.daltelor.constant.SPConstants;
import com.daltelor.util.SPManager;
import com.fenvinex.media.contract.MainContract;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.ui.HomeFragment;
import com.fenvinex.media.ui.HomeLiveFragment;
import com.fenvinex.media.ui.MoneyFragment;
import com.fenvinex.media.ui.PersonalFragment;
import com.fenvinex.media.ui.TimeService;
import com.fenvinex.media.ui.main.OrganizationFragment;
import com.fenvinex.media.widget.dialog.NewRegisterDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * The main screen: the five tabs in a bottom bar, and the start-up work of MainContract (the
 * presenter's onStart, then the IM login, the task timer, the work type and the push id).
 * Callers start it with a bare intent; the manifest keeps one instance on top.
 */
public class MainActivity extends BaseActivity<MainContract.MainView, MainContract.MainPresenter>
        implements MainContract.MainView {

    /**
     * Position of MoneyFragment in tabs and of R.id.tab_money in tabIds, so both arrays must keep
     * the same order.
     */
    private static final int MONEY = 2;

    /**
     * tabIds[i] is the button for tabs[i]; the two arrays are matched only by index.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_live, R.id.tab_money, R.id.tab_organization, R.id.tab_personal};
    /**
     * Created along with the activity; on the first showTab any fragment the fragment manager
     * restored under tag "tab"+i takes the place of the matching new one.
     */
    private final Fragment[] tabs = {new HomeFragment(), new HomeLiveFragment(), new MoneyFragment(),
            new OrganizationFragment(), new PersonalFragment()};
    /**
     * -1 means no tab is shown yet; showTab uses this to run its one-time restore pass.
     */
    private int current = -1;

    /**
     * Hands the stored time and method to the bound service; both fields must already be set when
     * the connection fires.
     */
    private final ServiceConnection timeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((TimeService.MyBinder) service).getService(time, method);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Set only by startSer; if it is non-null, onDestroy treats the service as bound.
     */
    private String method;
    private String time;

    @Override
    protected MainContract.MainPresenter initPresenter() {
        return new MainContract.MainPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < tabIds.length; i++) {
            // Copy of i, because the anonymous listener can capture only a final local.
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
        // All four requests start at once; none waits for another.
        presenter.obtainTecent();
        presenter.currentTasks();
        presenter.getWorkType();
        presenter.updateJPush(JPushInterface.getRegistrationID(this));
    }

    /**
     * Example: with current 0 and index 2, tab 0 is hidden and its button unselected, tabs[2] is
     * added under tag "tab2", button 2 is selected and current becomes 2; tapping 2 again returns
     * at once.
     */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
            findViewById(tabIds[current]).setSelected(false);
        } else {
            for (int i = 0; i < tabs.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (restored != null) {
                    tabs[i] = restored;
                    transaction.hide(restored);
                }
            }
        }
        // A tab is added once and only shown or hidden after that, so its state is kept while
        // other tabs are up.
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.fl_main, tabs[index], "tab" + index);
        }
        // Won't throw if the state has already been saved, but then this switch can be lost.
        transaction.commitAllowingStateLoss();
        findViewById(tabIds[index]).setSelected(true);
        current = index;
    }

    /** PersonalFragment's coin balance opens the coins tab. */
    public void goMoneyFragment() {
        // Goes through showTab, so it does nothing if the coins tab is already shown.
        showTab(MONEY);
    }

    /** PersonalFragment asks for permissions through this activity. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only added fragments get the result; tabs never opened are skipped.
        for (Fragment tab : tabs) {
            if (tab.isAdded()) {
                tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * The IM app is known: its user sig comes next, and handleSignInfo logs in with it. The model
     * is kept under "control_version", where the upload and share screens read it.
     */
    @Override
    public void initTecent(TecentModel model) {
        SPManager.saveObject(mContext, "control_version", model);
        presenter.getUserSign();
    }

    @Override
    public void handleSignInfo(String info) {
        // The user id comes from preferences and is "" if none is stored.
        presenter.login(SPManager.getString(mContext, SPConstants.SP_USER_ID, ""), info);
    }

    @Override
    public void startSer(String method, String time) {
        // Stored before binding, since onServiceConnected reads them later, when the service
        // connects.
        this.method = method;
        this.time = time;
        bindService(new Intent(this, TimeService.class), timeConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showDialog(String txt) {
        NewRegisterDialog dialog = new NewRegisterDialog();
        dialog.setTvBi(txt);
        dialog.show(getSupportFragmentManager(), "NewRegisterDialog");
    }

    /**
     * 更新 opens the app's page in the phone's market. A forced update can't be put off: the
     * dialog has no cancel and stays up after 更新.
     */
    @Override
    public void showUpdateDialog(String versionCode, final boolean isForce) {
        // The positive button gets a null listener here and a real one after show: a listener set
        // on the button itself doesn't dismiss the dialog, which lets a forced update stay up.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + versionCode)
                .setMessage("请更新到最新版本")
                .setPositiveButton("更新", null)
                .setCancelable(!isForce);
        if (!isForce) {
            builder.setNegativeButton("取消", null);
        }
        // getButton returns the button only after the dialog is shown, so show must come first.
        final AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app handles the market link, nothing happens; a forced dialog then simply
                // stays.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // no market app on this phone
                }
                if (!isForce) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if startSer ran and stored a non-null method.
        if (method != null) {
            unbindService(timeConnection);
        }
        super.onDestroy();
    }
}
