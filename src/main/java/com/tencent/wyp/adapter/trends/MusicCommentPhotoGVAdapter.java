/*
 * Adapts a list of CommentPhotosBean to the shared photo grid, supplying each bean's photo URL;
 * sizing and loading stay in PhotoGVAdapter.
 */
package com.tencent.wyp.adapter.trends;

import android.content.Context;

import com.tencent.wyp.bean.trends.CommentPhotosBean;

import java.util.ArrayList;

/**
 * 音乐影评列表中一条影评的图片九宫格
 */
public class MusicCommentPhotoGVAdapter extends PhotoGVAdapter<CommentPhotosBean> {

    public MusicCommentPhotoGVAdapter(ArrayList<CommentPhotosBean> list, Context context) {
        super(list, context);
    }

    @Override
    String getPhotoUrl(CommentPhotosBean item) {
        return item.getPhotoUrl();
    }
}
