/*
 * Keeps process-wide music playback state in mutable static fields shared by any caller, plus the
 * broadcast action strings for play and stop commands.
 */
package com.tencent.wyp.global;

import com.tencent.wyp.bean.trends.MusicInfoBean;

public class MusicPlayerContants {
    // 播放音乐命令action
    public static final String PLAY_MUSIC_CODE = "com.tencent.wyp.activity.base.PLAY_MUSIC_CODE";
    // 停应用在后台的音乐命令action
    public static final String STOP_MUSIC_CODE = "com.tencent.wyp.activity.base.STOP_MUSIC_CODE";
    
    // 当前播放音乐的url
    public static String mPlayingMusicUrl = "";
    // 当前播放音乐的inoBean
    public static MusicInfoBean mPlayingMusicInfoBean;
    //当前播放电影名
    public static String mFilmName;

    /**
     * Resets the shared playback state: the url and film name go back to empty strings, but the
     * info bean becomes null, so readers of it must null-check.
     */
    public static void clearMusicPlayerContants() {
        mPlayingMusicUrl = "";
        mPlayingMusicInfoBean = null;
        mFilmName = "";
    }
}
