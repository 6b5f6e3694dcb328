/*
 * Keeps the signed-in user's state in shared preferences behind static getters and setters. This
 * covers session and account ids, name, avatar URL and type, comment counters, four notification
 * switches, the interaction-message time, a share-origin marker and the chosen city. Each pair
 * reads and writes one fixed key, so values survive restarts and are shared by every caller that
 * has a Context. Login state is derived from the stored session id, and the city code getter
 * substitutes a default when no code is stored.
 */
package com.tencent.wyp.utils.data;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.utils.SharedPreferencesUtils;

public class UserInfoUtils {

    /**
     * These strings are the stored preference keys; changing one makes values saved under the old
     * key unreadable through this class.
     */
    private static final String KEY_IF_FIRST_LOGIN = "IfFirstLoginKey";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_OPEN_ID = "openid";
    private static final String KEY_UNION_ID = "unionid";
    private static final String KEY_USER_NAME = "use_name";
    private static final String KEY_USER_AVATAR_URL = "user_avatar_url";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String COMMENT_COUNT = "comment_count";
    private static final String COMMENT_FILM_COUNT = "comment_film_count";
    private static final String SB_THUMB_NOTIFY = "sb_thumb_notify";
    private static final String SB_REPLTY_NOTIFY = "sb_reply_notify";
    private static final String SB_SYSTEM_NOTIFY = "sb_system_notify";
    private static final String SB_NEWCOMMENT_NOTIFY = "sb_newcomment_notify";
    private static final String KEY_INTERACTION_MESSAGE_CTIME = "interaction_message_ctime";
    // 城市名称
    private static final String KEY_CITY_NAME = "city_name";
    // 城市代码
    private static final String KEY_CITY_CODE = "city_code";
    //分享来自微信好友列表
    private static final String SHARE_FROM_WXFRIEND = "share_from_wxfriend";
    //分享个人动态
    private static final int COMMENT_SHARE = 1;
    //分享来自邀请好友列表
    private static final int INVATE_FRIEND = 2;

    public static int getShareFromWxfriend(Context activity) {
        return SharedPreferencesUtils.getInt(activity, SHARE_FROM_WXFRIEND);
    }

    public static void setShareFromWxfriend(Context activity, int from) {
        SharedPreferencesUtils.setInt(activity, SHARE_FROM_WXFRIEND, from);
    }

    public static int getCommentCount(Context activity) {
        return SharedPreferencesUtils.getInt(activity, COMMENT_COUNT);
    }

    public static void setCommentCount(Context activity, int commentCount) {
        SharedPreferencesUtils.setInt(activity, COMMENT_COUNT, commentCount);
    }

    public static int getCommentFilmCount(Context activity) {
        return SharedPreferencesUtils.getInt(activity, COMMENT_FILM_COUNT);
    }

    public static void setCommentFilmCount(Context activity, int filmCount) {
        SharedPreferencesUtils.setInt(activity, COMMENT_FILM_COUNT, filmCount);
    }

    /**
     * The four notification switches pass true as their default, so all of them read as on until
     * the user changes them.
     */
    public static boolean isOpenThumbNotity(Context activity) {
        return SharedPreferencesUtils.getBoolean(activity, SB_THUMB_NOTIFY, true);
    }

    public static void setOpenThumbNotity(Context activity, boolean isOpen) {
        SharedPreferencesUtils.setBoolean(activity, SB_THUMB_NOTIFY, isOpen);
    }


    public static boolean isOpenReplyNotity(Context activity) {
        return SharedPreferencesUtils.getBoolean(activity, SB_REPLTY_NOTIFY, true);
    }

    public static void setOpenReplyNotity(Context activity, boolean isOpen) {
        SharedPreferencesUtils.setBoolean(activity, SB_REPLTY_NOTIFY, isOpen);
    }

    public static boolean isOpenSystemNotity(Context activity) {
        return SharedPreferencesUtils.getBoolean(activity, SB_SYSTEM_NOTIFY, true);
    }

    public static void setOpenSystemNotity(Context activity, boolean isOpen) {
        SharedPreferencesUtils.setBoolean(activity, SB_SYSTEM_NOTIFY, isOpen);
    }

    public static boolean isOpenNewCommentNotity(Context activity) {
        return SharedPreferencesUtils.getBoolean(activity, SB_NEWCOMMENT_NOTIFY, true);
    }

    public static void setOpenNewCommentNotity(Context activity, boolean isOpen) {
        SharedPreferencesUtils.setBoolean(activity, SB_NEWCOMMENT_NOTIFY, isOpen);
    }


    /**
     * 获取初次登录标志
     */
    public static boolean getIfFirstLogin(Context activity) {
        // Unlike the notification switches, no default is passed here, so an unset flag reads as
        // whatever default SharedPreferencesUtils.getBoolean applies.
        return SharedPreferencesUtils.getBoolean(activity, KEY_IF_FIRST_LOGIN);
    }

    /**
     * 设置初次登录标志
     */
    public static void setIfFirstLogin(Context activity, boolean IfFirstLogin) {
        SharedPreferencesUtils.setBoolean(activity, KEY_IF_FIRST_LOGIN, IfFirstLogin);
    }


    /**
     * 设置sessionid
     */
    public static void setSessionId(Context activity, String sessionId) {
        SharedPreferencesUtils.setString(activity, KEY_SESSION_ID, sessionId);
    }

    /**
     * 获取sessionid
     */
    public static String getSessionId(Context activity) {

        // GuanggaoUtil appends this value unencoded to advertisement URLs, and isLogin tests it
        // for emptiness.
        return SharedPreferencesUtils.getString(activity, KEY_SESSION_ID);
    }


    /**
     * 设置openId
     */
    public static void setOpenId(Context activity, String openId) {
        SharedPreferencesUtils.setString(activity, KEY_OPEN_ID, openId);

    }

    /**
     * 获取openId
     */
    public static String getOpenId(Context activity) {
        return SharedPreferencesUtils.getString(activity, KEY_OPEN_ID);

    }

    /**
     * 设置unionId
     */
    public static void setUnionId(Context activity, String unionId) {
        SharedPreferencesUtils.setString(activity, KEY_UNION_ID, unionId);

    }

    /**
     * 获取unionId
     */
    public static String getUnionId(Context activity) {
        return SharedPreferencesUtils.getString(activity, KEY_UNION_ID);
    }

    /**
     * 设置用户名信息
     */
    public static void setUserName(Context activity, String userName) {
        SharedPreferencesUtils.setString(activity, KEY_USER_NAME, userName);
    }

    /**
     * 获取用户名信息
     */
    public static String getUserName(Context activity) {
        // GuanggaoUtil calls getBytes on this name and on the avatar URL to build advertisement
        // links, so both must be non-null at that point.
        return SharedPreferencesUtils.getString(activity, KEY_USER_NAME);
    }

    /**
     * 设置用户的头像URL
     */
    public static void setUserAvatarUrl(Context activity, String userAvatarUrl) {
        SharedPreferencesUtils.setString(activity, KEY_USER_AVATAR_URL, userAvatarUrl);
    }

    /**
     * 获取用户的头像URL
     */
    public static String getUserAvatarUrl(Context activity) {

        return SharedPreferencesUtils.getString(activity, KEY_USER_AVATAR_URL);
    }

    /**
     * 设置用户类型
     */
    public static void setUserType(Context activity, int userType) {
        SharedPreferencesUtils.setInt(activity, KEY_USER_TYPE, userType);
    }


    /**
     * 获取用户类型
     */
    public static int getUserType(Context activity) {
        return SharedPreferencesUtils.getInt(activity, KEY_USER_TYPE);
    }



    /**
     * 登录状态
     */
    public static boolean isLogin(Context activity) {
        // Login is judged only by a non-empty session id, so storing an empty string makes this
        // false. Because equals is called on the stored value, that value must not be null.
        return !getSessionId(activity).equals("");
    }


    /**
     * 保存用户点击更多消息的时间
     */
    public static void setKeyInteractionMessageCtime(Context activity, String ctime) {
        // The time is stored as the caller's string; nothing here parses or compares it.
        SharedPreferencesUtils.setString(activity, KEY_INTERACTION_MESSAGE_CTIME, ctime);
    }

    public static String getKeyInteractionMessageCtime(Context activity) {
        return SharedPreferencesUtils.getString(activity, KEY_INTERACTION_MESSAGE_CTIME);
    }

    public static void setCityName(Context mContext,String mCityName){
        SharedPreferencesUtils.setString(mContext,KEY_CITY_NAME,mCityName);
    }
    public static String getCityName(Context mContext){
        return SharedPreferencesUtils.getString(mContext,KEY_CITY_NAME);
    }
    public static void setCityCode(Context mContext,String mCityCode){
        SharedPreferencesUtils.setString(mContext,KEY_CITY_CODE,mCityCode);
    }
    public static String getCityCode(Context mContext){
        // An empty or unset code returns the default 110000 instead. The key is read twice, once
        // for the test and once for the returned value.
        return TextUtils.isEmpty(SharedPreferencesUtils.getString(mContext,KEY_CITY_CODE)) ? "110000" : SharedPreferencesUtils.getString(mContext,KEY_CITY_CODE);
    }

    /**
     * Returns the stored code as it is, possibly empty, so callers can tell a chosen city from the
     * default that getCityCode supplies.
     */
    public static String getCityCodeByDb(Context mContext){
        return SharedPreferencesUtils.getString(mContext,KEY_CITY_CODE);
    }

}
