/*
 * Builds a signed ticket-purchase URL for a film from configured values and the user's ids, then
 * opens it in WebviewActivity titled with the film name followed by " 购票".
 */
package com.tencent.wyp.activity.ticket;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.wyp.activity.find.WebviewActivity;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.utils.base.ChecksumUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;

public class TicketIntent {

	public static void startTicketWebView(Context mContext,String mGewaraFilmId,String mFilmName,String mTimestamp){
		Log.d("mQueryFilmExternalResp", mGewaraFilmId);
        String baseTicketUrl = WypApplication.getConfigInfo().getGWR_OpenCinemaListUrl();
        // The token is the open id with a fixed suffix; its MD5 is put in front of the union id to
        // form extraInfo.
        String token = UserInfoUtils.getOpenId(mContext) + "123456";
        String tokenMD5 = ChecksumUtils.stringToMD5(token);
        String extraInfo = tokenMD5 + UserInfoUtils.getUnionId(mContext);
        // The sign string joins appkey, extraInfo, pukey and timestamp in that order, then appends
        // the configured code. Its MD5 goes into the URL as sign, and the query string repeats the
        // same values alongside it, plus the city code and film id.
        String sign = "appkey=" + WypApplication.getConfigInfo().getGWRAppKey() + "&extraInfo=" + extraInfo + "&pukey=" + UserInfoUtils.getOpenId(mContext) + "&timestamp=" + mTimestamp + WypApplication.getConfigInfo().getGWRCode();
        String signMD5 = ChecksumUtils.stringToMD5(sign);
        String url = baseTicketUrl + "?sign=" + signMD5 + "&appkey=" + WypApplication.getConfigInfo().getGWRAppKey() + "&extraInfo=" + extraInfo + "&pukey=" + UserInfoUtils.getOpenId(mContext) + "&timestamp=" +
                mTimestamp + "&citycode=" + UserInfoUtils.getCityCode(mContext) + "&filmid=" + mGewaraFilmId;
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("WebUrl", url);
        intent.putExtra("WebTitle", mFilmName + " 购票");
        mContext.startActivity(intent);
        Log.d("url", "TicketUrl = " + baseTicketUrl);
	}
}
