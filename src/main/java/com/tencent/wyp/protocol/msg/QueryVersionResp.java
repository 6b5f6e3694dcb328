/*
 * Response whose body carries four strings, version, update_url, version_desc and version_title,
 * each empty by default. toJson writes them in that order under "body" after the MsgResponse
 * fields. getSubFieldByName maps each of those keys to its field and passes other names up to
 * MsgResponse.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class QueryVersionResp extends MsgResponse {

	protected StringMsgField mVersion;
	protected StringMsgField mUpdateUrl;
	protected StringMsgField mVersionDesc;
	protected StringMsgField mVersionTitle;

	public QueryVersionResp() {

		mVersion = new StringMsgField("version", "");
		mUpdateUrl = new StringMsgField("update_url", "");
		mVersionDesc = new StringMsgField("version_desc", "");
		mVersionTitle = new StringMsgField("version_title", "");
	}

	public StringMsgField getVersion() {

		return mVersion;
	}

	public StringMsgField getUpdateUrl() {

		return mUpdateUrl;
	}

	public StringMsgField getVersionDesc() {

		return mVersionDesc;
	}

	public StringMsgField getVersionTitle() {

		return mVersionTitle;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mVersion.toJson(sbBuf);

		mUpdateUrl.toJson(sbBuf);

		mVersionDesc.toJson(sbBuf);

		// version_title is last, so it alone gets an empty suffix while the three before it use
		// the one-argument form. A field written after it would need the empty suffix instead, or
		// the text before the closing brace changes.
		mVersionTitle.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("version")) {
			return mVersion;
		} else if (name.equals("update_url")) {
			return mUpdateUrl;
		} else if (name.equals("version_desc")) {
			return mVersionDesc;
		} else if (name.equals("version_title")) {
			return mVersionTitle;
		}

		return super.getSubFieldByName(name);
	}
}
