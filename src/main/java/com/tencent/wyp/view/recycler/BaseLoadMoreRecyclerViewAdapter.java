/*
 * Adds paged loading on top of the base adapter. Each fetched page is passed to addMoreNotify,
 * addMoreNotifyByOffset or addMoreNotify2. These replace or append the data, decide from the page
 * size whether more pages exist, show or hide the footer progress bar, and return the next page or
 * offset. onBindViewHolder fires onRecyclerLoadMore when the last adapter row is bound. The
 * isLoading flag blocks further triggers until the next addMore call clears it. setLoadView
 * supplies the footer, but the footer is installed only during an addMore call and only when a
 * listener is also set.
 */
package com.tencent.wyp.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.wyp.R;

import java.util.List;

/**
 * <p>
 * RecyclerView加载更多的原理就是往FooterView加数据，当加载更多的时候，先弹出FooterView，当绑定到最后一项的时候
 * 就触发加载更多，并且在数据返回之前禁止再次加载更多。
 *
 * <h3>如果想要实现滚动加载更多功能，必须使用此Adapter，上拉加载更多的使用说明</h3>
 * <p>
 * <b>第一种方式:</b>
 * <p/>
 * (1) 使用RecyclerView的时候，设置底部FootView
 *
 * <pre>
 * View footView = LayoutInflater.from(context).inflate(R.layout.xxxxxx, null);
 * adapter.setLoadView(footView);
 * </pre>
 * <p/>
 * (2) 当接口返回数据时，添加数据
 *
 * <pre>
 * int page = 1;
 * int defaultLoadCount = 10;
 * BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener loadMoreListener = new BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener() {
 *     &#064;Override
 *     public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
 *         if (loadCount >= defaultLoadCount) {
 *             // 请求更多数据的接口
 *         }
 *     }
 *
 *     &#064;Override
 *     public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
 *         // do NotMore
 *     }
 *
 *     &#064;Override
 *     public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
 *         // do Load
 *     }
 * };
 * page = recyclerAdapter.addMoreNotify(list, page, defaultLoadCount);
 * </pre>
 * <p/>
 * <b>第二种方式:</b>
 * <p/>
 * (1) 使用RecyclerView的时候，设置底部FootView
 *
 * <pre>
 * View footView = LayoutInflater.from(context).inflate(R.layout.xxxxxx, null);
 * adapter.setLoadView(footView);
 * </pre>
 * <p/>
 * (2) 当接口返回数据时，添加数据
 *
 * <pre>
 * int offset = 0;
 * int defaultLoadCount = 10;
 * BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener loadMoreListener = new BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener() {
 *     &#064;Override
 *     public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
 *         if (loadCount >= defaultLoadCount) {
 *             // 请求更多数据的接口
 *         }
 *     }
 *
 *     &#064;Override
 *     public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
 *         // do NotMore
 *     }
 *
 *     &#064;Override
 *     public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
 *         // do Load
 *     }
 * };
 * offset = recyclerAdapter.addMoreNotify2(list, offset, defaultLoadCount);
 * </pre>
 */
public abstract class BaseLoadMoreRecyclerViewAdapter<VH extends BaseRecyclerViewHolder, T> extends
        BaseRecyclerViewAdapter<VH, T> {
    /**
     * When this is null, addMore calls never install the footer and binding never triggers
     * load-more.
     */
    private OnRecyclerLoadMoreListener loadMoreListener;
    /**
     * Set true only when a full page arrives and false on a short page. On an empty page it is set
     * false only if a listener exists. onBindViewHolder reads it to decide whether to trigger.
     */
    private boolean canLoadMore = false;

    /**
     * Looked up inside loadView by setLoadView. It stays null until then, and every visibility
     * change is skipped while it is null.
     */
    private ProgressBar iv_footerView;
    private View loadView;
    /**
     * Set true just before onRecyclerLoadMore is called and cleared at the start of every addMore
     * call. It is public, so outside code can read or reset it.
     */
    public boolean isLoading = false;

    public void setLoadMoreListener(OnRecyclerLoadMoreListener l) {
        loadMoreListener = l;
    }

    public BaseLoadMoreRecyclerViewAdapter(Context context) {
        super(context);
    }

    public BaseLoadMoreRecyclerViewAdapter(Context context, OnRecyclerLoadMoreListener loadMoreListener) {
        super(context);
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden progress bar takes no room in the footer.
     */
    private void setFooterViewVisibility(boolean mVisibility) {
        if (iv_footerView != null) {
            if (mVisibility)
                iv_footerView.setVisibility(View.VISIBLE);
            else
                iv_footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否继续加载更多，如果需要加载更多就循环添加数据，会调用
     * {@link OnRecyclerLoadMoreListener#onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter)}
     * 原理：如果可以加载更多，但是本次返回数据不足指定值，认为是最后一页，会隐藏
     * {@link #getFootView()}中的加载进度
     *
     * @param list 返回数据
     * @param page 当前页码
     * @param size 指定每页数据的长度
     * @return 返回下一页码
     */
    public int addMoreNotify(List<T> list, int page, int size) {
        // Clearing the flag first lets the next bind of the last row trigger load-more again.
        isLoading = false;
        // Installing the footer makes getItemCount and getItemViewType count one extra trailing
        // row.
        if (loadView != null && loadMoreListener != null) {
            // Add loadView
            setFootView(loadView);
        }

        if (list != null && !list.isEmpty()) {
            // A short page is treated as the last one. For example, with size 10 and 7 items, page
            // 1 replaces the data and a later page appends. Loading stops, and the same page
            // number is returned.
            if (list.size() < size) {
                if (loadMoreListener != null) {
                    loadMoreListener.onRecyclerLastPage(this, getFootView());
                    setFooterViewVisibility(false);
                }
                if (page == 1) {
                    refreshDataNotify(list);
                }
                else {
                    addAllNotify(list);
                }
                canLoadMore = false;
                setFooterViewVisibility(false);
            } else if (page <= 1) {
                canLoadMore = true;
                refreshDataNotify(list);
                if (loadMoreListener != null) {
                    loadMoreListener.onRecyclerFirstLoad(this, getFootView());
                    setFooterViewVisibility(true);
                }
                page = 2;
            } else {
                canLoadMore = true;
                addAllNotify(list);
                setFooterViewVisibility(true);
                page += 1;
            }
        } else {
            // On a null or empty list the data is left untouched and the page number comes back
            // unchanged. Without a listener, canLoadMore also keeps its earlier value.
            if (loadMoreListener != null) {
                loadMoreListener.onRecyclerLastPage(this, getFootView());
                canLoadMore = false;
                setFooterViewVisibility(false);
            }
        }
        return page;
    }

    /**
     * 是否继续加载更多，如果需要加载更多就循环添加数据，会调用
     * {@link OnRecyclerLoadMoreListener#onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter)}
     * 原理：如果可以加载更多，但是本次返回数据不足指定值，认为是最后一页，会隐藏{@link #getFootView()}中的加载进度
     *
     * @param list   返回数据
     * @param offset 当前位置
     * @param size   指定每页数据的长度
     * @return 返回下一页码
     */
    public int addMoreNotifyByOffset(List<T> list, int offset, int size) {
        // Follows the same flow as addMoreNotify but starts from 0 and notifies the whole data set
        // on append. The returned value goes up by one per full page (0 to 1, then 1 to 2), so it
        // counts pages, not items.
        isLoading = false;
        if (loadView != null && loadMoreListener != null) {
            // Add loadView
            setFootView(loadView);
        }

        if (list != null && !list.isEmpty()) {
            if (list.size() < size) {
                if (loadMoreListener != null) {
                    loadMoreListener.onRecyclerLastPage(this, getFootView());
                    setFooterViewVisibility(false);
                }
                // A short page replaces the data only when the offset is exactly 0. Any other
                // value, including a negative one, appends the page and redraws the full list.
                if (offset == 0) {
                    refreshDataNotify(list);
                }
                else {
                    int startPosition = getItemCount();
                    addAll(list);
                    notifyDataSetChanged();
                }
                canLoadMore = false;
                setFooterViewVisibility(false);
            } else if (offset <= 0) {
                canLoadMore = true;
                refreshDataNotify(list);
                if (loadMoreListener != null) {
                    loadMoreListener.onRecyclerFirstLoad(this, getFootView());
                    setFooterViewVisibility(true);
                }
                offset = 1;
            } else {
                // Items are always appended here, but the redraw happens only when a listener is
                // set.
                canLoadMore = true;
                addAll(list);
                if (loadMoreListener != null) {
                    int startPosition = getItemCount();
                    notifyDataSetChanged();
                }
                setFooterViewVisibility(true);
                offset += 1;
            }
        } else {
            if (loadMoreListener != null) {
                loadMoreListener.onRecyclerLastPage(this, getFootView());
                canLoadMore = false;
                setFooterViewVisibility(false);
            }
        }
        return offset;
    }

    /**
     * 是否继续加载更多，如果需要加载更多就循环添加数据，会调用
     * {@link OnRecyclerLoadMoreListener#onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter)}
     * 原理：如果可以加载更多，但是本次返回数据不足指定值，认为是最后一页，会隐藏
     * {@link #getFootView()}中的加载进度
     *
     * @param list   返回数据
     * @param offset 当前位置
     * @param size   指定每页数据的长度
     * @return 返回下一页码
     */
    public int addMoreNotify2(List<T> list, int offset, int size) {
        // This body matches addMoreNotifyByOffset step for step, so both return the same offset
        // and leave the same state for the same input.
        isLoading = false;
        if (loadView != null && loadMoreListener != null) {
            // Add loadView
            setFootView(loadView);
        }

        if (list != null && !list.isEmpty()) {
            if (list.size() < size) {
                if (loadMoreListener != null) {
                    loadMoreListener.onRecyclerLastPage(this, getFootView());
                    setFooterViewVisibility(false);
                }
                if (offset == 0) {
                    refreshDataNotify(list);
                }
                else {
                    int startPosition = getItemCount();
                    addAll(list);
                    notifyDataSetChanged();
                }
                canLoadMore = false;
                setFooterViewVisibility(false);
            } else if (offset <= 0) {
                canLoadMore = true;
                refreshDataNotify(list);
                if (loadMoreListener != null) {
                    loadMoreListener.onRecyclerFirstLoad(this, getFootView());
                    setFooterViewVisibility(true);
                }
                offset = 1;
            } else {
                canLoadMore = true;
                addAll(list);
                if (loadMoreListener != null) {
                    int startPosition = getItemCount();
                    notifyDataSetChanged();
                }
                setFooterViewVisibility(true);
                offset += 1;
            }
        } else {
            if (loadMoreListener != null) {
                loadMoreListener.onRecyclerLastPage(this, getFootView());
                canLoadMore = false;
                setFooterViewVisibility(false);
            }
        }
        return offset;
    }

    /**
     * 设置加载更多时候的View
     *
     * @param loadView 底部View
     */
    public void setLoadView(View loadView) {
        // The view is only stored here. It becomes the adapter footer on the next addMore call
        // made while a listener is set.
        this.loadView = loadView;
        // The view with this id must be a ProgressBar or the cast fails. If the id is missing, the
        // field stays null and visibility changes are skipped.
        iv_footerView = (ProgressBar) loadView
                .findViewById(R.id.iv_footer_loading);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds the row first, so the load-more check runs after the row's own
        // data is in place.
        super.onBindViewHolder(holder, position);
        // The last adapter row is the footer when one is installed, and the last item otherwise.
        // For example, 20 items plus a footer give a count of 21, and binding position 20
        // triggers. The empty-data check stops a lone footer from triggering.
        if (canLoadMore && position == getItemCount() - 1 && !isLoading
                && !getData().isEmpty()) {
            if (loadMoreListener != null) {
                // The flag is set before the callback, so a bind that happens during the callback
                // does not trigger a second load.
                isLoading = true;
                loadMoreListener.onRecyclerLoadMore(this);
            }
        }
    }

    /**
     * RecyclerView加载更多监听器
     */
    public interface OnRecyclerLoadMoreListener {
        /**
         * 开始加载更多的时候会调用
         */
        public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter);

        /**
         * 最后一页，禁止再调用加载更多接口
         */
        public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView);

        /**
         * 第一次加载
         */
        public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView);
    }

}
