/*
 * Holds one photo's URL and sequence number, built from either a CommentPhotoList or a
 * CommentPhoto message by unwrapping each field with getValue(). Both static helpers take lists of
 * CommentPhotoList and return new bean lists in the same order, one bean per element.
 */
package com.tencent.wyp.bean.trends;

import com.tencent.wyp.protocol.field.CommentPhoto;
import com.tencent.wyp.protocol.field.CommentPhotoList;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentPhotosBean implements Serializable{
	protected String  mPhotoUrl;
    protected int mSeqno;

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.mPhotoUrl = photoUrl;
    }


    public int getSeqno() {
        return mSeqno;
    }

    public void setSeqno(int seqno) {
        this.mSeqno = seqno;
    }


	/**
	 * The argument and both of its wrappers must be non-null, or getValue() throws
	 * NullPointerException.
	 */
	public CommentPhotosBean(CommentPhotoList _FriendPhotos){
		mPhotoUrl = _FriendPhotos.getPhotoUrl().getValue(); 
		mSeqno = _FriendPhotos.getSeqno().getValue();
	}

	/**
	 * Loops over the list directly, so a null list throws NullPointerException, while an empty
	 * list gives an empty result.
	 */
	public static ArrayList<CommentPhotosBean> getFriendPhotosBeanList(ArrayList<CommentPhotoList>_FriendPhotosList){ 
		ArrayList<CommentPhotosBean> mCommentPhotosBean = new ArrayList<CommentPhotosBean>();
 		for (CommentPhotoList  mCommentPhoto: _FriendPhotosList) {
 			mCommentPhotosBean.add(new CommentPhotosBean(mCommentPhoto));
		}
		return mCommentPhotosBean;
	}
	
    //根据服务器返回的数据得到CommentPhotosBean
	public CommentPhotosBean(CommentPhoto _CommentPhotosBean){

		// Same field copy as the CommentPhotoList constructor, for the CommentPhoto message type.
		mPhotoUrl = _CommentPhotosBean.getPhotoUrl().getValue(); 
		mSeqno = _CommentPhotosBean.getSeqno().getValue();
	}
	//由CommentPhotos List  得到 CommentPhotosbean List
	public static ArrayList<CommentPhotosBean> getCommentphotosBeanLists(ArrayList<CommentPhotoList>_CommentPhotoList){ 
		// Gives the same conversion as getFriendPhotosBeanList, since both use the
		// CommentPhotoList constructor.
		ArrayList<CommentPhotosBean> mCommentPhotosBean = new ArrayList<CommentPhotosBean>();
 		for (CommentPhotoList  mCommentPhoto: _CommentPhotoList) {
 			mCommentPhotosBean.add(new CommentPhotosBean(mCommentPhoto));
		}
		return mCommentPhotosBean;
		
	}
}
