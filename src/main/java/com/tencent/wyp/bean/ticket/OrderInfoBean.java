/*
 * Holds one ticket order as plain strings and ints for display and Java serialization. The static
 * mapper turns a server list of OrderInfo messages into a new list of beans by unwrapping each
 * field with getValue() and storing it through its setter.
 */
package com.tencent.wyp.bean.ticket;

import com.tencent.wyp.protocol.field.OrderInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field is a String or an int, so instances serialize with the default Java mechanism.
 */
public class OrderInfoBean implements Serializable {
    private int mChannel;
    private String mCinemaname;
    private String mCreateTime;
    private String mHallname;
    private String mHallno;
    private String mMoviename;
    private String mOrderid;
    /**
     * Amounts are ints stored as received. This bean does no conversion or arithmetic between
     * paytotal and realpayment.
     */
    private int mPaytotal;
    private String mSeatdesc;
    private String mShowdate;
    private String mShowtime;
    private int mRealpayment;
    private int mSeatnum;
    /**
     * The order state code is stored raw, and nothing here maps it to text.
     */
    private int mState;
    /**
     * The mapper never sets this field, so it stays null unless setFilmCover is called.
     */
    private String mFilmCover;
    private String mFilmId;
    private String mCinemano;
    private String mSeq;	//购票序列号
    private String mPasswd;	//购票验证码
    
    
    public String getSeq() {
        return mSeq;
    }
    public void setSeq(String mSeq) {
        this.mSeq = mSeq;
    }
    public String getPasswd() {
        return mPasswd;
    }
    public void setPasswd(String mPasswd) {
        this.mPasswd = mPasswd;
    }
    public String getFilmId() {
        return mFilmId;
    }
    public void setFilmId(String mFilmId) {
        this.mFilmId = mFilmId;
    }
    public String getFilmCover() {
        return mFilmCover;
    }
    public void setFilmCover(String mFilmCover) {
        this.mFilmCover = mFilmCover;
    }
    public int getChannel() {
        return mChannel;
    }
    public void setChannel(int mChannel) {
        this.mChannel = mChannel;
    }
    public String getCinemaname() {
        return mCinemaname;
    }
    public void setCinemaname(String mCinemaname) {
        this.mCinemaname = mCinemaname;
    }
    public String getShowdate() {
        return mShowdate;
    }
    public void setShowdate(String mShowdate) {
        this.mShowdate = mShowdate;
    }
    public String getShowtime() {
        return mShowtime;
    }
    public void setShowtime(String mShowtime) {
        this.mShowtime = mShowtime;
    }
    public String getMoviename() {
        return mMoviename;
    }
    public void setMoviename(String mMoviename) {
        this.mMoviename = mMoviename;
    }
    public String getHallno() {
        return mHallno;
    }
    public void setHallno(String mHallno) {
        this.mHallno = mHallno;
    }

    public String getHallname() {
        return mHallname;
    }
    public void setHallname(String mHallname) {
        this.mHallname = mHallname;
    }
    public String getSeatdesc() {
        return mSeatdesc;
    }
    public void setSeatdesc(String mSeatdesc) {
        this.mSeatdesc = mSeatdesc;
    }
    public int getSeatnum() {
        return mSeatnum;
    }
    public void setSeatnum(int mSeatnum) {
        this.mSeatnum = mSeatnum;
    }
    public int getPaytotal() {
        return mPaytotal;
    }
    public void setPaytotal(int mPaytotal) {
        this.mPaytotal = mPaytotal;
    }
    public int getState() {
        return mState;
    }
    public void setState(int mState) {
        this.mState = mState;
    }
    public int getRealpayment() {
        return mRealpayment;
    }
    public void setRealpayment(int mRealpayment) {
        this.mRealpayment = mRealpayment;
    }
    public String getOrderid() {
        return mOrderid;
    }
    public void setOrderid(String mOrderid) {
        this.mOrderid = mOrderid;
    }
    public String getCreateTime() {
        return mCreateTime;
    }
    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }
    public String getCinemano() {
        return mCinemano;
    }
    public void setCinemano(String mCinemano) {
        this.mCinemano = mCinemano;
    }
	/**
	 * The mapper relies on this empty constructor to create a bean and then fill it field by field
	 * through setters.
	 */
	public OrderInfoBean(){
		
	}

    /**
     * Always returns a new list and never null. The result holds one bean per OrderInfo, in input
     * order.
     */
    public static ArrayList<OrderInfoBean> mapOrderInfoToOrderInfoBean(ArrayList<OrderInfo> mOrderInfoList) {
        ArrayList<OrderInfoBean> mOrderInfoBeanList = new ArrayList<OrderInfoBean>(); 
        // Null and empty input both give an empty list rather than an exception, so callers can
        // iterate the result without checks.
        if(mOrderInfoList == null||mOrderInfoList.size()==0){
            return mOrderInfoBeanList;
        }
        // A null element, or any null wrapper inside one, throws NullPointerException at the first
        // getValue() that reaches it.
        for(OrderInfo mOrderInfo : mOrderInfoList) {
            // Eighteen of the nineteen fields are copied below; filmCover is the one left out.
            OrderInfoBean mOrderInfoBean = new OrderInfoBean(); 
            mOrderInfoBean.setChannel(mOrderInfo.getChannel().getValue());
            mOrderInfoBean.setCinemaname(mOrderInfo.getCinemaname().getValue());
            mOrderInfoBean.setCreateTime(mOrderInfo.getCreateTime().getValue());
            mOrderInfoBean.setHallname(mOrderInfo.getHallname().getValue());
            mOrderInfoBean.setHallno(mOrderInfo.getHallno().getValue());
            mOrderInfoBean.setMoviename(mOrderInfo.getMoviename().getValue());
            mOrderInfoBean.setOrderid(mOrderInfo.getOrderid().getValue());
            mOrderInfoBean.setPaytotal(mOrderInfo.getPaytotal().getValue());
            mOrderInfoBean.setSeatdesc(mOrderInfo.getSeatdesc().getValue());
            mOrderInfoBean.setRealpayment(mOrderInfo.getRealpayment().getValue());
            mOrderInfoBean.setSeatnum(mOrderInfo.getSeatnum().getValue());
            mOrderInfoBean.setShowdate(mOrderInfo.getShowdate().getValue()); 
            mOrderInfoBean.setState(mOrderInfo.getState().getValue());
            mOrderInfoBean.setShowtime(mOrderInfo.getShowtime().getValue());
            mOrderInfoBean.setFilmId(mOrderInfo.getFilmId().getValue());
            mOrderInfoBean.setCinemano(mOrderInfo.getCinemano().getValue());
            mOrderInfoBean.setSeq(mOrderInfo.getSeq().getValue());
            mOrderInfoBean.setPasswd(mOrderInfo.getPasswd().getValue());
            // Each bean is appended only after all of its fields are set, so a failure mid-element
            // adds no half-filled bean.
            mOrderInfoBeanList.add(mOrderInfoBean);
        } 
        return mOrderInfoBeanList;
    }

}
