/*
 * Runs WeChat login and receives WeChat SDK callbacks for the app. The login button sends a
 * SendAuth request carrying a random state, which is stored in a static field. Intents that reach
 * onCreate or onNewIntent are passed to the SDK, which calls back onReq or onResp. For an auth
 * response, the state is checked against the stored one and the returned code goes to
 * LoginService; on success the user data is saved and MainActivity opens. Any other response, such
 * as a share result, may show a toast and then closes the activity.
 */
package com.tencent.wyp.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;

import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.LoginResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.LoginService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private Button mLoginBtn;
    private LinearLayout mLoginLL;
    private TextView mLoginTip;

    private String TAG = "WXEntryActivity";
    private LoginService mLoginService;
    protected Context mContext;

    /**
     * Set once any auth response arrives, so onResume no longer resets the screen to the login
     * button while login is still in progress.
     */
    private boolean haveCode;

    private static final SecureRandom sRandom = new SecureRandom();
    /**
     * Static, so a state created by the static sendWxAuthRequst is still there when the response
     * is delivered to another instance of this activity. Volatile, so a write on one thread is
     * seen by a read on another.
     */
    private static volatile String sAuthState;


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // The SDK reads the launching intent and, when it carries a WeChat request or response,
        // dispatches it to onReq or onResp on this handler.
        WypApplication.getWxApi().handleIntent(getIntent(), this);
        Log.d("llh", "wxentryactivity oncreate");
    }

    @Override
    public int setBodyLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        mContext = this;

        mLoginBtn = (Button) findViewById(R.id.btn_login);
        mLoginBtn.setOnClickListener(this);

        mLoginLL = (LinearLayout) findViewById(R.id.login_wait);
        mLoginTip = (TextView) findViewById(R.id.login_tip);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this newer intent rather than
        // the one that first started the activity.
        setIntent(intent);
        WypApplication.getWxApi().handleIntent(intent, this);
    }

    public static void sendWxAuthRequst() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_opensnsv3";
        // Masking with Long.MAX_VALUE clears the sign bit, so the value is never negative and the
        // base-36 text has no minus sign; for example 1295 becomes "zz". Each call overwrites the
        // previous state, so only the most recent request can succeed.
        String state = Long.toString(sRandom.nextLong() & Long.MAX_VALUE, 36);
        sAuthState = state;
        req.state = state;
        WypApplication.getWxApi().sendReq(req);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                MtaHelper.traceEvent("Login_login");
                // Stops before any state is generated or the UI changes, so the login button stays
                // usable.
                if (!WypApplication.getWxApi().isWXAppInstalled()) {
                    UiHelper.showToast("您还未安装微信客户端");
                    return;
                }
                sendWxAuthRequst();
                // Swaps the button for the waiting panel until onResp or onResume restores it.
                mLoginLL.setVisibility(View.VISIBLE);
                mLoginTip.setText("请稍候");
                mLoginLL.setBackgroundResource(R.drawable.btnfillparent_bg_gray);
                mLoginBtn.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(getApplicationContext(), "Login");

        // Restores the login button when the user comes back without an auth response, for example
        // after leaving WeChat without choosing anything. The check is skipped while the button
        // field is still null.
        if (!haveCode && mLoginBtn != null) {
            mLoginBtn.setVisibility(View.VISIBLE);
            mLoginLL.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(), "Login");
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     *
     * @param resp 微信返回的数据
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            haveCode = true;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    if (mLoginBtn != null) {
                        mLoginBtn.setVisibility(View.VISIBLE);
                        mLoginLL.setVisibility(View.GONE);
                    }
                    break;
                }
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    if (mLoginBtn != null) {
                        mLoginBtn.setVisibility(View.VISIBLE);
                        mLoginLL.setVisibility(View.GONE);
                    }
                    break;
                }

                case BaseResp.ErrCode.ERR_OK: {
                    String expectedState = sAuthState;
                    // A missing or mismatched state means this response does not answer the
                    // pending request, so it is handled like a denial: the button comes back and
                    // no login starts.
                    if (expectedState == null || !expectedState.equals(((SendAuth.Resp) resp).state)) {
                        if (mLoginBtn != null) {
                            mLoginBtn.setVisibility(View.VISIBLE);
                            mLoginLL.setVisibility(View.GONE);
                        }
                        break;
                    }
                    // Cleared before logging in, so a second response carrying the same state is
                    // rejected.
                    sAuthState = null;
                    String code = ((SendAuth.Resp) resp).code;
                    wxLogin(code);
                    if (mLoginLL != null) {
                        mLoginLL.setBackgroundResource(R.drawable.btnfillparent_bg_trans);
                        mLoginTip.setText("正在登录");
                    }
                    break;
                }
            }
        } else {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    // A result toast is shown only when the stored share flag equals 1; otherwise
                    // the activity closes silently.
                    if (UserInfoUtils.getShareFromWxfriend(this) == 1) {
                        showToast("分享成功");
                    }
                    break;
                }
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    if (UserInfoUtils.getShareFromWxfriend(this) == 1) {
                        showToast("取消分享");
                    }
                    break;
                }
            }
            // Every response that is not an auth response ends this activity once any toast has
            // been shown.
            System.gc();
            finish();
        }
    }


    /**
     * Creates the LoginService lazily and keeps it for later attempts. The callback either saves
     * the session and moves on, or restores the login button.
     */
    private void wxLogin(String code) {
        if (mLoginService == null) {
            mLoginService = new LoginService();
        }
        mLoginService.login(code, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                // 保存服务器返回的数据
                LoginResp loginResp = (LoginResp) respMsg;
                // Each field of the server reply is saved through UserInfoUtils before the next
                // screen opens.
                UserInfoUtils.setSessionId(mContext, loginResp.getSessionId().getValue());
                UserInfoUtils.setOpenId(mContext, loginResp.getOpenid().getValue());
                UserInfoUtils.setUserName(mContext, loginResp.getUserName().getValue());
                UserInfoUtils.setUnionId(mContext, loginResp.getUnionid().getValue());
                UserInfoUtils.setUserAvatarUrl(mContext, loginResp.getUserUrl().getValue());
                UserInfoUtils.setUserType(mContext, loginResp.getUserType().getValue());
                // Crash reports are tagged as name(openid), using the values just saved.
                CrashReport.setUserId(getApplicationContext(), UserInfoUtils.getUserName(getApplicationContext()) + "(" + UserInfoUtils.getOpenId(getApplicationContext()) + ")");
                Log.d("WxEntryActivity", UserAction.getUserID());
                // 前往主页面
                WypApplication.initData(WXEntryActivity.this);
                openActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // The failure toast is followed by bringing back the login button, so the user can
                // send a new auth request.
                Toast.makeText(WXEntryActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
                mLoginBtn.setVisibility(View.VISIBLE);
                mLoginLL.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 显示自定义Toast提示(来自res/layout/toast.xml)
     */
    public void showToast(String info) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the custom toast layout and puts the message into its R.id.toast_iv TextView;
        // the toast is then shown centred with a short duration.
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.viewGroup));
        TextView image = (TextView) layout.findViewById(R.id.toast_iv);
        image.setText(info);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


}
