/*
 * Shows the trend list for one film inside the movie detail screen, using the list machinery of
 * BaseAllTrendFragment. The film id comes from the "film_id" argument, and the host activity must
 * implement IBackToTopListener or attaching fails. Pull-to-refresh is allowed only when the list
 * sits at its top, and a pull just asks the host to scroll back to top before ending the refresh
 * at once. Deleted comments are removed from the adapter by comment id.
 */
package com.tencent.wyp.fragment.hitmovie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.postcomment.ChoiceFilmActivity;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.base.BaseAllTrendFragment;
import com.tencent.wyp.fragment.hitmovie.interf.IBackToTopListener;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.PtrBackToTopLayout;

public class MovieDetailAllTrendsFragment extends BaseAllTrendFragment implements PtrHandler {
    private static final String TAG = "MovieCriticComment";
    private int mCommentType = 0;
    private String mFilmId;
    private int mTrendsType = 2;
    private IBackToTopListener mCallBack;
    private PtrBackToTopLayout mPtrBack;

    /*****
     * 读取电影id
     **********/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Becomes "" when there are no arguments; if arguments exist without the key, getString
        // returns null.
        mFilmId = getArguments() == null ? "" : getArguments().getString("film_id");
        super.onCreate(savedInstanceState);
    }


    /******
     * 获取布局文件
     *********/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_critic_comment, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time with a ClassCastException when the host does not implement
            // IBackToTopListener, since onRefreshBegin calls it unconditionally.
            mCallBack = (IBackToTopListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implements ISearchLabelCallback");
        }
    }

    /******
     * 初始化组件;
     ********/
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 下拉刷新
        mPtrBack = (PtrBackToTopLayout) view.findViewById(R.id.ptr_back_movie_trends_all);
        mPtrBack.setPtrHandler(this);

        // mRecyclerView and mLayoutManager are inherited fields, and both must be set before
        // initData and getTrends use them.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        initData(6, mTrendsType, mCommentType, mFilmId);

        // 获取动态数据
        getTrends();
    }


    @Override
    public void refreshComplete() {
        // Ends a loading dialog only when hosted by MovieDetailActivity; other hosts do nothing
        // here.
        if (getActivity() instanceof MovieDetailActivity) {
            MovieDetailActivity mMovieDetailActivity = (MovieDetailActivity) getActivity();
            mMovieDetailActivity.dismissLoadingDialog();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        int firstVisibleItem;
        int top;
        boolean enable = false;
        // An empty list has no first child, so refresh stays disabled.
        if (null != mRecyclerView && null != mRecyclerView.getChildAt(0)) {
            firstVisibleItem = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            top = mRecyclerView.getChildAt(0).getTop();
            int headtitlehight = UiHelper.dip2px(30);
            // Refresh is allowed only when the first item is at position 0 and its top sits either
            // flush at 0 or exactly 30dp down (converted by UiHelper.dip2px); any other offset
            // means the list is partly scrolled.
            if (firstVisibleItem == 0 && (top == headtitlehight || top == 0)) {
                enable = true;
            }
        }
        return enable;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The pull is handed to the host activity and the refresh indicator is closed immediately,
        // because no data is reloaded here.
        mCallBack.onBackToTop();
        mPtrBack.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this fragment adds only btn_go, which opens
        // the film chooser.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_go: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChoiceFilmActivity.class);
                startActivity(intent);
            }
            break;
            default:

                break;
        }

    }

    /****
     * 从适配器中删除评论id相同的条目
     * @param newTrendsBean：item（条目）
     *********/
    public void refreshDeteteAdapter(TrendsBean newTrendsBean) {
        if (null != mFriendsTrendAdapter) {
            for (int i = 0; i < mFriendsTrendAdapter.getData().size(); i++) {
                TrendsBean mTrendsBean = mFriendsTrendAdapter.getData().get(i);
                // Only the first item with a matching comment id is removed, and the loop then
                // returns; when the list becomes empty, initAdapter(true, false) rebuilds the
                // adapter.
                if (mTrendsBean.getCommentId().equals(newTrendsBean.getCommentId())) {

                    mFriendsTrendAdapter.getData().remove(i);
                    mFriendsTrendAdapter.notifyDataSetChanged();

                    if (mFriendsTrendAdapter.getData().size() == 0) {
                        initAdapter(true, false);
                    }
                    return;
                }
            }
        }
    }
}
