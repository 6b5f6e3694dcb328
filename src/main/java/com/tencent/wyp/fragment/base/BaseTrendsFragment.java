/*
 * Shows a pageable, pull-to-refresh list of review posts in a mode picked by the type argument,
 * such as a friends feed or a personal homepage. Each page request first asks the local cache
 * through getDBData and then asks the server. A cached page is shown only if no server answer has
 * arrived since it was asked for, and each server answer prunes and rewrites the cached rows for
 * its page. mOffset, mTotalCount and the adapter are shared by first load, refresh, load-more and
 * deletion, and several paths replace the adapter with a new one. The remaining methods react to
 * item clicks, like changes and visibility by updating rows, opening other screens and recording
 * page views.
 */
package com.tencent.wyp.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.log.LogManager;
import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.person.InteractionMessageActivity;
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
import com.tencent.wyp.fragment.TrendsFragment;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.FriendTrends;
import com.tencent.wyp.protocol.msg.FriendTrendsResp;
import com.tencent.wyp.protocol.msg.HomePageResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.TrendsItemClickListener;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.base.trends.GuanggaoUtil;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.DeleteCommentDialog;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.PtrRefresh;

import java.util.ArrayList;
import java.util.List;

public class BaseTrendsFragment extends BaseFriendsTrendsFragment implements
	BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, PtrHandler, View.OnClickListener, TrendsItemClickListener {

	
	/**
	 * Page size for every request; load-more advances mOffset by this amount each time.
	 */
	private static final int DEFAULT_PAGE_SIZE = 5;

	/**
	 * Index of the first item of the last requested page; pull-to-refresh resets it to 0 and each
	 * deletion lowers it by one.
	 */
	private int mOffset = 0;
	private int mAnswerCount = 0; // network answers shown; a cached page asked for before one is dropped
	private PtrRefresh mPtrRefresh;
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	public static final int FRIENDS_TRENDS = 1; // 好友发布的影评
	public static final int ALL_TRENDS = 2; // 全部影评
	public static final int MY_TRENDS = 3; // 我的影评
	public static final int MYFRIENDS_TRENDS = 4; // 这是获取好友影评
	public static final int FILM_DETAIL_FRIENDS_TRENDS = 5; // 电影详情页-获取好友发布的影评
	public static final int FILM_DETAIL_ALL_TRENDS = 6; // 全部影评
	private String actionId = "";
	/**
	 * Holds one of the type constants; getTrends only issues a request for FRIENDS_TRENDS,
	 * MY_TRENDS and MYFRIENDS_TRENDS.
	 */
	private int mType; // 列表类型
	private int mScene = 0;
	private ImageView friends_icon;
	private TextView friends_name, tv_degree;
	private TextView tv_empty_tips;
	private RelativeLayout ll_empty_view;
	private boolean isSelf;
	/**
	 * Lets setUserVisibleHint skip page tracking until onCreate has run.
	 */
	protected boolean isCreated = false;

	/**
	 * Every setting travels in the arguments bundle, the source onCreate reads from, so a
	 * recreated fragment keeps its mode, actionId and scene.
	 */
	public static BaseTrendsFragment newInstance(int type, String actionId, int mScene, boolean isSelf) {
		BaseTrendsFragment f = new BaseTrendsFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("actionId", actionId);
		args.putInt("mScene", mScene);
		args.putBoolean("isSelf", isSelf);
		f.setArguments(args);
		// isSelf is also kept in the arguments bundle, so onCreate reads it back after recreation.
		f.isSelf = isSelf;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.friendstrends_fragment, container, false);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
		// Without arguments the type falls back to 0, which matches no case in getTrends, so
		// nothing is loaded.
		mType = getArguments() != null ? getArguments().getInt("type") : 0;
		mScene = getArguments() != null ? getArguments().getInt("mScene") : 0;
		actionId = getArguments() != null ? getArguments().getString("actionId") : "";
		// The value newInstance set on the field serves as the default when the bundle lacks the
		// key.
		isSelf = getArguments() != null ? getArguments().getBoolean("isSelf", isSelf) : isSelf;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run after the view exists because it looks up the refresh layout and the
		// list through getView().
		initView();
	}

	private void initView() {
		mPtrRefresh = (PtrRefresh) getView().findViewById(R.id.ptr_refresh);
		mRecyclerView = (RecyclerView) getView().findViewById(R.id.rv_hit_movie);

		mLayoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(mLayoutManager);
		getTrends();
	}

	/**
	 * Homepage modes build an empty adapter up front so later answers have one to add to, while
	 * the friends feed waits for its first cached page or server answer to build it.
	 * FRIENDS_TRENDS and MY_TRENDS force scene 0; MYFRIENDS_TRENDS keeps the scene from the
	 * arguments.
	 */
	public void getTrends() {
		switch (mType) {
		case FRIENDS_TRENDS:
			mScene = 0;
			getFriendTrends(DEFAULT_PAGE_SIZE, mOffset);
			break;
		case MY_TRENDS:
			initAdapter(false, false);
			mScene = 0;
			getHomePageTrends(DEFAULT_PAGE_SIZE, mOffset);
			break;
		case MYFRIENDS_TRENDS:
			initAdapter(false, false);
			getHomePageTrends(DEFAULT_PAGE_SIZE, mOffset);
			break;
		}
	}

	/**
	 * Total item count for the list, taken from the latest server answer or a cached page's result
	 * code and lowered on deletion; load-more stops once the adapter holds this many.
	 */
	public int mTotalCount;

	/**
	 * Both overloads do nothing until an adapter exists.
	 */
	public void setHeadView(TrendsBean mTrendsBean, int newcount) {
		if (mFriendsTrendAdapter != null) {
			mFriendsTrendAdapter.showNewMsgTips(mTrendsBean, newcount);
		}
	}

	public void setHeadView(InteractionMessageBean interactionMessageBean) {
		if (mFriendsTrendAdapter != null) {
			mFriendsTrendAdapter.showNewMsgTips(interactionMessageBean);
		}
	}

	/**
	 * Builds a new adapter, replacing any existing one and its items. emptyView true puts the
	 * type's empty-state header in place; false adds the loading footer and, for homepage modes,
	 * the profile header. havefootview adds the ad header, but only in the friends and all-trends
	 * modes.
	 */
	private void initAdapter(boolean emptyView, boolean havefootview) {
		mPtrRefresh.setPtrHandler(this);
		mPtrRefresh.disableWhenHorizontalMove(true);
		mFriendsTrendAdapter = new FriendsTrendAdapter(getContext(), mType, isSelf, this, this);
		if (emptyView) {
			setEmptyView();
		} else {
			View loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_footer, null);
			if (mType == FRIENDS_TRENDS) {
				loadMoreView.findViewById(R.id.marginbottomview).setVisibility(View.VISIBLE);
			}
			mFriendsTrendAdapter.setLoadView(loadMoreView);
			if (mType == MY_TRENDS || mType == MYFRIENDS_TRENDS) {
				setHomepageHeadview(false);
			}
		}

		// 更新界面的头部广告
		if (havefootview && (mType == FRIENDS_TRENDS || mType == ALL_TRENDS)) {
			View newmsg_headview = LayoutInflater.from(getContext()).inflate(R.layout.newmsgtips, null);
			GuanggaoUtil.setGuanggao(newmsg_headview, getContext(), 0);
			mFriendsTrendAdapter.setHeaderView(newmsg_headview);
		}

		mRecyclerView.setAdapter(mFriendsTrendAdapter);
		// Image loading pauses while a fling is settling and resumes when the list is idle or
		// dragged by hand, so image work does not compete with fast scrolling.
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (ImageLoader.getInstance() == null)
					return;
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

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

			}
		});
	}

	/**
	 * Only the friends feed and the two homepage modes get an empty-state header; any other type
	 * leaves the adapter without one.
	 */
	private void setEmptyView() {
		View mHeadView = null;
		switch (mType) {
		case FRIENDS_TRENDS: // 好友广场
			mHeadView = View.inflate(getContext(), R.layout.emptyview_friends_trends, null);
			RelativeLayout rl_empty_view = (RelativeLayout) mHeadView.findViewById(R.id.rl_empty_view);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_empty_view.getLayoutParams();
			linearParams.height = UiHelper.getScreenHeight() - UiHelper.dip2px(200);
			rl_empty_view.setLayoutParams(linearParams);

			GuanggaoUtil.setGuanggao(mHeadView, getContext(), 0);
			Button btn_go = (Button) mHeadView.findViewById(R.id.btn_go);
			// The go button is handled in onClick.
			btn_go.setOnClickListener(this);
			mFriendsTrendAdapter.setHeaderView(mHeadView);
			return;

		case MY_TRENDS: // 我的首页
			setHomepageHeadview(true);
			return;
		case MYFRIENDS_TRENDS: // 获取好友影评
			setHomepageHeadview(true);
			return;
		default:
			break;
		}
	}

	/**
	 * Used after a failed first-page request: builds a new adapter with isSelf passed as false,
	 * adds a header chosen by type, and attaches it with a new layout manager. Types without a
	 * case get a bare adapter.
	 */
	private void setNoNetWorkView() {
		View mHeadView = null;
		mPtrRefresh.setPtrHandler(this);
		mPtrRefresh.disableWhenHorizontalMove(true);
		mFriendsTrendAdapter = new FriendsTrendAdapter(getContext(), mType, false, this, this);

		switch (mType) {
		case FILM_DETAIL_ALL_TRENDS: // 详情全部影评
			mHeadView = View.inflate(getContext(), R.layout.no_network_view, null);
			GuanggaoUtil.setGuanggao(mHeadView, getContext(), 0);
			LinearLayout ll_new_msg = (LinearLayout) mHeadView.findViewById(R.id.ll_new_msg);
			ll_new_msg.setVisibility(View.GONE);
			mFriendsTrendAdapter.setHeaderView(mHeadView);
			break;
		case FRIENDS_TRENDS: // 好友广场
			mHeadView = View.inflate(getContext(), R.layout.no_network_view, null);
			RelativeLayout rl_empty_view = (RelativeLayout) mHeadView.findViewById(R.id.rl_empty_view);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_empty_view.getLayoutParams();
			linearParams.height = UiHelper.getScreenHeight() - UiHelper.dip2px(300);
			rl_empty_view.setLayoutParams(linearParams);
			GuanggaoUtil.setGuanggao(mHeadView, getContext(), 0);
			mFriendsTrendAdapter.setHeaderView(mHeadView);
			break;
		case MYFRIENDS_TRENDS: // 获取好友影评
			mHeadView = View.inflate(getContext(), R.layout.homepage_nonotwork, null);
			if (mHeadView != null) {
				friends_icon = (ImageView) mHeadView.findViewById(R.id.person_icon);
				friends_name = (TextView) mHeadView.findViewById(R.id.person_name);
				tv_degree = (TextView) mHeadView.findViewById(R.id.person_degree);
				ll_empty_view = (RelativeLayout) mHeadView.findViewById(R.id.ll_empty_view);
				tv_empty_tips = (TextView) mHeadView.findViewById(R.id.tv_empty_tips);
				if (mType == MY_TRENDS && getContext() instanceof MyHomepageActivity) {
					MyHomepageActivity context = (MyHomepageActivity) getContext();
					setHomePageHeadView(UserInfoUtils.getUserName(getContext()), "共发表了" + mTotalCount + "条影评心情",
							UserInfoUtils.getUserAvatarUrl(getContext()));
				} else if (mType == MYFRIENDS_TRENDS && getContext() instanceof MyHomepageActivity) {
					MyHomepageActivity mMyHomepageActivity = (MyHomepageActivity) getContext();
					setHomePageHeadView(mMyHomepageActivity.mPersonBean.getName(), "共发表了" + mTotalCount + "条影评心情",
							mMyHomepageActivity.mPersonBean.getImageUrl());
				}
			}
			mFriendsTrendAdapter.setHeaderView(mHeadView);
			break;
		case MY_TRENDS: // 获取我的影评
			mHeadView = View.inflate(getContext(), R.layout.homepage_nonotwork, null);
			if (mHeadView != null) {
				friends_icon = (ImageView) mHeadView.findViewById(R.id.person_icon);
				friends_name = (TextView) mHeadView.findViewById(R.id.person_name);
				tv_degree = (TextView) mHeadView.findViewById(R.id.person_degree);
				ll_empty_view = (RelativeLayout) mHeadView.findViewById(R.id.ll_empty_view);
				tv_empty_tips = (TextView) mHeadView.findViewById(R.id.tv_empty_tips);
				if (mType == MY_TRENDS && getContext() instanceof MyHomepageActivity) {
					MyHomepageActivity context = (MyHomepageActivity) getContext();
					setHomePageHeadView(UserInfoUtils.getUserName(getContext()), "共发表了" + mTotalCount + "条影评心情",
							UserInfoUtils.getUserAvatarUrl(getContext()));
				} else if (mType == MYFRIENDS_TRENDS && getContext() instanceof MyHomepageActivity) {
					MyHomepageActivity mMyHomepageActivity = (MyHomepageActivity) getContext();
					setHomePageHeadView(mMyHomepageActivity.mPersonBean.getName(), "共发表了" + mTotalCount + "条影评心情",
							mMyHomepageActivity.mPersonBean.getImageUrl());
				}
			}
			mFriendsTrendAdapter.setHeaderView(mHeadView);
			break;
		}

		mLayoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mFriendsTrendAdapter);
	}

	/**
	 * Each argument updates its view only when it is non-empty and the view has been found, so
	 * passing null keeps the current name or avatar; deletion relies on this to change only the
	 * count text.
	 */
	public void setHomePageHeadView(String userName, String degree_tips, String userAvatarUrl) {
		if (!TextUtils.isEmpty(userName) && friends_name != null) {
			friends_name.setText(userName);
		}
		if (!TextUtils.isEmpty(degree_tips) && tv_degree != null) {
			tv_degree.setText(degree_tips);
		}
		if (!TextUtils.isEmpty(userAvatarUrl) && friends_icon != null) {
			ImageLoaderUtils.loadCircleImage(userAvatarUrl, friends_icon);
		}
	}

	/**
	 * Load-more callback from the adapter. A page is requested only if fewer items are loaded than
	 * mTotalCount and the first visible position is not 0; otherwise the adapter's loading flag is
	 * cleared so a later scroll can trigger it again. E.g. with 10 of 12 loaded and mOffset 5,
	 * mOffset becomes 10 and up to five more are asked for.
	 */
	@Override
	public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {
		int start = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
		int end = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();

		if (mFriendsTrendAdapter.getData().size() < mTotalCount && start != 0) {
			mOffset += DEFAULT_PAGE_SIZE;
			// Every mode other than the two homepage modes goes through the friend-trends request.
			if (mType != MY_TRENDS && mType != MYFRIENDS_TRENDS) {
				getFriendTrends(DEFAULT_PAGE_SIZE, mOffset);
			} else {
				getHomePageTrends(DEFAULT_PAGE_SIZE, mOffset);
			}
		} else {
			recyclerAdapter.isLoading = false;
		}

	}

	@Override
	public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {
		Log.d("Recycler", "onRecyclerFirstLoad");
	}

	@Override
	public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {
		Log.d("Recycler", "onRecyclerLastPage");
		if (footerView == null) {
			LogManager.getInstance().getLogger().fatal("BaseTrendsFragment:onRecyclerLastPage, footerview is null");
		} else {
			TextView tv_foot_text = (TextView) footerView.findViewById(R.id.tv_foot_text);
			// The footer text depends on the type once the last page is reached.
			if (mType == FRIENDS_TRENDS || mType == FILM_DETAIL_FRIENDS_TRENDS) {
				tv_foot_text.setText("看完好友说的了，你也来发一条吧");
			} else if (mType == MY_TRENDS) {
				tv_foot_text.setText("没有更多了，继续记录您的观影历程吧");
			} else {
				tv_foot_text.setText("已经加载完全部影评内容");
			}
		}
	}

	/**
	 * Pull-to-refresh is allowed only when adapter position 0 is the first visible row and its top
	 * edge sits at the top of the list, meaning it is fully scrolled up.
	 */
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		int fristVisibleItem = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
		if (fristVisibleItem == 0 && mRecyclerView.getChildAt(0).getTop() == 0) {
			return true;
		}
		return false; // could not refresh
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Only the friends feed reloads the main activity's config when refreshed.
		if (mType == FRIENDS_TRENDS) {
			if (getContext() != null && getContext() instanceof MainActivity) {
				MainActivity mMainActivity = (MainActivity) getContext();
				mMainActivity.loadConfigInfo();
			}
		}
		// With offset 0 the answer handlers take their first-page branch, which resets headers,
		// counters or the adapter as each mode does.
		mOffset = 0;
		if (mType != MY_TRENDS && mType != MYFRIENDS_TRENDS) {
			getFriendTrends(DEFAULT_PAGE_SIZE, mOffset);
		} else {
			getHomePageTrends(DEFAULT_PAGE_SIZE, mOffset);
		}
	}

	@Override
	public void refreshAdapter(int position) {
		// Data index position maps to adapter position position + 1, the same shift every per-item
		// notify in this class applies.
		mFriendsTrendAdapter.notifyItemChanged(position + 1);
	}

	/**
	 * Marks rows from the first visible position up to, but not including, the last visible one,
	 * each shifted by one.
	 */
	public void refreshVisAdapter() {
		int start = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
		int end = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
		for (int i = start; i < end; i++) {
			mFriendsTrendAdapter.notifyItemChanged(i + 1);
		}
	}

	@Override
	public void refreshAdapter() {
		if (mFriendsTrendAdapter != null) {
			// A full rebind is followed by per-row notifications for the visible range.
			mFriendsTrendAdapter.notifyDataSetChanged();
			refreshVisAdapter();
		}

	}

	public void scrollToFristPosition() {
		if (mRecyclerView != null) {
			mRecyclerView.smoothScrollToPosition(0);
		}
	}

	public void addNewTrends(TrendsBean newTrendsBean) {
		if (mFriendsTrendAdapter != null) {
			// Inserts at the front through the adapter, then notifies adapter positions 1 and 2
			// through the one-step shift.
			mFriendsTrendAdapter.addFrist(newTrendsBean);
			refreshAdapter(0);
			refreshAdapter(1);
		}
	}

	/**
	 * Replaces only the first item whose comment id matches; with no match the list is unchanged.
	 * equals is called on each stored item's id, so stored ids must be non-null.
	 */
	@Override
	public void refreshAdapter(TrendsBean newTrendsBean) {
		if (mFriendsTrendAdapter != null) {
			for (int position = 0; position < mFriendsTrendAdapter.getData().size(); position++) {
				TrendsBean mTrendsBean = (TrendsBean) mFriendsTrendAdapter.getData().get(position);
				if (mTrendsBean.getCommentId().equals(newTrendsBean.getCommentId())) {
					mFriendsTrendAdapter.getData().set(position, newTrendsBean);
					mFriendsTrendAdapter.notifyItemChanged(position + 1);
					break;
				}
			}
		}
	}

	/**
	 * Changes the matching item in place instead of swapping in the new bean: like flag set to 1,
	 * like count copied and the item added to its own support list.
	 */
	public void addSupport(TrendsBean newTrendsBean) {
		if (mFriendsTrendAdapter != null) {
			for (int position = 0; position < mFriendsTrendAdapter.getData().size(); position++) {
				TrendsBean mTrendsBean = (TrendsBean) mFriendsTrendAdapter.getData().get(position);
				if (mTrendsBean.getCommentId().equals(newTrendsBean.getCommentId())) {
					mTrendsBean.setIsLike(1);
					mTrendsBean.setClickGoodCount(newTrendsBean.getClickGoodCount());
					SurportListBean.addSurport(mTrendsBean.getSurportListBean(), mTrendsBean);
					mFriendsTrendAdapter.notifyItemChanged(position + 1);
					break;
				}
			}
		}
	}

	/**
	 * Mirror of addSupport: like flag set to 0, like count copied and an entry removed from the
	 * item's support list.
	 */
	public void cancelSupport(TrendsBean newTrendsBean) {
		if (mFriendsTrendAdapter != null) {
			for (int position = 0; position < mFriendsTrendAdapter.getData().size(); position++) {
				TrendsBean mTrendsBean = (TrendsBean) mFriendsTrendAdapter.getData().get(position);
				if (mTrendsBean.getCommentId().equals(newTrendsBean.getCommentId())) {
					mTrendsBean.setIsLike(0);
					mTrendsBean.setClickGoodCount(newTrendsBean.getClickGoodCount());
					SurportListBean.cancelSurport(mTrendsBean.getSurportListBean());
					mFriendsTrendAdapter.notifyItemChanged(position + 1);
					break;
				}
			}
		}
	}

	// 删除影评
	public void refreshDeteteAdapter(TrendsBean newTrendsBean) {
		// Removes the first item with the same comment id and keeps the paging values in step with
		// the shorter list.
		if (mFriendsTrendAdapter != null) {
			for (int position = 0; position < mFriendsTrendAdapter.getData().size(); position++) {
				TrendsBean mTrendsBean = (TrendsBean) mFriendsTrendAdapter.getData().get(position);
				if (mTrendsBean.getCommentId().equals(newTrendsBean.getCommentId())) {
					mFriendsTrendAdapter.getData().remove(position);
					mFriendsTrendAdapter.notifyDataSetChanged();
					// 数量需要-1，和偏移需要-1
					mTotalCount--;
					// Lowering mOffset keeps the next load-more from skipping an item: with ten
					// loaded and mOffset 5, deleting one leaves nine and mOffset 4, so load-more
					// asks from index 9, right after the items still shown.
					mOffset--;
					// Homepage modes also refresh the count text in both the adapter's header and
					// this fragment's header, and show the empty area once nothing is left.
					if (mType == MY_TRENDS || mType == MYFRIENDS_TRENDS) {
						mFriendsTrendAdapter.setTotalCount(mTotalCount);
						mFriendsTrendAdapter.setHomePageHeadView(null, "共发表了" + mTotalCount + "条影评心情", null);
						setHomePageHeadView(null, "共发表了" + mTotalCount + "条影评心情", null);
						if (mFriendsTrendAdapter.getData().size() == 0) {
							ll_empty_view.setVisibility(View.VISIBLE);
							tv_empty_tips.setVisibility(View.VISIBLE);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * The parameter mOffset shadows the field and is the offset of this request; the callbacks
	 * test it, not the field, to decide whether a first page answered. The cached page is
	 * requested before the server call so it can fill the list while the request is in flight.
	 */
	private void getFriendTrends(int count, final int mOffset) {
		getDBData(count, mOffset);
		mTrendsServices.getFriendTrends(mScene, mOffset, count, new ResponseHandler() {

			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				Log.d("FriendTrendsService", respMsg.toString());
				// Counted before any list update, so a cached page that arrives later is ignored.
				mAnswerCount++;
				FriendTrendsResp mFriendTrendsResp = (FriendTrendsResp) respMsg;

				// The server total replaces any count taken from the cache and is stored for this
				// type.
				mTotalCount = mFriendTrendsResp.getTotalCount().getValue();
				mDynamicDBController.updateDynamicCountByType(mType, mTotalCount);

				ArrayList<FriendTrends> mFriendTrendsList = mFriendTrendsResp.getList().getValue();
				if (mOffset == 0) {
					hideLoadView();
					// First page of the friends feed: if an adapter already exists, from a refresh
					// or from cache, the static new-post counters in TrendsFragment are reset and
					// the new-post tip hidden.
					if (mType == FRIENDS_TRENDS) {
						if (mFriendsTrendAdapter != null) {
							TrendsFragment.mTotalCount = mTotalCount;
							TrendsFragment.addNewCount = 0;
							MainActivity.hideNewTips();
						} else {
							// With no adapter yet, an empty answer clears the cached rows of this
							// type, builds the empty-state adapter and shows the add dialog;
							// otherwise the adapter is built with the ad header.
							if (mFriendTrendsList == null || mFriendTrendsList.size() <= 0) {
								mDynamicDBController.deleteTrendsByType(mType);
								if (mFriendsTrendAdapter == null) {
									initAdapter(true, false);
								}
								showAddTrendsDialog();
								return;
							} else {
								if (mFriendsTrendAdapter == null) {
									initAdapter(false, true);
								}
							}
						}
					}
				}
				// An empty page only ends the refresh indicator, leaving whatever the list already
				// shows.
				if (mFriendTrendsList == null || mFriendTrendsList.size() <= 0) {
					mPtrRefresh.refreshComplete();
					return;
				}
				// Prunes cached rows before saving this page: a first page passes the time of its
				// last item, later pages pass the times of its last and first items.
				if (mOffset == 0) {
					mDynamicDBController.deleteTrendsByendTime(mType,
						mFriendTrendsList.get(mFriendTrendsList.size() - 1).getTime().getValue());
				} else {
					mDynamicDBController.deleteTrendsByTime(mType,
						mFriendTrendsList.get(mFriendTrendsList.size() - 1).getTime().getValue(),
						mFriendTrendsList.get(0).getTime().getValue());
				}
				List<TrendsBean> mTrendsBeanList = new ArrayList<TrendsBean>();
				for (FriendTrends mFriendTrends : mFriendTrendsList) {
					TrendsBean mTrendsBean = new TrendsBean(mFriendTrends);
					mTrendsBeanList.add(mTrendsBean);
					mDynamicDBController.saveDynamic(mTrendsBean, mType);
				}
				int page = 0;
				if ((mOffset & DEFAULT_PAGE_SIZE) == 0) {
					page = mOffset / DEFAULT_PAGE_SIZE;
				} else {
					page = mOffset / DEFAULT_PAGE_SIZE + 1;
				}
				// When this page reaches the total, one more than the page size is passed as the
				// count, the same rule getDBData uses; e.g. total 12 with 7 held and 5 received
				// gives 12 ≤ 12, so 6 is passed.
				if (mTotalCount <= mFriendsTrendAdapter.getData().size() + mTrendsBeanList.size()) {
					mFriendsTrendAdapter.addMoreNotifyByOffset(mTrendsBeanList, mOffset, DEFAULT_PAGE_SIZE + 1);
				} else {
					mFriendsTrendAdapter.addMoreNotifyByOffset(mTrendsBeanList, mOffset, DEFAULT_PAGE_SIZE);
				}

				// Notifies the adapter position of the page's first item, its data index shifted
				// by one.
				mFriendsTrendAdapter.notifyItemChanged(mOffset + 1);
				mPtrRefresh.refreshComplete();
				// Hands the page and its offset to getCommentData from the base class.
				getCommentData(mOffset, mTrendsBeanList);
			}

			@Override
			public void onFail(int errCode, String errInfo) {
				// A failed first page shows the no-network view only when nothing, cache included,
				// has built an adapter yet; any failure stops the refresh indicator.
				if (mOffset == 0) {
					hideLoadView();
					if (mFriendsTrendAdapter == null) {
						setNoNetWorkView();
					}
				}
				mPtrRefresh.refreshComplete();

			}
		});
	}

	/**
	 * Loads a page of cached items for this type. answerCount records how many server answers had
	 * arrived when the request was made; the result is used only if that number is unchanged and
	 * the result is non-empty, so a server answer that came first is never overwritten by cache.
	 */
	private void getDBData(int count, final int mOffset) {
		final int answerCount = mAnswerCount;
		mDynamicDBController.loadDynamicList(mType, mOffset, count,
			new DbCallback<ArrayList<TrendsBean>>() {

				@Override
				public void onResult(CallbackModel<ArrayList<TrendsBean>> callbackModel) {
					if (answerCount != mAnswerCount || callbackModel.getResultData() == null || callbackModel.getResultData().size() <= 0) {
						return;
					}
					int size;
					if (mOffset == 0) {
						// For a first page the callback's result code is taken as the total and a
						// new adapter with the ad header is built, dropping what was shown before.
						mTotalCount = callbackModel.getResultCode();
						initAdapter(false, true);
						if (mType == MY_TRENDS) {
							mFriendsTrendAdapter.setTotalCount(mTotalCount);
							mFriendsTrendAdapter.setHomePageHeadView(null, "共发表了" + mTotalCount + "条影评心情", null);
							setHomePageHeadView(null, "共发表了" + mTotalCount + "条影评心情", null);
						}
					}
					// Same last-page rule as the server path; e.g. total 7 with 5 held and 2
					// cached gives 7 ≤ 7, so a size of 3 is passed.
					size = callbackModel.getResultData().size();
					if (mTotalCount <= mFriendsTrendAdapter.getData().size() + callbackModel.getResultData().size()) {
						size++;
					}
					mFriendsTrendAdapter.addMoreNotifyByOffset(callbackModel.getResultData(), mOffset, size);
				}
			});
	}

	/**
	 * Homepage counterpart of getFriendTrends for the two homepage modes, keyed by actionId; the
	 * parameter mOffset again shadows the field and starts a cached-page load first.
	 */
	public void getHomePageTrends(int count, final int mOffset) {
		getDBData(count, mOffset);
		mTrendsServices.getHomePage(mScene, actionId, mOffset, count, new ResponseHandler() {

			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				Log.d("FriendTrendsService", respMsg.toString());
				mAnswerCount++;
				HomePageResp mmHomePageResp = (HomePageResp) respMsg;
				mTotalCount = mmHomePageResp.getTotalCount().getValue();
				mDynamicDBController.updateDynamicCountByType(mType, mTotalCount);

				ArrayList<FriendTrends> mFriendTrendsList = mmHomePageResp.getList().getValue();

				// A successful first page rebuilds the adapter here, replacing rows added from
				// cache. With no items, the cached rows of this type are cleared, the empty-state
				// header is used and, for the user's own page, the add dialog is shown.
				if (mOffset == 0) {
					hideLoadView();
					int mUserType = mmHomePageResp.getUserType().getValue();
					if (mFriendsTrendAdapter != null) {
						mFriendsTrendAdapter.setUserTypeTips(mUserType);
					}

					if (mFriendTrendsList != null && mFriendTrendsList.size() != 0) {
						// Only the user's own page is cached, so only it is pruned here.
						if (mType == MY_TRENDS) {
							if (mOffset == 0) {
								mDynamicDBController.deleteTrendsByendTime(
									mType, mFriendTrendsList.get(mFriendTrendsList.size() - 1).getTime().getValue());
							} else {
								mDynamicDBController.deleteTrendsByTime(mType,
									mFriendTrendsList.get(mFriendTrendsList.size() - 1).getTime().getValue(),
									mFriendTrendsList.get(0).getTime().getValue());
							}
						}

						// Keeps the host activity's person in step with the avatar URL the server
						// returned.
						if (mType == MYFRIENDS_TRENDS && getContext() instanceof MyHomepageActivity) {
							MyHomepageActivity mMyHomepageActivity = (MyHomepageActivity) getContext();
							mMyHomepageActivity.mPersonBean.setImageUrl(mmHomePageResp.getHeadimgUrl().getValue());
						}
						initAdapter(false, true);
					} else {
						// 没有影评数据
						mDynamicDBController.deleteTrendsByType(mType);
						initAdapter(true, false);
						if (mType == MY_TRENDS) {
							showAddTrendsDialog();
						}

					}
				}
				List<TrendsBean> mTrendsBeanList = new ArrayList<TrendsBean>();
				if (mFriendTrendsList == null || mFriendTrendsList.size() == 0) {
					mPtrRefresh.refreshComplete();
					return;
				}

				// Each bean takes nickname, avatar and user type from the response rather than
				// from the item; the user id is actionId or, when that is empty, the signed-in
				// user's union id.
				for (FriendTrends mFriendTrends : mFriendTrendsList) {
					TrendsBean mTrendsBean = new TrendsBean(mFriendTrends);
					mTrendsBean.setNickname(mmHomePageResp.getNickName().getValue());
					mTrendsBean.setHeadimgurl(mmHomePageResp.getHeadimgUrl().getValue());
					mTrendsBean.setUserType(mmHomePageResp.getUserType().getValue());
					mTrendsBean.setUserId(TextUtils.isEmpty(actionId) ? UserInfoUtils.getUnionId(getContext()) : actionId);
					mTrendsBeanList.add(mTrendsBean);
					// 保存获取到的影评数据
					if (mType == MY_TRENDS) {
						mDynamicDBController.saveDynamic(mTrendsBean, MY_TRENDS);
					}
				}
				int offset = 0;
				if ((mOffset & DEFAULT_PAGE_SIZE) == 0) {
					offset = mOffset / DEFAULT_PAGE_SIZE;
				} else {
					offset = mOffset / DEFAULT_PAGE_SIZE + 1;
				}
				if (mTotalCount <= mFriendsTrendAdapter.getData().size() + mTrendsBeanList.size()) {
					mFriendsTrendAdapter.addMoreNotifyByOffset(mTrendsBeanList, mOffset, DEFAULT_PAGE_SIZE + 1);
				} else {
					mFriendsTrendAdapter.addMoreNotifyByOffset(mTrendsBeanList, mOffset, DEFAULT_PAGE_SIZE);
				}

				// Unlike the friends path, the adapter is also given the total on every page.
				mFriendsTrendAdapter.setTotalCount(mTotalCount);
				mFriendsTrendAdapter.notifyItemChanged(mOffset + 1);
				mPtrRefresh.refreshComplete();
				getCommentData(mOffset, mTrendsBeanList);
			}

			@Override
			public void onFail(int errCode, String errInfo) {
				// Unlike the friends path, a failed first page always replaces the adapter with
				// the no-network view, even if cache already filled it.
				if (mOffset == 0) {
					hideLoadView();
					setNoNetWorkView();
				}
				mPtrRefresh.refreshComplete();

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the empty feed's go button is handled; it asks the main activity to switch to pager
		// item 1, and other ids are ignored.
		switch (v.getId()) {
		case R.id.btn_go:
			if (getActivity() instanceof MainActivity) {
				((MainActivity) getActivity()).setCurrentItem(1);
			}
			break;
		default:
			break;
		}
	}

	// 设置个人主页headview
	public void setHomepageHeadview(boolean mEmpty) {
		// 设置头部个人信息
		View homepage_headview = View.inflate(getContext(), R.layout.homepage_headview, null);
		// Builds the profile header and stores its view references in the fields that
		// setHomePageHeadView and refreshDeteteAdapter later use; mEmpty chooses whether the empty
		// area is shown, and another user's page gets its own empty text.
		if (homepage_headview != null) {
			friends_icon = (ImageView) homepage_headview.findViewById(R.id.person_icon);
			friends_name = (TextView) homepage_headview.findViewById(R.id.person_name);
			tv_degree = (TextView) homepage_headview.findViewById(R.id.person_degree);
			ll_empty_view = (RelativeLayout) homepage_headview.findViewById(R.id.ll_empty_view);
			if (ll_empty_view != null) {
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_empty_view.getLayoutParams();
				linearParams.height = UiHelper.getScreenHeight() - UiHelper.dip2px(350);
				ll_empty_view.setLayoutParams(linearParams);
			}
			tv_empty_tips = (TextView) homepage_headview.findViewById(R.id.tv_empty_tips);

			if (!mEmpty) {
				ll_empty_view.setVisibility(View.GONE);
				tv_empty_tips.setVisibility(View.GONE);
			} else {
				if (ll_empty_view != null) {
					ll_empty_view.setVisibility(View.VISIBLE);
					if (mType == MYFRIENDS_TRENDS) {
						tv_empty_tips.setText("该用户还没发表过影评");
					}
				}
			}
			// The own page takes name and avatar from the saved account info, another user's page
			// takes them from the host activity's person, and both show the current mTotalCount.
			if (mType == MY_TRENDS && getContext() instanceof MyHomepageActivity) {
				MyHomepageActivity context = (MyHomepageActivity) getContext();
				setHomePageHeadView(UserInfoUtils.getUserName(getContext()), "共发表了" + mTotalCount + "条影评心情",
					UserInfoUtils.getUserAvatarUrl(getContext()));
			} else if (mType == MYFRIENDS_TRENDS && getContext() instanceof MyHomepageActivity) {
				MyHomepageActivity mMyHomepageActivity = (MyHomepageActivity) getContext();
				setHomePageHeadView(mMyHomepageActivity.mPersonBean.getName(), "共发表了" + mTotalCount + "条影评心情",
					mMyHomepageActivity.mPersonBean.getImageUrl());
			}
		}
		// Requires mFriendsTrendAdapter to exist already, which is why initAdapter and
		// setEmptyView create it before calling here.
		mFriendsTrendAdapter.setHeaderView(homepage_headview);
	}

	@Override
	public void onNewMsgClick(InteractionMessageBean interactionMessageBean) {
		// Saves the message's ctime for the user before opening the interaction screen with
		// start_type 2.
		UserInfoUtils.setKeyInteractionMessageCtime(getActivity().getApplicationContext(), interactionMessageBean.getCtime());
		// 进入新评论页面
		Intent intent = new Intent(getContext(), InteractionMessageActivity.class);
		intent.putExtra("interactionMessageBean", interactionMessageBean);
		intent.putExtra("start_type", 2);
		startActivity(intent);
	}

	@Override
	public void onItemSupportClick(TrendsBean mTrendsBean, int likecount, int postion) {
		if (mType == FRIENDS_TRENDS) {
			MtaHelper.traceEvent("FriendComments_supoort");
		} else if (mType == MY_TRENDS) {
			MtaHelper.traceEvent("Me_supoort");
		}
		// The bean's like flag at call time picks the request: 1 leads to clickGood, any other
		// value to cancelThumb, both inherited from the base class.
		if(mTrendsBean.getIsLike()==1){
			clickGood(mTrendsBean);
		}else{
			cancelThumb(mTrendsBean);
		}
	}

	@Override
	public void onItemSupportListClick(SurportListBean mSurportListBean) {
		MtaHelper.traceEvent("Main_likeList");
		Intent surportListIntent = new Intent(getContext(), ThumbsActivity.class);
		surportListIntent.putExtra("mSurportListBean", mSurportListBean);
		startActivity(surportListIntent);
	}

	@Override
	public void onItemUserIconClick(TrendsBean mTrendsBean, int postion) {
		// Inside homepage modes the click does nothing; elsewhere it opens the author's homepage,
		// built from the item, with scene 0.
		if (mType == MY_TRENDS || mType == MYFRIENDS_TRENDS) {
			// 已在个人主页内,不再跳转
		} else {
			MtaHelper.traceEvent("Main_homePage");
			Intent mDetailsIntent = new Intent(getContext(), MyHomepageActivity.class);
			PersonBean mPersonBean = new PersonBean(mTrendsBean);
			mDetailsIntent.putExtra("mScene", 0);
			mDetailsIntent.putExtra("mPersonBean", mPersonBean);
			startActivity(mDetailsIntent);
		}
	}

	@Override
	public void onItemMusicViewClick(MusicInfoBean mMusicInfoBean, int postion) {
	}

	@Override
	public void onItemImageViewClick(View view, int listPostion, int gridPostion) {
		// Ignores positions beyond the loaded data.
		if (mFriendsTrendAdapter.getData() == null || listPostion >= mFriendsTrendAdapter.getData().size()) {
			return;
		}
		TrendsBean mTrendsBeanList = (TrendsBean) mFriendsTrendAdapter.getData().get(listPostion);
		Intent mShowImagIntent = new Intent(getContext(), ShowImageActivity.class);
		mShowImagIntent.putExtra("mTrendsBean", mTrendsBeanList);
		mShowImagIntent.putExtra("image_index", gridPostion);
		startActivity(mShowImagIntent);
	}

	@Override
	public void onItemReport(TrendsBean mTrendsBean, int postion, boolean isDelte) {
		if (mType == FRIENDS_TRENDS) {
			MtaHelper.traceEvent("FriendComments_Menu");
		} else if (mType == MY_TRENDS) {
			MtaHelper.traceEvent("Me_Menu");
		}
		// One dialog serves report and delete; it receives the list type, the item and whether
		// deletion is offered.
		DeleteCommentDialog.showChoiceDelete(mType, getActivity(), mTrendsBean, isDelte, 0);
	}

	@Override
	public void onItemShare(TrendsBean mTrendsBean, int postion) {
		if (mType == FRIENDS_TRENDS) {
			MtaHelper.traceEvent("FriendComments_share");
		} else if (mType == MY_TRENDS) {
			MtaHelper.traceEvent("Me_share");
		}
		TrendsItemClick.doItemShare(mTrendsBean, getContext());
	}

	@Override
	public void onItemReply(TrendsBean mTrendsBean, int postion) {
		Intent mDetailsIntent = new Intent(getContext(), TrendsDetailsActivity.class);
		mDetailsIntent.putExtra("mTrendsBean", mTrendsBean);
		// Marks the item as owned when it already was or when this list belongs to the user, then
		// opens the details screen with the keyboard shown for replying.
		mTrendsBean.setIsOwer(mTrendsBean.isOwer() ? true : isSelf);
		mDetailsIntent.putExtra("mType", mType);
		mDetailsIntent.putExtra("ShowKeyboard", true);
		startActivity(mDetailsIntent);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(getActivity()!=null){
			// Page tracking uses the same page name in every mode.
			StatService.trackBeginPage(getActivity(), "FriendComments");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(getActivity()!=null){
			StatService.trackEndPage(getActivity(), "FriendComments");	
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can arrive before onCreate, and tracking is skipped until then;
		// afterwards visibility changes start and stop the same page tracking as onResume and
		// onPause.
		if (isCreated) { // 已经执行过onCreate方法了
			if (isVisibleToUser) {
				if(getActivity()!=null){
					StatService.trackBeginPage(getActivity(), "FriendComments");
				}
			} else {
				if(getActivity()!=null){
					StatService.trackEndPage(getActivity(), "FriendComments");	
				}
			}
		}
	}
}
