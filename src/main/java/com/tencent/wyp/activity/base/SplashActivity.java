/*
 * Launch screen that reads any deep link, then after 800 ms opens MainActivity if the user is
 * logged in, or WXEntryActivity otherwise. A "gotoComment" link has film_id and comment_id stored
 * in shared preferences. A "discover" link has id stored, or "noId" when it is missing or empty.
 */
package com.tencent.wyp.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.wxapi.WXEntryActivity;

import java.util.Map;

/**
 * @ClassName SplashActivity.java
 * @Description 启动界面
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //活动评论及发现
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String dataString = intent.getDataString();
        if (uri != null && dataString != null) {
            String host = uri.getHost();
            if (host.equals("gotoComment")) {
                // Skips the scheme, host and "?" prefix by its length. Math.min clamps it, so a
                // data string shorter than the prefix yields an empty query instead of throwing.
                Map<String, String> params = StringHelper.getUrlParameters(dataString.substring(Math.min("YOUR_WECHAT_APP_ID://gotoComment?".length(), dataString.length())));
                String filmId = params.get("film_id");
                String commentId = params.get("comment_id");
                SharedPreferencesUtils.setString(mContext, "film_id", filmId);
                SharedPreferencesUtils.setString(mContext, "comment_id", commentId);
            } else if (host.equals("discover")) {
                Map<String, String> params = StringHelper.getUrlParameters(dataString.substring(Math.min("YOUR_WECHAT_APP_ID://discover?".length(), dataString.length())));
                String id = params.get("id");
                // The fallback means the "id" preference is always written for a discover link,
                // even without the parameter.
                if (id == null || id.isEmpty()) {
                    id = "noId";
                }
                SharedPreferencesUtils.setString(mContext, "id", id);
            }
        }
    }

    @Override
    public int setBodyLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // splashThread opens the next screen and finishes this activity once the delay passes.
        mHandler.postDelayed(splashThread, 800L);
    }

    @Override
    public void onClickEvent(View v) {

    }

    Runnable splashThread = new Runnable() {
        public void run() {
            if (UserInfoUtils.isLogin(getApplicationContext())) {
                openActivity(MainActivity.class);
                SplashActivity.this.finish();
            } else {
                openActivity(WXEntryActivity.class);
                SplashActivity.this.finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops it from opening a screen after this activity is
        // destroyed.
        mHandler.removeCallbacks(splashThread);
        mHandler.removeCallbacksAndMessages(null);
    }
}
