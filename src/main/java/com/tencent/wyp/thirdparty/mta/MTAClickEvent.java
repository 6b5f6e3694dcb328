/*
 * Declares string constants that name user actions, grouped by the screen or tab on which they
 * happen, with string values that fit the event argument of MtaHelper's trace methods. Being
 * interface fields, each is implicitly public, static and final, so any class can read them
 * directly or by implementing the interface. Every value is its field name spelled out, except
 * ME_my_comment and ME_friends_rank, and no two constants share a value. The value text, letter
 * case included, is what a caller passes on, so editing a value changes the id sent with the event
 * while renaming a field does not.
 */
package com.tencent.wyp.thirdparty.mta;

public interface MTAClickEvent
{
	/** 首页切换 */
	/** 女码切换 当前页面 */
	public final static String Tab_main             = "Tab_main";
	/**
	 * Tab_main and Tab_publish are separate ids, and each later Tab_ group follows the same
	 * one-id-per-tab pattern.
	 */
	public final static String Tab_publish 			= "Tab_publish";
	
	/** 友人切换 当前页面 */
	public final static String Tab_worldComments    = "Tab_worldComments";
	public final static String Tab_friendComments   = "Tab_friendComments";
	
	/** 影片切换 当前页面 */
	public final static String Tab_movie            = "Tab_movie";
	/**
	 * The movie tab adds sub-tab ids by extending the Tab_movie prefix, giving four distinct ids:
	 * Tab_movie, Tab_movie_hot, Tab_movie_near and Tab_movie_search.
	 */
	public final static String Tab_movie_hot        = "Tab_movie_hot";
	public final static String Tab_movie_near       = "Tab_movie_near";
	public final static String Tab_movie_search     = "Tab_movie_search";
	
	/** 互动切换 当前页面 */
	public final static String Tab_found            = "Tab_found";
	
	/** 我切换 当前页面 */
	public final static String Tab_me               = "Tab_me";
	
	
	/** 女码 当前页面 */
	/** login */
	public final static String Login_login          = "Login_login";
	/**
	 * Login has two ids, one for the regular login action and one for visitor login.
	 */
	public final static String Login_visitorLogin   = "Login_visitorLogin";
	
	/**
	 * Main_ ids share their suffixes (selectCell, play, filmInfo, likeList, play_page, homePage)
	 * with the CommentDetail_, Music_comment_ and FilmInfo_ groups below, so the same action on
	 * another screen gets a different prefix and therefore a distinct id.
	 */
	public final static String Main_selectCell      = "Main_selectCell";
	public final static String Main_play            = "Main_play";
	public final static String Main_filmInfo        = "Main_filmInfo";
	public final static String Main_likeList        = "Main_likeList";
	public final static String Main_play_page       = "Main_play_page";
	public final static String Main_movieMusicComment        = "Main_movieMusicComment";
	public final static String Main_homePage        = "Main_homePage";
	
	
	/**
	 * This value carries a String_ prefix in both name and value, so it does not sort with the
	 * publish_ ids under that prefix even though it concerns the publish page's music.
	 */
	public final static String String_publish_delete_music = "String_publish_delete_music"; // 女码页面 去掉已选的音乐
	
	/** 发布 当前页面*/
	public final static String city_search          = "city_search";
	/**
	 * City ids start in lower case (city_ and select_city), so a case-sensitive search for "City"
	 * will not find them.
	 */
	public final static String city_search_cancel   = "city_search_cancel";
	public final static String city_dismiss         = "city_dismiss";
	public final static String select_city          = "select_city";
	/**
	 * The publish_ ids cover the photo, emoji, music, synchronize and send controls, with values
	 * in lower case like their field names.
	 */
	public final static String publish_see_photo    = "publish_see_photo";
	public final static String publish_add_photo    = "publish_add_photo";
	public final static String publish_delete_photo = "publish_delete_photo";
	public final static String publish_emoji        = "publish_emoji";
	public final static String publish_music        = "publish_music";
	public final static String publish_synchronize  = "publish_synchronize";
	public final static String publish_send         = "publish_send";
	
	/** 友人 具体影片详情页 当前页面*/
	public final static String Friend_invite        = "Friend_invite";
	public final static String Friend_selectCell    = "Friend_selectCell";
	
	/** 世界评论 当前页面*/
	public final static String WorldComments_supoort   = "WorldComments_supoort";
	/**
	 * The suffix "_supoort" is part of each value in this and the following comment groups, so any
	 * code matching these ids by text must use that exact spelling.
	 */
	public final static String WorldComments_report    = "WorldComments_report";
	public final static String WorldComments_share     = "WorldComments_share";
	public final static String WorldComments_Menu      = "WorldComments_Menu";
	public final static String WorldComments_delete    = "WorldComments_delete";
	public final static String WorldComments_showDetail    = "WorldComments_showDetail";
	/**
	 * The two AD ids pair a click and a close action on the same item.
	 */
	public final static String WorldComments_clickAD   = "WorldComments_clickAD";
	public final static String WorldComments_closeAD   = "WorldComments_closeAD";
	
	/**
	 * FriendComments_ repeats all eight WorldComments_ suffixes and adds send and reply, giving
	 * ten ids.
	 */
	public final static String FriendComments_supoort   = "FriendComments_supoort";
	public final static String FriendComments_report    = "FriendComments_report";
	public final static String FriendComments_share     = "FriendComments_share";
	public final static String FriendComments_Menu      = "FriendComments_Menu";
	public final static String FriendComments_delete    = "FriendComments_delete";
	public final static String FriendComments_showDetail    = "FriendComments_showDetail";
	public final static String FriendComments_clickAD   = "FriendComments_clickAD";
	public final static String FriendComments_closeAD   = "FriendComments_closeAD";
	public final static String FriendComments_send      = "FriendComments_send";
	public final static String FriendComments_reply     = "FriendComments_reply";
	
	/**
	 * CommentDetail_ has thirteen ids; besides the shared feed actions it adds filmInfo, homePage,
	 * movieComment, likeList, play_page, play, send and reply.
	 */
	public final static String CommentDetail_supoort   = "CommentDetail_supoort";
	public final static String CommentDetail_report    = "CommentDetail_report";
	public final static String CommentDetail_share     = "CommentDetail_share";
	public final static String CommentDetail_Menu      = "CommentDetail_Menu";
	public final static String CommentDetail_delete    = "CommentDetail_delete";
	public final static String CommentDetail_filmInfo  = "CommentDetail_filmInfo";
	public final static String CommentDetail_homePage  = "CommentDetail_homePage";
	public final static String CommentDetail_movieComment  = "CommentDetail_movieComment";
	public final static String CommentDetail_likeList  = "CommentDetail_likeList";
	public final static String CommentDetail_play_page  = "CommentDetail_play_page";
	public final static String CommentDetail_play  = "CommentDetail_play";
	public final static String CommentDetail_send  = "CommentDetail_send";
	public final static String CommentDetail_reply  = "CommentDetail_reply";
	
	/** 具体影片详情页 当前页面*/
	public final static String FilmInfo_friend_supoort   = "FilmInfo_friend_supoort";
	/**
	 * FilmInfo_friend_ has thirteen ids, while FilmInfo_world_ below has ten and lacks likeList,
	 * send and reply, so those three actions on the world side have no id of their own here.
	 */
	public final static String FilmInfo_friend_report    = "FilmInfo_friend_report";
	public final static String FilmInfo_friend_share     = "FilmInfo_friend_share";
	public final static String FilmInfo_friend_Menu      = "FilmInfo_friend_Menu";
	public final static String FilmInfo_friend_delete    = "FilmInfo_friend_delete";
	public final static String FilmInfo_friend_showDetail    = "FilmInfo_friend_showDetail";
	public final static String FilmInfo_friend_selectCell    = "FilmInfo_friend_selectCell";
	public final static String FilmInfo_friend_movieComment  = "FilmInfo_friend_movieComment";
	public final static String FilmInfo_friend_likeList  = "FilmInfo_friend_likeList";
	public final static String FilmInfo_friend_homePage  = "FilmInfo_friend_homePage";
	public final static String FilmInfo_friend_play  = "FilmInfo_friend_play";
	public final static String FilmInfo_friend_send  = "FilmInfo_friend_send";
	public final static String FilmInfo_friend_reply  = "FilmInfo_friend_reply";
	
	public final static String FilmInfo_world_supoort    = "FilmInfo_world_supoort";
	public final static String FilmInfo_world_report     = "FilmInfo_world_report";
	public final static String FilmInfo_world_share      = "FilmInfo_world_share";
	public final static String FilmInfo_world_Menu       = "FilmInfo_world_Menu";
	public final static String FilmInfo_world_delete     = "FilmInfo_world_delete";
	public final static String FilmInfo_world_showDetail = "FilmInfo_world_showDetail";
	public final static String FilmInfo_world_selectCell = "FilmInfo_world_selectCell";
	public final static String FilmInfo_world_movieComment = "FilmInfo_world_movieComment";
	public final static String FilmInfo_world_homePage   = "FilmInfo_world_homePage";
	public final static String FilmInfo_world_play       = "FilmInfo_world_play";
	
	/**
	 * Music_comment_ uses a lower-case "menu" suffix where the groups above use "Menu", so the two
	 * spellings are separate ids; the group holds twelve ids.
	 */
	public final static String Music_comment_supoort   = "Music_comment_supoort";
	public final static String Music_comment_report    = "Music_comment_report";
	public final static String Music_comment_share     = "Music_comment_share";
	public final static String Music_comment_menu      = "Music_comment_menu";
	public final static String Music_comment_delete    = "Music_comment_delete";
	public final static String Music_comment_selectCell    = "Music_comment_selectCell";
	public final static String Music_comment_filmInfo  = "Music_comment_filmInfo";
	public final static String Music_comment_play  = "Music_comment_play";
	public final static String Music_comment_play_page  = "Music_comment_play_page";
	public final static String Music_comment_showDetail  = "Music_comment_showDetail";
	public final static String Music_comment_homePage  = "Music_comment_homePage";
	public final static String Music_comment_send  = "Music_comment_send";
	
	
	/**
	 * Music_play_ and Music_list_ hold two ids each; Music_play_comment and the Music_comment_ ids
	 * are different strings even though they share words.
	 */
	public final static String Music_play_send  = "Music_play_send";
	public final static String Music_play_comment  = "Music_play_comment";
	
	public final static String Music_list_selectCell  = "Music_list_selectCell";
	public final static String Music_list_play  = "Music_list_play";
	
	/** 喜欢的人列表页面 当前页面*/
	public final static String Support_selectCell   = "Support_selectCell";
	
	/** 影片搜索页面 当前页面*/
	public final static String Movie_search_cancel  = "Movie_search_cancel";
	/**
	 * Movie_search_ has four ids: cancel on the line above, then filmInfo, publish and click.
	 */
	public final static String Movie_search_filmInfo = "Movie_search_filmInfo";
	public final static String Movie_search_publish  = "Movie_search_publish";
	public final static String Movie_search_click   = "Movie_search_click";
	
	/** 影片 热映 当前页面*/
	public final static String Hot_movie_selectCell = "Hot_movie_selectCell";
	/**
	 * The hot-movie screen has two ids, one for choosing a row and one for publishing.
	 */
	public final static String Hot_movie_publish    = "Hot_movie_publish";

	
	/** 影片 找人 当前页面*/
	public final static String Near_select_Cell   = "Near_select_Cell";
	

	/** 影片 具体影片 当前页面*/
	public final static String Movie_info_world       = "Movie_info_world";
	/**
	 * Each Movie_info_ value is a separate id; Movie_info_photo and Movie_info_see_photo below are
	 * distinct strings for two different actions.
	 */
	public final static String Movie_info_friend      = "Movie_info_friend";
	public final static String Movie_info_detail      = "Movie_info_detail";
	public final static String Movie_info_photo      = "Movie_info_photo";
	
	public final static String Movie_info_see_photo      = "Movie_info_see_photo";
	public final static String Movie_info_publish     = "Movie_info_publish";
	public final static String Movie_info_music      = "Movie_info_music";
	public final static String Movie_info_play_trailer      = "Movie_info_play_trailer";
	
	/** 女码查看大图 当前页面 */
	public final static String Movie_hot_photo_see      = "Movie_hot_photo_see";
	/**
	 * Movie_hot_photo_ has only see and choose; the Movie_photo_ group below adds take_photo and
	 * album.
	 */
	public final static String Movie_hot_photo_choose      = "Movie_hot_photo_choose";
	

	/** 女码查看大图 当前页面 */
	public final static String Movie_photo_see      = "Movie_photo_see";
	/**
	 * Movie_photo_ has four ids: see, choose, take_photo and album.
	 */
	public final static String Movie_photo_choose      = "Movie_photo_choose";
	public final static String Movie_take_photo      = "Movie_take_photo";
	public final static String Movie_photo_album      = "Movie_photo_album";
	
	/** 选择影片界面 当前页面*/
	public final static String Select_movie_search  = "Select_movie_search";
	public final static String Select_movie_cancel  = "Select_movie_cancel";
	/**
	 * This id starts with lower-case select_, unlike Select_movie_search and Select_movie_cancel,
	 * and its value keeps that case.
	 */
	public final static String select_movie_selectCell  = "select_movie_selectCell";
	
	/** 选择影片界面 当前页面 打电话*/
	public final static String call_cinemaPhone  = "call_cinemaPhone";
	

	/** 互动 当前页面 */
	public final static String Found_selectCell         = "Found_selectCell";

	/** 我的 当前页面 */
	public final static String ME_my_comment        = "Me_my_comments";
	/**
	 * The constant above, ME_my_comment, sends "Me_my_comments", which differs from its field name
	 * in case and in the plural, so a search by value must use that text.
	 */
	public final static String Me_my_friend         = "Me_my_friend";
	/**
	 * Likewise ME_friends_rank sends "Me_friends_rank", with Me_ in mixed case rather than the ME_
	 * of the field name.
	 */
	public final static String ME_friends_rank      = "Me_friends_rank";
	
	/**
	 * These Me_ ids reuse the feed suffixes Menu, showDetail, supoort, share, report, delete,
	 * filmInfo and selectCell under their own prefix.
	 */
	public final static String Me_Menu         = "Me_Menu";
	public final static String Me_showDetail   = "Me_showDetail";
	public final static String Me_supoort      = "Me_supoort";
	public final static String Me_share        = "Me_share";
	public final static String Me_report       = "Me_report";
	public final static String Me_delete       = "Me_delete";
	public final static String Me_filmInfo     = "Me_filmInfo";
	public final static String Me_selectCell   = "Me_selectCell";
	/**
	 * Me_interactionNews and Me_setting follow the same Me_ prefix as the action ids above.
	 */
	public final static String Me_interactionNews    = "Me_interactionNews";
	public final static String Me_setting            = "Me_setting";
	
	/* 设置 当前页面 */
	public final static String Setting_APPInfo              = "Setting_APPInfo";
	/**
	 * Setting_ has seven ids, four of which end in _notification.
	 */
	public final static String Setting_feedback             = "Setting_feedback";
	public final static String Setting_friend_notification  = "Setting_friend_notification";
	public final static String Setting_reply_notification   = "Setting_reply_notification";
	public final static String Setting_support_notification = "Setting_support_notification";
	public final static String Setting_system_notification  = "Setting_system_notification";
	public final static String Setting_exit                 = "Setting_exit";
	
	/**
	 * FeedbackPage_submit uses the same prefix as the MTAPageEvent.FeedbackPage value, while
	 * APPInfo_ does not match the AppInformation page value.
	 */
	public final static String APPInfo_check_update       = "APPInfo_check_update";
	public final static String FeedbackPage_submit        = "FeedbackPage_submit";
	
	/**
	 * These two ids carry no action suffix, unlike the rest of the interface.
	 */
	public final static String FilmTicketList        = "FilmTicketList";
	public final static String FilmTicketInfo        = "FilmTicketInfo";
}
