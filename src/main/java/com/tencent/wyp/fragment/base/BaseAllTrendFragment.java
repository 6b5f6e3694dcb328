/*
 * Loads a paged feed of trend and comment rows into a RecyclerView, combining rows cached by
 * DynamicDBController with rows fetched through TrendsServices. getTrends resets the paging state
 * and shows cached pinned rows. Then, depending on mType, it fetches pinned comments, the film's
 * total comment count or the newest page. Each fetched row is filled one at a time with comment
 * details and, where it has a music id, with music info, a music comment count and a film cover.
 * The callbacks share mOffset, mHideTrendsSize, allCommentCount and mFriendsTrendAdapter, and the
 * first page decides whether initAdapter or setNoNetWorkView rebuilds the adapter as an empty,
 * no-network or list view. mRecyclerView and mLayoutManager are read but never assigned here, so
 * they must be set, the latter to a LinearLayoutManager, before data arrives.
 */
package com.tencent.wyp.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.activity.trends.ShowImageActivity;
import com.tencent.wyp.activity.trends.ThumbsActivity;
import com.tencent.wyp.activity.trends.TrendsItemClick;
import com.tencent.wyp.activity.trends.TrendsMsgActivity;
import com.tencent.wyp.adapter.trends.AnimalsHeadersAdapter;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.trends.DynamicDBController;
import com.tencent.wyp.global.ErrorCodeConstants;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.Comment;
import com.tencent.wyp.protocol.field.FriendTrends;
import com.tencent.wyp.protocol.field.WondfulComment;
import com.tencent.wyp.protocol.msg.CommentListResp;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.FilmCoverResp;
import com.tencent.wyp.protocol.msg.FriendTrendsResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.protocol.msg.MusicInfoResp;
import com.tencent.wyp.protocol.msg.WondfulCommentResp;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.TrendsItemClickListener;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.base.trends.GuanggaoUtil;
import com.tencent.wyp.utils.dialog.DeleteCommentDialog;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own load-more listener, as the click listener for the empty view's button, and as
 * the item listener of every adapter it builds.
 */
public abstract class BaseAllTrendFragment extends BaseFragment implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, View.OnClickListener, TrendsItemClickListener {
    /**
     * Read by initAdapter and setNoNetWorkView but never assigned in this class; a subclass must
     * set it before the first adapter is built.
     */
    public RecyclerView mRecyclerView;
    /**
     * Cast to LinearLayoutManager by refreshVisAdapter, so any other manager type fails there.
     */
    public RecyclerView.LayoutManager mLayoutManager;
    private View mFootView;
    /**
     * Replaced rather than reused by initAdapter and setNoNetWorkView; it stays null until cached
     * rows or the first page arrive, which is why many callbacks check it before creating one.
     */
    public AnimalsHeadersAdapter mFriendsTrendAdapter;
    public DynamicDBController dynamicDBController;
    public TrendsServices mTrendsServices;
    private Context mContext;
    /**
     * Page size for every request and for the load-more arithmetic in onRecyclerLoadMore and
     * getTrendsCommentList.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    /**
     * Selects the feed; 2 and 6 are the values with their own branches, and 6 is the film-comment
     * feed. Set by initData.
     */
    private int mType = 6;
    /**
     * Number of pinned rows at the head of the adapter data; offsets for the regular list are
     * measured after them.
     */
    public int mHideTrendsSize = 5;
    private int mCommentType = 0;
    private int mRoleType = 1;
    /**
     * Passed to the pinned-comment request and to the adapter built by setNoNetWorkView, while
     * initAdapter passes mType instead.
     */
    private int mTrendsType = 1;
    /**
     * Offset of the pinned page; the callbacks treat 0 as the first pinned page, which clears
     * cached pinned rows and rebuilds the pinned list.
     */
    private int mHideOffset = 0;
    /**
     * Count of regular rows already requested, not counting pinned rows; reset by getTrends and
     * recomputed by onRecyclerLoadMore.
     */
    private int mOffset = 0;
    private int mScene = 1;
    private View loading_view;
    /**
     * Pinned rows kept after their details were filled, so the first regular page can be appended
     * to them and handed over as one list.
     */
    private List<TrendsBean> mHideTrendsList;
    private String mFilmId;
    /**
     * Total film comments set by getMovieCommentCount; it stays 0 unless the type-6 branch ran,
     * and it bounds load-more and the empty-page skip.
     */
    private int allCommentCount = 0;
    /**
     * Kept, together with the touch listener below, so initAdapter can remove the previous pair
     * before adding new ones.
     */
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    private StickyRecyclerHeadersTouchListener mHeadersTouchListener;

    /**
     * Creates the service and the DB controller once; every load path below uses them, so none may
     * run before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mTrendsServices = new TrendsServices();
        dynamicDBController = new DynamicDBController();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Looks up the optional loading view; findViewById yields null when the layout lacks it, which
     * hideLoadView allows for.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading_view = getView().findViewById(R.id.loading_view);
    }

    /**
     * Called by several first-page callbacks; it does nothing when no loading view was found.
     */
    public void hideLoadView() {
        if (loading_view != null) loading_view.setVisibility(View.GONE);
    }

    /**
     * Must be called before getTrends, since mType picks the load path and mFilmId scopes both the
     * requests and the cached rows.
     */
    public void initData(int type, int trendsType, int commentType, String filmId) {
        mType = type;
        mTrendsType = trendsType;
        mCommentType = commentType;
        mFilmId = filmId;
    }

    /**
     * Resets paging to the first page, then asks the DB for cached pinned rows before any network
     * request is made.
     */
    public void getTrends() {
        mHideOffset = 0;
        mHideTrendsSize = 0;
        mOffset = 0;
        getDBData();
        // Type 2 starts with pinned comments, and that callback requests the newest page itself;
        // the last branch goes straight to getNewTrends, which acts only for types 2 and 6.
        if (mType == 2) {
            getWondfulComment(mHideOffset);//精彩评论
        } else if (mType == 6) {//电影详情世界页面，先获取电影全部评论数量，若大于20条，则调用上头接口，若小于20条则调用评论列表接口。
            getMovieCommentCount(mFilmId);///获取电影全部评论数量
        } else {
            getNewTrends();
        }
    }


    /**
     * The DB callback reports the cached pinned row count as its result code and the rows as its
     * data; when there are any, an adapter with a loading footer is created if needed and the rows
     * are placed from position 0.
     */
    private void getDBData() {
        dynamicDBController.loadHideDynamicList(mType, mFilmId, new DbCallback() {
            @Override
            public void onResult(CallbackModel callbackModel) {
                mHideTrendsSize = callbackModel.getResultCode();
                if (mHideTrendsSize > 0) {
                    if (mFriendsTrendAdapter == null) initAdapter(false, true);
                    ArrayList<TrendsBean> mTrendsBeanList = (ArrayList<TrendsBean>) callbackModel.getResultData();
                    mFriendsTrendAdapter.setHideTrendsSize(mHideTrendsSize);
                    mFriendsTrendAdapter.addMoreNotifyByOffset(mTrendsBeanList, 0, mHideTrendsSize);
                }
            }
        });

    }

    /**
     * 获取电影全部评论数量
     */
    private void getMovieCommentCount(final String mFilmId) {
        // Only the response's total count is used, to choose the path. 0 shows the empty view, 20
        // or more fetches pinned comments first, and anything else, like a failed request, loads
        // the newest comments directly. For example, 25 comments take the pinned path and 12 do
        // not.
        mTrendsServices.getMovieTotalCommentCount(mFilmId, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                CommentListResp resp = (CommentListResp) respMsg;
                allCommentCount = resp.getTotalCount().getValue();
                if (allCommentCount == 0) {
                    initAdapter(true, false);
                    refreshComplete();
                    hideLoadView();
                } else if (allCommentCount >= 20) {
                    getWondfulComment(mHideOffset);
                } else {
                    getNewTrends();
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                getNewTrends();
            }
        });
    }

    /**
     * 获取精彩（置顶）评论
     */
    private void getWondfulComment(final int mOffset) {
        // The parameter shadows the mOffset field and is the pinned page offset sent to the
        // server; the callbacks read the mHideOffset field instead.
        mTrendsServices.getWondfulComment(mCommentType, mRoleType, mTrendsType, mOffset, DEFAULT_PAGE_SIZE, mFilmId, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                WondfulCommentResp mWondfulCommentResp = (WondfulCommentResp) respMsg;
                // The pinned count becomes the size of this response, replacing the cached count
                // that getDBData set.
                mHideTrendsSize = mWondfulCommentResp.getList().getValue().size();
                if (mHideOffset == 0) {
                    // On the first pinned page the DB controller is told to delete the cached
                    // pinned rows for this type; fresh ones are saved again row by row in
                    // getHideTrendsCommentList.
                    dynamicDBController.deleteHideDynamicByType(mType);
                    hideLoadView();
                    // A footer is added only when there are pinned rows; an existing adapter just
                    // learns the new pinned count.
                    if (mFriendsTrendAdapter == null) {
                        if (mHideTrendsSize > 0) {
                            initAdapter(false, true);
                        } else {
                            initAdapter(true, false);
                        }
                    } else {
                        mFriendsTrendAdapter.setHideTrendsSize(mHideTrendsSize);
                    }
                }

                ArrayList<WondfulComment> mWondfulCommentList = mWondfulCommentResp.getList().getValue();
                List<TrendsBean> newTrendsBeanList = new ArrayList<TrendsBean>();
                for (WondfulComment mWondfulComment : mWondfulCommentList) {
                    TrendsBean mTrendsBean = new TrendsBean(mWondfulComment);
                    newTrendsBeanList.add(mTrendsBean);
                }
                // Detail filling of the pinned rows and the request for the newest page start
                // together without waiting for each other, so either may reach the adapter first.
                getHideTrendsCommentList(mHideOffset, 0, newTrendsBeanList);
                getNewTrends();
                refreshComplete();
            }
            @Override
            public void onFail(int errCode, String errInfo) {
                // On failure no newest page is requested; the no-network view replaces the list
                // only when nothing was shown yet.
                Log.d("errCode", "errCode= " + errCode);
                if (mHideOffset == 0) hideLoadView();
                if (mHideOffset == 0 && mFriendsTrendAdapter == null) {
                    setNoNetWorkView();
                }
                refreshComplete();
            }
        });
    }


    /**
     * Each branch first adds a cached page from the DB at the current offset, then asks the server
     * for the same page; other types load nothing.
     */
    private void getNewTrends() {
        switch (mType) {
            case 2:
                getAllNewTrendsByDB("", DEFAULT_PAGE_SIZE, mOffset);
                getAllNewTrends();
                break;
            case 6:
                getAllNewTrendsByDB(mFilmId, DEFAULT_PAGE_SIZE, mOffset);
                getFilmNewTrends();
                break;
            default:
                break;
        }
    }

    /**
     * 获取电影详情最近评论列表
     */
    private void getFilmNewTrends() {
        // Asks for DEFAULT_PAGE_SIZE film comments starting at mOffset; the adapter is created
        // here if no earlier step made one, using the empty view when the film has no comments.
        mTrendsServices.getFilmCommentList(mOffset, DEFAULT_PAGE_SIZE, mFilmId, "", 1, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                CommentListResp commentListResp = (CommentListResp) respMsg;
                ArrayList<Comment> mCommentList = commentListResp.getList().getValue();
                List<TrendsBean> newTrendsBeanList = new ArrayList<TrendsBean>();
                for (Comment mWondfulComment : mCommentList) {
                    TrendsBean mTrendsBean = new TrendsBean(mWondfulComment);
                    newTrendsBeanList.add(mTrendsBean);
                }
                int TotalCount = commentListResp.getTotalCount().getValue();
                if (mOffset == 0) hideLoadView();

                if (mFriendsTrendAdapter == null) {
                    if (TotalCount > 0) {
                        initAdapter(false, true);
                    } else {
                        initAdapter(true, false);
                    }
                }
                refreshComplete();
                // The DB controller receives the time span this page covers: on the first page
                // only the last row's time, on later pages the last and first rows' times.
                if (mCommentList.size() > 0) {
                    if (mOffset == 0) {
                        dynamicDBController.deleteTrendsByendTime(mType, mCommentList.get(mCommentList.size() - 1).getTime().getValue());
                    } else {
                        dynamicDBController.deleteTrendsByTime(mType, mCommentList.get(mCommentList.size() - 1).getTime().getValue(), mCommentList.get(0).getTime().getValue());
                    }
                }
                // Rows are filled with details before they are added, while the has-more flag
                // below is set at once from the server's total. For example, a total of 12 at
                // offset 10 with 2 rows gives 12 <= 12, so the end footer is shown.
                getTrendsCommentList(mOffset, 0, newTrendsBeanList);
                if (TotalCount <= mOffset + mCommentList.size()) {
                    mFriendsTrendAdapter.setHaveMore(false);
                    mFriendsTrendAdapter.setFootView();
                } else {
                    mFriendsTrendAdapter.setHaveMore(true);
                }

            }

            @Override
            public void onFail(int errCode, String errInfo) {
                if (mOffset == 0) hideLoadView();
                if (mOffset == 0 && mFriendsTrendAdapter == null) {
                    setNoNetWorkView();
                }
                refreshComplete();
            }
        });
    }

    /**
     * Redraws from the first visible position up to but not including the last, each shifted by
     * one; with first 2 and last 5, positions 3, 4 and 5 are notified.
     */
    public void refreshVisAdapter() {
        int start = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
        int end = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        for (int i = start; i < end; i++) {
            mFriendsTrendAdapter.notifyItemChanged(i + 1);
        }
    }

    private void getAllNewTrends() {
        // Fetches the next page of trends for scene mScene at the current mOffset.
        mTrendsServices.getFriendTrends(mScene, mOffset, DEFAULT_PAGE_SIZE, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                FriendTrendsResp mFriendTrendsResp = (FriendTrendsResp) respMsg;
                ArrayList<FriendTrends> mFriendTrendsList = mFriendTrendsResp.getList().getValue();
                List<TrendsBean> newTrendsBeanList = new ArrayList<TrendsBean>();
                for (FriendTrends mFriendTrends : mFriendTrendsList) {
                    TrendsBean mTrendsBean = new TrendsBean(mFriendTrends);
                    newTrendsBeanList.add(mTrendsBean);
                }

                int TotalCount = mFriendTrendsResp.getTotalCount().getValue();
                // On the first page the empty view is used only when there are neither pinned rows
                // nor trends, and an adapter that exists but holds no rows is rebuilt with a
                // footer.
                if (mOffset == 0) {
                    hideLoadView();
                    if (mHideTrendsSize == 0 && TotalCount == 0) {
                        initAdapter(true, false);
                    } else if (mFriendsTrendAdapter != null && mFriendsTrendAdapter.getData().size() == 0) {
                        initAdapter(false, true);
                    }
                }
                refreshComplete();
                // Unlike the film feed, has-more compares the server total with a single page. A
                // total of 3 is under 5, so the end footer appears, while 5 or more keeps loading
                // enabled.
                if (TotalCount < DEFAULT_PAGE_SIZE) {
                    mFriendsTrendAdapter.setHaveMore(false);
                    mFriendsTrendAdapter.setFootView();
                    Log.d("getAllNewTrendsmHaveMore", mFriendsTrendAdapter.getData().size() + " " + mFriendTrendsResp.getTotalCount().getValue() + " " + mHideTrendsSize);
                } else {
                    mFriendsTrendAdapter.setHaveMore(true);
                }
                // Rows reach the adapter only after getTrendsCommentList has filled each one with
                // comment details.
                getTrendsCommentList(mOffset, 0, newTrendsBeanList);
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                if (mOffset == 0) hideLoadView();
                refreshComplete();
            }
        });
    }

    /**
     * The parameters shadow the fields. Cached rows are appended after the rows already in the
     * adapter, with DEFAULT_PAGE_SIZE as the count, and nothing happens when the DB returns null
     * or no rows.
     */
    private void getAllNewTrendsByDB(String mFilmId, int count, int mOffset) {
        dynamicDBController.loadDynamicList(mFilmId, mType, mOffset, count, new DbCallback<ArrayList<TrendsBean>>() {
            @Override
            public void onResult(CallbackModel<ArrayList<TrendsBean>> callbackModel) {
                if (callbackModel.getResultData() != null && callbackModel.getResultData().size() > 0) {
                    if (mFriendsTrendAdapter == null) initAdapter(false, true);
                    mFriendsTrendAdapter.addMoreNotifyByOffset(callbackModel.getResultData(), mFriendsTrendAdapter.getData().size(), DEFAULT_PAGE_SIZE);
                }
            }
        });
    }

    /**
     * Fills the pinned rows one at a time, recursing with index count until it reaches the list
     * size. The finished first page then becomes mHideTrendsList and is added from position 0,
     * while a later pinned page only redraws the visible rows.
     */
    private void getHideTrendsCommentList(final int mOffset, final int count, final List<TrendsBean> newTrendsBeanList) {
        if (count >= newTrendsBeanList.size()) {
            if (mOffset == 0) {
                if (newTrendsBeanList.size() > 0) {
                    mHideTrendsList = newTrendsBeanList;
                    mHideTrendsSize = mHideTrendsList.size();
                    mFriendsTrendAdapter.setHideTrendsSize(mHideTrendsSize);
                    mFriendsTrendAdapter.addMoreNotify(newTrendsBeanList, 0, newTrendsBeanList.size());
                }
            } else {
                refreshVisAdapter();
            }

        } else {
            // Each success saves the filled row as a cached pinned row and moves to the next index
            // before the optional music lookup, so music replies can arrive after the whole list
            // was added.
            mTrendsServices.getCommentDetails(newTrendsBeanList.get(count).getFilmId(), newTrendsBeanList.get(count).getCommentId(), new ResponseHandler() {
                @Override
                public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                    CommentResp mrespMsg = (CommentResp) respMsg;
                    TrendsBean.setTrendsBeanByCommentResp(newTrendsBeanList.get(count), mrespMsg);
                    dynamicDBController.saveHideDynamic(newTrendsBeanList.get(count), mType);
                    getHideTrendsCommentList(mOffset, count + 1, newTrendsBeanList);
                    if (!TextUtils.isEmpty(newTrendsBeanList.get(count).getMusicId())) {
                        mTrendsServices.getMovieInfo(newTrendsBeanList.get(count).getMusicId(), new ResponseHandler() {
                            @Override
                            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                                if (respMsg instanceof MusicInfoResp) {
                                    MusicInfoResp mrespMsg = (MusicInfoResp) respMsg;
                                    TrendsBean mTrendsBean = newTrendsBeanList.get(count);
                                    // A reply is applied only when its music id equals the bean's,
                                    // so it fills only the bean it was asked for. Music info must
                                    // be set before the comment-count call, which writes into it.
                                    if (mTrendsBean.getMusicId() == null || !mTrendsBean.getMusicId().equals(mrespMsg.getMusicid().getValue()))
                                        return;
                                    mTrendsBean.setMusicInfoBean(new MusicInfoBean(mrespMsg));
                                    getMusicCommentCount(mTrendsBean, count);
                                    getFilmCover(mTrendsBean, count);
                                    // Pinned rows are redrawn by their list index, while regular
                                    // rows are found by identity through refreshRow.
                                    refreshAdapter(count);
                                }
                            }
                            @Override
                            public void onFail(int errCode, String errInfo) {
                            }
                        });
                    }
                }
                @Override
                public void onFail(int errCode, String errInfo) {
                    Log.d("errCode", "errCode= " + errCode);
                    // A row whose details fail is dropped and the pinned count lowered. The same
                    // index is tried again because the next row has moved into it: with 5 rows and
                    // index 1 failing, 4 remain and index 1 now holds the former third row.
                    mHideTrendsSize--;
                    newTrendsBeanList.remove(count);
                    getHideTrendsCommentList(mOffset, count, newTrendsBeanList);
                }
            });
        }
    }


    /**
     * Fills each regular row with comment details through a recursive chain, then adds the whole
     * page at once; the page position comes from the mOffset field at the moment the last row
     * finishes.
     */
    private void getTrendsCommentList(final int mListOffset, final int count, final List<TrendsBean> newTrendsBeanList) {
        if (newTrendsBeanList != null && count >= newTrendsBeanList.size()) {
            // Regular rows come after the pinned ones, so the page position counts both. The page
            // added is the one after the rows already shown: with 3 pinned rows and mOffset 5,
            // pagemOffset is 8 and currentPage is 2, so the adapter appends instead of replacing.
            final int pagemOffset = mHideTrendsSize + mOffset;
            int currentPage = pagemOffset / DEFAULT_PAGE_SIZE + 1;
            Log.d("getCommentListcurrentPage", "currentPage = " + currentPage);
            // On the first regular page with pinned rows present, the new rows are appended to
            // mHideTrendsList and the whole list is handed over from page 0 with a count of at
            // least one page. 3 pinned plus 5 new gives 8; 2 pinned plus 2 new gives 5.
            if (pagemOffset == mHideTrendsSize && mHideTrendsSize > 0 && mHideTrendsList != null) {
                if (newTrendsBeanList != null) mHideTrendsList.addAll(newTrendsBeanList);
                mFriendsTrendAdapter.addMoreNotify(mHideTrendsList, 0, mHideTrendsList.size() > DEFAULT_PAGE_SIZE ? mHideTrendsList.size() : DEFAULT_PAGE_SIZE);
            } else {
                // A page that came back empty, for example because every row's details failed, is
                // skipped while the offset is still under the film's total: the offset moves on by
                // 5 and the next page is requested.
                if (newTrendsBeanList.size() == 0 && mOffset < allCommentCount) {
                    mOffset += DEFAULT_PAGE_SIZE;
                    getNewTrends();
                }
                mFriendsTrendAdapter.addMoreNotify(newTrendsBeanList, currentPage, newTrendsBeanList.size());
            }
            refreshComplete();
            refreshVisAdapter();
            // The page's time span goes to the DB controller, and then each row of this page is
            // saved for type mType.
            if (newTrendsBeanList.size() > 0) {
                if (mOffset == 0) {
                    dynamicDBController.deleteTrendsByendTime(mType, newTrendsBeanList.get(newTrendsBeanList.size() - 1).getTime());
                } else {
                    dynamicDBController.deleteTrendsByTime(mType, newTrendsBeanList.get(newTrendsBeanList.size() - 1).getTime(), newTrendsBeanList.get(0).getTime());
                }
            }
            for (TrendsBean mTrendsBean : newTrendsBeanList) {
                dynamicDBController.saveDynamic(mTrendsBean, mType);
            }
        } else {
            // The recursive call comes before the music lookup, so rows are added without waiting
            // for music, and refreshRow finds a row by identity once it is present.
            mTrendsServices.getCommentDetails(newTrendsBeanList.get(count).getFilmId(), newTrendsBeanList.get(count).getCommentId(), new ResponseHandler() {
                @Override
                public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                    CommentResp mrespMsg = (CommentResp) respMsg;
                    TrendsBean.setTrendsBeanByCommentResp(newTrendsBeanList.get(count), mrespMsg);
                    getTrendsCommentList(mOffset, count + 1, newTrendsBeanList);
                    if (!TextUtils.isEmpty(newTrendsBeanList.get(count).getMusicId())) {
                        mTrendsServices.getMovieInfo(newTrendsBeanList.get(count).getMusicId(), new ResponseHandler() {
                            @Override
                            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                                if (respMsg instanceof MusicInfoResp) {
                                    MusicInfoResp mrespMsg = (MusicInfoResp) respMsg;
                                    TrendsBean mTrendsBean = newTrendsBeanList.get(count);
                                    if (mTrendsBean.getMusicId() == null || !mTrendsBean.getMusicId().equals(mrespMsg.getMusicid().getValue()))
                                        return;
                                    mTrendsBean.setMusicInfoBean(new MusicInfoBean(mrespMsg));
                                    getMusicCommentCount(mTrendsBean, count);
                                    getFilmCover(mTrendsBean, count);
                                    refreshRow(mTrendsBean);
                                }
                            }
                            @Override
                            public void onFail(int errCode, String errInfo) {
                            }
                        });
                    }
                }
                @Override
                public void onFail(int errCode, String errInfo) {
                    Log.d("errCode", "errCode= " + errCode);
                    // A failed row is removed and the same index retried, since the following row
                    // now sits there; unlike the pinned path, no count is lowered here.
                    newTrendsBeanList.remove(count);
                    getTrendsCommentList(mOffset, count, newTrendsBeanList);
                }
            });
        }
    }

    /**
     * Stores the cover on the bean and redraws its row if the bean is already in the adapter.
     */
    private void getFilmCover(final TrendsBean mTrendsBean, final int position) {
        mTrendsServices.getFilmCover(mTrendsBean.getFilmId(), new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                FilmCoverResp mrespMsg = (FilmCoverResp) respMsg;
                mTrendsBean.setFilmCover(mrespMsg.getCover().getValue());
                refreshRow(mTrendsBean);
            }
            @Override
            public void onFail(int errCode, String errInfo) {

            }
        });
    }

    /**
     * Requests the music comments with the arguments 1 and 0 and uses only the total count. It
     * writes that count to the bean and to its music info, which the caller sets before this call.
     */
    private void getMusicCommentCount(final TrendsBean mTrendsBean, final int position) {
        mTrendsServices.getMusicComment(mTrendsBean.getFilmId(), mTrendsBean.getMusicId(), 1, 0, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                MusicCommentResp mrespMsg = (MusicCommentResp) respMsg;
                mTrendsBean.setMusicCommentCount(mrespMsg.getTotalCount().getValue());
                mTrendsBean.getMusicInfoBean().setCommentCount(mrespMsg.getTotalCount().getValue());
                refreshRow(mTrendsBean);
            }
            @Override
            public void onFail(int errCode, String errInfo) {
            }
        });
    }

    /**
     * Builds a fresh adapter whose only header is the no-network view, sized to the screen height
     * less UiHelper.dip2px(300). Unlike initAdapter, it uses mTrendsType and adds no sticky-header
     * decoration or scroll listener.
     */
    private void setNoNetWorkView() {
        mFriendsTrendAdapter = new AnimalsHeadersAdapter(getContext(), mTrendsType, this, mHideTrendsSize, this);
        View mHeadView = View.inflate(getContext(), R.layout.no_network_view, null);
        GuanggaoUtil.setGuanggao(mHeadView, getContext(), 1);
        RelativeLayout rl_empty_view = (RelativeLayout) mHeadView.findViewById(R.id.rl_empty_view);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_empty_view.getLayoutParams();
        linearParams.height = UiHelper.getScreenHeight() - UiHelper.dip2px(300);
        rl_empty_view.setLayoutParams(linearParams);
        if (mType == 6) {
            LinearLayout ll_new_msg = (LinearLayout) mHeadView.findViewById(R.id.ll_new_msg);
            ll_new_msg.setVisibility(View.GONE);
        }
        mFriendsTrendAdapter.setHeaderView(mHeadView);
        mRecyclerView.setAdapter(mFriendsTrendAdapter);
    }


    /**
     * Each call replaces the adapter and starts from the pinned count at that moment. emptyView
     * puts the empty header and its button in place of the loading footer, and havefootview
     * matters only for type 2, where it adds the new-message tips header.
     */
    public void initAdapter(boolean emptyView, boolean havefootview) {
        mFriendsTrendAdapter = new AnimalsHeadersAdapter(getContext(), mType, this, mHideTrendsSize, this);
        if (emptyView) {
            View mHeadView = View.inflate(getContext(), R.layout.emptyview_alltrends, null);
            if (mHeadView != null) {
                Button btn_go = (Button) mHeadView.findViewById(R.id.btn_go);
                btn_go.setOnClickListener(this);
                mFriendsTrendAdapter.setHeaderView(mHeadView);
            }
        } else {
            View loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_footer, null);
            if (mType == 2) loadMoreView.findViewById(R.id.marginbottomview).setVisibility(View.VISIBLE);
            mFriendsTrendAdapter.setLoadView(loadMoreView);
        }
        if (havefootview && mType == 2) {//最新动态头部新增tipsview
            View newmsg_headview = LayoutInflater.from(getContext()).inflate(R.layout.newmsgtips, null);
            mFriendsTrendAdapter.setHeaderView(newmsg_headview);
        }

        mRecyclerView.setAdapter(mFriendsTrendAdapter);
        // The old decoration and touch listener are removed first; without that, every rebuild
        // would stack another pair on the RecyclerView.
        if (mHeadersDecor != null) mRecyclerView.removeItemDecoration(mHeadersDecor);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mFriendsTrendAdapter);
        mHeadersDecor = headersDecor;
        mRecyclerView.addItemDecoration(headersDecor);

        if (mHeadersTouchListener != null) mRecyclerView.removeOnItemTouchListener(mHeadersTouchListener);
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);
        mHeadersTouchListener = touchListener;
        mRecyclerView.addOnItemTouchListener(touchListener);
        // onChanged fires for whole-data notifications such as notifyDataSetChanged, which is when
        // the cached sticky headers are invalidated; single-item notifications do not reach it.
        mFriendsTrendAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        // setOnScrollListener keeps a single listener, so a rebuild replaces it rather than adding
        // one. Image loading pauses only while a fling settles and resumes on idle or drag.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (ImageLoader.getInstance() != null) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            ImageLoader.getInstance().resume();
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            ImageLoader.getInstance().resume();
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            ImageLoader.getInstance().pause();
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Adds a screen-height empty header for type 5 only; other types leave the adapter unchanged.
     */
    private void setEmptyView() {
        switch (mType) {
            case 5:
                View mHeadView = View.inflate(getContext(), R.layout.emptyview_friends_trends_movie_detail, null);
                RelativeLayout rl_empty_view = (RelativeLayout) mHeadView.findViewById(R.id.rl_empty_view);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_empty_view.getLayoutParams();
                linearParams.height = UiHelper.getScreenHeight() - UiHelper.dip2px(300);
                rl_empty_view.setLayoutParams(linearParams);
                mFriendsTrendAdapter.setHeaderView(mHeadView);
                break;
            default:
                break;
        }
    }


    /**
     * Turns the adapter's row count into the next offset for regular rows; for example, 18 rows
     * with 3 pinned give an offset of 15.
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {
        Log.d("mOffset", "mOffset= " + mOffset + " mFriendsTrendAdapter.getString().size()" + mFriendsTrendAdapter.getData().size() + "  mHideTrendsSize= " + mHideTrendsSize + " ");
        // Type 6 stops once the rows cover the pinned rows plus the film total; 3 pinned and 12
        // comments stop at 15 rows.
        if (mFriendsTrendAdapter.getData().size() >= mHideTrendsSize + allCommentCount && mType == 6) return;
        // Loading also stops when no regular row has been requested yet and the pinned rows alone
        // are not a full page.
        if (mOffset == 0 && mFriendsTrendAdapter.getData().size() <= mHideTrendsSize && mHideTrendsSize != DEFAULT_PAGE_SIZE) return;
        mOffset = mFriendsTrendAdapter.getData().size() - mHideTrendsSize;
        getNewTrends();
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {

    }

    /**
     * Marks the end of the list on the adapter, then sets the end text on mFootView when that view
     * exists.
     */
    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {
        Log.d("Recycler_AllTrends2", "onRecyclerLastPage");
        if (mFriendsTrendAdapter != null) {
            mFriendsTrendAdapter.setHaveMore(false);
            mFriendsTrendAdapter.setFootView();
        }
        if (mFootView != null) {
            TextView tv_footer_text = (TextView) (mFootView.findViewById(R.id.tv_foot_text));
            tv_footer_text.setText("已经加载完全部影评内容");
            mFootView.findViewById(R.id.iv_footer_loading).setVisibility(View.GONE);
        }
    }

    /**
     * position is a data index; one is added when a header view is set, turning it into the
     * adapter position.
     */
    public void refreshAdapter(int position) {
        if (mFriendsTrendAdapter != null) {
            if (mFriendsTrendAdapter.getHeaderView() != null) position++;
            mFriendsTrendAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Redraws the row that holds this very bean, wherever its page put it; a bean not in the list
     * yet is drawn when its page is added.
     */
    private void refreshRow(TrendsBean bean) {
        int row = mFriendsTrendAdapter == null ? -1 : mFriendsTrendAdapter.getData().indexOf(bean);
        if (row >= 0) {
            refreshAdapter(row);
        }
    }

    /**
     * Replaces the first row whose comment id equals the new bean's and redraws it; with no match
     * nothing changes. Every row's comment id must be non-null, since equals is called on it.
     */
    public void refreshAdapter(TrendsBean newTrendsBean) {
        if (mFriendsTrendAdapter != null && newTrendsBean != null) {
            for (int position = 0; position < mFriendsTrendAdapter.getData().size(); position++) {
                TrendsBean mTrendsBean = mFriendsTrendAdapter.getData().get(position);
                if (mTrendsBean.getCommentId().equals(newTrendsBean.getCommentId())) {
                    mFriendsTrendAdapter.getData().set(position, newTrendsBean);
                    refreshAdapter(position);
                    break;
                }
            }
        }
    }

    /**
     * Redraws every row, which also reaches the sticky-header invalidation registered in
     * initAdapter.
     */
    public void refreshAdapter() {
        if (mFriendsTrendAdapter != null) {
            mFriendsTrendAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Called from network callbacks once a page is handled or has failed; it can run several times
     * per getTrends, since the pinned and regular paths each call it.
     */
    public abstract void refreshComplete();


    /**
     * Receives the empty view's button clicks wired in initAdapter; this class takes no action on
     * them.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Sends the cancel request. On failure the like count goes up by one and the user is put back
     * into the support list.
     */
    private void cancelThumb(final TrendsBean mTrendsBean) {
        mTrendsServices.postCancelThumb(mTrendsBean.getCommentId(), mTrendsBean.getActionId(), new
                ResponseHandler() {
                    @Override
                    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        if (mTrendsBean.getIsLike() != 0) {
                            return;
                        }
                        mTrendsBean.setIsLike(1);
                        mTrendsBean.setClickGoodCount(mTrendsBean.getClickGoodCount() + 1);
                        SurportListBean.addSurport(mTrendsBean.getSurportListBean(), mTrendsBean);
                        refreshRow(mTrendsBean);
                    }
                });
    }

    /**
     * On failure the like count drops by one and the user leaves the support list, while a
     * duplicate-like error code leaves the liked state as it is.
     */
    private void clickGood(final TrendsBean mTrendsBean) {
        mTrendsServices.clickGood(mTrendsBean.getCommentId(), mTrendsBean.getFilmId(), new
                ResponseHandler() {
                    @Override
                    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        if (errCode == ErrorCodeConstants.ERR_ZAN_DUPLICATE || mTrendsBean.getIsLike() == 0) {
                            return;
                        }
                        mTrendsBean.setIsLike(0);
                        mTrendsBean.setClickGoodCount(mTrendsBean.getClickGoodCount() - 1);
                        SurportListBean.cancelSurport(mTrendsBean.getSurportListBean());
                        refreshRow(mTrendsBean);
                    }
                });
    }


    /**
     * Opens the trends message screen without passing the message bean along.
     */
    @Override
    public void onNewMsgClick(InteractionMessageBean interactionMessageBean) {
        Intent mNewMsgIntent = new Intent(getContext(), TrendsMsgActivity.class);
        startActivity(mNewMsgIntent);
    }

    /**
     * 点赞相关
     */
    @Override
    public void onItemSupportClick(TrendsBean mTrendsBean, int likecount, int postion) {
        // The tracking event name depends on the feed type, and other types send none; the same
        // pattern recurs in the handlers below.
        if (mType == 2) {
            MtaHelper.traceEvent("WorldComments_supoort");
        } else if (mType == 6) {
            MtaHelper.traceEvent("FilmInfo_world_supoort");
        }
        // The bean's isLike decides which request is sent: 1 sends a like, any other value cancels
        // it. A failed request puts the row back as it was, unless the user has tapped again since.
        if (mTrendsBean.getIsLike()==1) {
            clickGood(mTrendsBean);
        }else {
            cancelThumb(mTrendsBean);
        }
    }

    /**
     * 点赞列表
     */
    @Override
    public void onItemSupportListClick(SurportListBean mSurportListBean) {
        // Type 6 logs the same event name here as for a like tap, then the support list is passed
        // to the thumbs screen.
        if (mType == 2) {
            MtaHelper.traceEvent("Main_likeList");
        } else if (mType == 6) {
            MtaHelper.traceEvent("FilmInfo_world_supoort");
        }
        Intent surportListIntent = new Intent(getContext(), ThumbsActivity.class);
        surportListIntent.putExtra("mSurportListBean", mSurportListBean);
        startActivity(surportListIntent);
    }

    /**
     * 点击用户头像
     */
    @Override
    public void onItemUserIconClick(TrendsBean mTrendsBean, int postion) {
        // Builds the person from the tapped row and opens their homepage with scene 1.
        if (mType == 2) {
            MtaHelper.traceEvent("Main_homePage");
        } else if (mType == 6) {
            MtaHelper.traceEvent("FilmInfo_world_homePage");
        }
        Intent mDetailsIntent = new Intent(getContext(), MyHomepageActivity.class);
        PersonBean mPersonBean = new PersonBean(mTrendsBean);
        mDetailsIntent.putExtra("mScene", 1);
        mDetailsIntent.putExtra("mPersonBean", mPersonBean);
        startActivity(mDetailsIntent);
    }

    @Override
    public void onItemMusicViewClick(MusicInfoBean mMusicInfoBean, int postion) {

    }

    /**
     * Looks up the row by list index and opens the image viewer at the tapped grid index; an index
     * past the data is ignored.
     */
    @Override
    public void onItemImageViewClick(View view, int listPostion, int gridPostion) {
        if (mFriendsTrendAdapter.getData() != null) {
            if (listPostion < mFriendsTrendAdapter.getData().size()) {
                TrendsBean mTrendsBeanList = mFriendsTrendAdapter.getData().get(listPostion);
                Intent mShowImagIntent = new Intent(getContext(), ShowImageActivity.class);
                mShowImagIntent.putExtra("mTrendsBean", mTrendsBeanList);
                mShowImagIntent.putExtra("image_index", gridPostion);
                startActivity(mShowImagIntent);
            }
        }

    }

    /**
     * Passes the type, the row and the delete flag to the delete-or-report dialog.
     */
    @Override
    public void onItemReport(TrendsBean mTrendsBean, int postion, boolean isDelte) {
        if (mType == 2) {
            MtaHelper.traceEvent("WorldComments_Menu");
        } else if (mType == 6) {
            MtaHelper.traceEvent("FilmInfo_world_Menu");
        }
        DeleteCommentDialog.showChoiceDelete(mType, getActivity(), mTrendsBean, isDelte, 0);
    }

    /**
     * Logs the share event, then leaves the sharing itself to TrendsItemClick.
     */
    @Override
    public void onItemShare(TrendsBean mTrendsBean, int postion) {
        if (mType == 2) {
            MtaHelper.traceEvent("WorldComments_share");
        } else if (mType == 6) {
            MtaHelper.traceEvent("FilmInfo_world_share");
        }
        TrendsItemClick.doItemShare(mTrendsBean, getContext());
    }

    @Override
    public void onItemReply(TrendsBean mTrendsBean, int postion) {

    }

}
