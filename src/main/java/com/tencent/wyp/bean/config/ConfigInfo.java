/*
 * Holds the app's online configuration as named message fields and fills them from JSON fetched
 * over HTTP. loadConfigInfo runs the GET, decodes the body as UTF-8, hands the JSONObject to
 * fromJson and then reports through ConfigLoadHandler. getSubFieldByName maps each of the eight
 * keys to its field. The top-ad configuration is not part of this JSON and is set separately
 * through setTopADConfigInfo.
 */
package com.tencent.wyp.bean.config;

import com.tencent.protocol.field.IntMsgField;
import com.tencent.protocol.field.MsgField;
import com.tencent.protocol.field.StringMsgField;
import com.tencent.utils.ByteArray;
import com.tencent.wyp.global.Constants;
import com.tencent.wyp.net.HttpConnector;
import com.tencent.wyp.protocol.field.FoundConfigInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 应用的在线配置：从 Constants.APP_CONFIG_URL 取得的 JSON 对象
 * {"found_index","top_ad_address","found_address","download_address","share_address",
 * "gwr_app_key","gwr_code","gwr_open_cinema_list_url"}。
 * 缺少的键保留原值（初始为 "" 和 0）。顶部广告配置由 TopAdService 另行加载后存入。
 */
public class ConfigInfo extends MsgField {

    /**
     * Each HTTP callback in loadConfigInfo leads to exactly one of these two methods.
     */
    public interface ConfigLoadHandler {
        void onSuccess(ConfigInfo config);

        void onFail(int errCode, String errInfo);
    }

    // 发现页内容的版本索引，变大时发现 Tab 显示红点
    protected IntMsgField mFoundIndex = new IntMsgField("found_index", 0);
    /**
     * Each field pairs its JSON key with a default: "" for these strings and 0 for found_index.
     */
    protected StringMsgField mTopADAddress = new StringMsgField("top_ad_address", "");
    protected StringMsgField mFoundAddress = new StringMsgField("found_address", "");
    protected StringMsgField mDownloadAddress = new StringMsgField("download_address", "");
    protected StringMsgField mShareAddress = new StringMsgField("share_address", "");
    protected StringMsgField mGWRAppKey = new StringMsgField("gwr_app_key", "");
    protected StringMsgField mGWRCode = new StringMsgField("gwr_code", "");
    protected StringMsgField mGWROpenCinemaListUrl = new StringMsgField("gwr_open_cinema_list_url", "");

    /**
     * Not returned by getSubFieldByName, so it has no JSON key.
     */
    private FoundConfigInfo mTopADConfigInfo;

    public ConfigInfo() {
        super("");
    }

    /**
     * 通过 HTTP GET 读取配置并填入 config；结果在主线程回调。
     * HTTP 失败时 errCode 为 HttpConnector 给出的错误码，内容不是 JSON 对象时为 -1。
     */
    public static void loadConfigInfo(final ConfigInfo config, final ConfigLoadHandler handler) {
        // The config passed in is filled in place and also handed back to onSuccess, so the caller
        // may keep its own reference.
        HttpConnector.httpGet(Constants.APP_CONFIG_URL, false, new HttpConnector.ResponseHandler() {

            @Override
            public void onSuccess(ByteArray ba) {
                try {
                    // Only the first length() bytes are decoded, because the backing array can be
                    // longer than the body. On a parse error the method returns right after
                    // onFail, so onSuccess is not also called.
                    config.fromJson(new JSONObject(new String(ba.getAllocBytes(), 0, ba.length(), "UTF-8")));
                } catch (JSONException e) {
                    handler.onFail(-1, e.getMessage());
                    return;
                } catch (UnsupportedEncodingException e) {
                    handler.onFail(-1, e.getMessage());
                    return;
                }
                handler.onSuccess(config);
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                handler.onFail(errCode, errInfo);
            }
        });
    }

    public int getFoundIndex() {
        return mFoundIndex.getValue();
    }

    public String getTopADAddress() {
        return mTopADAddress.getValue();
    }

    public String getFoundAddress() {
        return mFoundAddress.getValue();
    }

    public String getDownloadAddress() {
        return mDownloadAddress.getValue();
    }

    public String getShareAddress() {
        return mShareAddress.getValue();
    }

    public String getGWRAppKey() {
        return mGWRAppKey.getValue();
    }

    public String getGWRCode() {
        return mGWRCode.getValue();
    }

    public String getGWR_OpenCinemaListUrl() {
        return mGWROpenCinemaListUrl.getValue();
    }

    /**
     * 顶部广告配置；未加载成功前为 null。
     */
    public FoundConfigInfo getTopAdConfigInfo() {
        return mTopADConfigInfo;
    }

    public void setTopADConfigInfo(FoundConfigInfo topADConfigInfo) {
        mTopADConfigInfo = topADConfigInfo;
    }

    @Override
    public MsgField getSubFieldByName(String name) {
        // Null and unknown names both give null; names must match the keys given in the field
        // constructors exactly.
        if (name == null) {
            return null;
        } else if (name.equals("found_index")) {
            return mFoundIndex;
        } else if (name.equals("top_ad_address")) {
            return mTopADAddress;
        } else if (name.equals("found_address")) {
            return mFoundAddress;
        } else if (name.equals("download_address")) {
            return mDownloadAddress;
        } else if (name.equals("share_address")) {
            return mShareAddress;
        } else if (name.equals("gwr_app_key")) {
            return mGWRAppKey;
        } else if (name.equals("gwr_code")) {
            return mGWRCode;
        } else if (name.equals("gwr_open_cinema_list_url")) {
            return mGWROpenCinemaListUrl;
        }
        return null;
    }
}
