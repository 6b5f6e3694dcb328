/*
 * Holds integer result codes as public compile-time constants: two small negative codes, the
 * login-token codes in the 40000s, and larger codes such as 1003005 and 1013998. Callers compare a
 * returned code against these by value.
 */
package com.tencent.wyp.global;

public class ErrorCodeConstants {

    public static final int     RET_ERR_UNKNOWN                      = -1;
    public static final int     RET_ERR_PACK_ERR                     = -2;

    /**
     * ERR_PUBLISH also holds 1003005, so a switch over these constants cannot list both as
     * separate case labels.
     */
    public static final int     ERR_NO_MORE                          = 1003005;

    // 过滤非法敏感词
    public static final int     ERR_ILLICIT_SENSITIVE_WORDS          = 1003008;

    public static final int     ERR_FORCE_UPDATE                     = 1013998;

    // access_token
    public static final int     ERROR_TOKEN_ERROR                    = 40001;                     // 登陆态失效(clientlogin返回)
    public static final int     ERROR_INVALID_TOKEN                  = 40030;                     // 无效登陆态access_token(服务端返回)
    public static final int     ERROR_TOKEN_TIME_OUT                 = 41001;                     // 登陆态过期(服务端返回)
    public static final int     ERR_PUBLISH                          = 1003005;
    
    /**
     * The only negative code outside the -1/-2 pair.
     */
    public static final int     ERR_ZAN_DUPLICATE                    = -60017;                    // 已经赞过不可重复赞
    
    public static final int 	ERR_REFRESH_ACCESSTOKEN      		 = 1013111;                   // 刷新access
	public static final int 	ERR_MEMCACHED_GETSESSION     		 = 1013109;                   // getsessioninfo
}
