/*
 * Shows a list of films to pick for a review. The list is filled first from a local cache and then
 * from the network, with pull-to-refresh and scroll-triggered paging of ten items at a time. A
 * search overlay holds a second list that queries films as the user types and pages with its own
 * offset and total. Tapping an item in either list opens FilmScoreActivity with that film's id,
 * name and cover. mOffset and mTotal drive the main list; offset2, mTotal2 and searchFilmName
 * drive the search, and its callback checks them to drop stale responses.
 */
package com.tencent.wyp.activity.postcomment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.postcomment.CommentAdapter;
import com.tencent.wyp.db.postcomment.ChoiceFilmListDao;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.MovieList;
import com.tencent.wyp.protocol.msg.MovieListResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.hitmovie.MovieListService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.recycler.PtrRefresh;
import com.tencent.wyp.view.searchbox.SearchBoxView;

import java.util.ArrayList;

/**
 * 待点评电影列表
 */
public class ChoiceFilmActivity extends BaseActivity implements
		OnRecyclerItemClickListener<MovieList>, PtrHandler {
	private RecyclerView recyclerView;
	private CommentAdapter adapter;
	private ChoiceFilmListDao mFilmDao;
	private LinearLayout mEmptyView;
	/**
	 * Offset of the latest main-list page request; reset to 0 on init and on pull-to-refresh, and
	 * advanced by count in the load-more listener.
	 */
	private int mOffset = 0;

	private TextView footer;
	private LinearLayoutManager manager;
	private ProgressBar footerLoading;
	private View footerView;
	private RecyclerView searchRecycleview;

	private ProgressBar footerLoading2;
	private TextView footer2;
	private View footerView2;
	private CommentAdapter searchAdapter;
	private ImageView clear_search_filmname;
	private RelativeLayout search_empty;
	private SearchBoxView ed_film_search;
	private InputMethodManager imm;
	private View mIsEditor;
	private LinearLayout mLoadingLayout;
	private LinearLayout ll_film_search;
	private String searchFilmName;
	/**
	 * Offset of the latest search page; reset to 0 on every text change, so each new query starts
	 * from the first page.
	 */
	private int offset2 = 0;
	/**
	 * Page size shared by the main list and the search list.
	 */
	private final int count = 10;
	private ArrayList<String> filmIdLists;
	private PtrRefresh mRefresh;
	/**
	 * Total hits reported by the last search response; a failed search sets it to 0, which keeps
	 * the search load-more guard from firing.
	 */
	private int mTotal2 = 0;
	private int mTotal = 0;
	private MovieListService movieListService;
	private String mfootsStr;
	private String mfootsStr2;
	private int isCommentFilm;
	private int isScore;
	/**
	 * True while the search overlay is open; it picks which stats event an item click reports.
	 */
	private boolean mCurrentSearch;
	private View vShowFocus;

	@Override
	public int setBodyLayout() {
		return R.layout.activity_comment;
	}

	@Override
	public void initView() {
		movieListService = new MovieListService();
		mOffset = 0;
		// 数据库里先拿数据，然后再网络拿数据
		getDataFromDB();
		TextView back = (TextView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("选择电影");
		back.setText("取消");
		back.setOnClickListener(this);
		mLoadingLayout = (LinearLayout) findViewById(R.id.film_loading_ll);
		mRefresh = (PtrRefresh) findViewById(R.id.ptr_refresh);
		mRefresh.setPtrHandler(this);
		mRefresh.setHorizontalScrollBarEnabled(false);
		recyclerView = (RecyclerView) findViewById(R.id.rv_wait_comment);
		adapter = new CommentAdapter(this);
		manager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		adapter.setItemClickListener(this);
		// The footer is inflated without a parent and attached through setFootView, then hidden
		// until a load succeeds; its default text is kept in mfootsStr so it can be restored after
		// the end-of-list text replaces it.
		footerView = View.inflate(this, R.layout.layout_loading_footer, null);
		footer = (TextView) footerView.findViewById(R.id.tv_foot_text);
		mfootsStr = footer.getText().toString();
		footerLoading = (ProgressBar) footerView
				.findViewById(R.id.iv_footer_loading);
		adapter.setFootView(footerView);
		footerView.setVisibility(View.GONE);

		mIsEditor = findViewById(R.id.ed_focus);
		mIsEditor.setOnClickListener(this);
		// A drag over the ed_focus view hides that view and the keyboard; returning false leaves
		// the event unconsumed, so the view's click handling still runs.
		mIsEditor.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					mIsEditor.setVisibility(View.GONE);
					if (imm == null) {
						imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					}
					imm.hideSoftInputFromWindow(ed_film_search.getWindowToken(),
							0);
				}
				return false;
			}
		});

		// Must follow the adapter's creation, because initSearchView sets the main adapter's
		// load-more listener.
		initSearchView();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(getApplicationContext(), "SelectMovie");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(getApplicationContext(), "SelectMovie");
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// Focuses the search box, shows vShowFocus and forces the soft keyboard open.
		case R.id.ed_focus:
			// 编辑框获取焦点
			ed_film_search.setFocusable(true);
			ed_film_search.setFocusableInTouchMode(true);
			ed_film_search.requestFocus();
			vShowFocus.setVisibility(View.VISIBLE);
			imm.showSoftInput(ed_film_search, InputMethodManager.SHOW_FORCED);
			break;
		// Clearing the text fires the TextWatcher's empty branch, which empties the search results
		// before the box is refocused.
		case R.id.clear_search_filmname:
			ed_film_search.setText("");
			search_empty.setVisibility(View.GONE);
			ed_film_search.setFocusable(true);
			ed_film_search.setFocusableInTouchMode(true);
			ed_film_search.requestFocus();
			vShowFocus.setVisibility(View.VISIBLE);
			imm.showSoftInput(ed_film_search, InputMethodManager.SHOW_FORCED);
			break;
		case R.id.back:
			this.finish();
			overridePendingTransition(R.anim.activity_pre_in,
					R.anim.activity_pre_out);
			break;
		// Opens the search overlay; setText("") also goes through the TextWatcher, so any earlier
		// results are cleared.
		case R.id.rl_search_bar:// 点击搜索框
			MtaHelper.traceEvent("Select_movie_search");// 搜索电影
			mCurrentSearch = true;
			ll_film_search.setVisibility(View.VISIBLE);
			ed_film_search.setFocusable(true);
			ed_film_search.setFocusableInTouchMode(true);
			ed_film_search.requestFocus();
			ed_film_search.setText("");
			if (imm == null) {
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			vShowFocus.setVisibility(View.VISIBLE);
			imm.showSoftInput(ed_film_search, InputMethodManager.SHOW_FORCED);
			break;
		// Closes the overlay, hides the keyboard, and drops the search results and the
		// empty-result view so the next open starts blank.
		case R.id.cancel_search:// 点击弹框取消
			MtaHelper.traceEvent("Select_movie_cancel");// 搜索电影取消
			mCurrentSearch = false;
			if (imm == null) {
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			imm.hideSoftInputFromWindow(ed_film_search.getWindowToken(), 0);
			ll_film_search.setVisibility(View.GONE);
			searchAdapter.getData().clear();
			searchAdapter.notifyDataSetChanged();
			ed_film_search.setText("");
			search_empty.setVisibility(View.GONE);
			break;
		// A tap on vShowFocus hides that view and dismisses the keyboard.
		case R.id.vShowFocus:
			vShowFocus.setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(ed_film_search.getWindowToken(), 0);
			break;

		}
	}

	@SuppressLint("InflateParams")
	private void initSearchView() {
		footerView2 = View.inflate(ChoiceFilmActivity.this,
				R.layout.layout_loading_footer, null);
		footer2 = (TextView) footerView2.findViewById(R.id.tv_foot_text);
		mfootsStr2 = footer2.getText().toString();
		footerLoading2 = (ProgressBar) footerView2
				.findViewById(R.id.iv_footer_loading);
		adapter.setLoadMoreListener(new BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener() {

			@Override
			public void onRecyclerLoadMore(
					BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {
				// Requests the next page only while the total exceeds the loaded range; with
				// mTotal 25 the offset goes 0→10→20, then 25 > 30 fails and paging stops.
				if (mTotal > mOffset + count) {
					mOffset += count;
					getChoiceFilmList(mOffset, false);
				}
			}

			@Override
			public void onRecyclerLastPage(
					BaseLoadMoreRecyclerViewAdapter recyclerAdapter,
					View loadView) {
			}

			@Override
			public void onRecyclerFirstLoad(
					BaseLoadMoreRecyclerViewAdapter recyclerAdapter,
					View loadView) {
			}
		});

		ll_film_search = (LinearLayout) findViewById(R.id.ll_film_search);
		TextView rl_search_bar = (TextView) findViewById(R.id.rl_search_bar);
		rl_search_bar.setText("搜索");
		rl_search_bar.setOnClickListener(this);
		clear_search_filmname = (ImageView) findViewById(R.id.clear_search_filmname);
		clear_search_filmname.setOnClickListener(this);
		findViewById(R.id.cancel_search).setOnClickListener(this);

		ed_film_search = (SearchBoxView) findViewById(R.id.ed_film_search);
		ed_film_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each non-empty change records the query and restarts from offset 0; the recorded
				// searchFilmName is what lets searchFilm discard replies to older queries.
				if (!TextUtils.isEmpty(s)) {
					searchFilmName = s.toString();
					offset2 = 0;
					searchFilm(s.toString(), offset2);
					footer2.setText(mfootsStr2);
				} else {
					// The null check is needed because searchAdapter is only assigned after this
					// watcher is registered.
					if (searchAdapter != null
							&& searchAdapter.getData().size() > 0) {
						searchAdapter.getData().clear();
						searchAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With an empty box the search footer and clear icon are hidden; the first
				// successful search shows them again.
				if (TextUtils.isEmpty(s.toString())) {
					footerView2.setVisibility(View.GONE);
					clear_search_filmname.setVisibility(View.GONE);
				}
			}
		});

		searchAdapter = new CommentAdapter(this);
		vShowFocus = findViewById(R.id.vShowFocus);
		vShowFocus.setOnClickListener(this);
		searchRecycleview = (RecyclerView) findViewById(R.id.rv_search_result);
		searchRecycleview.setLayoutManager(new LinearLayoutManager(this));
		searchRecycleview.setAdapter(searchAdapter);
		searchAdapter.setLoadView(footerView2);
		searchAdapter.setItemClickListener(this);
		search_empty = (RelativeLayout) findViewById(R.id.search_empty);
		searchAdapter
				.setLoadMoreListener(new BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener() {
					@Override
					public void onRecyclerLoadMore(
							BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {
						// Same guard as the main list, but using the search offset and total; the
						// saved query is reused so the next page matches the current text.
						if (mTotal2 > offset2 + count) {
							offset2 += count;
							searchFilm(searchFilmName, offset2);
						}
					}

					@Override
					public void onRecyclerLastPage(
							BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View loadView) {
						// do nothing
					}

					@Override
					public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View loadView) {
						// do nothing
					}
				});
	}

	@Override
	public void onRecyclerViewClickListener(RecyclerView recyclerView,
			BaseRecyclerViewHolder<MovieList> baseRecyclerViewHolder,
			MovieList itemData, int position) {
		// Only the stats event differs between a pick from search and a pick from the main list.
		if (mCurrentSearch) {
			MtaHelper.traceEvent("Movie_search_publish");
		} else {
			MtaHelper.traceEvent("select_movie_selectCell");
		}

		String filmId = itemData.getFilmId().getValue();
		String filmName = itemData.getFilmName().getValue();
		String filmImg = itemData.getFilmCover().getValue();
		Intent intent = new Intent(getApplicationContext(),
				FilmScoreActivity.class);
		// The score screen receives the film id, name and cover, plus from_choice_film set to 1.
		intent.putExtra("film_id", filmId);
		intent.putExtra("film_name", filmName);
		intent.putExtra("from_choice_film", 1);
		intent.putExtra("film_img", filmImg);
		startActivity(intent);
	}

	private void searchFilm(final String filmName, final int offset) {
		movieListService.searchMovieByUserInput(offset, count,
				2, filmName, new ResponseHandler() {
					@Override
					public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
						MovieListResp resp = (MovieListResp) respMsg;
						// Ignores a reply whose offset or query no longer matches the latest
						// request; if the user types "ab" then "abc", a late reply for "ab" is
						// dropped because searchFilmName is "abc".
						if (offset != offset2
								|| !TextUtils.equals(filmName, searchFilmName)) {
							return;
						}
						// The first page replaces old results instead of appending to them.
						if (offset2 == 0) {
							searchAdapter.getData().clear();
							searchAdapter.notifyDataSetChanged();
						}
						// If the box was emptied while the request was in flight, the list stays
						// empty and the reply is not shown.
						if (TextUtils.isEmpty(ed_film_search.getText()
								.toString())) {
							searchAdapter.getData().clear();
							searchAdapter.notifyDataSetChanged();
						} else {
							search_empty.setVisibility(View.GONE);
							mTotal2 = resp.getTotalCount().getValue();
							ArrayList<MovieList> list = resp.getList()
									.getValue();
							searchAdapter.addMoreNotifyByOffset(list, offset,
									list.size());
							if (footerView2.getVisibility() == View.GONE) {
								footerView2.setVisibility(View.VISIBLE);
								clear_search_filmname
										.setVisibility(View.VISIBLE);
							}
							// The end of results is reached when the loaded count equals the
							// reported total; the footer then shows the end text and hides its
							// spinner.
							if (searchAdapter.getData().size() == mTotal2) {
								footer2.setText("没有更多相关电影了，我们将不断完善");
								footerLoading2.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFail(int errCode, String errInfo) {
						// A failure clears results, shows the empty view and zeroes mTotal2 so
						// scrolling asks for no more pages.
						searchAdapter.getData().clear();
						searchAdapter.notifyDataSetChanged();
						search_empty.setVisibility(View.VISIBLE);
						footerView2.setVisibility(View.GONE);
						mTotal2 = 0;
					}

				});
	}

	private void getChoiceFilmList(int offset, final boolean isRefresh) {
		movieListService.getMovieList(0, offset, count, "", 1,
				new ResponseHandler() {
					@Override
					public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
						MovieListResp resp = (MovieListResp) respMsg;
						mTotal = resp.getTotalCount().getValue();
						ArrayList<MovieList> movieLists = resp.getList()
								.getValue();
						// On refresh the existing rows, including those from the cache, are
						// cleared so the network page replaces them.
						if (isRefresh) {
							adapter.getData().clear();
							adapter.notifyDataSetChanged();
						}
						// Rows are inserted at the current mOffset, matching the offset of the
						// request that produced them.
						adapter.addMoreNotifyByOffset(movieLists, mOffset,
								movieLists.size());
						footerView.setVisibility(View.VISIBLE);
						if (adapter.getData().size() == 0) {
							// The empty view is looked up only when needed, once no films are
							// present after a successful load.
							mEmptyView = (LinearLayout) findViewById(R.id.empty_view);
							mEmptyView.setVisibility(View.VISIBLE);
						}
						if (mFilmDao == null) {
							mFilmDao = new ChoiceFilmListDao();
						}
						// The DAO receives true for the first page or a refresh and false for
						// later pages.
						if (mOffset == 0 || isRefresh) {
							mFilmDao.saveChoiceFilmList(movieLists, true);
						} else {
							mFilmDao.saveChoiceFilmList(movieLists, false);
						}
						if (mLoadingLayout != null) {
							mLoadingLayout.setVisibility(View.GONE);
						}
						// When every film is loaded the footer shows the end text without a
						// spinner; otherwise the default text and spinner come back for the next
						// load-more.
						if (adapter.getData().size() == mTotal) {
							footer.setText("近期热映电影已加载完，搜一搜发现更多");
							footerLoading.setVisibility(View.GONE);
						} else {
							footer.setText(mfootsStr);
							footerLoading.setVisibility(View.VISIBLE);
						}
						// Ends the pull-to-refresh animation after a successful load.
						mRefresh.refreshComplete();
					}

					@Override
					public void onFail(int errCode, String errInfo) {
						// 展示网络错误界面
						mRefresh.refreshComplete();
						mLoadingLayout.setVisibility(View.GONE);
						// With nothing shown the network-error view replaces the list; with rows
						// already present the list stays and the footer shows the end text.
						if (adapter.getData().size() == 0) {
							footerView.setVisibility(View.GONE);
							findViewById(R.id.net_erro_view).setVisibility(
									View.VISIBLE);
							Log.e("ChoiceFilmActivity", "fail");
						} else {
							footer.setText("近期热映电影已加载完，搜一搜发现更多");
							footerView.setVisibility(View.VISIBLE);
							findViewById(R.id.net_erro_view).setVisibility(
									View.GONE);
						}
					}

				});
	}

	/**
	 * Loads cached films, then always starts a network request from the callback with isRefresh
	 * true, whether or not the cache had rows.
	 */
	private void getDataFromDB() {
		if (mFilmDao == null) {
			mFilmDao = new ChoiceFilmListDao();
		}
		mFilmDao.loadChoiceFilmList(new ChoiceFilmListDao.ChoiceFilmDaoLoadHandler() {

			@Override
			public void onLoadData(ArrayList<MovieList> movieLists) {
				getChoiceFilmList(mOffset, true);
				// The request above is already started, so an empty cache just waits for the
				// network result.
				if (movieLists == null || movieLists.size() == 0) {
					return;
				}
				// Cached rows go in at position 0, and the footer shows the end text because the
				// cache offers no further pages.
				adapter.addMoreNotifyByOffset(movieLists, 0,
						movieLists.size());
				if (adapter.getData().size() == 0) {
					mLoadingLayout.setVisibility(View.GONE);
					footerView.setVisibility(View.GONE);
				} else {
					footer.setText("近期热映电影已加载完，搜一搜发现更多");
					footerLoading.setVisibility(View.GONE);
					footerView.setVisibility(View.VISIBLE);
					if (mLoadingLayout != null) {
						mLoadingLayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// Pull-to-refresh is allowed only when the first item is visible and its top touches the
		// list's top edge, so pulling mid-list scrolls instead.
		int fristVisibleItem = manager.findFirstVisibleItemPosition();
		if (fristVisibleItem == 0
				&& recyclerView.getChildAt(0).getTop() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Restarting from offset 0 with isRefresh true clears the list on success, and the footer
		// goes back to its default text and spinner.
		mOffset = 0;
		getChoiceFilmList(mOffset, true);
		footer.setText(mfootsStr);
		footerLoading.setVisibility(View.VISIBLE);
	}
}
