/*
 * Reports an API call's outcome to the "manage_platform/error_report" route. The body carries
 * unionid, openid, an integer result with its text, the API name and a cost time stored as a
 * double. Callers set values through the getters. toJson writes them after the parent's part, and
 * getSubFieldByName maps the six keys back to the same objects.
 */
package com.tencent.wyp.protocol.msg;

import com.tencent.protocol.field.DoubleMsgField;
import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class ErrorReportReq extends MsgRequest {

    protected StringMsgField mUnionid;
    protected StringMsgField mOpenid;
    protected IntMsgField mResult;
    protected StringMsgField mResultInfo;
    protected StringMsgField mApiName;
    /**
     * Held as a DoubleMsgField rather than an integer, so fractional durations are kept; it starts
     * at 0.0.
     */
    protected DoubleMsgField mCostTime;

    public ErrorReportReq() {
        // Unlike the other requests here, the path sits under "manage_platform" rather than
        // "movie" or "comment"; the command name still repeats the last path segment.
        super("manage_platform/error_report", "yk.movie.commoncmd", "error_report");
        this.mUnionid = new StringMsgField("unionid", "");
        this.mOpenid = new StringMsgField("openid", "");
        this.mResult = new IntMsgField("result", 0);
        this.mResultInfo = new StringMsgField("result_info", "");
        this.mApiName = new StringMsgField("api_name", "");
        this.mCostTime = new DoubleMsgField("cost_time", 0.0);
    }

    public StringMsgField getUnionid() {
        return this.mUnionid;
    }

    public StringMsgField getOpenid() {
        return this.mOpenid;
    }

    public IntMsgField getResult() {
        return this.mResult;
    }

    public StringMsgField getResultInfo() {
        return this.mResultInfo;
    }

    public StringMsgField getApiName() {
        return this.mApiName;
    }

    public DoubleMsgField getCostTime() {
        return this.mCostTime;
    }

    /**
     * Writes unionid, openid, result, result_info, api_name and cost_time in that order, with
     * cost_time last and alone given the empty delimiter.
     */
    @Override
    public void toJson(StringBuilder sbBuf, String strDelimit) {
        super.toJson(sbBuf, ",");

        sbBuf.append("\"").append("body").append("\":{");
        this.mUnionid.toJson(sbBuf);
        this.mOpenid.toJson(sbBuf);
        this.mResult.toJson(sbBuf);
        this.mResultInfo.toJson(sbBuf);
        this.mApiName.toJson(sbBuf);
        this.mCostTime.toJson(sbBuf, "");
        sbBuf.append("}").append(strDelimit);
    }

    /**
     * Null yields null, each of the six keys yields its field, and any other name, including a
     * differently cased one, falls to the parent.
     */
    @Override
    public MsgField getSubFieldByName(String strName) {
        return (strName == null) ? null :
            strName.equals("unionid") ? this.mUnionid :
            strName.equals("openid") ? this.mOpenid :
            strName.equals("result") ? this.mResult :
            strName.equals("result_info") ? this.mResultInfo :
            strName.equals("api_name") ? this.mApiName :
            strName.equals("cost_time") ? this.mCostTime :
            super.getSubFieldByName(strName);
    }
}
