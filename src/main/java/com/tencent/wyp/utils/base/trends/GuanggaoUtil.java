/*
 * Binds the top advertisement banner inside a given view to the advertisement held in the app's
 * config info. It shows or hides the banner, loads the banner image, and wires up a close button
 * and a banner click. The type argument only chooses which analytics event names are traced: 0 for
 * the friend-comments list, anything else for the world-comments list. A banner click opens
 * WebviewActivity with the advertisement URL extended by OS and user parameters.
 */
package com.tencent.wyp.utils.base.trends;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.net.URLEncoder;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;

/**
 * 广告View工具类
 */
public class GuanggaoUtil {

    public static void setGuanggao(View guanggaoView, final Context activity, final int type) {
        final ImageView iv_del_guanggao = (ImageView) guanggaoView.findViewById(R.id.iv_del_guanggao);
        final RelativeLayout rl_guanggao = (RelativeLayout) guanggaoView.findViewById(R.id.rl_guanggao);
        ImageView iv_guanggao = (ImageView) guanggaoView.findViewById(R.id.iv_guanggao);

        // A view without the ad image returns here untouched, so its visibility and listeners stay
        // as they were.
        if (iv_guanggao == null) {
            return;
        }

        // Without a top-ad config the banner is hidden, and the image loading and listeners are
        // skipped.
        if (WypApplication.getConfigInfo().getTopAdConfigInfo() == null) {
            rl_guanggao.setVisibility(View.GONE);
            return;
        } else {
            rl_guanggao.setVisibility(View.VISIBLE);
        }

        // 加载广告的图片
        ImageLoaderUtils.loadImage(WypApplication.getConfigInfo().getTopAdConfigInfo().getImg().getValue(), iv_guanggao);

        iv_del_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (type == 0) {
                    MtaHelper.traceEvent("FriendComments_closeAD");
                } else {
                    MtaHelper.traceEvent("WorldComments_closeAD");
                }

                // Closing only hides the banner in this view; nothing is stored, so the banner
                // shows again the next time it is bound.
                rl_guanggao.setVisibility(View.GONE);
            }
        });
        rl_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (type == 0) {
                    MtaHelper.traceEvent("FriendComments_clickAD");
                } else {
                    MtaHelper.traceEvent("WorldComments_clickAD");
                }
                try {
                    String webUrl = WypApplication.getConfigInfo().getTopAdConfigInfo().getUrl().getValue();
                    StringBuilder sbUrl = new StringBuilder();
                    sbUrl.append(webUrl);
                    // The extra parameters are joined with & directly after the configured URL.
                    // The user name and avatar URL become UTF-8 bytes, then Base64 without line
                    // breaks, and are then URL-encoded, because Base64 output can contain +, / and
                    // =, which are not literal in a query.
                    sbUrl.append("&yg_os=2");
                    // 添加用户信息，用户名和头像进行Base64编码
                    sbUrl.append("&yg_us=")
                            .append(UserInfoUtils.getSessionId(WypApplication.getInstance()));
                    sbUrl.append("&yg_un=")
                            .append(URLEncoder.encode(Base64.encodeToString(UserInfoUtils.getUserName(WypApplication.getInstance()).getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"));
                    sbUrl.append("&yg_ui=")
                            .append(URLEncoder.encode(Base64.encodeToString(UserInfoUtils.getUserAvatarUrl(WypApplication.getInstance()).getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"));

                    Intent intent = new Intent(WypApplication.getInstance(), WebviewActivity.class);
                    intent.putExtra("WebUrl", sbUrl.toString());
                    // OriWebUrl carries the unmodified configured URL alongside the extended one.
                    intent.putExtra("OriWebUrl", webUrl);
                    intent.putExtra("WebTitle", WypApplication.getConfigInfo().getTopAdConfigInfo().getTitle().getValue());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Log.e("GuanggaoUtil", e.getMessage());
                }

            }
        });
    }

}
