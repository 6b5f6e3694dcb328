package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

/**
 * Builds a paged request for comments, and writes it as JSON after the parent's output, inside a
 * "body" object. The body holds type, offset, count, film_id, comment_type, role_type and
 * music_id, in that order. getSubFieldByName resolves the same seven keys, and any other name goes
 * to the parent class.
 */
public class WondfulCommentReq extends MsgRequest {
	protected IntMsgField mType = new IntMsgField("type", 0);
	/**
	 * Offset starts at 0 and count at 5. A request sent without setting either has offset 0 and
	 * count 5 in its body, asking for the first page of up to five items.
	 */
	protected IntMsgField mOffset = new IntMsgField("offset", 0);
	protected IntMsgField mCount = new IntMsgField("count", 5);
	/**
	 * The film and music ids both default to empty strings and are written whatever their value.
	 */
	protected StringMsgField mFilmId = new StringMsgField("film_id", "");
	protected IntMsgField mCommentType = new IntMsgField("comment_type", 0);
	protected IntMsgField mRoleType = new IntMsgField("role_type", 0);
	protected StringMsgField mMusicId = new StringMsgField("music_id", "");
	
	public WondfulCommentReq(){
		super("comment/get_wondful_comment", "yk.movie.commoncmd", "get_wondful_comment");
	}
	
	public IntMsgField getType(){
		return mType;
	}
	
	public IntMsgField getOffset(){
		return mOffset;
	}
	
	public IntMsgField getCount(){
		return mCount;
	}
	
	public StringMsgField getFilmId(){
		return mFilmId;
	}
	
	public IntMsgField getCommentType(){
		return mCommentType;
	}
	
	public IntMsgField getRoleType(){
		return mRoleType;
	}
	
	public StringMsgField getMusicId(){
		return mMusicId;
	}
	
	@Override
	public void toJson(StringBuilder sbBuf, String suffix){
		super.toJson(sbBuf, ",");
      
		// The "body" key comes right after the comma that ended the parent's output.
		sbBuf.append("\"").append("body").append("\":{");
		mType.toJson(sbBuf);
		mOffset.toJson(sbBuf);
		mCount.toJson(sbBuf);
		mFilmId.toJson(sbBuf);
		mCommentType.toJson(sbBuf);
		mRoleType.toJson(sbBuf);
		// Music id is the last body field, so it is given an empty suffix and is followed directly
		// by "}".
		mMusicId.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}
	
	@Override
	public MsgField getSubFieldByName(String nm){
		// A null name returns null, so the equals checks below never run on null.
		if(nm == null){
			return null;
		}else if(nm.equals("type")){
			return mType;
		}else if(nm.equals("offset")){
			return mOffset;
		}else if(nm.equals("count")){
			return mCount;
		}else if(nm.equals("film_id")){
			return mFilmId;
		}else if(nm.equals("comment_type")){
			return mCommentType;
		}else if(nm.equals("role_type")){
			return mRoleType;
		}else if(nm.equals("music_id")){
			return mMusicId;
		}else{
			return super.getSubFieldByName(nm);
		}
	}

}
