/*
 * Holds constants for posting comments: int codes for picture and music actions, broadcast action
 * strings and string keys. The non-final static fields (selection counts, viewer origin, text and
 * music flags) are a single copy shared by the whole process. They keep their values until some
 * code resets them, and their defaults are 0, -1, false and true.
 */
package com.tencent.wyp.utils.postcomment;

public class Content {

	/**
	 * 点击拍照或者添加照片发布图片
	 */
	public static final int ADD_PICTURE = 1;
	/**
	 * 点击用本地照片发布图片
	 */
	public static final int LOCAL_PICTURE = 2;
	/**
	 * 点击查看图片
	 */
	public static final int SHOW_PICTURE = 3;
	/**
	 * 点击清空图片
	 */
	public static final int CLEAR_PICTURE = 4;
	/**
	 * 点击添加音乐
	 */
	public static final int ADD_MUSIC = 5;
	/**
	 * Has the same value as ADD_MUSIC, so comparing a code against either constant matches both.
	 */
	public static final int TAKE_PICTURE = 5;
	/**
	 * 点击webview评论图片
	 */
	public static final int WEB_VIEW_COMMENT=6;

	/**
	 * 点击查看拍照，本地图片广播常量
	 */
	public static final String START_ACTIVITY = "startactivity";

	public static final String IMGURL = "imageUrl";
	/**
	 * 广播的action。查看图片
	 */
	public static final String CHECK_ACTION = "checkphoto";

	/**
	 * 广播的action。查看图片
	 */
	public static final String LOCAL_CHECK_ACTION = "localcheckphoto";

	public static final String ISCOMMENT = "is_comment";

	/**
	 * 标记当前发布的内容是来自点击片评还是划片进入
	 */
	public static final String SHOW_FROM = "showchoice";
	/**
	 * 标记当前发布的内容是来自评分还是选片
	 */
	public static final String FROM_FILM_SCORE = "fromfilmscore";
	/**
	 * 标记当前发布的内容是来自电影详情的评论和回复
	 */
	public static final String FROM_CHOICE_FILM = "from_choice_film";

	/**
	 * These four keys name film and comment values; the strings must match wherever the values are
	 * read back.
	 */
	public static final String FILMID="film_id";

	public static final String COMMENTID="comment_id";

	public static final String FILMIMG="film_img";

	public static final String FILMNAME="film_name";


	/**
	 * 标记当前选中的图片的张数
	 */
	public static int CHECK_NUMBER = 0;

	/**
	 * 标记当前选中的图片的张数
	 */
	public static int SELECT_NUMBER = 0;

	/**
	 * 代表不同位置的查看大图
	 */
	public static int STARTBY = -1;

	/**
	 * 当前是否有评论文字
	 */
	public static boolean HAVECOMMENT = false;
	/**
	 * 当前是否有音乐
	 */
	public static boolean HAVEMUSICCOMMENT = false;
	/**
	 * 参与评论 默认参与
	 */
	public static boolean COMMENTING = true;
	/**
	 * 参与音乐评论 默认参与
	 */
	public static boolean MUSICCOMMENTING = true;
}
