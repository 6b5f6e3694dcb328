/*
 * Holds one cinema's descriptive details as plain strings, filled once from a GetCinemaInfoResp
 * message and then read or changed through getters and setters. The constructor unwraps each
 * wrapped response field with getValue() and stores the result through the matching setter, so the
 * bean keeps no reference to the message itself.
 */
package com.tencent.wyp.bean.ticket;

import com.tencent.wyp.protocol.msg.GetCinemaInfoResp;

public class CinemaInfoBean {
	/**
	 * The cinema identifier is kept as text exactly as the response sends it, and nothing here
	 * parses it as a number.
	 */
	private String mCinemaid;
	private String mCinemaname;
	private String mEnglishname;
    /**
     * This field and the ones below are stored as received, with no trimming, validation or
     * formatting in this class.
     */
    private String mLogo;   
    private String mCityname;
    private String mCountyname; 
    private String mIndexarea; 
    private String mContactphone;
    private String mAddress;
    private String mContent; 
    /**
     * The opening time stays the raw response string and is not parsed into a time value here.
     */
    private String mOpentime;
	
	/**
	 * Needs a non-null response whose eleven wrapper fields are all non-null, because each one is
	 * dereferenced with getValue(). There is no fallback, so a missing wrapper throws
	 * NullPointerException rather than leaving that field null. The order of the assignments does
	 * not matter, since each setter writes only its own field.
	 */
	public CinemaInfoBean(GetCinemaInfoResp _GetCinemaInfoResp){
	    this.setAddress(_GetCinemaInfoResp.getAddress().getValue()); 
	    this.setCinemaid(_GetCinemaInfoResp.getCinemaid().getValue()); 
	    this.setCinemaname(_GetCinemaInfoResp.getCinemaname().getValue()); 
	    this.setCityname(_GetCinemaInfoResp.getCityname().getValue());
	    this.setContactphone(_GetCinemaInfoResp.getContactphone().getValue());
	    this.setContent(_GetCinemaInfoResp.getContent().getValue());
	    this.setCountyname(_GetCinemaInfoResp.getCountyname().getValue());
	    this.setEnglishname(_GetCinemaInfoResp.getEnglishname().getValue());
	    this.setIndexarea(_GetCinemaInfoResp.getIndexarea().getValue());
	    this.setLogo(_GetCinemaInfoResp.getLogo().getValue());
	    this.setOpentime(_GetCinemaInfoResp.getOpentime().getValue());
	}

    public String getCinemaid() {
        return mCinemaid;
    }

    public void setCinemaid(String cinemaid) {
        this.mCinemaid = cinemaid;
    }

    public String getCinemaname() {
        return mCinemaname;
    }

    public void setCinemaname(String cinemaname) {
        this.mCinemaname = cinemaname;
    }

    public String getEnglishname() {
        return mEnglishname;
    }

    public void setEnglishname(String englishname) {
        this.mEnglishname = englishname;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        this.mLogo = logo;
    }

    public String getCityname() {
        return mCityname;
    }

    public void setCityname(String cityname) {
        this.mCityname = cityname;
    }

    public String getCountyname() {
        return mCountyname;
    }

    public void setCountyname(String countyname) {
        this.mCountyname = countyname;
    }

    public String getIndexarea() {
        return mIndexarea;
    }

    public void setIndexarea(String indexarea) {
        this.mIndexarea = indexarea;
    }

    public String getContactphone() {
        return mContactphone;
    }

    public void setContactphone(String contactphone) {
        this.mContactphone = contactphone;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getOpentime() {
        return mOpentime;
    }

    public void setOpentime(String opentime) {
        this.mOpentime = opentime;
    }

}
