/*
 * A generic adapter that holds a list of T, with optional header and footer views at the first and
 * last adapter positions. getItemCount and getItemViewType count these extra rows using two
 * sentinel view types. onCreateViewHolder wraps each subclass item view in a FrameLayout with a
 * pressed-effect overlay. onBindViewHolder moves the position past the header, then tags the view
 * with its holder and sets the shared click listener that reports to the item click callback. When
 * attached to a RecyclerView with a GridLayoutManager, it installs a span lookup that makes the
 * header and footer full width.
 */
package com.tencent.wyp.view.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.wyp.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewHolder, T>
        extends RecyclerView.Adapter {

    /**
     * getData returns this live list, so changes made through it, or through add, addFirst and
     * addAll, reach the screen only after a notify.
     */
    private List<T> data = new ArrayList<T>();
    private Context context;
    private Resources resources;
    private LayoutInflater layoutInflater;
    private OnRecyclerItemClickListener itemClickListener;
    /**
     * Set in onAttachedToRecyclerView and passed to click callbacks and the span lookup. It is
     * null before the adapter is attached.
     */
    private RecyclerView recyclerView;

    /**
     * One listener is shared by every item view. It finds the clicked row through the holder
     * stored as the view's tag.
     */
    private BaseRecyclerOnclickListener onclickListener = new BaseRecyclerOnclickListener();
    private Boolean isClickBackgroundEffectAble = true;
    /**
     * View types produced for items must differ from these two values, or onCreateViewHolder and
     * onBindViewHolder treat those items as header or footer.
     */
    public final static int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    public final static int TYPE_HEADER = Integer.MIN_VALUE;
    private View headerView;
    private View footView;

    public void setItemClickBackgoundEffectAble(Boolean mIsClickBackgoundEffectAble) {
        isClickBackgroundEffectAble = mIsClickBackgoundEffectAble;
    }

    /**
     * 相应View Item点击时间的回调接口
     */
    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A null context leaves context, resources and the inflater null, and the null inflater is
     * then handed to onCreateItemView.
     */
    public BaseRecyclerViewAdapter(Context context) {
        super();
        if (context != null) {
            this.context = context;
            resources = context.getResources();
            layoutInflater = LayoutInflater.from(context);
        }
    }

    public void addAllNotify(List<T> list) {
        if (list != null) {
            // Inserts just before the footer when there is one. For example, a header, 5 items and
            // a footer give a count of 7, so the insert starts at 6, right after the last item.
            int position = footView != null ? getItemCount() - 1 : getItemCount();
            addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }

    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public void add(T bean) {
        if (bean != null) {
            data.add(bean);
        }
    }

    /**
     * Like add and addAll, this changes the list without notifying the view.
     */
    public void addFrist(T bean) {
        if (bean != null) {
            data.add(0, bean);
        }
    }

    //先调用refreshData刷新整个list数据内容，再通知更新
    public void refreshDataNotify(List<T> list) {
        if (list != null) {
            refreshData(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents in place. A null list is ignored, so the old data stays.
     */
    public void refreshData(List<T> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Indexes the data directly, without the header offset, and returns null outside 0 to size
     * minus 1.
     */
    public T getPositionData(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return resources;
    }
//----------------------------inner code

    /**
     * 主要提供统一回调。
     */
    private class BaseRecyclerOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored. The reported position is the layout
            // position, which includes the header row.
            if (itemClickListener != null) {
                VH holder = (VH) v.getTag();
                itemClickListener.onRecyclerViewClickListener(
                        recyclerView, holder, holder.getItemData(), holder.getLayoutPosition());
            }
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFootView() {
        return footView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFootView(View footView) {
        this.footView = footView;
    }

    public void onBindHeaderView(BaseRecyclerViewHolder holder) {

    }

    public void onBindFooterView(BaseRecyclerViewHolder holder) {

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_HEADER:
                if (headerView == null) {
                    new IllegalArgumentException("Enable header view ? but view is null");
                }

                // Every header holder wraps the same headerView instance.
                viewHolder = new BaseRecyclerViewHolder(context, headerView);
                return viewHolder;
            case TYPE_FOOTER:
                if (footView == null) {
                    new IllegalArgumentException("Enable footView view ? but view is null");
                }
                viewHolder = new BaseRecyclerViewHolder(context, footView);
                return viewHolder;
            default:
                View view = onCreateItemView(layoutInflater, parent, viewType);
                // The params are read before wrapping, because the item view must already carry
                // layout params for the wrapper to be built.
                ViewGroup.LayoutParams itemViewParams = view.getLayoutParams();
                // onCreateItemView must return a ViewGroup, or this cast throws.
                ViewGroup viewRoot = (ViewGroup) view;
                // 包裹Item的根布局，用于叠加按下效果层
                ViewGroup floatingLayer = new FrameLayout(context);
                {
                    // When the item view has no layout params, no holder is created and null is
                    // returned.
                    if (floatingLayer != null && itemViewParams != null) {
                        floatingLayer.addView(viewRoot);
                        // It is added after the item view, so this full-size view sits on top of
                        // it as the pressed-state layer.
                        View afterView = new View(context);
                        afterView.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                        // 为每个Item设置背景显示按下的效果
                        afterView.setBackgroundResource(R.drawable.selector_base_recycler);
                        // When the effect is disabled, the overlay is still created and given to
                        // the holder but is never added to the layout.
                        if (isClickBackgroundEffectAble) {
                            floatingLayer.addView(afterView);
                        }
                        viewHolder = onCreateItemViewHolder(floatingLayer, viewType);
                        viewHolder.setFloatingLayer(afterView);
                        viewHolder.isPressedEffectAble();
                    }
                }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int viewPosition) {
        // The adapter position is kept for onBindItemViewHolder, while position becomes the data
        // index.
        int position = viewPosition;

        if (this.getItemViewType(position) == TYPE_HEADER) {
            staggeredFullWidth((BaseRecyclerViewHolder) holder);
            onBindHeaderView((BaseRecyclerViewHolder) holder);
        } else if (this.getItemViewType(position) == TYPE_FOOTER) {
            staggeredFullWidth((BaseRecyclerViewHolder) holder);
            onBindFooterView((BaseRecyclerViewHolder) holder);
        } else {
            // The header takes adapter position 0. For example, with a header, view position 3
            // maps to data index 2.
            if (headerView != null) {
                position--;
            }

            if (position < data.size() && position >= 0) {
                VH viewHolder = (VH) holder;
                viewHolder.setItemData(data.get(position));
                // The click listener reads the holder back from this tag.
                viewHolder.itemView.setTag(holder);
                viewHolder.itemView.setOnClickListener(onclickListener);
                // The subclass receives the adapter position, not the data index.
                onBindItemViewHolder((VH) holder, viewPosition, data.get(position), getItemViewType(viewPosition));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With no data, a header and a footer give a count of 2:
        // position 0 is the header and position 1 is the footer.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        } else if (footView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // The base RecyclerView.Adapter returns 0 for every item.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int count = data.size();
        if (headerView != null) {
            count += 1;
        }

        if (footView != null) {
            count += 1;
        }

        return count;
    }

    /**
     * 只在GridLayoutManager下生效
     */
    public int onBindGridSpanLookup(int position, int viewType) {
        // Only the span lookup installed for a GridLayoutManager reads this value, and it treats
        // anything but a full-row value as one column.
        return 1;
    }

    // ***********************************************inner code

    private class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int viewPosition) {
            // 先得到GridLayoutManager
            final GridLayoutManager gridManager = (GridLayoutManager) recyclerView
                    .getLayoutManager();
            final int size = gridManager.getSpanCount();

            if (getItemViewType(viewPosition) == TYPE_HEADER
                    || getItemViewType(viewPosition) == TYPE_FOOTER) {
                return size;
            } else {
                // Values of at least the span count become a full row, and everything else becomes
                // 1. For example, 2 in a 3-column grid gives 1, while 3 or 5 give 3.
                int spanSize = onBindGridSpanLookup(viewPosition, getItemViewType(viewPosition));
                // 只有不小于列数的值才占满整行，其余都按一列处理
                if (spanSize > 1 && spanSize >= size) {
                    return size;
                }

                return 1;
            }
        }
    }

    private void staggeredFullWidth(BaseRecyclerViewHolder holder) {

        {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // When the holder view has no params yet, staggered-grid params are given to both the
            // header and the footer views, whichever one this holder wraps.
            if (params == null) {
                if (headerView != null) {
                    headerView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                }

                if (footView != null) {
                    footView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                }
            }
        }
        // The params are read again because the block above may have just assigned them.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Full span makes the header or footer stretch across every column of a staggered
            // grid.
            p.setFullSpan(true);
            holder.itemView.setLayoutParams(lp);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView mRecyclerView) {
        super.onAttachedToRecyclerView(mRecyclerView);
        // Stored so the click callback and FullSpanSizeLookup can reach the RecyclerView.
        recyclerView = mRecyclerView;
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();

        // GridLayoutManager是LinearLayoutManager的子类，所以在判断的时候GridLayoutManager应该首先判断。
        if (manager instanceof StaggeredGridLayoutManager) {
            // 瀑布流暂不做处理
        } else if (manager instanceof GridLayoutManager) {
            // 设置头尾占用所有的位置空间。
            GridLayoutManager layoutManager = (GridLayoutManager) manager;
            // The lookup reads the span count from the RecyclerView's layout manager on every
            // call, so a later change to the span count is picked up.
            FullSpanSizeLookup sl = new FullSpanSizeLookup();
            layoutManager.setSpanSizeLookup(sl);
        } else if (manager instanceof LinearLayoutManager) {
            // LinearLayoutManager 暂不做处理
        }
    }


    // *****************************abstract code

    /**
     * 创建Item的View，返回的View必须是ViewGroup
     */
    abstract public View onCreateItemView(LayoutInflater mInflater,
                                          ViewGroup viewGroup, int typePosition);

    /**
     * 具体实现ViewHolder
     *
     * @param rootView     包裹Item的根布局
     * @param typePosition Item类型
     */
    abstract public BaseRecyclerViewHolder onCreateItemViewHolder(View rootView, int typePosition);

    /**
     * 绑定Item数据
     *
     * @param holder       Item的ViewHolder
     * @param positionItem Item在RecyclerView中的位置
     * @param data         Item对应的数据
     * @param typePosition Item类型
     */
    abstract public void onBindItemViewHolder(VH holder, int positionItem, T data, int typePosition);
}
