/*
 * Request for posting a film comment: film id and name, a score, text content, a comment type (0
 * from film details, 1 from a trend, per the field note), an optional music id and video URL, and
 * a list of IssueCommentPhoto items. Callers reach each field through its getter to set its value.
 * toJson then emits the MsgRequest part followed by a "body" object, and getSubFieldByName
 * resolves a key to its field for the generic field machinery.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.ArrayMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.wyp.protocol.field.IssueCommentPhoto;

public class IssueCommentReq extends MsgRequest {
	protected StringMsgField mFilmId = new StringMsgField("film_id", ""); //电影id

	protected StringMsgField mFilmName = new StringMsgField("film_name", ""); //电影name

	protected IntMsgField mScore = new IntMsgField("score", 0); //评分：

	protected StringMsgField mContent = new StringMsgField("content", ""); //内容：

	protected IntMsgField mCommentType = new IntMsgField("comment_type", 0); //：0：从电影详情发表评论，1：从动态评论

	protected StringMsgField mMusicId = new StringMsgField("music_id", ""); //电影配乐ID，没有为空

	protected StringMsgField mVideoUrl = new StringMsgField("video_url", ""); //视频路径，没有为空

	protected ArrayMsgField<IssueCommentPhoto> mList = new ArrayMsgField<IssueCommentPhoto>("list", IssueCommentPhoto.class);

	/**
	 * Every instance is built with the same three fixed strings. The third matches the last
	 * segment of the first, so changing one without the others leaves them disagreeing.
	 */
	public IssueCommentReq() {
		super("comment/issue_comment", "yk.movie.commoncmd", "issue_comment");
	}
	
	public StringMsgField getFilmId() {
		return mFilmId;
	}

	
	public StringMsgField getFilmName() {
		return mFilmName;
	}

	
	public IntMsgField getScore() {
		return mScore;
	}

	
	public StringMsgField getContent() {
		return mContent;
	}

	
	public IntMsgField getCommentType() {
		return mCommentType;
	}

	
	public StringMsgField getMusicId() {
		return mMusicId;
	}

	
	public StringMsgField getVideoUrl() {
		return mVideoUrl;
	}

	
	public ArrayMsgField<IssueCommentPhoto> getList() {
		return mList;
	}

	/**
	 * super gets a comma because the body object follows it. The photo list is written last with
	 * an empty suffix, so any field added after it must take over that empty suffix.
	 */
	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mFilmId.toJson(sbBuf);
		mFilmName.toJson(sbBuf);
		mScore.toJson(sbBuf);
		mContent.toJson(sbBuf);
		mCommentType.toJson(sbBuf);
		mMusicId.toJson(sbBuf);
		mVideoUrl.toJson(sbBuf);
		mList.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("film_id")) {
			return mFilmId;
		} else if (name.equals("film_name")) {
			return mFilmName;
		} else if (name.equals("score")) {
			return mScore;
		} else if (name.equals("content")) {
			return mContent;
		} else if (name.equals("comment_type")) {
			return mCommentType;
		} else if (name.equals("music_id")) {
			return mMusicId;
		} else if (name.equals("video_url")) {
			return mVideoUrl;
		} else if (name.equals("list")) {
			return mList;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
