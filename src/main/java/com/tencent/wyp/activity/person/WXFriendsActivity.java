/*
 * Shows the user's WeChat friends as a list sorted by pinyin, with a letter side bar for jumping
 * and a header row that starts an invite share. The list first comes from the local friends cache
 * if it has entries, then the server is read page by page. Entries from every page collect in
 * array, which is written back to the cache and shown once the last page arrives. Tapping a friend
 * opens that friend's home page.
 */
package com.tencent.wyp.activity.person;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.person.WXFriendsAdapter;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.postcomment.PinYinComparator;
import com.tencent.wyp.db.person.WXFriendsInfoDao;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.Friend;
import com.tencent.wyp.protocol.msg.FriendListResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.person.FriendsListService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.PinyinUtils;
import com.tencent.wyp.utils.base.WXApiUtil;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.SideBar;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;

public class WXFriendsActivity extends BaseActivity  implements OnRecyclerItemClickListener<PersonBean>{

	private SideBar sideBar;
	private TextView choosechar;
	private RecyclerView recyclerView;
	
	private WXFriendsAdapter adapter;
	/**
	 * Sorted list shared by the cache load and the server paging; the first server page clears it,
	 * so cached entries are replaced rather than merged.
	 */
	private ArrayList<PersonBean> array;
	
	private RecyclerView.LayoutManager mLayoutManager;
	private LinearLayout mLoadingLayout;
	
	private FriendsListService mFriendsService;
	/**
	 * Offset of the next server page; it grows by DEFAULT_PAGE_SIZE after each full page, and only
	 * the constructor sets it to zero.
	 */
	private int mOffset;
	private static final int DEFAULT_PAGE_SIZE = 10;
	
	public WXFriendsActivity() {
		mOffset = 0;
	}
	
	@Override
	public int setBodyLayout() {
		return R.layout.activity_wxfriends;
	}

	@Override
	public void initView() {
		
		((TextView)findViewById(R.id.title_name)).setText("微信好友");
		findViewById(R.id.title_back).setOnClickListener(this);
		
		mLoadingLayout = (LinearLayout)findViewById(R.id.friend_loading_ll);
		
		recyclerView = (RecyclerView)findViewById(R.id.rv_wx_friends);
		sideBar = (SideBar)findViewById(R.id.sidebar);
		choosechar = (TextView)findViewById(R.id.tv_choose_char);
		sideBar.setTextView(choosechar);
		
		adapter = new WXFriendsAdapter(this);
		array = new ArrayList<PersonBean>();
		// The cache callback calls getFriendsArrayFromServer in both branches, so a server load
		// follows whether or not the cache held friends.
		getFriendsArrayFromDB();
		View view=View.inflate(this, R.layout.wxfriends_listview_header, null);
		adapter.setHeaderView(view);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MtaHelper.traceEvent("Friend_invite");
				UserInfoUtils.setShareFromWxfriend(WXFriendsActivity.this, 2);
				
				WXApiUtil.share2weixin(0);
				
			}
		});

		
		adapter.setItemClickListener(this);
		adapter.setItemClickBackgoundEffectAble(false);
		mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
		
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
			    int position = adapter.getFristCharPositon(s);
			    // Adds one to the letter's first index because the header view set on the adapter
			    // takes position 0.
			    recyclerView.scrollToPosition(position + 1);
			}
		});
	}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			WXFriendsActivity.this.finish();
			break;
		default:
			break;
		}
		
	}

	
	
	private void getFriendsArrayFromDB(){
		WXFriendsInfoDao friendsDao = new WXFriendsInfoDao();
		friendsDao.loadFriendsList(new WXFriendsInfoDao.FriendsInfoDaoLoadHandler(){

			@Override
			public void onLoadData(ArrayList<PersonBean> personList) {
				// A null or empty cache leaves the loading view visible until the server paging
				// ends or fails.
				if (personList != null && personList.size() != 0) {
					array.addAll(personList);
					Collections.sort(array, new PinYinComparator());
					adapter.addMoreNotify(array, 0, array.size());
					
					mLoadingLayout.setVisibility(View.GONE);
					getFriendsArrayFromServer();					
				}else{
					getFriendsArrayFromServer();
				}
			}
			
		});
	}
	
	private void getFriendsArrayFromServer(){
		if (mFriendsService == null) {
			mFriendsService = new FriendsListService();
		}
		mFriendsService.getMyFriendsList(mOffset, DEFAULT_PAGE_SIZE, new ResponseHandler() {			
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				FriendListResp friend =(FriendListResp)respMsg;
				ArrayList<Friend> list=friend.getList().getValue();
				// The first page replaces whatever the cache put in array, so friends no longer on
				// the server drop out.
				if (mOffset==0) {
					array.clear();
				}
				for(int i=0;i<list.size();i++){
					Friend f=list.get(i);
					String headurl = f.getHeadimgUrl().getValue();
					String name = f.getNickName().getValue();
					String id= f.getActionId().getValue();
					PersonBean p=new PersonBean();
					p.setImageUrl(headurl);
					p.setName(name);
					p.setUserId(id);
					p.setIsOWer(f.getActionOwner().getValue());
					String pinYin = PinyinUtils.getPingYin(name);
					p.setPinYin(pinYin);
					// Names with empty pinyin get no first char; otherwise the initial of the
					// first letter becomes the side bar group, and anything outside A to Z is
					// grouped under #.
					if (!TextUtils.isEmpty(pinYin)) {
						String firstPinYin=PinyinUtils.getFirstSpell(pinYin.substring(0, 1).toUpperCase());
						if (firstPinYin.matches("[A-Z]")) {
							p.setFirstChar(firstPinYin);
						} else {
							p.setFirstChar("#");
						}
					}
					array.add(p);
				}
				// sort
				Collections.sort(array, new PinYinComparator());
				// A nonzero page size that divides evenly means more may follow, so the next
				// offset is fetched. For example, 23 friends arrive as 10, 10, 3 at offsets 0, 10,
				// 20, while exactly 20 need a third, empty page before the else branch saves and
				// shows them.
				if (list.size()%DEFAULT_PAGE_SIZE==0 && list.size()!=0) {
					mOffset+=DEFAULT_PAGE_SIZE;
					getFriendsArrayFromServer();
				}else {
					WXFriendsInfoDao dao = new WXFriendsInfoDao();
					dao.saveFriendsList(array, true);
					
					// The adapter's data is cleared first so cached rows already on screen are not
					// shown twice.
					adapter.getData().clear();
					adapter.addMoreNotify(array, 0, array.size());
					mLoadingLayout.setVisibility(View.GONE);					
				}
			}
			
			@Override
			public void onFail(int errCode, String errInfo) {
				// Pages fetched before the failure are shown only when no cached list is on
				// screen. They are not saved, so the cache keeps the last complete list.
				if (mOffset > 0 && adapter.getData().isEmpty()) {
					adapter.addMoreNotify(array, 0, array.size());
				}
				mLoadingLayout.setVisibility(View.GONE);
			}
		});
		
	}

	@Override
	public void onRecyclerViewClickListener(RecyclerView recyclerView,
			BaseRecyclerViewHolder<PersonBean> baseRecyclerViewHolder,
			PersonBean itemData, int position) {
		
		MtaHelper.traceEvent("Friend_selectCell");
 		// The tapped PersonBean is passed whole under the mPersonBean extra.
 		Intent mDetailsIntent = new Intent(WXFriendsActivity.this,MyHomepageActivity.class);
		mDetailsIntent.putExtra("mPersonBean", itemData);
		WXFriendsActivity.this.startActivity(mDetailsIntent);
		
		
	}

}
