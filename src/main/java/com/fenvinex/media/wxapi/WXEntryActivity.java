package com.fenvinex.media.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvinex.media.ui.login.LoginActivity;
import com.fenvinex.media.ui.personal.setting.AccountSettingActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat opens with its answer to a login or bind request (the SDK finds it by this
 * name). An approved request's code goes, as the "wxLoginCode" extra, to the screen that asked:
 * AccountSettingActivity for a bind ("wx_bind"), else LoginActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXApiHelper.getWxApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXApiHelper.getWxApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Class<?> asker = "wx_bind".equals(resp.transaction) ? AccountSettingActivity.class : LoginActivity.class;
            startActivity(new Intent(this, asker).putExtra("wxLoginCode", ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
