/*
 * Shows interaction messages stored in a local database as a list, in one of two modes chosen by
 * the START_TYPE extra. initView wires up the list, its footer and pull-to-refresh, then calls
 * refreshData. refreshData lazily creates the shared InteractionMessageDao, reads one page from it
 * and hands that page to the adapter; in new-message mode it also marks messages read, and the
 * clear button is hidden. Long-press deletion (person-info mode only) and the clear-all dialog
 * remove rows from both the adapter's list and the same DAO, then turn on the empty view through
 * updateEmptyUI. Taps on a row, its cover or its avatar open the trend details, movie details or
 * user homepage screens.
 */
package com.tencent.wyp.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.adapter.hotmovie.InteractionMessageListAdapter;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.db.person.InteractionMessageDao;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.service.person.InteractionMessageService;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.recycler.PtrRefresh;

import java.util.ArrayList;

/**
 * 交互消息
 */
public class InteractionMessageActivity extends BaseActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        PtrHandler, OnRecyclerItemClickListener<InteractionMessageBean>, View.OnClickListener, InteractionMessageListAdapter.OnItemChildWidgetClickListener, InteractionMessageListAdapter.OnItemLongClickListener {
    /**
     * Intent extra key for the mode. Any value other than the two constants below, including the
     * default 0 when the extra is missing, leaves the list unloaded, because initView calls
     * refreshData only for those two.
     */
    public static final String START_TYPE = "start_type";
    private PtrRefresh mPtrRefresh;
    private RecyclerView mRecyclerView;
    private InteractionMessageListAdapter mMessageListAdapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout mFootLayout;
    private TextView mFootText;
    /**
     * Mode whose list can be cleared and whose rows can be deleted by long-press; refreshData
     * passes 1 as the last argument to getScrollData.
     */
    public static final int START_TYPE_PERSON_INFO = 1;
    /**
     * Mode that hides the clear button, reads with 0 as the last getScrollData argument and then
     * calls updateReadState(1) on the DAO.
     */
    public static final int START_TYPE_CURRENT_TIME_NEW_MESSAGE = 2;
    private int mStartType = 0;
    private InteractionMessageService mInteractionMessageService;
    private int mOffset = 0;
    /**
     * Page size passed both to getScrollData and to addMoreNotify, so the adapter is told the same
     * size the query used.
     */
    private static final int lineSize = 10;
    private static final int DEFAULT_PAGE_SIZE = 5;

    private LinearLayout mEmptyView;
    private TextView mClearTv;
    private String id = "";
    private int currentPage = 1;
    private int mTotalcount = 0;
    private boolean hasMoreMessage = true;
    private InteractionMessageBean mInteractionMessageBean;
    /**
     * Created lazily by the first refreshData call. The long-press and clear-all handlers use it
     * directly; in person-info mode it already exists by then, because initView calls refreshData
     * before any click can arrive.
     */
    private InteractionMessageDao mInteractionMessageDao;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_interaction_message;
    }

    @Override
    public void initView() {
        mStartType = getIntent().getIntExtra(START_TYPE, 0);
        mInteractionMessageService = new InteractionMessageService();
        findViewById(R.id.tv_back).setOnClickListener(this);
        mPtrRefresh = (PtrRefresh) findViewById(R.id.ptr_refresh_dynamic_message);
        mPtrRefresh.setPtrHandler(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_dynamic_message_list);
        mClearTv = (TextView) findViewById(R.id.tv_clean);
        mClearTv.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mMessageListAdapter = new InteractionMessageListAdapter(this, this, this);
        mMessageListAdapter.setItemLongClickClickListener(this);
        mMessageListAdapter.setItemClickListener(this);

        // Inflated without a parent, so the root's XML layout params are not applied; the adapter
        // receives it as its footer view.
        mFootLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_interaction_message_load_more, null);
        mFootText = (TextView) mFootLayout.findViewById(R.id.tv_interaction_message_foot);
        mMessageListAdapter.setFootView(mFootLayout);
        mFootText.setOnClickListener(this);
        mRecyclerView.setAdapter(mMessageListAdapter);
        mEmptyView = (LinearLayout) findViewById(R.id.linear_empty_activity_interaction_message);
        // In new-message mode the clear button is hidden before the first load, so the clear-all
        // dialog cannot be opened in that mode.
        if (mStartType == START_TYPE_PERSON_INFO) {
            refreshData();
        } else if (mStartType == START_TYPE_CURRENT_TIME_NEW_MESSAGE) {
            mClearTv.setVisibility(View.GONE);
            mInteractionMessageBean = (InteractionMessageBean) getIntent().getSerializableExtra("interactionMessageBean");
            refreshData();
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_clean:
                showCleanDialog();
                break;
            case R.id.tv_interaction_message_foot:
                Log.d("TAG", "loadMore....");
                break;
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {

    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, final View footerView) {

    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, final View footerView) {

    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<InteractionMessageBean> baseRecyclerViewHolder, InteractionMessageBean itemData, int position) {
        // Opens the trend details screen keyed by the message's film id and comment id.
        Intent mDetailsIntent = new Intent(this, TrendsDetailsActivity.class);
        mDetailsIntent.putExtra("film_id", itemData.getFilmId());
        mDetailsIntent.putExtra("comment_id", itemData.getCommentId());
        startActivity(mDetailsIntent);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the list is scrolled fully to the top: the first
        // visible position must be 0 and that child's top edge must be at 0. A first row that is
        // partly scrolled (top = -20) blocks it.
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        return firstVisibleItem == 0 && mRecyclerView.getChildAt(0).getTop() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads through refreshData, which ends the refresh animation itself by calling
        // refreshComplete.
        refreshData();
    }

    @Override
    public void onCoverImgButtonClick(InteractionMessageListAdapter.ViewHolder holder, int position, InteractionMessageBean itemData, int viewType) {
        // The inner Intent targets MovieDetailActivity through the application context, and the
        // outer constructor copies it; only film_id is added as an extra.
        Intent intent = new Intent(new Intent(WypApplication.getInstance().getApplicationContext(),
                MovieDetailActivity.class));
        intent.putExtra("film_id", itemData.getFilmId());
        startActivity(intent);
    }

    @Override
    public void onAvatarImgButtonClick(InteractionMessageListAdapter.ViewHolder holder, int position, final InteractionMessageBean itemData, int viewType) {
        // These extras match what MyHomepageActivity reads: mPersonBean (avatar URL, user id and
        // nickname) and mScene, here 1. That screen passes mScene to its trends fragment when the
        // person is not the owner.
        Intent mDetailsIntent = new Intent(this, MyHomepageActivity.class);
        PersonBean mPersonBean = new PersonBean(itemData.getHeadimgUrl(), itemData.getUserId(), itemData.getNickName());
        mDetailsIntent.putExtra("mScene", 1);
        mDetailsIntent.putExtra("mPersonBean", mPersonBean);
        startActivity(mDetailsIntent);
    }

    @Override
    public void onItemLongClick(InteractionMessageListAdapter.ViewHolder holder, final int position, final InteractionMessageBean itemData, int viewType) {
        // Long-press does nothing outside person-info mode.
        if (mStartType == START_TYPE_PERSON_INFO) {
            AlertDialog.Builder builder = new AlertDialog.Builder(InteractionMessageActivity.this);
            builder.setItems(new String[]{"删除", "取消"},
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            switch (which) {
                                // Only index 0, the first item, deletes; choosing the second item
                                // or dismissing the dialog leaves the list as it is.
                                case 0:
                                    // 更新UI
                                    if (mMessageListAdapter != null && mMessageListAdapter.getData().size() > position) {
                                        mMessageListAdapter.getData().remove(position);
                                        mMessageListAdapter.notifyItemRemoved(position);
                                        mMessageListAdapter.notifyDataSetChanged();
                                    }
                                    // 更新数据库
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mInteractionMessageDao.delete(itemData.getMsgId());
                                        }
                                    }).start();
                                    // 是否刷新空图标
                                    if (mMessageListAdapter != null && mMessageListAdapter.getData().size() == 0) {
                                        updateEmptyUI(true);
                                    }
                                    break;
                            }
                        }
                    });
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Toggles the empty placeholder and the clear button together. Empty shows the placeholder and
     * makes the clear button unclickable in colour C78; non-empty hides the placeholder and makes
     * the button clickable again in colour C1. Does nothing if either view is null.
     */
    private void updateEmptyUI(Boolean isEmpty) {
        if (mEmptyView != null && mClearTv != null) {
            if (isEmpty) {
                mEmptyView.setVisibility(View.VISIBLE);
                mClearTv.setClickable(false);
                mClearTv.setTextColor(UiHelper.getColor(R.color.C78));
            } else {
                mEmptyView.setVisibility(View.GONE);
                mClearTv.setClickable(true);
                mClearTv.setTextColor(UiHelper.getColor(R.color.C1));
            }
        }
    }

    /**
     * Loads one page of lineSize rows for the current mode and passes it to the adapter with the
     * page number and size. It is called from initView and from the pull-to-refresh callback.
     */
    private void refreshData() {
        if (mInteractionMessageDao == null) {
            mInteractionMessageDao = new InteractionMessageDao();
        }
        ArrayList<InteractionMessageBean> messageList;
        if (mStartType == START_TYPE_CURRENT_TIME_NEW_MESSAGE) {
            messageList = mInteractionMessageDao.getScrollData(currentPage, lineSize, id, 0);
            mMessageListAdapter.addMoreNotify(messageList, currentPage, lineSize);
            // 置已读
            mInteractionMessageDao.updateReadState(1);
        } else if (mStartType == START_TYPE_PERSON_INFO) {
            messageList = mInteractionMessageDao.getScrollData(currentPage, lineSize, id, 1);
            mMessageListAdapter.addMoreNotify(messageList, currentPage, lineSize);
        }
        // Runs on every path, including an unknown mode, so a pull-to-refresh is always ended.
        mPtrRefresh.refreshComplete();
    }


    /**
     * Uses the app's own dialog class, on which builder() is called before its message and buttons
     * are set.
     */
    private void showCleanDialog() {
        final com.tencent.wyp.utils.dialog.AlertDialog dialog = new com.tencent.wyp.utils.dialog.AlertDialog(this);
        dialog.builder();
        dialog.setMsg("您要清空所有动态消息？");
        dialog.setCancelable(false);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除数据库数据
                mInteractionMessageDao.deleteAll();
                // 更新UI
                mMessageListAdapter.getData().clear();
                mMessageListAdapter.notifyDataSetChanged();
                updateEmptyUI(true);
            }
        });
        dialog.show();
    }
}
