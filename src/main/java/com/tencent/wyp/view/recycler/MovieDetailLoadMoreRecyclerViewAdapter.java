/*
 * Adds paged loading to the base adapter. When the last position is bound and more data may exist,
 * it asks the listener for the next page, and the caller hands that page back through
 * addMoreNotify (page numbers) or addMoreNotify2 (offsets). Each result call clears the loading
 * flag, puts the load view back as footer, replaces or appends the data, and uses the page size to
 * decide whether loading may continue. It reports first and last pages to the listener along with
 * the footer view.
 */
package com.tencent.wyp.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class MovieDetailLoadMoreRecyclerViewAdapter
        <VH extends BaseRecyclerViewHolder,T> extends BaseRecyclerViewAdapter<VH,T> {
    /**
     * Set when a load-more request fires and cleared by either addMoreNotify method, so rebinding
     * does not start a second request while one is pending.
     */
    private boolean isLoading = false;
    private OnRecyclerLoadMoreListener loadMoreListener;
    private boolean canLoadMore = false;
    private View loadView;

    public MovieDetailLoadMoreRecyclerViewAdapter(Context context) {
        super(context);
    }

    public void setLoadMoreListener(OnRecyclerLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     *
     * @param newData
     *      带添加的数据
     * @param index
     *      加载的页码
     * @param pageSize
     *      默认需要加载的条目数
     */
    public int addMoreNotify(List<T> newData, int index, int pageSize) {
        // Returns the next page to request. With pageSize 20, index 1 and 20 items, the list is
        // replaced and 2 comes back; with index 3 and 20 items, the data is appended and 4 comes
        // back. A short page returns index unchanged and stops further loading.
        isLoading = false;
        if( loadView !=null && loadMoreListener != null){
            setFootView(loadView);
        }
        if(newData != null && !newData.isEmpty()){
            if( newData.size() < pageSize ){
                if( loadMoreListener != null){
                    loadMoreListener.onRecyclerLastPage(this,getFootView());
                }
                // A short page replaces the list only when index is exactly 1; any other index
                // appends.
                if( index == 1 ){
                    refreshDataNotify(newData);
                }else{
                    addAllNotify(newData);
                }
                canLoadMore = false;
            }else {
                if( index <= 1 ){
                    canLoadMore = true;
                    refreshDataNotify(newData);
                    if( loadMoreListener != null){
                        loadMoreListener.onRecyclerFirstLoad(this,getFootView());
                    }
                    index = 2;
                }else {
                    canLoadMore = true;
                    addAllNotify(newData);
                    index++;
                }
            }
        }else {
            // Null or empty data clears canLoadMore only when a listener is set.
            if( loadMoreListener != null){
                loadMoreListener.onRecyclerLastPage(this,getFootView());
                canLoadMore = false;
            }
        }
        return index;
    }


    /**
     * Same flow as addMoreNotify but counting from 0. A full first page at offset 0 replaces the
     * list and returns 1, and each later full page adds one to the offset.
     */
    public int addMoreNotify2(List<T> newData, int offset, int pageSize) {
        isLoading = false;
        if( loadView !=null && loadMoreListener != null){
            setFootView(loadView);
        }
        if(newData != null && !newData.isEmpty()){
            if( newData.size() < pageSize ){
                if( loadMoreListener != null){
                    loadMoreListener.onRecyclerLastPage(this,getFootView());
                }
                if( offset == 0 ){
                    refreshDataNotify(newData);
                }else{
                    addAllNotify(newData);
                }
                canLoadMore = false;
            }else {
                if( offset <= 0 ){
                    canLoadMore = true;
                    refreshDataNotify(newData);
                    if( loadMoreListener != null){
                        loadMoreListener.onRecyclerFirstLoad(this,getFootView());
                    }
                    offset = 1;
                }else {
                    canLoadMore = true;
                    addAllNotify(newData);
                    offset ++;
                }
            }
        }else {
            if( loadMoreListener != null){
                loadMoreListener.onRecyclerLastPage(this,getFootView());
                canLoadMore = false;
            }
        }
        return offset;
    }

    public void setLoadView(View loadView) {
        this.loadView = loadView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Fires only when the last position is bound, more pages may exist, no request is pending
        // and the data is non-empty. The flag is raised before the callback so that rebinding the
        // last row does not request the same page again.
        if( canLoadMore && position == getItemCount() -1 && !isLoading && !getData().isEmpty() ){
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onRecyclerLoadMore(this);
            }
        }
    }

    public interface OnRecyclerLoadMoreListener{
        void onRecyclerLoadMore(MovieDetailLoadMoreRecyclerViewAdapter adapter);
        void onRecyclerFirstLoad(MovieDetailLoadMoreRecyclerViewAdapter adapter,View view);
        void onRecyclerLastPage(MovieDetailLoadMoreRecyclerViewAdapter adapter,View view);
    }
}
