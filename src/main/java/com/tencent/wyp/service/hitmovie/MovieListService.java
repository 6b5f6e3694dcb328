/*
 * Builds film-list and comment-list requests, sends them through WnsHttpClient and returns the int
 * that sendRequest yields. The plain list, the label search and the keyword search all fill a
 * MovieListReq. Both searches fix the state to FILM_STATE_ALL_TYPE and sort by the Frelease field;
 * they differ in check type and in which search field is set. The two count methods send a
 * CommentListReq for one film, in the friends or the everybody scene.
 */
package com.tencent.wyp.service.hitmovie;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.CommentListReq;
import com.tencent.wyp.protocol.msg.CommentListResp;
import com.tencent.wyp.protocol.msg.MovieListReq;
import com.tencent.wyp.protocol.msg.MovieListResp;
import com.tencent.wyp.service.base.FilmConstant;

// 获取影片列表
public class MovieListService{

  //获取影片列表
	public int getMovieList(int state,int offset, int count, String orderBy,
			int orderType, ResponseHandler handler) {
		MovieListReq req = new MovieListReq();
		req.getState().setValue(state);
		req.getOffset().setValue(offset);
		req.getCount().setValue(count);
		req.getOrderby().setValue(orderBy);
		req.getOrdertype().setValue(orderType);
		return WnsHttpClient.sendRequest(req, MovieListResp.class, handler);
	}
	
	//根据影片标签获取影片列表
	public int searchMovieByTypeLabel(int state,int offset,int count,int orderType,int labelType,String filmLabel,ResponseHandler handler){
		MovieListReq req=new MovieListReq();
		req.getState().setValue(FilmConstant.FILM_STATE_ALL_TYPE);
		req.getOffset().setValue(offset);
		req.getCount().setValue(count);
		req.getOrderby().setValue(FilmConstant.FILM_SEARCH_ORDER_BY_FIELD_FRELEASE);
		req.getOrdertype().setValue(orderType);
		// Check type 0x0A selects a label search, with labelType and filmLabel as its criteria.
		req.getChecktype().setValue(FilmConstant.FILM_SEARCH_CONDITION_FILM_LABEL);
		req.getLabeltype().setValue(labelType);
		req.getFilmLabel().setValue(filmLabel);
		return WnsHttpClient.sendRequest(req, MovieListResp.class, handler);
		
	}
	
	//根据用户搜索词获取影片
	public int searchMovieByUserInput(int offset,int count,int orderType,String inputText,ResponseHandler handler){
		MovieListReq req=new MovieListReq();
		req.getOffset().setValue(offset);
		req.getCount().setValue(count);
		req.getState().setValue(FilmConstant.FILM_STATE_ALL_TYPE);
		req.getOrderby().setValue(FilmConstant.FILM_SEARCH_ORDER_BY_FIELD_FRELEASE);
		req.getOrdertype().setValue(orderType);
		req.getChecktype().setValue(FilmConstant.FILM_SEARCH_CONDITION_FILM_NAME);
		req.getFilmName().setValue(inputText);
		// A keyword search sends check type 4 (film name) with the label type fixed at 1,
		// FILM_CLASSIFIED_LABEL_MOVIE_TYPE.
		req.getLabeltype().setValue(FilmConstant.FILM_CLASSIFIED_LABEL_MOVIE_TYPE);
		return WnsHttpClient.sendRequest(req, MovieListResp.class,handler);
		
	}
	
	//根据影片ID请求好友评论数返回
	public int getMovieFriendCommentCount(String filmId, ResponseHandler handler) {
		CommentListReq req = new CommentListReq();
		req.getFilmId().setValue(filmId);
		// Offset 0 and count 1 limit the comment page to a single item. The response arrives at
		// the handler as a CommentListResp.
		req.getOffset().setValue(0);
		req.getCount().setValue(1);
		req.getScene().setValue(FilmConstant.FILM_COMMENT_COUNT_SCENE_FRIENDS);
		return WnsHttpClient.sendRequest(req, CommentListResp.class, handler);
	}
	
	//根据影片ID请求总评论数返回
		public int getMovieTotalCommentCount(String filmId, ResponseHandler handler) {
			CommentListReq req = new CommentListReq();
			req.getFilmId().setValue(filmId);
			// Unlike the friends count, this leaves offset and count at CommentListReq's defaults.
			req.getScene().setValue(FilmConstant.FILM_COMMENT_COUNT_SCENE_EVERY_BODY);
			return WnsHttpClient.sendRequest(req, CommentListResp.class, handler);
		}
}
