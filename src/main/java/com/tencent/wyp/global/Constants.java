/*
 * Holds app-wide constants and has no behavior of its own. They cover string keys such as film_id
 * and comment_id, WeChat settings, a config URL, deep-link hosts and prefixes, report type codes,
 * storage paths and a channel label.
 */
package com.tencent.wyp.global;

public class Constants {
    public static final String COMMENT_ID = "comment_id";
    public static final String FILM_COMMENT_TITLE = "comment_title";
    public static final String FILM_FRIEND_COMMENT_COUNT = "friend_comment_count";
    public static final String FILM_ID = "film_id";
    public static final String FILM_NAME = "film_name";
    public static final String FILM_SCORE = "film_score";
    public static final String FOUND_INDEX = "found_index";
    public static final String IMGURL = "imageUrl";
    public static final String ID = "id";
    public static final String FILM_CRITIC_COMMENT_COUNT = "critic_comment_count";
    public static final String FILMIMG = "film_img";
    /**
     *  WNS 服务
     */
    public static final int WNS_RELEASE_APP_ID = 0;

    /**
     *  微信 配置
     */
    public static final String WX_APP_ID = "wx0000000000000000";
    /**
     * Both scopes go in one comma-separated string.
     */
    public static final String WX_APP_SCOPE = "snsapi_userinfo,snsapi_opensnsv3";
    public static final String WX_APP_STATE = "12356";

    /**
     *  配置信息
     */
    public static final String APP_CONFIG_URL = "http://static.app.example/conf/android.js";

    // 页面切换
    public static final String SCHEME_GOTOCOMMENT_HOST = "gotoComment";
    /**
     * The two prefixes below repeat these host names after the WX_APP_ID value used as the scheme,
     * so changing a host or the app id means editing both places.
     */
    public static final String SCHEME_DISCOVER_HOST = "discover";
    public static final String OC_FUNC_NAME_SHOW_TRENDS_DETAIL = "wx0000000000000000://gotoComment?";
    public static final String OC_FUNC_NAME_FIND_DETAIL = "wx0000000000000000://discover?";    
    public static final long MIN_NUM = 4;
    public static final long MAX_NUM = 10000;

    // 举报类型
    public static final int REPORT_TYPE_COMMENT = 0; // 评论举报
    /**
     * Together with the comment code above, the report types run from 0 to 3 with no gaps or
     * duplicates.
     */
    public static final int REPORT_TYPE_MOVIE_CRITIC = 1; // 影评举报
    public static final int REPORT_TYPE_REPLY = 2; // 回复举报
    public static final int REPORT_TYPE_PICTURE = 3; // 图片举报

    // PATH
    public static final String APP_PATH = "/sdcard/Weiyp/";
    /**
     * The download folder sits inside APP_PATH, and both paths end with a slash, so a file name
     * can be appended directly.
     */
    public static final String APP_PIC_DOWNLOAD_PATH = "/sdcard/Weiyp/Download/DCIM/";

    /**
     * 	渠道号
     */
    public static final String APP_CHANNEL_ID = "yyb";
}
