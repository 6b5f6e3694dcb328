/*
 * Builds an identifier by appending the last six digits of the current Unix time in seconds to the
 * user's union id.
 */
package com.tencent.wyp.utils.postcomment;

import android.content.Context;

import com.tencent.wyp.utils.data.UserInfoUtils;

public class CommentIdentification {
	public static String getIdentification(Context context) {
		String uid = UserInfoUtils.getUnionId(context);// 用户id
		String systeamTime = String.valueOf(System.currentTimeMillis() / 1000);
		// Keeps the trailing six digits of the seconds value; for 1234567890 the suffix is
		// "567890". The suffix repeats every million seconds, so the id only differs per user
		// within that span.
		String iden = systeamTime.substring(systeamTime.length() - 6,
				systeamTime.length());// 取6位
		return uid +  iden;
	}
}
