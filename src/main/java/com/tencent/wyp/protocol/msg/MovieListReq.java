/*
 * Film list query: a state (0 upcoming, 1 showing, 2 withdrawn, per the field note), paging by
 * offset and count, a sort key and direction, a label type, a check type choosing label sort,
 * search box or preference filter, plus a film name and label. Every number defaults to 0 and
 * every string to empty. toJson calls each of the nine fields in order inside "body", and
 * getSubFieldByName resolves each of their keys.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class MovieListReq extends MsgRequest {
	protected IntMsgField mState = new IntMsgField("state", 0); //0：即将上映 1：正在热映 2：已下映

	/**
	 * offset and count page the list: offset 20 with count 10 asks for the 21st through 30th
	 * items.
	 */
	protected IntMsgField mOffset = new IntMsgField("offset", 0); //偏移的条数

	protected IntMsgField mCount = new IntMsgField("count", 0); //需要拉取的条数

	/**
	 * orderby takes a literal key value rather than a numeric code, per the field note. ordertype
	 * then picks ascending (0) or descending (1).
	 */
	protected StringMsgField mOrderby = new StringMsgField("orderby", ""); //排序方式，写具体键值：“玩映评分”，“点击量”等

	protected IntMsgField mOrdertype = new IntMsgField("ordertype", 0); //0：从小到大， 1：从大到小

	protected IntMsgField mLabeltype = new IntMsgField("labeltype", 0); //标签类型， 0：默认， 1：喜剧， 2：动作，3：爱情，4：科幻，5：恐怖，6：动画，7：剧情

	protected IntMsgField mChecktype = new IntMsgField("checktype", 0); //1：排序label 2：搜索框 3：筛选偏好

	protected StringMsgField mFilmName = new StringMsgField("film_name", ""); //电影名

	protected StringMsgField mFilmLabel = new StringMsgField("film_label", ""); //电影的label

	/**
	 * Every film-list request passes up the same fixed strings.
	 */
	public MovieListReq() {
		super("movie/get_films", "yk.movie.commoncmd", "get_films");
	}
	
	public IntMsgField getState() {
		return mState;
	}

	
	public IntMsgField getOffset() {
		return mOffset;
	}

	
	public IntMsgField getCount() {
		return mCount;
	}

	
	public StringMsgField getOrderby() {
		return mOrderby;
	}

	
	public IntMsgField getOrdertype() {
		return mOrdertype;
	}

	
	public IntMsgField getLabeltype() {
		return mLabeltype;
	}

	
	public IntMsgField getChecktype() {
		return mChecktype;
	}

	
	public StringMsgField getFilmName() {
		return mFilmName;
	}

	
	public StringMsgField getFilmLabel() {
		return mFilmLabel;
	}

	@Override
	public void toJson(StringBuilder sbBuf, String suffix) {
		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");
		mState.toJson(sbBuf);
		mOffset.toJson(sbBuf);
		mCount.toJson(sbBuf);
		mOrderby.toJson(sbBuf);
		mOrdertype.toJson(sbBuf);
		mLabeltype.toJson(sbBuf);
		mChecktype.toJson(sbBuf);
		mFilmName.toJson(sbBuf);
		mFilmLabel.toJson(sbBuf, "");
		sbBuf.append("}").append(suffix);
	}

	@Override
	public MsgField getSubFieldByName(String name) {
		if (name == null) {
			return null;
		}
		if (name.equals("state")) {
			return mState;
		} else if (name.equals("offset")) {
			return mOffset;
		} else if (name.equals("count")) {
			return mCount;
		} else if (name.equals("orderby")) {
			return mOrderby;
		} else if (name.equals("ordertype")) {
			return mOrdertype;
		} else if (name.equals("labeltype")) {
			return mLabeltype;
		} else if (name.equals("checktype")) {
			return mChecktype;
		} else if (name.equals("film_name")) {
			return mFilmName;
		} else if (name.equals("film_label")) {
			return mFilmLabel;
		} else {
			return super.getSubFieldByName(name);
		}
	}
}
