package com.tencent.wyp.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.wyp.db.trends.TrendsDBConstants;

import java.io.File;

/**
 * DataBase Helper
 */
public class WypDBHelper extends SQLiteOpenHelper {
    // database version
    private static final int DATABASE_VERSION = 2;

    /**
     * Each OpenId gets its own database file, named "wyp_database.db" followed directly by the
     * OpenId. For example, "abc" gives "wyp_database.dbabc", and a null OpenId gives
     * "wyp_database.dbnull".
     */
    public WypDBHelper(Context context, String OpenId) {
        super(context, "wyp_database.db" + OpenId, null,
                DATABASE_VERSION);
    }

    /**
     * The system executes this method if database is created
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file for this OpenId does not exist yet. Every table is created with
        // IF NOT EXISTS, so running it again leaves existing tables as they are.
        createTable(db);
    }

    /**
     * The system executes this method if database is upgraded
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // No rebuild unless the version rises. Raising DATABASE_VERSION wipes every table's data
        // for every OpenId on its next open.
        if (newVersion <= oldVersion) {
            return;
        }
        // Drop must come before create. Because createTable uses IF NOT EXISTS, creating first
        // would keep each old table with its old columns.
        try {
            dropTable(db);
            createTable(db);
        } catch (SQLiteException ex) {
        }
    }

    /*
    * delete database
    * @return   true if sucess
    *           false if fail
    */
    public boolean deleteDatabase(Context context) {
        // Returns false when the file is absent or File.delete fails.
        boolean delResult = false;

        // getDatabasePath resolves this helper's per-OpenId name inside the app's databases directory.
        File file = context.getDatabasePath(getDatabaseName());
        if (file.exists()) {
            delResult = file.delete();
        }
        return delResult;
    }

    /* create table*/
    private void createTable(SQLiteDatabase db) {
        // Create table in the database
        // create friends table
        db.execSQL("CREATE TABLE IF NOT EXISTS my_friends (action_id VARCHAR(36) PRIMARY KEY ,friend_nickname VARCHAR(100),head_image_url VARCHAR(100) ,remark VARCHAR(100),pingyin VARCHAR(100),first_pingyin VARCHAR(100) )");
        // create post comments table
        db.execSQL("CREATE TABLE IF NOT EXISTS post_comment (post_comment_id VARCHAR(100) PRIMARY KEY ,identification VARCHAR(100),film_id VARCHAR(100),film_name VARCHAR(100),content VARCHAR(10000),film_score INTEGER,music_id VARCHAR(100),fail_count INTEGER,type INTEGER )");
        // create photo table
        db.execSQL("CREATE TABLE IF NOT EXISTS phto_upload (photo_id VARCHAR(100) PRIMARY KEY ,identification VARCHAR(100),photo_url VARCHAR(256),share_picture INTEGER,state INTEGER,seqno INTEGER )");
        // create found info table
        db.execSQL("CREATE TABLE IF NOT EXISTS found_info (type INTEGER,title VARCHAR(128),url VARCHAR(512),img VARCHAR(512),comment_id VARCHAR(256),film_id VARCHAR(256),imgWidth INTEGER,imgHeight INTEGER)");
        // create interaction message table
        db.execSQL("CREATE TABLE IF NOT EXISTS interaction_message (id integer primary key autoincrement,msg_id VARCHAR(256) ,comment_id VARCHAR(256),content VARCHAR(1000),ctime VARCHAR(50),film_cover VARCHAR(512),film_id VARCHAR(256),film_name VARCHAR(128),headimg_url VARCHAR(512),msg_type INTEGER,nick_name VARCHAR(256),read_state INTEGER,user_id VARCHAR(256))");
        // create search film history table
        db.execSQL("CREATE TABLE IF NOT EXISTS search_film_history (film_id VARCHAR(256) PRIMARY KEY ,search_time INTEGER,film_name VARCHAR(256))");
        // create stillphoto table
        db.execSQL("CREATE TABLE IF NOT EXISTS stillphoto ( photo_id VARCHAR(100) PRIMARY KEY ,small_photo_url VARCHAR(100) ,film_id VARCHAR(100) ,total_count INTEGER ,photo_url VARCHAR(100) )");
        // create heat photo content table
        db.execSQL("CREATE TABLE IF NOT EXISTS heat_photo_content ( content_id VARCHAR(100) PRIMARY KEY ,comment_id VARCHAR(100) ,surport_cnt INTEGER ,comment VARCHAR(100) ,headimg VARCHAR(100) ,film_id VARCHAR(100) ,nickname VARCHAR(100) )");
        // create heatphoto table
        db.execSQL("CREATE TABLE IF NOT EXISTS heatphoto ( photo_id VARCHAR(100) PRIMARY KEY ,comment_id VARCHAR(100) ,small_photo_url VARCHAR(100) ,film_id VARCHAR(100) ,total_count INTEGER ,photo_url VARCHAR(100) )");
        // create choiceFilmList table
        db.execSQL("CREATE TABLE IF NOT EXISTS choice_film_list (film_id VARCHAR(256) PRIMARY KEY ,film_name VARCHAR(256),film_time VARCHAR(256),film_state INTEGER,film_img_url VARCHAR(256))");
        // create hotFilmList table
        db.execSQL("CREATE TABLE IF NOT EXISTS hot_film_list (film_id VARCHAR(256) PRIMARY KEY ,film_name VARCHAR(256),film_time VARCHAR(256),film_state INTEGER,film_score INTEGER,film_comment_num INTEGER,film_friend_comment_num INTEGER,film_img_url VARCHAR(256))");
        // create main friend trends table
        db.execSQL(TrendsDBConstants.SQL_CREATE_TB_MAIN_FRIEND_TRENDS);
        // create my trends table
        db.execSQL(TrendsDBConstants.SQL_CREATE_TB_MY_TRENDS);
        // create main all trends table
        db.execSQL(TrendsDBConstants.SQL_CREATE_TB_MAIN_ALL_TRENDS);
        // create film friend trends table
        db.execSQL(TrendsDBConstants.SQL_CREATE_TB_FILM_FRIEND_TRENDS);
        // create film all trends table
        db.execSQL(TrendsDBConstants.SQL_CREATE_TB_FILM_ALL_TRENDS);
        // create hide trends table
        db.execSQL(TrendsDBConstants.SQL_CREATE_TB_HIDE_TRENDS);
        // create trends music table
        db.execSQL("CREATE TABLE IF NOT EXISTS trends_music (music_id VARCHAR(32) PRIMARY KEY ,music_name VARCHAR(64),singer VARCHAR(64),type INTEGER,writer VARCHAR(64),imgurl VARCHAR(256),film_id VARCHAR(64),film_name VARCHAR(128),comment_count INTEGER,music_url VARCHAR(256),modifytime TIMESTAMP)");
        // create trends support table
        db.execSQL("CREATE TABLE IF NOT EXISTS trends_surport (surport_id VARCHAR(64) PRIMARY KEY ,action_id VARCHAR(64),comment_id VARCHAR(64),scene INTEGER,user_id VARCHAR(64),nick_name VARCHAR(256),headimgurl VARCHAR(64),user_type INTEGER,time TIMESTAMP)");
        // create trends reply table
        db.execSQL("CREATE TABLE IF NOT EXISTS trends_reply (reply_id VARCHAR(32) PRIMARY KEY ,action_id VARCHAR(64),comment_id VARCHAR(64),scene INTEGER,user_id VARCHAR(64),nickname VARCHAR(256),headimgurl VARCHAR(64),opreplyid VARCHAR(64),content VARCHAR(1024),filmcover VARCHAR(64),opreplyuser VARCHAR(64),opreplyuserid VARCHAR(64),time TIMESTAMP)");
        // create trends photo table
        db.execSQL("CREATE TABLE IF NOT EXISTS trends_photo (trends_photo_id VARCHAR(128) PRIMARY KEY ,comment_id VARCHAR(32),action_id VARCHAR(32),film_id VARCHAR(32),photo_id VARCHAR(32),seqno INTEGER)");
        // create trends film table
        db.execSQL("CREATE TABLE IF NOT EXISTS film_relation (film_id VARCHAR(32) PRIMARY KEY ,film_name VARCHAR(128),friend_score VARCHAR(32),scene VARCHAR(32),film_cover VARCHAR(64),film_bigimg VARCHAR(64),is_comment INTEGER,my_score VARCHAR(32))");
        // create trends film comment table
        db.execSQL("CREATE TABLE IF NOT EXISTS film_comment_relation (comment_id VARCHAR(32) PRIMARY KEY ,like_count INTEGER,reply_count INTEGER,is_like INTEGER)");
        // create trends count table
        db.execSQL("CREATE TABLE IF NOT EXISTS trends_count (count_type VARCHAR(32) PRIMARY KEY ,count INTEGER)");
        //create HistoryCity table
        db.execSQL("CREATE TABLE IF NOT EXISTS historycity (Citycode VARCHAR(32) PRIMARY KEY ,cityname VARCHAR(32),channelid INTEGER,time TIMESTAMP)");
        //create CityList table
        db.execSQL("CREATE TABLE IF NOT EXISTS citylist (Citycode VARCHAR(32) PRIMARY KEY ,cityname VARCHAR(32),channelid INTEGER)");
        //create Ticket list table
        db.execSQL("CREATE TABLE IF NOT EXISTS ticketlist (mOrderid VARCHAR(32) PRIMARY KEY ,mCinemano VARCHAR(32),mCinemaname VARCHAR(32),mShowdate VARCHAR(32),mShowtime VARCHAR(32),mMoviename VARCHAR(32),mHallno VARCHAR(32),mHallname VARCHAR(32),mSeatdesc VARCHAR(32),mSeatnum INTEGER,mPaytotal INTEGER,mState INTEGER,mRealpayment INTEGER,mCreateTime VARCHAR(32),mFilmId VARCHAR(32),mSeq VARCHAR(32),mPasswd VARCHAR(32),mChannel INTEGER)");
    }

    /* cancel all tables */
    private void dropTable(SQLiteDatabase db) {
        // This list must name every table that createTable makes. IF EXISTS skips a table that an
        // older version never created, so the rebuild in onUpgrade always runs to the end.
        db.execSQL("DROP TABLE IF EXISTS my_friends");
        db.execSQL("DROP TABLE IF EXISTS post_comment");
        db.execSQL("DROP TABLE IF EXISTS phto_upload");
        db.execSQL("DROP TABLE IF EXISTS found_info");
        db.execSQL("DROP TABLE IF EXISTS interaction_message");
        db.execSQL("DROP TABLE IF EXISTS search_film_history");
        db.execSQL("DROP TABLE IF EXISTS stillphoto");
        db.execSQL("DROP TABLE IF EXISTS heat_photo_content");
        db.execSQL("DROP TABLE IF EXISTS heatphoto");
        db.execSQL("DROP TABLE IF EXISTS choice_film_list");
        db.execSQL("DROP TABLE IF EXISTS hot_film_list");
        // These six tables come from the TrendsDBConstants statements in createTable, so their
        // names here must match those statements.
        db.execSQL("DROP TABLE IF EXISTS main_friend_trends");
        db.execSQL("DROP TABLE IF EXISTS my_trends");
        db.execSQL("DROP TABLE IF EXISTS main_all_trends");
        db.execSQL("DROP TABLE IF EXISTS film_friend_trends");
        db.execSQL("DROP TABLE IF EXISTS film_all_trends");
        db.execSQL("DROP TABLE IF EXISTS hide_trends");
        db.execSQL("DROP TABLE IF EXISTS trends_music");
        db.execSQL("DROP TABLE IF EXISTS trends_surport");
        db.execSQL("DROP TABLE IF EXISTS trends_reply");
        db.execSQL("DROP TABLE IF EXISTS trends_photo");
        db.execSQL("DROP TABLE IF EXISTS film_relation");
        db.execSQL("DROP TABLE IF EXISTS film_comment_relation");
        db.execSQL("DROP TABLE IF EXISTS trends_count");
        db.execSQL("DROP TABLE IF EXISTS historycity");
        db.execSQL("DROP TABLE IF EXISTS citylist");
        db.execSQL("DROP TABLE IF EXISTS ticketlist");
    }
}
