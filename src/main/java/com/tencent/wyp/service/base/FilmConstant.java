/*
 * Shared codes for film state, label type, search condition, sort field and order, comment-count
 * scene and music type, used when filling request fields. Interface fields are implicitly public
 * static final, so these are constants that any class can refer to.
 */
package com.tencent.wyp.service.base;

//电影常量接口
public interface FilmConstant {

	//电影状态 
	public int FILM_STATE_ON_VIEW = 0;
	public int FILM_STATE_RELEASE_COMING = 1;
	public int FILM_STATE_OFF_SCREEN = 2;
	public int FILM_STATE_INVALID = 3;
	public int FILM_STATE_POINTER_MAPPING = 4;
	public int FILM_STATE_NEVER_SCREENED = 5;
	public int FILM_STATE_NOT_RELEASE = 6;
	/**
	 * The all-type state is 5, the same value as FILM_STATE_NEVER_SCREENED. MovieListService sends
	 * it for both of its searches.
	 */
	public int FILM_STATE_ALL_TYPE = 5;

	// 电影标签类型
	public int FILM_CLASSIFIED_LABEL_MOVIE_TYPE = 0x01;
	public int FILM_CLASSIFIED_LABEL_SCREEN_AREA = 0x02;

	// 搜索条件
	public int FILM_SEARCH_CONDITION_DIRECROR = 1;
	public int FILM_SEARCH_CONDITION_ACTOR = 2;
	public int FILM_SEARCH_CONDITION_FILM_NAME = 4;
	public int FILM_SEARCH_CONDITION_FILM_YEAR = 8;
	public int FILM_SEARCH_CONDITION_FILM_LABEL = 0x0A;

	// 排序字段
	public String FILM_SEARCH_ORDER_BY_FIELD_FRELEASE = "Frelease";

	// 排序类型
	public int FILM_ORDER_TYPE_ASC = 1;
	public int FILM_ORDER_TYPE_DESC = 2;

	//获取评论数场景类型
    public int FILM_COMMENT_COUNT_SCENE_FRIENDS = 0;
    public int FILM_COMMENT_COUNT_SCENE_EVERY_BODY = 1;
    
    //电影音乐类型
    public int FILM_MUSIC_TYPE_THEME_SONG=1;//主题曲  
    public int FILM_MUSIC_TYPE_INTERLUDE_SONG=2;//插曲  
    public int FILM_MUSIC_TYPE_ENDING_SONG=3;//完结曲
 

}
