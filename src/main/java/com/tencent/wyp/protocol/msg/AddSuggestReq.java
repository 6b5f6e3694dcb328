/*
 * Carries user feedback: a contact string and a suggestion string, both empty by default, sent
 * under the fixed user_basic_info/add_suggest routing. toJson nests the two fields in a body
 * object after the parent's header text. getSubFieldByName resolves user_contact and user_suggest
 * before deferring to MsgRequest.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class AddSuggestReq extends MsgRequest {
	protected StringMsgField mUserContact = new StringMsgField("user_contact", "");
	protected StringMsgField mUserSuggest = new StringMsgField("user_suggest", "");

	public AddSuggestReq()
	{
		super("user_basic_info/add_suggest", "yk.movie.commoncmd", "add_suggest");
	}

	public StringMsgField getUserContact()
	{
		return mUserContact;
	}

	public StringMsgField getUserSuggest()
	{
		return mUserSuggest;
	}

	public void toJson(StringBuilder sbBuf, String pstrSpliter) {
		super.toJson(sbBuf, ",");

		sbBuf.append("\"").append("body").append("\":").append("{");

		mUserContact.toJson(sbBuf);
		// Being last, user_suggest gets the empty separator argument, while user_contact before it
		// uses the one-argument call.
		mUserSuggest.toJson(sbBuf, "");

		sbBuf.append("}").append(pstrSpliter);
	}

	public MsgField getSubFieldByName(String pstrKey) {
		if (pstrKey == null)
			return null;
		if (pstrKey.equals("user_contact"))
			return mUserContact;

		if (pstrKey.equals("user_suggest"))
			return mUserSuggest;

		return super.getSubFieldByName(pstrKey);
	}

}
