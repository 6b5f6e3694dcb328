/*
 * Holds one photo's URL and sequence number and can be built from three message types:
 * FriendPhotos, CommentPhoto and CommentPhotoList. Each type has a constructor that unwraps the
 * two fields with getValue(), plus a static helper that maps a list of that type to a new bean
 * list in the same order.
 */
package com.tencent.wyp.bean.trends;

import com.tencent.wyp.protocol.field.CommentPhoto;
import com.tencent.wyp.protocol.field.CommentPhotoList;
import com.tencent.wyp.protocol.field.FriendPhotos;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendPhotosBean implements Serializable{
	/**
	 * Leaves the URL null and the sequence number 0 until the setters are called.
	 */
	public FriendPhotosBean(){	}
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
	public FriendPhotosBean(FriendPhotos _FriendPhotos){
		mPhotoUrl = _FriendPhotos.getPhotoUrl().getValue(); 
		mSeqno = _FriendPhotos.getSeqno().getValue();
	}

	public static ArrayList<FriendPhotosBean> getFriendPhotosBeanList(ArrayList<FriendPhotos>_FriendPhotosList){ 
		ArrayList<FriendPhotosBean> mFriendPhotosBeanList = new ArrayList<FriendPhotosBean>(); 
 		// A null list throws NullPointerException here, while an empty list gives an empty result.
 		// The same holds for the other two helpers.
 		for (FriendPhotos mFriendPhotos : _FriendPhotosList) { 
 			mFriendPhotosBeanList.add(new FriendPhotosBean(mFriendPhotos));
		}
		return mFriendPhotosBeanList;
	}
	
    //根据服务器返回的数据得到FriendphotosBean
	public FriendPhotosBean(CommentPhoto _FriendPhotosBean){

		mPhotoUrl = _FriendPhotosBean.getPhotoUrl().getValue(); 
		mSeqno = _FriendPhotosBean.getSeqno().getValue();
	}
	//由CommentPhoto List  得到FriendPhotosBean List
	public static ArrayList<FriendPhotosBean> getFriendPhotosBeanLists(ArrayList<CommentPhoto>_CommentPhotoList){ 
		// Each element goes to the CommentPhoto constructor, chosen by overload resolution on the
		// element type.
		ArrayList<FriendPhotosBean> mFriendPhotosBeanList = new ArrayList<FriendPhotosBean>(); 
 		for (CommentPhoto  mFriendPhotos: _CommentPhotoList) {
 			mFriendPhotosBeanList.add(new FriendPhotosBean(mFriendPhotos));
		}
		return mFriendPhotosBeanList;
		
	}
	
	
	public FriendPhotosBean(CommentPhotoList _FriendPhotos){
		mPhotoUrl = _FriendPhotos.getPhotoUrl().getValue(); 
		mSeqno = _FriendPhotos.getSeqno().getValue();
	}
	
	/**
	 * Has a different name from getFriendPhotosBeanLists because ArrayList<CommentPhoto> and
	 * ArrayList<CommentPhotoList> erase to the same parameter type, so the two could not be
	 * overloads. Each element goes to the CommentPhotoList constructor.
	 */
	public static ArrayList<FriendPhotosBean> getFriendPhotosBeanLists1(ArrayList<CommentPhotoList>_FriendPhotosList){ 
		ArrayList<FriendPhotosBean> mFriendPhotosBeanList = new ArrayList<FriendPhotosBean>(); 
 		for (CommentPhotoList  mFriendPhotos: _FriendPhotosList) {
 			mFriendPhotosBeanList.add(new FriendPhotosBean(mFriendPhotos));
		}
		return mFriendPhotosBeanList;
		
	}
}
