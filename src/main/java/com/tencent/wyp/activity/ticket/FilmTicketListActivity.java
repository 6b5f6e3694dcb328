/*
 * Shows the user's ticket orders in a pull-to-refresh list. Cached orders from the ticket database
 * appear first, then the order query is sent for offset 0 with a page size of 10. Each successful
 * page is mapped to OrderInfoBean objects, saved to the database, given film covers and added to
 * the adapter. onSuccess itself requests the next page until the reported total is reached, so all
 * pages arrive in one chain, and the offset field shared with the refresh handler decides whether
 * a response replaces or extends the list. Failures show the no-network view only when the list
 * holds no rows.
 */
package com.tencent.wyp.activity.ticket;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.ticket.TicketListAdapter;
import com.tencent.wyp.bean.ticket.OrderInfoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.ticket.TicketDBController;
import com.tencent.wyp.db.trends.DynamicDBController;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.OrderInfo;
import com.tencent.wyp.protocol.msg.FilmCoverResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.OrderQueryResp;
import com.tencent.wyp.service.ticket.TicketService;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.PtrRefresh;

import java.util.ArrayList;

/**
 * Acts as pull-to-refresh handler, load-more listener of the adapter and response handler for the
 * first query and for every follow-up page request.
 */
public class FilmTicketListActivity extends BaseActivity implements PtrHandler, BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,ResponseHandler {

    private PtrRefresh mPtrRefresh;
    private RecyclerView mRecyclerView;
    private TicketListAdapter mTicketListAdapter;
    /**
     * Total number of orders reported by the latest response; compared with the items received so
     * far to decide whether another page is requested.
     */
    private int mTotalCount;
    /**
     * Start index of the page being requested; 0 means the next response clears and rebuilds the
     * list, any other value places the page at that index.
     */
    private int offset = 0;
    private LinearLayoutManager mManager;
    private TicketService mTicketService;
    private RelativeLayout mEmptyLayout;
    private LinearLayout mLoadingLayout;
    private RelativeLayout mLayoutNoTicket;

    private TicketDBController mTicketDBController;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_filmticketlist;
    }

    /**
     * Order matters: findView must look up the views before initAdapter binds them, and the
     * adapter must exist before loadDbData's callback adds cached rows or any response arrives.
     */
    @Override
    public void initView() {
        findView();
        mTicketService = new TicketService();
        mTicketDBController = new TicketDBController();
        initAdapter();
        loadDbData();
        // First page request with offset 0 and page size 10; when it succeeds, onSuccess clears
        // the cached rows added just above, because offset is 0.
        mTicketService.orderQueryReq(UserInfoUtils.getOpenId(this), 0, 10, this);
    }

    /**
     * Fills the list from the local ticket cache so rows can show before the network replies; a
     * null result leaves the list as it is.
     */
    private void loadDbData() {
        mTicketDBController.loadTicketList(new DbCallback() {
            @Override
            public void onResult(CallbackModel callbackModel) {
                if (callbackModel.getResultData() != null) {
                    ArrayList<OrderInfoBean> mOrderInfoBeanList = (ArrayList<OrderInfoBean>) callbackModel.getResultData();
                    mTicketListAdapter.addMoreNotifyByOffset(mOrderInfoBeanList, 0, mOrderInfoBeanList.size());
                }

            }
        });

    }

    private void findView() {
        mLoadingLayout = (LinearLayout) findViewById(R.id.loading_view);
        mEmptyLayout = (RelativeLayout) findViewById(R.id.layout_no_network);
        mEmptyLayout.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.mrecyclerview);
        mPtrRefresh = (PtrRefresh) findViewById(R.id.ptr_refresh);
        mLayoutNoTicket = (RelativeLayout) findViewById(R.id.layout_no_ticket);
        mLayoutNoTicket.setVisibility(View.GONE);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    private void initAdapter() {
        mPtrRefresh.setPtrHandler(this);
        mPtrRefresh.setHorizontalScrollBarEnabled(false);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mTicketListAdapter = new TicketListAdapter(this);
        mRecyclerView.setAdapter(mTicketListAdapter);
        mTicketListAdapter.setLoadMoreListener(this);

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Allows pull-to-refresh at once while the no-network or no-ticket view shows; otherwise only
     * when the list sits at its very top, with position 0 first visible and its top edge at 0
     * pixels.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mEmptyLayout.getVisibility() == View.VISIBLE || mLayoutNoTicket.getVisibility() == View.VISIBLE) {
            return true;
        }
        int fristVisibleItem = mManager.findFirstVisibleItemPosition();
        return fristVisibleItem == 0 && mRecyclerView.getChildAt(0).getTop() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        offset = 0;
        mTicketService.orderQueryReq(UserInfoUtils.getOpenId(this), offset, 10, this);
    }


    /**
     * Left empty: further pages are not requested from here but chained from onSuccess.
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {

    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {

    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {

    }

    /**
     * Only OrderQueryResp is handled; the loading view and the refresh spinner are dismissed on
     * every page that arrives.
     */
    @Override
    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
        if (respMsg != null && respMsg instanceof OrderQueryResp) {
            hideLoadView();
            mPtrRefresh.refreshComplete();
            // On the first page the old rows, cached ones included, and both empty-state views are
            // cleared before new data goes in.
            if (offset == 0) {
                mTicketListAdapter.getData().clear();
                mTicketListAdapter.notifyDataSetChanged();
                mEmptyLayout.setVisibility(View.GONE);
                mLayoutNoTicket.setVisibility(View.GONE);
            }
            OrderQueryResp mOrderQueryResp = (OrderQueryResp) respMsg;
            mTotalCount = mOrderQueryResp.getTotalCount().getValue();
            // A total of 0 shows the no-ticket view and no list is read from the response.
            if (mTotalCount == 0) {
                mLayoutNoTicket.setVisibility(View.VISIBLE);
            } else {
                ArrayList<OrderInfo> mOrderInfoList = mOrderQueryResp.getList().getValue();
                ArrayList<OrderInfoBean> mOrderInfoBeanList = OrderInfoBean.mapOrderInfoToOrderInfoBean(mOrderInfoList);
                // Each page is written to the ticket database, which loadDbData reads on the next
                // start.
                mTicketDBController.saveTicketList(mOrderInfoBeanList);
                getFilmCover(mOrderInfoBeanList);
                mTicketListAdapter.addMoreNotifyByOffset(mOrderInfoBeanList, offset, mOrderInfoBeanList.size());
                // Chains the next page. Example with a total of 25 and pages of 10: after offset
                // 0, 25 > 10 moves offset to 10; after that, 25 > 20 moves it to 20; the last page
                // of 5 gives 25 > 25, false, so requests stop.
                if (mTotalCount > (mOrderInfoList.size() + offset)) {
                    offset += mOrderInfoList.size();
                    mTicketService.orderQueryReq(UserInfoUtils.getOpenId(this), offset, 10, this);
                }
            }
        }
    }

    private void hideLoadView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts one cover lookup per order; each lookup refreshes the whole adapter on its own when
     * its cover arrives.
     */
    private void getFilmCover(ArrayList<OrderInfoBean> mOrderInfoBeanList) {
        for (OrderInfoBean mOrderInfoBean : mOrderInfoBeanList) {
            getFilmCover(mOrderInfoBean);
        }
    }

    /**
     * Looks up the cover by film id in the local store first. An empty or null result falls back
     * to a network request whose cover is set on the bean, shown, and saved through saveFilmData
     * in a TrendsBean keyed by that film id.
     */
    private void getFilmCover(final OrderInfoBean mOrderInfoBean) {
        DynamicDBController mDynamicDBController = new DynamicDBController();
        mDynamicDBController.loadFilmCover(mOrderInfoBean.getFilmId(), new DbCallback<String>() {
            @Override
            public void onResult(CallbackModel<String> callbackModel) {
                String mFilmCover = callbackModel.getResultData();
                if (!TextUtils.isEmpty(mFilmCover)) {
                    mOrderInfoBean.setFilmCover(mFilmCover);
                    mTicketListAdapter.notifyDataSetChanged();
                } else {
                    TrendsServices mTrendsServices = new TrendsServices();
                    mTrendsServices.getFilmCover(mOrderInfoBean.getFilmId(), new ResponseHandler() {
                        @Override
                        public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                            FilmCoverResp mrespMsg = (FilmCoverResp) respMsg;
                            mOrderInfoBean.setFilmCover(mrespMsg.getCover().getValue());
                            mTicketListAdapter.notifyDataSetChanged();
                            DynamicDBController dynamicDBController = new DynamicDBController();
                            TrendsBean mTrendsBean = new TrendsBean();
                            mTrendsBean.setFilmCover(mrespMsg.getCover().getValue());
                            mTrendsBean.setFilmId(mOrderInfoBean.getFilmId());
                            dynamicDBController.saveFilmData(mTrendsBean);
                        }

                        @Override
                        public void onFail(int errCode, String errInfo) {

                        }
                    });
                }

            }
        });

    }


    /**
     * Stops the refresh spinner on any failure. The no-network view replaces the list only when no
     * rows are held, so cached rows or earlier pages stay visible. A failed follow-up page ends
     * the chain, since no new request is sent.
     */
    @Override
    public void onFail(int errCode, String errInfo) {
        Log.d("errInfo", "errInfo=" + errInfo);
        mPtrRefresh.refreshComplete();
        if (mTicketListAdapter.getData().size() == 0) {
            hideLoadView();
            mLayoutNoTicket.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }


}
