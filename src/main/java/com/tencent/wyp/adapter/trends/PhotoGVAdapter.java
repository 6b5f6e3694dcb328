/*
 * Shared base for photo grid adapters. It serves items from the given list and builds a
 * center-cropped ImageView for each, sizing cells by photo count, while subclasses only say which
 * URL each item holds.
 */
package com.tencent.wyp.adapter.trends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.UiHelper;

import java.util.ArrayList;

/**
 * 一条影评的图片九宫格，子类给出每项的图片地址
 */
abstract class PhotoGVAdapter<T> extends BaseAdapter {

    private ArrayList<T> list;
    private Context context;

    PhotoGVAdapter(ArrayList<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    abstract String getPhotoUrl(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Height is set only when a view is created; recycled views keep the height they were
        // created with.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 1、2、4张时两张并排的高度，其余三张并排的高度
            int size = list.size();
            // Example with screen width 1080, dip2px(34) = 102 and dip2px(30) = 90: four photos
            // give (1080 - 102) / 2 = 489, and five give (1080 - 90) / 3 = 330.
            int height = (size == 1 || size == 2 || size == 4)
                    ? (UiHelper.getScreenWidth() - UiHelper.dip2px(34)) / 2
                    : (UiHelper.getScreenWidth() - UiHelper.dip2px(30)) / 3;
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        // Runs on every call, so a recycled view loads the photo for its new position.
        ImageLoaderUtils.loadImage(getPhotoUrl(list.get(position)), imageView);
        return imageView;
    }
}
