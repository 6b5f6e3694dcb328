/*
 * Shows one film review in detail: a header with the author, film, score, photos, attached music
 * and a strip of likers, above a paged list of replies in a RecyclerView, with an emoticon
 * keyboard bar for writing replies. initView wires the input bar, reads the launch Intent, builds
 * the header and fills it from mTrendsBean. When only ids were passed, CommentDetail fetches the
 * review and calls initData when it returns. Likes, unlikes and replies change the screen and
 * mTrendsBean before the server answers, roll back on some failures, and broadcast the bean with a
 * refresh action. Draft reply text is saved per comment id in onPause and restored in onResume.
 */
package com.tencent.wyp.activity.trends;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.common.utils.DateUtils;
import com.tencent.common.utils.NoDoubleClickUtils;
import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.adapter.trends.DetailThumbGVadapter;
import com.tencent.wyp.adapter.trends.TrendsDetailPhotoGVAdapter;
import com.tencent.wyp.adapter.trends.TrendsDetailsCommentAdapter;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.FriendPhotosBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.ReplyBean;
import com.tencent.wyp.bean.trends.ReplyListBean;
import com.tencent.wyp.bean.trends.SurportBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.emoji.bean.EmoticonBean;
import com.tencent.wyp.emoji.interf.IView;
import com.tencent.wyp.emoji.utils.AppBean;
import com.tencent.wyp.emoji.utils.AppsAdapter;
import com.tencent.wyp.emoji.utils.EmoticonsUtils;
import com.tencent.wyp.emoji.utils.ImMsgBean;
import com.tencent.wyp.emoji.view.EmoticonsEditText;
import com.tencent.wyp.emoji.view.EmoticonsToolBarView;
import com.tencent.wyp.emoji.view.XhsEmoticonsKeyBoardBar;
import com.tencent.wyp.global.ErrorCodeConstants;
import com.tencent.wyp.global.MusicPlayerContants;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.FriendPhotos;
import com.tencent.wyp.protocol.field.QueryClickGoodResult;
import com.tencent.wyp.protocol.field.Reply;
import com.tencent.wyp.protocol.field.Surport;
import com.tencent.wyp.protocol.msg.AddReplyResp;
import com.tencent.wyp.protocol.msg.ClickGoodResp;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.FilmCoverResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.protocol.msg.MusicInfoResp;
import com.tencent.wyp.protocol.msg.QueryClickGoodResp;
import com.tencent.wyp.protocol.msg.ReplyListResp;
import com.tencent.wyp.protocol.msg.SurportListResp;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.EditTextDataUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.AlertDialog;
import com.tencent.wyp.utils.dialog.CopyDialog;
import com.tencent.wyp.utils.dialog.DeleteCommentDialog;
import com.tencent.wyp.view.GridViewOnTouch;
import com.tencent.wyp.view.MyGridView;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * 影评详情页
 */
public class TrendsDetailsActivity extends BaseActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
		View.OnClickListener, OnRecyclerItemClickListener<ReplyBean>, CopyDialog.IDialogOnclickInterface {
	/**
	 * Header view inflated from trendsdetails_head and installed as the adapter's header, so most
	 * review widgets are looked up through it rather than through the activity.
	 */
	private View mHead;
	/**
	 * The "from" extra; the value "musicComment" hides the music row and makes initLayoutView
	 * convert the comment photo list.
	 */
	private String from;
	private RecyclerView mRecyclerView;
	private LinearLayout mLoadingLayout;
	private LinearLayoutManager mManager;
	private TrendsDetailsCommentAdapter mCommentAdapter;
	/**
	 * mTempList holds every server reply fetched since the last offset-0 load, in page order;
	 * mPostReplyList holds replies sent from this screen that no server page has returned yet.
	 */
	private ArrayList<ReplyBean> mTempList, mPostReplyList;
	private ImageView mlickIv, mFriendIconIv;
	private TextView mReplyCountTv, mlickCountTv, mFriendNickNameTv, mFilmNameTv, mFilmCommentTv, mTimeTv, mScoreTv,
			mMusicCommentTv, mHeadShareTv;
	TextView mFriendNickNameTip;
	private EmoticonsEditText mReplyEd;
	private TrendsServices mTrendsService;
	private RatingBar mScoreRb;
	private GridViewOnTouch mThumbGv;
	private DetailThumbGVadapter mThumbAdapter;
	/**
	 * Number of liker thumbnails per grid row, computed once in initLayoutView from the screen
	 * width.
	 */
	private int gvNum;
	private ArrayList<SurportBean> mThumbList;
	/**
	 * True when the review belongs to the current user; passed to the copy dialog and the more
	 * menu to offer deletion.
	 */
	private boolean mIsSelf;
	/**
	 * currentCopyView is the view highlighted by a long press; each dialog path (cancel, copy,
	 * delete) resets its background.
	 */
	private TrendsBean mTrendsBean, mCopyTrendsBean;
	private View mIsEditor, currentCopyView;
	private ArrayList<FriendPhotosBean> mPhotoList;
	/**
	 * The "mType" extra, default 0; picks the scene passed to the homepage and the label under the
	 * author's name.
	 */
	private int mType;
	private FrameLayout mThumbFl;
	/**
	 * Like state from queryIsThumb; setIsThumbData reads it only when mTrendsBean is null.
	 */
	private int mIsLike;
	private LinearLayout mHeadMuseicLl;
	private CopyDialog mCopyDialog;
	private ImageView mTitleMoreIv;
	private ImageView mMusicCoverIv;
	private String mFilmCover;
	private String mFilmId;
	private String mCommentId;
	private int mMusicCommentNum;
	private InputMethodManager imm;
	private LinearLayout mDetailLayoutLoading;
	private final String OC_FUNC_NAME_SHOW_TRENDS_DETAIL = "YOUR_WECHAT_APP_ID://gotoComment?";

	public int setBodyLayout() {
		return R.layout.activity_trendsdetails;
	}

	/**
	 * The calls run in this order because initLayoutView needs the bean and launch form that
	 * initExtra sets, and initData needs the header views that initLayoutView looks up.
	 */
	public void initView() {
		mTrendsService = new TrendsServices();
		initInputView();
		initExtra();
		initLayoutView();
		// A bean built from ids in initExtra has only the ids set, so initData is not run here;
		// CommentDetail runs it once the review arrives.
		if (!TextUtils.isEmpty(mTrendsBean.getFilmName())) {
			initData();
		}

		mReplyEd.setFocusable(true);
		mReplyEd.setFocusableInTouchMode(true);
		mReplyEd.setHint("回复一下");
		// A null tag means the next reply goes to the review itself; onRecyclerViewClickListener
		// sets a tag to answer a specific reply.
		mReplyEd.setTag(null);
	}

	/**
	 * Loads the reply page at moffset for mCommentId and rebuilds the whole adapter list as the
	 * server replies in mTempList followed by the pending local replies still in mPostReplyList. A
	 * pending reply is dropped once a server page contains it. Example: mTempList holds 5 replies
	 * and 1 reply is pending; the next page brings 5 that match none, so the adapter then shows 10
	 * server replies plus the pending one, 11 in all.
	 */
	public void getReplyList() {
		mTrendsService.getReplyList(0, moffset, mCommentId, 0, new ResponseHandler() {
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				ReplyListResp mReplyListResp = (ReplyListResp) respMsg;
				mTotal = mReplyListResp.getTotalCount().getValue();
				ArrayList<Reply> list = mReplyListResp.getList().getValue();
				// A total of zero only hides the loading row; the list keeps whatever it was
				// showing.
				if (mTotal == 0) {
					if (mLoadingLayout != null)
						mLoadingLayout.setVisibility(View.GONE);
				} else {
					// Offset 0 is a first or fresh load: the reply count text is set and the
					// adapter, mTempList and pending replies are all discarded, so the screen then
					// shows only what the server returns.
					if (moffset == 0) {
						mReplyCountTv.setText(String.valueOf(mTotal));
						mCommentAdapter.getData().clear();
						if (mTempList != null)
							mTempList.clear();
						if (mPostReplyList != null)
							mPostReplyList.clear();
					}
					ArrayList<ReplyBean> replyList = new ArrayList<ReplyBean>();
					for (int i = 0; i < list.size(); i++) {
						if (mTempList == null) {
							mTempList = new ArrayList<ReplyBean>();
						}
						ReplyBean replybean = new ReplyBean(list.get(i));
						replyList.add(replybean);
						mTempList.add(replybean);
						if (mPostReplyList != null && mPostReplyList.size() != 0) {
							for (int j = 0; j < mPostReplyList.size(); j++) {
								ReplyBean postReply = mPostReplyList.get(j);
								// A pending reply has no id until postReply's onSuccess sets one,
								// so until then it is matched by author id and text; afterwards by
								// reply id.
								if(TextUtils.isEmpty(postReply.getReplyId())) {
									if (postReply.getUserId().equals(replybean.getUserId()) &&
											postReply.getContent().equals(replybean.getContent())) {
										mPostReplyList.remove(j);
									}
								} else {
									if (postReply.getReplyId().equals(replybean.getReplyId())) {
										mPostReplyList.remove(j);
									}
								}

							}
						}
					}

					if (mTempList == null || mTempList.size() == 0) {
						if (mLoadingLayout != null)
							mLoadingLayout.setVisibility(View.GONE);
						return;
					} else {
						// A fresh list is built so that adding the pending replies to it leaves
						// mTempList holding server replies only.
						ArrayList<ReplyBean> displyList = new ArrayList<ReplyBean>(mTempList);
						if (mPostReplyList != null) {
							for (int h = 0; h < mPostReplyList.size(); h++) {
								displyList.add(mPostReplyList.get(h));
							}
						}
						// The adapter is cleared and given the full merged list, not just the new
						// page, so previously loaded pages stay on screen.
						mCommentAdapter.getData().clear();
						mCommentAdapter.addMoreNotifyByOffset(displyList, 0, displyList.size());
						mCommentAdapter.notifyDataSetChanged();
						if (mLoadingLayout != null) {
							mLoadingLayout.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onFail(int errCode, String errInfo) {
				// On failure only the loading row is hidden; shown replies stay as they are.
				if (mLoadingLayout != null)
					mLoadingLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Handles two launch forms. With a serialized "mTrendsBean" extra, "from" and "mType" are read
	 * too and the full-screen loading layout is hidden at once. With "film_id" and "comment_id"
	 * extras, a bean holding only those ids is made and CommentDetail is requested; the loading
	 * layout stays until that succeeds. "ShowKeyboard" is read in both forms.
	 */
	private void initExtra() {
		Intent intent = getIntent();
		mDetailLayoutLoading = (LinearLayout) findViewById(R.id.detail_main_loading_ll);
		mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
		if (mTrendsBean != null) {
			from = intent.getStringExtra("from");
			mType = intent.getIntExtra("mType", 0);
			mCommentId = mTrendsBean.getCommentId();
			mFilmId = mTrendsBean.getFilmId();
			mDetailLayoutLoading.setVisibility(View.GONE);
		} else {
			mFilmId = intent.getStringExtra("film_id");
			mCommentId = intent.getStringExtra("comment_id");
			mTrendsBean = new TrendsBean();
			mTrendsBean.setCommentId(mCommentId);
			mTrendsBean.setFilmId(mFilmId);
			CommentDetail(mCommentId, mFilmId);
			moffset = 0;
		}
		mShowKeyboard = intent.getBooleanExtra("ShowKeyboard", false);
	}

	/**
	 * Builds the RecyclerView with the header and the load-more listener, looks up the header
	 * widgets and asks for the first reply page.
	 */
	private void initLayoutView() {
		mReplyEd = (EmoticonsEditText) findViewById(R.id.et_chat);
		findViewById(R.id.tv_back).setOnClickListener(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_detail_comments);
		mHead = View.inflate(this, R.layout.trendsdetails_head, null);
		mLoadingLayout = (LinearLayout) mHead.findViewById(R.id.detail_loading_ll);
		mCommentAdapter = new TrendsDetailsCommentAdapter(this);
		mCommentAdapter.setHeaderView(mHead);
		mCommentAdapter.setItemClickListener(this);
		mManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mManager);
		mRecyclerView.setAdapter(mCommentAdapter);
		View footerView = View.inflate(this, R.layout.layout_loading_footer, null);
		mCommentAdapter.setLoadMoreListener(this);
		mlickCountTv = (TextView) mHead.findViewById(R.id.tv_like_count);
		mlickIv = (ImageView) mHead.findViewById(R.id.iv_like);
		mReplyCountTv = (TextView) mHead.findViewById(R.id.tv_reply_count);
		// Paging starts from the first page on each layout build.
		moffset = 0;
		if (mTrendsBean != null) {
			getReplyList();
		} else {
			mHead.setVisibility(View.GONE);
		}

		mFriendIconIv = (ImageView) mHead.findViewById(R.id.friends_icon);
		mFriendNickNameTv = (TextView) mHead.findViewById(R.id.tv_friend_nickname);
		mFriendNickNameTip = (TextView) mHead.findViewById(R.id.tv_friend_nickname_tips);
		mScoreTv = (TextView) mHead.findViewById(R.id.tv_score);
		mFilmCommentTv = (TextView) mHead.findViewById(R.id.tv_film_comment);
		mTimeTv = (TextView) mHead.findViewById(R.id.tv_time);
		mFilmNameTv = (TextView) mHead.findViewById(R.id.tv_film_name);
		mIsEditor = findViewById(R.id.is_editor);
		mIsEditor.setOnClickListener(this);
		mScoreRb = (RatingBar) mHead.findViewById(R.id.rb_score);
		mThumbGv = (GridViewOnTouch) mHead.findViewById(R.id.thumbs_gv);
		// For a music-review launch, the comment photo URLs are copied into FriendPhotosBean
		// objects so the photo grid and ShowImageActivity can read them from the same friend photo
		// list.
		if ("musicComment".equals(from) && mTrendsBean.getCommentPhotoList() != null) {
			ArrayList<FriendPhotosBean> photoList = new ArrayList<FriendPhotosBean>();
			for (int i = 0; i < mTrendsBean.getCommentPhotoList().size(); i++) {
				FriendPhotos photo = new FriendPhotos();
				photo.getPhotoUrl().setValue(mTrendsBean.getCommentPhotoList().get(i).getPhotoUrl());
				FriendPhotosBean f = new FriendPhotosBean(photo);
				photoList.add(f);
			}
			mTrendsBean.setFriendPhotosList(photoList);
		}
		mThumbFl = (FrameLayout) mHead.findViewById(R.id.ll_thumbs);
		// Thumbnails that fit in the row, less one. Example: with a 1080-pixel screen where
		// dip2px(55) is 165 and dip2px(28) is 84, (1080 - 165) / (84 + 14) = 915 / 98, which
		// integer division makes 9, minus 1 gives 8 columns.
		gvNum = (UiHelper.getScreenWidth() - UiHelper.dip2px(55)) / (UiHelper.dip2px(28) + 14) - 1;
		mTitleMoreIv = (ImageView) findViewById(R.id.title_more);
		mHeadShareTv = (TextView)mHead.findViewById(R.id.tv_share);
	}

	/**
	 * Fills every header widget from mTrendsBean and installs the header listeners; it runs from
	 * initView when the Intent carried a full bean, or from CommentDetail's success otherwise.
	 */
	private void initData() {
		// The review counts as the user's own when the bean says so or when the current user's
		// union id equals the author's id.
		mIsSelf = mTrendsBean.isOwer() || UserInfoUtils.getUnionId(this).equals(mTrendsBean.getUserId()) ? true : false;
		// Replies carried in the bean are cleared because getReplyList loads the list afresh.
		if (mTrendsBean.getReplyListBean() != null && mTrendsBean.getReplyListBean().getList() != null) {
			mTrendsBean.getReplyListBean().getList().clear();
		}
		// Pressing the overlay hides it and the soft keyboard; returning false lets the click
		// still reach onClickEvent, which resets the reply target.
		mIsEditor.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mIsEditor.setVisibility(View.GONE);
					if (imm == null) {
						imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					}
					imm.hideSoftInputFromWindow(mReplyEd.getWindowToken(), 0);
				}
				return false;
			}
		});
		mPhotoList = mTrendsBean.getFriendPhotosList();
		FrameLayout fl_image = (FrameLayout) mHead.findViewById(R.id.fl_image);
		if (mPhotoList != null && mPhotoList.size() != 0) {
			fl_image.setVisibility(View.VISIBLE);
			MyGridView photogv = (MyGridView) mHead.findViewById(R.id.head_photo_gv);
			// Columns by photo count: 1 photo gets 1 column, 2 or 4 photos get 2 (so 4 forms a
			// square), any other count gets 3.
			switch (mPhotoList.size()) {
				case 1:
					photogv.setNumColumns(1);
					break;
				case 2:
				case 4:
					photogv.setNumColumns(2);
					break;
				default:
					photogv.setNumColumns(3);
					break;
			}
			TrendsDetailPhotoGVAdapter adapter = new TrendsDetailPhotoGVAdapter(mPhotoList, this);
			photogv.setAdapter(adapter);
			photogv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Quick repeated taps are ignored so the image viewer opens only once.
					if (!NoDoubleClickUtils.isDoubleClick()) {
						Intent mShowImagIntent = new Intent(TrendsDetailsActivity.this, ShowImageActivity.class);
						mShowImagIntent.putExtra("mTrendsBean", mTrendsBean);
						mShowImagIntent.putExtra("image_index", position);
						startActivity(mShowImagIntent);
					}
				}
			});
		} else {
			fl_image.setVisibility(View.GONE);
		}
		mHeadMuseicLl = (LinearLayout) mHead.findViewById(R.id.head_ll_music);
		setMusicInfo();
		final int thumbNum = mTrendsBean.getClickGoodCount();
		mThumbGv.setOnTouchInvalidPositionListener(new GridViewOnTouch.OnTouchInvalidPositionListener() {
			@Override
			public boolean onTouchInvalidPosition(int motionEvent) {
				return false;
			}
		});
		// With no likes the strip stays hidden; postThumbs builds it on the first like.
		if (thumbNum <= 0) {
			mThumbFl.setVisibility(View.GONE);
		} else {
			SurportListBean thumbs = mTrendsBean.getSurportListBean();
			if (thumbs == null) {
				mThumbList = new ArrayList<SurportBean>();
			} else
				mThumbList = thumbs.getList();
			// getThumbList refills mThumbList in place when its answer arrives, so the adapter
			// created below from the same list then shows the fresh likers.
			getThumbList(0, 15, true);
			mThumbAdapter = new DetailThumbGVadapter(mThumbList, this, mTrendsBean.getCommentId());
			mThumbGv.setNumColumns(gvNum);
			// The more icon appears when there are more likes than one row holds; with 8 columns
			// and 12 likes it is shown.
			if (gvNum < thumbNum) {
				mThumbAdapter.setIsShowMoreImage(true);
			} else {
				mThumbAdapter.setIsShowMoreImage(false);
			}
			mThumbAdapter.setGvNum(gvNum);
			mThumbAdapter.setThumbCount(mTrendsBean.getClickGoodCount());
			mThumbGv.setAdapter(mThumbAdapter);
		}

		mFriendIconIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MtaHelper.traceEvent("CommentDetail_homePage");
				Intent mDetailsIntent = new Intent(TrendsDetailsActivity.this, MyHomepageActivity.class);
				PersonBean mPersonBean = new PersonBean(mTrendsBean);
				// mType 1 or 4 opens the homepage with scene 0; every other value uses scene 1.
				if (mType == 1 || mType == 4) {
					mDetailsIntent.putExtra("mScene", 0);
				} else {
					mDetailsIntent.putExtra("mScene", 1);
				}
				mDetailsIntent.putExtra("mPersonBean", mPersonBean);
				startActivity(mDetailsIntent);
			}
		});
		if (TextUtils.isEmpty(mTrendsBean.getHeadimgurl())) {
			mFriendIconIv.setImageResource(R.drawable.content_pic_photo_normal_big);
		} else
			ImageLoaderUtils.loadCircleImage(mTrendsBean.getHeadimgurl(), mFriendIconIv);
		if (!TextUtils.isEmpty(mTrendsBean.getNickname()))
			mFriendNickNameTv.setText(mTrendsBean.getNickname());
		if (!TextUtils.isEmpty(mTrendsBean.getFilmName()))
			mFilmNameTv.setText(mTrendsBean.getFilmName());
		mFilmNameTv.setOnClickListener(this);
		if (!TextUtils.isEmpty(mTrendsBean.getComment())) {
			mFilmCommentTv.setText(StringHelper.convertEmotionByLineCount(TrendsDetailsActivity.this, mTrendsBean.getComment(), mTrendsBean.getLineCount()));
		}
		// Long-pressing the review text highlights it and opens the copy dialog just above it:
		// with the window gravity at the bottom, y is the screen height minus the text's top edge.
		// Example: a 1920-pixel screen and a top edge at 600 give y = 1320, so the dialog's bottom
		// sits at 600 from the top.
		mFilmCommentTv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				mCopyTrendsBean = mTrendsBean;
				mFilmCommentTv.setMovementMethod(ArrowKeyMovementMethod.getInstance());
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				view.setBackgroundColor(getResources().getColor(R.color.item_line_color));
				currentCopyView = view;
				WindowManager.LayoutParams params = mCopyDialog.getWindow().getAttributes();
				params.gravity = Gravity.BOTTOM;
				params.y = UiHelper.getScreenHeight() - location[1];
				mCopyDialog.getWindow().setAttributes(params);
				mCopyDialog.setCanceledOnTouchOutside(true);
				mCopyDialog.setIsDelete(mIsSelf);
				mCopyDialog.show();
				return true;
			}
		});
		// The long-press listener above reads this field when it fires, not when it is set.
		mCopyDialog = new CopyDialog(this, R.style.MyDialogStyle);
		mCopyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				currentCopyView.setBackgroundColor(getResources().getColor(R.color.C5));
			}
		});
		mCopyDialog.setDialogOnclickInterface(this);

		// The score is shown divided by 10 and rated divided by 20; 85 shows "8.5" and 4.25 stars.
		// The film name's maximum width then leaves room for both, measured with unspecified size
		// before layout.
		if (mTrendsBean.getScore() != null && mTrendsBean.getScore() > 0) {
			String score = "" + mTrendsBean.getScore() / 10.0;
			mScoreTv.setText(score);
			mScoreRb.setRating((float) (mTrendsBean.getScore() / 20.0));
			mScoreTv.measure(0, 0);
			mScoreRb.measure(0, 0);
			mFilmNameTv.setMaxWidth(UiHelper.getScreenWidth() - UiHelper.dip2px(35) - mScoreRb.getMeasuredWidth() -
					mScoreTv.getMeasuredWidth());
			Log.d("llh", "bar" + mScoreRb.getMeasuredWidth() + "-->" + mScoreTv.getMeasuredWidth());
		} else {
			// Without a score, the name may use the whole width less the margin, and both score
			// widgets are hidden.
			mFilmNameTv.setMaxWidth(UiHelper.getScreenWidth() - UiHelper.dip2px(35));
			mScoreRb.setVisibility(View.GONE);
			mScoreTv.setVisibility(View.GONE);
		}
		mReplyCountTv.setText("" + mTrendsBean.getReplyCount());
		mlickCountTv.setText("" + mTrendsBean.getClickGoodCount());
		ImageView userTypeIv = (ImageView) mHead.findViewById(R.id.user_type);
		userTypeIv.setVisibility((mTrendsBean.getUserType() == 0) ? View.GONE : View.VISIBLE);
		// Label choice: mType 1 shows a fixed friend label; mType 3 uses the current user's stored
		// type; every other value uses the author's type, where type 1 also shows the badge image.
		switch (mType) {
			case 1:
				mFriendNickNameTip.setText("微信好友");
				break;
			case 2:
				if (mTrendsBean.getUserType() == 0)
					mFriendNickNameTip.setText("小咖");
				else if (mTrendsBean.getUserType() == 1) {
					userTypeIv.setVisibility(View.VISIBLE);
					mFriendNickNameTip.setText("大咖-专业影评人");
				}
				break;
			case 3:
				if (UserInfoUtils.getUserType(this) == 0)
					mFriendNickNameTip.setText("小咖");
				else if (UserInfoUtils.getUserType(this) == 1) {
					userTypeIv.setVisibility(View.VISIBLE);
					mFriendNickNameTip.setText("大咖-专业影评人");
				}
				break;
			default:
				if (mTrendsBean.getUserType() == 0)
					mFriendNickNameTip.setText("小咖");
				else if (mTrendsBean.getUserType() == 1) {
					userTypeIv.setVisibility(View.VISIBLE);
					mFriendNickNameTip.setText("大咖-专业影评人");
				}
				break;
		}
		setIsThumbData();

		// When not yet liked, the shown count is raised by one before postThumbs runs, because
		// postThumbs reads the new total back from this text. When liked, cancelThumb runs only
		// while the like count is non-zero.
		mlickCountTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTrendsBean.getIsLike() == 0) {
					MtaHelper.traceEvent("CommentDetail_supoort");
					int currentNum = Integer.parseInt(mlickCountTv.getText().toString());
					mlickCountTv.setText(String.valueOf((currentNum + 1)));
					postThumbs();
				} else if (mTrendsBean.getClickGoodCount() != 0) {
					cancelThumb();
				}
			}
		});
		// The reply button is enabled only when the bean's comment flag is 0.
		if (mTrendsBean.getIsComment() == 0)
			mReplyCountTv.setEnabled(true);
		else
			mReplyCountTv.setEnabled(false);
		mReplyCountTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MtaHelper.traceEvent("CommentDetail_reply");
				if (imm == null) {
					imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				}
				mReplyEd.setFocusable(true);
				mReplyEd.setFocusableInTouchMode(true);
				mReplyEd.requestFocus();
				imm.showSoftInput(mReplyEd, InputMethodManager.SHOW_FORCED);
			}
		});
		if (!TextUtils.isEmpty(mTrendsBean.getTime())) {
			// The time is held in seconds; appending "000" turns it into milliseconds, so "123"
			// becomes "123000".
			mTimeTv.setText(DateUtils.getDateLong(mTrendsBean.getTime() + "000"));
		}
		// Pressing the reply field shows the overlay and switches it to multi-line input;
		// returning false lets the field handle the touch as usual.
		mReplyEd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mIsEditor.setVisibility(View.VISIBLE);
					mReplyEd.setFocusable(true);
					mReplyEd.setFocusableInTouchMode(true);
					mReplyEd.requestFocus();
					mReplyEd.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				}
				return false;
			}
		});
		mThumbFl.setOnClickListener(this);
		mTitleMoreIv.setOnClickListener(this);
		mHeadShareTv.setOnClickListener(this);
	}

	/**
	 * From the "ShowKeyboard" extra; decides whether each window focus change opens or hides the
	 * soft keyboard.
	 */
	private boolean mShowKeyboard = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (mShowKeyboard) {
			mReplyEd.setFocusable(true);
			mReplyEd.requestFocus();
			mReplyEd.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			imm.showSoftInput(mReplyEd, InputMethodManager.SHOW_FORCED);
		} else {
			mReplyEd.clearFocus();
			imm.hideSoftInputFromWindow(mReplyEd.getWindowToken(), 0); //强制隐藏键盘
		}
	}

	/**
	 * Sets the heart icon and count colour from the like state: the bean's isLike, or mIsLike when
	 * there is no bean; 0 gives the disabled icon and colour C3, anything else the normal icon and
	 * C6.
	 */
	private void setIsThumbData() {
		if (mTrendsBean == null) {
			if (mIsLike == 0) {
				mlickIv.setImageResource(R.drawable.content_icon_heardbig_disabled);
				mlickCountTv.setTextColor(getResources().getColor(R.color.C3));
			} else {
				mlickIv.setImageResource(R.drawable.content_icon_heardbig_normal);
				mlickCountTv.setTextColor(getResources().getColor(R.color.C6));
			}
		} else if (mTrendsBean.getIsLike() == 0) {
			mlickIv.setImageResource(R.drawable.content_icon_heardbig_disabled);
			mlickCountTv.setTextColor(getResources().getColor(R.color.C3));
		} else {
			mlickIv.setImageResource(R.drawable.content_icon_heardbig_normal);
			mlickCountTv.setTextColor(getResources().getColor(R.color.C6));
		}
	}

	/**
	 * Runs from initData and again when getMusicInfo returns, and each run rebinds the row and its
	 * listeners. The row is hidden for music-review launches and for reviews without a music id.
	 */
	private void setMusicInfo() {
		if (!TextUtils.isEmpty(from) && "musicComment".equals(from)) {
			mHeadMuseicLl.setVisibility(View.GONE);
		} else {
			final MusicInfoBean music = mTrendsBean.getMusicInfoBean();
			if (TextUtils.isEmpty(mTrendsBean.getMusicId())) {
				mHeadMuseicLl.setVisibility(View.GONE);
			} else {
				TextView tmusicName = (TextView) mHead.findViewById(R.id.tv_music_name);
				TextView musicSinger = (TextView) mHead.findViewById(R.id.singer);
				mMusicCoverIv = (ImageView) mHead.findViewById(R.id.music_icon_bg);
				mMusicCommentTv = (TextView) mHead.findViewById(R.id.tv_music_msg);
				final ImageView musicIcon = (ImageView) mHead.findViewById(R.id.music_icon);
				// Text and play button are set only once a music bean exists; in the id-only
				// launch it comes from getMusicInfo.
				if (music != null) {
					musicSinger.setText(music.getmWriter());
					mMusicCommentTv.setText(mTrendsBean.getMusicCommentCount() + "个音乐影评");
					tmusicName.setText(music.getmMusicName() + "(" + music.getTypeTips() + ")");
					musicIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping compares this track's URL with the one the player reports as
							// playing: equal sends a stop broadcast, otherwise a play broadcast
							// with the music bean and film name. The icon is swapped at once,
							// without waiting for the player.
							if (music.getmMusicurl().equals(MusicPlayerContants.mPlayingMusicUrl)) {
								Intent intent = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
								WypApplication.getInstance().sendBroadcast(intent);
								musicIcon.setImageResource(R.drawable.ban_icon_play_normal_m);
							} else {
								MtaHelper.traceEvent("CommentDetail_play");
								Intent intent = new Intent("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE");
								intent.putExtra("mMusicInfoBean", music);
								intent.putExtra("mFilmName", mTrendsBean.getFilmName());
								WypApplication.getInstance().sendBroadcast(intent);
								musicIcon.setImageResource(R.drawable.ban_icon_pause_normal);
							}
						}
					});
					if (music.getmMusicurl().equals(MusicPlayerContants.mPlayingMusicUrl)) {
						musicIcon.setImageResource(R.drawable.ban_icon_pause_normal);
					} else {
						musicIcon.setImageResource(R.drawable.ban_icon_play_normal_m);
					}
				}
				if (!TextUtils.isEmpty(mTrendsBean.getFilmCover())) {
					ImageLoaderUtils.loadImage(mTrendsBean.getFilmCover(), mMusicCoverIv);
				} else {
					mMusicCoverIv.setImageResource(R.drawable.pic_null_icon);
				}
			}
			mHeadMuseicLl.setOnClickListener(this);
		}
	}

	/**
	 * Fetches the review for the id-only launch. On success it starts the liker, like-state and
	 * reply requests and, when the review has music, the music info, music review count and film
	 * cover requests; then it copies the response into mTrendsBean, runs initData and hides the
	 * loading layout. On failure only the deleted code is handled, with a dialog whose button
	 * finishes the activity.
	 */
	private void CommentDetail(String commentId, String filmId) {
		mTrendsService.getCommentDetails(filmId, commentId, new ResponseHandler() {
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				getThumbList(0, 15, true);
				queryIsThumb("", mCommentId);
				getReplyList();
				Log.d("llh", "comment");
				mHead.setVisibility(View.VISIBLE);
				CommentResp resp = (CommentResp) respMsg;
				String musicId = resp.getMusicId().getValue();
				if (!TextUtils.isEmpty(musicId)) {
					getMusicInfo(musicId);
					getMusicCommentCount(mFilmId, musicId);
					getFilmCover(mFilmId);
				}

				if (mTrendsBean == null) {
					mTrendsBean = new TrendsBean(resp);
				}
				TrendsBean.setTrendsBeanByCommentResp(mTrendsBean, resp);
				// The bean's liker list is pointed at mThumbList, with the total taken from this
				// response.
				if (mThumbList != null) {
					if (mTrendsBean.getSurportListBean() == null) {
						SurportListBean bean = new SurportListBean(new SurportListResp());
						mTrendsBean.setSurportListBean(bean);
					}
					mTrendsBean.getSurportListBean().setList(mThumbList);
					mTrendsBean.getSurportListBean().setTotalCount(resp.getSurportCount().getValue());
				}
				initData();
				mDetailLayoutLoading.setVisibility(View.GONE);
			}

			@Override
			public void onFail(int errCode, String errInfo) {
				switch (errCode) {
					case DELETE_ERROCODE:
						showDialog("内容已被删除！", true);
						break;
				}
			}
		});
	}

	/**
	 * The film cover doubles as the music artwork. Whichever of this request and getMusicInfo
	 * returns second copies the cover into the music bean, so both arrival orders end with the
	 * cover set.
	 */
	private void getFilmCover(String filmId) {
		mTrendsService.getFilmCover(filmId, new ResponseHandler() {
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				FilmCoverResp mrespMsg = (FilmCoverResp) respMsg;
				mFilmCover = mrespMsg.getCover().getValue();
				mTrendsBean.setFilmCover(mFilmCover);
				MusicInfoBean mMusicInfoBean = mTrendsBean.getMusicInfoBean();
				if(mMusicInfoBean!=null){
					mMusicInfoBean.setmImgurl(mFilmCover);
				}
				ImageLoaderUtils.loadImage(mFilmCover, mMusicCoverIv);
			}

			@Override
			public void onFail(int errCode, String errInfo) {

			}
		});
	}

	/**
	 * Stores the track as the bean's music info, adds any cover already loaded, and reruns
	 * setMusicInfo to show it.
	 */
	private void getMusicInfo(String musicId) {
		mTrendsService.getMovieInfo(musicId, new ResponseHandler() {
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				MusicInfoResp resp = (MusicInfoResp) respMsg;
				MusicInfoBean bean = new MusicInfoBean(resp);
				mTrendsBean.setMusicInfoBean(bean);
				if (!TextUtils.isEmpty(mFilmCover)) {
					mTrendsBean.setFilmCover(mFilmCover);
					bean.setmImgurl(mFilmCover);
				}
				setMusicInfo();
			}

			@Override
			public void onFail(int errCode, String errInfo) {
			}
		});
	}

	/**
	 * Only the response's total count is used: it is written to the bean, its music info and the
	 * count text.
	 */
	private void getMusicCommentCount(String filmId, String musicId) {
		mTrendsService.getMusicComment(filmId, musicId, 1, 0, new ResponseHandler() {
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				MusicCommentResp mrespMsg = (MusicCommentResp) respMsg;
				mMusicCommentNum = mrespMsg.getTotalCount().getValue();
				mTrendsBean.setMusicCommentCount(mMusicCommentNum);
				if (mTrendsBean.getMusicInfoBean() != null) {
					mTrendsBean.getMusicInfoBean().setCommentCount(mMusicCommentNum);
				}
				// The text view exists only after setMusicInfo has looked it up.
				if (mMusicCommentTv != null)
					mMusicCommentTv.setText(mTrendsBean.getMusicCommentCount() + "个音乐影评");
			}

			@Override
			public void onFail(int errCode, String errInfo) {
			}
		});
	}

	private static final int DELETE_ERROCODE = -36411;
	private static final String FROM = "musicComment";

	/**
	 * Reads the like state from the first result of the query and redraws the heart.
	 */
	private void queryIsThumb(String actionId, String commentId) {
		mTrendsService.queryIsLike(actionId, commentId, new ResponseHandler() {
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				QueryClickGoodResp resq = (QueryClickGoodResp) respMsg;
				ArrayList<QueryClickGoodResult> goodResult = resq.getList().getValue();
				if (mTrendsBean != null) mTrendsBean.setIsLike(goodResult.get(0).getIsLike().getValue());
				mIsLike = goodResult.get(0).getIsLike().getValue();
				setIsThumbData();
			}

			@Override
			public void onFail(int errCode, String errInfo) {
			}
		});
	}

	/**
	 * Every click first hides the soft keyboard and emoticon panel and clears the field's focus,
	 * then acts by view id.
	 */
	@Override
	public void onClickEvent(View v) {
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		imm.hideSoftInputFromWindow(mReplyEd.getWindowToken(), 0);
		mKvBoard.hideAutoView();
		mReplyEd.clearFocus();
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.is_editor:
				// Tapping the overlay also resets the hint and tag, so the next reply goes to the
				// review again.
				mIsEditor.setVisibility(View.GONE);
				mReplyEd.setHint("回复一下");
				mReplyEd.setTag(null);
				mKvBoard.hideAutoView();
				break;
			case R.id.tv_film_name://点击电影名
				MtaHelper.traceEvent("CommentDetail_filmInfo");
				Intent filmIntent = new Intent(this, MovieDetailActivity.class);
				String film_id = mTrendsBean.getFilmId();//电影id
				filmIntent.putExtra("film_id", film_id);
				startActivity(filmIntent);
				break;
			case R.id.title_more:
				MtaHelper.traceEvent("CommentDetail_Menu");
				DeleteCommentDialog.showChoiceDelete(-2, this, mTrendsBean, mIsSelf, 0);
				break;
			case R.id.tv_share:
				MtaHelper.traceEvent("CommentDetail_share");
				TrendsItemClick.doItemShare(mTrendsBean, this);
				break;
			case R.id.head_ll_music:
				MtaHelper.traceEvent("CommentDetail_movieComment");
				Intent intent = new Intent(this, CommentListActivity.class);
				intent.putExtra("film_id", mTrendsBean);
				startActivity(intent);
				break;
			case R.id.ll_thumbs:
				MtaHelper.traceEvent("CommentDetail_likeList");
				Intent surportListIntent = new Intent(this, ThumbsActivity.class);
				SurportListBean surportListBean = mTrendsBean.getSurportListBean();
				surportListIntent.putExtra("mSurportListBean", surportListBean);
				startActivity(surportListIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * Last liker entry added by postThumbs.
	 */
	private SurportBean msurpostBean;
	/**
	 * Offset of the reply page to load; onRecyclerLoadMore raises it by 5.
	 */
	private int moffset;

	/**
	 * Unlikes before the server answers: removes the first liker entry with the current user's id,
	 * lowers the shown count by one, marks the bean unliked and broadcasts it. It needs
	 * mThumbList, mThumbAdapter and the bean's liker list, which initData sets up when the review
	 * already had likes and postThumbs sets up on a like.
	 */
	private void cancelThumb() {
		mTrendsService.postCancelThumb(mTrendsBean.getCommentId(), mTrendsBean.getActionId(), new ResponseHandler() {
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
			}

			@Override
			public void onFail(int errCode, String errInfo) {
				// The server still has the like: it is shown again and the likers are read back,
				// unless the user has liked it again since.
				if (mTrendsBean.getIsLike() != 0)
					return;
				// Rollback example: the count was lowered from 5 to 4, so it goes back to 5; the
				// removed entry is not kept, so the likers are reloaded from the server.
				int currentNum = mTrendsBean.getClickGoodCount() + 1;
				mTrendsBean.setIsLike(1);
				mTrendsBean.setClickGoodCount(currentNum);
				mlickCountTv.setText("" + currentNum);
				setIsThumbData();
				getThumbList(0, 15, true);
				Intent intent = new Intent("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
				intent.putExtra("mTrendsBean", mTrendsBean);
				sendBroadcast(intent);
			}
		});
		for (int i = 0; i < mThumbList.size(); i++) {
			if (mThumbList.get(i).getUserId().equals(UserInfoUtils.getUnionId(this))) {
				mThumbList.remove(i);
				break;
			}
		}
		if (mThumbList.size() == 0)
			mThumbFl.setVisibility(View.GONE);
		mThumbAdapter.setList(mThumbList);
		mTrendsBean.getSurportListBean().setList(mThumbList);
		// The new count comes from the shown text; "5" becomes 4.
		int currentNum = Integer.parseInt(mlickCountTv.getText().toString()) - 1;
		mTrendsBean.getSurportListBean().setTotalCount(currentNum);
		mTrendsBean.setIsLike(0);
		mTrendsBean.setClickGoodCount(currentNum);
		mlickCountTv.setText("" + currentNum);
		mlickIv.setImageResource(R.drawable.content_icon_heardbig_disabled);
		mlickCountTv.setTextColor(getResources().getColor(R.color.C3));

		//修改surportlisttips数据bean
		mTrendsBean.getSurportListBean().setSurportBeanListtips();
		Intent intent = new Intent("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
		intent.putExtra("mTrendsBean", mTrendsBean);
		sendBroadcast(intent);
	}


	/**
	 * Shows the reply at once: the field is cleared, a reply with the current user's avatar, id,
	 * name and time in seconds is added to the adapter and the pending list, and the count rises,
	 * then postReply sends it. A tag set by tapping a reply holds that reply's nickname and user
	 * id, which become the reply's target.
	 */
	private void postReplyWithStr(String content) {
		if (!TextUtils.isEmpty(content)) {
			mReplyEd.setText("");
			ArrayList<String> info = null;
			Reply reply = new Reply();
			reply.getContent().setValue(content);
			if (mReplyEd.getTag() != null) {
				info = (ArrayList<String>) mReplyEd.getTag();
				reply.getOpreplyUser().setValue(info.get(0));
				reply.getOpreplyUserid().setValue(info.get(1));
			}
			reply.getHeadimgUrl().setValue(UserInfoUtils.getUserAvatarUrl(this));
			reply.getUserId().setValue(UserInfoUtils.getUnionId(this));
			reply.getNickName().setValue(UserInfoUtils.getUserName(this));
			// Seconds since the epoch, the same unit the review's own time uses before "000" is
			// appended.
			reply.getTime().setValue(new Date().getTime() / 1000 + "");
			ReplyBean replyb = new ReplyBean(reply);
			mCommentAdapter.getData().add(replyb);

			mTotal += 1;
			mCommentAdapter.notifyItemInserted(mCommentAdapter.getData().size());
			mReplyCountTv.setText(String.valueOf(mTotal));
			if(mPostReplyList==null)
				mPostReplyList = new ArrayList<ReplyBean>();

			// The pending entry is added before postReply is called, so the last pending entry is
			// the reply that postReply sends.
			mPostReplyList.add(replyb);
			// A null tag sends empty target strings; otherwise the nickname and user id from the
			// tag are sent.
			if (mReplyEd.getTag() == null) {
				postReply(content, "", "");
			} else if (info != null && info.size() == 2)
				postReply(content, info.get(0), info.get(1));
			if (imm == null) {
				imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			}
			imm.hideSoftInputFromWindow(mReplyEd.getWindowToken(), 0);
			// Hint and tag are reset so the next reply goes to the review.
			mReplyEd.setHint("回复一下");
			mReplyEd.setTag(null);
		}
	}

	/**
	 * 点赞
	 */
	private void postThumbs() {
		// The liker entry added to the strip; onFail removes this same object.
		final SurportBean added = new SurportBean();
		mTrendsService.clickGood(mTrendsBean.getCommentId(), mTrendsBean.getFilmId(), new ResponseHandler() {
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				ClickGoodResp resp = (ClickGoodResp) respMsg;
			}

			@Override
			public void onFail(int errCode, String errInfo) {
				// "Already liked" means the shown like is right.
				if (errCode == ErrorCodeConstants.ERR_ZAN_DUPLICATE || mTrendsBean.getIsLike() == 0)
					return;
				mThumbList.remove(added);
				if (mThumbList.size() == 0)
					mThumbFl.setVisibility(View.GONE);
				mThumbAdapter.setList(mThumbList);
				int currentNum = mTrendsBean.getClickGoodCount() - 1;
				mTrendsBean.getSurportListBean().setList(mThumbList);
				mTrendsBean.getSurportListBean().setTotalCount(currentNum);
				mTrendsBean.setIsLike(0);
				mTrendsBean.setClickGoodCount(currentNum);
				mlickCountTv.setText("" + currentNum);
				mlickIv.setImageResource(R.drawable.content_icon_heardbig_disabled);
				mlickCountTv.setTextColor(getResources().getColor(R.color.C3));
				mTrendsBean.getSurportListBean().setSurportBeanListtips();
				Intent intent = new Intent("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
				intent.putExtra("mTrendsBean", mTrendsBean);
				sendBroadcast(intent);
			}
		});
		// The click handler already raised the shown count, so this is the new total: "4" became
		// "5" and currentNum is 5.
		int currentNum = Integer.parseInt(mlickCountTv.getText().toString());
		msurpostBean = added;
		// A hidden strip means there was no liker shown, so a new list and adapter are created
		// holding just this entry.
		if (mThumbFl.getVisibility() == View.GONE) {
			mThumbFl.setVisibility(View.VISIBLE);
			mThumbList = new ArrayList<SurportBean>();
			mThumbList.add(msurpostBean);
			mThumbAdapter = new DetailThumbGVadapter(mThumbList, this, mTrendsBean.getCommentId());
			mThumbGv = (GridViewOnTouch) mHead.findViewById(R.id.thumbs_gv);
			mThumbGv.setOnTouchInvalidPositionListener(new GridViewOnTouch.OnTouchInvalidPositionListener() {
				@Override
				public boolean onTouchInvalidPosition(int motionEvent) {
					return false;
				}
			});
			mThumbAdapter.setGvNum(gvNum);
			mThumbGv.setAdapter(mThumbAdapter);
			mThumbAdapter.setList(mThumbList);
		} else {
			// The new liker goes first; the more icon shows when the total exceeds the row size,
			// as with 9 likes and 8 columns.
			mThumbList.add(0, msurpostBean);
			if (currentNum <= mThumbAdapter.getGvNum()) {
				mThumbAdapter.setIsShowMoreImage(false);
			} else {
				mThumbAdapter.setIsShowMoreImage(true);
			}
			mThumbAdapter.setList(mThumbList);
		}
		// A review with no likes yet may have no liker list bean, so one is created before it is
		// updated.
		if (mTrendsBean.getSurportListBean() == null) {
			SurportListBean s = new SurportListBean(new SurportListResp());
			mTrendsBean.setSurportListBean(s);
		}
		mTrendsBean.getSurportListBean().setList(mThumbList);
		//有新点赞时，更新SurportListBean中的totalCount
		mTrendsBean.getSurportListBean().setTotalCount(currentNum);
		mTrendsBean.setIsLike(1);
		mTrendsBean.setClickGoodCount(currentNum);
		mlickIv.setImageResource(R.drawable.content_icon_heardbig_normal);
		mlickCountTv.setTextColor(getResources().getColor(R.color.C6));

		//修改surportlisttips数据bean
		mTrendsBean.getSurportListBean().setSurportBeanListtips();
		Intent intent = new Intent("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
		intent.putExtra("mTrendsBean", mTrendsBean);
		sendBroadcast(intent);
	}

	/**
	 * 发表回复
	 */
	private void postReply(String content, String opreply_user, String opreply_userId) {
		final ReplyBean pending = mPostReplyList.get(mPostReplyList.size() - 1);
		// The review's film, comment, action id and author are sent with the optional target user
		// and the text.
		mTrendsService.postReply(mTrendsBean.getFilmId(), mTrendsBean.getCommentId(),
				mTrendsBean.getActionId(), mTrendsBean.getNickname(), mTrendsBean.getUserId(),
				opreply_user, opreply_userId, content, new ResponseHandler() {
					@Override
					public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
						AddReplyResp req = (AddReplyResp) respMsg;
						int size = mCommentAdapter.getData().size();
						// The server id is written to the reply this request sent, which is the
						// same object in the adapter and the pending list.
						pending.setReplyId(req.getReplyId().getValue());
						ReplyListBean mReplyListBean = mTrendsBean.getReplyListBean();
						ArrayList<ReplyBean> replyBeans = (ArrayList<ReplyBean>) mCommentAdapter.getData();
						replyBeans.listIterator();
						if (mReplyListBean == null) {
							mReplyListBean = new ReplyListBean(new ReplyListResp());
							mTrendsBean.setReplyListBean(mReplyListBean);
						}
						// The bean's reply list becomes the adapter's own data list, so the
						// broadcast bean carries every shown reply, pending ones included.
						mReplyListBean.setList(replyBeans);
						// The bean's reply count rises only here, on success; mTotal was already
						// raised when the reply was shown.
						mTrendsBean.setReplyCount(mTrendsBean.getReplyCount() + 1);
						Intent intent = new Intent("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
						intent.putExtra("mTrendsBean", mTrendsBean);
						sendBroadcast(intent);
					}

					@Override
					public void onFail(int errCode, String errInfo) {
						// Only for a refused sensitive word is the reply this request sent removed
						// again from the adapter and the pending list, with the count rolled back.
						// Other failures leave it shown.
						if (errCode == ErrorCodeConstants.ERR_ILLICIT_SENSITIVE_WORDS) {
							mPostReplyList.remove(pending);
							if (mCommentAdapter.getData().remove(pending)) {
								mCommentAdapter.notifyDataSetChanged();
								mTotal = mTotal - 1;
								mReplyCountTv.setText(String.valueOf(mTotal));
							}
						}
					}
				});
	}

	/**
	 * Emoticon keyboard bar holding the reply field, set up in initInputView.
	 */
	private XhsEmoticonsKeyBoardBar mKvBoard;

	/**
	 * Tapping a reply makes it the reply target: the hint shows the author's nickname, the tag
	 * holds [nickname, user id] for postReplyWithStr, and the keyboard is forced open.
	 */
	@Override
	public void onRecyclerViewClickListener(RecyclerView recyclerView,
											BaseRecyclerViewHolder<ReplyBean> baseRecyclerViewHolder,
											ReplyBean itemData, int position) {
		mReplyEd.setHint("回复" + itemData.getNickname() + ":");
		mReplyEd.requestFocus();
		if (imm == null) {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		mReplyEd.setFocusable(true);
		mReplyEd.setFocusableInTouchMode(true);
		mReplyEd.requestFocus();
		imm.showSoftInput(mReplyEd, InputMethodManager.SHOW_FORCED);
		ArrayList<String> info = new ArrayList<String>();
		info.add(itemData.getNickname());
		info.add(itemData.getUserId());
		mReplyEd.setTag(info);
		mIsEditor.setVisibility(View.VISIBLE);
		mReplyEd.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	}

	/**
	 * Loads a page of likers and refills mThumbList in place, so the adapter and bean that share
	 * the list see the new contents. Each call in this class passes offset 0 and isFresh true, so
	 * the list is cleared and the count text set to the server total each time.
	 */
	private void getThumbList(int mOffset, final int count, final boolean isFresh) {
		mTrendsService.getThumbList(mOffset, count,
				mCommentId, 0, new ResponseHandler() {
					@Override
					public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
						SurportListResp resp = (SurportListResp) respMsg;
						Long num = resp.getTotalCount().getValue();
						if (mThumbList == null) mThumbList = new ArrayList<SurportBean>();
						// Grouping is (offset 0 and empty list) or total below 5 or isFresh; any
						// one clears the list.
						if (mOffset == 0 && mThumbList.size() == 0 || num < 5 || isFresh) {
							mThumbList.clear();
							mlickCountTv.setText("" + resp.getTotalCount().getValue());
						}
						ArrayList<Surport> surport = resp.getList().getValue();
						for (int i = 0; i < surport.size(); i++) {
							mThumbList.add(new SurportBean(surport.get(i)));
						}
						// An empty result leaves the strip's visibility unchanged.
						if (mThumbList.size() != 0) {
							mThumbFl.setVisibility(View.VISIBLE);
							if (mThumbAdapter == null) {
								mThumbAdapter = new DetailThumbGVadapter(mThumbList, TrendsDetailsActivity.this, mCommentId);
								mThumbAdapter.setGvNum(gvNum);
								mThumbGv.setAdapter(mThumbAdapter);
							} else
								mThumbAdapter.setList(mThumbList);
							if (mTrendsBean != null) {
								if (mTrendsBean.getSurportListBean() == null) {
									mTrendsBean.setSurportListBean(new SurportListBean(new SurportListResp()));
								}
								mTrendsBean.getSurportListBean().setList(mThumbList);
								mTrendsBean.getSurportListBean().setTotalCount(num);
							}
						}
					}

					@Override
					public void onFail(int errCode, String errInfo) {
					}
				});
	}

	/**
	 * Sets up the emoticon keyboard bar: a delete button, an apps grid built from two string
	 * arrays, toolbar items that open pages 3 to 5, and the keyboard-state and send listeners.
	 */
	public void initInputView() {
		mKvBoard = (XhsEmoticonsKeyBoardBar) findViewById(R.id.kv_bar);
		mKvBoard.setBuilder(EmoticonsUtils.getBuilder(this));
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toolBtnView = inflater.inflate(R.layout.view_toolbtn_right_simple, null);
		toolBtnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mKvBoard.del();
			}
		});
		//add apps
		final View view = inflater.inflate(R.layout.view_apps, null);
		mKvBoard.add(view);
		GridView gv_apps = (GridView) view.findViewById(R.id.gv_apps);
		ArrayList<AppBean> mAppBeanList = new ArrayList<>();
		String[] funcArray = getResources().getStringArray(R.array.apps_func);
		String[] funcIconArray = getResources().getStringArray(R.array.apps_func_icon);
		// Each app's id is its index; the icon array must have at least as many entries as the
		// function array.
		for (int i = 0; i < funcArray.length; i++) {
			AppBean bean = new AppBean();
			bean.setId(i);
			bean.setIcon(funcIconArray[i]);
			bean.setFuncName(funcArray[i]);
			mAppBeanList.add(bean);
		}

		AppsAdapter adapter = new AppsAdapter(this, mAppBeanList);
		gv_apps.setAdapter(adapter);
		mKvBoard.getEmoticonsToolBarView().addOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
			@Override
			public void onToolBarItemClick(int position) {
				if (position == 3) {
					mKvBoard.show(3);
				} else if (position == 4) {
					mKvBoard.show(4);
				} else if (position == 5) {
					mKvBoard.show(5);
				}
			}
		});

		mKvBoard.getEmoticonsPageView().addIViewListener(new IView() {
			@Override
			public void onItemClick(EmoticonBean bean) {
				if (bean.getEventType() == 2) {
					ImMsgBean imMsgBean = new ImMsgBean();
					imMsgBean.setContent(bean.getIconUri());
					imMsgBean.setMsgType(12);
				}
			}

			@Override
			public void onItemDisplay(EmoticonBean bean) {
			}

			@Override
			public void onPageChangeTo(int position) {

			}
		});

		mKvBoard.setOnKeyBoardBarViewListener(new XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener() {
			@Override
			public void OnKeyBoardStateChange(int state, int height) {
				// For state 102, a non-zero height shows the overlay; a zero height hides it and
				// the emoticon panel, unless the bar set isFuncInput, in which case only that flag
				// is reset.
				if (state == 102 && height != 0) {
					mIsEditor.setVisibility(View.VISIBLE);
					mReplyEd.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				}
				if (state == 102 && height == 0) {
					if(mKvBoard.isFuncInput) {
						mKvBoard.isFuncInput = false;
					}else {
						mIsEditor.setVisibility(View.GONE);
						mKvBoard.hideFaceView();
					}
				}
				Log.d("llh", "state = " + state + "-->" + "height = " + height);
			}

			// The raw text must be non-empty and the trimmed text must contain something; "  "
			// passes the first check and fails the second. The untrimmed text is what gets posted.
			@Override
			public void OnSendBtnClick(String msg) {
				MtaHelper.traceEvent("CommentDetail_send");
				mIsEditor.setVisibility(View.GONE);
				String msgInfo = msg.trim();
				if (TextUtils.isEmpty(msg)) {
					showDialog("字数错误，回复可输入1-5000字", false);
				} else if (msgInfo.length() == 0) {
					showDialog("回复不可以全是空格", false);
				} else
					postReplyWithStr(msg);
			}

			@Override
			public void OnVideoBtnClick() {
			}

			@Override
			public void OnMultimediaBtnClick() {

			}
		});
	}

	/**
	 * Copy action: dismisses the dialog, removes the highlight and puts the review text on the
	 * clipboard.
	 */
	@Override
	public void leftOnclick() {
		mCopyDialog.dismiss();
		currentCopyView.setBackgroundColor(getResources().getColor(R.color.C5));
		ClipboardManager cmb = (ClipboardManager) WypApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(mCopyTrendsBean.getComment());
	}

	/**
	 * Delete action: dismisses the dialog, removes the highlight and opens the delete dialog for
	 * the same review.
	 */
	@Override
	public void rightOnclick() {
		mCopyDialog.dismiss();
		currentCopyView.setBackgroundColor(getResources().getColor(R.color.C5));
		DeleteCommentDialog.showDeleteDialog(this, mCopyTrendsBean);
	}


	//分页加载
	private long mTotal = 0;

	/**
	 * Asks for the next page only while the server total exceeds the items in the adapter.
	 * Example: total 12 with 10 shown moves moffset from 5 to 10 and loads; once 12 are shown,
	 * nothing more is requested.
	 */
	@Override
	public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {
		if (mTotal > mCommentAdapter.getData().size()) {
			Log.d("llh", "onRecyclerLoadMore");
			moffset = moffset + 5;
			getReplyList();
		}
	}

	@Override
	public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {

	}

	@Override
	public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {
	}

	/**
	 * Shows a non-cancellable alert; its confirm button finishes the activity only when isFinish
	 * is true.
	 */
	private void showDialog(String info, final boolean isFinish) {
		AlertDialog dialog = new AlertDialog(this);
		dialog.builder();
		dialog.setCancelable(false);
		dialog.setMsg(info);
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isFinish)
					finish();
			}
		});
		dialog.show();

	}

	/**
	 * Restores this review's saved draft into the reply field and puts the cursor at its end.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(getApplicationContext(), "CommentDetail");
		mReplyEd.setText(EditTextDataUtils.getTrendsDetailsEditTextData(this, mTrendsBean.getCommentId()));
		mReplyEd.setSelection(EditTextDataUtils.getTrendsDetailsEditTextData(this, mTrendsBean.getCommentId()).length());
		mReplyEd.requestFocus();
	}

	/**
	 * Saves the field's text as this review's draft, keyed by comment id, so onResume can restore
	 * it.
	 */
	@Override
	protected void onPause() {
		StatService.trackEndPage(getApplicationContext(), "CommentDetail");
		super.onPause();
		EditTextDataUtils.setTrendsDetailsEditTextData(this, mTrendsBean.getCommentId(), mReplyEd.getText().toString());
	}
}
