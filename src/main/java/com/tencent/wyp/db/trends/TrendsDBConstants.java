/*
 * Holds the table names, column names and CREATE TABLE statements for a local database of trends
 * and their related data: music, photos, replies, surports, comment and film counters, and trend
 * counts. Each section builds its statement by concatenating a table name with a column list, so
 * executing that string creates a table whose columns match the name constants. Every statement
 * uses IF NOT EXISTS, so running them again does nothing to tables already present. The six trend
 * tables share one column layout, so a trend row fits any of them, and hide_trends adds one column
 * to it. The class has only static strings, and the statements must run before any query that uses
 * these names.
 */
package com.tencent.wyp.db.trends;

/**
 * 网友云评的数据库常量
 *
 */
public class TrendsDBConstants {
	/**trends */
	//个人详细动态表
    public static final String TB_MY_TRENDS_NAME = "my_trends";//个人详细动态
    /**
     * hide_trends is built from HIDETRENDS_TB_BASE, so among the trend tables it alone has the
     * extra type column declared below.
     */
    public static final String TB_HIDE_TRENDS_NAME = "hide_trends";//隐藏的个人动态
    //主页动态动态表
    public static final String TB_MAIN_FRIEND_TRENDS_NAME = "main_friend_trends";//主页关注者动态
    public static final String TB_MAIN_ALL_TRENDS_NAME = "main_all_trends";//主页全部动态
    //影片详细动态表
    public static final String TB_FILM_ALL_TRENDS_NAME = "film_all_trends";//影片详细动态
    public static final String TB_FILM_FRIEND_TRENDS_NAME = "film_friend_trends";//影片详细关注者动态
    //trends表共用字段
    public static final String TB_TRENDS_COMMENT_ID = "comment_id";//动态的唯一ID
    public static final String TB_TRENDS_ACTION_ID = "action_id";//动态类型
    public static final String TB_TRENDS_USERID = "user_id";//动态创建者的userid
    public static final String TB_TRENDS_NICKNAME = "nick_name";//动态创建者的昵称（注意是昵称，不是备注）
    public static final String TB_TRENDS_REMARK = "remark";//动态创建者的备注
    public static final String TB_TRENDS_HEADIMGURL = "headimgurl";//动态创建者的头像链接
    public static final String TB_TRENDS_COMMENT = "comment";//动态内容
    public static final String TB_TRENDS_FILM_ID = "film_id";//动态拥有的影片ID
    public static final String TB_TRENDS_FILM_NAME = "film_name";//该影片的名称
    public static final String TB_TRENDS_FILM_SCORE = "film_score";//该影片的评分
    public static final String TB_TRENDS_MUSIC_ID = "music_id";//拥有的音乐ID
    public static final String TB_TRENDS_VIDEO_URL = "video_url";//动态拥有的视频链接
    public static final String TB_TRENDS_USER_TYPE = "user_type";//动态针对的人（0：自己 1：好友 2：好友的好友 3：陌生人）
    public static final String TB_TRENDS_OWNER_TYPE = "owner";//动态发布者（0：自己 1：好友 2：好友的好友 3：陌生人）
    //隐藏的个人动态
    public static final String TB_TRENDS_TYPE = "type";//不显示的类型(0:发现页，1：电影详情页)
    
	/**
	 * time is a TIMESTAMP column and the last column in both trend layouts.
	 */
	public static final String TB_TRENDS_TIME = "time";//动态生成时间
    //创建trends的表结构
    public static final String TRENDS_TB_BASE = " (comment_id VARCHAR(32) PRIMARY KEY ,action_id VARCHAR(64),nick_name VARCHAR(64) ,remark VARCHAR(64),headimgurl VARCHAR(128),comment VARCHAR(4096),film_id VARCHAR(21),film_name VARCHAR(128),film_score INTEGER,user_id VARCHAR(128),music_id VARCHAR(128),video_url VARCHAR(128),user_type INTEGER,owner INTEGER,time TIMESTAMP)";
    /**
     * Matches TRENDS_TB_BASE except that type INTEGER comes before time. Both layouts spell the
     * column names as literals rather than using the TB_TRENDS_* constants, so renaming a constant
     * changes no table and the literal has to be edited to match. The leading space lets the
     * layout be appended straight after a table name.
     */
    private static final String HIDETRENDS_TB_BASE = " (comment_id VARCHAR(32) PRIMARY KEY ,action_id VARCHAR(64),nick_name VARCHAR(64) ,remark VARCHAR(64),headimgurl VARCHAR(128),comment VARCHAR(4096),film_id VARCHAR(21),film_name VARCHAR(128),film_score INTEGER,user_id VARCHAR(128),music_id VARCHAR(128),video_url VARCHAR(128),user_type INTEGER,owner INTEGER,type INTEGER,time TIMESTAMP)";
    /**
     * Gives "CREATE TABLE IF NOT EXISTS main_friend_trends (comment_id VARCHAR(32) PRIMARY KEY
     * ,...". A table already created with an older layout keeps that layout, so columns added here
     * never reach it.
     */
    public static String SQL_CREATE_TB_MAIN_FRIEND_TRENDS = "CREATE TABLE IF NOT EXISTS " + TB_MAIN_FRIEND_TRENDS_NAME +  TRENDS_TB_BASE;
	public static String SQL_CREATE_TB_MAIN_ALL_TRENDS = "CREATE TABLE IF NOT EXISTS " + TB_MAIN_ALL_TRENDS_NAME +  TRENDS_TB_BASE;
	public static String SQL_CREATE_TB_MY_TRENDS = "CREATE TABLE IF NOT EXISTS " + TB_MY_TRENDS_NAME +  TRENDS_TB_BASE;
	public static String SQL_CREATE_TB_FILM_FRIEND_TRENDS = "CREATE TABLE IF NOT EXISTS " + TB_FILM_FRIEND_TRENDS_NAME +  TRENDS_TB_BASE;
	/**
	 * The only statement that uses the hide layout.
	 */
	public static String SQL_CREATE_TB_HIDE_TRENDS = "CREATE TABLE IF NOT EXISTS " + TB_HIDE_TRENDS_NAME +  HIDETRENDS_TB_BASE;
	public static String SQL_CREATE_TB_FILM_ALL_TRENDS = "CREATE TABLE IF NOT EXISTS " + TB_FILM_ALL_TRENDS_NAME +  TRENDS_TB_BASE;
	
	/*-------------------audio_trends------------------------------------*/
	public static final String TB_TRENDS_MUSIC_NAME = "trends_music";
	
	/**
	 * Uses the same column name, music_id, as the trend tables, so a trend's music_id can be
	 * looked up in this table.
	 */
	public static final String TB_TRENDS_MUSIC_MUSIC_ID = "music_id";
	public static final String TB_TRENDS_MUSIC_MUSIC_NAME = "music_name";
	public static final String TB_TRENDS_MUSIC_SINGER = "singer";
	/**
	 * Same string as TB_TRENDS_TYPE in hide_trends; the two sit in different tables, so a query
	 * joining both has to qualify the column.
	 */
	public static final String TB_TRENDS_MUSIC_TYPE = "type";
	public static final String TB_TRENDS_MUSIC_WRITER = "writer";
	public static final String TB_TRENDS_MUSIC_IMGURL = "imgurl";
	public static final String TB_TRENDS_MUSIC_FILM_ID = "film_id";
	public static final String TB_TRENDS_MUSIC_FILM_NAME = "film_name";
	public static final String TB_TRENDS_MUSIC_COMMENT_COUNT = "comment_count";
	public static final String TB_TRENDS_MUSIC_MUSIC_URL = "music_url";
	public static final String TB_TRENDS_MUSIC_MODIFY_TIME = "modifytime";
	
	/**
	 * Built from the constants above, so the names and the table stay in step. film_id is
	 * VARCHAR(64) here but VARCHAR(21) in the trend tables.
	 */
	public static final String SQL_CREATE_TB_TRENDS_MUSIC =
			"CREATE TABLE IF NOT EXISTS "+ TB_TRENDS_MUSIC_NAME+" ("+
			TB_TRENDS_MUSIC_MUSIC_ID +" VARCHAR(32) PRIMARY KEY ,"+
			TB_TRENDS_MUSIC_MUSIC_NAME +" VARCHAR(64),"+
			TB_TRENDS_MUSIC_SINGER+" VARCHAR(64),"+
			TB_TRENDS_MUSIC_TYPE+" INTEGER,"+
			TB_TRENDS_MUSIC_WRITER+" VARCHAR(64),"+
			TB_TRENDS_MUSIC_IMGURL+" VARCHAR(256),"+
			TB_TRENDS_MUSIC_FILM_ID +" VARCHAR(64),"+
			TB_TRENDS_MUSIC_FILM_NAME +" VARCHAR(128),"+
			TB_TRENDS_MUSIC_COMMENT_COUNT+" INTEGER,"+
			TB_TRENDS_MUSIC_MUSIC_URL+" VARCHAR(256),"+
			TB_TRENDS_MUSIC_MODIFY_TIME+" TIMESTAMP)";
	
	/*-------------------audio_trends------------------------------------*/
	
	/*-------------------photo table-------------------------------------*/
	public static final String TB_TRENDS_PHOTO_NAME = "trends_photo";
	/**
	 * The primary key is this VARCHAR(128) column, not comment_id, so one trend can have many
	 * photo rows.
	 */
	public static final String TB_TRENDS_PHOTO_COMMENT_ID = "trends_photo_id";
	public static final String TB_TRENDS_PHOTO_ID = "photo_id";
	/**
	 * Stored as INTEGER, so ordering by seqno is numeric.
	 */
	public static final String TB_TRENDS_SEQNO = "seqno";
	/**
	 * These three duplicate the values of TB_TRENDS_COMMENT_ID, TB_TRENDS_ACTION_ID and
	 * TB_TRENDS_FILM_ID, so either spelling names the same column.
	 */
	public static final String TB_TRENDS_COMMENTID = "comment_id";
	public static final String TB_TRENDS_ACTIONID = "action_id";
	public static final String TB_TRENDS_FILMID = "film_id";

	/**
	 * Column order is key, comment_id, action_id, film_id, photo_id, seqno, which differs from the
	 * order of the constants; code that reads by position must follow this statement.
	 */
	public static final String SQL_CREATE_TB_TRENDS_PHOTO = 
			   "CREATE TABLE IF NOT EXISTS "+TB_TRENDS_PHOTO_NAME+" ("+
			   TB_TRENDS_PHOTO_COMMENT_ID+" VARCHAR(128) PRIMARY KEY ,"+
			   TB_TRENDS_COMMENTID+" VARCHAR(32),"+
			   TB_TRENDS_ACTIONID+" VARCHAR(32),"+
               TB_TRENDS_FILMID+" VARCHAR(32),"+
               TB_TRENDS_PHOTO_ID+" VARCHAR(32),"+
               TB_TRENDS_SEQNO+" INTEGER)";
	/*-------------------photo table-------------------------------------*/
	
	/*-------------------reply table-------------------------------------*/
	public static final String TB_REPLY_NAME = "trends_reply";
	public static final String TB_TRENDS_REPLY_REPLY_ID = "reply_id";
	/**
	 * The statement below uses TB_TRENDS_ACTIONID for this column; both hold "action_id", so the
	 * table column still matches this name.
	 */
	public static final String TB_TRENDS_REPLY_ACTION_ID = "action_id";
	public static final String TB_TRENDS_REPLY_COMMENT_ID = "comment_id";
	public static final String TB_TRENDS_REPLY_SCENE = "scene";
	public static final String TB_TRENDS_REPLY_USER_ID = "user_id";
	public static final String TB_TRENDS_REPLY_NICKNAME = "nickname";
	public static final String TB_TRENDS_REPLY_HEADIMGURL = "headimgurl";
	public static final String TB_TRENDS_REPLY_OPREPLYID = "opreplyid";
	public static final String TB_TRENDS_REPLY_CONTENT = "content";
	public static final String TB_TRENDS_REPLY_FILMCOVER = "filmcover";
	public static final String TB_TRENDS_REPLY_OPREPLY_USER = "opreplyuser";
	public static final String TB_TRENDS_REPLY_OPREPLY_USERID = "opreplyuserid";
	public static final String TB_TRENDS_REPLY_TIME = "time";

	/**
	 * content is limited to VARCHAR(1024), while a trend's comment allows 4096; nickname is
	 * VARCHAR(256) here but nick_name is 64 in the trend tables.
	 */
	public static final String SQL_CREATE_TB_REPLY = "CREATE TABLE IF NOT EXISTS "+TB_REPLY_NAME+
			   " ("+TB_TRENDS_REPLY_REPLY_ID+" VARCHAR(32) PRIMARY KEY ,"+
			   TB_TRENDS_ACTIONID+" VARCHAR(64),"+
			   TB_TRENDS_REPLY_COMMENT_ID+" VARCHAR(64),"+
			   TB_TRENDS_REPLY_SCENE+" INTEGER,"+
			   TB_TRENDS_REPLY_USER_ID+" VARCHAR(64),"+
			   TB_TRENDS_REPLY_NICKNAME+ " VARCHAR(256),"+
			   TB_TRENDS_REPLY_HEADIMGURL +" VARCHAR(64),"+
			   TB_TRENDS_REPLY_OPREPLYID+" VARCHAR(64),"+
			   TB_TRENDS_REPLY_CONTENT+ " VARCHAR(1024),"+
			   TB_TRENDS_REPLY_FILMCOVER+" VARCHAR(64),"+
			   TB_TRENDS_REPLY_OPREPLY_USER+" VARCHAR(64),"+
			   TB_TRENDS_REPLY_OPREPLY_USERID+" VARCHAR(64),"+
			   TB_TRENDS_REPLY_TIME+ " TIMESTAMP)";
	/*-------------------reply table-------------------------------------*/
	
	/*-------------------surport table-----------------------------------*/
	public static final String TB_SURPORT_NAME = "trends_surport";
	public static final String TB_TRENDS_SURPORT_SURPORT_ID = "surport_id";
	public static final String TB_TRENDS_SURPORT_ACTION_ID = "action_id";
	public static final String TB_TRENDS_SURPORT_COMMENT_ID = "comment_id";
	public static final String TB_TRENDS_SURPORT_SCENE = "scene";
	public static final String TB_TRENDS_SURPORT_USER_ID = "user_id";
	public static final String TB_TRENDS_SURPORT_NICKNAME = "nick_name";
	public static final String TB_TRENDS_SURPORT_HEADIMGURL = "headimgurl";
	/**
	 * Named TYPE but holds "user_type", the same column name as in the trend tables; a query on
	 * this table has to use this constant, not "type".
	 */
	public static final String TB_TRENDS_SURPORT_TYPE = "user_type";
	public static final String TB_TRENDS_SURPORT_TIME = "time";

	/**
	 * surport_id is the only key, and comment_id is not unique, so many surport rows can point at
	 * one trend.
	 */
	public static final String SQL_CREATE_TB_SURPORT = "CREATE TABLE IF NOT EXISTS "+TB_SURPORT_NAME
					  +" ("+TB_TRENDS_SURPORT_SURPORT_ID+" VARCHAR(64) PRIMARY KEY ,"
					  +TB_TRENDS_SURPORT_ACTION_ID+" VARCHAR(64),"
					  +TB_TRENDS_SURPORT_COMMENT_ID
					  +" VARCHAR(64),"+TB_TRENDS_SURPORT_SCENE+" INTEGER,"
					  +TB_TRENDS_SURPORT_USER_ID
					  +" VARCHAR(64),"+TB_TRENDS_SURPORT_NICKNAME
					  +" VARCHAR(256),"+TB_TRENDS_SURPORT_HEADIMGURL
					  +" VARCHAR(64),"+TB_TRENDS_SURPORT_TYPE
					  +" INTEGER,"+TB_TRENDS_SURPORT_TIME+ " TIMESTAMP)";
	/*-------------------surport table-----------------------------------*/
	
	/*-------------------commentrelation table---------------------------*/
	public static final String TB_COMMENTRELATION_NAME = "film_comment_relation";
    /**
     * comment_id is the primary key, so the table keeps one row of like and reply counts per
     * comment.
     */
    public static final String TB_COMMENTRELATION_COMMENT_ID = "comment_id";
    public static final String TB_COMMENTRELATION_LIKE_COUNT = "like_count";
    public static final String TB_COMMENTRELATION_REPLY_COUNT = "reply_count";
    public static final String TB_COMMENTRELATION_IS_LIKE = "is_like";

    public static final String SQL_CREATE_TB_COMMENTRELATION =
    		"CREATE TABLE IF NOT EXISTS "+TB_COMMENTRELATION_NAME+" ("+
    		TB_COMMENTRELATION_COMMENT_ID+" VARCHAR(32) PRIMARY KEY ,"+
    		TB_COMMENTRELATION_LIKE_COUNT+" INTEGER,"+
    		TB_COMMENTRELATION_REPLY_COUNT+" INTEGER,"+
    		TB_COMMENTRELATION_IS_LIKE+" INTEGER)";
	/*-------------------commentrelation table---------------------------*/
	
	 /*-------------------filmrelation table---------------------------*/
    public static final String TB_FILM_RELATION_NAME = "film_relation";
    public static final String TB_FILM_RELATION_FILM_ID = "film_id";
    /**
     * Named FILE_NAME but holds the column name "film_name".
     */
    public static final String TB_FILM_RELATION_FILE_NAME = "film_name";
    /**
     * Both scores are VARCHAR(32) here, while film_score in the trend tables is INTEGER; as text,
     * "10" sorts before "9" unless the query casts it.
     */
    public static final String TB_FILM_RELATION_FRIEND_SCORE = "friend_score";
    public static final String TB_FILM_RELATION_MY_SCORE = "my_score";
    public static final String TB_FILM_RELATION_FILM_COVER = "film_cover";
    public static final String TB_FILM_RELATION_FILM_BIGIMG = "film_bigimg";
    public static final String TB_FILM_RELATION_IS_COMMENT = "is_comment";
    
    /**
     * Columns come out as film_id, film_name, friend_score, scene, film_cover, film_bigimg,
     * is_comment, my_score. The scene column is named by the reply constant TB_TRENDS_REPLY_SCENE,
     * and this section has no constant of its own for it. my_score is declared second among the
     * constants but is placed last.
     */
    public static final String SQL_CREATE_TB_FILM_RELATION =
    		"CREATE TABLE IF NOT EXISTS "+TB_FILM_RELATION_NAME+" ("+
    		TB_FILM_RELATION_FILM_ID+" VARCHAR(32) PRIMARY KEY ,"+
    		TB_FILM_RELATION_FILE_NAME +" VARCHAR(128),"+
    		TB_FILM_RELATION_FRIEND_SCORE+" VARCHAR(32),"+
    		TB_TRENDS_REPLY_SCENE+" VARCHAR(32),"+
    		TB_FILM_RELATION_FILM_COVER+" VARCHAR(64),"+
    		TB_FILM_RELATION_FILM_BIGIMG+" VARCHAR(64),"+
    		TB_FILM_RELATION_IS_COMMENT+" INTEGER,"+
    		TB_FILM_RELATION_MY_SCORE+" VARCHAR(32))";
	/*-------------------filmrelation table---------------------------*/
    
    /*-------------------动态数量表--------------------------------------*/
    public static final String TB_TREDNS_COUNT_NAME = "trends_count";
    /**
     * count_type is the primary key, so each type string holds one count; storing a type again
     * needs an update or a replace.
     */
    public static final String TB_TREDNS_COUNT_TYPE = "count_type";
    public static final String TB_TREDNS_COUNT = "count";

    /**
     * Gives "CREATE TABLE IF NOT EXISTS trends_count (count_type VARCHAR(32) PRIMARY KEY ,count
     * INTEGER)".
     */
    public static final String SQL_TB_TREDNS_COUNT = "CREATE TABLE IF NOT EXISTS "+TB_TREDNS_COUNT_NAME+" ("+TB_TREDNS_COUNT_TYPE
    +" VARCHAR(32) PRIMARY KEY ,"+TB_TREDNS_COUNT+" INTEGER)";

	/*-------------------动态数量表--------------------------------------*/
}
