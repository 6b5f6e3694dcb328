/*
 * Shows a paged list of movies found either by a classification label (search types 1 and 2) or by
 * a typed keyword (type 3), with the type and text read from the fragment arguments. onViewCreated
 * wires the pull-to-refresh frame, the recycler view and its adapter, then requests the first
 * page. Load-more moves mOffset to the adapter's item count and requests again; pull-to-refresh
 * resets it to 0. Each page response fills the adapter and starts follow-up requests: ticket
 * channel info, one film at a time, and friend comment counts, all issued at once; each patches
 * adapter items and redraws. Item clicks open the movie detail screen and save a search-history
 * entry; comment-button clicks look up an external film id and open a ticket web view.
 */
package com.tencent.wyp.fragment.hitmovie;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.ticket.TicketIntent;
import com.tencent.wyp.adapter.hotmovie.HitMovieListAdapter;
import com.tencent.wyp.bean.hitmovies.MovieSearchHistoryBean;
import com.tencent.wyp.db.movie.SearchHistoryDao;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.MovieList;
import com.tencent.wyp.protocol.msg.CommentListResp;
import com.tencent.wyp.protocol.msg.GetCityTicketsInfoResp;
import com.tencent.wyp.protocol.msg.MovieListResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.QueryFilmExternalResp;
import com.tencent.wyp.service.hitmovie.MovieListService;
import com.tencent.wyp.service.ticket.TicketService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.recycler.PtrRefresh;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements four listener interfaces so the fragment itself handles the adapter's load-more and
 * click callbacks and the refresh frame's pull gesture; all of them read and write the shared
 * paging fields below.
 */
public class ClassifiedMovieListFragment extends BaseFragment implements
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        PtrHandler,
        OnRecyclerItemClickListener<MovieList>,
        HitMovieListAdapter.OnCommentButtonClickListener {

    /**
     * 日志标记
     */
    private static final String TAG = "ClassifiedMovieList";

    /**
     * 一页列表大小
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Search type that getClassifiedMovieList routes to the keyword search; types 1 and 2 go to
     * the label search instead.
     */
    public static final int SEARCH_TYPE_BY_USER_INPUT = 3;

    // Fragment 数据

    /**
     * 电影列表服务
     */
    private MovieListService mMovieListService;

    private TicketService mTicketService;

    /**
     * view 资源
     */
    private RecyclerView mRecyclerView;

    /**
     * Adapter
     */
    private HitMovieListAdapter mMovieListAdapter;

    /**
     * 布局管理
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * 上拉刷新 view
     */
    private PtrRefresh mPtrRefresh;

    private LinearLayout footView;
    private TextView footText;

    /**
     * Index in the adapter of the first item of the page being requested: 0 on first load and
     * refresh, the adapter's item count on load-more. Page callbacks compare it with the value
     * captured when their request was sent.
     */
    private int mOffset;

    /**
     * Total match count from the latest page response; onRecyclerLoadMore compares it with mOffset
     * to decide whether another page exists.
     */
    private int mTotalCount;

    /**
     * From the "movie_classified_type" argument, or -1 without arguments; any value other than 1,
     * 2 or 3 matches no case in getClassifiedMovieList, so no request is sent.
     */
    private int mSearchType;

    /**
     * Label for types 1 and 2, typed keyword for type 3; empty when no arguments are present.
     */
    private String mLabelString;

    /**
     * Shown in place of the list when the label search finds nothing or its first page fails; the
     * view below plays the same role for the keyword search.
     */
    private LinearLayout mLabelTypeEmptyView;
    private LinearLayout mInputTypeEmptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here, before onViewCreated, because the first request made there
        // depends on them.
        mSearchType = getArguments() != null ? getArguments().getInt("movie_classified_type", -1) : -1;
        mLabelString = getArguments() != null ? getArguments().getString("movie_classified_label_or_key", "")
                : "";

        View root = inflater.inflate(R.layout.fragment_classified_movie_list, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMovieListService = new MovieListService();
        mTicketService = new TicketService();
        mOffset = 0;

        mTotalCount = 0;
        mLabelTypeEmptyView = (LinearLayout) view.findViewById(R.id.view_empty_fragment_classified_movie_list);
        mInputTypeEmptyView = (LinearLayout) view.findViewById(R.id.view_empty_fragment_classified_movie_list_input);

        mPtrRefresh = (PtrRefresh) view.findViewById(R.id.ptr_refresh_fragment_classified_movie_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_classified_movie_list);
        mMovieListAdapter = new HitMovieListAdapter(getContext());
        mLayoutManager = new LinearLayoutManager(getActivity());

        // The fragment answers checkCanDoRefresh and onRefreshBegin for this frame.
        mPtrRefresh.setPtrHandler(this);
        mPtrRefresh.disableWhenHorizontalMove(true);

        mMovieListAdapter = new HitMovieListAdapter(getContext());
        mMovieListAdapter.setOnCommentButtonClickListener(this);
        mMovieListAdapter.setLoadMoreListener(this);
        mMovieListAdapter. setItemClickBackgoundEffectAble(false);
        // The footer is inflated without a parent; footText is kept so the load-more callbacks can
        // replace its text with the completion message.
        footView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_footer, null);
        footText = (TextView) footView.findViewById(R.id.tv_foot_text);
        mMovieListAdapter.setLoadView(footView);
        mMovieListAdapter.setItemClickListener(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mMovieListAdapter);

        // First request, made with mOffset at 0.
        getClassifiedMovieList();
    }

    /**
     * Sends the request matching the search type for the page starting at the current mOffset;
     * shared by first load, load-more and refresh.
     */
    private void getClassifiedMovieList() {
        switch (mSearchType) {
            case 1:
                getClassifiedMovieListByLabel(mSearchType, mLabelString);
                break;

            case 2:
                getClassifiedMovieListByLabel(mSearchType, mLabelString);
                break;
            case SEARCH_TYPE_BY_USER_INPUT:
                Log.d("TAG", "SEARCH_TYPE_BY_USER_INPUT");
                getMovieListByUserInput(mLabelString);
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the same argument keys as onCreateView, so type and text stay those the fragment
        // was created with.
        mSearchType = getArguments() != null ? getArguments().getInt("movie_classified_type", -1) : -1;
        mLabelString = getArguments() != null ? getArguments().getString("movie_classified_label_or_key", "")
                : "";
    }

    /**
     * Requests one page of label search results and, on success, fills the adapter and starts the
     * per-film follow-up requests.
     */
    private void getClassifiedMovieListByLabel(int type, String label) {
        final int requestOffset = mOffset;
        mMovieListService.searchMovieByTypeLabel(5, mOffset, DEFAULT_PAGE_SIZE, 2, type, label, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest msgRequest, MsgResponse msgResponse) {
                MovieListResp response = (MovieListResp) msgResponse;
                // Drops a stale page: if the request went out at offset 10 but a refresh has since
                // reset mOffset to 0, the old page would otherwise be written at the wrong
                // positions.
                if (requestOffset != mOffset) {
                    return;
                }

                // A total of 0 means no matches at all, so the empty view replaces the list.
                mTotalCount = response.getTotalCount().getValue();
                if (mTotalCount == 0) {
                    // 上拉刷新停止
                    mPtrRefresh.refreshComplete();
                    mLabelTypeEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.INVISIBLE);

                } else {
                    // Only the first page switches the list back on; later pages arrive while it
                    // is already visible.
                    if (mOffset == 0) {
                        mLabelTypeEmptyView.setVisibility(View.INVISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }

                    ArrayList<MovieList> movieLists = response.getList().getValue();
                    // The adapter receives the page together with its starting offset and page
                    // size.
                    mMovieListAdapter.addMoreNotifyByOffset(movieLists, mOffset, DEFAULT_PAGE_SIZE);
                    // 上拉刷新停止
                    mPtrRefresh.refreshComplete();

                    // Starts the ticket-info chain at index 0 of this page only; earlier pages
                    // were handled when they arrived.
                    getCityTicketsInfo(movieLists, 0);

                    // Each item's adapter index is mOffset plus its index in the page, e.g. offset
                    // 10 and i = 3 give 13; the film id is read back from the adapter at that
                    // index.
                    for (int i = 0; i < movieLists.size(); i++) {
                        int position = mOffset + i;
                        String filmID = mMovieListAdapter.getData().get(position).getFilmId().getValue();
                        getFriendsCommentCount(filmID, position);
                    }

                }
            }

            @Override
            public void onFail(int i, String s) {
                // 上拉刷新停止
                mPtrRefresh.refreshComplete();
                // A failed first page shows the empty view; a failed later page keeps the items
                // already loaded.
                if (mOffset == 0) {
                    mLabelTypeEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Keyword search, same flow as the label search, but it uses its own empty view and switches
     * the list on for every non-empty page, not only the first.
     */
    private void getMovieListByUserInput(String filmName){
        final int requestOffset = mOffset;
        mMovieListService.searchMovieByUserInput(mOffset, DEFAULT_PAGE_SIZE,
                2, filmName, new ResponseHandler() {
                    @Override
                    public void onSuccess(MsgRequest msgRequest, MsgResponse msgResponse) {
                        MovieListResp response = (MovieListResp) msgResponse;
                        if (requestOffset != mOffset) {
                            return;
                        }

                        mTotalCount = response.getTotalCount().getValue();
                        Log.d("TAG", "mTotalCount : " + mTotalCount);
                        if (mTotalCount == 0) {
                            // 上拉刷新停止
                            mPtrRefresh.refreshComplete();
                            mInputTypeEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        } else {

                            ArrayList<MovieList> movieLists = response.getList().getValue();
                            mInputTypeEmptyView.setVisibility(View.INVISIBLE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mMovieListAdapter.addMoreNotifyByOffset(movieLists, mOffset, DEFAULT_PAGE_SIZE);
                            // 上拉刷新停止
                            mPtrRefresh.refreshComplete();

                            getCityTicketsInfo(movieLists, 0);

                            for (int i = 0; i < movieLists.size(); i++) {
                                int position = mOffset + i;
                                String filmID = mMovieListAdapter.getData().get(position).getFilmId().getValue();
                                getFriendsCommentCount(filmID, position);
                            }
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {

                        // 上拉刷新停止
                        mPtrRefresh.refreshComplete();
                        if (mOffset == 0) {
                            mInputTypeEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.INVISIBLE);
                        }

                    }
                });

    }

    /**
     * Requests ticket channel info for movieLists[position], then recurses with position + 1 from
     * both callbacks, so only one request is in flight and the chain ends once position reaches
     * the list size: 3 films give requests for 0, 1 and 2, and the call with 3 does nothing.
     */
    private void getCityTicketsInfo(final List<MovieList> movieLists, final int position) {
        if (position < movieLists.size()) {
            final String mCityCode = UserInfoUtils.getCityCode(getContext());
            final String mFilmId = movieLists.get(position).getFilmId().getValue();
            mTicketService.getCityTicketsInfoReq(mFilmId, mCityCode, new ResponseHandler() {
                @Override
                public void onSuccess(MsgRequest msgRequest, MsgResponse msgResponse) {
                    // The matching adapter item is found by film id rather than by position; only
                    // the first match is updated because of the break.
                    if (msgResponse != null && msgResponse instanceof GetCityTicketsInfoResp) {
                        GetCityTicketsInfoResp mGetCityTicketsInfoResp = (GetCityTicketsInfoResp) msgResponse;
                        Log.d("mQueryFilmExternalResp","mCityCode"+mCityCode+" "+mGetCityTicketsInfoResp.getFilmId().getValue()+" filmName= "+movieLists.get(position).getFilmId().getValue()+" ChannelId= "+mGetCityTicketsInfoResp.getChannelId().getValue());
                        for (int i = 0;i<mMovieListAdapter.getData().size();i++) {
                            MovieList mMovieList = mMovieListAdapter.getData().get(i);
                            if (mMovieList.getFilmId().getValue().equals(mFilmId)) {
                                Log.d("mHitMovieListAdapter",mMovieListAdapter.getData().get(i).getFilmName() +" ChannelId= "+mGetCityTicketsInfoResp.getChannelId().getValue());
                                // The channel id from the response is stored in the item's
                                // isBuyful field, and the list is redrawn.
                                mMovieListAdapter.getData().get(i).getIsBuyful().setValue(mGetCityTicketsInfoResp.getChannelId().getValue());
                                refreshVisAdapter();
                                break;
                            }
                        }


                    }

                    // The chain continues even when the response is not of the expected type.
                    getCityTicketsInfo(movieLists, (position + 1));
                }

                @Override
                public void onFail(int i, String s) {
                    getCityTicketsInfo(movieLists, (position + 1));
                }
            });
        }
    }

    /**
     * Requests a film's friend comment count and writes it into the adapter item at the given
     * index.
     */
    private void getFriendsCommentCount(String filmId, final int position) {
        mMovieListService.getMovieFriendCommentCount(filmId, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest msgRequest, MsgResponse msgResponse) {
                CommentListResp response = (CommentListResp) msgResponse;
                int commentsCount = response.getFriendNum().getValue();

                // The write is skipped when the adapter holds position or fewer items; the redraw
                // below happens either way.
                if (mMovieListAdapter.getData() != null && mMovieListAdapter.getData().size() > position) {
                    mMovieListAdapter.getData().get(position).getCommentFriendNum().setValue(commentsCount);
                }

                refreshVisAdapter();
            }

            // A failure leaves the item's friend count unchanged.
            @Override
            public void onFail(int i, String s) {
            }
        });
    }

    /**
     * 无状态变化刷新adapter
     */
    public void refreshVisAdapter() {
        // A full redraw, since the patched fields are not tracked by position.
        mMovieListAdapter.notifyDataSetChanged();
    }

    /**
     * 列表项点击回调 进入电影详情页
     * @param parent The RecyclerView where the click happened
     * @param viewHolder  The ViewHolder of the Item being clicked
     * @param itemData The itemData of the Item being clicked
     * @param position The position in itemData of the Item being clicked
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<MovieList> viewHolder, MovieList itemData, int position) {
        /**
         * 统计搜索影片详情页入口点击
         */
        MtaHelper.traceEvent("Movie_search_filmInfo");
        // Opens the detail screen with the film's name and id as extras, then stores the film with
        // the current time as a search-history entry.
        Intent intent = new Intent(getActivity(), MovieDetailActivity.class);
        intent.putExtra("film_name", itemData.getFilmName().getValue());
        intent.putExtra("film_id", itemData.getFilmId().getValue());
        startActivity(intent);
        MovieSearchHistoryBean historyBean = new MovieSearchHistoryBean();
        historyBean.setFilmName(itemData.getFilmName().getValue());
        historyBean.setFilmId(itemData.getFilmId().getValue());
        historyBean.setSearchTime(System.currentTimeMillis());
        SearchHistoryDao historyDao = new SearchHistoryDao();
        historyDao.saveSearchHistory(historyBean, false);
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Requests another page while the total exceeds mOffset; e.g. total 25, mOffset 0 and 10
        // items held moves mOffset to 10. When mOffset equals the total, the footer shows the
        // completion text instead.
        if (mTotalCount>mOffset) {
            Log.d(TAG,"mToTalCount : "+mTotalCount+"      mOffset: "+mOffset);
            // The new offset is the number of items actually held, so a page shorter than
            // DEFAULT_PAGE_SIZE advances it only by what arrived.
            mOffset = mMovieListAdapter.getData().size();
            getClassifiedMovieList();
        } else if (mTotalCount==mOffset) {
            footText.setText(mTotalCount+"条内容已全部加载完成");
        }
    }

    /**
     * Nothing to do here; the first page is requested from onViewCreated.
     */
    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View footerView) {

    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View footerView) {
        // Shows the total count with the all-loaded message in the footer.
        footText.setText(mTotalCount+"条内容已全部加载完成");
        Log.d(TAG,"onRecyclerLastPage");
    }

    /**
     * Pull-to-refresh is allowed only when the list has no children or its first attached child
     * sits flush with the top.
     */
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // 刷新最上面判定
        return mRecyclerView.getChildCount() == 0 || mRecyclerView.getChildAt(0).getTop() == 0;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // Resetting mOffset requests the first page again and makes pending later-page responses
        // fail the stale check.
        mOffset = 0;
        getClassifiedMovieList();
    }

    /**
     * 销毁fragment
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onCommentButtonClick(HitMovieListAdapter.ViewHolder holder, final int position, final MovieList itemData, int viewType) {
        String filmId = itemData.getFilmId().getValue();
        mTicketService.queryFilmExternal(filmId,new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest msgRequest, MsgResponse msgResponse) {
            if (msgResponse != null && msgResponse instanceof QueryFilmExternalResp) {
                QueryFilmExternalResp mQueryFilmExternalResp = (QueryFilmExternalResp) msgResponse;
                String mGewaraFilmId = mQueryFilmExternalResp.getGewaraId().getValue();
                TicketIntent.startTicketWebView(ClassifiedMovieListFragment.this.getContext(),mGewaraFilmId,itemData.getFilmName().getValue(),mQueryFilmExternalResp.getTimestamp().getValue());
            }
            }
            @Override
            public void onFail(int i, String s) {

            }
        });
    }
}
