/*
 * Requests one page of a film's still photos, selected by offset and count, and passes the request
 * and the MoviePhotoResp class to WnsHttpClient, which delivers the result to the handler.
 */
package com.tencent.wyp.service.postcomment;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.MoviePhotoReq;
import com.tencent.wyp.protocol.msg.MoviePhotoResp;

public class StillPhotoService {
    
    public void getStillPhotoList(int moffset,int count,
            String film_id,ResponseHandler mHandler){
        
        MoviePhotoReq mMoviePhotoReq = new MoviePhotoReq();
        mMoviePhotoReq.getOffset().setValue(moffset);
        mMoviePhotoReq.getCount().setValue(count);
        mMoviePhotoReq.getFilmId().setValue(film_id);
        WnsHttpClient.sendRequest(mMoviePhotoReq, MoviePhotoResp.class, mHandler);
    }
}
