package com.tencent.wyp.event;

/**
 * 事件类型常量
 */
public interface EventConstant {

    /**
     * 跳转Tab到首页
     */
    int EVENT_ID_SKIP_TO_HOME_PAGE = 20001;

}
