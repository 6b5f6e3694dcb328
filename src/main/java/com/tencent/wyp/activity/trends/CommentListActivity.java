/*
 * Shows the comments on one music track of a film. Normal comments load in pages of five from the
 * server, and each comment's details and like state are fetched before it joins the list. The user
 * can like, unlike, delete, share and post comments here. When a track has more than 20 comments
 * and the list is still empty, featured comments are loaded first and kept at the top, with normal
 * pages following them. The paging callbacks, the load-more listener, the posting code and a
 * broadcast receiver all change the same counters (mOffset, mTotal, mWonderfulCommentCount) and
 * the adapter's data list. The list callbacks stop once onDestroy has set the adapter to null.
 */
package com.tencent.wyp.activity.trends;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.base.MusicPlayerActivity;
import com.tencent.wyp.adapter.trends.CommentListAdapter;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.bean.trends.CommentPhotosBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.SurportBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.postcomment.FilmScoreDao;
import com.tencent.wyp.emoji.bean.EmoticonBean;
import com.tencent.wyp.emoji.interf.IView;
import com.tencent.wyp.emoji.utils.AppBean;
import com.tencent.wyp.emoji.utils.AppsAdapter;
import com.tencent.wyp.emoji.utils.EmoticonsUtils;
import com.tencent.wyp.emoji.utils.ImMsgBean;
import com.tencent.wyp.emoji.utils.SoftKeyboardUtils;
import com.tencent.wyp.emoji.view.EmoticonsEditText;
import com.tencent.wyp.emoji.view.EmoticonsToolBarView;
import com.tencent.wyp.emoji.view.XhsEmoticonsKeyBoardBar;
import com.tencent.wyp.global.ErrorCodeConstants;
import com.tencent.wyp.global.MusicPlayerContants;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.CommentPhoto;
import com.tencent.wyp.protocol.field.MusicComment;
import com.tencent.wyp.protocol.field.QueryClickGoodResult;
import com.tencent.wyp.protocol.field.WondfulComment;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.IssueCommentResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.protocol.msg.QueryClickGoodResp;
import com.tencent.wyp.protocol.msg.QueryUserOpResp;
import com.tencent.wyp.protocol.msg.SurportListResp;
import com.tencent.wyp.protocol.msg.WondfulCommentResp;
import com.tencent.wyp.service.postcomment.QueryUserOpService;
import com.tencent.wyp.service.postcomment.SendInfoService;
import com.tencent.wyp.service.trends.MusicCommentRecursiveService;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.data.EditTextDataUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.AlertDialog;
import com.tencent.wyp.utils.dialog.DeleteCommentDialog;
import com.tencent.wyp.utils.postcomment.CommentIdentification;
import com.tencent.wyp.utils.postcomment.Content;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

/*电影和音乐里面跳转过来的音乐热评列表*/
public class CommentListActivity extends BaseActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<TrendsBean> {
    /**
     * Despite its name, the extra under this key carries a serialized TrendsBean (see getExtra),
     * and its MusicInfoBean supplies the film and music ids.
     */
    public static final String EXTRA_FILM_ID = "film_id";
    /**
     * Offset sent with each normal-comment page request. It grows by DEFAULT_PAGE_SIZE on
     * load-more, is set to -5 after featured comments load so the next step gives 0, and moves by
     * one when a comment is added or deleted.
     */
    private int mOffset = 0;
    /**
     * The bean passed in by the caller. Its film name, music id and film id must be present before
     * a comment can be sent.
     */
    public TrendsBean mtrendsBean;
    private TrendsServices mTrendsService;
    private RecyclerView.LayoutManager mLayoutManager;
    private static final int DEFAULT_PAGE_SIZE = 5;
    private String mFilmId;
    private View mFootView;
    private CommentListAdapter mCommentListAdapter;
    /**
     * How many comments of the current batch have had their details filled in by getCommentData;
     * it is reset to 0 once the batch is added to the adapter.
     */
    private int getDataCount;
    /**
     * Server total of normal comments for this music. It is raised or lowered locally when
     * comments are posted, added by broadcast or deleted, and overwritten by each page response.
     */
    private int mTotal;
    private RecyclerView mRecyclerView;
    private RefreshItemBroadcast broadcase;
    private MusicCommentRecursiveService mMusericCommentService;
    private MusicInfoBean mMusicInfoBean; //传值音乐bean
    /**
     * 0 until featured comments have loaded, -1 after a failed detail fetch left none of them,
     * otherwise how many sit at the top of the list. It is added to mTotal when deciding whether
     * more pages remain.
     */
    private int mWonderfulCommentCount = 0;//优质评论数量
    /**
     * Lowered by one for each failed detail batch that is not the first featured batch; the footer
     * check subtracts it from the expected list size.
     */
    private int mOnfialCount;
    /**
     * 1 when opened from the music player: leaving then reopens the player and stops the current
     * music.
     */
    private int startType = 0;
    private LinearLayout mLoadingLayout;
    private TextView musicIntroduce;
    private ImageView showPlay;
    private ImageView unetwork_top_image;
    /**
     * Adapter position of the item whose delete menu was last opened; the delete broadcast
     * compares it with mWonderfulCommentCount to tell whether a featured comment went away.
     */
    private int mDeletePosition;
    private QueryUserOpService queryUserOpService;

    private FilmScoreDao filmScoreDao;

    private SendInfoService mSendInfoService;

    /**
     * The comment most recently built by postComment; getCommentResult and storedInDatabase read
     * it after a failed post, so a newer post replaces what they see.
     */
    private SendContentBean sendContent;

    /**
     * Whether the emoticon bar's function panel was showing at the last onPause; onResume hides
     * the keyboard and panel only when it was not.
     */
    boolean ly_foot_funcisShown = false;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_commentlist;
    }

    /**
     * Builds the list, the emoticon input bar and the broadcast receiver, and starts the first
     * page load. getExtra must run first, since the adapter setup and the item callbacks read
     * mtrendsBean and mMusicInfoBean.
     */
    @Override
    public void initView() {
        mTrendsService = new TrendsServices();
        mMusericCommentService = new MusicCommentRecursiveService();
        filmScoreDao = new FilmScoreDao();
        getExtra();
        findViewById(R.id.tv_back).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_hit_movie);
        mCommentListAdapter = new CommentListAdapter(this, 0);
        mLoadingLayout = (LinearLayout) findViewById(R.id.music_comment_loading_ll);
        // Featured and normal comments get sticky section headers drawn from the adapter; taps on
        // those headers are ignored.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mCommentListAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                    }
                });
        mCommentListAdapter.setItemViewClickListener(new CommentListAdapter.ItemViewClickListener() {
            @Override
            public void onItemClick(TrendsBean mTrendsBean, int postion) {
                MtaHelper.traceEvent("Music_comment_selectCell");//音乐热评列表Item
                Intent mDetailsIntent = new Intent(CommentListActivity.this, TrendsDetailsActivity.class);
                // An empty like list is attached when missing, so the bean handed to the details
                // screen carries one.
                if (mTrendsBean.getSurportListBean() == null) {
                    SurportListBean bean = new SurportListBean(new SurportListResp());
                    mTrendsBean.setSurportListBean(bean);
                }
                mTrendsBean.setMusicInfoBean(mMusicInfoBean);
                // The cover comes from the bean this screen was opened with, not from the comment.
                mTrendsBean.setFilmCover(mtrendsBean.getFilmCover());
                mDetailsIntent.putExtra("mTrendsBean", mTrendsBean);
                mDetailsIntent.putExtra("from", "musicComment");
                mDetailsIntent.putExtra("mType", 2);
                startActivity(mDetailsIntent);
            }

            @Override
            public void onDeleteItem(TrendsBean mTrendsBean, int position, boolean isdelete) {
                MtaHelper.traceEvent("Music_comment_menu");//音乐热评列表Item的右侧菜单
                // The adapter position is kept for the delete broadcast, and the current total is
                // copied onto both beans before the dialog opens.
                mDeletePosition = position;
                mMusicInfoBean.setCommentCount(mTotal);
                mtrendsBean.setMusicInfoBean(mMusicInfoBean);
                mTrendsBean.setMusicCommentCount(mTotal);
                DeleteCommentDialog.showChoiceDelete(-1, CommentListActivity.this, mTrendsBean, isdelete, 0);
            }

            @Override
            public void onShare(TrendsBean mTrendsBean, int position) {
                MtaHelper.traceEvent("Music_comment_share");
                TrendsItemClick.doItemShare(mTrendsBean, CommentListActivity.this);
            }

        });
        // The adapter gets the incoming bean, read in getExtra above.
        mCommentListAdapter.setmMusicInfoBean(mtrendsBean);

        mCommentListAdapter.setLoadMoreListener(this);
        // The header view shifts every item by one: adapter position = data index + 1, which the
        // like callbacks and the receiver rely on.
        mCommentListAdapter.setHeaderView(View.inflate(this, R.layout.commentlist_headview, null));
        mRecyclerView.setAdapter(mCommentListAdapter);

        // This footer's text is switched to the "no more" message once the list reaches its
        // expected size.
        mFootView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer, null);
        mCommentListAdapter.setLoadView(mFootView);
        mCommentListAdapter.setItemClickListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The first page is requested here, before the like callbacks and input views below are
        // attached.
        getCommentList();
        mCommentListAdapter.setItemSupportClick(new CommentListAdapter.ItemSupportClick() {
            @Override
            public void onItemSupportClickListener(int thumbCount, int position) {
                MtaHelper.traceEvent("Music_comment_supoort");
                // position is an adapter position, and minus one skips the header to reach the
                // data index. Example: the first comment is at position 1, data index 0.
                TrendsBean bean = mCommentListAdapter.getData().get(position - 1);
                postThumbs(position, bean);
            }

            @Override
            public void onItemCancelSupportClickListener(int thumbCount, int position) {
                TrendsBean bean = mCommentListAdapter.getData().get(position - 1);
                cancelThumb(position, bean);
            }

            @Override
            public void onGrideViewItemClickListner(int itemPositon, int gridviewItemPostion) {
                // The data list is indexed with itemPositon as given, and gridviewItemPostion is
                // passed as image_index to ShowImageActivity.
                TrendsBean mTrendsBeanList = mCommentListAdapter.getData().get(itemPositon);

                Intent mShowImagIntent = new Intent(CommentListActivity.this, ShowImageActivity.class);
                mShowImagIntent.putExtra("mTrendsBean", mTrendsBeanList);
                mShowImagIntent.putExtra("from", "detail");
                mShowImagIntent.putExtra("image_index", gridviewItemPostion);
                startActivity(mShowImagIntent);
            }

        });
        // initInputView assigns kv_bar, which onResume, onPause and the editor click handler use.
        initInputView();

        edit_reply = (EmoticonsEditText) findViewById(R.id.et_chat);
        edit_reply.setHint(getResources().getString(R.string.music_comment_hint));
        edit_reply.setFocusable(true);
        edit_reply.setFocusableInTouchMode(true);
        vIsEditor = findViewById(R.id.is_editor);
        vIsEditor.setOnClickListener(this);
        // Lifting a finger on the input shows the is_editor overlay, and tapping that overlay
        // hides the keyboard and panel again (see onClickEvent). Returning false lets the edit
        // text still handle the touch itself.
        edit_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    vIsEditor.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // Listens for comment refresh, delete and add broadcasts at priority 1000. From API 33 it
        // is registered as not exported, so broadcasts from other apps are not delivered to it.
        broadcase = new RefreshItemBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
        filter.addAction("com.tencent.wyp.fragment.DELETE_COMMENT_ACTION");
        filter.addAction("com.tencent.wyp.fragment.ADD_TRENDS_ACTION");
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(broadcase, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(broadcase, filter);
        }
    }

    /**
     * Removes the user's like. The request is sent first, then the bean at data index positon - 1
     * is changed at once and CANCEL_SURPORT is broadcast. onFail reverses the change if the server
     * refused. Example: 8 likes and liked becomes 7 and not liked, and on failure goes back to 8
     * and liked.
     */
    private void cancelThumb(final int positon, final TrendsBean mrendsBean) {
        mTrendsService.postCancelThumb(mrendsBean.getCommentId(), mrendsBean.getActionId(), new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // The server still has the like: it is shown again, unless the user liked it since.
                if (mrendsBean.getIsLike() != 0) {
                    return;
                }
                mrendsBean.setIsLike(1);
                mrendsBean.setClickGoodCount(mrendsBean.getClickGoodCount() + 1);
                mrendsBean.getSurportListBean().setTotalCount(mrendsBean.getClickGoodCount());
                mrendsBean.getSurportListBean().setSurportBeanListtips();
                if (mCommentListAdapter != null) {
                    mCommentListAdapter.notifyItemChanged(positon);
                }
                Intent intent = new Intent("com.tencent.wyp.fragment.ADD_SURPORT");
                intent.putExtra("mTrendsBean", mrendsBean);
                intent.putExtra("currentActivity", true);
                sendBroadcast(intent);
            }
        });
        // The adapter's bean is updated right away, without waiting for the reply. A missing like
        // list is created first so its total can be set.
        TrendsBean adapterTrends = mCommentListAdapter.getData().get(positon - 1);
        if (adapterTrends.getSurportListBean() == null) {
            SurportListBean surpostListBean = new SurportListBean(new SurportListResp());
            adapterTrends.setSurportListBean(surpostListBean);
        }
        // totalCount is set from the count before it is lowered, so both end up one less: 8
        // becomes 7 in both.
        adapterTrends.getSurportListBean().setTotalCount(adapterTrends.getClickGoodCount() - 1);
        adapterTrends.setIsLike(0);
        adapterTrends.setClickGoodCount(adapterTrends.getClickGoodCount() - 1);
        adapterTrends.getSurportListBean().setSurportBeanListtips();
        // Music info, cover and music id are attached before the bean goes out in the broadcast.
        adapterTrends.setMusicInfoBean(mMusicInfoBean);
        adapterTrends.setFilmCover(mMusicInfoBean.getmImgurl());
        adapterTrends.setMusicId(mMusicInfoBean.getmMusicid());
        Intent intent = new Intent("com.tencent.wyp.fragment.CANCEL_SURPORT");//取消点赞
        intent.putExtra("mTrendsBean", adapterTrends);
        sendBroadcast(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking begun here is ended in onPause.
        StatService.trackBeginPage(getApplicationContext(), "MovieMusicCommentList");//音乐热评页
        // 恢复数据
        edit_reply.setText(EditTextDataUtils.getCommentListEditTextData(this, mMusicInfoBean.getmMusicid()));
        edit_reply.setSelection(EditTextDataUtils.getCommentListEditTextData(this, mMusicInfoBean.getmMusicid()).length());
        edit_reply.requestFocus();
        // The keyboard and panel are closed only if the function panel was not open at pause, so
        // an open panel is not hidden here.
        if (!ly_foot_funcisShown) {
            SoftKeyboardUtils.closeSoftKeyboard(mContext);
            kv_bar.hideAutoView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(), "MovieMusicCommentList");
        // The draft is saved per music id, so each track keeps its own unsent text.
        EditTextDataUtils.setCommentListEditTextData(this, mMusicInfoBean.getmMusicid(), edit_reply.getText().toString());
        // ly_foot_func can be null; the last recorded value is kept then.
        if (kv_bar.ly_foot_func != null) {
            ly_foot_funcisShown = kv_bar.ly_foot_func.isShown();
        }
    }

    /**
     * Likes a comment optimistically. A placeholder SurportBean b is added to the like list,
     * isLike is set to 1, the count is raised and ADD_SURPORT is broadcast. onFail removes that
     * same b unless the server reported a duplicate like or the user has unliked since. Example: 7
     * likes becomes 8 and liked, and on a plain failure goes back to 7.
     */
    private void postThumbs(final int positon, final TrendsBean mrendsBean) {
        // onFail removes this exact instance, so the one added to the list below is the one taken
        // back.
        final SurportBean b = new SurportBean();
        mTrendsService.clickGood(mrendsBean.getCommentId(), mrendsBean.getFilmId(), new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // Not liked on the server: the like shown at the tap is taken back. "Already liked"
                // means the shown like is right, and an unlike since then has undone it already.
                if (errCode == ErrorCodeConstants.ERR_ZAN_DUPLICATE || mrendsBean.getIsLike() == 0) {
                    return;
                }
                mrendsBean.getSurportListBean().getList().remove(b);
                mrendsBean.setIsLike(0);
                mrendsBean.setClickGoodCount(mrendsBean.getClickGoodCount() - 1);
                if (mCommentListAdapter != null) {
                    mCommentListAdapter.notifyItemChanged(positon);
                }
                Intent intent = new Intent("com.tencent.wyp.fragment.CANCEL_SURPORT");
                intent.putExtra("mTrendsBean", mrendsBean);
                sendBroadcast(intent);
            }
        });
        // positon is an adapter position, and minus one reaches the data index past the header.
        TrendsBean adapterTrends = mCommentListAdapter.getData().get(positon - 1);
        //保证一定会改变点赞头像和点赞数目
        if (adapterTrends.getSurportListBean() == null) {
            // A new like list is built for this comment id when none exists, so the placeholder
            // has a list to go into.
            ArrayList<SurportBean> thumbList = new ArrayList<>();
            SurportListResp respsu = new SurportListResp();
            respsu.getCommentId().setValue(adapterTrends.getCommentId());
            SurportListBean bean = new SurportListBean(respsu);
            adapterTrends.setSurportListBean(bean);
            adapterTrends.getSurportListBean().setList(thumbList);
        }
        adapterTrends.getSurportListBean().getList().add(b);
        adapterTrends.setIsLike(1);
        adapterTrends.setClickGoodCount(adapterTrends.getClickGoodCount() + 1);
        adapterTrends.setMusicInfoBean(mMusicInfoBean);
        adapterTrends.setMusicId(mMusicInfoBean.getmMusicid());
        adapterTrends.setFilmCover(mMusicInfoBean.getmImgurl());

        Intent intent = new Intent("com.tencent.wyp.fragment.ADD_SURPORT");
        intent.putExtra("mTrendsBean", adapterTrends);
        // currentActivity marks the broadcast as sent from this screen.
        intent.putExtra("currentActivity", true);
        sendBroadcast(intent);
    }

    /**
     * Requires the intent to carry a TrendsBean with a MusicInfoBean: both are read without
     * checks, and the film id comes from the music info.
     */
    private void getExtra() {
        Intent intent = getIntent();
        mtrendsBean = (TrendsBean) intent.getSerializableExtra(EXTRA_FILM_ID);
        mMusicInfoBean = mtrendsBean.getMusicInfoBean();
        mFilmId = mMusicInfoBean.getmFilmid();
        startType = intent.getIntExtra("startType", 0);//1表示从音乐播放页面过来，返回时要回到播放页面
    }

    /**
     * Requests one page of DEFAULT_PAGE_SIZE normal comments at mOffset. On a first load of a
     * track with more than 20 comments it switches to featured comments instead. Otherwise the
     * page is wrapped as TrendsBeans and passed to getCommentData, which fills in their details
     * before they reach the adapter.
     */
    public void getCommentList() {
        // mOffset is -5 right after featured comments load and can drop further through delete
        // broadcasts; a negative value is requested as 0.
        if (mOffset < 0) {
            mOffset = 0;
        }
        mTrendsService.getMusicComment(mFilmId, mMusicInfoBean.getmMusicid(),
                DEFAULT_PAGE_SIZE, mOffset,
                new ResponseHandler() {
                    @Override
                    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                        if (mCommentListAdapter == null) {
                            return;
                        }
                        MusicCommentResp resp = (MusicCommentResp) respMsg;
                        // mTotal takes the server's count on every page, replacing local
                        // adjustments.
                        mTotal = resp.getTotalCount().getValue();
                        // With no comments, the empty view is shown with an error tip and nothing
                        // is added.
                        if (mTotal == 0) {
                            LinearLayout l = (LinearLayout) findViewById(R.id.empty_view);
                            TextView textView = (TextView) findViewById(R.id.tv_empty_tips);
                            textView.setText("数据异常");
                            l.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Featured comments are fetched instead only when the total is above 20,
                        // the featured count is still 0 (not -1) and the list is empty. Example:
                        // 35 comments on first open takes the featured path; 15 comments uses this
                        // page.
                        if (mTotal > 20 && mWonderfulCommentCount == 0 && mCommentListAdapter.getData().size() == 0) {
                            getWondfulComment(mTotal);
                            return;
                        }
                        List<TrendsBean> mTrendsBeanList = new ArrayList<>();
                        ArrayList<MusicComment> musicComments = resp.getList().getValue();
                        for (MusicComment mComment : musicComments) {
                            TrendsBean mTrendsBean = new TrendsBean(mComment);
                            mTrendsBean.setFilmId(mFilmId);
                            mTrendsBean.setMusicCommentCount(mTotal);
                            // Nested music info, when present, gets the same total.
                            if (mTrendsBean.getMusicInfoBean() != null) {
                                mTrendsBean.getMusicInfoBean().setCommentCount(resp.getTotalCount().getValue());
                            }
                            mTrendsBeanList.add(mTrendsBean);
                        }
                        // getCommentData fills in text, author, photos and counts before the batch
                        // is added.
                        getCommentData(mTrendsBeanList, mOffset);
                    }

                    @Override
                    public void onFail(final int errCode, final String errInfo) {
                        if (mCommentListAdapter == null) {
                            return;
                        }
                        showNetErro(errCode, errInfo);
                        Log.d("llh", "errInfo = " + errInfo);
                    }
                });
    }

    /**
     * Loads featured comments (request arguments 0 and 10) and tags each with the normal total. It
     * records their number in mWonderfulCommentCount and in the adapter's hide size, then sends
     * them through getCommentData like a normal page.
     */
    public void getWondfulComment(final int musicCommentTotal) {
        mTrendsService.getWondfulMusicComment(0, 10, mFilmId,
                mMusicInfoBean.getmMusicid(), new ResponseHandler() {
                    @Override
                    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {//去拿后台返回的列表
                        if (mCommentListAdapter == null) {
                            return;
                        }
                        WondfulCommentResp resp = (WondfulCommentResp) respMsg;
                        List<TrendsBean> mTrendsBeanList = new ArrayList<>();
                        ArrayList<WondfulComment> list = resp.getList().getValue();
                        for (WondfulComment mComment : list) {
                            TrendsBean mTrendsBean = new TrendsBean(mComment);
                            mTrendsBean.setFilmId(mFilmId);
                            mTrendsBean.setMusicCommentCount(musicCommentTotal);
                            mTrendsBeanList.add(mTrendsBean);
                        }
                        // This count sets the hide size and the insert point for new comments.
                        mWonderfulCommentCount = list.size();
                        mCommentListAdapter.setmHideTrendsSize(mWonderfulCommentCount);//隐藏没用数据
                        getCommentData(mTrendsBeanList, mOffset);
                        // Set after getCommentData is called, so the next load-more, which adds
                        // DEFAULT_PAGE_SIZE, asks for normal comments from offset 0: -5 + 5 = 0.
                        mOffset = -5;
                    }

                    @Override
                    public void onFail(final int errCode, final String errInfo) {
                        if (mCommentListAdapter == null) {
                            return;
                        }
                        showNetErro(errCode, errInfo);
                    }
                });
    }

    /**
     * The one handler may receive a CommentResp carrying one comment's details, or a
     * QueryClickGoodResp carrying like states. Details are matched to beans by comment id. When a
     * multiple of the batch size has been filled, the batch is added, the footer is checked and
     * the loading view is hidden. onFail keeps what did arrive.
     */
    private void getCommentData(final List<TrendsBean> mTrendsBeanList, final int positionStart) {
        mMusericCommentService.getCommentData(mTrendsBeanList, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                if (mCommentListAdapter == null) {
                    return;
                }
                if (respMsg instanceof CommentResp) {
                    CommentResp musiComment = (CommentResp) respMsg;
                    // A CommentResp without a user id leaves its bean unchanged and does not count
                    // toward the batch.
                    if (musiComment.getUserId().getValue() != null) {
                        for (int i = 0; i < mTrendsBeanList.size(); i++) {
                            TrendsBean mTrendsBean = mTrendsBeanList.get(i);
                            if (mTrendsBean.getCommentId().equals(musiComment.getCommentId().getValue())) {
                                mTrendsBean.setComment(musiComment.getComment().getValue());
                                mTrendsBean.setUserType(musiComment.getUserType().getValue());
                                mTrendsBean.setUserId(musiComment.getUserId().getValue());
                                mTrendsBean.setNickname(musiComment.getNickName().getValue());
                                mTrendsBean.setFilmName(musiComment.getFilmName().getValue());
                                mTrendsBean.setTime(musiComment.getTime().getValue());
                                mTrendsBean.setHeadimgurl(musiComment.getHeadimgUrl().getValue());
                                ArrayList<CommentPhoto> commentPhotos = musiComment.getList().getValue();
                                mTrendsBean.setScore((double) musiComment.getScore().getValue());
                                ArrayList<CommentPhotosBean> photosbeans = new ArrayList<>();
                                mTrendsBean.setClickGoodCount(musiComment.getSurportCount().getValue());
                                mTrendsBean.setReplyCount(musiComment.getReplyCount().getValue());
                                for (int j = 0; j < commentPhotos.size(); j++) {
                                    CommentPhotosBean bean = new CommentPhotosBean(commentPhotos.get(j));
                                    photosbeans.add(bean);
                                }
                                mTrendsBean.setCommentPhotoList(photosbeans);
                                // Example with a batch of 5: the fifth filled comment makes
                                // getDataCount 5, and 5 % 5 == 0, so the batch is added and the
                                // counter reset.
                                getDataCount++;
                                if (getDataCount % mTrendsBeanList.size() == 0) {//本批数据全部返回后再刷新列表
                                    if (mCommentListAdapter == null) {
                                        return;
                                    }
                                    mCommentListAdapter.addMoreNotifyByOffset(mTrendsBeanList, mCommentListAdapter.getData().size(), 1);
                                    // The footer switches to the "no more" text once the list
                                    // holds the normal total plus the featured count, less
                                    // mOnfialCount. Example: 30 normal, 10 featured and
                                    // mOnfialCount 0 gives 40 items.
                                    if (mCommentListAdapter.getData().size() >= mTotal + mWonderfulCommentCount - mOnfialCount) {
                                        if (mFootView != null) {
                                            mFootView.findViewById(R.id.iv_footer_loading).setVisibility(View.GONE);
                                            ((TextView) mFootView.findViewById(R.id.tv_foot_text)).setText("没有更多了，这音乐有触动你吗？");
                                        }
                                    }
                                    getDataCount = 0;
                                    if (mLoadingLayout != null) {
                                        mLoadingLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } else if (respMsg instanceof QueryClickGoodResp) {
                    QueryClickGoodResp mrespMsg = (QueryClickGoodResp) respMsg;
                    ArrayList<QueryClickGoodResult> mQueryClickGoodResultList = mrespMsg.getList().getValue();
                    for (QueryClickGoodResult mQueryClickGoodResult : mQueryClickGoodResultList) {
                        //只处理已点赞的评论
                        if (mQueryClickGoodResult.getIsLike().getValue() != 0) {
                            for (int i = 0; i < mTrendsBeanList.size(); i++) {
                                TrendsBean mTrendsBean = mTrendsBeanList.get(i);
                                // Only the first bean with the matching id is updated, and the
                                // whole list is redrawn for each liked comment found.
                                if (mTrendsBean.getCommentId().equals(mQueryClickGoodResult.getCommentId().getValue())) {
                                    mTrendsBean.setIsLike(mQueryClickGoodResult.getIsLike().getValue());
                                    mCommentListAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Keeps whatever the batch did receive. Beans whose comment text is still empty are
            // removed, the featured count or mOnfialCount is adjusted, and the rest are added if
            // they are not already in the list.
            @Override
            public void onFail(int errCode, String errInfo) {
                if (mCommentListAdapter == null) {
                    return;
                }
                if (mTrendsBeanList != null) {
                    // mTempList is the same list object, not a copy, so removals also shrink
                    // mTrendsBeanList. f-- rechecks the index that the next item moved into.
                    List<TrendsBean> mTempList = mTrendsBeanList;
                    for (int f = 0; f < mTrendsBeanList.size(); f++) {
                        if (TextUtils.isEmpty(mTempList.get(f).getComment())) {
                            mTempList.remove(f);
                            f--;
                        }
                    }
                    // A failure on the first featured batch (list still empty) resets the featured
                    // count to the beans that survived; any other failure lowers mOnfialCount.
                    if (mWonderfulCommentCount != 0 && mCommentListAdapter.getData().size() == 0) {
                        mWonderfulCommentCount = mTempList.size();
                    } else {
                        mOnfialCount--;
                    }
                    // -1 stops getCommentList from taking the featured path again, since that
                    // needs 0. The hide size goes to 0 before normal comments are loaded, and a
                    // negative mOffset is requested as 0.
                    if (mWonderfulCommentCount == 0) {//没有优质评论时改为从普通评论第一页去取
                        mWonderfulCommentCount = -1;
                        mCommentListAdapter.setmHideTrendsSize(0);
                        getCommentList();
                        return;
                    }
                    if (mTempList != null && mTempList.size() != 0) {
                        // Comments already in the list past the featured block are matched by id
                        // and left out of the batch, so they are not added twice.
                        for (int i = Math.max(mWonderfulCommentCount, 0); i < mCommentListAdapter.getData().size(); i++) {
                            for (int j = 0; j < mTempList.size(); j++) {
                                if (mCommentListAdapter.getData().get(i).getCommentId().equals(mTempList.get(j).getCommentId())) {
                                    mTempList.remove(j);
                                    break;
                                }
                            }
                        }
                        mCommentListAdapter.addMoreNotifyByOffset(mTempList, mCommentListAdapter.getData().size(), mTempList.size());
                    }
                    if (mCommentListAdapter.getData().size() >= mTotal + mWonderfulCommentCount - mOnfialCount) {
                        if (mFootView != null) {
                            mFootView.findViewById(R.id.iv_footer_loading).setVisibility(View.GONE);
                            ((TextView) mFootView.findViewById(R.id.tv_foot_text)).setText("没有更多了，这音乐有触动你吗？");
                        }
                    }
                    getDataCount = 0;
                    if (mLoadingLayout != null) {
                        mLoadingLayout.setVisibility(View.GONE);
                    }

                }
                // This runs even when mTrendsBeanList is null, so after a failure the adapter's
                // hide size follows mWonderfulCommentCount.
                mCommentListAdapter.setmHideTrendsSize(mWonderfulCommentCount);

                showNetErro(errCode, errInfo);
            }
        });
    }

    /**
     * Only a 503 with an empty list shows the empty view; other errors, and a 503 with items
     * already shown, change nothing.
     */
    private void showNetErro(int errCode, String errInfo) {
        if (errCode == 503) {
            if (mCommentListAdapter.getData() == null || mCommentListAdapter.getData().size() == 0) {
                LinearLayout l = (LinearLayout) findViewById(R.id.empty_view);
                l.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                if (startType == 1) {// 从音乐播放器过来的话
                    // The player is reopened with the music info and the stored film name, then
                    // STOP_MUSIC_CODE is broadcast through the application.
                    Intent intent1 = new Intent(WypApplication.getInstance(), MusicPlayerActivity.class);
                    intent1.putExtra("mMusicInfoBean", mMusicInfoBean);
                    intent1.putExtra("mFilmName", MusicPlayerContants.mFilmName);
                    startActivity(intent1);
                    Intent intent3 = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
                    WypApplication.getInstance().sendBroadcast(intent3);//停止当前播放的音乐
                }
                break;
            case R.id.is_editor:
                // imm is created on first use and kept for later hides.
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                // is_editor is the overlay shown when the input is touched; tapping it hides the
                // keyboard, the overlay and the emoticon panel.
                imm.hideSoftInputFromWindow(edit_reply.getWindowToken(), 0);
                vIsEditor.setVisibility(View.GONE);
                kv_bar.hideAutoView();
                break;
        }
    }

    /**
     * super runs first. Then, for startType 1, the music player is reopened and the playing music
     * stopped, as the back button does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (startType == 1) {
            Intent intent1 = new Intent(WypApplication.getInstance(), MusicPlayerActivity.class);
            intent1.putExtra("mMusicInfoBean", mMusicInfoBean);
            intent1.putExtra("mFilmName", MusicPlayerContants.mFilmName);
            startActivity(intent1);
            Intent intent3 = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
            WypApplication.getInstance().sendBroadcast(intent3);
        }
    }

    /**
     * Posts the comment as type 5 with score 0 and a fresh identification, after checking that
     * mtrendsBean has a music id and film id. On success the new comment is inserted after the
     * featured block and broadcast. On failure, except for sensitive words or publish errors,
     * getCommentResult asks whether the post arrived.
     */
    private void postComment(String comment) {
        if (null == mtrendsBean.getMusicId() || null == mtrendsBean.getFilmId()) {
            return;
        }
        if (mSendInfoService == null) {
            mSendInfoService = new SendInfoService();
        }
        sendContent = new SendContentBean();
        // The identification lets getCommentResult ask the server about this post later.
        String identification = CommentIdentification.getIdentification(mContext);
        sendContent.setIdentification(identification);
        sendContent.setContent(comment);
        sendContent.setFilmId(mFilmId);
        sendContent.setMusic(mtrendsBean.getMusicId());
        sendContent.setName(mtrendsBean.getFilmName());
        sendContent.setScore(0);
        sendContent.setType(5);
        mSendInfoService.postFilmComment(sendContent, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                IssueCommentResp resp = (IssueCommentResp) respMsg;
                TrendsBean bean = new TrendsBean(resp);
                bean.setNickname(UserInfoUtils.getUserName(CommentListActivity.this));
                bean.setHeadimgurl(UserInfoUtils.getUserAvatarUrl(CommentListActivity.this));
                bean.setUserId(UserInfoUtils.getUnionId(CommentListActivity.this));
                bean.setComment(comment);
                bean.setIsOwer(true);
                bean.setFilmName(mtrendsBean.getFilmName());
                bean.setFilmId(mtrendsBean.getFilmId());
                // mTotal and mOffset both grow by one, as in the add broadcast, so later page
                // offsets count the new comment.
                mTotal++;
                mOffset++;
                mtrendsBean.setMusicCommentCount(mTotal);
                mMusicInfoBean.setCommentCount(mTotal);
                if (mCommentListAdapter != null) {
                    mCommentListAdapter.setmMusicCommentCount(mTotal);
                    // The new comment goes right after the featured ones; a count of -1 or one
                    // beyond the list size falls back to the top. Example: 10 featured and 25
                    // items gives index 10, and the scroll goes to adapter position 11 because of
                    // the header.
                    int insertIndex = mWonderfulCommentCount >= 0 && mWonderfulCommentCount <= mCommentListAdapter.getData().size() ? mWonderfulCommentCount : 0;
                    mCommentListAdapter.getData().add(insertIndex, bean);
                    mCommentListAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(insertIndex + 1);
                }
                Intent intent = new Intent("com.tencent.wyp.fragment.ADD_TRENDS_ACTION");
                // With currentActivity true, this screen's own receiver skips the
                // ADD_TRENDS_ACTION branch, so the comment is not inserted twice.
                intent.putExtra("currentActivity", true);
                mMusicInfoBean.setCommentCount(mTotal);
                bean.setMusicInfoBean(mMusicInfoBean);
                bean.setMusicCommentCount(mTotal);
                bean.setFilmCover(mMusicInfoBean.getmImgurl());
                bean.setMusicId(mMusicInfoBean.getmMusicid());
                intent.putExtra("mTrendsBean", bean);
                sendBroadcast(intent);
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // For these two error codes the comment is neither queried nor stored locally.
                if (errCode != ErrorCodeConstants.ERR_ILLICIT_SENSITIVE_WORDS && errCode != ErrorCodeConstants.ERR_PUBLISH) {
                    getCommentResult(comment);
                }
            }
        });
    }

    /**
     * Asks the server, by the identification in sendContent and type 3, whether the failed post
     * was recorded. A state of 0 or a failed query saves it through storedInDatabase.
     */
    private void getCommentResult(final String comment) {
        if (queryUserOpService == null) {
            queryUserOpService = new QueryUserOpService();
        }
        queryUserOpService.getQueryUserOp(sendContent.getIdentification(), 3, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                QueryUserOpResp resp = (QueryUserOpResp) respMsg;
                int result = resp.getState().getValue();
                if (result == 0) {//0为还没同步
                    storedInDatabase();
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                storedInDatabase();
            }
        });
    }

    /**
     * Saves sendContent as a one-item list through FilmScoreDao (second argument false) and sets
     * Content.HAVEMUSICCOMMENT.
     */
    private void storedInDatabase() {
        Content.HAVEMUSICCOMMENT = true;
        ArrayList<SendContentBean> sendContentBeans = new ArrayList<>();
        sendContentBeans.add(sendContent);
        filmScoreDao.saveCommentContentList(sendContentBeans, false);
    }

    /**
     * Fetches the next page only while the list is shorter than mTotal plus the featured count.
     * Example: mTotal 12, featured -1 and 10 items gives 11 > 10, so the offset grows by 5.
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {
        if (mTotal + mWonderfulCommentCount > mCommentListAdapter.getData().size()) {
            mOffset += DEFAULT_PAGE_SIZE;
            getCommentList();
        }
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {
        // Same "no more" footer as getCommentData sets.
        if (mFootView != null) {
            ((TextView) mFootView.findViewById(R.id.tv_foot_text)).setText("没有更多了，这音乐有触动你吗？");
            mFootView.findViewById(R.id.iv_footer_loading).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the details screen for a tapped row, attaching an empty like list when missing plus
     * this music's info, cover and id.
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<TrendsBean> baseRecyclerViewHolder, TrendsBean itemData, int position) {
        Intent mDetailsIntent = new Intent(this, TrendsDetailsActivity.class);
        if (itemData.getSurportListBean() == null) {
            SurportListBean bean = new SurportListBean(new SurportListResp());
            itemData.setSurportListBean(bean);
        }
        itemData.setFilmCover(mtrendsBean.getFilmCover());
        itemData.setMusicInfoBean(mMusicInfoBean);
        itemData.setMusicId(mMusicInfoBean.getmMusicid());
        mDetailsIntent.putExtra("mTrendsBean", itemData);
        mDetailsIntent.putExtra("from", "musicComment");
        mDetailsIntent.putExtra("mType", 2);
        startActivity(mDetailsIntent);
    }

    /**
     * These input fields are assigned in initInputView and initView, and stay null until then.
     */
    private XhsEmoticonsKeyBoardBar kv_bar;
    private EmoticonsEditText edit_reply;
    private InputMethodManager imm;
    private View vIsEditor;

    /**
     * Builds the emoticon keyboard bar. The apps grid comes from two string arrays, toolbar items
     * 3 to 5 open their matching panels, and the send button checks and posts the comment.
     */
    public void initInputView() {
        kv_bar = (XhsEmoticonsKeyBoardBar) findViewById(R.id.kv_bar);
        kv_bar.setBuilder(EmoticonsUtils.getBuilder(this));
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toolBtnView = inflater.inflate(R.layout.view_toolbtn_right_simple, null);
        toolBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kv_bar.del();
            }
        });
        View view = inflater.inflate(R.layout.view_apps, null);
        kv_bar.add(view);
        GridView gv_apps = (GridView) view.findViewById(R.id.gv_apps);
        ArrayList<AppBean> mAppBeanList = new ArrayList<AppBean>();
        String[] funcArray = getResources().getStringArray(R.array.apps_func);
        String funcIcon[] = getResources().getStringArray(R.array.apps_func_icon);
        // funcIcon is read at the same index, so apps_func_icon needs at least as many entries as
        // apps_func.
        for (int i = 0; i < funcArray.length; i++) {
            AppBean bean = new AppBean();
            bean.setId(i);
            bean.setIcon(funcIcon[i]);
            bean.setFuncName(funcArray[i]);
            mAppBeanList.add(bean);
        }

        AppsAdapter adapter = new AppsAdapter(this, mAppBeanList);
        gv_apps.setAdapter(adapter);

        /*设置toolBar 点击事件*/
        kv_bar.getEmoticonsToolBarView()
                .addOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {

                    @Override
                    public void onToolBarItemClick(int position) {

                        // Only toolbar positions 3, 4 and 5 switch panels; other positions do
                        // nothing.
                        if (position == 3) {
                            kv_bar.show(3);
                        } else if (position == 4) {
                            kv_bar.show(4);
                        } else if (position == 5) {
                            kv_bar.show(5);
                        }

                    }
                });
        /*设置表情 图文混排功能*/
        kv_bar.getEmoticonsPageView().addIViewListener(new IView() {

            @Override
            public void onItemDisplay(EmoticonBean emoticonBean) {
            }

            @Override
            public void onItemClick(EmoticonBean emoticonBean) {
                if (emoticonBean.getEventType() == 2L) {
                    ImMsgBean imMsgBean = new ImMsgBean();
                    imMsgBean.setContent(emoticonBean.getIconUri());
                    imMsgBean.setMsgType(12);
                }

            }

            @Override
            public void onPageChangeTo(int position) {
            }

        });

        kv_bar.setOnKeyBoardBarViewListener(new XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener() {

            @Override
            public void OnKeyBoardStateChange(int state, int height) {
            }

            @Override
            public void OnSendBtnClick(String msg) {
                // Nothing is sent for empty text or when the incoming bean has no film name.
                if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(mtrendsBean.getFilmName())) {
                    return;
                }
                MtaHelper.traceEvent("Music_comment_send");//确定发送
                String msgInfo = msg.trim();
                if (!TextUtils.isEmpty(msg)) {
                    if (msgInfo.length() == 0) {
                        showDialog("评论不可以全是空格");
                        return;
                    } else if (!(msg.length() >= 4 && msg.length() <= 10000)) {
                        showDialog(getResources()
                                .getString(R.string.dialog_content));
                        return;
                    }
                }
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                imm.hideSoftInputFromWindow(edit_reply.getWindowToken(), 0);
                vIsEditor.setVisibility(View.GONE);
                // The input is cleared before posting, so onPause saves an empty draft and a
                // failed post does not bring the text back.
                edit_reply.setText("");
                postComment(msg);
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
     * Shows a non-cancelable alert with the message and one confirm button whose listener does
     * nothing more.
     */
    private void showDialog(String info) {
        AlertDialog dialog = new AlertDialog(this);
        dialog.builder();
        dialog.setCancelable(false);
        dialog.setMsg(info);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Clearing the data and nulling the adapter makes pending network callbacks that check
     * mCommentListAdapter return without touching the list; the receiver is unregistered last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCommentListAdapter.getData().clear();
        mCommentListAdapter = null;
        unregisterReceiver(broadcase);
    }

    /**
     * Keeps this list in step with changes made on other screens. Every broadcast must carry a
     * TrendsBean under mTrendsBean, since its comment id is read before the action is checked.
     */
    public class RefreshItemBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean currentActivity = intent.getBooleanExtra("currentActivity", false);
            TrendsBean bean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
            String commentid = bean.getCommentId();
            // A refresh from another screen replaces each matching item; the notified position is
            // i + 1 because of the header.
            if ("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION".equals(intent.getAction()) && !currentActivity) {
                for (int i = 0; i < mCommentListAdapter.getData().size(); i++) {
                    if (commentid.equals(mCommentListAdapter.getData().get(i).getCommentId())) {
                        mCommentListAdapter.getData().remove(i);
                        mCommentListAdapter.getData().add(i, bean);
                        mCommentListAdapter.notifyItemChanged(i + 1);
                    }
                }
            } else if ("com.tencent.wyp.fragment.DELETE_COMMENT_ACTION".equals(intent.getAction())) {
                // A delete removes the matching item and lowers mTotal and mOffset. If
                // mDeletePosition is below mWonderfulCommentCount, the featured count and hide
                // size drop by one. Example: 10 featured and a delete at position 3 leaves 9.
                for (int i = 0; i < mCommentListAdapter.getData().size(); i++) {
                    if (commentid.equals(mCommentListAdapter.getData().get(i).getCommentId())) {
                        mCommentListAdapter.getData().remove(i);
                        mTotal--;
                        mOffset--;
                        if (mWonderfulCommentCount != 0 && mWonderfulCommentCount > mDeletePosition) {
                            mWonderfulCommentCount--;
                            mCommentListAdapter.setmHideTrendsSize(mWonderfulCommentCount);
                        }
                        mCommentListAdapter.setmMusicCommentCount(mTotal);
                        mMusicInfoBean.setCommentCount(mTotal);
                        mCommentListAdapter.notifyDataSetChanged();
                    }
                }
            } else if ("com.tencent.wyp.fragment.ADD_TRENDS_ACTION".equals(intent.getAction()) && !currentActivity) {
                // Comments added elsewhere go right after the featured block, or at the top when
                // the count is -1.
                mCommentListAdapter.getData().add(Math.max(mWonderfulCommentCount, 0), bean);
                mCommentListAdapter.setmMusicCommentCount(++mTotal);
                mMusicInfoBean.setCommentCount(mTotal);
                mOffset++;
                mCommentListAdapter.notifyDataSetChanged();
            }
        }
    }
}
