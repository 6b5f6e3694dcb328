/*
 * Shows a paged, pull-to-refresh list of films for one category, taken from the fragment arguments
 * together with a city code. Pages of DEFAULT_PAGE_SIZE are requested from mOffset. Each reply is
 * added to the adapter by offset, and then two kinds of follow-up requests patch the loaded items
 * in place and redraw the list. For the "热映" category, ticket info is fetched one film after
 * another. For every category, friend comment counts are fetched per row. Load-more moves mOffset
 * forward while mTotalCount says more remain, pull-to-refresh resets it to 0, and a city change
 * reruns the ticket pass over everything already loaded.
 */
package com.tencent.wyp.fragment.hitmovie;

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

import com.tencent.common.utils.NoDoubleClickUtils;
import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.ticket.TicketIntent;
import com.tencent.wyp.adapter.hotmovie.HitMovieListAdapter;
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
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.recycler.PtrRefresh;

import java.util.ArrayList;
import java.util.List;

public class HitMovieListFragment extends BaseFragment implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        PtrHandler, OnRecyclerItemClickListener<MovieList>, View.OnClickListener, HitMovieListAdapter.OnCommentButtonClickListener {

    private static final String TAG = "HitMovieListFragment";
    /**
     * Argument key for the category; only "热映" and "待映" produce list requests, request parameters
     * and page-tracking names.
     */
    public static final String CATEGORY_ID = "categoryId";
    private static final int DEFAULT_PAGE_SIZE = 10;

    private PtrRefresh mPtrRefresh;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private HitMovieListAdapter mHitMovieListAdapter;
    private MovieListService mMovieListService;

    /**
     * Empty until onCreateView reads the arguments; an empty or unknown value makes
     * getMovieListData send nothing.
     */
    private String categoryId = "";
    /**
     * Index of the first item the next list request asks for; 0 marks a first load or refresh,
     * which decides whether the loading view is hidden on success and the empty layout is shown on
     * failure.
     */
    private int mOffset = 0;
    /**
     * Total reported by the latest list reply; load-more compares it with mOffset.
     */
    private int mTotalCount = 0;
    private LinearLayout mFootLayout;
    private TextView mFootText;
    private LinearLayout mLoadingLayout;
    private RelativeLayout mEmptyLayout;
    private TicketService mTicketService;
    /**
     * Set in onCreate so that setUserVisibleHint, which can be called before creation, does no
     * page tracking until then.
     */
    private boolean isCreated = false;
    /**
     * Sent with every ticket info request; setCityCode replaces it.
     */
    private String mCityCode = "";

    public static final String CITY_CODE_KEY = "code_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here because initView, run from onViewCreated afterwards, uses categoryId to hide
        // the comment button and to pick the first request.
        categoryId = getArguments() != null ? getArguments().getString(CATEGORY_ID, "") : "";
        mCityCode = getArguments() != null ? getArguments().getString(CITY_CODE_KEY, "") : "";

        return inflater.inflate(R.layout.fragment_hit_movie_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The services must exist before initView, since initView ends by sending the first list
        // request.
        mMovieListService = new MovieListService();
        mTicketService = new TicketService();
        initView(view);
    }

    /**
     * Stores the new code; a different code reruns the ticket pass from index 0 over the adapter's
     * live list, but only when items are loaded, so passing the same code twice makes the second
     * call only store it.
     */
    public void setCityCode(String cityCode) {
        Log.d("this,mCityCode", "mCityCode= " + cityCode);
        boolean cityChanged = !mCityCode.equals(cityCode);
        mCityCode = cityCode;
        if (cityChanged) {
            if (mHitMovieListAdapter != null && mHitMovieListAdapter.getData().size() > 0) {
                Log.d("mCityCode", "mCityCode= " + cityCode);
                getCityTicketsInfo(mHitMovieListAdapter.getData(), 0);
            }
        }

    }

    /**
     * Example with 25 films in total: after the first page, mOffset is 0 and the adapter holds 10,
     * so mOffset becomes 10 and the next page is asked for; later 20, then 25, and that last call
     * also matches the check below.
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {

        if (mTotalCount > mOffset) {
            Log.d(TAG, "mToTalCount : " + mTotalCount + "      mOffset: " + mOffset);
            // Taking the offset from the loaded count rather than adding the page size keeps a
            // short page from leaving a gap.
            mOffset = mHitMovieListAdapter.getData().size();
            getMovieListData();
        }

        // Checked after the update, so the call that raises mOffset to mTotalCount also switches
        // the footer to the end text and hides its spinner.
        if (mTotalCount == mOffset) {
            mFootText.setText("没有更多" + categoryId + "电影了，搜一搜发现更多");
            mFootLayout.findViewById(R.id.iv_footer_loading).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {

    }

    /**
     * Same end-of-list footer text as above, but reached through the adapter's own last-page
     * callback and applied to the footer view it passes.
     */
    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {
        mFootText.setText("没有更多" + categoryId + "电影了，搜一搜发现更多");
        footerView.findViewById(R.id.iv_footer_loading).setVisibility(View.INVISIBLE);
    }

    /**
     * While the empty layout shows, a pull refreshes from anywhere; otherwise only when the first
     * row is at position 0 and flush with the top, so a pull mid-list scrolls instead.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mEmptyLayout.getVisibility() == View.VISIBLE) {
            return true;
        }

        int position = mLayoutManager.findFirstVisibleItemPosition();
        return position == 0 && mRecyclerView.getChildAt(0).getTop() == 0;
    }

    /**
     * Resetting mOffset before the request makes the reply land from position 0 and makes any page
     * reply still in flight for an older offset be dropped.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mOffset = 0;
        getMovieListData();
        mFootText.setText(R.string.loading);
    }

    /**
     * Logs a category event, then opens the detail screen with the row's fields; the friend count
     * and buy flag are cast to int, and both can carry values patched in by the follow-up
     * requests.
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<MovieList> baseRecyclerViewHolder, MovieList itemData, int position) {
        if (categoryId.equals("热映")){
            MtaHelper.traceEvent("Hot_movie_selectCell");
        }else if (categoryId.equals("待映")){
            MtaHelper.traceEvent("Near_select_Cell");
        }
        Intent intent = new Intent(getActivity(), MovieDetailActivity.class);
        intent.putExtra("film_name",itemData.getFilmName().getValue());
        intent.putExtra("film_id",itemData.getFilmId().getValue());
        intent.putExtra("film_score",itemData.getScore().getValue());
        intent.putExtra("friend_comment_count",(int)itemData.getCommentFriendNum().getValue());
        intent.putExtra("critic_comment_count",itemData.getCommentNum().getValue());
        intent.putExtra("film_poster_url",itemData.getFilmCover().getValue());
        intent.putExtra("film_buyful",(int)itemData.getIsBuyful().getValue());
        startActivity(intent);
    }

    @Override
    public void onCommentButtonClick(HitMovieListAdapter.ViewHolder baseRecyclerViewHolder, int position, final MovieList elem, int buttonType) {
        // The event is traced before the checks below, so it is logged even when the click then
        // does nothing.
        if (categoryId.equals("热映")){
            MtaHelper.traceEvent("Hot_movie_publish");
        }

        // A buy flag of 0 ignores the click; the ticket pass may have overwritten this flag with a
        // non-zero channel id.
        if (elem.getIsBuyful().getValue() == 0) {
            return;
        }

        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // The film id is exchanged for an external id, and the ticket web view opens with that id,
        // the film name and the reply's timestamp; a failed query does nothing.
        String filId = elem.getFilmId().getValue();
        mTicketService.queryFilmExternal(filId, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                if (respMsg != null && respMsg instanceof QueryFilmExternalResp) {
                    QueryFilmExternalResp mQueryFilmExternalResp = (QueryFilmExternalResp) respMsg;
                    String mGewaraFilmId = mQueryFilmExternalResp.getGewaraId().getValue();
                    TicketIntent.startTicketWebView(getContext(),mGewaraFilmId,elem.getFilmName().getValue(),
                            mQueryFilmExternalResp.getTimestamp().getValue());
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {


            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sets up the views, the refresh handler, the adapter with its listeners and footer, and only
     * then sends the first request, because the reply handlers use all of these fields.
     */
    private void initView(View view) {
        mLoadingLayout = (LinearLayout) view.findViewById(R.id.loading_view);
        mEmptyLayout = (RelativeLayout) view.findViewById(R.id.layout_no_network);
        mEmptyLayout.setVisibility(View.GONE);

        mPtrRefresh = (PtrRefresh) view.findViewById(R.id.ptr_refresh);
        mPtrRefresh.setPtrHandler(this);
        mPtrRefresh.disableWhenHorizontalMove(true);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_hit_movie_list);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mHitMovieListAdapter = new HitMovieListAdapter(getContext());
        mHitMovieListAdapter.setItemClickBackgoundEffectAble(false);
        mHitMovieListAdapter.setItemClickListener(this);
        // Films in the "待映" category show no comment button.
        if(categoryId.equals("待映")){
            mHitMovieListAdapter.setBtCommentVis(false);
        }
        mHitMovieListAdapter.setOnCommentButtonClickListener(this);
        mHitMovieListAdapter.setLoadMoreListener(this);

        // The footer is inflated with no parent and handed to the adapter as its load view;
        // mFootText is kept so load-more and refresh can rewrite it.
        mFootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_footer, null);
        mFootLayout.findViewById(R.id.marginbottomview).setVisibility(View.VISIBLE);
        mFootText = (TextView) mFootLayout.findViewById(R.id.tv_foot_text);
        mHitMovieListAdapter.setLoadView(mFootLayout);
        mRecyclerView.setAdapter(mHitMovieListAdapter);

        getMovieListData();
    }

    /**
     * Maps the category to a film state and order type: "热映" gives (0, 2), "待映" gives (1, 1); any
     * other value sends nothing, so the loading view stays visible.
     */
    private void getMovieListData() {
        if (categoryId != null) {

            if (categoryId.equals("热映")) {
                getMovieListData(0, 2);

            } else if (categoryId.equals("待映")) {
                getMovieListData(1, 1);

            }
        }
    }

    private void getMovieListData(int filmState, int orderType) {
        // The offset at send time is captured so the reply can be matched against the current
        // mOffset.
        final int requestOffset = mOffset;
        mMovieListService.getMovieList(filmState, mOffset, DEFAULT_PAGE_SIZE, "Frelease", orderType, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                // A reply for an offset that is no longer current (a refresh or another page was
                // asked for after it) is dropped.
                if (requestOffset != mOffset) {
                    return;
                }
                // Only a first-page reply removes the full-screen loading view.
                if (mOffset == 0) {
                    hideLoadView();
                }
                mEmptyLayout.setVisibility(View.GONE);
                MovieListResp resp = (MovieListResp) respMsg;
                // Each reply overwrites the total, so a refresh picks up a changed count.
                mTotalCount = resp.getTotalCount().getValue();
                ArrayList<MovieList> movieList = resp.getList().getValue();
                mHitMovieListAdapter.addMoreNotifyByOffset(movieList, mOffset, movieList.size());
                mPtrRefresh.refreshComplete();


                // The ticket pass covers only the films in this reply, starting at index 0 of that
                // page.
                getCityTicketsInfo(movieList, 0);
                for (int i = 0; i < movieList.size(); i++) {
                    // Each new film sits at mOffset + i in the adapter's list, e.g. offset 10 and
                    // i 3 give 13; its id is read back from there for the count request.
                    int position = mOffset + i;
                    String filmID = mHitMovieListAdapter.getData().get(position).getFilmId().getValue();
                    getFriendsCommentCount(filmID, position);
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // A failed first page shows the empty layout, which also lets checkCanDoRefresh
                // allow a pull from anywhere; a failed later page only ends the refresh animation.
                if (mOffset == 0) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    hideLoadView();
                }
                mPtrRefresh.refreshComplete();
            }
        });
    }

    // Queries ticket info one film at a time; the next film is requested once the current answer arrives.
    private void getCityTicketsInfo(final List<MovieList> movieList, final int position) {
        // Ends the chain after the last film, or at once outside the "热映" category; each call to
        // setCityCode or each page reply starts its own chain.
        if (!categoryId.equals("热映") || position >= movieList.size()) {
            return;
        }

        // The id is kept so the reply is matched by film id across the adapter's list, not by
        // position, since the list can change before the reply arrives.
        final String mFilmId = movieList.get(position).getFilmId().getValue();
        mTicketService.getCityTicketsInfoReq(mFilmId, mCityCode, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                if (respMsg != null && respMsg instanceof GetCityTicketsInfoResp) {
                    GetCityTicketsInfoResp mQueryFilmExternalResp = (GetCityTicketsInfoResp) respMsg;

                    Log.d("mQueryFilmExternalResp", "mCityCode" + mCityCode + " " + mQueryFilmExternalResp.getFilmId().getValue() + " filmName= " + movieList.get(position).getFilmId().getValue() + " ChannelId= " + mQueryFilmExternalResp.getChannelId().getValue());
                    // A zero channel id leaves the item untouched; a non-zero one is written into
                    // the buy flag of the first adapter item with this id, followed by a redraw.
                    if (mQueryFilmExternalResp.getChannelId().getValue() != 0) {
                        for (int i = 0; i < mHitMovieListAdapter.getData().size(); i++){
                            MovieList cityFilm = mHitMovieListAdapter.getData().get(i);
                            if(cityFilm.getFilmId().getValue().equals(mFilmId)){
                                Log.d("mHitMovieListAdapter", mHitMovieListAdapter.getData().get(i).getFilmName() + " ChannelId= " + mQueryFilmExternalResp.getChannelId().getValue());
                                mHitMovieListAdapter.getData().get(i).getIsBuyful().setValue(mQueryFilmExternalResp.getChannelId().getValue());
                                refreshListData();
                                break;
                            }
                        }
                    }


                }
                // The next film is requested after every reply, matched or not, and onFail does
                // the same, so one failure does not stop the rest.
                getCityTicketsInfo(movieList, position + 1);
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                getCityTicketsInfo(movieList, position + 1);
            }
        });
    }


    /**
     * Writes the friend count into the adapter item at the captured position and redraws; the size
     * check skips the write when the list has since become shorter.
     */
    private void getFriendsCommentCount(String filmID, final int position) {
        mMovieListService.getMovieFriendCommentCount(filmID, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                CommentListResp resp = (CommentListResp) respMsg;
                int commentCount = resp.getFriendNum().getValue();
                if (position < mHitMovieListAdapter.getData().size()) {
                    mHitMovieListAdapter.getData().get(position).getCommentFriendNum().setValue(commentCount);
                    refreshListData();
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {

            }
        });
    }

    /**
     * Redraws the whole list; it runs once for each patched item.
     */
    private void refreshListData() {
        mHitMovieListAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until the view has been created and mRecyclerView is set.
     */
    public void scrollToFirstPosition() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    private void hideLoadView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the page tracking named after the category; other categories are not tracked.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {

            if (categoryId.equals("热映")) {
                StatService.trackBeginPage(getActivity(), "HotMovie");
            }else if (categoryId.equals("待映")){
                StatService.trackBeginPage(getActivity(), "NearingShown");
            }
        }
    }

    /**
     * Ends the tracking that onResume began, under the same category names.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            if (categoryId.equals("热映")) {
                StatService.trackEndPage(getActivity(), "HotMovie");
            }else if (categoryId.equals("待映")){
                StatService.trackEndPage(getActivity(), "NearingShown");
            }
        }
    }

    /**
     * Begins tracking when the page becomes visible and ends it when hidden, in addition to the
     * onResume and onPause calls.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isCreated) {
            return;
        }

        if (isVisibleToUser) {
            if (getActivity() != null) {
                if (categoryId.equals("热映")) {
                    StatService.trackBeginPage(getActivity(), "HotMovie");
                }else if (categoryId.equals("待映")){
                    StatService.trackBeginPage(getActivity(), "NearingShown");
                }
            }
        } else {
            if (getActivity() != null) {
                if (categoryId.equals("热映")) {
                    StatService.trackEndPage(getActivity(), "HotMovie");
                }else if (categoryId.equals("待映")){
                    StatService.trackEndPage(getActivity(), "NearingShown");
                }
            }
        }
    }
}
