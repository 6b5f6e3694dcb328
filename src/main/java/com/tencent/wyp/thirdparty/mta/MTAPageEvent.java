/*
 * Declares string page names, grouped by screen, whose values fit the event argument of
 * MtaHelper.tracePageStart. Values are case-sensitive, several pairs differ only in letter case,
 * and one pair is identical.
 */
package com.tencent.wyp.thirdparty.mta;

public interface MTAPageEvent
{
	/** 女码 */
	public final static String MainHomePage = "HomePage";
	/**
	 * The value is lower case "hotMovie", while HotMovie below is "HotMovie", so the two are
	 * distinct ids.
	 */
	public final static String MainHotMovie = "hotMovie";
	public final static String MovieMusicList = "MovieMusicList"; // 音乐列表
	public final static String MusicPlayPage = "MusicPlayPage"; // 音乐播放界面
	
	public final static String HomePage = "HomePage";
	public final static String HotMovie = "HotMovie";
	public final static String PublishComment = "PublishComment";
	/**
	 * citysearch here and citySearch below differ only in case, giving two distinct ids.
	 */
	public final static String citysearch = "citysearch";
	public final static String CityList = "CityList";
	public final static String CityController = "CityController";
	
	public final static String Setting = "Setting";
	
	/** 发布 */
	public final static String citySearch = "citySearch";
	
	/** 世界评论 */
	public final static String WorldComments = "WorldComments";
	
	/** 朋友评论 */
	public final static String FriendComments = "FriendComments";
	
	/** 喜欢的列表 */
	public final static String LikeList = "LikeList";

	/** 具体影片详情 */
	public final static String MovieInfo = "MovieInfo";
	public final static String MoviePhoto = "MoviePhoto";
	public final static String MovieHotPhoto = "MovieHotPhoto";
	public final static String MovieDetailInfo = "MovieDetailInfo";
	
	public final static String CommentDetail = "CommentDetail";
	public final static String MovieMusicCommentList = "MovieMusicCommentList";
	
	public final static String SelectMovie = "SelectMovie";
	public final static String MoviesSearch = "MoviesSearch";
	public final static String Login = "Login";
	public final static String NearingShown = "NearingShown";
	public final static String MinePage = "MinePage";
	/**
	 * The value is "PageFriendsRank", not the field name.
	 */
	public final static String FriendsRankListPage = "PageFriendsRank";
	
	public final static String Report = "Report";
	public final static String AppInformation = "AppInformation";
	public final static String FeedbackPage = "FeedbackPage";
	
	public final static String ActivityList = "ActivityList";
	
	public final static String FoundPage = "FoundPage";
	public final static String FoundWebPage = "FoundWebPage";
}
