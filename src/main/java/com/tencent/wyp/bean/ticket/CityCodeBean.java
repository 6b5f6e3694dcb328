/*
 * Describes a city for a city picker: name, code and channel id taken from a CityCodeResult, plus
 * a pinyin string and a one-character index key derived from the name. Both constructors compute
 * that key the same way, and CityPinYinComparator later reads it to sort cities.
 */
package com.tencent.wyp.bean.ticket;

import android.text.TextUtils;

import com.tencent.wyp.protocol.field.CityCodeResult;
import com.tencent.wyp.utils.base.PinyinUtils;

import java.io.Serializable;

public class CityCodeBean implements Serializable {

    private String mCityName;
    private int mChannelId;
    private String mCityCode;
    private String pinYin;  //该字符串用来判断汉字的拼音  
    private String firstChar; //第一个字符

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String _cityName) {
        mCityName = _cityName;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        this.mChannelId = channelId;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
    }

    /**
     * A null result leaves every field at its default (null strings, channel id 0). Otherwise each
     * wrapper must be non-null for getValue().
     */
    public CityCodeBean(CityCodeResult _CityCodeResult) {
        if (_CityCodeResult != null) {
            mCityName = _CityCodeResult.getCityContent().getValue();
            mCityCode = _CityCodeResult.getCityCode().getValue();
            mChannelId = _CityCodeResult.getChannelId().getValue();

            String pinyin = PinyinUtils.getPingYin(mCityName);
            this.setPinYin(pinyin);
            // When the pinyin is null or empty, firstChar stays null. Sorting with
            // CityPinYinComparator needs firstChar to be set.
            if (!TextUtils.isEmpty(pinyin)) {
                String str = pinyin.substring(0, 1).toUpperCase();
                String firstStr = PinyinUtils.getFirstSpell(str);
                // Only a single uppercase ASCII letter is kept as the index key. For pinyin
                // starting with "s", str is "S", and whatever getFirstSpell returns for it is
                // stored only if it matches [A-Z]; anything else becomes "#".
                if (firstStr.matches("[A-Z]")) {
                    this.setFirstChar(firstStr);
                } else {
                    this.setFirstChar("#");
                }
            }
        }
    }

    /**
     * Builds a bean from a bare name with the same pinyin and index-key steps, but with no null
     * check. The city code stays null and the channel id stays 0.
     */
    public CityCodeBean(String cityName) {
            mCityName = cityName;
           
            String pinyin = PinyinUtils.getPingYin(cityName);
            this.setPinYin(pinyin);
            if (!TextUtils.isEmpty(pinyin)) {
                String str = pinyin.substring(0, 1).toUpperCase();
                String firstStr = PinyinUtils.getFirstSpell(str);
                if (firstStr.matches("[A-Z]")) {
                    this.setFirstChar(firstStr);
                } else {
                    this.setFirstChar("#");
                }
            }
    }
}
