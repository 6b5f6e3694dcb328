/*
 * Request for "comment/report" with report_type, report_id, report_reason and report_desc in its
 * body. The two ints start at 0 and the two strings start empty. Callers set them through the
 * returned field objects before toJson writes the MsgRequest fields and then these four, in order,
 * under "body". getSubFieldByName resolves the same four keys.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class ReportReq extends MsgRequest {

	protected IntMsgField mReportType;
	protected StringMsgField mReportId;
	protected IntMsgField mReportReason;
	protected StringMsgField mReportDesc;

	public ReportReq() {
		super("comment/report", "yk.movie.commoncmd", "report");

		mReportType = new IntMsgField("report_type", 0);
		mReportId = new StringMsgField("report_id", "");
		mReportReason = new IntMsgField("report_reason", 0);
		mReportDesc = new StringMsgField("report_desc", "");
	}

	public IntMsgField getReportType() {

		return mReportType;
	}

	public StringMsgField getReportId() {

		return mReportId;
	}

	public IntMsgField getReportReason() {

		return mReportReason;
	}

	public StringMsgField getReportDesc() {

		return mReportDesc;
	}

	public void toJson(StringBuilder sbBuf, String suffix) {

		super.toJson(sbBuf, ",");
		sbBuf.append("\"").append("body").append("\":{");

		mReportType.toJson(sbBuf);

		mReportId.toJson(sbBuf);

		mReportReason.toJson(sbBuf);

		// report_desc is last and so takes the empty suffix, with the closing brace of "body"
		// right after it.
		mReportDesc.toJson(sbBuf, "");

		sbBuf.append("}").append(suffix);
	}

	public MsgField getSubFieldByName(String name) {

		if (name == null) {
			return null;
		}

		if (name.equals("report_type")) {
			return mReportType;
		} else if (name.equals("report_id")) {
			return mReportId;
		} else if (name.equals("report_reason")) {
			return mReportReason;
		} else if (name.equals("report_desc")) {
			return mReportDesc;
		}

		return super.getSubFieldByName(name);
	}
}
