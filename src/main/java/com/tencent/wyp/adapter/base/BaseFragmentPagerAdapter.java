/*
 * Backs a FragmentStatePagerAdapter with two separate lists: a list of T, whose size is the page
 * count, and a list of titles looked up by position. Subclasses supply the pages and use the
 * protected getters for the Context and Resources. Only the Notify variants and refreshTitle call
 * notifyDataSetChanged, so after addData, refreshData or addTitle the caller must notify the pager
 * itself.
 */
package com.tencent.wyp.adapter.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一选项卡适配器
 *
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentStatePagerAdapter {
    
    private List<T> list;
    private List<String> titles;
    private Resources resources;
    private Context context;

    protected Resources getResources() {
        return resources;
    }

    protected Context getContext() {
        return context;
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        resources = context.getResources();
        list = new ArrayList<T>();
        titles = new ArrayList<String>();
    }    

    /**
     * 设置数据表
     * 
     * @param list
     */
    public void setList(List<T> list) {
        // A null argument is ignored and the current list is kept, so getCount never sees null; a
        // non-null list is held by reference.
        if (list != null)
            this.list = list;
    }

    /**
     * 获取列表
     * 
     * @return
     */
    public List<T> getList() {
        return list;
    }

    /**
     * 获取标题列表
     * 
     * @return
     */
    public List getTitles() {
        return titles;
    }

    public void refreshTitle(List<String> list) {
        if (list != null) {
            titles.clear();
            addTitle(list);
        }
        // Runs even when the argument is null, so the pager is still asked to redraw.
        this.notifyDataSetChanged();
    }

    public void addTitle(List<String> list) {
        if (list != null) {
            titles.addAll(list);
        }
    }

    /**
     * 刷新数据并通知内容更新
     * 
     * @param list
     */
    public void refreshDataNotify(List<T> list) {
        this.refreshData(list);
        this.notifyDataSetChanged();
    }

    /**
     * 添加数据并通知内容更新
     * 
     * @param list
     */
    public void addDataNotify(List<T> list) {
        this.addData(list);
        this.notifyDataSetChanged();
    }

    /**
     * 刷新列表数据
     * 
     * @param list
     */
    public void refreshData(List<T> list) {
        if (list != null) {
            // A null argument leaves the old data in place rather than emptying it.
            this.list.clear();
            addData(list);
        }
    }

    /**
     * 添加列表数据
     * 
     * @param list
     */
    public void addData(List<T> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are kept apart from the data, so a page past the end of the titles gets fixed
        // placeholder text instead of an exception.
        if (position >= titles.size()) {
            return "position is large";
        }
        return titles.get(position);
    }

}
