/*
 * Response to posting a comment: it echoes the film id and returns the new comment's id and time,
 * the comment count, the film's score and an action id. toJson appends the inherited part, a
 * comma, and then these six fields inside "body", closing with the caller's suffix.
 * getSubFieldByName looks a key up among these six before falling back to MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class IssueCommentResp extends MsgResponse {
	protected StringMsgField mFilmId = new StringMsgField("film_id", ""); //电影ID

	protected StringMsgField mCommentId = new StringMsgField("comment_id", ""); //评论ID

	protected StringMsgField mCommentTime = new StringMsgField("comment_time", ""); //评论时间

	protected IntMsgField mCommentCount = new IntMsgField("comment_count", 0); //评论总数

	protected IntMsgField mScore = new IntMsgField("score", 0); //电影评分

	protected StringMsgField mActionId = new StringMsgField("action_id", ""); //动作ID

	
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	
	public StringMsgField getCommentId() {
		return mCommentId;
	}

	
	public StringMsgField getCommentTime() {
		return mCommentTime;
	}

	
	public IntMsgField getCommentCount() {
		return mCommentCount;
	}

	
	public IntMsgField getScore() {
		return mScore;
	}

	
	public StringMsgField getActionId() {
		return mActionId;
	}

	/**
	 * mActionId is the one field given an empty suffix because it closes the body. Reordering the
	 * fields means moving that empty suffix to whichever field ends up last.
	 */
	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mFilmId.toJson(sbBuf);
		mCommentId.toJson(sbBuf);
		mCommentTime.toJson(sbBuf);
		mCommentCount.toJson(sbBuf);
		mScore.toJson(sbBuf);
		mActionId.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	/**
	 * A null name returns null here before equals is reached. Keys must match exactly, so
	 * "Film_Id" falls through to the superclass.
	 */
	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("film_id")) {
			return mFilmId;
		} else if (name.equals("comment_id")) {
			return mCommentId;
		} else if (name.equals("comment_time")) {
			return mCommentTime;
		} else if (name.equals("comment_count")) {
			return mCommentCount;
		} else if (name.equals("score")) {
			return mScore;
		} else if (name.equals("action_id")) {
			return mActionId;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
