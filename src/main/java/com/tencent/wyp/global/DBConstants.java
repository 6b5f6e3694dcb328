/*
 * Gathers, in one class, the local database's file name, schema version, table names, column names
 * and CREATE TABLE statements. For each table there is a table-name constant, usually a set of
 * column-name constants, and a SQL string built by concatenation. Some statements build their
 * column list from the constants. Others write the column names as literals, so the two must be
 * kept in agreement by hand. Several constants alias one another, most often "film_id", so one
 * name serves many tables. Every statement uses CREATE TABLE IF NOT EXISTS, so running one again
 * is harmless, and it never changes a table that already exists.
 */
package com.tencent.wyp.global;

/**
 * Holds only static fields and no methods. A final String initialised only from literals and other
 * constants is a compile-time constant, and Java inlines it into the code that reads it. The SQL
 * fields declared without final are ordinary statics, assigned once when the class initializes.
 */
public class DBConstants {

	/**
	 * Bare file name with no directory part; where the file is placed depends on the code that
	 * opens it.
	 */
	public static final String DB_NAME = "wyp_database.db";

	/**
	 * Schema version number paired with DB_NAME. Editing a CREATE statement below does nothing to
	 * a database file in which that table already exists, because IF NOT EXISTS then skips the
	 * whole statement.
	 */
	public static final int DB_VERSION = 2;

	/** --------------------发现相关表 开始--------------------------- **/
	public static final String TB_YK_FOUND_INFO_NAME = "found_info";
	/**
	 * Column constants for found_info. The CREATE statement orders the columns type, title, url,
	 * img, comment_id, film_id, imgWidth, imgHeight, which differs from the order of this list, so
	 * any positional column access must follow the statement.
	 */
	public static final String TB_YK_FOUND_INFO_TYPE = "type";
	public static final String TB_YK_FOUND_INFO_TITLE = "title";
	public static final String TB_YK_FOUND_INFO_URL = "url";
	public static final String TB_YK_FOUND_INFO_IMAGE = "img";
	public static final String TB_YK_FOUND_INFO_COMMENT_ID = "comment_id";
	public static final String TB_YK_FOUND_INFO_IMG_WIDTH = "imgWidth";
	public static final String TB_YK_FOUND_INFO_IMG_HEIGHT = "imgHeight";
	public static final String TB_YK_FOUND_INFO_FILM_ID = "film_id";
	/**
	 * No column is a primary key or unique, so inserting the same entry twice leaves two identical
	 * rows. imgWidth and imgHeight are the only numeric columns besides type.
	 */
	public static final String SQL_CREATE_TB_FOUND = "CREATE TABLE IF NOT EXISTS "
			+ TB_YK_FOUND_INFO_NAME
			+ " ("
			+ TB_YK_FOUND_INFO_TYPE
			+ " INTEGER,"
			+ TB_YK_FOUND_INFO_TITLE
			+ " VARCHAR(128),"
			+ TB_YK_FOUND_INFO_URL
			+ " VARCHAR(512),"
			+ TB_YK_FOUND_INFO_IMAGE
			+ " VARCHAR(512),"
			+ TB_YK_FOUND_INFO_COMMENT_ID
			+ " VARCHAR(256),"
			+ TB_YK_FOUND_INFO_FILM_ID
			+ " VARCHAR(256),"
			+ TB_YK_FOUND_INFO_IMG_WIDTH
			+ " INTEGER,"
			+ TB_YK_FOUND_INFO_IMG_HEIGHT
			+ " INTEGER"
			+ ")";

	/** --------------------发现相关表 结束--------------------------- **/

	/** --------------------剧照库相关表 开始------------------------- **/

	public static final String TB_REPLY_NAME = "reply";

	/**
	 * These constants name the reply table's columns, but the statement below writes the same
	 * names as literals rather than reading these fields.
	 */
	public static final String TB_REPLY_ACTION_ID = "action_id";
	public static final String TB_REPLY_COMMENT_ID = "comment_id";
	public static final String TB_REPLY_CONTENT = "content";
	public static final String TB_REPLY_REMARK = "remark";
	public static final String TB_REPLY_NICKNAME = "nickname";
	public static final String TB_REPLY_OPREPLY_USER = "opreply_user";
	public static final String TB_REPLY_HEADIMGURL = "headimgurl";
	public static final String TB_REPLY_OPREPLY_ID = "opreply_id";
	public static final String TB_REPLY_TIME = "time";
	/**
	 * Column names are hard-coded, so renaming a TB_REPLY_* constant without editing this string
	 * makes queries name a column the table does not have. action_id is the primary key, so a
	 * second row with an existing action_id conflicts instead of adding a row.
	 */
	public static String SQL_CREATE_TB_REPLY_NAME = "CREATE TABLE IF NOT EXISTS "
			+ TB_REPLY_NAME
			+ " (action_id VARCHAR(50) PRIMARY KEY ,comment_id VARCHAR(100),content"
			+ " VARCHAR(100),remark VARCHAR(100),nickname VARCHAR(100),opreply_user"
			+ " VARCHAR(100),headimgurl VARCHAR(100),opreply_id VARCHAR(100),time"
			+ " TIMESTAMP)";

	/**
	 * Table for the film list; its statement is SQL_CREATE_TB_MOVIE_LIST_NAME.
	 */
	public static final String TB_MOVIE_LIST_NAME = "film_list";

	/**
	 * Column names for film_list; each value is written again as a literal in the CREATE
	 * statement.
	 */
	public static final String TB_MOVIE_LIST_FILM_ID = "film_id";
	public static final String TB_MOVIE_LIST_FILM_NAME = "film_name";
	public static final String TB_MOVIE_LIST_FILM_ACTOR = "film_actor";
	public static final String TB_MOVIE_LIST_FILM_TIME = "film_time";
	public static final String TB_MOVIE_LIST_FILM_COVER = "film_cover";
	public static final String TB_MOVIE_LIST_FILM_TYPE = "film_type";

	/**
	 * These eight values match the column literals of the film_rank statement: film_id, film_name,
	 * film_actor, film_time, film_cover, film_type, film_region and film_state all appear there.
	 * No table name in this class pairs with them directly.
	 */
	public static final String TB_MOVIE_INTRODUCE_FILM_ID = "film_id";
	public static final String TB_MOVIE_INTRODUCE_FILM_NAME = "film_name";
	public static final String TB_MOVIE_INTRODUCE_FILM_ACTOR = "film_actor";
	public static final String TB_MOVIE_INTRODUCE_FILM_TIME = "film_time";
	public static final String TB_MOVIE_INTRODUCE_FILM_COVER = "film_cover";
	public static final String TB_MOVIE_INTRODUCE_FILM_TYPE = "film_type";
	public static final String TB_MOVIE_INTRODUCE_FILM_REGION = "film_region";
	public static final String TB_MOVIE_INTRODUCE_FILM_STATE = "film_state";

	/**
	 * film_id VARCHAR(36) is the key, so one row per film. film_time is declared VARCHAR(100)
	 * here, whereas film_rank declares a column of the same name as TIMESTAMP.
	 */
	public static String SQL_CREATE_TB_MOVIE_LIST_NAME = "CREATE TABLE IF NOT EXISTS "
			+ TB_MOVIE_LIST_NAME
			+ " (film_id VARCHAR(36) PRIMARY KEY ,film_name VARCHAR(100),film_actor"
			+ " VARCHAR(100),film_time VARCHAR(100),film_cover VARCHAR(100),film_type"
			+ " VARCHAR(100))";

	/**
	 * Table for the user's own post list; its statement is SQL_CREATE_TB_WHOMEPAGE.
	 */
	public static final String TB_WHOMEPAGE_NAME = "whomepage";

	public static final String TB_WHOMEPAGE_ACTION_ID = "action_id";
	public static final String TB_WHOMEPAGE_FILM_NAME = "film_name";
	public static final String TB_WHOMEPAGE_FILM_COVER = "film_cover";
	public static final String TB_WHOMEPAGE_COMMENT = "comment";
	public static final String TB_WHOMEPAGE_TIME = "time";
	public static final String TB_WHOMEPAGE_CMT_IMGID = "cmt_imgid";
	/**
	 * The lowercase suffix is part of the field name as it stands; the value is still "film_id".
	 * The whomepage statement hard-codes all seven of these names, with action_id as the primary
	 * key.
	 */
	public static final String TB_WHOMEPAGE_FILM_id = "film_id";
	// 如下为看后感列表中的字段
	public static String SQL_CREATE_TB_WHOMEPAGE = "CREATE TABLE IF NOT EXISTS "
			+ TB_WHOMEPAGE_NAME
			+ " (action_id VARCHAR(36) PRIMARY KEY ,film_id VARCHAR(100),film_name"
			+ " VARCHAR(36) ,comment VARCHAR(100),film_cover VARCHAR(100),cmt_imgid"
			+ " VARCHAR(100),time TIMESTAMP)";

	/**
	 * Name of the friend feed table. Its columns are named by the TB_WFRIEND_Feeds_* constants
	 * below.
	 */
	public static final String TB_WFRIEND_Feeds_NAME = "WFriend_Feeds";
	/**
	 * Table holding one film_bigimg per film, keyed by film_id.
	 */
	public static final String TB_WFILM_COMMENT_Info_NAME = "WFilm_Comment_Info";
	// 如下为评论列表中的字段
	public static final String TB_FILM_WFILM_COMMENT_Info_FILM_BIGIMG = "film_bigimg";
	/**
	 * Alias of TB_MOVIE_LIST_FILM_ID, so both resolve to "film_id".
	 */
	public static final String TB_FILM_WFILM_COMMENT_FILM_ID = TB_MOVIE_LIST_FILM_ID;
	/**
	 * Built from constants, this yields "CREATE TABLE IF NOT EXISTS WFilm_Comment_Info (film_id
	 * VARCHAR(36) PRIMARY KEY ,film_bigimg VARCHAR(100))".
	 */
	public static String SQL_CREATE_TB_TB_WFILM_COMMENT_Info_NAME = "CREATE TABLE IF NOT EXISTS "
			+ TB_WFILM_COMMENT_Info_NAME
			+ " ("
			+ TB_FILM_WFILM_COMMENT_FILM_ID
			+ " VARCHAR(36) PRIMARY KEY ,"
			+ TB_FILM_WFILM_COMMENT_Info_FILM_BIGIMG + " VARCHAR(100))";
	/**
	 * This comment list table has no column constants of its own. Its statement creates the same
	 * ten column names as WFriend_Feeds, so the TB_WFRIEND_Feeds_* constants name its columns too.
	 */
	public static final String TB_WFILM_COMMENT_NAME = "WFilm_Comment_List";
	/**
	 * Column names shared by WFriend_Feeds and WFilm_Comment_List; both statements write them as
	 * literals.
	 */
	public static final String TB_WFRIEND_Feeds_ACTIONID = "action_id";
	public static final String TB_WFRIEND_Feeds_FILM_ID = "film_id";
	public static final String TB_WFRIEND_Feeds_FILM__NAME = "film_name";

	public static final String TB_WFRIEND_Feeds_FILM_COVER = "film_cover";

	public static final String TB_WFRIEND_Feeds_CMT_IMGID = "cmt_imgid";

	public static final String TB_WFRIEND_Feeds_TIME = "time";
	public static final String TB_WFRIEND_Feeds_COMMENT = "comment";

	/**
	 * The value is "nick_name", while reply and heat_photo_content use "nickname". Code that reads
	 * several of these tables must use the constant that belongs to each table.
	 */
	public static final String TB_WFRIEND_Feeds_NICKNAME = "nick_name";
	public static final String TB_WFRIEND_Feeds_REMARK = "remark";
	public static final String TB_WFRIEND_Feeds_HEADIMGURL = "headimgurl";
	/**
	 * Ten hard-coded columns with action_id as the primary key. film_name is VARCHAR(36) while
	 * film_id is VARCHAR(100).
	 */
	public static String SQL_CREATE_TB_WFRIEND_Feeds = "CREATE TABLE IF NOT EXISTS "
			+ TB_WFRIEND_Feeds_NAME
			+ " (action_id VARCHAR(36) PRIMARY KEY ,film_id VARCHAR(100),film_name"
			+ " VARCHAR(36) ,nick_name VARCHAR(36),remark VARCHAR(100),film_cover"
			+ " VARCHAR(100),headimgurl VARCHAR(100),comment VARCHAR(100),cmt_imgid"
			+ " VARCHAR(100),time TIMESTAMP)";
	/**
	 * Same column set as WFriend_Feeds but in a different order, with cmt_imgid moved second and
	 * declared VARCHAR(36) instead of VARCHAR(100). Column positions therefore differ between the
	 * two tables.
	 */
	public static String SQL_CREATE_TB_WFILM_COMMENT = "CREATE TABLE IF NOT EXISTS "
			+ TB_WFILM_COMMENT_NAME
			+ " (action_id VARCHAR(36) PRIMARY KEY ,cmt_imgid VARCHAR(36),film_id"
			+ " VARCHAR(100),film_name VARCHAR(36) ,nick_name VARCHAR(36),remark"
			+ " VARCHAR(100),film_cover VARCHAR(100),headimgurl VARCHAR(100),comment"
			+ " VARCHAR(100),time TIMESTAMP)";

	/** --------------------剧照库相关表 结束------------------------- **/

	// ----------------- 新评论--------------------------------------
	public static final String TB_TABLE_NAME_STILL_PHOTO_CACHE = "stillphoto";// 表名
	/**
	 * Name of a photo cache table whose statement is SQL_CREATE_TB_HEAT_PHOTO_CACHE.
	 */
	public static final String TB_TABLE_NAME_HEAT_PHOTO_CACHE = "heatphoto";//表名
	/**
	 * Name of the table keyed by content_id, created by SQL_CREATE_TB_HEAT_PHOTO_CONTENT_CACHE.
	 */
	public static final String TB_TABLE_NAME_HEAT_PHOTO_CONTENT = "heat_photo_content";//表名
	/**
	 * "photo_id" is the primary key of stillphoto, heatphoto and phto_upload, so each of those
	 * tables holds at most one row per photo id.
	 */
	public static final  String TB_STILL_PHOTO_CACHE_PHOTO_ID="photo_id";//剧照 ID
	public static final String TB_STILL_PHOTO_CACHE_COMMENTID="comment_id";//评论ID
	public static final String TB_STILL_PHOTO_CACHE_COMMENT="comment";//评论
	public static final String TB_STILL_PHOTO_CACHE_HEADIMG="headimg";//用户头像
	public static final String TB_STILL_PHOTO_CACHE_SMALLPHOTOURL="small_photo_url";//缩略图地址
 	public static final String TB_STILL_PHOTO_CACHE_PHOTOURL="photo_url";//原图地址
   	public static final String TB_STILL_PHOTO_CACHE_FILMNAME="film_name";//电影名
   	/**
   	 * Alias of TB_MOVIE_LIST_FILM_ID; the value is "film_id".
   	 */
   	public static final String TB_STILL_PHOTO_CACHE_FILM_ID = TB_MOVIE_LIST_FILM_ID;//电影ID
	public static final String TB_STILL_PHOTO_CACHE_AUTHOR ="author";//作者
	public static final String TB_STILL_PHOTO_CACHE_NICKNAME ="nickname";//昵称
	public static final String TB_STILL_PHOTO_CACHE_REMARK ="remark";//备注
	/**
	 * Stored as INTEGER on every photo row, so each row of a film repeats that film's photo count.
	 */
	public static final String TB_STILL_PHOTO_CACHE_PHOTO_TOTAL_COUNT = "total_count";//  剧照的总张数
	public static final String TB_STILL_PHOTO_CACHE_SURPORT_CNT = "surport_cnt";// 点赞数量
	public static final String TB_STILL_PHOTO_CACHE_SEQNO ="seqno";//相片序号
	/**
	 * Primary key column of heat_photo_content.
	 */
	public static final String TB_TABLE_NAME_HEAT_PHOTO_CONTENT_ID = "content_id";//内容ID

 	/**
 	 * The trailing // comments lie outside the string literals and do not enter the SQL. The
 	 * result is "CREATE TABLE IF NOT EXISTS stillphoto ( photo_id VARCHAR(100) PRIMARY KEY
 	 * ,small_photo_url VARCHAR(100) ,film_id VARCHAR(100) ,total_count INTEGER ,photo_url
 	 * VARCHAR(100) )".
 	 */
 	public static final String SQL_CREATE_TB_STILL_PHOTO_CACHE="CREATE TABLE IF NOT EXISTS "+TB_TABLE_NAME_STILL_PHOTO_CACHE+ " ( "+                     	//表名
			TB_STILL_PHOTO_CACHE_PHOTO_ID+" VARCHAR(100) PRIMARY KEY ," +									//剧照 ID
			TB_STILL_PHOTO_CACHE_SMALLPHOTOURL+" VARCHAR(100) ," +									//缩略图地址
			TB_STILL_PHOTO_CACHE_FILM_ID+" VARCHAR(100) ,"+											 		//电影ID
			TB_STILL_PHOTO_CACHE_PHOTO_TOTAL_COUNT+" INTEGER ,"+													//剧照的总张数
			TB_STILL_PHOTO_CACHE_PHOTOURL+" VARCHAR(100) "+                                   							//原图地址
			")";

	/**
	 * Same five columns as stillphoto, plus comment_id as the second column.
	 */
	public static final String SQL_CREATE_TB_HEAT_PHOTO_CACHE = "CREATE TABLE IF NOT EXISTS "+TB_TABLE_NAME_HEAT_PHOTO_CACHE+ " ( "+                     				//表名
			TB_STILL_PHOTO_CACHE_PHOTO_ID+" VARCHAR(100) PRIMARY KEY ," +									//剧照 ID
			TB_STILL_PHOTO_CACHE_COMMENTID+" VARCHAR(100) ," +										//评论ID
			TB_STILL_PHOTO_CACHE_SMALLPHOTOURL+" VARCHAR(100) ," +									//缩略图地址
			TB_STILL_PHOTO_CACHE_FILM_ID+" VARCHAR(100) ,"+												//电影ID
			TB_STILL_PHOTO_CACHE_PHOTO_TOTAL_COUNT+" INTEGER ,"+													//剧照的总张数
			TB_STILL_PHOTO_CACHE_PHOTOURL+" VARCHAR(100) "+                                   							//原图地址
			")";
	/**
	 * Seven columns with content_id as the key. It shares the comment_id and film_id column names
	 * with heatphoto, and surport_cnt is the only INTEGER column.
	 */
	public static final String SQL_CREATE_TB_HEAT_PHOTO_CONTENT_CACHE="CREATE TABLE IF NOT EXISTS "+TB_TABLE_NAME_HEAT_PHOTO_CONTENT+ " ( "+                  		//表名
			TB_TABLE_NAME_HEAT_PHOTO_CONTENT_ID+" VARCHAR(100) PRIMARY KEY ," +		      						//内容ID
			TB_STILL_PHOTO_CACHE_COMMENTID+" VARCHAR(100) ," +										//评论ID
			TB_STILL_PHOTO_CACHE_SURPORT_CNT+" INTEGER ,"+												//点赞数量
			TB_STILL_PHOTO_CACHE_COMMENT+" VARCHAR(100) ,"+													//评论
			TB_STILL_PHOTO_CACHE_HEADIMG+" VARCHAR(100) ,"+												//用户头像
			TB_STILL_PHOTO_CACHE_FILM_ID+" VARCHAR(100) ,"+												//电影ID
			TB_STILL_PHOTO_CACHE_NICKNAME+" VARCHAR(100) "+                                   								//昵称
			")";

	//---------------------------------------------------------------------------
	// 电影名称
	public static final String TB_FILM_NAME = "film_name";

	// 电影ID
	public static final String TB_FILM_ID = "film_id";

	// 电影图片URL地址
	public static final String TB_FILM_IMAGE_URL = "film_img_url";

	/** 电影添加到精选电影中每部影片的播放时间。 */
	public static final String TB_FILM_TIME = "film_time";

	/** 电影的状态。 */
	public static final String TB_FILM_STATE = "film_state";

	/** 电影的评分 */
	public static final String TB_FILM_SCORE = "film_score";

	/* 电影的评论数量 */
	public static final String TB_FILM_COMMENT_NUM = "film_comment_num";

	/** 电影的好友评论数量 */
	public static final String TB_FILM_FRIEND_COMMENT_NUM = "film_friend_comment_num";

	/**
	 * post comment模块
	 */
	public static final String TB_POST_COMMENT_PHOTO_UPLOAD = "phto_upload";

	/**
	 * Table of comments to be posted, keyed by post_comment_id.
	 */
	public static final String TB_POST_COMMENT_NAME = "post_comment";
	public static final String TB_POST_COMMENT_FILM_POST_COMMENT_ID = "post_comment_id";
	/**
	 * "identification" is the one non-key column declared in both post_comment and phto_upload.
	 */
	public static final String TB_POST_COMMENT_FILM_IDENTIFICATION = "identification";
	public static final String TB_POST_COMMENT_FILM_ID = "film_id";
	public static final String TB_POST_COMMENT_FILM_NAME = "film_name";
	public static final String TB_POST_COMMENT_FILM_CONTENT = "content";
	public static final String TB_POST_COMMENT_FILM_SCORE = "film_score";
	/**
	 * Declared INTEGER in post_comment; nothing in this class gives it a default value.
	 */
	public static final String TB_POST_COMMENT_FAIL_COUNT = "fail_count";
	public static final String TB_POST_COMMENT_FILM_MUSIC_ID = "music_id";
	public static final String TB_POST_COMMENT_FILM_TYPE = "type";
	/**
	 * This constant and the three after it name columns of phto_upload, not post_comment.
	 */
	public static final String TB_POST_COMMENT_PHOTO_SEQNO = "seqno";
	public static final String TB_POST_COMMENT_PHOTO_STATE = "state";
	public static final String TB_POST_COMMENT_SHARE_PICTURE = "share_picture";
	public static final String TB_POST_COMMENT_PHOTO_URL = "photo_url";

	/**
	 * Keyed by photo_id, borrowed from the still photo constants. share_picture, state and seqno
	 * are INTEGER, and photo_url allows up to VARCHAR(256).
	 */
	public static final String SQL_CREATE_TB_PHOTO_UPLOAD = "CREATE TABLE IF NOT EXISTS "
			+ TB_POST_COMMENT_PHOTO_UPLOAD
			+ " ("
			+ TB_STILL_PHOTO_CACHE_PHOTO_ID
			+ " VARCHAR(100) PRIMARY KEY ,"
			+ TB_POST_COMMENT_FILM_IDENTIFICATION
			+ " VARCHAR(100),"
			+ TB_POST_COMMENT_PHOTO_URL
			+ " VARCHAR(256),"
			+ TB_POST_COMMENT_SHARE_PICTURE
			+ " INTEGER,"
			+ TB_POST_COMMENT_PHOTO_STATE
			+ " INTEGER,"
			+ TB_POST_COMMENT_PHOTO_SEQNO
			+ " INTEGER "
			+ ")";

	/**
	 * The blank lines inside the concatenation add nothing to the string, which ends "fail_count
	 * INTEGER,type INTEGER )". content is declared VARCHAR(10000), far wider than any other text
	 * column in this class.
	 */
	public static final String SQL_CREATE_TB_POST_COMMENT = "CREATE TABLE IF NOT EXISTS "
			+ TB_POST_COMMENT_NAME
			+ " ("
			+ TB_POST_COMMENT_FILM_POST_COMMENT_ID
			+ " VARCHAR(100) PRIMARY KEY ,"
			+ TB_POST_COMMENT_FILM_IDENTIFICATION
			+ " VARCHAR(100),"
			+ TB_POST_COMMENT_FILM_ID
			+ " VARCHAR(100),"
			+ TB_POST_COMMENT_FILM_NAME
			+ " VARCHAR(100),"
			+ TB_POST_COMMENT_FILM_CONTENT
			+ " VARCHAR(10000),"
			+ TB_POST_COMMENT_FILM_SCORE
			+ " INTEGER,"
			+ TB_POST_COMMENT_FILM_MUSIC_ID
		    + " VARCHAR(100),"		            

			+ TB_POST_COMMENT_FAIL_COUNT				
			+ " INTEGER,"
			+TB_POST_COMMENT_FILM_TYPE
			+ " INTEGER "

			+ ")";

	/** 电影详细介绍的表名 */
	public static final String TB_FILM_DETAIL_INTRO_NAME = "film_detail_intro";

	/** 电影的ID */
	public static final String TB_FILM_DETAIL_INTRO_FILM_ID = "film_id";

	/** 电影的时间 */
	public static final String TB_FILM_DETAIL_INTRO_FILM_TIME = "film_time";

	/** 电影名字 */
	public static final String TB_FILM_DETAIL_INTRO_FILM_NAME = "film_name";

	/** 电影类型 */
	public static final String TB_FILM_DETAIL_INTRO_FILM_TYPE = "film_type";

	/** 电影语言 */
	public static final String TB_FILM_DETAIL_INTRO_FILM_LANGUAGE = "film_language";

	/** 电影的地区 */
	public static final String TB_FILM_DETAIL_INTRO_FILM_REGION = "film_region";

	/** 电影的描述 */
	public static final String TB_FILM_DETAIL_INTRO_FILM_DESC = "film_desc";

	/** 电影的潜票状态 */
	public static final String TB_FILM_DETAIL_INTRO_FILM_STATE = "film_state";

	/** 电影演员的数量 */
	public static final String TB_FILM_DETAIL_INTRO_ACTORS_NUM = "actors_num";

	/** 电影预告片的数量 */
	public static final String TB_FILM_DETAIL_INTRO_VIDEO_NUMBER = "video_num";

	/**
	 * The last column of the film_detail_intro statement, declared INTEGER like actors_num and
	 * video_num before it.
	 */
	public static final String TB_FILM_DETAIL_INTRO_FILM_LONG = "film_long";

	/** ----------------------------电影预告片的表---------------------------- **/
	public static final String TB_FILM_PREVUE_NAME = "film_prevue";

	/** 电影的视频地址 */
	public static final String TB_FILM_PREVUE_FILM_VIDEO = "video_url";

	/** 电影的ID */
	public static final String TB_FILM_PREVUE_FILM_ID = "film_id";

	/** 电影预告片的封面 */
	public static final String TB_FILM_PREVUE_FILM_COVER = "film_cover";

	/** ----------------------------电影演员的表---------------------------- **/
	public static final String TB_FILM_ACTORS_NAME = "film_actors";

	/** 电影的ID */
	public static final String TB_FILM_ACTORS_FILM_ID = "film_id";

	/** 电影演员头像URL */
	public static final String TB_FILM_ACTORS_HEAD_IMAGEURL = "headimgurl";

	/** 电影演员的姓名 */
	public static final String TB_FILM_ACTORS_ACTOR_NAME = "actor_name";

	/** 角色的类型 */
	public static final String TB_FILM_ACTORS_TYPE = "type";

	/** ----------------------------电影详细介绍的表---------------------------- **/
	/** 建电影详细介绍表 */
	public static String SQL_CREATE_TB_FILM_DETAIL_INTRO = "CREATE TABLE IF NOT EXISTS "
			+ TB_FILM_DETAIL_INTRO_NAME
			+ " ("
			+ TB_FILM_DETAIL_INTRO_FILM_ID
			+ " VARCHAR(100) PRIMARY KEY ,"
			+ TB_FILM_DETAIL_INTRO_FILM_TIME
			+ " VARCHAR(36),"
			+ TB_FILM_DETAIL_INTRO_FILM_NAME
			+ " VARCHAR(36) ,"
			+ TB_FILM_DETAIL_INTRO_FILM_TYPE
			+ " VARCHAR(36),"
			+ TB_FILM_DETAIL_INTRO_FILM_LANGUAGE
			+ " VARCHAR(36),"
			+ TB_FILM_DETAIL_INTRO_FILM_REGION
			+ " VARCHAR(100),"
			+ TB_FILM_DETAIL_INTRO_FILM_DESC
			+ " VARCHAR(1000) ,"
			+ TB_FILM_DETAIL_INTRO_FILM_STATE
			+ " INTEGER,"
			+ TB_FILM_DETAIL_INTRO_ACTORS_NUM
			+ " INTEGER,"
			+ TB_FILM_DETAIL_INTRO_VIDEO_NUMBER
			+ " INTEGER,"
			+ TB_FILM_DETAIL_INTRO_FILM_LONG + " INTEGER " + ")";

	/** ----------------------------电影预告片的表---------------------------- **/
	/** 建电影预告片表 */
	public static String SQL_CREATE_TB_PREVUE = "CREATE TABLE IF NOT EXISTS "
			+ TB_FILM_PREVUE_NAME
			+ " ("
			+ TB_FILM_PREVUE_FILM_VIDEO
			+ " VARCHAR(100) PRIMARY KEY ,"
			+ TB_FILM_PREVUE_FILM_COVER
			+ " VARCHAR(100),"
			+ TB_FILM_PREVUE_FILM_ID + " VARCHAR(100) " + ")";

	/** ----------------------------电影演员的表---------------------------- **/
	/** 建电影演员的表。 */
	public static String SQL_CREATE_TB_ACTORS = "CREATE TABLE IF NOT EXISTS "
			+ TB_FILM_ACTORS_NAME
			+ " ("
			+ TB_FILM_ACTORS_HEAD_IMAGEURL
			+ " VARCHAR(100) PRIMARY KEY ,"
			+ TB_FILM_ACTORS_FILM_ID
			+ " VARCHAR(100),"
			+ TB_FILM_ACTORS_ACTOR_NAME
			+ " VARCHAR(100),"
			+ TB_FILM_ACTORS_TYPE
			+ " INTEGER "
			+ ")";

	/** -------------------选片相关表 开始--------------------------- **/
	// 电影评论数量
	public static final String TB_COMMENTRELATION_NAME = "film_comment_relation";
	/**
	 * like_count and reply_count are declared VARCHAR(36) in film_comment_relation, while
	 * friends_rank declares columns of the same names as INTEGER.
	 */
	public static final String TB_COMMENTRELATION_LIKE_COUNT = "like_count";
	public static final String TB_COMMENTRELATION_REPLY_COUNT = "reply_count";
	public static final String TB_COMMENTRELATION_COMMENT_SCORE = "comment_score";
	public static final String TB_COMMENTRELATION_IS_LIKE = "is_like";
	public static final String TB_COMMENTRELATION_ACTION_ID = "action_id";
	/**
	 * Column names are literals matching the TB_COMMENTRELATION_* values; action_id is the primary
	 * key and is_like is the only INTEGER column.
	 */
	public static String SQL_TB_COMMENTRELATION_NAME = "CREATE TABLE IF NOT EXISTS "
			+ TB_COMMENTRELATION_NAME
			+ " (action_id VARCHAR(36) PRIMARY KEY ,like_count VARCHAR(36),reply_count VARCHAR(36),comment_score VARCHAR(20),is_like INTEGER "
			+ ")";

	// 电影榜单表
	public static final String TB_MOVIE_RANK_NAME = "film_rank";
	/**
	 * Only the table name has a constant here. The hard-coded columns are the eight names also
	 * held by TB_MOVIE_INTRODUCE_*, with film_time declared TIMESTAMP.
	 */
	public static String SQL_TB_RANK_NAME = "CREATE TABLE IF NOT EXISTS "
			+ TB_MOVIE_RANK_NAME
			+ " (film_id VARCHAR(100) PRIMARY KEY ,film_name VARCHAR(100),film_cover VARCHAR(36),film_state INTEGER,film_actor VARCHAR(36),film_type VARCHAR(36),film_region VARCHAR(20),film_time TIMESTAMP"
			+ ")";
	/**
	 * Friends list table, keyed by action_id.
	 */
	public static final String TB_MY_FRIENDS_NAME = "my_friends";
	public static final String TB_MY_FRIENDS_ACTION_ID = "action_id";
	public static final String TB_MY_FRIENDS_FRIEND_NICKNAME = "friend_nickname";
	public static final String TB_MY_FRIENDS_HEAD_IMAGE_URL = "head_image_url";
	public static final String TB_MY_FRIENDS_REMARK = "remark";
	/**
	 * Two extra text columns stored beside the nickname, each up to VARCHAR(100).
	 */
	public static final String TB_MY_FRIENDS_PINGYIN = "pingyin";
	public static final String TB_MY_FRIENDS_FIRST_PINGYIN = "first_pingyin";

	/**
	 * Built entirely from the TB_MY_FRIENDS_* constants, so renaming one of those constants also
	 * renames the column this statement creates.
	 */
	public static final String SQL_CREATE_TB_MYFRIENDS = "CREATE TABLE IF NOT EXISTS "
			+ TB_MY_FRIENDS_NAME
			+ " ("
			+ TB_MY_FRIENDS_ACTION_ID
			+ " VARCHAR(36) PRIMARY KEY ,"
			+ TB_MY_FRIENDS_FRIEND_NICKNAME
			+ " VARCHAR(100),"
			+ TB_MY_FRIENDS_HEAD_IMAGE_URL
			+ " VARCHAR(100) ,"
			+ TB_MY_FRIENDS_REMARK
			+ " VARCHAR(100),"
			+ TB_MY_FRIENDS_PINGYIN
			+ " VARCHAR(100),"
			+ TB_MY_FRIENDS_FIRST_PINGYIN
			+ " VARCHAR(100) "
			+ ")";
	/**
	 * Per-film relation table keyed by film_id.
	 */
	public static final String TB_FILM_RELATION_NAME = "film_relation";
	public static final String TB_FILM_RELATION_AVG_SCORE = "avg_score";
	public static final String TB_FILM_RELATION_FRIEND_SCORE = "friend_score";
	/**
	 * The field name is used as it stands; its value is "film_name".
	 */
	public static final String TB_FILM_RELATION_FILE_NAME = "film_name";
	public static final String TB_FILM_RELATION_FILM_COVER = "film_cover";
	public static final String TB_FILM_RELATION_FILM_BIGIMG = "film_bigimg";
	public static final String TB_FILM_RELATION_FILM_ID = "film_id";
	public static final String TB_FILM_RELATION_MY_SCORE = "my_score";
	public static final String TB_FILM_RELATION_IS_COMMENT = "is_comment";
	/**
	 * avg_score, friend_score and my_score are stored as VARCHAR, not numbers, and is_comment is
	 * the only INTEGER column.
	 */
	public static String SQL_TB_FILM_RELATION_NAME = "CREATE TABLE IF NOT EXISTS "
			+ TB_FILM_RELATION_NAME
			+ " (film_id VARCHAR(100) PRIMARY KEY ,film_name VARCHAR(36),avg_score VARCHAR(36),friend_score VARCHAR(20),film_cover VARCHAR(36),film_bigimg VARCHAR(36),is_comment INTEGER,my_score VARCHAR(36) "
			+ ")";
	/**
	 * Ranking table keyed by action_id, with rank_type stored as INTEGER.
	 */
	public static final String TB_FRIENDS_RANK_NAME = "friends_rank";
	public static final String TB_FRIENDS_RANK_TYPE = "rank_type";
	public static final String TB_FRIENDS_RANK_ACTION_ID = "action_id";
	public static final String TB_FRIENDS_RANK_LIKE_COUNT = "like_count";
	public static final String TB_FRIENDS_RANK_REPLY_COUNT = "reply_count";
	public static final String TB_FRIENDS_RANK_FRIEND_NICKNAME = "friend_nickname";
	public static final String TB_FRIENDS_RANK_REMARK = "remark";
	/**
	 * The field name is spelled as shown; its value "head_image_url" is the same column name used
	 * by my_friends.
	 */
	public static final String TB_FRINDS_RANK_HEAD_IMAGE_URL = "head_image_url";
	/**
	 * Hard-coded columns matching the TB_FRIENDS_RANK_* values; like_count and reply_count are
	 * INTEGER here.
	 */
	public static String SQL_CREATE_TB_FRINDS_RANK = "CREATE TABLE IF NOT EXISTS "
			+ TB_FRIENDS_RANK_NAME
			+ " (action_id VARCHAR(36) PRIMARY KEY ,rank_type INTEGER,like_count INTEGER ,reply_count INTEGER,friend_nickname VARCHAR(100),remark VARCHAR(100),head_image_url VARCHAR(100) "
			+ ")";

	/**
	 * Built from the generic TB_FILM_* constants, so its columns share names with hot_film_list.
	 */
	public static final String TB_TABLE_NAME_CHOICE_FILM_LIST = "choice_film_list";

	/** 选片模块时间 数据库 建表 Start */
	public static final String SQL_CREATE_TB_CHOICE_FILM_LIST = "CREATE TABLE IF NOT EXISTS "
			+ TB_TABLE_NAME_CHOICE_FILM_LIST
			+ " ("
			+ TB_FILM_ID
			+ " VARCHAR(256) PRIMARY KEY ,"
			+ TB_FILM_NAME
			+ " VARCHAR(256),"
			+ TB_FILM_TIME
			+ " VARCHAR(256),"
			+ TB_FILM_STATE
			+ " INTEGER,"
			+ TB_FILM_IMAGE_URL
			+ " VARCHAR(256)"
			+ ")";
	/**
	 * Same four columns as choice_film_list plus the film_img_url column.
	 */
	public static final String TB_TABLE_NAME_HOT_FILM_LIST = "hot_film_list";
	/**
	 * Adds three INTEGER columns for score, comment count and friend comment count to the choice
	 * list layout, with film_id as the key.
	 */
	public static final String SQL_CREATE_TB_HOT_FILM_LIST = "CREATE TABLE IF NOT EXISTS "
			+ TB_TABLE_NAME_HOT_FILM_LIST
			+ " ("
			+ TB_FILM_ID
			+ " VARCHAR(256) PRIMARY KEY ,"
			+ TB_FILM_NAME
			+ " VARCHAR(256),"
			+ TB_FILM_TIME
			+ " VARCHAR(256),"
			+ TB_FILM_STATE
			+ " INTEGER,"
			+ TB_FILM_SCORE
			+ " INTEGER,"
			+ TB_FILM_COMMENT_NUM
			+ " INTEGER,"
			+ TB_FILM_FRIEND_COMMENT_NUM
			+ " INTEGER,"
			+ TB_FILM_IMAGE_URL
			+ " VARCHAR(256)"
			+ ")";
	/**
	 * Search history table; one row records a film and when it was searched.
	 */
	public static final String TB_TABLE_NAME_HISTORY_SEARCH_FILM = "search_film_history";
	public static final String TB_HISTORY_SEARCH_FILM_FIELD_FILM_ID = "film_id";
	public static final String TB_HISTORY_SEARCH_FILM_FIELD_FILM_NAME = "film_name";
	public static final String TB_HISTORY_SEARCH_FILM_FIELD_SEARCH_TIME = "search_time";
	/**
	 * film_id is the primary key, so the table keeps at most one row per film, and a plain insert
	 * for a film already present conflicts. search_time is INTEGER.
	 */
	public static final String SQL_CREATE_TB_HISTORY_SEARCH_FILM = "CREATE TABLE IF NOT EXISTS "
			+ TB_TABLE_NAME_HISTORY_SEARCH_FILM
			+ " ("
			+ TB_HISTORY_SEARCH_FILM_FIELD_FILM_ID
			+ " VARCHAR(256) PRIMARY KEY ,"
			+ TB_HISTORY_SEARCH_FILM_FIELD_SEARCH_TIME
			+ " INTEGER,"
			+ TB_HISTORY_SEARCH_FILM_FIELD_FILM_NAME + " VARCHAR(256)" + ")";
	/** 选片模块时间 数据库 建表 END */

	/** 互动消息表 Start */
	public static final String TB_TABLE_NAME_INTERACTION_MESSAGE = "interaction_message";

	/**
	 * Column names for interaction_message. They follow this list rather than the statement's
	 * column order, which puts read_state after nick_name.
	 */
	public static final String TB_INTERACTION_MESSAGE_FIELD_MSG_ID = "msg_id";
	public static final String TB_INTERACTION_MESSAGE_FILED_READ_STATE = "read_state";
	public static final String TB_INTERACTION_MESSAGE_FIELD_COMMENT_ID = "comment_id";
	public static final String TB_INTERACTION_MESSAGE_FIELD_CONTENT = "content";
	public static final String TB_INTERACTION_MESSAGE_FIELD_CTIME = "ctime";
	public static final String TB_INTERACTION_MESSAGE_FIELD_FILM_COVER = "film_cover";
	public static final String TB_INTERACTION_MESSAGE_FIELD_FILM_ID = "film_id";
	public static final String TB_INTERACTION_MESSAGE_FIELD_FILM_NAME = "film_name";
	public static final String TB_INTERACTION_MESSAGE_FIELD_HEADIMG_URL = "headimg_url";
	public static final String TB_INTERACTION_MESSAGE_FIELD_MSG_TYPE = "msg_type";
	public static final String TB_INTERACTION_MESSAGE_FIELD_NICK_NAME = "nick_name";
	
	/**
	 * sys_type, remark, user_type and source are not among the columns the statement below
	 * creates, so a query naming them against this table reports an unknown column.
	 */
	public static final String TB_INTERACTION_MESSAGE_FIELD_SYS_TYPE = "sys_type";
	public static final String TB_INTERACTION_MESSAGE_FIELD_USER_ID = "user_id";
	public static final String TB_INTERACTION_MESSAGE_FIELD_REMARK = "remark";
	public static final String TB_INTERACTION_MESSAGE_FIELD_USER_TYPE = "user_type";
	public static final String TB_INTERACTION_MESSAGE_FIELD_SOURCE = "source";
	
	/**
	 * The key is a surrogate id with autoincrement, and msg_id carries no unique constraint, so
	 * the same message can be stored in more than one row. The statement ends with user_id as its
	 * twelfth named column.
	 */
	public static final String SQL_CREATE_TB_INTERACTION_MESSAGE = "CREATE TABLE IF NOT EXISTS "
			+ TB_TABLE_NAME_INTERACTION_MESSAGE
			+ " (id integer primary key autoincrement,"
			+ TB_INTERACTION_MESSAGE_FIELD_MSG_ID
			+ " VARCHAR(256) ,"
			+ TB_INTERACTION_MESSAGE_FIELD_COMMENT_ID
			+ " VARCHAR(256),"
			+ TB_INTERACTION_MESSAGE_FIELD_CONTENT
			+ " VARCHAR(1000),"
			+ TB_INTERACTION_MESSAGE_FIELD_CTIME
			+ " VARCHAR(50),"
			+ TB_INTERACTION_MESSAGE_FIELD_FILM_COVER
			+ " VARCHAR(512),"
			+ TB_INTERACTION_MESSAGE_FIELD_FILM_ID
			+ " VARCHAR(256),"
			+ TB_INTERACTION_MESSAGE_FIELD_FILM_NAME
			+ " VARCHAR(128),"
			+ TB_INTERACTION_MESSAGE_FIELD_HEADIMG_URL
			+ " VARCHAR(512),"
			+ TB_INTERACTION_MESSAGE_FIELD_MSG_TYPE
			+ " INTEGER,"
			+ TB_INTERACTION_MESSAGE_FIELD_NICK_NAME
			+ " VARCHAR(256),"
			+ TB_INTERACTION_MESSAGE_FILED_READ_STATE
			+ " INTEGER,"
			+ TB_INTERACTION_MESSAGE_FIELD_USER_ID
			+" VARCHAR(256)"
		
			+ ")";

	/** 互动消息表 End */
}
