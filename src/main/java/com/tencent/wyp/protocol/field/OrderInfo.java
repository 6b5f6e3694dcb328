/*
 * Models a ticket order as a JSON object of twenty-three sub-fields covering the cinema, hall,
 * film, seats, show date and time, payment amounts, state, user, creation time, sequence and a
 * passwd value. channel, paytotal, realpayment, seatnum and state are IntMsgField, and the rest
 * are StringMsgField. toJson writes every field between braces in declaration order.
 * getSubFieldByName returns the same field objects by key and defers unknown keys to MsgField.
 */
package com.tencent.wyp.protocol.field;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;

public class OrderInfo extends MsgField {

    public OrderInfo() {
        this("");
    }

    /**
     * The field initialisers run only after super(strName) returns, so the sub-fields are not yet
     * set while MsgField's constructor runs.
     */
    public OrderInfo(String strName) {
        super(strName);
    }

    /**
     * Each key here is duplicated in getSubFieldByName. Editing one copy without the other leaves
     * the field serialised but unreachable by name.
     */
    protected IntMsgField mChannel = new IntMsgField("channel", 0);
    public IntMsgField getChannel() { return mChannel; }

    protected StringMsgField mCinemaname = new StringMsgField("cinemaname", "");
    public StringMsgField getCinemaname() { return mCinemaname; }

    protected StringMsgField mCinemano = new StringMsgField("cinemano", "");
    public StringMsgField getCinemano() { return mCinemano; }

    protected StringMsgField mExchangeaddr = new StringMsgField("exchangeaddr", "");
    public StringMsgField getExchangeaddr() { return mExchangeaddr; }

    /**
     * external_film_id and film_id are separate keys with separate fields, so a lookup for one
     * never returns the other.
     */
    protected StringMsgField mExternalFilmId = new StringMsgField("external_film_id", "");
    public StringMsgField getExternalFilmId() { return mExternalFilmId; }

    protected StringMsgField mFilmId = new StringMsgField("film_id", "");
    public StringMsgField getFilmId() { return mFilmId; }

    protected StringMsgField mHallname = new StringMsgField("hallname", "");
    public StringMsgField getHallname() { return mHallname; }

    protected StringMsgField mHallno = new StringMsgField("hallno", "");
    public StringMsgField getHallno() { return mHallno; }

    protected StringMsgField mMoviename = new StringMsgField("moviename", "");
    public StringMsgField getMoviename() { return mMoviename; }

    protected StringMsgField mMovieno = new StringMsgField("movieno", "");
    public StringMsgField getMovieno() { return mMovieno; }

    protected StringMsgField mOrderid = new StringMsgField("orderid", "");
    public StringMsgField getOrderid() { return mOrderid; }

    protected StringMsgField mOrdersource = new StringMsgField("ordersource", "");
    public StringMsgField getOrdersource() { return mOrdersource; }

    /**
     * paytotal and realpayment are IntMsgField, so the amounts are held as int values. seatnum and
     * state below are int fields too.
     */
    protected IntMsgField mPaytotal = new IntMsgField("paytotal", 0);
    public IntMsgField getPaytotal() { return mPaytotal; }

    protected IntMsgField mRealpayment = new IntMsgField("realpayment", 0);
    public IntMsgField getRealpayment() { return mRealpayment; }

    protected StringMsgField mSeatdesc = new StringMsgField("seatdesc", "");
    public StringMsgField getSeatdesc() { return mSeatdesc; }

    protected IntMsgField mSeatnum = new IntMsgField("seatnum", 0);
    public IntMsgField getSeatnum() { return mSeatnum; }

    protected StringMsgField mShowdate = new StringMsgField("showdate", "");
    public StringMsgField getShowdate() { return mShowdate; }

    protected StringMsgField mShowtime = new StringMsgField("showtime", "");
    public StringMsgField getShowtime() { return mShowtime; }

    protected IntMsgField mState = new IntMsgField("state", 0);
    public IntMsgField getState() { return mState; }

    protected StringMsgField mUserId = new StringMsgField("user_id", "");
    public StringMsgField getUserId() { return mUserId; }

    protected StringMsgField mCreateTime = new StringMsgField("create_time", "");
    public StringMsgField getCreateTime() { return mCreateTime; }

    /**
     * seq and create_time are stored as strings, so toJson renders them through StringMsgField
     * whatever their content.
     */
    protected StringMsgField mSeq = new StringMsgField("seq", "");
    public StringMsgField getSeq() { return mSeq; }

    protected StringMsgField mPasswd = new StringMsgField("passwd", "");
    public StringMsgField getPasswd() { return mPasswd; }


    @Override
    public void toJson(StringBuilder sbBuf, String strSuffix) {
        //begin
        sbBuf.append("{");
        // The sequence here mirrors the declarations. toJson and the lookup each list every field
        // independently, so a new field must be added to both.
        mChannel.toJson(sbBuf);
        mCinemaname.toJson(sbBuf);
        mCinemano.toJson(sbBuf);
        mExchangeaddr.toJson(sbBuf);
        mExternalFilmId.toJson(sbBuf);
        mFilmId.toJson(sbBuf);
        mHallname.toJson(sbBuf);
        mHallno.toJson(sbBuf);
        mMoviename.toJson(sbBuf);
        mMovieno.toJson(sbBuf);
        mOrderid.toJson(sbBuf);
        mOrdersource.toJson(sbBuf);
        mPaytotal.toJson(sbBuf);
        mRealpayment.toJson(sbBuf);
        mSeatdesc.toJson(sbBuf);
        mSeatnum.toJson(sbBuf);
        mShowdate.toJson(sbBuf);
        mShowtime.toJson(sbBuf);
        mState.toJson(sbBuf);
        mUserId.toJson(sbBuf);
        mCreateTime.toJson(sbBuf);
        mSeq.toJson(sbBuf);
        // passwd ends the object and is therefore the only field written with an explicit empty
        // suffix instead of the one-argument call.
        mPasswd.toJson(sbBuf, "");
        //end
        sbBuf.append("}").append(strSuffix);
    }

    @Override
    public MsgField getSubFieldByName(String strSubName) {
        // Each unbraced if guards only its return, and a null key yields null immediately.
        if (null == strSubName)
            return null;

        // Tests run in declaration order with exact, case-sensitive equals, so the chain makes up
        // to twenty-three comparisons before falling back. For example, "hallno" returns mHallno,
        // while "HallNo" falls through.
        if (strSubName.equals("channel"))
            return mChannel;

        if (strSubName.equals("cinemaname"))
            return mCinemaname;

        if (strSubName.equals("cinemano"))
            return mCinemano;

        if (strSubName.equals("exchangeaddr"))
            return mExchangeaddr;

        if (strSubName.equals("external_film_id"))
            return mExternalFilmId;

        if (strSubName.equals("film_id"))
            return mFilmId;

        if (strSubName.equals("hallname"))
            return mHallname;

        if (strSubName.equals("hallno"))
            return mHallno;

        if (strSubName.equals("moviename"))
            return mMoviename;

        if (strSubName.equals("movieno"))
            return mMovieno;

        if (strSubName.equals("orderid"))
            return mOrderid;

        if (strSubName.equals("ordersource"))
            return mOrdersource;

        if (strSubName.equals("paytotal"))
            return mPaytotal;

        if (strSubName.equals("realpayment"))
            return mRealpayment;

        if (strSubName.equals("seatdesc"))
            return mSeatdesc;

        if (strSubName.equals("seatnum"))
            return mSeatnum;

        if (strSubName.equals("showdate"))
            return mShowdate;

        if (strSubName.equals("showtime"))
            return mShowtime;

        if (strSubName.equals("state"))
            return mState;

        if (strSubName.equals("user_id"))
            return mUserId;

        if (strSubName.equals("create_time"))
            return mCreateTime;

        if (strSubName.equals("seq"))
            return mSeq;

        if (strSubName.equals("passwd"))
            return mPasswd;
// Unmatched keys are resolved by MsgField's own getSubFieldByName.
return super.getSubFieldByName(strSubName);
    }
}
