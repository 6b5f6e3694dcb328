/*
 * Shows friends' comments on one film as a paged list inside the film detail screen. Each page
 * comes in two passes: rows cached in a local database are shown first, then the network answer
 * for the same offset replaces or extends them and is written back into that cache. mOffset and
 * mAnswerCount are shared between the two passes, so a cached page that arrives after a network
 * answer is ignored. Deletions, likes, shares and replies come back through the
 * TrendsItemClickListener callbacks. Pull-to-refresh does not reload anything; it hands control to
 * the host activity.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.activity.trends.ShowImageActivity;
import com.tencent.wyp.activity.trends.ThumbsActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.activity.trends.TrendsItemClick;
import com.tencent.wyp.adapter.trends.FriendsTrendAdapter;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.fragment.base.BaseFriendsTrendsFragment;
import com.tencent.wyp.fragment.hitmovie.interf.IBackToTopListener;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.Comment;
import com.tencent.wyp.protocol.msg.CommentListResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.TrendsItemClickListener;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.dialog.DeleteCommentDialog;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.PtrBackToTopLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈影评
 */
public class MovieDetailFriendsCommentFragment extends
        BaseFriendsTrendsFragment implements
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        PtrHandler, TrendsItemClickListener {
  private static final String TAG = "MovieTrends";
  /**
   * Size of every database and network page; loadMoreData moves mOffset forward by this amount.
   */
  private static final int DEFAULT_PAGE_SIZE = 5;

  private RecyclerView mRecyclerView;
  private PtrBackToTopLayout mPtrBack;
  /**
   * Kept as a field so checkCanDoRefresh can ask for the first visible position.
   */
  private LinearLayoutManager mLayoutManager;


  // 当前页面类型
  private int mType = 5;
  // 当前拉取的开始偏移位置
  private int mOffset = 0;
  private int mAnswerCount = 0; // network answers shown; a cached page asked for before one is dropped
  // 评论总数
  private int mTotalCount;

  /**
   * Stays null when the host is MainActivity, and onRefreshBegin then only ends the refresh.
   */
  private IBackToTopListener mCallBack;
  /**
   * Film whose comments are loaded; the same id goes to the network request and to the cache
   * query.
   */
  private String mFilmId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so the id is set before any base-class setup runs; with no
    // arguments it becomes an empty string.
    mFilmId = getArguments() == null ? "" : getArguments().getString("film_id");
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_detail_friends_comment,
            container, false);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host other than MainActivity must implement IBackToTopListener; otherwise the cast fails
    // and the exception is thrown again with a message of its own, which stops the attach.
    try {
      if (!(getActivity() instanceof MainActivity)) {
        mCallBack = (IBackToTopListener) getActivity();
      }
    } catch (ClassCastException e) {
      throw new ClassCastException(
              "Activity must implements ISearchLabelCallback");
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mPtrBack = (PtrBackToTopLayout) view.findViewById(R.id.ptr_back_movie_trends);
    mPtrBack.setPtrHandler(this);
    mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
    mLayoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    // Starts the first load at offset 0.
    getTrends();
  }

  /**
   * Called after a comment is deleted. It lowers both counters in MovieDetailActivity, rewrites
   * both tab titles and removes the first adapter row whose comment id matches.
   */
  public void refreshDeteteAdapter(TrendsBean mDeleteTrendsBean) {
    if (mFriendsTrendAdapter == null || mDeleteTrendsBean == null) {
      return;
    }
    if (getActivity() != null && getActivity() instanceof MovieDetailActivity) {
      MovieDetailActivity mMovieDetailActivity = (MovieDetailActivity) getActivity();
      mMovieDetailActivity.allCommentCount--;
      mMovieDetailActivity.friendCommentCount--;
      // Tab 0 shows the friends count and tab 1 shows the count of all comments; each count drops
      // by one for every call that passes the null checks, even when no row matches.
      String title1 = "好友说(" + String.valueOf(mMovieDetailActivity.friendCommentCount) + ")";
      mMovieDetailActivity.refreshCommentPagerTitle(0, title1);
      String title2 = "影咖说(" + String.valueOf(mMovieDetailActivity.allCommentCount) + ")";
      mMovieDetailActivity.refreshCommentPagerTitle(1, title2);
    }
    for (int i = 0; i < mFriendsTrendAdapter.getData().size(); i++) {
      TrendsBean mTrendsBean = (TrendsBean) mFriendsTrendAdapter.getData()
              .get(i);
      if (mTrendsBean.getCommentId().equals(
              mDeleteTrendsBean.getCommentId())) {
        mFriendsTrendAdapter.getData().remove(i);
        mFriendsTrendAdapter.notifyDataSetChanged();
        // Keeps the next page request from skipping an item. For example, with 10 rows loaded
        // mOffset is 5; one deletion makes it 4, so the next load asks from offset 9, which is
        // where the remaining ninth row ends.
        mOffset--;
        if (mFriendsTrendAdapter.getData().size() == 0) {
          // When the last row is gone, a new adapter holding only the empty-state header replaces
          // the old one.
          initAdapter(true, false);
        }
        return;
      }
    }
  }

  /**
   * Always builds a new adapter, so any rows shown before are dropped. With emptyView the adapter
   * gets only the empty-state header. Otherwise it gets a loading footer and, with havefootview, a
   * foot view. The extra header is added only for types 1 and 2, and mType here is always 5.
   */
  private void initAdapter(boolean emptyView, boolean havefootview) {
    mFriendsTrendAdapter = new FriendsTrendAdapter(getContext(), mType, false, this,
            this);
    if (emptyView) {
      setEmptyView();
    } else {
      mFriendsTrendAdapter
              .setLoadView(LayoutInflater.from(getContext()).inflate(
                      R.layout.layout_loading_footer, null));
      if (havefootview) {
        View mFootView = View.inflate(getContext(),
                R.layout.layout_loading_footer, null);
        mFriendsTrendAdapter.setFootView(mFootView);
        if (mType == 1 || mType == 2) {
          View newmsg_headview = LayoutInflater.from(getContext()).inflate(
                  R.layout.newmsgtips, null);
          mFriendsTrendAdapter.setHeaderView(newmsg_headview);
        }
      }
      // Only this branch attaches the adapter; in the empty branch setEmptyView attaches it.
      mRecyclerView.setAdapter(mFriendsTrendAdapter);
    }
  }

  /**
   * Only type 5 has an empty view, and any other type leaves the RecyclerView unchanged.
   */
  private void setEmptyView() {
    switch (mType) {
      case 5:
        View mHeadView = View.inflate(getContext(),
                R.layout.emptyview_friends_trends_movie_detail, null);
        RelativeLayout rl_empty_view = (RelativeLayout) mHeadView
                .findViewById(R.id.rl_empty_view);
        // The cast needs rl_empty_view to sit in a LinearLayout in this layout; otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_empty_view
                .getLayoutParams();
        // The empty area's height is the screen height minus UiHelper.dip2px(300).
        linearParams.height = UiHelper.getScreenHeight()
                - UiHelper.dip2px(300);
        rl_empty_view.setLayoutParams(linearParams);
        mFriendsTrendAdapter.setHeaderView(mHeadView);
        mRecyclerView.setAdapter(mFriendsTrendAdapter);
        break;
      default:
        break;
    }
  }


  /**
   * Used only when the first page fails and no adapter exists yet; the new adapter has no rows,
   * only the no-network header.
   */
  private void setNoNetWorkView() {
    mFriendsTrendAdapter = new FriendsTrendAdapter(getContext(), mType, false, this,
            this);
    View mHeadView = View.inflate(getContext(), R.layout.no_network_view,
            null);
    LinearLayout ll_new_msg = (LinearLayout) mHeadView
            .findViewById(R.id.ll_new_msg);
    // Hides the ll_new_msg part of the shared no-network layout.
    ll_new_msg.setVisibility(View.GONE);
    mFriendsTrendAdapter.setHeaderView(mHeadView);
    mRecyclerView.setAdapter(mFriendsTrendAdapter);
  }


  @Override
  public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {
    loadMoreData();
  }

  @Override
  public void onRecyclerFirstLoad(
          BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {}

  /**
   * The adapter calls this once the last page is reached; it sets the footer text to the
   * end-of-list message.
   */
  @Override
  public void onRecyclerLastPage(
          BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {
    TextView tv_end = (TextView) footerView.findViewById(R.id.tv_foot_text);
    tv_end.setText("已经加载完全部影评内容");
  }

  /**
   * 获取朋友评论的数据
   */
  private void getFriendTrends() {
    // The cached rows are requested before the network call for the same offset and count. The
    // network answer bumps mAnswerCount, so cached rows that arrive after it are dropped.
    getDBData(DEFAULT_PAGE_SIZE, mOffset);
    mTrendsServices.getFilmCommentList(mOffset, DEFAULT_PAGE_SIZE, mFilmId, "",
        0, new ResponseHandler() {
          @Override
          public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
            // Incremented first, so any cache callback still pending for an earlier snapshot sees
            // a different count and is discarded.
            mAnswerCount++;
            CommentListResp mCommentRespList = (CommentListResp) respMsg;
            ArrayList<Comment> mCommentList = mCommentRespList.getList()
                    .getValue();
            // A first-page answer always rebuilds the adapter, replacing rows the cache may have
            // shown. An empty answer shows the empty view and also deletes every cached row of
            // this type.
            if (mOffset == 0) {
              hideLoadView();
              if (mCommentList != null && mCommentList.size() > 0) {
                initAdapter(false, true);
              } else {
                initAdapter(true, false);
                mDynamicDBController.deleteTrendsByType(mType);
              }
            }

            mTotalCount = (mCommentRespList.getTotalCount().getValue());

            // The total is cached with the rows, and getDBData later reads it back as the result
            // code on offset 0.
            mDynamicDBController.updateDynamicCountByType(mType, mTotalCount);
            

            // Before this page is saved, the cached rows of this type that fall in its time range
            // are deleted. The first page passes only its last comment's time, while later pages
            // pass their last and first comment times.
            if (mCommentList != null && mCommentList.size() > 0) {
              if (mOffset == 0) {
                mDynamicDBController.deleteTrendsByendTime(mType,
                        mCommentList.get(mCommentList.size() - 1).getTime()
                                .getValue());
              } else {
                mDynamicDBController.deleteTrendsByTime(mType, mCommentList.get(mCommentList.size() - 1).getTime()
                        .getValue(), mCommentList.get(0).getTime().getValue());
              }
              // 数据库保存下来
              List<TrendsBean> mTrendsBeanList = new ArrayList<TrendsBean>();
              for (Comment mFriendTrends : mCommentList) {
                TrendsBean mTrendsBean = new TrendsBean(mFriendTrends);
                mTrendsBeanList.add(mTrendsBean);
                mDynamicDBController.saveDynamic(mTrendsBean, mType);
              }
              int currentPage;
              // Counts from 1, as addMoreNotify does, and rounds up, because deletions lower
              // mOffset below a multiple of the page size. For example, offset 0 gives page 1,
              // offset 10 gives page 3 and offset 9 gives page 3 (9 / 5 = 1, plus 2).
              if ((mOffset % DEFAULT_PAGE_SIZE) == 0) {
                currentPage = mOffset / DEFAULT_PAGE_SIZE + 1;
              } else {
                currentPage = (mOffset / DEFAULT_PAGE_SIZE) + 2;
              }
              // When the loaded rows reach mTotalCount, DEFAULT_PAGE_SIZE + 1 is passed instead of
              // DEFAULT_PAGE_SIZE, the same one-extra adjustment getDBData makes. For example,
              // with a total of 7, 5 rows shown and 2 new, 7 <= 7 holds and 6 is passed.
              if (mTotalCount <= mFriendsTrendAdapter.getData().size() + mTrendsBeanList.size()) {
                mFriendsTrendAdapter.addMoreNotify(mTrendsBeanList,
                        currentPage, DEFAULT_PAGE_SIZE + 1);
              } else {
                mFriendsTrendAdapter.addMoreNotify(mTrendsBeanList,
                        currentPage, DEFAULT_PAGE_SIZE);
                mFriendsTrendAdapter.notifyItemChanged(mOffset + 1);
              }
              // Hands the new beans and their offset to the base class's getCommentData.
              getCommentData(mOffset, mTrendsBeanList);
            }
          }

          @Override
          public void onFail(int errCode, String errInfo) {
            // Only a failed first page changes the screen. If the cache already built an adapter,
            // the cached rows stay; otherwise the no-network view is shown.
            if (mOffset == 0) {
              hideLoadView();
              if (mFriendsTrendAdapter == null) {
                setNoNetWorkView();
              }
            }
          }
        });
  }

  /**
   * 加载数据库数据
   * 
   * @param offset
   */
  private void getDBData(final int count, final int offset) {
    // Snapshot of the network answer count when this query starts. onResult compares it with the
    // live field to learn whether a network answer came in meanwhile.
    final int answerCount = mAnswerCount;
    mDynamicDBController.loadDynamicList(mFilmId, mType, offset, count,
            new DbCallback<ArrayList<TrendsBean>>() {

              @Override
              public void onResult(CallbackModel<ArrayList<TrendsBean>> callbackModel) {

                // Applies cached rows only when no network answer arrived since the query and at
                // least one row came back.
                if (answerCount == mAnswerCount && callbackModel.getResultData() != null
                        && callbackModel.getResultData().size() > 0) {

                  if (offset == 0) {
                    // On the first page the cache's result code is taken as the total count,
                    // before a new adapter is built for the rows.
                    mTotalCount = callbackModel.getResultCode();
                    initAdapter(false, true);
                  }
                  int resultCount = callbackModel
                          .getResultData().size();
                  if (mTotalCount <= mFriendsTrendAdapter.getData().size()
                          + resultCount) {
                    // Adds one when these rows reach the total, matching the +1 adjustment in
                    // getFriendTrends.
                    resultCount = resultCount + 1;
                  }
                  mFriendsTrendAdapter.addMoreNotifyByOffset(callbackModel
                          .getResultData(), offset, resultCount);

                }

              }
            });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

    }
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
          View header) {
    // Refresh is allowed only when item 0 is the first visible item and its top edge is at 0; with
    // no child views the answer is false.
    boolean result = false;
    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
    if (mRecyclerView != null && mRecyclerView.getChildAt(0) != null) {
      final int top = mRecyclerView.getChildAt(0).getTop();
      result = firstVisibleItem == 0 && top == 0;
    }
    return result;
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    // Refresh only asks the host to scroll back to the top and then ends at once; no data is
    // reloaded.
    if (mCallBack != null) {
      mCallBack.onBackToTop();
    }
    mPtrBack.refreshComplete();
  }

  /**
   * 获取动态数据
   */
  public void getTrends() {
    getFriendTrends();
  }

  /**
   * 加载更多
   */
  private void loadMoreData() {
    // The offset moves before the request, so both the cache query and the network call use the
    // new page start.
    mOffset += DEFAULT_PAGE_SIZE;
    getFriendTrends();
  }

  /**
   * 添加新发表的动态
   * 
   * @param mTrendsBean
   */
  public void addNewTrends(TrendsBean mTrendsBean) {
    // The new comment goes to the top of the list, then refreshAdapter is called for 0 and 1;
    // mOffset does not change.
    if (mFriendsTrendAdapter != null && mTrendsBean != null) {
      mFriendsTrendAdapter.addFrist(mTrendsBean);
      refreshAdapter(0);
      refreshAdapter(1);
    }
  }

  @Override
  public void onNewMsgClick(InteractionMessageBean mInteractionMessageBean) {
    // Resets to the first page, so the network answer rebuilds the adapter from the start.
    mOffset = 0;
    getFriendTrends();
  }

  @Override
  public void onItemSupportClick(TrendsBean mTrendsBean, int likecount,
          int postion) {
    // An isLike of 1 sends a like through clickGood, and any other value cancels it through
    // cancelThumb.
    if (mTrendsBean.getIsLike() == 1) {
      MtaHelper.traceEvent("FilmInfo_friend_supoort");
      clickGood(mTrendsBean);
    } else {
      cancelThumb(mTrendsBean);
    }

  }

  @Override
  public void onItemSupportListClick(SurportListBean mSurportListBean) {
    MtaHelper.traceEvent("FilmInfo_friend_likeList");
    Intent surportListIntent = new Intent(getActivity(),
            ThumbsActivity.class);
    surportListIntent.putExtra("mSurportListBean",
            mSurportListBean);
    startActivity(surportListIntent);
  }

  @Override
  public void onItemUserIconClick(TrendsBean mTrendsBean, int postion) {
    MtaHelper.traceEvent("FilmInfo_friend_homePage");
    Intent mDetailsIntent = new Intent(getActivity(), MyHomepageActivity.class);
    PersonBean mPersonBean = new PersonBean(mTrendsBean);
    // Scene 0 and a PersonBean built from the comment's author are passed to the homepage screen.
    mDetailsIntent.putExtra("mScene", 0);
    mDetailsIntent.putExtra("mPersonBean",
            mPersonBean);
    startActivity(mDetailsIntent);
  }

  @Override
  public void onItemMusicViewClick(MusicInfoBean mMusicInfoBean,
          int postion) {
  }

  @Override
  public void onItemImageViewClick(View view, int listPostion, int gridPostion) {
    // Opens the image viewer only when listPostion falls inside the data list, and passes
    // gridPostion as the image index to show first.
    if (mFriendsTrendAdapter.getData() != null && listPostion < mFriendsTrendAdapter.getData().size()) {
      TrendsBean mTrendsBeanList = (TrendsBean) mFriendsTrendAdapter.getData()
              .get(listPostion);
      Intent mShowImagIntent = new Intent(getActivity(),
              ShowImageActivity.class);
      mShowImagIntent.putExtra("mTrendsBean", mTrendsBeanList);
      mShowImagIntent.putExtra("image_index", gridPostion);
      startActivity(mShowImagIntent);
    }
  }

  @Override
  public void onItemReport(final TrendsBean mTrendsBean,
          final int postion, boolean isDelete) {

    MtaHelper.traceEvent("FilmInfo_friend_Menu");
    // Passes this fragment's type and the isDelete flag so the dialog can offer delete or report
    // for this comment.
    DeleteCommentDialog.showChoiceDelete(mType, getActivity(), mTrendsBean,
            isDelete, 0);
  }

  @Override
  public void onItemShare(TrendsBean mTrendsBean, int postion) {
    MtaHelper.traceEvent("FilmInfo_friend_share");
        TrendsItemClick.doItemShare(mTrendsBean, getActivity());
  }

  @Override
  public void onItemReply(TrendsBean mTrendsBean, int postion) {
    Intent mDetailsIntent = new Intent(getActivity(), TrendsDetailsActivity.class);
    mDetailsIntent.putExtra("mTrendsBean", mTrendsBean);
    mDetailsIntent.putExtra("mType", mType);
    // Opens the comment's detail screen with the keyboard shown, ready for a reply.
    mDetailsIntent.putExtra("ShowKeyboard", true);
    startActivity(mDetailsIntent);
  }

}
