package com.tencent.wyp.utils.base;

import android.view.View;

import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.bean.trends.TrendsBean;

/**
 * 回复和点赞点击注册接口
 */
public interface TrendsItemClickListener {

    /**
     * 图片点击事件处理
     *
     * @param postion  Item的位置
     * @param position 图片的位置
     */
    void onItemImageViewClick(View view, int postion, int position);

    /**
     * 回复与转发点击事件处理
     *
     * @param trendsBean 动态对象
     * @param position   按钮所在item的position
     */
    void onItemReply(TrendsBean trendsBean, int position);

    /**
     * 点赞点击事件处理
     *
     * @param type 点赞与取消点赞类型
     *             0 点赞
     *             1取消点赞
     */
    void onItemSupportClick(TrendsBean trendsBean, int position, int type);

    /**
     * 查看点赞列表点击事件
     */
    void onItemSupportListClick(SurportListBean surportListBean);


    /**
     * 音乐点击事件处理
     *
     * @param musicInfoBean 音乐实体类
     */
    void onItemMusicViewClick(MusicInfoBean musicInfoBean, int position);

    /**
     * 新消息点击事件
     */
    void onNewMsgClick(InteractionMessageBean InteractionMessageBean);

    /**
     * 转发点击事件
     */
    void onItemShare(TrendsBean trendsBean, int position);

    /**
     * 头像点击事件
     */
    void onItemUserIconClick(TrendsBean trendsBean, int position);


    void onItemReport(TrendsBean trendsBean, int position, boolean ifTrendsDetail);
}
