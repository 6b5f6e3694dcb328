/*
 * Holds the table names, CREATE TABLE statements and column-name strings for the city list, city
 * history and ticket order tables, so that schema creation and queries share one spelling of each
 * name. Every statement uses IF NOT EXISTS, so running it again on an existing database leaves the
 * table and its rows unchanged.
 */
package com.tencent.wyp.db.ticket;

public class TicketDBConstants {
	/**
	 * Tables's Names
	 */
	public static final String TB_CITYLIST_NAME = "citylist";
	/**
	 * historycity has the citylist columns plus a time column; Citycode is the primary key in both
	 * tables, so each city appears at most once per table.
	 */
	public static final String TB_HISTORYCITY_NAME = "historycity";
	/**
	 * ticketlist is keyed on mOrderid; mSeatnum, mPaytotal, mState, mRealpayment and mChannel are
	 * INTEGER columns and the rest are VARCHAR(32).
	 */
	public static final String TB_TICKETLIST_NAME="ticketlist";

	/** TB_CITYLIST_NAME sql **/
	public static final String SQL_CREATE_TB_CITYLIST = "CREATE TABLE IF NOT EXISTS " + TB_CITYLIST_NAME
			+ " (Citycode VARCHAR(32) PRIMARY KEY ,cityname VARCHAR(32),channelid INTEGER)";
	/** TB_HISTORYCITY_NAME sql **/
	public static final String SQL_CREATE_TB_HISTORYCITY = "CREATE TABLE IF NOT EXISTS " + TB_HISTORYCITY_NAME
			+ " (Citycode VARCHAR(32) PRIMARY KEY ,cityname VARCHAR(32),channelid INTEGER,time TIMESTAMP)";
	/** TB_TICKETLIST_NAME sql **/
	public static final String SQL_CREATE_TB_TICKETLIST = "CREATE TABLE IF NOT EXISTS "
			+ TB_TICKETLIST_NAME
			+ " (mOrderid VARCHAR(32) PRIMARY KEY ,mCinemano VARCHAR(32),mCinemaname VARCHAR(32),mShowdate VARCHAR(32),"
			+ "mShowtime VARCHAR(32),mMoviename VARCHAR(32),mHallno VARCHAR(32),mHallname VARCHAR(32),mSeatdesc VARCHAR(32),"
			+ "mSeatnum INTEGER,mPaytotal INTEGER,mState INTEGER,mRealpayment INTEGER,mCreateTime VARCHAR(32),"
			+ "mFilmId VARCHAR(32),mSeq VARCHAR(32),mPasswd VARCHAR(32),mChannel INTEGER)";

	/** Columns **/
	public static final String TB_CITYCODE = "Citycode";
	/**
	 * Each value must match the spelling in the CREATE statements above, including the capital C
	 * of Citycode.
	 */
	public static final String TB_CITYNANE = "cityname";
	public static final String TB_CHANNELID = "channelid";
	public static final String TB_TIME = "time";
	
	/**
	 * Each ticket column constant's string equals its own Java name and the matching column in the
	 * ticketlist statement.
	 */
	public static final String mOrderid="mOrderid"; 
	public static final String mCinemano="mCinemano";
	public static final String mCinemaname="mCinemaname";
	public static final String mShowdate="mShowdate";
	public static final String mShowtime="mShowtime";
	public static final String mMoviename="mMoviename";
	public static final String mHallno="mHallno";
	public static final String mHallname="mHallname";
	public static final String mSeatdesc="mSeatdesc";
	public static final String mSeatnum="mSeatnum";
	public static final String mPaytotal="mPaytotal";
	public static final String mState="mState";
	public static final String mRealpayment="mRealpayment";
	public static final String mCreateTime="mCreateTime";
	public static final String mFilmId="mFilmId";
	public static final String mSeq="mSeq";
	public static final String mPasswd="mPasswd";
	public static final String mChannel="mChannel";
}
