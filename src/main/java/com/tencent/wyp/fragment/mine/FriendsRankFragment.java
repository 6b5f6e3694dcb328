/*
 * Shows a paged friends' ranking, weekly or monthly, chosen by the categoryId argument: "周榜单" maps
 * to rank type 1 and "月榜单" to 2, both for the adapter and for the FriendsRankService request. On
 * each first-page load, row 0 is reserved for the current user. It is first built from the stored
 * avatar and name, then replaced by the list entry whose action owner is "self". Pages of
 * DEFAULT_PAGE_SIZE are requested from mOffset: pull-to-refresh resets it to 0, and load-more sets
 * it to the row count less the pinned row. mTotalCount from each response decides when the footer
 * reports that nothing more remains, and tapping a row opens MyHomepageActivity with that person's
 * details.
 */
package com.tencent.wyp.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.adapter.person.FriendsRankAdapter;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.FriendRankInfo;
import com.tencent.wyp.protocol.msg.FriendsRankResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.person.FriendsRankService;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.recycler.PtrRefresh;

import java.util.ArrayList;

/**
 * 好友观影排行榜页面
 */
public class FriendsRankFragment extends BaseFragment implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, PtrHandler, OnRecyclerItemClickListener {

    /**
     * Rows requested per call, sent as the page size together with mOffset.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private static final String TAG = "FriendsRankFragment";

    private RecyclerView mRecyclerView;
    private LinearLayout mLoadingLayout;
    private RelativeLayout mEmptyLayout;
    private TextView mEmptyTv;
    private LinearLayout mFootLayout;
    private TextView mFootText;

    private FriendsRankAdapter mFriendsAdapter;
    private FriendsRankService mFriendsRankService;

    /**
     * Raw argument text; only the exact values "周榜单" and "月榜单" select a rank type, and any other
     * value sends no request.
     */
    private String categoryId = "";
    private PtrRefresh mPtrRefresh;
    private LinearLayoutManager mLayoutManager;

    private String mUserName = "";
    private String mAvatarUrl = "";

    /**
     * Index of the first friend to request, not counting the pinned user row; 0 means first load
     * or refresh and makes the success handler clear the list.
     */
    private int mOffset = 0;//分页相关

    /**
     * Total friends reported by the server, updated on every successful response and compared with
     * mOffset to decide whether to load more.
     */
    private int mTotalCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here so it is set before onViewCreated builds the adapter; missing arguments give
        // an empty string.
        categoryId = getArguments() != null ? getArguments().getString("categoryId", "") : ""; //周榜或者月榜
        return inflater.inflate(R.layout.fragment_friends_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Current user's avatar and name, used to fill the pinned row until the server's own entry
        // replaces it.
        mAvatarUrl = UserInfoUtils.getUserAvatarUrl(getActivity());
        mUserName = UserInfoUtils.getUserName(getActivity());
        mFriendsRankService = new FriendsRankService();
        initView(view);
        Log.d(TAG, "onViewCreated : " + categoryId);
    }

    private void initView(View view) {
        mLoadingLayout = (LinearLayout) view.findViewById(R.id.loading_view);
        mEmptyLayout = (RelativeLayout) view.findViewById(R.id.layout_no_network);
        mEmptyLayout.setVisibility(View.GONE);

        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty_data);
        mEmptyTv.setVisibility(View.GONE);

        mPtrRefresh = (PtrRefresh) view.findViewById(R.id.ptr_refresh);
        mPtrRefresh.setPtrHandler(this);
        mPtrRefresh.disableWhenHorizontalMove(true);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_friends_rank);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (categoryId.equals("周榜单")) {
            mFriendsAdapter = new FriendsRankAdapter(getContext(), 1);
        } else if (categoryId.equals("月榜单")) {
            mFriendsAdapter = new FriendsRankAdapter(getContext(), 2);
        }
        mFriendsAdapter.setItemClickListener(this);
        mFriendsAdapter.setItemClickBackgoundEffectAble(false);
        mFriendsAdapter.setLoadMoreListener(this);

        // The footer is inflated without a parent and handed to the adapter as its load-more view;
        // its text later switches between loading and the end-of-list message.
        mFootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_footer, null);
        mFootLayout.findViewById(R.id.marginbottomview).setVisibility(View.VISIBLE);
        mFootText = (TextView) mFootLayout.findViewById(R.id.tv_foot_text);
        mFriendsAdapter.setLoadView(mFootLayout);

        mRecyclerView.setAdapter(mFriendsAdapter);

        FriendRankInfo myInfo = new FriendRankInfo();
        myInfo.getHeadimgurl().setValue(mAvatarUrl);
        myInfo.getNickname().setValue(mUserName);

        // Initial load: mOffset is still 0, so the response takes the first-page branch.
        getFriendsRank();
    }

    private void getFriendsRank() {
        if (categoryId != null) {
            if (categoryId.equals("周榜单")) {
                getRankListData(1);
            } else if (categoryId.equals("月榜单")) {
                getRankListData(2);
            }
        }

    }

    /**
     * 调用接口，获取周|月榜单列表
     */
    private void getRankListData(int rankType) {
        mFriendsRankService.getFriendsRankList(rankType, mOffset, DEFAULT_PAGE_SIZE, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                mEmptyLayout.setVisibility(View.GONE);

                FriendsRankResp resp = (FriendsRankResp) respMsg;
                mTotalCount = resp.getTotalCount().getValue();
                ArrayList<FriendRankInfo> movieList = resp.getList().getValue();
                // Called on every success before any early return, and again in onFail, so the
                // pull-to-refresh indicator is stopped after any reply.
                mPtrRefresh.refreshComplete();
                hideLoadView();


                if (mOffset == 0) {//刷新或者第一次加载
                    // Empty first page with nothing already shown: shows the empty text and
                    // returns without adding the pinned row.
                    if ((movieList.size() == 0) && (mFriendsAdapter.getData().size() == 0)) {
                        mEmptyTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Placeholder for the current user at row 0, built from the locally stored
                    // avatar and name; the list is cleared first so a refresh does not stack rows.
                    FriendRankInfo myInfo = new FriendRankInfo();
                    myInfo.getHeadimgurl().setValue(mAvatarUrl);
                    myInfo.getNickname().setValue(mUserName);
                    mFriendsAdapter.getData().clear();
                    mFriendsAdapter.add(myInfo);

                    for (int i = 0; i < movieList.size(); i++) {
                        // Ranks count from 1 by position in this first page, so a self entry at
                        // index 2 gets remark "3"; the same object stays in the page and is also
                        // placed at row 0.
                        if (movieList.get(i).getActionOwner().getValue().equals("self")) {
                            FriendRankInfo friendRankInfo = movieList.get(i);
                            friendRankInfo.getRemark().setValue("" + (i + 1));
                            mFriendsAdapter.getData().set(0, friendRankInfo);
                            mFriendsAdapter.notifyItemChanged(0);
                        }
                    }
                }
                // Friends go after the pinned row, so the position passed is mOffset + 1: a
                // refresh inserts from row 1, and a later page at offset 10 inserts from row 11.
                mFriendsAdapter.addMoreNotifyByOffset(movieList, mOffset + 1, movieList.size());
                mFriendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // The error layout appears only when nothing is on screen; a failed later page or
                // refresh keeps the rows already shown.
                if (mOffset == 0 && mFriendsAdapter.getData().size() == 0) {
                    //加载失败，显示加载失败提示
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    hideLoadView();
                }
                mPtrRefresh.refreshComplete();
            }
        });
    }

    /**
     * 隐藏加载页面
     */
    private void hideLoadView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the next page only while the server total exceeds the current offset.
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {
        // The next request starts at the adapter's current row count, less the pinned user row.
        if (mTotalCount > mOffset) {
            mOffset = mFriendsAdapter.getData().size() - 1;
            getFriendsRank();
        }
        // Checked after the update above: with mTotalCount 10 and 11 rows shown, mOffset goes from
        // 0 to 10, one more request is sent, and the footer switches to the end message with its
        // spinner hidden.
        if (mTotalCount == mOffset) {
            mFootText.setText("没有更多好友排行了");
            mFootLayout.findViewById(R.id.iv_footer_loading).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Nothing to do here; the initial request is started from initView.
     */
    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {

    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {
        // Uses the footerView passed by the adapter rather than mFootLayout.
        mFootText.setText("没有更多好友排行了");
        footerView.findViewById(R.id.iv_footer_loading).setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

        boolean canDo = true;
        //加载异常时总可刷新，否则仅在列表位于顶部时可刷新
        if (mEmptyLayout.getVisibility() != View.VISIBLE)
            canDo = mLayoutManager.findFirstVisibleItemPosition() == 0
                    && mRecyclerView.getChildAt(0).getTop() == 0;
        return canDo;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Back to the first page so the success handler clears the list and rebuilds the pinned
        // row.
        mOffset = 0;
        getFriendsRank();
        // Resets footer text that may still show the end-of-list message.
        mFootText.setText(R.string.loading);
    }

    //点击事件
    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder baseRecyclerViewHolder, Object itemData, int position) {
        PersonBean personBean = new PersonBean();

        // Every row, the pinned user row included, holds a FriendRankInfo; the placeholder carries
        // only avatar and name until the server's self entry replaces it.
        FriendRankInfo info = (FriendRankInfo) itemData;
        personBean.setImageUrl(info.getHeadimgurl().getValue());
        // The action owner value, "self" for the user's own entry, is passed as the owner flag.
        personBean.setIsOWer(info.getActionOwner().getValue());
        personBean.setUserId(info.getActionId().getValue());
        personBean.setName(info.getNickname().getValue());

        Intent mDetailsIntent = new Intent(getActivity(), MyHomepageActivity.class);
        // The person is passed to the homepage under the key mPersonBean.
        mDetailsIntent.putExtra("mPersonBean", personBean);
        startActivity(mDetailsIntent);
    }
}
