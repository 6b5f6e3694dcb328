/*
 * Requests details for one film by its id: its introduction, music, photos and poster. Each method
 * builds one request object, fills its fields and passes it to WnsHttpClient with the matching
 * response class. The introduction and music calls return the int that sendRequest yields, while
 * the photo and poster calls discard it.
 */
package com.tencent.wyp.service;

import android.util.Log;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.MovieIntroduceReq;
import com.tencent.wyp.protocol.msg.MovieIntroduceResp;
import com.tencent.wyp.protocol.msg.MovieMusicReq;
import com.tencent.wyp.protocol.msg.MovieMusicResp;
import com.tencent.wyp.protocol.msg.MoviePhotoReq;
import com.tencent.wyp.protocol.msg.MoviePhotoResp;
import com.tencent.wyp.protocol.msg.MoviePosterReq;
import com.tencent.wyp.protocol.msg.MoviePosterResp;
import com.tencent.wyp.service.ticket.TicketService;

//电影信息
public class MovieService extends TicketService{
	
	//获取电影详情
	public int getMovieDetailInfo(String filmId, ResponseHandler handler) {
		MovieIntroduceReq req = new MovieIntroduceReq();
		req.getFilmId().setValue(filmId);
		return WnsHttpClient.sendRequest(req, MovieIntroduceResp.class,
				handler);
	}

	//获取电影音乐列表
	public int getMovieMusic(String filmId, int offset, int count,
			ResponseHandler handler) {
		MovieMusicReq req = new MovieMusicReq();
		req.getFilmId().setValue(filmId);
		req.getOffset().setValue(offset);
		req.getCount().setValue(count);
		return WnsHttpClient.sendRequest(req, MovieMusicResp.class, handler);
	}

	//获取电影图片列表
	public void getMoviePhotos(String filmId, int offset, int count,
			ResponseHandler handler) {
		MoviePhotoReq req=new MoviePhotoReq();
		// Logs the request URL under the "test" tag before the film id, offset and count are
		// filled in.
		Log.d("test", req.getRequestUrl());
		req.getFilmId().setValue(filmId);
		req.getOffset().setValue(offset);
		req.getCount().setValue(count);	
		WnsHttpClient.sendRequest(req, MoviePhotoResp.class,handler);	
		
	}
	
	//获取电影海报
	public void getMoviePoster(String filmId, ResponseHandler handler) {
		MoviePosterReq req=new MoviePosterReq();
		req.getFilmId().setValue(filmId);
		WnsHttpClient.sendRequest(req, MoviePosterResp.class,handler);	
		
	}
	

}
