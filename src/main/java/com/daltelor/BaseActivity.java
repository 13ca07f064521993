/*
 * Base class for presenter-driven screens. onCreate builds a vertical root holding an optional
 * toolbar, an optional status-bar spacer and the subclass layout, then binds views with
 * ButterKnife. It then creates and attaches the presenter, runs initView, passes any BaseArgument
 * extra to onParamsParse and finally calls onStart. The need* hooks and getToolbarBackground are
 * read during onCreate, so they shape the layout only at that point. The class also shares a
 * lazily created loading dialog, toasts, toolbar menu helpers and soft-keyboard handling. That
 * handling hides the keyboard on touches outside the focused EditText and reports opening and
 * closing from height changes of the root.
 */
package com.daltelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltelor.toolbar.ToolbarLayout;
import com.daltelor.toolbar.ToolbarMenu;
import com.daltelor.util.ActivityManager;
import com.daltelor.util.LogUtil;
import com.daltelor.util.ScreenUtil;
import com.daltelor.util.statusBar.MyStatusBarUtil;
import com.daltelor.widget.CustomToast;
import com.daltelor.widget.dialog.MaterialProgressDialog;
import com.noober.background.BackgroundLibrary;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity的基类
 */

public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends AppCompatActivity implements BaseView, View.OnLayoutChangeListener {

    /**
     * Key of the intent extra read as a BaseArgument in both onCreate and onNewIntent.
     */
    public static final String ARGUMENT = "argument";
    protected ToolbarLayout toolbar;
    protected Activity mActivity;
    protected Context mContext;
    private String pageTitle;
    private Unbinder unbinder;
    protected View statusBarView;
    /**
     * Passed as the exit animation in finish with no enter animation, and subclasses may change it
     * before finishing.
     */
    protected int exitAnimationId= R.anim.push_right_out;
    /**
     * Root built by initContentView, whose layout changes drive onOpenSoftInput and
     * onHideSoftInput.
     */
    private View content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, ahead of any view inflation.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        mContext = getApplicationContext();
        mActivity = this;
        // The status bar is either transparent or tinted with the toolbar color.
        if (needStatusBarTransparent()) {
            MyStatusBarUtil.setStatusBarTransparent(mActivity);
        }else{
            MyStatusBarUtil.setColor(mActivity,getToolbarBackground());
        }
        MyStatusBarUtil.setNavigationBarDark(getWindow());
        // The toolbar must exist before initContentView, which places it at the top only when it
        // is non-null.
        if(needToolbarTitle()){
            toolbar = initToolBarLayout();
        }
        content = initContentView();
        setContentView(content);
        // A third of the screen height, e.g. 600 px on an 1800 px screen; smaller shifts of the
        // root's bottom are not treated as the keyboard.
        keyHeight = ScreenUtil.getScreenHeight(mContext)/3;
        // Bound after setContentView so ButterKnife can find the inflated views.
        unbinder=ButterKnife.bind(this);
        // The presenter is created after binding, so its callbacks can use bound views; a null
        // presenter skips every presenter call below.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.onAttach(this,this);
        }
        initView();

        // A missing extra yields null and parsing is skipped; any other Serializable type would
        // fail this cast.
        BaseArgument baseArgument = (BaseArgument) getIntent().getSerializableExtra(ARGUMENT);
        if(presenter!=null&&baseArgument!=null){
            LogUtil.e("base",baseArgument.toString());
            presenter.onParamsParse(baseArgument);
        }
        if(presenter!=null){
            presenter.onStart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current; only onParamsParse runs again, while onStart does not.
        setIntent(intent);
        BaseArgument baseArgument = (BaseArgument) intent.getSerializableExtra(ARGUMENT);
        if(presenter!=null&&baseArgument!=null){
            presenter.onParamsParse(baseArgument);
        }
    }

    public T presenter;

    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    MaterialProgressDialog materialProgressDialog;

    public void showLoadingDialog() {
        if (materialProgressDialog == null) {
            materialProgressDialog = new MaterialProgressDialog(mActivity);
        }
        // Avoids showing twice or showing on a destroyed activity's window.
        if (!materialProgressDialog.isShowing() && !isDestroyed()) {
            materialProgressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (materialProgressDialog != null && materialProgressDialog.isShowing() && !isDestroyed()) {
            materialProgressDialog.dismiss();
        }
    }


    public void showWarnToast(String msg) {
        // mContext is the application context set in onCreate, so before then no toast is shown.
        if (mContext != null) {
            CustomToast.showWarnToast(mContext, msg);
        }
    }

    public void showSuccessToast(String msg) {
        if (mContext != null) {
            CustomToast.showSuccessToast(mContext, msg);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish to replace the transition of this finish.
        overridePendingTransition(0,exitAnimationId);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy while the activity window still exists.
        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            materialProgressDialog.dismiss();
        }
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        if(presenter!=null){
            // Detached before views are unbound.
            presenter.onDetach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard detection starts once the root receives layout changes.
        content.addOnLayoutChangeListener(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Called once in onCreate after binding, and may return null.
     */
    protected abstract T initPresenter();

    /**
     * Layout resource placed below the toolbar and the optional spacer.
     */
    protected abstract int initLayoutId();

    /**
     * Runs after the presenter is attached, but before argument parsing and onStart.
     */
    protected abstract void initView();


    private View initContentView() {
        LinearLayout contentView = new LinearLayout(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        contentView.setOrientation(LinearLayout.VERTICAL);

        // Child order is toolbar, status-bar spacer, then page content.
        if(toolbar!=null){
            contentView.addView(toolbar);
        }

        // Applies the stored title to the new toolbar; before any setPageTitle it is null and
        // becomes empty.
        setPageTitle(this.pageTitle);

        if (needStatusBarVisibility()) {
            contentView.addView(initStatusBarView());
        }

        // Inflated without a parent, so the layout's root width and height attributes are replaced
        // by the match-parent params added here.
        View childView = LayoutInflater.from(this).inflate(initLayoutId(), null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        contentView.addView(childView, lp);
        return contentView;
    }

    protected ToolbarLayout initToolBarLayout() {
        ToolbarLayout toolbar = new ToolbarLayout(this);
        // Full width and wrap-content height (-1 and -2).
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        if (Build.VERSION.SDK_INT >= 14){
            toolbar.setFitsSystemWindows(true);
        }

        if(needNavigationIcon()){
            toolbar.setNavigationIcon(R.drawable.base_return);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon behaves like the back key.
                    onBackPressed();
                }
            });
        }
        toolbar.setBackgroundColor(getToolbarBackground());
        return toolbar;
    }

    private View initStatusBarView() {
        this.statusBarView = new View(this);
        this.statusBarView.setLayoutParams(
                new LinearLayout.LayoutParams(-1, ScreenUtil.getStatusBarHeight(this)));
        statusBarView.setBackgroundColor(getToolbarBackground());
        return statusBarView;
    }

    /**
     * Does nothing unless needStatusBarVisibility created the spacer.
     */
    protected void setStatusBarViewVisibility(int visibility){
        if(statusBarView!=null){
            statusBarView.setVisibility(visibility);
        }
    }

    /**
     * 是否需要状态栏的transparent背景
     * */
    public boolean needStatusBarTransparent(){
        return false;
    }

    /**
     * 是否需要状态栏的占位view，默认 false
     */
    public boolean needStatusBarVisibility(){
        return false;
    }

    /**
     *  是否有ToolbarTitle
     * */
    public boolean needToolbarTitle(){
        return true;
    }

    /**
     * 是否需要返回图标
     * */
    public boolean needNavigationIcon(){
        return true;
    }

    /**
     * 默认toolbar 背景色
     * */
    public int getToolbarBackground(){
        // Read during onCreate for the status bar, toolbar and spacer, so overrides cannot rely on
        // state set later in onCreate.
        return getResources().getColor(R.color.white);
    }

    protected void setPageTitle(String pageTitle) {
        String title = pageTitle;
        // A null or empty title is stored and shown as an empty string.
        if (TextUtils.isEmpty(pageTitle)) {
            title = "";
        }
        this.pageTitle = title;
        if(toolbar!=null){
            toolbar.setTitle(title);
        }
    }

    /**
     * Precondition: the toolbar exists (needToolbarTitle returns true), since it is used here
     * without a null check.
     */
    protected void setMenuTitle(String title,View.OnClickListener listener){
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        ToolbarMenu toolbarMenu = new ToolbarMenu(mContext);
        toolbarMenu.setTitle(title);
        if(listener!=null){
            toolbarMenu.setOnClickListener(listener);
        }
        toolbar.addMenu(toolbarMenu);
    }

    protected void setMenuTitleWithColor(String title,int color,View.OnClickListener listener){
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        ToolbarMenu toolbarMenu = new ToolbarMenu(mContext);
        toolbarMenu.setTitle(title).setTextColor(color);
        if(listener!=null){
            toolbarMenu.setOnClickListener(listener);
        }
        toolbar.addMenu(toolbarMenu);
    }

    protected void setMenuTextWithDrawable(String title,int drawableId,View.OnClickListener listener){
        ToolbarMenu toolbarMenu = new ToolbarMenu(mContext);
        toolbarMenu.setTitle(title);
        toolbarMenu.setCompatIcon(drawableId);
        toolbarMenu.setCompoundDrawablePadding(ScreenUtil.dip2px(mContext,2));
        toolbarMenu.setTextColor(getResources().getColor(R.color.textColor_large));
        toolbarMenu.setTextSize(6);
        if(listener!=null){
            toolbarMenu.setOnClickListener(listener);
        }
        // The cast relies on ToolbarMenu already carrying LinearLayout params; the right margin is
        // 12 sp converted to pixels.
        LinearLayout.LayoutParams toolbarMenuLayoutParams = ((LinearLayout.LayoutParams) toolbarMenu.getLayoutParams());
        toolbarMenuLayoutParams.rightMargin= ScreenUtil.sp2px(mContext,12);
        toolbarMenu.setLayoutParams(toolbarMenuLayoutParams);
        toolbarMenu.requestLayout();
        toolbarMenu.setPadding(0,0,0,0);
        toolbar.addMenu(toolbarMenu);
    }

    /**
     * The drawable is the menu's background, shown with no text.
     */
    protected void setMenuDrawable(View.OnClickListener listener,int resId){
        ToolbarMenu toolbarMenu = new ToolbarMenu(mContext);
        toolbarMenu.setBackgroundResource(resId);
        if(listener!=null)
        toolbarMenu.setOnClickListener(listener);
        toolbar.addMenu(toolbarMenu);
    }

    protected void setMenuTitle(String title){
        setMenuTitle(title,null);
    }


    /**
     * 展示返回icon
     * */
    protected void setToolbarNavigation(int res, View.OnClickListener listener){
        if(toolbar!=null){
            toolbar.setNavigationIcon(res);
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    protected void addToolBarMenu(ToolbarMenu ...menus){
        if(toolbar!=null){
            toolbar.addMenu(menus);
        }

    }

    protected void editToolBarMenu(ToolbarMenu menu){
        if(toolbar!=null){
            toolbar.editMenu(menu);
        }
    }

    protected void removeToolBarMenu(int index){
        if(toolbar!=null){
            toolbar.removeMenu(index);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden if the touch falls outside the focused EditText,
        // and normal dispatch still runs. Other actions go to the window first and fall back to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares window-relative bounds with event coordinates; an EditText at 40,200 sized
        // 300x100 keeps the keyboard only for x strictly inside 40..340 and y strictly inside
        // 200..300, so edges count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // No focus or a non-EditText focus never hides the keyboard.
        return false;
    }

    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was forced open by the user showing.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void openSoftInput(EditText editText){
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
        // The toggle follows showSoftInput and forces the keyboard open even if the first request
        // did not take effect.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Set in onCreate before the listener is registered in onResume.
     */
    private int keyHeight;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            // The root's bottom shrank by more than keyHeight, e.g. from 1800 to 1000 with
            // keyHeight 600; zero bottoms such as the first layout never get here.
            onOpenSoftInput();
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            // The root's bottom grew by more than keyHeight, e.g. from 1000 back to 1800.
            onHideSoftInput();
        }
    }

    /**
     * Empty hooks for subclasses, driven by onLayoutChange.
     */
    public void onHideSoftInput(){

    }

    public void onOpenSoftInput() {
    }
}
