/*
 * Adapts a list of FriendPhotosBean to the shared photo grid, supplying each bean's photo URL.
 * Cell heights come from PhotoGVAdapter, the same rule the list grid uses.
 */
package com.tencent.wyp.adapter.trends;

import android.content.Context;

import com.tencent.wyp.bean.trends.FriendPhotosBean;

import java.util.ArrayList;

/**
 * 影评详情头部的图片九宫格，与列表中的图片同高
 */
public class TrendsDetailPhotoGVAdapter extends PhotoGVAdapter<FriendPhotosBean> {

    public TrendsDetailPhotoGVAdapter(ArrayList<FriendPhotosBean> list, Context context) {
        super(list, context);
    }

    @Override
    String getPhotoUrl(FriendPhotosBean item) {
        return item.getPhotoUrl();
    }
}
