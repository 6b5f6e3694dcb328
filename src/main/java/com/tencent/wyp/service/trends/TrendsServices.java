/*
 * Builds request messages for feed, comment, reply, like, film and music data and sends each one
 * through WnsHttpClient.sendRequest. Each call names the response class to parse and a
 * ResponseHandler that receives the result later. Most public methods fill the fields of one
 * request object and send it at once. The batch path starts at getCommentData(List<TrendsBean>),
 * which splits the beans into index-aligned id lists and then starts two separate chains, one for
 * replies and one for likes. Each chain walks the comment ids one request at a time and sends the
 * next request only after the previous one succeeds. The class has no fields, so all chain state
 * lives in the final parameters that the anonymous handlers capture.
 */
package com.tencent.wyp.service.trends;

import android.util.Log;

import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.field.QueryClickGood;
import com.tencent.wyp.protocol.field.QueryIsComment;
import com.tencent.wyp.protocol.msg.AddReplyReq;
import com.tencent.wyp.protocol.msg.AddReplyResp;
import com.tencent.wyp.protocol.msg.CancelSurportReq;
import com.tencent.wyp.protocol.msg.CancelSurportResp;
import com.tencent.wyp.protocol.msg.ClickGoodCountReq;
import com.tencent.wyp.protocol.msg.ClickGoodCountResp;
import com.tencent.wyp.protocol.msg.ClickGoodReq;
import com.tencent.wyp.protocol.msg.ClickGoodResp;
import com.tencent.wyp.protocol.msg.CommentListReq;
import com.tencent.wyp.protocol.msg.CommentListResp;
import com.tencent.wyp.protocol.msg.CommentReq;
import com.tencent.wyp.protocol.msg.CommentResp;
import com.tencent.wyp.protocol.msg.FilmCoverReq;
import com.tencent.wyp.protocol.msg.FilmCoverResp;
import com.tencent.wyp.protocol.msg.FriendScoreReq;
import com.tencent.wyp.protocol.msg.FriendScoreResp;
import com.tencent.wyp.protocol.msg.FriendTrendsReq;
import com.tencent.wyp.protocol.msg.FriendTrendsResp;
import com.tencent.wyp.protocol.msg.HomePageReq;
import com.tencent.wyp.protocol.msg.HomePageResp;
import com.tencent.wyp.protocol.msg.IssueCommentReq;
import com.tencent.wyp.protocol.msg.IssueCommentResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.MusicCommentReq;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.protocol.msg.MusicInfoReq;
import com.tencent.wyp.protocol.msg.MusicInfoResp;
import com.tencent.wyp.protocol.msg.QueryClickGoodReq;
import com.tencent.wyp.protocol.msg.QueryClickGoodResp;
import com.tencent.wyp.protocol.msg.QueryIsCommentReq;
import com.tencent.wyp.protocol.msg.QueryIsCommentResp;
import com.tencent.wyp.protocol.msg.ReplyCountReq;
import com.tencent.wyp.protocol.msg.ReplyCountResp;
import com.tencent.wyp.protocol.msg.ReplyListReq;
import com.tencent.wyp.protocol.msg.ReplyListResp;
import com.tencent.wyp.protocol.msg.SurportListReq;
import com.tencent.wyp.protocol.msg.SurportListResp;
import com.tencent.wyp.protocol.msg.WondfulCommentReq;
import com.tencent.wyp.protocol.msg.WondfulCommentResp;
import com.tencent.wyp.utils.base.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class TrendsServices
{

	
	/**
	 * For n beans the caller's handler can receive up to 2n onSuccess calls, n from reply lists
	 * and n from like lists, and the two streams may interleave. For example, 3 beans start reply
	 * requests for comments 0,1,2 and like requests for comments 0,1,2. A failure calls onFail and
	 * stops only the chain it happened in.
	 */
	public void getCommentData(List<TrendsBean> mList,
			ResponseHandler handler)
	{
		
	// A null or empty list returns without sending anything and without calling the handler, so
	// the caller gets no callback at all.
	if (mList == null || mList.size() == 0)
		return;
	
	// The three lists are filled in one loop, so index i in each list refers to the same bean; the
	// later per-index requests depend on this alignment.
	ArrayList<String> mActionIdList = new ArrayList<String>();
	ArrayList<String> mFilmIdList = new ArrayList<String>();
	ArrayList<String> mCommentIdList = new ArrayList<String>();
	
	for (TrendsBean mTrendsBean :mList)
	{
		mActionIdList.add(mTrendsBean.getActionId());
		mFilmIdList.add(mTrendsBean.getFilmId());
		mCommentIdList.add(mTrendsBean.getCommentId());
	}
	
	// The arguments are ArrayLists, so this resolves to the private four-argument overload and not
	// to this method again.
	getCommentData(mActionIdList, mFilmIdList, mCommentIdList,handler);
	}
	
	
	public void getMovieInfo(String mMusicid,ResponseHandler handler)
	{ 
		MusicInfoReq req = new MusicInfoReq();
		req.getMusicid().setValue(mMusicid);
		WnsHttpClient.sendRequest(req, MusicInfoResp.class, handler);
	}
	
	public void getHomePage(int mScene,String ContentId,int mOffset,int count ,ResponseHandler handler)
	{
		HomePageReq req = new HomePageReq();
		req.getOffset().setValue(mOffset);
		req.getCount().setValue(count); 
		req.getScene().setValue(mScene);
		req.getContentId().setValue(ContentId);
		WnsHttpClient.sendRequest(req, HomePageResp.class, handler);
	}
	
	
	public void getFriendTrends(int mScene,int mOffset,int Count,ResponseHandler handler)
	{ 
		FriendTrendsReq req = new FriendTrendsReq();
		req.getScene().setValue(mScene); 
		req.getOffset().setValue(mOffset);
		req.getCount().setValue(Count); 
		WnsHttpClient.sendRequest(req, FriendTrendsResp.class, handler);
	}
	
	public void postCancelThumb(String commentId,String actionId,
			ResponseHandler handler)
	{
		CancelSurportReq req =new CancelSurportReq();
		req.getCommentId().setValue(commentId);
		req.getActionId().setValue(actionId);
		WnsHttpClient.sendRequest(req, CancelSurportResp.class, handler);
		
	}
	
	
	
	
	/**
	 * 获取新鲜事相关信息
	 * @param mActionIdList
	 * @param mFilmIdList
	 * @param mCommentIdList
	 * @param handler
	 */
	private void getCommentData(final ArrayList<String> mActionIdList,final ArrayList<String> mFilmIdList,
			final ArrayList<String> mCommentIdList,final ResponseHandler handler)
	{
		// Returns silently when there are no film ids. Only the comment ids go into the requests
		// that are started here.
		if (mFilmIdList == null || mFilmIdList.size() == 0)
			return ;
		
		// Both chains start without waiting for each other, so replies and likes are fetched in
		// parallel, each strictly in list order.
		getReplyList(0, mCommentIdList, handler);
		getLikeList(0, mCommentIdList, handler);
	}
	
	// Requests the replies of one comment at a time, moving on to the next after each success.
	private void getReplyList(final int mOffset ,final ArrayList<String> mCommentIdList,
			final ResponseHandler handler )
	{
		// Stops when the index passes the last comment id. The next step runs from inside the
		// network callback, so the call stack does not grow with the list length.
		if (mOffset >= mCommentIdList.size())
			return ;
		
		// Uses order type 1, offset 0 and scene 1, so every comment gets only the first page of
		// replies, whose size the public overload fixes at 5.
		getReplyList(1,0, mCommentIdList.get(mOffset),1, new ResponseHandler()
		{
			
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg)
			{
					// Sends the request for the next comment before it forwards this response. If
					// a request fails, the chain ends and the remaining comment ids are never
					// requested.
					getReplyList(mOffset + 1, mCommentIdList, handler);
					handler.onSuccess(reqMsg, respMsg);
			}
			
			@Override
			public void onFail(int errCode, String errInfo)
			{
				handler.onFail(errCode, errInfo);
			}
		});
		
	}
	
	/**
	 * Page size is fixed at 5, so callers page through replies only by changing mOffset.
	 */
	public void getReplyList(int mOrderType,int mOffset,String mCommentId,int mScene,ResponseHandler handler)
	{
		ReplyListReq mReplyListReq = new ReplyListReq();
		mReplyListReq.getCount().setValue(5);
		mReplyListReq.getOffset().setValue(mOffset);
		mReplyListReq.getCommentId().setValue(mCommentId);
		mReplyListReq.getScene().setValue(mScene);
		mReplyListReq.getOrderType().setValue(mOrderType);
		WnsHttpClient.sendRequest(mReplyListReq, ReplyListResp.class, handler);
	}
	
	// Requests the likes of one comment at a time, moving on to the next after each success.
	private void getLikeList(final int mOffset ,final ArrayList<String> mCommentIdList,
			final ResponseHandler handler )
	{
		if (mOffset >= mCommentIdList.size())
			return ;
		
		// Asks for offset 0 and count 8 with scene 1, so each comment gets at most its first 8
		// likes.
		getThumbList(0, 8, mCommentIdList.get(mOffset), 1, new ResponseHandler()
		{
			
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg)
			{
					getLikeList(mOffset + 1, mCommentIdList, handler);
					handler.onSuccess(reqMsg, respMsg);
			}
			
			@Override
			public void onFail(int errCode, String errInfo)
			{
				handler.onFail(errCode, errInfo);
			}
		});
		
	}

	
	/**
	 * Takes offset before count, which is the opposite of getReplyList's argument order; swapping
	 * them compiles silently because both are int.
	 */
	public void getThumbList(int offset, int count, String comment_id,int scene,
			ResponseHandler handler)
	{
		SurportListReq req = new SurportListReq();
		req.getCount().setValue(count);
		req.getOffset().setValue(offset);
		req.getCommentId().setValue(comment_id);
		req.getScene().setValue(scene);
		WnsHttpClient.sendRequest(req, SurportListResp.class, handler);
	}
	
	/**
	 * Packs every action/comment pair into a single request. Pairs are matched by index, so
	 * mCommentIdList must be at least as long as mActionIdList, or get(i) throws
	 * IndexOutOfBoundsException.
	 */
	private void queryIsLike(ArrayList<String> mActionIdList,ArrayList<String> mCommentIdList,
			ResponseHandler handler)
	{
		QueryClickGoodReq req = new QueryClickGoodReq();
		for (int i = 0; i < mActionIdList.size(); i++)
		{
			QueryClickGood mQueryClickGood = new QueryClickGood();
			mQueryClickGood.getCommentId().setValue(mCommentIdList.get(i));
			mQueryClickGood.getActionId().setValue( mActionIdList.get(i));
			req.getList().getValue().add(mQueryClickGood);
		}
		
		WnsHttpClient.sendRequest(req, QueryClickGoodResp.class, handler);
		
	}
	
	/**
	 * Sends one request with one entry per film id, in list order; duplicate film ids produce
	 * duplicate entries.
	 */
	private void queryIsComment(ArrayList<String> mFilmIdList,
			ResponseHandler handler)
	{
		QueryIsCommentReq req = new QueryIsCommentReq();
		for (String mFilmId :mFilmIdList)
		{
			QueryIsComment mQueryIsComment = new QueryIsComment();
			mQueryIsComment.getFilmId().setValue(mFilmId);
			req.getList().getValue().add(mQueryIsComment);
		}
		
		WnsHttpClient.sendRequest(req, QueryIsCommentResp.class, handler);
		
	}
	
	
	
	/**
	 * Sends one reply-count request per index, taking the action, film and comment id at the same
	 * position. All three lists must be at least as long as mCommentIdList, which sets the bound.
	 */
	private void getReplyCount(final ArrayList<String> mActionIdList,final ArrayList<String> mCommentIdList,
			final ArrayList<String> mFilmIdList, final int mOffset,final ResponseHandler handler)
	{
		if (mOffset >= mCommentIdList.size())
			return ;
		
		ReplyCountReq req = new ReplyCountReq();
		req.getActionId().setValue(mActionIdList.get(mOffset));
		req.getFilmId().setValue(mFilmIdList.get(mOffset));
		req.getCommentId().setValue(mCommentIdList.get(mOffset));

		WnsHttpClient.sendRequest(req, ReplyCountResp.class, new ResponseHandler()
		{
			
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg)
			{
				// Forwards the response before it requests the next index, which is the opposite
				// order to getReplyList; a failure stops the chain at that index.
				handler.onSuccess(reqMsg, respMsg);
				getReplyCount(mActionIdList, mCommentIdList, mFilmIdList, mOffset + 1, handler);
			}
			
			@Override
			public void onFail(int errCode, String errInfo)
			{
				handler.onFail(errCode, errInfo);
				
			}
		});
		
	}
	
	/**
	 * The bound comes from the action id list, so the film id list and the comment id list must
	 * each be at least that long.
	 */
	private void getSurportCount(final ArrayList<String> mActionIdList ,final ArrayList<String> mFilmIdList,
			final ArrayList<String> mCommentId, final int mOffset,final ResponseHandler handler)
	{
		if (mOffset >= mActionIdList.size())
			return ;
		
		ClickGoodCountReq req = new ClickGoodCountReq();
		req.getFilmId().setValue(mFilmIdList.get(mOffset));
		req.getActionId().setValue(mActionIdList.get(mOffset));
		req.getCommentId().setValue(mCommentId.get(mOffset));
		WnsHttpClient.sendRequest(req, ClickGoodCountResp.class, new ResponseHandler()
		{
			
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg)
			{
				handler.onSuccess(reqMsg, respMsg);
				getSurportCount(mActionIdList, mFilmIdList, mCommentId, mOffset + 1, handler);
			}
			
			@Override
			public void onFail(int errCode, String errInfo)
			{
				handler.onFail(errCode, errInfo);
			}
		});
	}
	
	/**
	 * Walks the film ids one at a time and sends the next request only after each success, so for
	 * k films the handler sees at most k onSuccess calls.
	 */
	private void getFriendsScore(final ArrayList<String> mFilmIdList,final int mOffset,final ResponseHandler handler)
	{
		if (mOffset >= mFilmIdList.size())
			return ;
		
		FriendScoreReq req = new FriendScoreReq();
		req.getFilmId().setValue(mFilmIdList.get(mOffset));
		WnsHttpClient.sendRequest(req, FriendScoreResp.class, new ResponseHandler()
		{
			
			@Override
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg)
			{
				handler.onSuccess(reqMsg, respMsg);
				getFriendsScore(mFilmIdList, mOffset + 1, handler);
				
			}
			
			@Override
			public void onFail(int errCode, String errInfo)
			{
				// Failures are written to the debug log under the tag "errCode" before being
				// passed on.
				Log.d("errCode", "errCode= " + errCode);
				handler.onFail(errCode, errInfo);
			}
		});
		
	}
	
	
	
	
	/**
	 * Only filmId is written into the request; the offset argument is not sent.
	 */
	public void comment(String filmId,int offset,ResponseHandler responseHandler)
	{
		IssueCommentReq req = new IssueCommentReq();
		req.getFilmId().setValue(filmId);
		WnsHttpClient.sendRequest(req, IssueCommentResp.class, responseHandler);
	}

	
	/**
	 * 根据 filmId和 commentId 获取评论详情
	 * @param mFilmId
	 * @param mCommentId
	 * @param handler
	 */
	public void getCommentDetails(String mFilmId,String mCommentId,ResponseHandler handler)
	{
		// Both ids are sent together so the server can identify a single comment; the handler
		// receives a CommentResp.
		CommentReq req =new CommentReq();
		req.getFilmId().setValue(mFilmId);
		req.getCommentId().setValue(mCommentId);
		WnsHttpClient.sendRequest(req, CommentResp.class, handler);
	}
	
	
	
	/**
	 * 获取精彩评论
	 */
	public void getWondfulComment(int mCommentType,int mRoleType, int mType,
			int mOffset, int Count, String mFilmId, ResponseHandler handler)
	{
		// The music id field is set to null here, while getWondfulMusicComment sets it to a real
		// id and fixes comment type 5.
		WondfulCommentReq req = new WondfulCommentReq();
		req.getType().setValue(mType);
		req.getOffset().setValue(mOffset);
		req.getCount().setValue(Count);
		req.getRoleType().setValue(mRoleType);
		req.getCommentType().setValue(mCommentType);
		String mMusicId = null;
		req.getFilmId().setValue(mFilmId);
		req.getMusicId().setValue(mMusicId);
		
		WnsHttpClient.sendRequest(req, WondfulCommentResp.class, handler);
	}
	/**
	 * Page size is fixed at 5 and neither scene nor comment type is set, unlike getFilmCommentList
	 * below, which sets scene 1 and comment type 2.
	 */
	public void getCommentList(String mFilmId,int mOffset,ResponseHandler handler)
	{
		CommentListReq  req = new CommentListReq();
		req.getFilmId().setValue(mFilmId);
		req.getOffset().setValue(mOffset);
		req.getCount().setValue(5);
		WnsHttpClient.sendRequest(req, CommentListResp.class, handler);
	}
	
	public void getFilmCommentList(String mFilmId,int mOffset,int count,ResponseHandler handler)
	{
		CommentListReq  req = new CommentListReq();
		req.getFilmId().setValue(mFilmId);
		req.getOffset().setValue(mOffset);
		req.getCount().setValue(count);
		req.getScene().setValue(1);
		req.getCommentType().setValue(2);
		WnsHttpClient.sendRequest(req, CommentListResp.class, handler);
	}
	
	
	/**
	 * Sends with the four-argument sendRequest overload and passes 1 in the extra int position;
	 * postReply passes 0 there.
	 */
	public void clickGood(String mCommentId, String mFilmId,ResponseHandler handler)
	{
		ClickGoodReq mClickGoodReq = new ClickGoodReq();
		mClickGoodReq.getCommentId().setValue(mCommentId);
		mClickGoodReq.getFilmId().setValue(mFilmId);
		WnsHttpClient.sendRequest(mClickGoodReq, ClickGoodResp.class,1, handler);
	}
	
	/**
	 * Same request type as getWondfulComment, but comment type and music id are left unset.
	 */
	public void getMovieDetailWonderfulComment(int mRoleType ,int type,int offset,
			int count,String filmId,ResponseHandler handler)
	{
		WondfulCommentReq req = new WondfulCommentReq();
		req.getFilmId().setValue(filmId);
		req.getType().setValue(type);
		req.getOffset().setValue(offset);
		req.getCount().setValue(count);
		req.getRoleType().setValue(mRoleType);
		WnsHttpClient.sendRequest(req, WondfulCommentResp.class, handler);
		
	}
	
	/**
	 * Type is fixed at 2 and comment type at 5; the caller only chooses the page, the film and the
	 * music id.
	 */
	public void getWondfulMusicComment(int mOffset,int count,String film_id,
			String music_id, ResponseHandler handler)
	{
		WondfulCommentReq req = new WondfulCommentReq();
		req.getType().setValue(2);
		req.getOffset().setValue(mOffset);
		req.getCount().setValue(count);
		req.getFilmId().setValue(film_id);
		req.getCommentType().setValue(5);
		req.getMusicId().setValue(music_id);
		WnsHttpClient.sendRequest(req, WondfulCommentResp.class,
				handler);
		
	}
	public void getMusicComment(String mFilmId,String mMusicId,int mCount,int mOffset,ResponseHandler handler)
	{
		MusicCommentReq req = new MusicCommentReq();
		req.getFilmId().setValue(mFilmId);
		req.getMusicId().setValue(mMusicId);
		req.getCount().setValue(mCount);
		req.getOffset().setValue(mOffset);
		WnsHttpClient.sendRequest(req, MusicCommentResp.class, handler);
		
	}
	
	
	/**
	 * Sends only the film id; the handler receives a FilmCoverResp.
	 */
	public void getFilmCover(String mFilmId,ResponseHandler handler)
	{
		FilmCoverReq req = new FilmCoverReq();
		req.getFilmId().setValue(mFilmId);
		WnsHttpClient.sendRequest(req, FilmCoverResp.class, handler);
	}
	
	
	/**
	 * 获取电影对应的评论总数量
	 * 
	 * @param filmId
	 * @param handler
	 */
	public int getMovieTotalCommentCount(String filmId,ResponseHandler handler)
	{
		CommentListReq req = new CommentListReq();
		req.getFilmId().setValue(filmId);
		req.getScene().setValue(1);
		return WnsHttpClient.sendRequest(req, CommentListResp.class,
				handler);
	}

	/**
	 * This overload is told apart from the four-argument one by its parameter types, and it also
	 * sets commentId and a caller-chosen scene.
	 */
	public int getFilmCommentList(int offset, int count, String filmId,
			String commentId, int scene,ResponseHandler handler)
	{
		CommentListReq req = new CommentListReq();
		req.getFilmId().setValue(filmId);
		req.getScene().setValue(scene);
		req.getCommentId().setValue(commentId);
		req.getOffset().setValue(offset);
		req.getCount().setValue(count);
		int mReqId = WnsHttpClient.sendRequest(req, CommentListResp.class,
				handler);

		return mReqId;
	}
	/**
	 * Single-pair public form of the private batch query; it builds a list with exactly one entry.
	 */
	public void queryIsLike (String actionId,String commentId,ResponseHandler handler)
	{
		QueryClickGoodReq req = new QueryClickGoodReq();
		QueryClickGood mQueryClickGood = new QueryClickGood();
		mQueryClickGood.getCommentId().setValue(commentId);
		mQueryClickGood.getActionId().setValue(actionId);
		req.getList().getValue().add(mQueryClickGood);
		WnsHttpClient.sendRequest(req, QueryClickGoodResp.class, handler);
		
	}
	
	
	public void postReply(String film_id, String comment_id, String opreply_id,
			String comment_user, String comment_userid, String opreply_user,
			String opreply_userId, String coment, ResponseHandler hander)
	{
		// The reply carries both the comment's author and the author being replied to, passed as
		// names and ids in separate fields.
		AddReplyReq req  = new AddReplyReq();
		req.getFilmId().setValue(film_id);
		req.getCommentId().setValue(comment_id);
		req.getOpreplyId().setValue(opreply_id);
		req.getCommentUser().setValue(comment_user);
		req.getCommentUserid().setValue(comment_userid);
		req.getOpreplyUser().setValue(opreply_user);
		req.getOpreplyUserid().setValue(opreply_userId);
		// Only the content goes through StringHelper, first toSafeString and then removeLineEnd;
		// every other field is sent as given.
		req.getContent().setValue(
				StringHelper.removeLineEnd(StringHelper.toSafeString(coment)));
		WnsHttpClient.sendRequest(req, AddReplyResp.class, 0, hander);
	}
	
	
	
	

}
