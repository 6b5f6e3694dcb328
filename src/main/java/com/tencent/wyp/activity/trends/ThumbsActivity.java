/*
 * Shows the users who liked one comment, starting from a SurportListBean passed in the Intent and
 * then fetching from the server 15 rows per request. moffset is the request offset shared by the
 * first load, pull-to-refresh and load-more. A refresh sets it to 0, which makes the response
 * handler clear the list, while load-more either reuses the offset or advances it by 15 before
 * calling getThumbList. Each response rewrites the title with the server's total and inserts its
 * rows at moffset in the adapter. Tapping a row opens that user's homepage.
 */
package com.tencent.wyp.activity.trends;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.adapter.hotmovie.ThumbsAdapter;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.SurportBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.Surport;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.SurportListResp;
import com.tencent.wyp.service.trends.ThumbListService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.view.recycler.PtrRefresh;

import java.util.ArrayList;

/**
 * 点赞信息Activity
 */
public class ThumbsActivity extends BaseActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,PtrHandler,
        OnRecyclerItemClickListener<SurportBean>{
	
    private RecyclerView mRecyclerView;
    private ArrayList<SurportBean> mThumbList;
    private ThumbsAdapter mThumbAdatper;
    private LinearLayoutManager mManager;
    //头部刷新
    private PtrRefresh mPtrRefresh;
    /**
     * Offset for the next request; it starts at the seeded row count, so the first fetch continues
     * after the seeded rows.
     */
    private int moffset;
    private String mCommentID;
    /**
     * Total taken from the extra; responses update the title but not this field, so load-more
     * keeps comparing against the seeded total.
     */
    private long mTotalCount;
	private TextView mTitleTv;
	private TextView mFooterTv;

	@Override
	public int setBodyLayout() {
		return R.layout.activity_thumbs;
	}

	@Override
	public void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		mTitleTv = (TextView) findViewById(R.id.title_name);
		SurportListBean surportListBean = (SurportListBean) getIntent()
				.getSerializableExtra("mSurportListBean");
		if (surportListBean != null) {
			mCommentID = surportListBean.getCommentId();
			mThumbList = surportListBean.getList();
			mTotalCount = surportListBean.getTotalCount();
		}
		if (mThumbList == null) {
			mThumbList = new ArrayList<SurportBean>();
		}
		// With no bean or no list, the offset starts at 0 on an empty list.
		moffset = mThumbList.size();
		mTitleTv.setText(mTotalCount + "个点赞");
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_thumbs);
		mPtrRefresh = (PtrRefresh) findViewById(R.id.ptr_refresh);
		initAdapter();
		mThumbAdatper.addMoreNotify(mThumbList, 0, mThumbList.size());
		// The loading footer is added only when the seeded total exceeds 10; otherwise mFooterTv
		// stays null, which the response handler checks.
		if (mTotalCount > 10) {
			View view = View.inflate(this, R.layout.layout_loading_footer, null);
			mFooterTv = (TextView) view.findViewById(R.id.tv_foot_text);
			mThumbAdatper.setLoadView(view);
		}
		// Nothing was seeded, so the first rows are fetched from offset 0 straight away.
		if (mThumbList == null || mThumbList.size() == 0) {
			getThumbList();
		}
	}
	private void initAdapter() {
        mPtrRefresh.setPtrHandler(this);
        mPtrRefresh.setHorizontalScrollBarEnabled(false);
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mThumbAdatper = new ThumbsAdapter(this);
        mRecyclerView.setAdapter(mThumbAdatper);
        mThumbAdatper.setItemClickListener(this);
        mThumbAdatper.setLoadMoreListener(this);
    }

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		//标题返回
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}
	//页面开始结束
	protected void onResume() {
        super.onResume();
        // Begin and end page tracking under "LikeList" are paired across onResume and onPause.
        StatService.trackBeginPage(getApplicationContext(), "LikeList");
    }
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(), "LikeList");
    }

	@Override
	public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter recyclerAdapter) {
		// With a total of 30 and 10 seeded rows, the first branch fetches from 10 (25 rows). Next
		// time moffset 10 differs from 25, so the second branch moves to 25 and fetches. At 30
		// rows neither branch holds.
		if (mTotalCount > mThumbAdatper.getData().size() && moffset == mThumbAdatper.getData().size()) {
			getThumbList();
		}else if(mTotalCount > moffset + 15){
			moffset += 15;
			getThumbList();
		}
	}

	@Override
	public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {

	}

	@Override
	public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerAdapter, View footerView) {

	}
	@Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        int fristVisibleItem = mManager.findFirstVisibleItemPosition();
        // Refresh is allowed only when the first row is visible with its top edge at the list's
        // top.
        return fristVisibleItem == 0 && mRecyclerView.getChildAt(0).getTop() == 0;
    }

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Offset 0 makes the success handler clear the old rows before inserting the new ones.
		moffset = 0;
		getThumbList();
	}
	
	//获取点赞列表信息
	private void getThumbList() {
		final ThumbListService mThumbListService = new ThumbListService();
        // Asks for 15 rows from moffset for this comment; the trailing 0 is passed through
        // unchanged.
        mThumbListService.getThumbList(moffset, 15, mCommentID,0, new ResponseHandler() {
        	@Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
        		SurportListResp resp = (SurportListResp) respMsg;
        		ArrayList<Surport>array = resp.getList().getValue();
        		mTitleTv.setText(resp.getTotalCount().getValue() + "个点赞");
        		// Only a fetch at offset 0 replaces the data; the adapter and mThumbList are both
        		// cleared.
        		if (moffset == 0) {
        			mThumbAdatper.getData().clear();
        			mThumbAdatper.notifyDataSetChanged();
        			mThumbList.clear();
				}
        		ArrayList<SurportBean>list = new ArrayList<SurportBean>();
        		for (int i = 0; i < array.size(); i++) {
        			Surport surport = array.get(i);
        			SurportBean surportBean = new SurportBean(surport);
        			list.add(surportBean);
				}
        		// New rows are inserted at moffset, so a repeated offset puts rows at the same
        		// position again.
        		mThumbAdatper.addMoreNotifyByOffset(list, moffset, list.size());
        		// When the server total equals the loaded row count, the footer (if present)
        		// reports that loading is complete.
        		if (resp.getTotalCount().getValue() == mThumbAdatper.getData().size()) {
        			if (mFooterTv != null) {
        				mFooterTv.setText("点赞信息已加载完成");
					}
				}
        		// Both success and failure end the pull-to-refresh indicator.
        		mPtrRefresh.refreshComplete();
            }
            @Override
            public void onFail(int errCode, String errInfo) {
            	mPtrRefresh.refreshComplete();
            }
        });
	}

	// 点赞头像点击事件
	@Override
	public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<SurportBean> baseRecyclerViewHolder, final SurportBean itemData, int position) {
        MtaHelper.traceEvent("Support_selectCell");
		Intent mDetailsIntent = new Intent(this,MyHomepageActivity.class);
		PersonBean mPersonBean = new PersonBean();
		mPersonBean.setUserId(itemData.getUserId());
		mPersonBean.setName(itemData.getNickName());
		mPersonBean.setImageUrl(itemData.getHeadimgUrl());
		// The homepage is marked "self" when the tapped user id equals the current user's union
		// id.
		if (UserInfoUtils.getUnionId(this).equals(itemData.getUserId())) {
			mPersonBean.setIsOWer("self");
		}
		mDetailsIntent.putExtra("mScene", 1);
		mDetailsIntent.putExtra("mPersonBean", mPersonBean);
		startActivity(mDetailsIntent);
	}
}
