/*
 * Shows the home feed's list of all reviews in a RecyclerView with pull-to-refresh. onViewCreated
 * wires the PtrRefresh handler and the layout manager, configures the base class with initData and
 * loads the list through getTrends; each pull calls getTrends again. checkCanDoRefresh allows a
 * pull only while the first row sits at the very top. The list data lives in the base class's
 * adapter together with mHideTrendsSize (the count of pinned rows at its head), and
 * refreshDeleteAdapter keeps the two in step when a comment is deleted.
 */
package com.tencent.wyp.fragment.trends;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.postcomment.ChoiceFilmActivity;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.base.BaseAllTrendFragment;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.PtrRefresh;

/**
 * 首页的全部影评(世界)：置顶的精彩影评在前，最新影评在后
 */
public class AllTrendsFragment extends BaseAllTrendFragment implements PtrHandler {

    /**
     * Set in onViewCreated; refreshComplete uses it to end the pull animation, so that call must
     * not come before the view exists.
     */
    private PtrRefresh mPtrRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.friendstrends_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPtrRefresh = (PtrRefresh) view.findViewById(R.id.ptr_refresh);
        // This fragment is the PtrHandler, so a pull runs checkCanDoRefresh and then
        // onRefreshBegin.
        mPtrRefresh.setPtrHandler(this);
        mPtrRefresh.disableWhenHorizontalMove(true);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_hit_movie);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 类型2：全部影评；置顶影评取全站的(1)，不限电影
        initData(2, 1, 0, "");
        // The first load happens here; later loads come from onRefreshBegin.
        getTrends();
    }

    @Override
    public void refreshComplete() {
        // Stops the pull-to-refresh header once a load has finished.
        mPtrRefresh.refreshComplete();
    }

    /**
     * With no rows laid out, getChildAt(0) is null and the pull is refused. A first row scrolled
     * partly off screen has a negative top, so it also blocks the pull.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // 第一条完全露出时才能下拉
        return mRecyclerView.getChildAt(0) != null
                && ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition() == 0
                && mRecyclerView.getChildAt(0).getTop() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getTrends();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // btn_go is the only id handled; any other view's click does nothing.
                startActivity(new Intent(getActivity(), ChoiceFilmActivity.class));
                break;
            default:
                break;
        }
    }

    public void scrollToFirstPosition() {
        // mRecyclerView is null until onViewCreated, so an early call is ignored.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 删除评论id相同的条目
     */
    public void refreshDeleteAdapter(TrendsBean newTrendsBean) {
        if (mFriendsTrendAdapter != null) {
            for (int i = 0; i < mFriendsTrendAdapter.getData().size(); i++) {
                // Only the first row with the same comment id is removed, and the method returns
                // at once, so the shifting indexes after remove never matter to the loop.
                if (mFriendsTrendAdapter.getData().get(i).getCommentId().equals(newTrendsBean.getCommentId())) {
                    mFriendsTrendAdapter.getData().remove(i);
                    // 置顶的条目减少一条，分组头的位置随之前移
                    if (i < mHideTrendsSize) {
                        mHideTrendsSize--;
                        mFriendsTrendAdapter.setHideTrendsSize(mHideTrendsSize);
                    }
                    mFriendsTrendAdapter.notifyDataSetChanged();
                    if (mFriendsTrendAdapter.getData().size() == 0) {
                        // Once the last row is gone, the adapter is rebuilt through initAdapter in
                        // the base class.
                        initAdapter(true, false);
                    }
                    return;
                }
            }
        }
    }
}
